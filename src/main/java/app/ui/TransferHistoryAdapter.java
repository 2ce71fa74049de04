/*
 * Binds maps of transfer history to transfersaldo_row rows, splitting the tanggal value into an
 * optional sender and a date and styling the status by its code. A row whose iddata is "showmore"
 * is drawn as a centered prompt. Other rows show berhasil for status 20 or 21, with backgrounds
 * that alternate by position, and gagal for any other status.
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
import java.util.Objects;

public class TransferHistoryAdapter extends BaseAdapter {

    private final Activity activity;
    private final ArrayList items;
    private LayoutInflater inflater = null;

    public TransferHistoryAdapter(Activity a, ArrayList d) {
        activity = a;
        items = d;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Tests the lowest bit: 3 gives true and 4 gives false; the result picks the alternating
     * background for successful rows.
     */
    boolean isOddPosition(int position) {
        return (position & 1) != 0;
    }

    public int getCount() {
        return items.size();
    }

    /**
     * Returns the position, not the map.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View v, ViewGroup parent) {
        View vi = v;
        ArrayList itemList = items;
        // Rows are recycled, so both status branches set color, typeface, background and centering
        // rules themselves rather than relying on the row's earlier state.
        if(v == null) vi = inflater.inflate(R.layout.transfersaldo_row, null);
        TextView id = vi.findViewById(R.id.iddata);
        TextView statusmessage = vi.findViewById(R.id.pesan);
        TextView datetrx = vi.findViewById(R.id.tanggal);
        TextView sender = vi.findViewById(R.id.pengirim);
        TextView status = vi.findViewById(R.id.status);
        View bglayout = vi.findViewById(R.id.parentlist);

        int paddingLeft = bglayout.getPaddingLeft();
        int paddingTop = bglayout.getPaddingTop();
        int paddingRight = bglayout.getPaddingRight();
        int paddingBottom = bglayout.getPaddingBottom();

        bglayout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

        HashMap<String, String> datatrx = (HashMap<String, String>)itemList.get(position);
        id.setText(datatrx.get("iddata"));
        statusmessage.setText(datatrx.get("pesan"));
        // The split is on a literal pipe. With one part, that part is the date; with two or more,
        // the first part is the sender and the second the date, e.g. " A | B " gives sender "A"
        // and date "B". A missing tanggal makes requireNonNull throw a NullPointerException.
        String dt = Objects.requireNonNull(datatrx.get("tanggal")).split("\\|")[0].trim();
        if(Objects.requireNonNull(datatrx.get("tanggal")).split("\\|").length > 1) {
            // with a sender the value reads "sender|date"
            String sendr= Objects.requireNonNull(datatrx.get("tanggal")).split("\\|")[0].trim();
            dt = Objects.requireNonNull(datatrx.get("tanggal")).split("\\|")[1].trim();
            sender.setText(sendr);
            sender.setVisibility(View.VISIBLE);
        }else {
            sender.setText("");
            sender.setVisibility(View.GONE);
        }
        datetrx.setText(dt);
        // The showmore row takes its label from status and is centered both horizontally and
        // vertically.
        if("showmore".equals(datatrx.get("iddata"))) {
            status.setTextSize(17);
            status.setText(datatrx.get("status"));
            status.setGravity(Gravity.CENTER);
            status.setGravity(Gravity.CENTER);
            status.setTextColor(ContextCompat.getColor(activity, R.color.warnatextshowmore));
            status.setTypeface(null, Typeface.NORMAL);
            bglayout.setBackgroundResource(R.drawable.bgshowmore);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) status.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            status.setLayoutParams(layoutParams);// Apply the changes to the TextView
        }else {
            // Status codes are compared as strings; anything other than "20" or "21", null
            // included, is shown as gagal with its own background.
            if("20".equals(datatrx.get("status")) || "21".equals(datatrx.get("status"))) {
                status.setText(R.string.berhasil);
                // Example: position 3 is odd and gets bgrow2, while position 4 gets bgrow.
                int backgroundResId = isOddPosition(position) ? R.drawable.bgrow2 : R.drawable.bgrow;
                bglayout.setBackgroundResource(backgroundResId);
                status.setTextColor(ContextCompat.getColor(activity, R.color.warnatextstatussukses));
            } else {
                status.setText(R.string.gagal);
                bglayout.setBackgroundResource(R.drawable.gagal);
                status.setTextColor(ContextCompat.getColor(activity, R.color.warnatextstatusgagal));
            }
            status.setTypeface(null, Typeface.BOLD);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) status.getLayoutParams();
            // Clears the centering rules that a recycled showmore row may have left on this view.
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
            status.setLayoutParams(layoutParams);// Apply the changes to the TextView
        }
        return vi;
    }
}
