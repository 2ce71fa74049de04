/*
 * Shows a reseller downline list, where each row is a String-to-String map read straight from
 * items by position. getView binds code, name, balance, upline, markup, downline count and status
 * text. It colours the status by whether status is 1, then switches layout on the row kind. A row
 * whose iddata is showmore hides the three column groups and shows only the showmore label; any
 * other row shows the columns and hides that label.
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

public class DownlineAdapter extends BaseAdapter {

	private final Activity activity;
	/**
	 * Held by reference, so getCount and getView always read the caller's current list.
	 */
	private final ArrayList items;
	private LayoutInflater inflater=null;

	public DownlineAdapter(Activity a, ArrayList itemlist) {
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

	/**
	 * Returns the position itself as an Integer, not the row map.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View vi, ViewGroup params) {
		View vw = vi;
		// Because views are reused, both branches below reset every visibility, colour and layout
		// rule they change.
		if(vi==null) vw = inflater.inflate(R.layout.listdownline_row, null);
		View parentlist = vw.findViewById(R.id.parentlist); // baris
		TextView kode = vw.findViewById(R.id.kodereseller);
		TextView showmore = vw.findViewById(R.id.showmore);
		TextView nama = vw.findViewById(R.id.nama);
		TextView saldo = vw.findViewById(R.id.saldo);
		TextView status = vw.findViewById(R.id.status);
		TextView upline = vw.findViewById(R.id.upline);
		TextView markup = vw.findViewById(R.id.markup);
		TextView downline = vw.findViewById(R.id.downline);
		TextView iddata = vw.findViewById(R.id.iddata);

		parentlist.setPadding(parentlist.getPaddingLeft(), parentlist.getPaddingTop(), parentlist.getPaddingRight(), parentlist.getPaddingBottom()); 
	
		// The cast assumes every element is a HashMap<String,String>; any other element type
		// throws ClassCastException here.
		HashMap<String,String> item = (HashMap<String, String>) items.get(position);

		kode.setText(item.get("kodereseller"));
		kode.setText(item.get("kodereseller"));
		// The showmore label reuses kodereseller as its text, so a showmore row shows whatever
		// code the item carries.
		showmore.setText(item.get("kodereseller"));
		iddata.setText(item.get("iddata"));
		nama.setText(item.get("nama"));
		saldo.setText(item.get("saldo"));
		upline.setText(item.get("upline"));
		markup.setText(item.get("markup"));
		downline.setText(item.get("downline"));
		status.setText(item.get("keterangan"));

		// Only status exactly 1 gets the success colour; null, empty or any other value gets the
		// failure colour.
		if("1".equals(item.get("status") )) {
			status.setTextColor(ContextCompat.getColor(activity,R.color.warnatextstatussukses));
		} else {
			status.setTextColor(ContextCompat.getColor(activity,R.color.warnatextstatusgagal));
		}
		
		// A showmore value in iddata marks a sentinel row. Its three column groups are hidden with
		// GONE, so only the label takes space.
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
			parentlist.setBackgroundResource(R.drawable.bgshowmore);
		} else {
			// Normal rows alternate backgrounds by parity: rows 0, 2 and 4 get bgrow, and rows 1,
			// 3 and 5 get bgrow2.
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
			RelativeLayout.LayoutParams kodeLayoutParam = (RelativeLayout.LayoutParams) kode.getLayoutParams();
			// In RelativeLayout an anchor of 0 removes the rule, so the code is no longer centred
			// in either direction.
			kodeLayoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
			kodeLayoutParam.addRule(RelativeLayout.CENTER_VERTICAL, 0);
			kode.setLayoutParams(kodeLayoutParam);
		}
		return vw;
		
	}

}
