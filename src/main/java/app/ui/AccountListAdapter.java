/*
 * Binds a list of string maps to rows of an account-info list, one map per row, and reuses
 * recycled row views. Each row shows the map's id and its left and right texts. The right text's
 * color, and for one id its wording, depend on the map's "iddata" and "colortext" entries. Row
 * backgrounds alternate by position parity.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.otoreport.appsaveplus.R;

import java.util.ArrayList;
import java.util.HashMap;

public class AccountListAdapter extends BaseAdapter
{
    private final Activity activity;
    /**
     * Raw list; getView casts each element to HashMap<String, String>, so any other element type
     * throws ClassCastException when its row is drawn.
     */
    private final ArrayList items;
    private LayoutInflater inflater=null;
    /**
     * Written on every getView call before it is read, so it carries nothing from one row to the
     * next.
     */
    int rowBackground;


    public AccountListAdapter(Activity a, ArrayList itemsIn)
    {
        activity =a;
        items = itemsIn;
        inflater=(LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    /**
     * Tests the low bit: index 3 gives 3 & 1 = 1, so it is an alternate row; index 4 gives 0.
     */
    boolean isAlternateRow(int index) {
        final boolean isAlternate = (index & 1) != 0;
        return isAlternate;
    }

    @Override
    public int getCount()
    {
        int jmlhrow = items.size();
        return jmlhrow ;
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
    public View getView(final int position, View vi, ViewGroup parent) {
        View vw = vi;
        // Only a null recycled view is inflated; otherwise the old row is rebound, so every field
        // below must be set again on each call.
        if (vi == null) {
            vw = inflater.inflate(R.layout.listinfoakun_row, null);
        }
        TextView idval = vw.findViewById(R.id.iddata);
        TextView infokiri = vw.findViewById(R.id.infokiri);
        TextView infokanan = vw.findViewById(R.id.infokanan);
        View layout = vw.findViewById(R.id.parentlist);
        HashMap<String, String> listHashMap=(HashMap<String, String>) items.get(position);
        idval.setText(listHashMap.get("iddata"));
        infokiri.setText(listHashMap.get("setkiri"));
        infokanan.setText(listHashMap.get("setkanan"));
        // Every branch sets the right text's color, because a recycled row would otherwise keep
        // the color of the row it showed before.
        if("klaimreff".equals(listHashMap.get("iddata"))){
            infokanan.setTextColor(ContextCompat.getColor(activity, R.color.warnatextstatusproses));
            infokanan.setText(R.string.klaimreferral);
        } else if("statusakun".equals(listHashMap.get("iddata"))){
            if ("-".equals(listHashMap.get("colortext"))) {
                infokanan.setTextColor(ContextCompat.getColor(activity, R.color.warnatextkonten));
            } else if ("#19862e".equals(listHashMap.get("colortext"))) {
                infokanan.setTextColor(ContextCompat.getColor(activity, R.color.warnatextstatussukses));
            } else if("#236ca6".equals(listHashMap.get("colortext"))) {
                infokanan.setTextColor(ContextCompat.getColor(activity, R.color.warnatextstatusproses));
            } else if("#b53939".equals(listHashMap.get("colortext"))) {
                infokanan.setTextColor(ContextCompat.getColor(activity, R.color.warnatextstatusgagal));
            } else{
                // Any other value goes to Color.parseColor, which throws on a string it cannot
                // parse.
                infokanan.setTextColor(Color.parseColor(listHashMap.get("colortext")));
            }
        } else {
            infokanan.setTextColor(ContextCompat.getColor(activity, R.color.warnatextkonten));
        }


        // Position 0 gets bgrow2, position 1 gets bgrow, and so on by parity.
        if (isAlternateRow(position)) {
            rowBackground = R.drawable.bgrow;
        } else {
            rowBackground = R.drawable.bgrow2;
        }
        layout.setBackgroundResource(rowBackground);

        return vw;
    }
}
