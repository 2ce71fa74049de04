/*
 * Turns a caller-owned list of ledger maps into rows of R.layout.listmutasi_row, recycling views.
 * getView fills the "idmutasi", "jumlah", "keterangan" and "saldo" texts and drops a trailing
 * ":dd" from "tanggal". An "idmutasi" of "showmore" gives a centered link-style row. Any other row
 * is styled by "jenis": "G" gets the gagal background, and every other value gets backgrounds that
 * alternate by position. A "(piutang)" label shows only when both "jenis" and "piutang" are "1".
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

public class MutationAdapter extends BaseAdapter {
    private final Activity activity;
    /**
     * Raw list held by reference, not copied; every entry must be a HashMap with String values,
     * since getView casts them.
     */
    private final ArrayList items;
    private LayoutInflater inflater = null;

    public MutationAdapter(Activity act, ArrayList data) {
        activity 	= act;
        items 		= data;
        inflater 	= (LayoutInflater)activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Bitwise test for odd numbers: position 3 gives 3 & 1 = 1 and so bgrow2, while position 4
     * gives 0 and bgrow.
     */
    boolean isAlternate(int num){
        return (num & 1) != 0;
    }

    public View getView(int position, View convertView,
                        ViewGroup parent) {
        View vi = convertView;
        if (convertView == null) {
            vi = inflater.inflate(R.layout.listmutasi_row, null);
        }
        TextView ids 		= vi.findViewById(R.id.idmutasi);
        TextView nominal 	= vi.findViewById(R.id.jumlah);
        TextView ket		= vi.findViewById(R.id.keterangan);
        TextView tanggal	= vi.findViewById(R.id.tanggal);
        TextView label 		= vi.findViewById(R.id.saldo);
        TextView isPiutang	= vi.findViewById(R.id.statuspiutang);
        View parent_layout = vi.findViewById(R.id.parentlist);
        HashMap msg = (HashMap) items.get(position);

        ids.setText((CharSequence)msg.get("idmutasi"));
        nominal.setText((CharSequence)msg.get("jumlah"));
        ket.setText((CharSequence)msg.get("keterangan"));

        String raw = (String) msg.get("tanggal");
        // Removes only one final colon and two digits, so "12:30:45" becomes "12:30" and "12:30"
        // becomes "12". A missing "tanggal" value makes replaceAll throw NullPointerException.
        String trimmed = raw.replaceAll(":\\d{2}$", "");
        tanggal.setText(trimmed);
        label.setText((CharSequence)msg.get("saldo"));
        String jenis 		= (String)msg.get("jenis");
        String piutang 		= (String)msg.get("piutang");
        parent_layout.setPadding(parent_layout.getPaddingLeft(), parent_layout.getPaddingTop(), parent_layout.getPaddingRight(), parent_layout.getPaddingBottom());
        if("showmore".equals(msg.get("idmutasi"))){
            nominal.setGravity(Gravity.CENTER);
            nominal.setGravity(Gravity.CENTER);
            nominal.setTextColor(ContextCompat.getColor(activity, R.color.warnatextshowmore));
            nominal.setTypeface(null, Typeface.NORMAL);
            parent_layout.setBackgroundResource(R.drawable.bgshowmore);
            RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) nominal.getLayoutParams();
            rl.addRule(RelativeLayout.CENTER_HORIZONTAL);
            rl.addRule(RelativeLayout.CENTER_VERTICAL);
            nominal.setLayoutParams(rl);
            isPiutang.setText("");
        }else {

            // Undoes the color and NORMAL typeface that a recycled "showmore" row applied to
            // nominal.
            nominal.setTextColor(ContextCompat.getColor(activity, R.color.warnatextkonten));
            nominal.setTypeface(null, Typeface.BOLD);
            int color;
            // The status color chosen here is applied to ket, not to nominal, which stays
            // warnatextkonten.
            if("G".equals(jenis)){
                color = R.color.warnatextstatusgagal;
                parent_layout.setBackgroundResource(R.drawable.gagal);
            }else if("T".equals(jenis)){
                color = R.color.warnatextstatussukses;
                int backgroundResId = R.drawable.bgrow;
                if (isAlternate(position)) {
                    backgroundResId = R.drawable.bgrow2;
                }
                parent_layout.setBackgroundResource(backgroundResId);
            }else{
                color = R.color.warnatextstatusproses;
                int backgroundResId = R.drawable.bgrow;
                if (isAlternate(position)) {
                    backgroundResId = R.drawable.bgrow2;
                }
                parent_layout.setBackgroundResource(backgroundResId);
            }
            // A "jenis" of "1" falls into the proses color branch above and is the only case that
            // can show the piutang label.
            if("1".equals(jenis)){
                if("1".equals(piutang)){
                    isPiutang.setText("("+activity.getString(R.string.piutang)+")");
                }else{
                    isPiutang.setText("");
                }
            }else{
                isPiutang.setText("");
            }
            ket.setTextColor(ContextCompat.getColor(activity, color));
            // Passing 0 removes the centering rules a recycled "showmore" row may have added, so
            // nominal returns to its layout position.
            RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) nominal.getLayoutParams();
            rl.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
            rl.addRule(RelativeLayout.CENTER_VERTICAL, 0);
            nominal.setLayoutParams(rl);
        }
        return vi;
    }
}
