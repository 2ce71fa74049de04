/*
 * Handles the response to a recycler banner request on the UI thread. It fills the RecyclerView
 * with a BannerRecyclerAdapter, a layout manager chosen by type, and a BannerSnapHelper. It then
 * posts a one-step scroll after 500 ms on the fragment's handler and, when autoScroll is set,
 * starts scheduleRecyclerScroll. Responses that carry dialog fields instead go through the same
 * three-case parsing as BannerLoadCallback: a store-update dialog, or a dialog for a "0001" value
 * of "04" that starts MainActivity with the logout extra.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quasarix.otoreport.MainActivity;
import com.quasarix.otoreport.library.BannerSnapHelper;
import com.quasarix.otoreport.library.CenterZoomLayoutManager;
import com.quasarix.otoreport.library.CipherHelper;
import com.quasarix.otoreport.library.DialogHelper;
import com.quasarix.otoreport.network.Api;
import com.quasarix.otoreport.network.ApiCallback;
import com.otoreport.appsaveplus.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the arguments of one loadRecyclerBanners call. type is the style string, which
 * onViewCreated passes as "3".
 */
class BannerRecyclerCallback implements ApiCallback {
    final BannerFragment fragment;
    final String type;
    final int itemWidth;
    /**
     * A boxed Boolean that is unboxed at the autoScroll check, so it must not be null.
     */
    final Boolean autoScroll;
    final RecyclerView recycler;
    final int scrollDelay;

    BannerRecyclerCallback(BannerFragment fragment, String type, int itemWidth, Boolean autoScroll,
                           RecyclerView recycler, int scrollDelay) {
        this.fragment = fragment;
        this.type = type;
        this.itemWidth = itemWidth;
        this.autoScroll = autoScroll;
        this.recycler = recycler;
        this.scrollDelay = scrollDelay;
    }

    /**
     * An error only resets the Api error flag and leaves the list as it is.
     */
    @Override public void onError(String message) { Api.resetErrorDelivered(); }

