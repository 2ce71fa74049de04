/*
 * Shows a list of senders, each a HashMap, as rows holding the sender text and a type label
 * derived from the one-letter tipe_pengirim code. Rows alternate between two backgrounds by
 * position, and recycled views are refilled in full on each call.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.otoreport.appsaveplus.R;

import java.util.ArrayList;
import java.util.HashMap;

public class SenderListAdapter extends BaseAdapter {
    /**
     * The caller's list is held directly. Each element must be a HashMap with String values for
     * pengirim and tipe_pengirim.
     */
    private final ArrayList items;
    private LayoutInflater inflater = null;

    public SenderListAdapter(Activity a, ArrayList d) {
        items = d;
        inflater = (LayoutInflater) a.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    boolean isOddRow(int position) {
        return (position & 1) != 0;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        if (convertView == null) vi = inflater.inflate(R.layout.listpengirim_row, null);

        TextView senderName = vi.findViewById(R.id.pengirim);
        TextView senderType = vi.findViewById(R.id.jenis);
        View mainRow = vi.findViewById(R.id.parentlist);

        HashMap data = (HashMap) items.get(position);

        int paddingLeft = mainRow.getPaddingLeft();
        int paddingTop = mainRow.getPaddingTop();
        int paddingRight = mainRow.getPaddingRight();
        int paddingBottom = mainRow.getPaddingBottom();

        String senderType2;
        // "S" maps to "SMS" and "Y" to "YM". For "G", the pengirim text decides: text containing
        // "@gmail.com" gives "GTalk/Hangout", text containing "facebook.com" gives "Facebook", and
        // anything else gives "Jabber". The gmail test runs first, so text containing both matches
        // it. Any other or missing code shows "-". For "G", pengirim must be a non-null String.
        if (("S").equals(data.get("tipe_pengirim"))) {
            senderType2 = "SMS";
        } else if (("Y").equals(data.get("tipe_pengirim"))) {
            senderType2 = "YM";
        } else if (("G").equals(data.get("tipe_pengirim"))) {
            if (((String) data.get("pengirim")).contains("@gmail.com")) {
                senderType2 = "GTalk/Hangout";
            } else if (((String) data.get("pengirim")).contains("facebook.com")) {
                senderType2 = "Facebook";
            } else {
                senderType2 = "Jabber";
            }
        } else {
            senderType2 = "-";
        }

        // Even positions get bgrow and odd positions get bgrow2, so position 0 is bgrow and
        // position 1 is bgrow2.
        int background = isOddRow(position) ? R.drawable.bgrow2 : R.drawable.bgrow;
        mainRow.setBackgroundResource(background);
        mainRow.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        senderName.setText((CharSequence) data.get("pengirim"));
        senderType.setText(senderType2);
        return vi;
    }

}
