/*
 * Turns a list of string maps into chat-style message rows for a list view. getView reuses a
 * recycled row or inflates komplencso_row, then fills the id, date and body from the keys
 * "iddata", "tgl" and "pesan". It then styles the row by kind: a "showmore" entry becomes a
 * centered title row with the message content hidden, an "outbox" entry sits on the start side,
 * and every other entry sits on the end side with a normal or failed background. Because rows are
 * recycled, each branch resets the visibility, gravity, layout rules and backgrounds that another
 * branch may have left on the same view.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.otoreport.appsaveplus.R;

import java.util.ArrayList;
import java.util.HashMap;

public class MessageAdapter extends BaseAdapter {

	private final Activity activity;
	/**
	 * Holds the caller's list by reference; each element must be a HashMap whose values are
	 * CharSequence, or getView fails with ClassCastException.
	 */
	private final ArrayList items;
	private LayoutInflater inflater = null;

	public MessageAdapter(Activity a, ArrayList d) {
		activity = a;
		items = d;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);;
	}

	public int getCount() {
		return items.size();
	}

	/**
	 * Returns the position itself, not the map at that position, so callers get an Integer here.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// A non-null convertView is a row built earlier from the same layout and is reused as is,
		// so it carries whatever styling the last bind left on it.
		if (convertView == null) {
			vi = inflater.inflate(R.layout.komplencso_row, null);
		}
		TextView idpesan = vi.findViewById(R.id.idpesan);
		TextView tgl = vi.findViewById(R.id.infotgl);
		TextView isi = vi.findViewById(R.id.isipesan);
		TextView moreInfo = vi.findViewById(R.id.title);

		LinearLayout messageContent = vi.findViewById(R.id.content);
		LinearLayout messageBox = vi.findViewById(R.id.pesan);

		View parentList = vi.findViewById(R.id.parentlist);
		parentList.setPadding(parentList.getPaddingLeft(), parentList.getPaddingTop(), parentList.getPaddingRight(), parentList.getPaddingBottom());
		final HashMap map = (HashMap) items.get(position);

		idpesan.setText((CharSequence) map.get("iddata"));
		tgl.setText((CharSequence) map.get("tgl"));
		isi.setText((CharSequence) map.get("pesan"));

		// Putting the constant first means a missing "iddata" is simply not treated as a show-more
		// row.
		if ("showmore".equals(map.get("iddata"))) {
			moreInfo.setGravity(Gravity.CENTER);
			// On a show-more row the shown text comes from "kode", not from the message fields.
			moreInfo.setText((CharSequence) map.get("kode"));
			moreInfo.setGravity(Gravity.CENTER);
			moreInfo.setTextColor(ContextCompat.getColor(activity, R.color.warnatextshowmore));
			moreInfo.setTypeface(null, Typeface.NORMAL);
			parentList.setBackgroundResource(R.drawable.bgshowmore);
			// Rules added here stay on the LayoutParams of a recycled row and the other branch
			// never removes them, but that branch hides this view, so they have no effect there.
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) moreInfo.getLayoutParams();
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			moreInfo.setLayoutParams(params);
			moreInfo.setVisibility(View.VISIBLE);
			messageContent.setVisibility(View.GONE);
			// Returns before the alignment code and the background reset at the end, so the
			// bgshowmore background stays on this row.
			return vi;
		} else {
			// Undoes any show-more state a recycled row may carry.
			moreInfo.setVisibility(View.GONE);
			messageContent.setVisibility(View.VISIBLE);
		}

		// Outgoing messages hide the failed marker, and the bubble, date and body are pinned to
		// the start side.
		if ("outbox".equals(map.get("jenis"))) {
			((LinearLayout) vi.findViewById(R.id.layoutfailed)).setVisibility(View.GONE);
			messageBox.setBackgroundResource(R.drawable.out_message_bg);
			LinearLayout.LayoutParams pms = (LinearLayout.LayoutParams) messageBox.getLayoutParams();
			pms.gravity = Gravity.START;
			messageBox.setLayoutParams(pms);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) messageContent.getLayoutParams();
			// Passing 0 removes the right-alignment rule that a recycled incoming row may hold;
			// without it, both parent-edge rules would stay set on the same view.
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			messageContent.setLayoutParams(params);
			pms = (LinearLayout.LayoutParams) tgl.getLayoutParams();
			pms.gravity = Gravity.START;
			tgl.setLayoutParams(pms);
			pms = (LinearLayout.LayoutParams) isi.getLayoutParams();
			pms.gravity = Gravity.START;
			isi.setLayoutParams(pms);
		} else {
			// Status is compared as the string "9"; only that value switches to the failed
			// background and shows layoutfailed.
			if ("9".equals(map.get("status"))) {
				messageBox.setBackgroundResource(R.drawable.failed_message_bg);
				((LinearLayout) vi.findViewById(R.id.layoutfailed)).setVisibility(View.VISIBLE);
			} else {
				messageBox.setBackgroundResource(R.drawable.in_message_bg);
				((LinearLayout) vi.findViewById(R.id.layoutfailed)).setVisibility(View.GONE);
			}
			// Mirrors the outbox branch: the bubble, date and body move to the end side.
			LinearLayout.LayoutParams pms = (LinearLayout.LayoutParams) messageBox.getLayoutParams();
			pms.gravity = Gravity.END;
			messageBox.setLayoutParams(pms);

			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) messageContent.getLayoutParams();
			// Clears the left-alignment rule that a recycled outgoing row may hold before adding
			// the right one.
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			messageContent.setLayoutParams(params);
			pms = (LinearLayout.LayoutParams) tgl.getLayoutParams();
			pms.gravity = Gravity.END;
			tgl.setLayoutParams(pms);

			pms = (LinearLayout.LayoutParams) isi.getLayoutParams();
			pms.gravity = Gravity.END;
			isi.setLayoutParams(pms);

		}
		// Clears a bgshowmore background that a recycled row may carry from an earlier show-more
		// bind; only non-show-more rows reach this line.
		parentList.setBackgroundResource(0);
		return vi;
	}
}
