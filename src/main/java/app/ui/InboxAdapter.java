/*
 * Turns a caller-owned list of message maps into rows of R.layout.listinbox_row. Each map supplies
 * the "iddata", "tgl" and "pesan" texts, and "kode", "jenis" and "status" pick the row form.
 * getView picks one of three forms: a centered "showmore" row, an "outbox" bubble aligned to the
 * start and left, or any other bubble aligned to the end and right, which turns red-styled with a
 * failure strip when "status" is "9". Rows are recycled, so every branch sets each property that
 * another branch may have changed.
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

public class InboxAdapter extends BaseAdapter {
    private final Activity activity;
    /**
     * Raw list held by reference, not copied, so the caller's later changes appear after
     * notifyDataSetChanged. Every entry must be a HashMap, or the cast in getView throws
     * ClassCastException.
     */
    private final ArrayList items;
    private LayoutInflater inflater = null;

    public InboxAdapter(Activity act, ArrayList data) {
        activity = act;
        items = data;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        // Returns the position, not the map, so callers that need the row data must index the list
        // themselves.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView,
                        ViewGroup parent) {
        View vi = convertView;
        // A recycled row keeps whatever an earlier position set, which is why each branch below
        // resets the visibility, background and layout rules it relies on.
        if (convertView == null) {
            vi = inflater.inflate(R.layout.listinbox_row, null);
        }
        TextView    ids         = vi.findViewById(R.id.idpesan);
        TextView    tgl         = vi.findViewById(R.id.infotgl);
        TextView    txt         = vi.findViewById(R.id.isipesan);
        TextView    showmore    = vi.findViewById(R.id.title);
        LinearLayout show       = vi.findViewById(R.id.content);
        LinearLayout pesan      = vi.findViewById(R.id.pesan);
        View  parent_layout     = vi.findViewById(R.id.parentlist);
        parent_layout.setPadding(parent_layout.getPaddingLeft(), parent_layout.getPaddingTop(), parent_layout.getPaddingRight(), parent_layout.getPaddingBottom());
        // Values are cast to CharSequence, so each must be a String or other CharSequence; a
        // missing key gives null text.
        HashMap msg = (HashMap) items.get(position);

        ids.setText((CharSequence) msg.get("iddata"));
        tgl.setText((CharSequence) msg.get("tgl"));
        txt.setText((CharSequence)msg.get("pesan"));
        // The constant goes first, so a map without "iddata" falls through to the message branch
        // instead of throwing.
        if("showmore".equals(msg.get("iddata"))){
            showmore.setGravity(Gravity.CENTER);
            showmore.setText((CharSequence)msg.get("kode"));
            showmore.setGravity(Gravity.CENTER);
            showmore.setTextColor(ContextCompat.getColor(activity, R.color.warnatextshowmore));
            showmore.setTypeface(null, Typeface.NORMAL);
            parent_layout.setBackgroundResource(R.drawable.bgshowmore);
            RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) showmore.getLayoutParams();
            rl.addRule(RelativeLayout.CENTER_HORIZONTAL);
            rl.addRule(RelativeLayout.CENTER_VERTICAL);
            showmore.setLayoutParams(rl);
            showmore.setVisibility(View.VISIBLE);
            show.setVisibility(View.GONE);
        }else{
            showmore.setVisibility(View.GONE);
            show.setVisibility(View.VISIBLE);
            // Only the exact String "outbox" takes this branch; any other or missing "jenis" is
            // drawn as an incoming message below.
            if("outbox".equals(msg.get("jenis"))){
                int bgType = R.drawable.out_message_bg;
                LinearLayout newl = (LinearLayout)vi.findViewById(R.id.layoutfailed);
                newl.setVisibility(View.GONE);
                pesan.setBackgroundResource(bgType);
                LinearLayout.LayoutParams sparams = (LinearLayout.LayoutParams) pesan.getLayoutParams();
                sparams.gravity = Gravity.START;
                pesan.setLayoutParams(sparams);
                RelativeLayout.LayoutParams rll = (RelativeLayout.LayoutParams) show.getLayoutParams();
                // Passing 0 removes ALIGN_PARENT_RIGHT, which an incoming row may have left on
                // this recycled view; without it the two alignment rules would conflict.
                rll.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                rll.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                show.setLayoutParams(rll);
                LinearLayout.LayoutParams stgl = (LinearLayout.LayoutParams) tgl.getLayoutParams();
                stgl.gravity = Gravity.START;
                tgl.setLayoutParams(stgl);
                LinearLayout.LayoutParams stxt = (LinearLayout.LayoutParams) txt.getLayoutParams();
                stxt.gravity = Gravity.START;
                txt.setLayoutParams(stxt);
                // Left padding dp15 and right dp10 here, mirrored to dp10 and dp15 in the other
                // branch, so the wider gap always sits on the side the bubble is aligned to.
                txt.setPadding(activity.getResources().getDimensionPixelSize(R.dimen.dp15),activity.getResources().getDimensionPixelSize(R.dimen.dp5),activity.getResources().getDimensionPixelSize(R.dimen.dp10),activity.getResources().getDimensionPixelSize(R.dimen.dp5));
            }else{
                int bgType;

                // Compared as a String, so "9" matches but an Integer 9 would not. Every case sets
                // layoutfailed, so a recycled failed row does not keep its strip.
                if("9".equals(msg.get("status"))) {
                    bgType = R.drawable.failed_message_bg;
                    LinearLayout newl = (LinearLayout)vi.findViewById(R.id.layoutfailed);
                    newl.setVisibility(View.VISIBLE);
                }else{
                    bgType = R.drawable.in_message_bg;
                    LinearLayout newl = (LinearLayout)vi.findViewById(R.id.layoutfailed);
                    newl.setVisibility(View.GONE);
                }
                pesan.setBackgroundResource(bgType);
                LinearLayout.LayoutParams sparams = (LinearLayout.LayoutParams) pesan.getLayoutParams();
                sparams.gravity = Gravity.END;
                pesan.setLayoutParams(sparams);
                RelativeLayout.LayoutParams rll = (RelativeLayout.LayoutParams) show.getLayoutParams();
                rll.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
                rll.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                show.setLayoutParams(rll);
                LinearLayout.LayoutParams stgl = (LinearLayout.LayoutParams) tgl.getLayoutParams();
                stgl.gravity = Gravity.END;
                tgl.setLayoutParams(stgl);
                LinearLayout.LayoutParams stxt = (LinearLayout.LayoutParams) txt.getLayoutParams();
                stxt.gravity = Gravity.END;
                txt.setLayoutParams(stxt);
                txt.setPadding(activity.getResources().getDimensionPixelSize(R.dimen.dp10),activity.getResources().getDimensionPixelSize(R.dimen.dp5),activity.getResources().getDimensionPixelSize(R.dimen.dp15),activity.getResources().getDimensionPixelSize(R.dimen.dp5));
            }
            // Clears the bgshowmore background that a recycled "showmore" row may have put on the
            // parent.
            parent_layout.setBackgroundResource(0);
        }
        return vi;
    }
}
