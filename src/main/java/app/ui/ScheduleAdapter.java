/*
 * Shows scheduled transactions as list rows, each a String-to-String map read from items by
 * position. getView binds schedule type, message, notes, time and id, then derives a second status
 * line with its colour from the status code. Finally it styles the row either as a showmore
 * sentinel, with jenisjadwal centred, or as a normal row with alternating backgrounds.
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

public class ScheduleAdapter extends BaseAdapter {

	private final Activity activity;
	/**
	 * Held by reference, so size and rows always come from the caller's current list.
	 */
	private final ArrayList items;
	private LayoutInflater inflater=null;

	public ScheduleAdapter(Activity a, ArrayList itemlist) {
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
		// Inflates only when no recycled view is given; reused rows keep earlier styling until the
		// branches below overwrite it.
		if(vi==null) vw = inflater.inflate(R.layout.listjadwaltrx_row, null);
		TextView jenisjadwal = vw.findViewById(R.id.jenisjadwal);
		TextView pesancp = vw.findViewById(R.id.pesancp);
		TextView keterangan = vw.findViewById(R.id.keterangan);
		TextView keterangan2 = vw.findViewById(R.id.keterangan2);
		TextView waktujadwal = vw.findViewById(R.id.waktujadwal);
		View parentlist = vw.findViewById(R.id.parentlist); // baris
		TextView iddata = vw.findViewById(R.id.idData);

		// The cast assumes every element is a HashMap<String,String>.
		HashMap<String,String> item = (HashMap<String, String>) items.get(position);
	
		parentlist.setPadding(parentlist.getPaddingLeft(), parentlist.getPaddingTop(), parentlist.getPaddingRight(), parentlist.getPaddingBottom());
	
		jenisjadwal.setText(item.get("jenisjadwal"));
		pesancp.setText(item.get("pesancp"));
		keterangan.setText(item.get("keterangan"));
		waktujadwal.setText(item.get("waktujadwal"));
		iddata.setText(item.get("iddata"));

		// Status codes map to text and colour: 1 finished, 8 cancelled, 9 inactive, and an empty
		// string gives blank text. Anything else, including a missing status (null), falls to the
		// last branch and reads active with the success colour.
		if("1".equals(item.get("status") )) {
			keterangan2.setText(activity.getString(R.string.jadwalselesai));
			keterangan2.setTextColor(ContextCompat.getColor(activity,R.color.warnatextkonten));
		}
		else if("8".equals(item.get("status"))) {
			keterangan2.setText(activity.getString(R.string.transaksidibatalkan));
			keterangan2.setTextColor(ContextCompat.getColor(activity,R.color.warnatextstatusgagal));
		}
		else if("9".equals(item.get("status"))) {
			keterangan2.setText(activity.getString(R.string.jadwalnonaktif));
			keterangan2.setTextColor(ContextCompat.getColor(activity,R.color.warnatextstatusgagal));
		}
		else if("".equals(item.get("status"))) {
			// Clears text that a recycled row may still show.
			keterangan2.setText("");
			keterangan2.setTextColor(ContextCompat.getColor(activity,R.color.warnatextstatusgagal));
		} else {
			keterangan2.setText(activity.getString(R.string.jadwalaktif));
			keterangan2.setTextColor(ContextCompat.getColor(activity,R.color.warnatextstatussukses));
		}
		
		// This sentinel row keeps all its views visible and only restyles jenisjadwal and the
		// background.
		if("showmore".equals(item.get("iddata") )) {
			jenisjadwal.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER);
			jenisjadwal.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER);
			jenisjadwal.setTextColor(ContextCompat.getColor(activity,R.color.warnatextshowmore));
			jenisjadwal.setTypeface(null,Typeface.NORMAL);
			parentlist.setBackgroundResource(R.drawable.bgshowmore);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) jenisjadwal.getLayoutParams();
			// addRule with one argument sets the rule to true, which centres jenisjadwal in its
			// parent both ways.
			layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
			jenisjadwal.setLayoutParams(layoutParams);
		} else {
			if(isOddRow(position))
				parentlist.setBackgroundResource(R.drawable.bgrow2);
			else
				parentlist.setBackgroundResource(R.drawable.bgrow);

			jenisjadwal.setTextColor(ContextCompat.getColor(activity,R.color.warnatextkonten));
			jenisjadwal.setTypeface(null,Typeface.BOLD);
			// Normal rows must remove those two rules, because a recycled view may come from a
			// showmore row; an anchor of 0 removes a rule.
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) jenisjadwal.getLayoutParams();
			layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
			layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
			jenisjadwal.setLayoutParams(layoutParams);
		}
		return vw;
		
	}

}
