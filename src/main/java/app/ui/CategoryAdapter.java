/*
 * Backs a searchable list of category rows, each a String-to-String map with keys such as itemId,
 * nama, keterangan, gambar and baru. The full list is kept in items, and filteredItems is what the
 * list shows. CategoryFilter builds a subset from items, and publishResults swaps it into
 * filteredItems before notifyDataSetChanged, so getCount, getItem and getView all read the current
 * subset. getView fills a recycled or new row, alternates backgrounds by position parity, loads
 * the picture through Glide from a URL or a mipmap resource, and shows a badge when baru is 1.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.Glide;
import com.otoreport.appsaveplus.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class CategoryAdapter extends BaseAdapter implements Filterable {

	private final Activity activity;
	private final ArrayList items; // harus disimpan agar bisa filter ulang kapanpun
	/**
	 * Starts as the same list object as items. After filtering it refers to the list published by
	 * CategoryFilter, so positions here are not positions in items.
	 */
	private ArrayList filteredItems;
	private CategoryFilter filter;
	private LayoutInflater inflater=null;

	/**
	 * Reads from filteredItems, so position 0 is the first match of the current filter, not the
	 * first entry of the full list.
	 */
	public HashMap<String, String> getItem(int position) {
		return (HashMap<String, String>) filteredItems.get(position);
	}

	public CategoryAdapter(Activity a, ArrayList itemlist) {
		this.activity = a;
		this.items     = itemlist;
		this.filteredItems = itemlist;
		inflater = (LayoutInflater)this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Creates the single CategoryFilter up front; every later getFilter call returns this same
		// instance.
		getFilter();
	}
	
	/**
	 * Tests the lowest bit: position 3 gives 3 & 1 = 1, so it is odd and gets bgrow2; position 4
	 * gives 0 and gets bgrow.
	 */
	boolean isOddRow(int position) {
		return ((position & 1) != 0);
	}
	
	public int getCount() {
		return filteredItems.size();
	}

	@Override
	public Filter getFilter() {
		if (filter == null){
			filter = new CategoryFilter();
		}

		return filter;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View vi, ViewGroup params) {
		View vw = vi;
		// A new row is inflated only when the list passes no recycled view. Otherwise a reused row
		// arrives with an earlier item's state, so each branch below must set every view it
		// touches.
		if(vi==null) vw = inflater.inflate(R.layout.kategorilist_row, null);

		TextView iddata = vw.findViewById(R.id.iddata); 			// id
		TextView provider = vw.findViewById(R.id.provider); 	// nama
		TextView keterangan = vw.findViewById(R.id.keterangan);
		ImageView gambarprovider = vw.findViewById(R.id.gambarprovider);
		ImageView imagebaru = vw.findViewById(R.id.imagebaru);

		View parentlist = vw.findViewById(R.id.parentlist); // baris

		HashMap<String,String> item = (HashMap<String, String>) getItem(position);

		iddata.setText(item.get("itemId"));
		provider.setText(item.get("nama"));
		keterangan.setText(item.get("keterangan"));

		if(isOddRow(position))
			parentlist.setBackgroundResource(R.drawable.bgrow2);
		else
			parentlist.setBackgroundResource(R.drawable.bgrow);

		// set gambar provider
		if(gambarprovider!=null) {
			// Density converts the 70 dp height to pixels: at density 2.0 the image is 70 * 2.0 =
			// 140 px tall.
			float scale = activity.getApplicationContext().getResources().getDisplayMetrics().density;
			int ukuraningambar = 70; // dp
			if(item.get("gambar")!=null && !"".equals(item.get("gambar"))) {
				gambarprovider.getLayoutParams().height = (int) (ukuraningambar * scale);
				// Any value containing "http" in any case is loaded by Glide as a URL, as it was
				// sent: paths and queries can be case-sensitive.
				if (Objects.requireNonNull(item.get("gambar")).toLowerCase().contains("http")) {
					String gambarayem = Objects.requireNonNull(item.get("gambar"));
					Glide.with(activity.getApplicationContext()).load(gambarayem).into(gambarprovider);
				} else {
					// gambar lokal diambil dari mipmap
					Resources res = activity.getApplicationContext().getResources();
					// Any value without http is taken as a mipmap resource name, lowercased;
					// getIdentifier returns 0 when no such resource exists in this package.
					final int resourceId = res.getIdentifier(Objects.requireNonNull(item.get("gambar")).toLowerCase(), "mipmap",
							activity.getApplicationContext().getPackageName());
					if (resourceId != 0) {
						Drawable drawableimage = null;
						// A missing drawable is logged, and drawableimage stays null.
						try {
							drawableimage = ResourcesCompat.getDrawable(activity.getApplicationContext().getResources(), resourceId, activity.getApplicationContext().getTheme());
						} catch (Resources.NotFoundException nfde) {
							Log.e("exxx", "Drawable not found", nfde);
						}
						Glide.with(activity
								.getApplicationContext())
								.load(drawableimage)
								.fitCenter()
								.into(gambarprovider);
					} else {
						// Clearing drops any image a recycled row still shows from an earlier
						// item.
						Glide.with(activity.getApplicationContext())
								.clear(gambarprovider);
					}
				}
			}  else {
				// An empty or absent gambar also clears the image, for the same recycled-row
				// reason.
				Glide.with(activity.getApplicationContext()).clear(gambarprovider);

			}
		}

		// tampilkan gambar new (baru)
		if("1".equals(item.get("baru"))) {
			imagebaru.setVisibility(View.VISIBLE);
		} else {
			imagebaru.setVisibility(View.GONE);
		}
		
		return vw;
		
	}

	/**
	 * As android.widget.Filter does, performFiltering runs off the UI thread and publishResults
	 * runs on it; only publishResults changes adapter state.
	 */
	private class CategoryFilter extends Filter{

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			FilterResults result = new FilterResults();
			// A null or empty constraint restores the whole list; otherwise matching is a
			// case-insensitive substring test.
			if (constraint != null && constraint.length() > 0) {

				ArrayList<HashMap<String,String>> filterItems = new ArrayList<>();

				// yang di cari itu namanya sama keterangan
				for (Object objItem : items) {
					HashMap<String,String> item = (HashMap<String, String>) objItem;

					String itemName = item.get("nama");

					// nama is tried first and keterangan only when nama fails, so an item matching
					// both is added once; for example, constraint pul matches nama Pulsa. A null
					// in either checked key throws NullPointerException from requireNonNull.
					if (Objects.requireNonNull(itemName).toLowerCase().contains(constraint.toString().toLowerCase())) {
						filterItems.add(item);
					} else {
						String itemKeterangan = item.get("keterangan");
						if (Objects.requireNonNull(itemKeterangan).toLowerCase().contains(constraint.toString().toLowerCase())) {
							filterItems.add(item);
						}
					}
				}

				result.count = filterItems.size();
				result.values = filterItems;
			} else {
				// Returns the items object itself, so filteredItems becomes the full list again.
				result.count = items.size();
				result.values = items;
			}
			return result;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			filteredItems = (ArrayList) results.values;
			notifyDataSetChanged();
		}

	}

}
