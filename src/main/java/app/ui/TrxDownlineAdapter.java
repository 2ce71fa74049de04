/*
 * Shows downline resellers with today's successful and failed transaction counts, each row a
 * String-to-String map read from items by position. Binding matches DownlineAdapter, except that
 * trxtoday and trxgagaltoday take the place of markup. A showmore row hides the three column
 * groups and shows only the label. Other rows restore the column groups, alternate backgrounds by
 * parity and clear centring on the code.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.otoreport.appsaveplus.R;

import java.util.ArrayList;
import java.util.HashMap;

public class TrxDownlineAdapter extends BaseAdapter {

	private final Activity activity;
	/**
	 * Held by reference, so getCount and getView read the caller's current list.
	 */
	private final ArrayList items;
	private LayoutInflater inflater=null;

	public TrxDownlineAdapter(Activity a, ArrayList itemlist) {
		this.activity = a;
		this.items     = itemlist;
		inflater = (LayoutInflater)this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	boolean isOddRow(int position) {
		return ((position & 1) != 0);
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself as an Integer, not the row map.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View vi, ViewGroup params) {
		View vw = vi;
		// Because views are recycled, both branches below reset the visibility and styling they
		// change.
		if(vi==null) vw = inflater.inflate(R.layout.listtrxdownline_row, null);
		View parentlist = vw.findViewById(R.id.parentlist); // baris
		parentlist.setPadding(parentlist.getPaddingLeft(), parentlist.getPaddingTop(), parentlist.getPaddingRight(), parentlist.getPaddingBottom());

		TextView kode = vw.findViewById(R.id.kodereseller);
		TextView showmore = vw.findViewById(R.id.showmore);
		TextView nama = vw.findViewById(R.id.nama);
		TextView saldo = vw.findViewById(R.id.saldo);
		TextView status = vw.findViewById(R.id.status);
		TextView upline = vw.findViewById(R.id.upline);
		TextView trxsukses = vw.findViewById(R.id.trxsukses);
		TextView trxgagal = vw.findViewById(R.id.trxgagal);
		TextView downline = vw.findViewById(R.id.downline);
		TextView iddata = vw.findViewById(R.id.iddata);

		// The cast assumes every element is a HashMap<String,String>.
		HashMap<String,String> item = (HashMap<String, String>) items.get(position);
	
		kode.setText(item.get("kodereseller"));
		kode.setText(item.get("kodereseller"));
		// The showmore label takes its text from kodereseller, the same key as the code field.
		showmore.setText(item.get("kodereseller"));
		iddata.setText(item.get("iddata"));
		nama.setText(item.get("nama"));
		saldo.setText(item.get("saldo"));
		upline.setText(item.get("upline"));
		// Today's success and failure counts come from trxtoday and trxgagaltoday as the map holds
		// them.
		trxsukses.setText(item.get("trxtoday"));
		trxgagal.setText(item.get("trxgagaltoday"));
		downline.setText(item.get("downline"));
		status.setText(item.get("keterangan"));

		// Only status exactly 1 gets the success colour; a null, empty or any other value gets the
		// failure colour.
		if("1".equals(item.get("status") )) {
			status.setTextColor(ContextCompat.getColor(activity,R.color.warnatextstatussukses));
		} else {
			status.setTextColor(ContextCompat.getColor(activity,R.color.warnatextstatusgagal));
		}
		
		// A showmore value in iddata marks a sentinel row: the three column groups go GONE, so
		// only the label takes space.
		if("showmore".equals(item.get("iddata") )) {
			RelativeLayout kiri = vw.findViewById(R.id.kiri); // kiri
			RelativeLayout tengah = vw.findViewById(R.id.tengah); // tengah
			RelativeLayout kanan = vw.findViewById(R.id.kanan); // kanan

			kiri.setVisibility(View.GONE);
			tengah.setVisibility(View.GONE);
			kanan.setVisibility(View.GONE);
			showmore.setVisibility(View.VISIBLE);
			showmore.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER);
			showmore.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER);
			showmore.setTextColor(ContextCompat.getColor(activity,R.color.warnatextshowmore));
			showmore.setTypeface(null,Typeface.NORMAL);
		} else {
			// Parity picks the background: row 2 gets bgrow and row 5 gets bgrow2.
			if(isOddRow(position))
				parentlist.setBackgroundResource(R.drawable.bgrow2);
			else
				parentlist.setBackgroundResource(R.drawable.bgrow);

			RelativeLayout kiri = vw.findViewById(R.id.kiri); // kiri
			RelativeLayout tengah = vw.findViewById(R.id.tengah); // tengah
			RelativeLayout kanan = vw.findViewById(R.id.kanan); // kanan

			// Undoes the state of a recycled showmore row: the columns go back to VISIBLE and the
			// label to GONE.
			kiri.setVisibility(View.VISIBLE);
			tengah.setVisibility(View.VISIBLE);
			kanan.setVisibility(View.VISIBLE);
			showmore.setVisibility(View.GONE);
			kode.setTextColor(ContextCompat.getColor(activity,R.color.warnatextkonten));
			kode.setTypeface(null,Typeface.BOLD);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) kode.getLayoutParams();
			// An anchor of 0 removes each centring rule from the code's layout params.
			layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
			layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
			kode.setLayoutParams(layoutParams);
		}
		return vw;
		
	}

}
