/*
 * Shows one complaint ticket's message thread and lets the user reply to it, reopen it or close
 * it. onCreate reads the ticket code and status from the intent and styles the title. Once the
 * view model reports a member id, it requests the first page. LoadTicketCallback hands each page
 * to handleDetailResponse, which queues a profile save and then calls onSuccess on the UI thread
 * to fill the list. Replies and menu actions go through submitAction; SubmitActionCallback returns
 * their results to handleActionResponse, which updates the title, chat box and menu. The message
 * list, its adapter, the first-row ids and the loaded counters are shared across these calls.
 */
package com.quasarix.otoreport;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;

import com.quasarix.otoreport.library.AppLockScreen;
import com.quasarix.otoreport.library.AsyncRunner;
import com.quasarix.otoreport.library.CipherHelper;
import com.quasarix.otoreport.library.DialogHelper;
import com.quasarix.otoreport.library.GlobalVariables;
import com.quasarix.otoreport.library.UserProfile;
import com.quasarix.otoreport.network.Api;
import com.otoreport.appsaveplus.R;

import base.BaseActivity;
import app.report.request.TicketSender;
import app.ui.MessageAdapter;
import app.ui.ResponseCallback;
import app.ui.WalletViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TiketKomplainDetailActivity extends BaseActivity implements ResponseCallback {
    /**
     * Main-thread handler that posts the delayed demo reply. Home, back and "show more" clear all
     * of its pending posts, so a queued reply can be dropped.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private Menu menuopsi; // Variabel untuk menyimpan referensi menu
    /**
     * Last reply typed in the chat box, or "" if none. submitAction sends it with every action,
     * including reopen and close.
     */
    private String teksjawaban = "";
    private WalletViewModel viewModel;
    /**
     * Rows are maps with the keys iddata, kode, tgl, pesan, jenis and status; index 0 is the top
     * of the list. Loaded rows are inserted at the top and local rows are appended at the bottom.
     */
    private ArrayList messages;
    private TextView JudulSection;
    private LinearLayout chat;
    /**
     * Both counters are set from "0110" on every page. A value of 10 or less marks the response as
     * a first page, and loadeddata is sent as the id when "show more" asks for the next page.
     */
    private int totalloadeddata = 0;
    private int loadeddata = 0;
    /**
     * Value of loadeddata at the previous "show more" click; it decides whether the clicked row is
     * removed.
     */
    private int prevlength = 0;
    /**
     * pengenal is the first-row id of the first page last applied to the list, and idpengenal is
     * the first-row id of the page being read. Both start at "0", so the first real page always
     * counts as changed.
     */
    private String pengenal = "0";
    private String idpengenal = "0";
    private String kodetiket = "";
    private String statuskomplain = "";
    private ListView listView;
    private MessageAdapter chatAdapter;
    private ResponseCallback callback = null;
    private GlobalVariables globalVariables;

    // Tetap gunakan variabel ini untuk menyimpan data user
    private UserProfile userData = new UserProfile();
    /**
     * Makes sure the initial load runs once, even though the LiveData observer can fire again.
     */
    private boolean sudahrequest = false;

    /**
     * Base title without the status suffix, kept so that handleActionResponse can rebuild the
     * title after a status change.
     */
    private String editedTitle = "";

    /**
     * Branches are tested in order. A response that has both "0001" and "saldo" takes the first
     * branch, so the update dialog, the "04" logout and the generic failure are reached only when
     * one of those keys is absent. status is the action that was submitted.
     */
    final void handleActionResponse(JSONObject response, String status) {
        try {
            CipherHelper helper = new CipherHelper();
            if (response != null && !response.isNull("0001") && !response.isNull("saldo")) {
                // The profile save is handed to AsyncRunner with an empty result handler, so the
                // UI updates below do not wait for it.
                AsyncRunner asyncRunner = new AsyncRunner();
                asyncRunner.execute(() -> {
                    viewModel.saveUserProfile(
                            response.getString("level"), response.getString("saldo"),
                            response.getString("saldoewallet"), response.getString("saldoewallet2"),
                            response.getString("saldoewallet3"), response.getString("saldoewallet4"),
                            response.getString("saldoewallet5"), response.getString("komisi"),
                            response.getString("poin"), response.getString("nama"),
                            response.getString("flashnews")
                    );
                    return null;
                }, result -> {});
                String resultCode = response.getString("0001");
                // Code "00" changes the screen only for reopen and tutup; a successful "reply"
                // leaves the title, chat box and menu as they are.
                if (resultCode.equals("00")) {
                    if ((status.equals("reopen"))) {
                        chat.setVisibility(View.VISIBLE);

                        // The span starts after " (" and stops before ")", so only the status word
                        // is coloured. Example: a title of 10 characters and a status of 4 give a
                        // 17-character text, and the span covers indexes 12 to 16 (end exclusive).
                        int titleLength = editedTitle.length();
                        String fullText = editedTitle + " (" + getApplicationContext().getString(R.string.statusopen) + ")";
                        int totalLength = fullText.length();

                        SpannableString spannableString = new SpannableString(fullText);
                        spannableString.setSpan(
                                new ForegroundColorSpan(getResources().getColor(R.color.warnatextstatussukses)),
                                titleLength + 2, totalLength - 1,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        );
                        spannableString.setSpan(
                                new StyleSpan(Typeface.NORMAL),
                                titleLength + 2, totalLength - 1,
                                0
                        );
                        JudulSection.setText(spannableString);

                        // Ids 1 and 2 are the items added in onCreateOptionsMenu. Here the reopen
                        // item is hidden and the close item is shown.
                        menuopsi.findItem(1).setVisible(false); // ID custom
                        menuopsi.findItem(2).setVisible(true); // ID custom
                    } else if (status.equals("tutup")) {
                        chat.setVisibility(View.GONE);

                        int titleLength = editedTitle.length();
                        String fullText = editedTitle + " (" + getApplicationContext().getString(R.string.statusclosed) + ")";
                        int totalLength = fullText.length();

                        SpannableString spannableString = new SpannableString(fullText);
                        spannableString.setSpan(
                                new ForegroundColorSpan(getResources().getColor(R.color.warnatextkonten)),
                                titleLength + 2, totalLength - 1,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        );
                        spannableString.setSpan(
                                new StyleSpan(Typeface.NORMAL),
                                titleLength + 2, totalLength - 1,
                                0
                        );
                        JudulSection.setText(spannableString);

                        menuopsi.findItem(1).setVisible(true); // ID custom
                        menuopsi.findItem(2).setVisible(false); // ID custom
                    }
                }

                // Code "01" builds a message from the decrypted "0101", falling back to
                // nointernet. When "0002" is "demo" and "0102" is present, the failure dialog is
                // skipped and a canned reply is shown instead.
                if (resultCode.equals("01")) {
                    try {
                        String result = response.isNull("0101") ? getApplicationContext().getString(R.string.nointernet) : new String(helper.decrypt(response.getString("0101"), ""));

                        // Cek apakah ada data demo untuk ditampilkan
                        if (!response.isNull("0002") && !response.isNull("0102") && ("demo").equals(response.getString("0002"))) {
                        try {
                            String jawabandemo = response.getString("0102");
                            // The demo reply appears 2000 ms later as an outbox row appended at
                            // the bottom, and the chat box is cleared at that point. If the
                            // handler is cleared first, the reply never appears.
                            handler.postDelayed(() -> {
                            // Buat objek Map untuk menyimpan data pesan
                            Map<String, String> maps = new HashMap<>();

                            // Ambil EditText dengan ID "textchat"
                            EditText textchat = TiketKomplainDetailActivity.this.findViewById(R.id.textchat);
                            // Reset text pada EditText
                            textchat.setText("");

                            // Simpan data pesan ke dalam Map
                            maps.put("iddata", "1"); // ID pesan
                            maps.put("kode", "1"); // Kode pesan
                            maps.put("tgl", getApplicationContext().getString(R.string.barusaja)); // Tanggal pesan
                            maps.put("pesan", jawabandemo); // Isi pesan balasan demo
                            maps.put("jenis", "outbox"); // Jenis pesan (outbox = pesan keluar)
                            maps.put("status", "0"); // Status pesan

                            // Tambahkan data pesan ke dalam daftar pesan
                            messages.add(messages.size(), maps);

                            // Atur adapter ke dalam ListView
                            listView.setAdapter(chatAdapter);

                            // Notifikasi adapter bahwa data telah berubah
                            chatAdapter.notifyDataSetChanged();
                            }, 2000); // <-- Delay 2000ms (2 detik)

                        } catch (JSONException ex) {
                            Log.e("exxx", "error exception", ex);
                        }
                        } else {
                            runOnUiThread(() -> DialogHelper.showDialog(TiketKomplainDetailActivity.this, getApplicationContext().getString(R.string.gagal), result, getApplicationContext().getString(R.string.ok), () -> {}, true));
                        }
                    } catch (Exception ex) {
                        Log.e("exxx", "Gagal error", ex);
                    }
                }
            } else if (response != null && !response.isNull("0101") && !response.isNull("0102") && !response.isNull("0103")) {
                String title = new String(helper.decrypt(response.getString("0101"), ""));
                String message = new String(helper.decrypt(response.getString("0102"), ""));
                String button = new String(helper.decrypt(response.getString("0103"), ""));

                runOnUiThread(() -> DialogHelper.showDialog(TiketKomplainDetailActivity.this, title, message, button, () -> {
                    String packageName = TiketKomplainDetailActivity.this.getPackageName();
                    try {
                        // The button opens the app's store listing through the market: scheme and
                        // falls back to the web URL when no activity handles that intent.
                        TiketKomplainDetailActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName)));
                    } catch (ActivityNotFoundException e) {
                        TiketKomplainDetailActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                    }
                }, true));
            } else if (response != null && !response.isNull("0001") && !response.isNull("0101") && !response.isNull("0102")) {
                // Only code "04" shows a dialog in this branch; its OK starts MainActivity with
                // the logout extra set to true. Any other code with these keys shows nothing.
                if ("04".equals(response.getString("0001"))) {
                    String title = new String(helper.decrypt(response.getString("0101"), ""));
                    String message = new String(helper.decrypt(response.getString("0102"), ""));

                    runOnUiThread(() -> DialogHelper.showDialog(TiketKomplainDetailActivity.this, title, message, getApplicationContext().getString(R.string.ok), () -> {
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        intent.putExtra("logout", true); // Set the logout flag
                        startActivity(intent);
                    }, true));
                }
            } else {
                // Generic failure dialog: it uses the decrypted "0101" when present, otherwise
                // nointernet, which also covers a null response.
                String message = response != null && !response.isNull("0101") ? new String(helper.decrypt(response.getString("0101"), "")) : getApplicationContext().getString(R.string.nointernet);
                runOnUiThread(() -> DialogHelper.showDialog(TiketKomplainDetailActivity.this, getApplicationContext().getString(R.string.gagal), message, getApplicationContext().getString(R.string.ok), () -> {}, true));
            }
        } catch (Exception ex) {
            // A failure anywhere above, including decryption, is only logged; no dialog is shown
            // for it.
            Log.e("exxx", "Gagal error", ex);
        }
    }

    /**
     * status carries the ticket code from LoadTicketCallback. On success the profile save is
     * queued and onSuccess runs on the UI thread through the callback field, which onCreate sets
     * to this activity.
     */
    final void handleDetailResponse(JSONObject response, String status) {
        try {
            if (response != null && !response.isNull("0001") && !response.isNull("saldo")) {
                AsyncRunner asyncRunner = new AsyncRunner();
                asyncRunner.execute(() -> {
                    viewModel.saveUserProfile(
                            response.getString("level"), response.getString("saldo"),
                            response.getString("saldoewallet"), response.getString("saldoewallet2"),
                            response.getString("saldoewallet3"), response.getString("saldoewallet4"),
                            response.getString("saldoewallet5"), response.getString("komisi"),
                            response.getString("poin"), response.getString("nama"),
                            response.getString("flashnews")
                    );
                    return null;
                }, result -> {});

                runOnUiThread(() -> {
                    callback.onSuccess(response, status, "", "");
                });
            } else {
                CipherHelper helper = new CipherHelper();
                String result = (response != null && !response.isNull("0101")) ? new String(helper.decrypt(response.getString("0101"), "")) : getApplicationContext().getString(R.string.nointernet);
                // The kembali button sets the shared unlocked flag that onResume checks before
                // prompting, then starts MainActivity without finishing this activity.
                runOnUiThread(() -> DialogHelper.showDialog(TiketKomplainDetailActivity.this, getApplicationContext().getString(R.string.gagal), result, getApplicationContext().getString(R.string.kembali), () -> {
                    globalVariables.setUnlocked(true);
                    startActivity(new Intent(getApplicationContext(), MainActivity.class));
                }, true));
            }
        } catch (JSONException ex) {
            Log.e("exxx", "Gagal error", ex);
        } catch (Exception ex) {
            Log.e("exxx", "error exception", ex);
        }
    }

    /**
     * The third argument is always "", and teksjawaban goes along even with reopen and close. The
     * result goes to handleActionResponse with this same action.
     */
    private void submitAction(String action) {
        TicketSender.sendTicketStatus(
            this,
            userData.getMemberId(),
            kodetiket,
            "",
            teksjawaban,
            action,
            new SubmitActionCallback(this, action)
        );
    }

    /**
     * ticketCode is the code passed by handleDetailResponse. payment and code arrive empty and are
     * unused.
     */
    @Override
    public void onSuccess(JSONObject json, String ticketCode, String payment, String code) {
        String oper = "";

        try {
            DialogHelper dialogHelper = new DialogHelper();
            // "0101" is read as text and checked with isJsonArray; when it is not an array, no
            // rows are added, but the list wiring below still runs. A missing key throws and is
            // only logged.
            String isijson = json.getString("0101");

            boolean succes = dialogHelper.isJsonArray(isijson);
            if (succes) {
                if (!json.isNull("judul")) {
                    String judul = json.getString("judul");
                    statuskomplain = json.getString("status");
                    totalloadeddata = json.getInt("0110");
                    loadeddata = json.getInt("0110");
                    oper = json.getString("1101");

                    JSONArray main = json.getJSONArray("0101");
                    if (main.length() > 0) {
                        for (int i = 0; i < main.length(); i++) {
                            JSONObject row = main.getJSONObject(i);
                            Map<String, String> maps = new HashMap<>();

                            // For a first page, the first row's id is compared with pengenal. If
                            // it differs, the list and adapter are replaced; if it matches, every
                            // row is skipped. Example: pengenal "0" and first id "57" give a new
                            // list, and pengenal becomes "57" further down, so a refresh that
                            // again starts with "57" adds nothing.
                            if ((totalloadeddata <= 10) && (i == 0)) {
                                idpengenal = row.getString("id");
                            }
                            if ((i == 0) && (totalloadeddata <= 10) && (!pengenal.equals(idpengenal))) {
                                messages = new ArrayList<>();
                                chatAdapter = new MessageAdapter(this, messages);
                            }

                            if ((pengenal.equals(idpengenal)) && (totalloadeddata <= 10)) {
                                continue;
                            }

                            maps.put("iddata", row.getString("id"));
                            maps.put("kode", "#" + row.getString("id"));
                            maps.put("tgl", row.getString("tgldata"));
                            maps.put("pesan", row.getString("pesan"));
                            maps.put("jenis", row.getString("jenis"));
                            maps.put("status", row.getString("status"));
                            // Each row is inserted at index 0, so the array's last row ends on
                            // top, and rows from a later page go above those already shown.
                            messages.add(0, maps);
                        }
                    }

                    // The title is set only when it is non-empty, and it is rendered as HTML
                    // through AppLockScreen.fromHtml.
                    if (!judul.isEmpty()) {
                        TextView judulkomplain = findViewById(R.id.judulkomplain);
                        judulkomplain.setText(AppLockScreen.fromHtml(judul));
                        judulkomplain.setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (JSONException ex) {
            Log.e("exxx", "Gagal error", ex);
        }

        listView = findViewById(R.id.list);
        // && binds tighter than ||, so the row is added when more than 9 were loaded and either
        // oper is set and not "0", or the first page changed; an unchanged first page, whose rows
        // were skipped above, adds none. pengenal is updated only further down, so this still
        // compares against the previous first id.
        if ((totalloadeddata > 9) && !(pengenal.equals(idpengenal) && totalloadeddata <= 10) && ((!oper.equals("0")) && (!oper.isEmpty()) || (!pengenal.equals(idpengenal)))) {
            // Placeholder row for fetching older messages. The click listener below recognises it
            // by the text "showmore" in the row's idpesan view.
            Map<String, String> maps = new HashMap<>();
            maps.put("iddata", "showmore");
            maps.put("kode", getString(R.string.showmore));
            maps.put("tgl", "");
            maps.put("pesan", "");
            maps.put("jenis", "");
            maps.put("status", "");
            messages.add(0, maps);
        }

        // Both listeners are attached again after each response. A long press copies the row's
        // isipesan text to the clipboard and shows a toast.
        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            String copytext = ((TextView) view.findViewById(R.id.isipesan)).getText().toString();
            ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("dikopi", copytext));
            Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.dikopi2), Toast.LENGTH_SHORT).show();
            return true;
        });

        listView.setOnItemClickListener((adapterView, view, position, id) -> {
            String jenispesan = ((TextView) view.findViewById(R.id.idpesan)).getText().toString();
            if (("showmore").equals(jenispesan)) {
                // Pending demo replies are dropped, then the next page is requested with
                // loadeddata as its id.
                handler.removeCallbacksAndMessages(null);
                String lastloaded = Integer.toString(loadeddata);
                loadTicket(lastloaded, kodetiket, true);

                // The clicked placeholder is removed only when loadeddata has changed since the
                // previous click. Example: the first click with 20 loaded removes it and stores
                // 20; a later click while the count is still 20 leaves the row in place.
                if (prevlength != loadeddata) {
                    messages.remove(position);
                }
                prevlength = loadeddata;

                chatAdapter.notifyDataSetChanged();
            }
        });

        // A first page rebinds the list and scrolls to the last row only when its first id
        // changed, and records that id in pengenal. A later page always rebinds and jumps to
        // position 10 instead of the bottom.
        if (totalloadeddata <= 10) {
            if (!pengenal.equals(idpengenal)) {
                pengenal = idpengenal;
                chatAdapter.notifyDataSetChanged();
                listView.setAdapter(chatAdapter);
                listView.setSelection(listView.getAdapter().getCount() - 1);
            }
        } else {
            chatAdapter.notifyDataSetChanged();
            listView.setAdapter(chatAdapter);
            listView.setSelection(10);
        }
    }

    /**
     * id is "0" for the first page and loadeddata for older pages. The callback carries codeticket
     * so that handleDetailResponse gets it back.
     */
    public void loadTicket(String id, String codeticket, boolean showloading) {
        TicketSender.sendTicket(
                this,
                userData.getMemberId(),
                codeticket,
                id,
                showloading,
                new LoadTicketCallback(this, codeticket)
            );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Edge-to-edge is enabled only on API 35 and up, before super.onCreate; the inset handling
        // at the end of this method uses the same check.
        int sdkint = Build.VERSION.SDK_INT;
        if (sdkint >= 35) {// Edge to edge
            EdgeToEdge.enable(this);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tiket_komplain_detail);
        Window window = getWindow();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The application object must be a GlobalVariables; the cast fails otherwise.
        globalVariables = (GlobalVariables) getApplicationContext();
        globalVariables.setCurrentActivity(this);
        toolbar.setNavigationIcon(R.mipmap.ic_home_white);
        // Home sets the unlocked flag, drops pending handler posts and opens MainActivity, leaving
        // this activity on the stack.
        toolbar.setNavigationOnClickListener(v -> {
                globalVariables.setUnlocked(true);
                handler.removeCallbacksAndMessages(null);
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
        });

        Intent intent = getIntent();
        // Objects.toString turns a missing extra into "", which the status checks below treat as
        // open.
        kodetiket = Objects.toString(intent.getStringExtra("kodedata"), "");
        statuskomplain = Objects.toString(intent.getStringExtra("status"), "");
        JudulSection = findViewById(R.id.JudulSection);

        editedTitle = getApplicationContext().getString(R.string.judultiketkomplain) + " #" + kodetiket;
        int titleLength = editedTitle.length();
        // Status "3" uses statusclosed, "2" uses statushold, and any other value uses statusopen,
        // each with its own colour and the same span bounds.
        if ("3".equals(statuskomplain)) {
            String fullText = editedTitle + " (" + getApplicationContext().getString(R.string.statusclosed) + ")";
            int totalLength = fullText.length();

            SpannableString spannableString = new SpannableString(fullText);
            spannableString.setSpan(
                    new ForegroundColorSpan(getResources().getColor(R.color.warnatextkonten)),
                    titleLength + 2, totalLength - 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            spannableString.setSpan(
                    new StyleSpan(Typeface.NORMAL),
                    titleLength + 2, totalLength - 1,
                    0
            );
            JudulSection.setText(spannableString);

        } else if ("2".equals(statuskomplain)) {
            String fullText = editedTitle + " (" + getApplicationContext().getString(R.string.statushold) + ")";
            int totalLength = fullText.length();

            SpannableString spannableString = new SpannableString(fullText);
            spannableString.setSpan(
                    new ForegroundColorSpan(getResources().getColor(R.color.warnatextstatusproses)),
                    titleLength + 2, totalLength - 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            spannableString.setSpan(
                    new StyleSpan(Typeface.NORMAL),
                    titleLength + 2, totalLength - 1,
                    0
            );
            JudulSection.setText(spannableString);
        } else {
            String fullText = editedTitle + " (" + getApplicationContext().getString(R.string.statusopen) + ")";
            int totalLength = fullText.length();

            SpannableString spannableString = new SpannableString(fullText);
            spannableString.setSpan(
                    new ForegroundColorSpan(getResources().getColor(R.color.warnatextstatussukses)),
                    titleLength + 2, totalLength - 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            spannableString.setSpan(
                    new StyleSpan(Typeface.NORMAL),
                    titleLength + 2, totalLength - 1,
                    0
            );
            JudulSection.setText(spannableString);
        }

        // Starting list and adapter; onSuccess replaces both when a changed first page arrives.
        messages = new ArrayList<>();
        chatAdapter = new MessageAdapter(this, messages);
        chat = findViewById(R.id.chat);
        Button btnchat = findViewById(R.id.btnChat);

        // A ticket with status "3" starts without the chat box; handleActionResponse shows or
        // hides it after reopen or close.
        if ("3".equals(statuskomplain)) {
            chat.setVisibility(View.GONE);
        }

        // Send hides the keyboard and rejects empty text with a toast. Otherwise it stores the
        // text in teksjawaban and appends a local inbox row with id "0" and barusaja as its date,
        // then submits "reply". The row is shown before any server answer.
        View.OnClickListener onClickListener = v -> {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(TiketKomplainDetailActivity.this.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(TiketKomplainDetailActivity.this.getWindow().getDecorView().getRootView().getWindowToken(), 0);

            EditText textchat = TiketKomplainDetailActivity.this.findViewById(R.id.textchat);
            String chat1 = textchat.getText().toString();
            if (!chat1.isEmpty()) {
                teksjawaban = chat1;
                Map<String, String> maps = new HashMap<>();
                textchat.setText("");
                maps.put("iddata", "0");
                maps.put("kode", "0");
                maps.put("tgl", getApplicationContext().getString(R.string.barusaja));
                maps.put("pesan", chat1);
                maps.put("jenis", "inbox");
                maps.put("status", "0");
                messages.add(messages.size(), maps);

                // The adapter is set here too, because no response may have bound it yet.
                listView.setAdapter(chatAdapter);
                chatAdapter.notifyDataSetChanged();
                String action = "reply";
                submitAction(action);
            } else {
                Toast.makeText(getApplicationContext(), R.string.semuawajibdiisi, Toast.LENGTH_SHORT).show();
            }
        };

        btnchat.setOnClickListener(onClickListener);

        listView = findViewById(R.id.list);

        // Returning false lets the touch carry on to scrolling and item clicks after the keyboard
        // is hidden.
        View.OnTouchListener onTouchListener = (v, event) -> {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(TiketKomplainDetailActivity.this.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(TiketKomplainDetailActivity.this.getWindow().getDecorView().getRootView().getWindowToken(), 0);
            return false;
        };

        findViewById(R.id.layoutTiketKomplainDetail).setOnTouchListener(onTouchListener);
        listView.setOnTouchListener(onTouchListener);

        prevlength = 0;
        viewModel = new ViewModelProvider(this).get(WalletViewModel.class);
        // The first page is requested only when the profile has a non-empty member id, and only
        // once, thanks to sudahrequest.
        viewModel.getUserInfoLive().observe(this, user -> {
            userData = (UserProfile) user;
            if (!userData.getMemberId().isEmpty()) {
                if (!sudahrequest) { // HANYA request pertama kali
                    loadTicket("0", kodetiket, true);  // Show loading=true
                    sudahrequest = true;
                }

            }
        });

        // Sets the field so that handleDetailResponse reaches this class's onSuccess. LiveData
        // does not deliver to the observer until the activity is started, so this assignment comes
        // before any load.
        callback = this;

        // Local callback that shadows the field. It disables itself so the dispatcher falls
        // through to the next handler, re-enables itself, then sets the unlocked flag, drops
        // pending posts and calls finish().
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                setEnabled(false); // Nonaktifkan callback ini
                getOnBackPressedDispatcher().onBackPressed(); // Ini akan memicu kembali ke callback lain (default behavior)
                setEnabled(true); // Aktifkan kembali (jika perlu)

                globalVariables.setUnlocked(true);
                handler.removeCallbacksAndMessages(null);
                finish();
            }
        };
        getOnBackPressedDispatcher().addCallback(this, callback);

        //sdkint 35
        if (sdkint >= 35) {
            RelativeLayout rootView = findViewById(R.id.layoututama); // pastikan id-nya benar
    // Pastikan layout tidak null
            if (rootView != null) {
                // Content is drawn behind the system bars, and the insets listener below supplies
                // the spacing.
                WindowCompat.setDecorFitsSystemWindows(window, false); // konten digambar di belakang sistem bar

                ViewCompat.setOnApplyWindowInsetsListener(rootView, (view, insets) -> {
                    Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
                    int ori = getResources().getConfiguration().orientation;

                    // In landscape the root and toolbar get equal side padding from the larger
                    // side inset; for example, left 0 and right 48 give 48 on both sides. The chat
                    // margins are zeroed.
                    if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                        int marginLeftRight = Math.max(systemBars.left, systemBars.right);
                        view.setPadding(marginLeftRight, 0, marginLeftRight, 0);

                        toolbar.setPadding(marginLeftRight, 0, marginLeftRight, 0);
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) chat.getLayoutParams();
                        params.topMargin = 0;
                        params.leftMargin = 0;
                        params.bottomMargin = 0;
                        params.rightMargin = 0;
                        chat.setLayoutParams(params);
                    } else {
                        // In portrait nothing is padded; the chat box's bottom margin equals the
                        // bottom inset, so it sits above the navigation bar.
                        view.setPadding(0, 0, 0, 0);
                        toolbar.setPadding(0, 0, 0, 0);
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) chat.getLayoutParams();
                        params.topMargin = 0;
                        params.leftMargin = 0;
                        params.bottomMargin = systemBars.bottom; // naik sejauh tinggi navigation bar
                        params.rightMargin = 0;
                        chat.setLayoutParams(params);
                    }

                    // Returning CONSUMED stops the insets from being applied again by child views.
                    return WindowInsetsCompat.CONSUMED;
                });
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Stored so that handleActionResponse can toggle items 1 and 2 after a status change.
        menuopsi = menu;
        // Inflate menu
        getMenuInflater().inflate(R.menu.menudetailtiketkomplain, menu);

        // dengan id 1 dan 2  / tambah menu open dan close
        menu.add(R.id.grupmenu, 1, 0, getApplicationContext().getString(R.string.bukakembalitiket));
        menu.add(R.id.grupmenu, 2, 0, getApplicationContext().getString(R.string.tutuptiketkomplain));
        // sembunyikan defaultnya open
        if ((!statuskomplain.isEmpty()) && ("3").equals(statuskomplain)) {
            menu.findItem(2).setVisible(false);
        } else {
            menu.findItem(1).setVisible(false);
        }

        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        // Refresh cancels the earlier Api request and reloads the first page. If its first id is
        // unchanged, onSuccess leaves the list as it is.
        if(id==R.id.refresh) {
            //BACA DARI SERVER
            Api.cancel(); // batalkan request sebelumnya
            loadTicket("0", kodetiket, true);
            return true;
        } else if (id == 1) {
            String action = "reopen";
            submitAction(action);
            return true;
        } else if (id == 2) {
            String action = "tutup";
            submitAction(action);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The lock prompt runs only while the shared flag is false, and the flag is set back to
        // true before prompting. The fingerprint preference takes precedence over the password
        // lock.
        if (!globalVariables.isUnlocked()) {// Cek status lock
            globalVariables.setUnlocked(true);

            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            Boolean g_lock = pref.getBoolean("gunakanapplock", false);
            Boolean g_sidik_jari = pref.getBoolean("gunakanfingerprint", false);
            String s_pwd = pref.getString("setpassword", null);

            if (g_sidik_jari) {
                // Success does nothing extra; cancelling sends a back press, which runs this
                // activity's back callback.
                DialogHelper.showFingerprintPrompt(this, () -> {
                }, () -> {
                    // Batalkan = keluar input
                    getOnBackPressedDispatcher().onBackPressed(); // keluar input password
                });

            } else if (g_lock && s_pwd != null && !s_pwd.isEmpty()) {
                // The password prompt appears only when the app lock is on and a password is
                // saved.
                DialogHelper.showPasswordPrompt(this);
            }
        }
        // Registers this activity again as the current one after every resume.
        globalVariables.setCurrentActivity(this);
    }
}
