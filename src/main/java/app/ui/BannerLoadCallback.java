/*
 * Handles the response to the pager banner request on the UI thread, trying three cases in order.
 * The first builds a list of image, kind and link maps from the "0101" array, installs a
 * BannerPagerAdapter, adds dots and a page listener when an indicator layout was given, and starts
 * the slide loop. The second shows a dialog built from three values decrypted with CipherHelper,
 * whose button opens the app's store listing. The third shows a dialog, for a "0001" value of "04"
 * only, whose button starts MainActivity with the logout extra. Any exception inside the posted
 * block is logged.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.quasarix.otoreport.MainActivity;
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
 * Holds the arguments of one loadPagerBanners call until its response arrives. itemWidth is the
 * image width passed there, 180 from onViewCreated.
 */
class BannerLoadCallback implements ApiCallback {
    final BannerFragment fragment;
    final ViewPager pager;
    final int itemWidth;
    final LinearLayout indicators;
    final int slideDelay;

    BannerLoadCallback(BannerFragment fragment, ViewPager pager, int itemWidth, LinearLayout indicators, int slideDelay) {
        this.fragment = fragment;
        this.pager = pager;
        this.itemWidth = itemWidth;
        this.indicators = indicators;
        this.slideDelay = slideDelay;
    }

    /**
     * An error only resets Api's error flag. The pager is left as it was and this code makes no
     * retry.
     */
    @Override public void onError(String message) { Api.resetErrorDelivered(); }

    @Override
    public void onSuccess(JSONObject result) {
        Api.resetErrorDelivered();
        BannerLoadCallback callback = this;
        // When isAdded() is false, the response is dropped after the reset above.
        if (callback.fragment.isAdded()) {
            // All view work is posted to the activity's UI thread, and runOnUiThread runs it at
            // once when already on that thread.
            callback.fragment.requireActivity().runOnUiThread(() -> {
                CipherHelper cipherHelper = new CipherHelper();
                try {
                    // First case: "0001" is present and "0102" is null or absent. isNull is true
                    // for both a missing key and a JSON null, so a response with a non-null "0102"
                    // never reaches the banner path.
                    if (result != null && !result.isNull("0001") && result.isNull("0102")) {
                        if (new DialogHelper().isJsonArray(result.getString("0101"))) {
                            // A "1001" count of 0 or less sets no adapter even if "0101" holds
                            // entries. The adapter is sized by the array length, not by this
                            // count.
                            int total = result.getInt("1001");
                            if (total > 0) {
                                ArrayList<HashMap<String, String>> banners = new ArrayList<>();
                                JSONArray array = result.getJSONArray("0101");
                                if (array.length() > 0) {
                                    for (int i = 0; i < array.length(); i++) {
                                        // Every entry needs "gambar", "jenis" and "linkweb". If a
                                        // key is missing the call throws, the catch below logs it,
                                        // and no adapter is set. The "linkweb" value is stored
                                        // under "link".
                                        JSONObject obj = array.getJSONObject(i);
                                        HashMap<String, String> map = new HashMap<>();
                                        map.put("gambar", obj.getString("gambar"));
                                        map.put("jenis", obj.getString("jenis"));
                                        map.put("link", obj.getString("linkweb"));
                                        banners.add(map);
                                    }
                                }

                                BannerPagerAdapter adapter;
                                // The adapter gets the fragment's shared SaldoViewModel. The pager
                                // restarts at page 0 whenever a response replaces its adapter.
                                if (callback.pager != null) {
                                    adapter = new BannerPagerAdapter(callback.fragment.requireActivity(), banners, callback.itemWidth, callback.fragment.viewModel);
                                    callback.pager.setAdapter(adapter);
                                    callback.pager.setCurrentItem(0);
                                    // onViewCreated passes null here, so for that request both the
                                    // dots and the page listener are skipped.
                                    if (callback.indicators != null) {
                                        callback.fragment.drawPageIndicators(callback.indicators, adapter.getCount(), 0, callback.pager);
                                        callback.pager.addOnPageChangeListener(new BannerPageListener(callback, callback.indicators, adapter, callback.pager));
                                    }

                                    // The slide loop starts only after the adapter is set, so its
                                    // first tick already sees adapter.getCount().
                                    callback.fragment.scheduleSlide(callback.slideDelay, callback.pager, adapter);
                                }
                            }
                        }
                    } else if (result != null && !result.isNull("0101") && !result.isNull("0102") && !result.isNull("0103")) {
                        // Second case: "0101", "0102" and "0103" are all non-null. They are
                        // decrypted into title, message and button text.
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
                        // Third case, reached when "0103" is null but "0001", "0101" and "0102"
                        // are not. Only a "0001" value of "04" shows the dialog; any other value
                        // drops the response.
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
                    // A JSON or decryption failure inside the posted block is logged here, and the
                    // remaining steps of the block are skipped.
                    Log.e("exxx", "Gagal error", ex);
                }
            });
        }
    }
}
