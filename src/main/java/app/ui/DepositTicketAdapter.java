/*
 * Turns a list of HashMap entries, one per deposit ticket, into ListView rows, filling five text
 * views from the keys iddata, kode, waktu, status and jumlah. An entry whose iddata is "showmore"
 * is drawn as a centred row with its own color and background. All other entries get alternating
 * backgrounds and a color chosen by status. Rows are recycled, so each branch sets every style the
 * other branch changes.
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

public class DepositTicketAdapter extends BaseAdapter {
    /**
     * The caller's list is held directly, not copied. Each element must be a HashMap whose values
     * are CharSequence, because getView casts them.
     */
    private final ArrayList items;
    private LayoutInflater inflater = null;
    private final Activity activity;

    public DepositTicketAdapter(Activity activity, ArrayList d) {
        this.activity = activity;
        items = d;
        inflater = (LayoutInflater) activity.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Tests the lowest bit: position 3 is odd and gets bgrow2, while position 4 gets bgrow.
     */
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
        // A recycled view is reused as is. A new one is inflated without a parent.
        if (convertView == null) vi = inflater.inflate(R.layout.tiketdeposit_row, null);
        View mainRow = vi.findViewById(R.id.parentlist);
        int paddingLeft = mainRow.getPaddingLeft();
        int paddingTop = mainRow.getPaddingTop();
        int paddingRight = mainRow.getPaddingRight();
        int paddingBottom = mainRow.getPaddingBottom();
        mainRow.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        TextView idcode = vi.findViewById(R.id.iddata);
        TextView code = vi.findViewById(R.id.nomortiket);
        TextView datetime = vi.findViewById(R.id.tanggal);
        TextView status = vi.findViewById(R.id.status);
        TextView amount = vi.findViewById(R.id.jumlah);

        HashMap data = (HashMap) items.get(position);
        idcode.setText((CharSequence) data.get("iddata"));
        code.setText((CharSequence) data.get("kode"));
        datetime.setText((CharSequence) data.get("waktu"));
        status.setText((CharSequence) data.get("status"));
        amount.setText((CharSequence) data.get("jumlah"));
        // The literal comes first, so an entry with no iddata compares as false instead of
        // throwing.
        if (("showmore").equals(data.get("iddata"))) {
            code.setGravity(Gravity.CENTER);
            code.setGravity(Gravity.CENTER);
            code.setTextColor(ContextCompat.getColor(activity, R.color.warnatextshowmore));
            code.setTypeface(null, Typeface.NORMAL);
            mainRow.setBackgroundResource(R.drawable.bgshowmore);
            RelativeLayout.LayoutParams set;
            // The code view's parent must be a RelativeLayout for this cast, and the params object
            // is changed in place before being set back.
            set = ((RelativeLayout.LayoutParams) code.getLayoutParams());
            set.addRule(RelativeLayout.CENTER_HORIZONTAL);
            set.addRule(RelativeLayout.CENTER_VERTICAL);
            code.setLayoutParams(set);
        } else {
            // Only exact "Open" and "Cancel" get bold text and their own colors. Every other
            // status, including a missing one, uses the normal content color and weight.
            if (("Open").equals(data.get("status"))) {
                status.setTextColor(ContextCompat.getColor(activity, R.color.warnatextstatussukses));
                status.setTypeface(null, Typeface.BOLD);
            } else if (("Cancel").equals(data.get("status"))) {
                status.setTextColor(ContextCompat.getColor(activity, R.color.warnatextstatusgagal));
                status.setTypeface(null, Typeface.BOLD);
            } else {
                status.setTextColor(ContextCompat.getColor(activity, R.color.warnatextkonten));
                status.setTypeface(null, Typeface.NORMAL);
            }
            int background = isOddRow(position) ? R.drawable.bgrow2 : R.drawable.bgrow;
            mainRow.setBackgroundResource(background);
            code.setTextColor(ContextCompat.getColor(activity, R.color.warnatextkonten));
            code.setTypeface(null, Typeface.BOLD);
            RelativeLayout.LayoutParams set;
            set = ((RelativeLayout.LayoutParams) code.getLayoutParams());
            // A rule value of 0 removes the centring that a recycled "showmore" row added. Without
            // this, a normal row reusing that view would stay centred.
            set.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
            set.addRule(RelativeLayout.CENTER_VERTICAL, 0);
            code.setLayoutParams(set);
        }
        return vi;
    }

}
