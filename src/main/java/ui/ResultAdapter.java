/*
 * Adapts a list of string maps to ticket rows for a list view, reusing a recycled row when one is
 * given. Each getView sets every text of the row again, so a recycled row never keeps another
 * ticket's text. The show-more row keeps its id and the show-more label but blanks its message and
 * time.
 */
package ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.otoreport.appsaveplus.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The complaint-ticket rows (keys iddata, notiket, judul, isipesan, waktu, dibaca, status) and the
 * show-more row (iddata "showmore"). Unread tickets are bold; the status shows as open, on hold or
 * closed.
 */
public class ResultAdapter extends BaseAdapter {

    private final Activity activity;
    /**
     * A raw list of HashMap<String, String> rows. getView casts each element, so an element of any
     * other type throws ClassCastException when it is shown.
     */
    private final ArrayList items;

    public ResultAdapter(Activity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids change whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.tiketkomplain_row, parent, false);
        @SuppressWarnings("unchecked")
        HashMap<String, String> item = (HashMap<String, String>) items.get(position);
        TextView id = row.findViewById(R.id.iddata);
        TextView title = row.findViewById(R.id.judul);
        TextView message = row.findViewById(R.id.isipesan);
        TextView time = row.findViewById(R.id.waktu);
        TextView status = row.findViewById(R.id.status);
        id.setText(item.get("iddata"));
        boolean more = "showmore".equals(item.get("iddata"));
        // Ticket rows join the number and the title with " · ". A missing key shows as "null"
        // through string concatenation.
        title.setText(more ? activity.getString(R.string.showmore) : item.get("notiket") + " · " + item.get("judul"));
        // Only "0" in dibaca makes the title bold; a missing key gives null and a normal typeface.
        title.setTypeface(null, "0".equals(item.get("dibaca")) ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL);
        message.setText(more ? "" : item.get("isipesan"));
        time.setText(more ? "" : item.get("waktu"));
        // Example: status "2" shows the on-hold text in the progress colour. Any other value,
        // including null, shows no status text.
        String code = item.get("status");
        if ("3".equals(code)) {
            status.setText(R.string.statusclosed);
            status.setTextColor(ContextCompat.getColor(activity, R.color.warnatextkonten));
        } else if ("2".equals(code)) {
            status.setText(R.string.statushold);
            status.setTextColor(ContextCompat.getColor(activity, R.color.warnatextstatusproses));
        } else if ("1".equals(code)) {
            status.setText(R.string.statusopen);
            status.setTextColor(ContextCompat.getColor(activity, R.color.warnatextstatussukses));
        } else {
            status.setText("");
        }
        return row;
    }
}
