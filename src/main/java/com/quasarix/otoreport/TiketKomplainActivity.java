/*
 * Shows the member's tickets as a paged list, with search, refresh and a dialog for adding a
 * ticket. The first page is requested once the view model delivers a profile with a non-empty
 * member id. loadTickets sends each request with a ListCallback, which passes successful replies
 * back through resultListener to onSuccess. onSuccess replaces the rows for a first page or
 * appends later ones, and adds a "show more" row that asks for the next offset. submitTicket sends
 * a ticket with a SubmitCallback, whose success dialog reloads using lastSearch, lastFilter and
 * lastFilterExtra.
 */
package com.quasarix.otoreport;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.EdgeToEdge;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.ViewModelProvider;

import com.quasarix.otoreport.library.CipherHelper;
import com.quasarix.otoreport.library.DialogHelper;
import com.quasarix.otoreport.library.GlobalVariables;
import com.quasarix.otoreport.library.UserProfile;
import com.quasarix.otoreport.network.Api;
import com.otoreport.appsaveplus.R;

import java.util.ArrayList;
import java.util.HashMap;

import base.BaseActivity;
import app.report.request.ListRequest;
import app.report.request.TicketSender;
import app.ui.ResponseCallback;
import ui.ResultAdapter;
import app.ui.WalletViewModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TiketKomplainActivity extends BaseActivity implements ResponseCallback {
    /**
     * The application context cast to GlobalVariables. It records this screen as the current
     * activity and sets the back-to-main flag before MainActivity is started.
     */
    GlobalVariables globalVariables;
    private ListView listView;
    private ResultAdapter adapter;
    /**
     * Each row is a HashMap of ticket fields. The list is replaced on a first page and appended to
     * for later pages, and may end with a "showmore" placeholder row.
     */
    private ArrayList resultItems;
    WalletViewModel viewModel;
    private SearchableInfo searchableInfo;
    /**
     * Read from "0110" of each list reply. It decides whether a reply starts a new list (20 or
     * fewer), and it is sent as the offset of the next page.
     */
    private int totalCount=0;
    /**
     * The totalCount at the last "show more" tap, compared on the next tap before the placeholder
     * row is removed.
     */
    private int shownCount=0;
    private String backTarget="";
    private UserProfile session=new UserProfile();
    /**
     * Makes the profile observer start the first load only once, however many profile updates
     * arrive.
     */
    private boolean searchSubmitted=false;
    /**
     * Query values of the latest request, reused by refresh and by SubmitCallback's reload.
     */
    String lastSearch,lastFilter,lastFilterExtra;
    ResponseCallback resultListener=null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Edge-to-edge is enabled only from API 35 and before super.onCreate; the inset listener
        // at the end, under the same check, supplies the padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            EdgeToEdge.enable(this);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tiket_komplain);
        Window window = getWindow();
        final TiketKomplainActivity thisActivity = this;

        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        // Load the searchable configuration in the background
        new Thread(() -> searchableInfo = ((SearchManager) getSystemService(Context.SEARCH_SERVICE)).getSearchableInfo(getComponentName())).start();

        //untuk mengambil variabel global
        globalVariables = (GlobalVariables) getApplicationContext();
        //aktifkan activity ini
        globalVariables.setCurrentActivity(this);
        toolbar.setNavigationIcon(R.mipmap.ic_home_white);

        toolbar.setNavigationOnClickListener(v -> {

            globalVariables.setBackToMain(true);

            Intent activityintent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(activityintent);
        });




        listView = findViewById(R.id.list);
        LinearLayout layoututama=findViewById(R.id.layoututama);
        // Touches on the layout hide the keyboard. Returning false leaves the touch unconsumed, so
        // child views still receive it.
        thisActivity.findViewById(R.id.layoutTiketKomplain).setOnTouchListener((v, event) -> {

            InputMethodManager imn = (InputMethodManager) thisActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imn.hideSoftInputFromWindow(thisActivity.getWindow().getDecorView().getRootView().getWindowToken(), 0);
            return false;
        });


        resultItems = new ArrayList<>();
        // The adapter is not attached to listView here; onSuccess attaches a new one when a first
        // page arrives.
        adapter = new ResultAdapter(this, resultItems);

        shownCount=0;

        Intent intent = getIntent();
        if (intent!=null && intent.getStringExtra("back") != null) {
            if ("main".equals(intent.getStringExtra("back"))) {
                backTarget="main";
            }
        }
        // Get the intent, verify the action and get the query
        if(intent!=null && Intent.ACTION_SEARCH.equals(intent.getAction())) {
            searchSubmitted=false;
        }
        viewModel = new ViewModelProvider(this).get(WalletViewModel.class);
        // The first load waits for a profile with a member id, because loadTickets sends
        // session.getMemberId() with the request. A search intent starts with its query; otherwise
        // page one loads with an empty search and no filters.
        viewModel.getUserInfoLive().observe(this, userProfile -> {

            session=(UserProfile) userProfile;

            if(!session.getMemberId().isEmpty()) {

                if(!searchSubmitted) {
                    searchSubmitted=true;
                    if (intent != null && Intent.ACTION_SEARCH.equals(intent.getAction())) {
                        String query = intent.getStringExtra(SearchManager.QUERY);
                        if(query!=null){
                            searchTickets(query);
                        }
                    } else {
                        Log.e("exxxx","call 1");
                        loadTickets("0", "", "", "");
                    }
                }
            }

        });

        resultListener=this;

        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Handle the back button event
                if("main".equals(backTarget)) {
                    globalVariables.setBackToMain(true);
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(intent);


                }else {

                    // Disabling this callback before re-dispatching lets the dispatcher's next
                    // handler run instead of calling this method again. Re-enabling it keeps Back
                    // intercepted if the activity stays.
                    setEnabled(false);

                    TiketKomplainActivity.this.getOnBackPressedDispatcher().onBackPressed();
                    setEnabled(true);
                }
            }
        };
        getOnBackPressedDispatcher().addCallback(this, callback);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM && layoututama!=null) {
            WindowCompat.setDecorFitsSystemWindows(window, false);

            ViewCompat.setOnApplyWindowInsetsListener(layoututama, (v, windowInsets) -> {


                Insets insets = windowInsets.getInsets(
                        WindowInsetsCompat.Type.systemBars() |
                                WindowInsetsCompat.Type.displayCutout());

                Configuration config = getResources().getConfiguration();

                if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // Apply landscape insets
                    int horizontalPadding = Math.max(insets.left, insets.right);
                    v.setPadding(horizontalPadding, 0, horizontalPadding, 0);
                    toolbar.setPadding(horizontalPadding, 0, horizontalPadding, 0);


                } else {
                    // Apply portrait insets


                    v.setPadding(0,0,0,insets.bottom);

                    // The toolbar padding is reset, so padding applied in landscape does not
                    // remain after rotating to portrait.
                    toolbar.setPadding(0,0,0,0);
                }

                // Returning CONSUMED stops the insets from reaching child views, so they are not
                // padded a second time.
                return WindowInsetsCompat.CONSUMED;
            });
        }

    }


    private void showAddTicketDialog() {
        // Buat instance AlertDialog.Builder dengan konteks yang sesuai

        AlertDialog.Builder builder = new AlertDialog.Builder(TiketKomplainActivity.this);
        // The view is set on the created dialog before show() is called.
        final AlertDialog dialog = builder.create();
        // Inflate layout dialog
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_tiket_komplain_judul, null);
        final TiketKomplainActivity thisActivity = this;

        dialogView.findViewById(R.id.dialogtiketkomplain).setOnTouchListener((v, event) -> {

            if(dialog.getWindow()!=null) {
                InputMethodManager imn = (InputMethodManager) thisActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                imn.hideSoftInputFromWindow(dialog.getWindow().getDecorView().getRootView().getWindowToken(), 0);
            }
            return false;
        });

        // Inisialisasi komponen-komponen UI
        final EditText inputisi = dialogView.findViewById(R.id.setisipesan);
        final EditText inputjudul = dialogView.findViewById(R.id.setjudul);
        Button btnCancel =  dialogView.findViewById(R.id.btnCancel);
        Button btnSubmit =  dialogView.findViewById(R.id.btnSubmit);

        // Tambahkan listener ke tombol Cancel
        btnCancel.setOnClickListener(view -> dialog.dismiss());

        // Tambahkan listener ke tombol Submit
        btnSubmit.setOnClickListener(view -> {
            // Kirim tiket baru ke server
            String isi = inputisi.getText().toString();
            String judul = inputjudul.getText().toString();
            // The dialog closes before the request goes out; SubmitCallback reports the outcome in
            // its own dialog.
            dialog.dismiss();
            submitTicket("", "", judul, isi);
        });

        dialog.setView(dialogView);

        // Tampilkan dialog
        dialog.show();
    }

    private void searchTickets(String query) {

        // Kirim permintaan ke server dengan filter pencarian
        if(!query.isEmpty()) {
            // The query is prefixed with "judul=", so "wifi" becomes "judul=wifi", loaded from
            // offset "0" with empty filters; an empty query sends nothing.
            loadTickets("0", "judul=" + query, "", "");
        }
    }


    /**
     * Stores the query values first so that refresh and SubmitCallback can repeat them. It then
     * sends offset, search, filter and filterextra, in that order, with list code 1 and the
     * session's member id. The new ListCallback carries the same values back to onSuccess.
     */
    public void loadTickets(String offset,String search,String filter,String filterextra){
        lastSearch=search;
        lastFilter=filter;
        lastFilterExtra=filterextra;
        ArrayList listdata=new ArrayList<>();
        listdata.add(offset);
        listdata.add(search);
        listdata.add(filter);
        listdata.add(filterextra);
        int listcode=1;
        ListRequest.sendListRequest(TiketKomplainActivity.this, session.getMemberId(), "tktkomplain",listdata,listcode ,new ListCallback(this,search,filter,filterextra));
    }


    public void submitTicket(String number,String status,String judul,String isi){

        // Uses the session's current member id; SubmitCallback shows the result and, on success,
        // reloads from offset "0".
        TicketSender.sendTicketStatus(TiketKomplainActivity.this, session.getMemberId(), number, judul, isi, status, new SubmitCallback(this));
    }

    @Override
    public void onSuccess(JSONObject response,final String lastsearch, final String lastfilter, final String lastfilterextra) {
        // Di sini, Anda dapat menggunakan hasil respons dari API
        CipherHelper cipherhelper=new CipherHelper();
        int total=0;
        try{
            DialogHelper dh=new DialogHelper();
            // A reply counts only when DialogHelper.isJsonArray accepts "0101" and "1001" is above
            // 0; otherwise the else branch clears the list.
            if (dh.isJsonArray(response.getString("0101")) && response.getInt("1001")>0) {
                String displaytotal = response.getString("0111");
                String displayfrom = response.getString("1110");
                total = response.getInt("1001");
                // totalCount is sent as the next offset, and total is the bound it is compared
                // with to decide on a "show more" row.
                totalCount = response.getInt("0110");

                // A totalCount of 20 or less is treated as a first page: rows, adapter and
                // shownCount are replaced, and the new adapter is attached at the end. Larger
                // values append to the rows already shown.
                if(totalCount<=20) {
                    resultItems=new ArrayList<>();
                    adapter=new ResultAdapter(TiketKomplainActivity.this,resultItems);
                    shownCount=0;
                }
                JSONArray data = response.getJSONArray("0101");
                if (data.length() > 0) {
                    TextView tvHasilCari = findViewById(R.id.hasilpencarian);
                    tvHasilCari.setText(getString(R.string.menampilkan) + " " + displayfrom + " " + getString(R.string.dari) + " " + displaytotal + " " + getString(R.string.data));

                    for (int i=0; i<data.length();i++)
                    {
                        JSONObject objekdata = data.getJSONObject(i);

                        HashMap map = new HashMap();
                        map.put("iddata", objekdata.getString("id"));
                        map.put("notiket", objekdata.getString("idtiket"));
                        map.put("idtiketcp", objekdata.getString("idtiketcp"));
                        map.put("judul", objekdata.getString("judul"));
                        map.put("isipesan", objekdata.getString("pesan"));
                        map.put("waktu", objekdata.getString("tgldata"));
                        map.put("dibaca", objekdata.getString("dibaca"));
                        map.put("status", objekdata.getString("status"));
                        resultItems.add(map);
                    }

                } else {
                    TextView tvHasilCari = findViewById(R.id.hasilpencarian);
                    tvHasilCari.setText(getString(R.string.nodata));
                }
            }else{
                // Resetting totalCount to 0 means no "show more" row is added, and the empty
                // adapter is attached below, which clears the list.
                resultItems=new ArrayList<>();
                adapter=new ResultAdapter(TiketKomplainActivity.this,resultItems);
                totalCount=0;
                TextView tvHasilCari = findViewById(R.id.hasilpencarian);
                tvHasilCari.setText(getString(R.string.nodata));
            }

        } catch (JSONException e) {
            // After a JSONException the steps below still run with whatever state was reached.
            Log.e("exxx", "Gagal error", e);
        }

        // For example, total 45 and totalCount 20 add the row, and tapping it requests offset
        // "20". A reply with totalCount 40 appends rows and adds the row again; at 45 the row is
        // no longer added.
        if(totalCount>0 && totalCount<total){
            HashMap show=new HashMap();
            show.put("iddata","showmore");
            show.put("notiket","");
            show.put("idtiketcp","");
            show.put("judul","");
            show.put("isipesan","");
            show.put("waktu","");
            show.put("unread","");
            show.put("status", "");
            resultItems.add(show);
        }

        adapter.notifyDataSetChanged();
        final TiketKomplainActivity thisActivity = this;
        // The listener is replaced on every reply, so "show more" reuses the query values this
        // reply was requested with.
        listView.setOnItemClickListener((parent, v, position, id) -> {

            InputMethodManager imn = (InputMethodManager) thisActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imn.hideSoftInputFromWindow(getWindow().getDecorView().getRootView().getWindowToken(), 0);

            HashMap dataObjek = (HashMap) resultItems.get(position);

            String kodedata = (String) dataObjek.get("iddata");
            String status = (String) dataObjek.get("status");

            if("showmore".equals(kodedata)){
                loadTickets(Integer.toString(totalCount),lastsearch,lastfilter,lastfilterextra);
                // The next page is requested before the placeholder is removed. It is removed only
                // when totalCount differs from the value saved at the previous tap, and that value
                // is then updated.
                if(shownCount!=totalCount){
                    resultItems.remove(position);
                }
                shownCount=totalCount;
                adapter.notifyDataSetChanged();
            }else{

                Intent activityIntent = new Intent(getApplicationContext(), TiketKomplainDetailActivity.class);
                activityIntent.putExtra("kodedata", kodedata);
                activityIntent.putExtra("status", status);

                startActivity(activityIntent);
            }
        });

        if(totalCount<=20) {
            // Appended pages keep the adapter that is already attached, which notifyDataSetChanged
            // above has refreshed.
            listView.setAdapter(adapter);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.

        getMenuInflater().inflate(R.menu.menutiketkomplain, menu);
        MenuItem searchItem = menu.findItem(R.id.search);

        SearchView searchView= (SearchView) searchItem.getActionView();
        if (searchView != null) {
            searchView.setMaxWidth(Integer.MAX_VALUE);
            final EditText editText = searchView.findViewById(androidx.appcompat.R.id.search_src_text);
            editText.setHintTextColor(ContextCompat.getColor(this, R.color.warnanamaaplikasi));
            editText.setTextColor(ContextCompat.getColor(this, R.color.warnanamaaplikasi));
            // Stops the keyboard from opening a full-screen edit field, which matters most in
            // landscape.
            editText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);

            ImageView closeButton = searchView.findViewById(androidx.appcompat.R.id.search_close_btn);
            // Clears and collapses the search view without reloading, so the results of the last
            // search stay on screen.
            closeButton.setOnClickListener(view -> {
                EditText editText1 = findViewById(androidx.appcompat.R.id.search_src_text);
                editText1.setText("");

                // Clear the query
                searchView.setQuery("", false);

                // Collapse the search view
                searchView.onActionViewCollapsed();

            });

            //set the searchable configuration to our searchview
            if (searchableInfo != null) {
                searchView.setSearchableInfo(searchableInfo);

            } else {
                SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
                // The background lookup started in onCreate may not have finished yet; in that
                // case the info is fetched here on the UI thread.
                searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

            }
            searchView.setQueryHint(getString(R.string.search));
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    if(query!=null){
                        searchTickets(query);
                    }

                    // Returning true marks the submit as handled, so SearchView does not also
                    // launch its own search intent.
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    return false;
                }
            });
            searchView.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);

        }

        return true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.refresh) {
            // Pending Api requests are cancelled before page one is reloaded with the last query
            // values.
            Api.cancel();
            loadTickets("0", lastSearch, lastFilter, lastFilterExtra);
            return true;

        }else if (item.getItemId() == R.id.tambahdata) {
            showAddTicketDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on every resume, not only in onCreate, so the global current activity points back
        // here whenever this screen returns.
        globalVariables.setCurrentActivity(this);
    }
}