    @Override
    public void onSuccess(JSONObject result) {
        // The reset happens before the isAdded check, so it runs even when the response is then
        // discarded.
        Api.resetErrorDelivered();
        // The outer try covers the isAdded() check and the post. The posted block runs later, so its
        // own try handles failures there.
        try {
        BannerRecyclerCallback callback = this;
        // If the fragment is no longer added, nothing is posted and the response is dropped.
        if (callback.fragment.isAdded()) {
            callback.fragment.requireActivity().runOnUiThread(() -> {
                CipherHelper cipherHelper = new CipherHelper();
                try {

                    // Same rule as BannerLoadCallback: banners need "0001" set, "0102" null or
                    // absent, and "1001" above 0.
                    if (result != null && !result.isNull("0001") && result.isNull("0102")) {
                        if (new DialogHelper().isJsonArray(result.getString("0101"))) {
                            int total = result.getInt("1001");
                            if (total > 0) {
                                ArrayList<HashMap<String, String>> banners = new ArrayList<>();
                                JSONArray array = result.getJSONArray("0101");
                                if (array.length() > 0) {
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject obj = array.getJSONObject(i);
                                        HashMap<String, String> map = new HashMap<>();
                                        map.put("gambar", obj.getString("gambar"));
                                        map.put("jenis", obj.getString("jenis"));
                                        map.put("link", obj.getString("linkweb"));
                                        banners.add(map);
                                    }
                                }

                                BannerRecyclerAdapter adapter;
                                LinearLayoutManager layoutManager;
                                // Type "2" gets the item_snap_banner layout with a plain
                                // horizontal LinearLayoutManager. Any other value, including "3",
                                // gets the no-margins layout with CenterZoomLayoutManager.
                                if ("2".equals(callback.type)) {
                                    adapter = new BannerRecyclerAdapter(callback.fragment.requireActivity(), banners, R.layout.item_snap_banner,
                                            callback.itemWidth, callback.fragment.viewModel, callback.autoScroll);
                                    layoutManager = new LinearLayoutManager(callback.fragment.requireActivity(), LinearLayoutManager.HORIZONTAL, false);
                                } else {
                                    adapter = new BannerRecyclerAdapter(callback.fragment.requireActivity(), banners, R.layout.item_snap_banner_no_margins,
                                            callback.itemWidth, callback.fragment.viewModel, callback.autoScroll);
                                    layoutManager = new CenterZoomLayoutManager(callback.fragment.requireActivity(), LinearLayoutManager.HORIZONTAL, false);
                                }

                                // The adapter and manager are built before this null check, so a
                                // null recycler simply discards them.
                                if (callback.recycler != null) {
                                    callback.recycler.setLayoutManager(layoutManager);
                                    callback.recycler.setAdapter(adapter);
                                    new BannerSnapHelper().attachToRecyclerView(callback.recycler);
                                    // The 500 ms delay gives the list time to lay out before
                                    // findFirstVisibleItemPosition is read. With 3 items, a first
                                    // visible position of 0 or 1 steps forward and 2 returns to 0.
                                    // This step runs whether or not autoScroll is set and does not
                                    // check the resumed flag.
                                    callback.fragment.handler.postDelayed(() -> {
                                        if (callback.recycler.getLayoutManager() != null) {
                                            LinearLayoutManager lm = (LinearLayoutManager) callback.recycler.getLayoutManager();
                                            int current = lm.findFirstVisibleItemPosition();
                                            if (current < adapter.getItemCount() - 1) {
                                                lm.smoothScrollToPosition(callback.recycler, new RecyclerView.State(), current + 1);
                                            } else if (current == adapter.getItemCount() - 1) {
                                                lm.smoothScrollToPosition(callback.recycler, new RecyclerView.State(), 0);
                                            }
                                        }
                                    }, 500);

                                    // The loop's first tick comes scrollDelay after this point:
                                    // 5000 ms from onViewCreated, which is 4500 ms after the 500
                                    // ms step.
                                    if (callback.autoScroll) {
                                        callback.fragment.scheduleRecyclerScroll(callback.scrollDelay, adapter, callback.recycler);
                                    }
                                }
                            }
                        }
                    } else if (result != null && !result.isNull("0101") && !result.isNull("0102") && !result.isNull("0103")) {
                        // Decrypts "0101", "0102" and "0103" into title, message and button text
                        // for a dialog whose button opens the app's store listing.
                        String title = new String(cipherHelper.decrypt(result.getString("0101"), ""));
                        String message = new String(cipherHelper.decrypt(result.getString("0102"), ""));
                        String updateText = new String(cipherHelper.decrypt(result.getString("0103"), ""));

                        DialogHelper.showDialog(callback.fragment.requireActivity(), title, message, updateText, () -> {
                            String appPackageName = callback.fragment.requireActivity().getPackageName(); // Mendapatkan nama paket aplikasi saat ini
                            try {
                                // Coba membuka URL Play Store melalui aplikasi Play Store (market)
                                callback.fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                            } catch (ActivityNotFoundException anfe) {
                                // Jika Play Store tidak ditemukan, gunakan browser standar
                                callback.fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                            }
                        }, true);
                    } else if (result != null && !result.isNull("0001") && !result.isNull("0101") && !result.isNull("0102")) {
                        // Only "04" in "0001" produces the dialog leading to MainActivity with the
                        // "logout" extra. Any other value drops the response.
                        if ("04".equals(result.getString("0001"))) {
                            String title = new String(cipherHelper.decrypt(result.getString("0101"), ""));
                            String message = new String(cipherHelper.decrypt(result.getString("0102"), ""));
                            DialogHelper.showDialog(callback.fragment.requireActivity(), title, message, callback.fragment.getString(R.string.ok), () -> {
                                Intent intent = new Intent(callback.fragment.requireActivity(), MainActivity.class);
                                intent.putExtra("logout", true);
                                callback.fragment.startActivity(intent);
                            }, true);
                        }
                    }
                } catch (Exception ex) {
                    // A failure while parsing or building views is logged, and the remaining steps
                    // of the posted block are skipped.
                    Log.e("exxx", "Gagal error", ex);
                }
            });
        }
        } catch (Exception ex) {
            Log.e("exxx", "Gagal error", ex);
        }
    }
}
