/*
 * Handles the server reply to a NewsFragment news request by writing straight into that fragment's
 * package-private fields. onSuccess reads the news array under "0101", the count gate "1001" and
 * the total under "0110". A total of 10 or fewer replaces the fragment's list and adapter and
 * attaches the adapter, while a larger total keeps both and appends to them. Each array element
 * becomes a string map added to fragment.items, and the no-data text is shown when nothing
 * arrives. The adapter's click handler either asks for more rows or opens the item's link.
 */
package app.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.quasarix.otoreport.DetailNews;
import com.quasarix.otoreport.WebViewActivity;
import com.quasarix.otoreport.library.DialogHelper;
import com.quasarix.otoreport.library.setting;
import com.quasarix.otoreport.network.Api;
import com.quasarix.otoreport.network.ApiCallback;
import com.otoreport.appsaveplus.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class NewsCallback implements ApiCallback {
    final NewsFragment fragment;

    NewsCallback(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject responseJson) {
        try {

            if (responseJson != null) {
                // A missing or JSON-null "0101" returns at once, leaving the current list, adapter
                // and no-data text untouched.
                if (responseJson.isNull("0101")) return;
                try {
                    boolean valid = new DialogHelper().isJsonArray(responseJson.getString("0101"));

                    // getInt throws JSONException when "1001" or "0110" is absent or not numeric;
                    // the catch below logs it, and the adapter refresh still runs.
                    if (valid && responseJson.getInt("1001") > 0) {
                        fragment.totalItems = responseJson.getInt("0110");
                        // Example: an "0110" of 8 starts a fresh list and adapter, while 25 keeps
                        // the existing ones, so the rows below are appended to what is already
                        // shown.
                        if (fragment.totalItems <= 10) {
                            fragment.items = new ArrayList<>();

                            fragment.adapter = new NewsListAdapter(fragment.getActivity(),
                                    fragment.items
                                    , (item, clickView, position) -> {
                                String id = ((TextView) clickView.findViewById(R.id.idnews)).getText().toString();
                                String link = ((HashMap<String, String>) fragment.items.get(position)).get("link");
                                // A row whose idnews text is "showmore" acts as a load-more
                                // control instead of opening an item.
                                if ("showmore".equals(id)) {
                                    String s = Integer.toString(fragment.totalItems);
                                    // Sends the request again; its reply is handled by a new
                                    // NewsCallback.
                                    fragment.requestData();

                                    // shownItems starts at 0, so the first tap removes the
                                    // show-more row at position and sets shownItems to the total;
                                    // with a total of 25, a second tap finds 25 equal to 25 and
                                    // removes nothing.
                                    if (fragment.shownItems != fragment.totalItems) {
                                        fragment.items.remove(position);
                                    }
                                    fragment.shownItems = fragment.totalItems;

                                    fragment.adapter.refresh();

                                } else {
                                    if (Integer.parseInt("14") >= 9) {
                                        // Opens the item's link, prefixed with setting.baseUrl, in
                                        // WebViewActivity under the "target" extra.
                                        Intent intent = new Intent(fragment.requireActivity(), WebViewActivity.class);
                                        intent.putExtra("target", setting.baseUrl + link);
                                        fragment.startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(fragment.requireActivity(), DetailNews.class);
                                        intent.putExtra("data", (Serializable) fragment.items.get(position));
                                        fragment.startActivity(intent);
                                    }
                                }

                            });

                        }

                        JSONArray jsonResponse = responseJson.getJSONArray("0101");
                        if (jsonResponse.length() > 0) {
                            // The no-data view is looked up in the activity, not in the fragment's
                            // own view, and may be absent, which is why it is null-checked.
                            TextView tv = fragment.requireActivity().findViewById(R.id.hasilpencarian);
                            if (tv != null) {
                                tv.setVisibility(View.GONE);
                            }
                            // getString throws JSONException for any missing field, which stops
                            // the loop; rows added before that point stay in the list.
                            for (int i = 0; i < jsonResponse.length(); i++) {
                                JSONObject jsonObj = jsonResponse.getJSONObject(i);

                                HashMap<String, String> map = new HashMap<>();
                                map.put("idnews", jsonObj.getString("id"));
                                map.put("img", jsonObj.getString("img"));
                                map.put("judul", jsonObj.getString("title"));
                                map.put("isi", jsonObj.getString("description"));
                                map.put("isicrop", jsonObj.getString("isicrop"));
                                map.put("tanggal", jsonObj.getString("entrydate"));
                                map.put("link", jsonObj.getString("link"));
                                fragment.items.add(map);
                            }

                        } else {
                            TextView tv = fragment.requireActivity().findViewById(R.id.hasilpencarian);
                            if (tv != null) {
                                tv.setText(fragment.requireActivity().getString(R.string.nodata));
                                tv.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // An invalid response, or a "1001" of zero or less, empties the list that
                        // the adapter shows and shows the no-data text.
                        fragment.items.clear();
                        TextView tv = fragment.requireActivity().findViewById(R.id.hasilpencarian);
                        if (tv != null) {
                            tv.setText(fragment.requireActivity().getString(R.string.nodata));
                            tv.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (JSONException ex) {
                    // Logs the error and falls through, so the adapter below is still refreshed
                    // with whatever rows were added.
                    Log.e("exxx", "Gagal error", ex);
                }
                if (fragment.adapter != null) {
                    fragment.adapter.refresh();
                    // A fresh adapter, which is built only for totals of 10 or fewer, is attached
                    // here; larger totals only refresh the adapter already attached. When the
                    // adapter is null, nothing is attached or refreshed.
                    if (fragment.totalItems <= 10) {
                        fragment.recyclerView.setAdapter(fragment.adapter);
                    }
                }
            }
        } catch (Exception ex) {
            // Catches what the inner block does not, such as the IllegalStateException that
            // requireActivity throws when the fragment is no longer attached to an activity.
            Log.e("exxx", "Gagal error", ex);
        }
    }

    @Override
    public void onError(String message) {
        // Errors only call Api.resetErrorDelivered; the list and the no-data text keep their
        // current contents.
        Api.resetErrorDelivered();
    }
}
