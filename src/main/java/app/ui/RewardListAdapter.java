/*
 * Adapts a list of maps into listtukarpoin_row rows, filling the iddata, kode, nama and poin texts
 * and loading each row's gambar image through Glide.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quasarix.otoreport.library.setting;
import com.otoreport.appsaveplus.R;

import app.image.ImageTransform;

import java.util.ArrayList;
import java.util.HashMap;

public class RewardListAdapter extends BaseAdapter {

    private final Activity activity;
    private final ArrayList items;
    private LayoutInflater inflater = null;
    setting settings;

    public RewardListAdapter(Activity a, ArrayList d) {
        activity = a;
        items = d;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        settings = new setting(a.getApplicationContext());
    }

    public int getCount() {
        return items.size();
    }

    /**
     * Returns the position itself, not the row's map.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View v, ViewGroup parent) {
        View vi = v;
        // A recycled row is reused and a new one is inflated only when none is passed in; every
        // text and the image are rewritten below, so no stale values remain.
        if(v == null) vi = inflater.inflate(R.layout.listtukarpoin_row, null);
        TextView id = vi.findViewById(R.id.iddata);
        TextView kodehadiah = vi.findViewById(R.id.kodehadiah);
        TextView namahadiah = vi.findViewById(R.id.namahadiah);
        TextView poinhadiah = vi.findViewById(R.id.poinhadiah);
        ImageView thumb_image = vi.findViewById(R.id.gambarhadiah);

        // Each item must be a HashMap<String, String>; a missing key yields null, which setText
        // shows as empty.
        HashMap<String, String> datatrx = (HashMap<String, String>)items.get(position);
        id.setText(datatrx.get("iddata"));
        kodehadiah.setText(datatrx.get("kode"));
        namahadiah.setText(datatrx.get("nama"));
        poinhadiah.setText(datatrx.get("poin"));

        // Example: gambar "a.png" gives setting.baseUrl + "images/hadiah/a.png"; a missing gambar
        // appends the text "null".
        String imageUrl = setting.baseUrl + "images/hadiah/"+datatrx.get("gambar");
        thumb_image.setScaleType(ImageView.ScaleType.FIT_XY);
        // Uses the application context, so the load is not tied to the activity's lifecycle;
        // ImageTransform is applied before the image is shown.
        Glide.with(activity.getApplicationContext())
                .load(imageUrl)
                .apply(new ImageTransform())
                .into(thumb_image);//set image using glide
        return vi;
    }
}
