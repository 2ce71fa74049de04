/*
 * Binds a list of string maps to inbox message rows and reuses recycled row views. Each map gives
 * the row's id, its message text, a combined sender-and-time string and a status code. A row whose
 * id is "showmore" is drawn as a centered, plain-styled prompt. Any other row shows a bold success
 * or failure label chosen from the status code, with a background picked from that result and the
 * row's parity.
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

public class InboxListAdapter extends BaseAdapter
{
    private final Activity activity;
    /**
     * Raw list; each element is cast to HashMap<String, String> in getView.
     */
    private final ArrayList items;
    private LayoutInflater inflater = null;

    public InboxListAdapter(Activity a, ArrayList itemsIn)
    {
        activity =a;
        items = itemsIn;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    boolean isAlternateRow(int index) {
        final boolean isAlternate = (index & 1) != 0;
        return isAlternate;
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View vi, @SuppressWarnings("unused") ViewGroup parent)
    {
        View vw = vi;
        // Only a null recycled view is inflated, so a rebound row keeps whatever an earlier row
        // set unless it is set again below.
        if(vi==null) {
            vw = inflater.inflate(R.layout.daftarkanagen_row,null);
        }
        TextView idval = vw.findViewById(R.id.idinbox);
        TextView pesan = vw.findViewById(R.id.pesan);
        TextView tanggal = vw.findViewById(R.id.tanggal);
        TextView senderT = vw.findViewById(R.id.pengirim);
        TextView statusM = vw.findViewById(R.id.status);
        View layout = vw.findViewById(R.id.parentlist);
        layout.setPadding(layout.getPaddingLeft(),layout.getPaddingTop(),layout.getPaddingRight(), layout.getPaddingBottom());
        HashMap<String, String> listHashMap=(HashMap<String, String>) items.get(position);
        idval.setText(listHashMap.get("idinbox"));
        pesan.setText(listHashMap.get("pesan"));
        
        String datetime =  listHashMap.get("tanggal");
        // A map without "tanggal" throws NullPointerException here rather than later in split.
        Objects.requireNonNull(datetime);
        // The pipe is escaped because split takes a regular expression. "Admin | 10:05" gives
        // sender "Admin" and stamp "10:05". "10:05" alone gives one part, so the sender view is
        // hidden and the stamp is "10:05". Any parts after the second are ignored.
        String[] date = datetime.split("\\|");
        String stamp;
        String sender;
        if(date.length>1){
            stamp = date[1].trim();
            sender = date[0].trim();
            senderT.setVisibility(View.VISIBLE);
        }else{
            senderT.setVisibility(View.GONE);
            stamp = date[0].trim();
            sender = "";
        }
        tanggal.setText(stamp);
        senderT.setText(sender);
        if("showmore".equals(listHashMap.get("idinbox"))){
            statusM.setTextSize(17);
            statusM.setText(listHashMap.get("status"));
            statusM.setGravity(Gravity.CENTER);
            statusM.setGravity(Gravity.CENTER);
            statusM.setTextColor(ContextCompat.getColor(activity, R.color.warnatextshowmore));
            statusM.setTypeface(null, Typeface.NORMAL);
            layout.setBackgroundResource(R.drawable.bgshowmore);
            // The status view's layout params are cast to RelativeLayout.LayoutParams, so its
            // parent must be a RelativeLayout or the cast fails.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) statusM.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            statusM.setLayoutParams(params);
        }else{
            int rowBackground;
            // Only status "20" or "21" counts as success; any other value, including null, shows
            // the failure label and background.
            if ("20".equals(listHashMap.get("status")) || "21".equals(listHashMap.get("status"))) {
                statusM.setText(R.string.berhasil);
                statusM.setTextColor(ContextCompat.getColor(activity, R.color.warnatextstatussukses));
                // Odd positions get bgrow2 and even positions get bgrow; failed rows ignore
                // parity.
                if (isAlternateRow(position)) {
                    rowBackground = R.drawable.bgrow2;
                } else {
                    rowBackground = R.drawable.bgrow;
                }

            } else {
                statusM.setText(R.string.gagal);
                statusM.setTextColor(ContextCompat.getColor(activity, R.color.warnatextstatusgagal));
                rowBackground = R.drawable.gagal;
            }
            statusM.setTypeface(null, Typeface.BOLD);
            layout.setBackgroundResource(rowBackground);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) statusM.getLayoutParams();
            // Passing 0 removes the centering rules, which a recycled view may still carry from an
            // earlier "showmore" row.
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
            params.addRule(RelativeLayout.CENTER_VERTICAL, 0);
            statusM.setLayoutParams(params);
        }


        return vw;
    }
}
