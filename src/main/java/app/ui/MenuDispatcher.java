/*
 * Turns a tapped menu code into a screen launch from one host activity. The constructor fills a
 * HashMap from code strings to bound method references once, and dispatch looks up a code and runs
 * the matching method, which builds an Intent and passes it to the host's startActivity. Most
 * product entries send one fixed set of String extras to one of four form screens, and
 * scheduleMode is the only value that varies by instance. The other entries open list, history,
 * web, settings or external-link targets, or restart or re-enter MainActivity. The host activity
 * and scheduleMode are set at construction, and the actions read those fields each time they run.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import com.quasarix.otoreport.CekSaldoActivity;
import com.quasarix.otoreport.DaftarkanAgenActivity;
import com.quasarix.otoreport.HistoryInboxActivity;
import com.quasarix.otoreport.HistoryMutasiActivity;
import com.quasarix.otoreport.HistoryTrxActivity;
import com.quasarix.otoreport.HistoryTukarPoinActivity;
import com.quasarix.otoreport.IsiPulsaActivity;
import com.quasarix.otoreport.ListDownlineActivity;
import com.quasarix.otoreport.ListPengirim;
import com.quasarix.otoreport.MainActivity;
import com.quasarix.otoreport.NfcActivity;
import com.quasarix.otoreport.ParallelLoginActivity;
import com.quasarix.otoreport.PilihKategoriActivity;
import com.quasarix.otoreport.PilihProdukActivity;
import com.quasarix.otoreport.PriceListActivity;
import com.quasarix.otoreport.RekapActivity;
import com.quasarix.otoreport.RekapPiutangActivity;
import com.quasarix.otoreport.Settings2Activity;
import com.quasarix.otoreport.SettingsActivity;
import com.quasarix.otoreport.StrukActivity;
import com.quasarix.otoreport.SubKategoriActivity;
import com.quasarix.otoreport.TiketDepositActivity;
import com.quasarix.otoreport.TransaksiDownlineActivity;
import com.quasarix.otoreport.WebViewActivity;
import com.quasarix.otoreport.library.AppLockScreen;
import com.quasarix.otoreport.library.DialogHelper;
import com.quasarix.otoreport.library.UserProfile;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns menu codes into screen launches. Numeric codes and "sidemenu" codes share one map and one
 * key space. Each entry builds an Intent and starts it from the activity given at construction. No
 * launch waits for a result, and none returns anything to the caller.
 */
public class MenuDispatcher {

    /**
     * Serves both as the Context for every explicit Intent and as the caller of startActivity. The
     * lock paths also cast it to FragmentActivity, and the fingerprint restart callback finishes
     * it.
     */
    private final Activity activity;
    private final UserProfile session;
    /**
     * Forwarded unchanged as the "modejadwal" extra on every form launch. List, history, web,
     * link, settings and restart launches never carry it.
     */
    private final String scheduleMode;
    /**
     * Keys are menu code strings and values are Runnables. The raw type means the compiler checks
     * neither, so the cast in dispatch is the only guard.
     */
    private final Map<String, Runnable> actions;

    /**
     * The two-argument form fixes scheduleMode at "0", so every form launch from this instance
     * sends "modejadwal" = "0".
     */
    public MenuDispatcher(Activity activity, UserProfile session) {
        // There is no null check here. A null activity is only noticed when an action runs,
        // because each launch passes it as the Context for the Intent, and the settings paths also
        // use it to read preferences.
        this.activity = activity;
        this.session = session;
        // This is the fixed default for the two-argument form. For example, dispatch("143866") on
        // such an instance starts IsiPulsaActivity with "modejadwal" = "0". dispatch("143888")
        // sends no "modejadwal" extra at all, because list screens never receive it.
        this.scheduleMode = "0";
        // The map is filled after the fields are assigned. The bound method references read
        // activity and scheduleMode when they run, not when the map is built.
        actions = buildActionMap();
    }

    /**
     * scheduleMode is stored as given. A null is forwarded as a null "modejadwal" extra and is not
     * replaced by "0".
     */
    public MenuDispatcher(Activity activity, UserProfile session, String scheduleMode) {
        // The activity is kept as given, with the same role as in the two-argument constructor: it
        // is the Context and the launcher for every action built by this instance.
        this.activity = activity;
        this.session = session;
        // Any string is accepted and forwarded verbatim. Nothing here checks that it is "0" or
        // another expected value, so the form screens receive exactly what the caller passed.
        this.scheduleMode = scheduleMode;
        // This call comes last, after all three fields are set, in the same order as the
        // two-argument constructor. Each instance gets its own map, and two dispatchers never
        // share entries.
        actions = buildActionMap();
    }

    /**
     * Every key must stay unique. HashMap.put with a key already present silently replaces the
     * earlier action, so a new code needs checking against both groups below. Several codes reach
     * identical launches through separately named methods.
     */
    private Map<String, Runnable> buildActionMap() {
        // This is a plain HashMap, so lookups in dispatch use String.equals and a code matches
        // only when it is exactly the same. "sidemenu13400" finds its entry, but "SideMenu13400",
        // or "143866" with a trailing space, finds nothing. The map is only written inside this
        // method, before the constructor returns.
        Map<String, Runnable> m = new HashMap<>();

        // Numeric menu codes come first. Their order here has no effect on lookup.
        m.put("245592", this::openOmniOutlet);
        // Shares the jenis string with the entry above. The two launches differ only in
        // grupkategori, title and the target-field label.
        m.put("384643", this::openTelkomselByU);
        // This is the only code whose launch sends flowmenu "1". It lands on IsiPulsaActivity, the
        // same target as the codes that send "5".
        m.put("245104", this::openOn4uIndosat);
        // This code and the next both go to PilihProdukActivity with flowmenu "2". Each writes its
        // extras inline instead of through locals.
        m.put("245105", this::openCuanku);
        m.put("260306", this::openCuanMax);
        // Worked path: dispatch("143866") finds openPulsaReguler, which starts IsiPulsaActivity
        // with jenis "REGULER", title "Pulsa Reguler", flowmenu "5" and the usual limits "2", "0",
        // "2", "0", "1", "0".
        m.put("143866", this::openPulsaReguler);
        // Same target and flowmenu as "143866". Only jenis ("DATA") and title change.
        m.put("143867", this::openPaketData);
        // Leads to the only launch whose maxtujuan is "13" instead of "0".
        m.put("526504", this::openMasaAktifKartu);
        m.put("143868", this::openPaketTelpon);
        m.put("351478", this::openKartuPascabayar);
        // This code and "526507" are the two whose launches send an empty title. Both go to
        // SubKategoriActivity with flowmenu "7".
        m.put("526505", this::openDigitalVoucher);
        m.put("144906", this::openPhysicalVoucher);
        m.put("166872", this::openTembakVoucher);
        m.put("526507", this::openPerdanaActivation);
        // Codes "389732", "389893" and "390557" are the three whose launches use flowmenu "6".
        // Each goes to SubKategoriActivity.
        m.put("389732", this::openRedeemVoucher);
        m.put("389893", this::openCekKuota);
        m.put("244239", this::openVoucherStatus);
        m.put("390557", this::openCekTagihan);
        // First of the PilihKategoriActivity codes. Launches in this group send flowmenu "3" or
        // "4" and never set grupkategori.
        m.put("143869", this::openTokenPrabayar);
        m.put("473042", this::openListrikPascabayar);
        m.put("143873", this::openBpjs);
        m.put("166873", this::openAsuransi);
        // Leads to one of the two launches with styleinput "1". The other is "144909".
        m.put("143872", this::openPdam);
        m.put("166874", this::openGas);
        m.put("143871", this::openInternetBulanan);
        m.put("144908", this::openTvCable);
        m.put("144909", this::openMultiFinance);
        m.put("474971", this::openTravelTicket);
        m.put("144910", this::openDanaTopUp);
        m.put("144912", this::openShopeePay);
        m.put("153776", this::openLinkAjaTopUp);
        m.put("144911", this::openOvoBalance);
        // One of the four PilihProdukActivity codes with flowmenu "2", alongside "143876",
        // "245105" and "260306".
        m.put("178386", this::openIsaku);
        m.put("451408", this::openGopayTopUp);
        m.put("143876", this::openGojekDriver);
        m.put("143877", this::openGrab);
        // Leads to the only launch that sends titleqty and textqty as empty strings.
        m.put("144913", this::openMaximDriver);
        m.put("144914", this::openEmoneyBanks);
        m.put("451400", this::openGameTopUp);
        m.put("474972", this::openMultiPaymentOther);
        // Last of the form-screen codes. No code after this point sends the form extras or
        // "modejadwal".
        m.put("473136", this::openEdcMachine);
        // These three codes and the next one all open CekSaldoActivity. Only the fourth sends a
        // non-empty title.
        m.put("179895", this::openSaldoCheckAlt);
        m.put("179891", this::openSaldoCheck);
        m.put("179896", this::openSaldoCheckAltTwo);
        m.put("143878", this::openAccountInfo);
        m.put("143888", this::openRegisteredSenders);
        m.put("143893", this::openPriceList);
        m.put("143883", this::openMessengerInbox);
        m.put("148461", this::openTiketDeposit);
        // Opens WebViewActivity with a full address in mode "1". "sidemenu29506" and
        // "sidemenu34223" use the same shape.
        m.put("326506", this::openQrisPage);
        m.put("143882", this::openAgentRegistration);
        m.put("143885", this::openDownlineList);
        m.put("143889", this::openDownlineTransactions);
        m.put("179933", this::openPrintReceipt);
        // The same lock sequence is also reached from "sidemenu13404" through
        // openSettingsWithLockCheck.
        m.put("143886", this::openSettingsWithLock);
        // Goes straight to Settings2Activity without reading any lock preference, unlike "143886",
        // which reaches SettingsActivity through the fingerprint and app-lock checks.
        // "sidemenu13405" opens Settings2Activity the same way.
        m.put("179939", this::openSettings2Alt);
        // Same restart as "sidemenu13407", through a separate method with the same body.
        m.put("179966", this::restartAppAlt);
        m.put("537329", this::openParallelLogin);
        // Opens NfcActivity, a different class from the CekSaldoActivity codes above.
        m.put("471854", this::openEmoneyBalance);
        // This code and the four after it open history screens with an empty title. Three of the
        // five share HistoryMutasiActivity and differ only in jenis.
        m.put("143895", this::openTrxHistory);
        m.put("143896", this::openBalanceTopUpHistory);
        m.put("143891", this::openCommissionExchangeHistory);
        m.put("481516", this::openPointExchangeHistory);
        m.put("178747", this::openMutasiHistory);
        // RekapActivity here, and RekapPiutangActivity for the next code, also receive an empty
        // title and an empty jenis.
        m.put("526477", this::openRekap);
        m.put("287600", this::openRekapPiutang);
        // Builds the same intent as the side-menu promo entry "sidemenu13400": WebViewActivity
        // with target "13224" in mode "5".
        m.put("179946", this::openPromoWebViewAlt);
        // This code and the next use implicit ACTION_VIEW intents, so the device, not this class,
        // chooses the app that opens them.
        m.put("473050", this::openWhatsappChannel);
        m.put("179947", this::openTelegram);

        // Side-menu codes share the key space with the numeric codes above. A numeric key that
        // happened to equal one of these strings would replace it.
        m.put("sidemenu13400", this::openPromoWebView);
        // Builds the same DaftarkanAgenActivity intent as numeric code "143882", through a
        // separate method.
        m.put("sidemenu13402", this::openAgentRegistrationMenu);
        m.put("sidemenu13403", this::openRegisteredSenderList);
        // The only side-menu entry that leaves the app through an implicit intent. Its address
        // uses http, while the two numeric link codes use https.
        m.put("sidemenu13408", this::openWebsite);
        m.put("sidemenu13404", this::openSettingsWithLockCheck);
        m.put("sidemenu13405", this::openSettings2);
        // The privacy page and the next entry's content page both load a full address in
        // WebViewActivity with mode "1", like numeric code "326506".
        m.put("sidemenu29506", this::openPrivacyPolicy);
        m.put("sidemenu34223", this::openKontenApp);
        // Unlike the two restart codes, logout sends "logout" instead of "keluar" and adds no task
        // flags.
        m.put("sidemenu13406", this::logout);
        m.put("sidemenu13407", this::restartApp);

        // The map is held in a final field, and nothing adds to it or removes from it after this
        // return. The set of live codes is therefore fixed for the life of the dispatcher, and a
        // new code takes a put above plus a new instance.
        return m;
    }

    /**
     * Entry point for every menu tap. A null menuCode throws NullPointerException here, before the
     * lookup. An empty code returns without touching the map.
     */
    public void dispatch(String menuCode) {
        // For example, dispatch("") stops here, while dispatch("sidemenu13406") goes on to the
        // lookup and runs logout. A string of spaces is not empty, so it passes this check and
        // then matches no key.
        if (menuCode.isEmpty()) return;
        // The raw map holds Object values, so this cast is the only type check on an entry. A
        // non-Runnable value would compile in buildActionMap and fail here with ClassCastException
        // on the first tap of that code.
        Runnable action = actions.get(menuCode);
        // A code with no entry is ignored without any message or log, so a typo in a menu code
        // looks like a dead button.
        if (action != null) action.run();
    }

    /**
     * Builds the full form extras for IsiPulsaActivity. Every value is a String, numeric-looking
     * ones included, so the receiver has to read them with getStringExtra. getIntExtra on these
     * keys returns its default.
     */
    private void openPulsaReguler() {
        // Each value is put in a local first and copied into an extra below, one putExtra per
        // local. A new field needs both a local and its putExtra, or the value never leaves the
        // method.
        String title = "Pulsa Reguler";
        // Sent as "jenis". Each form launch in this class uses its own jenis string, except the
        // launches for "384643" and "245592", which share one.
        String fileJenis = "REGULER";
        // titleStr is the value sent as "title". The title local exists only to feed it.
        String titleStr = title;
        String descnotujuan = "Nomor Tujuan:";
        // styleinputenduser and styleinputqty are "0" in every launch here. Only the target-field
        // style ever changes, and only to "1".
        String styleinput = "0";
        String titlenoenduser = "Nomor HP Pembeli";
        // This help text separates its two sentences with a <br> tag. Other launches use a plain
        // space, so the receiver gets both forms.
        String textnoenduser = "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.";
        String styleinputenduser = "0";
        String titleqty = "Tentukan Jumlah";
        String textqty = "Silakan tentukan jumlah/nominal";
        String styleinputqty = "0";
        // The three voucher-range labels have the same text in every form launch of this class,
        // including the inline ones.
        String textvcrawal = "Voucher Awal";
        String textjmlvcr = "Jumlah Voucher";
        String textvcrakhir = "Voucher Akhir";
        // In this class the flowmenu value always travels with a fixed target. "1" and "5" go to
        // IsiPulsaActivity, "2" to PilihProdukActivity, "3" and "4" to PilihKategoriActivity, and
        // "6" and "7" to SubKategoriActivity. A new entry should keep the class and flowmenu in
        // step.
        String flowmenu = "5";
        // subkategori is "0" in every form launch of this class, including the five that write
        // their extras inline.
        String subkategori = "0";
        // The "min…"/"max…" values are the same in almost every launch: "2", "0", "2", "0", "1",
        // "0". openMasaAktifKartu is the only exception, with maxtujuan "13".
        String mintujuan = "2";
        String maxtujuan = "0";
        String minenduser = "2";
        String maxenduser = "0";
        String minpjgqty = "1";
        String maxpjgqty = "0";
        // tujuan is always sent empty, so the form never starts with a prefilled value from this
        // class.
        String tujuan = "";

        // An explicit intent: the class literal fixes the screen. Because the launch starts from
        // an Activity context, no NEW_TASK flag is needed, and the form opens in the current task.
        Intent i = new Intent(activity, IsiPulsaActivity.class);
        i.putExtra("jenis", fileJenis);
        i.putExtra("title", titleStr);
        i.putExtra("descnotujuan", descnotujuan);
        i.putExtra("styleinput", styleinput);
        i.putExtra("titlenoenduser", titlenoenduser);
        i.putExtra("textnoenduser", textnoenduser);
        i.putExtra("styleinputenduser", styleinputenduser);
        i.putExtra("titleqty", titleqty);
        i.putExtra("textqty", textqty);
        i.putExtra("styleinputqty", styleinputqty);
        i.putExtra("textvcrawal", textvcrawal);
        i.putExtra("textjmlvcr", textjmlvcr);
        i.putExtra("textvcrakhir", textvcrakhir);
        i.putExtra("flowmenu", flowmenu);
        i.putExtra("subkategori", subkategori);
        i.putExtra("mintujuan", mintujuan);
        i.putExtra("maxtujuan", maxtujuan);
        i.putExtra("minenduser", minenduser);
        i.putExtra("maxenduser", maxenduser);
        i.putExtra("minpjgqty", minpjgqty);
        i.putExtra("maxpjgqty", maxpjgqty);
        i.putExtra("tujuan", tujuan);
        // scheduleMode travels as "modejadwal" and is the only value here that depends on the
        // constructor.
        i.putExtra("modejadwal", scheduleMode);
        // startActivity returns at once. The form opens later, and no result comes back to this
        // class.
        activity.startActivity(i);
    }

    /**
     * Same extras and same target as openPulsaReguler. Only jenis and title differ, and flowmenu
     * stays "5".
     */
    private void openPaketData() {
        String title = "Paket Data";
        String fileJenis = "DATA";
        String titleStr = title;
        String descnotujuan = "Nomor Tujuan:";
        String styleinput = "0";
        String titlenoenduser = "Nomor HP Pembeli";
        String textnoenduser = "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.";
        String styleinputenduser = "0";
        String titleqty = "Tentukan Jumlah";
        String textqty = "Silakan tentukan jumlah/nominal";
        String styleinputqty = "0";
        String textvcrawal = "Voucher Awal";
        String textjmlvcr = "Jumlah Voucher";
        String textvcrakhir = "Voucher Akhir";
        String flowmenu = "5";
        String subkategori = "0";
        String mintujuan = "2";
        String maxtujuan = "0";
        String minenduser = "2";
        String maxenduser = "0";
        String minpjgqty = "1";
        String maxpjgqty = "0";
        String tujuan = "";

        // Worked path: code "143867" lands here and opens IsiPulsaActivity with jenis "DATA",
        // title "Paket Data", flowmenu "5", and the same limits as openPulsaReguler.
        Intent i = new Intent(activity, IsiPulsaActivity.class);
        i.putExtra("jenis", fileJenis);
        i.putExtra("title", titleStr);
        i.putExtra("descnotujuan", descnotujuan);
        i.putExtra("styleinput", styleinput);
        i.putExtra("titlenoenduser", titlenoenduser);
        i.putExtra("textnoenduser", textnoenduser);
        i.putExtra("styleinputenduser", styleinputenduser);
        i.putExtra("titleqty", titleqty);
        i.putExtra("textqty", textqty);
        i.putExtra("styleinputqty", styleinputqty);
        i.putExtra("textvcrawal", textvcrawal);
        i.putExtra("textjmlvcr", textjmlvcr);
        i.putExtra("textvcrakhir", textvcrakhir);
        i.putExtra("flowmenu", flowmenu);
        i.putExtra("subkategori", subkategori);
        i.putExtra("mintujuan", mintujuan);
        i.putExtra("maxtujuan", maxtujuan);
        i.putExtra("minenduser", minenduser);
        i.putExtra("maxenduser", maxenduser);
        i.putExtra("minpjgqty", minpjgqty);
        i.putExtra("maxpjgqty", maxpjgqty);
        i.putExtra("tujuan", tujuan);
        i.putExtra("modejadwal", scheduleMode);
        activity.startActivity(i);
    }

    /**
     * Goes to SubKategoriActivity, which is the only target that gets "grupkategori". Here that
     * value ("PAKETTELPSMS") differs from jenis ("TELPSMS"), and the two keys are set
     * independently.
     */
    private void openPaketTelpon() {
        String title = "Pembelian Paket Telpon";
        // jenis "TELPSMS" and the grupkategori "PAKETTELPSMS" set below are independent literals,
        // so renaming one leaves the other unchanged.
        String fileJenis = "TELPSMS";
        String titleStr = title;
        String descnotujuan = "Nomor Tujuan:";
        String styleinput = "0";
        String titlenoenduser = "Nomor HP Pembeli";
        String textnoenduser = "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.";
        String styleinputenduser = "0";
        String titleqty = "Tentukan Jumlah";
        String textqty = "Silakan tentukan jumlah/nominal";
        String styleinputqty = "0";
        String textvcrawal = "Voucher Awal";
        String textjmlvcr = "Jumlah Voucher";
        String textvcrakhir = "Voucher Akhir";
        // "7" matches the SubKategoriActivity target.
        String flowmenu = "7";
        String subkategori = "0";
        String mintujuan = "2";
        String maxtujuan = "0";
        String minenduser = "2";
        String maxenduser = "0";
        String minpjgqty = "1";
        String maxpjgqty = "0";
        String tujuan = "";

        // Reached only through code "143868". The form goes to SubKategoriActivity with the <br>
        // help text and the standard limits.
        Intent i = new Intent(activity, SubKategoriActivity.class);
        // Only SubKategoriActivity launches set this key. PilihKategori, PilihProduk and IsiPulsa
        // launches omit it.
        i.putExtra("grupkategori", "PAKETTELPSMS");
        i.putExtra("jenis", fileJenis);
        i.putExtra("title", titleStr);
        i.putExtra("descnotujuan", descnotujuan);
        i.putExtra("styleinput", styleinput);
        i.putExtra("titlenoenduser", titlenoenduser);
        i.putExtra("textnoenduser", textnoenduser);
        i.putExtra("styleinputenduser", styleinputenduser);
        i.putExtra("titleqty", titleqty);
        i.putExtra("textqty", textqty);
        i.putExtra("styleinputqty", styleinputqty);
        i.putExtra("textvcrawal", textvcrawal);
        i.putExtra("textjmlvcr", textjmlvcr);
        i.putExtra("textvcrakhir", textvcrakhir);
        i.putExtra("flowmenu", flowmenu);
        i.putExtra("subkategori", subkategori);
        i.putExtra("mintujuan", mintujuan);
        i.putExtra("maxtujuan", maxtujuan);
        i.putExtra("minenduser", minenduser);
        i.putExtra("maxenduser", maxenduser);
        i.putExtra("minpjgqty", minpjgqty);
        i.putExtra("maxpjgqty", maxpjgqty);
        i.putExtra("tujuan", tujuan);
        i.putExtra("modejadwal", scheduleMode);
        activity.startActivity(i);
    }

    /**
     * grupkategori is passed as fileJenis, so both keys carry the same string. Changing jenis here
     * also changes the category group.
     */
    private void openKartuPascabayar() {
        String title = "Pembayaran Kartu Pascabayar";
        String fileJenis = "KARTUPASCABAYAR";
        String titleStr = title;
        String descnotujuan = "Nomor Tujuan:";
        String styleinput = "0";
        String titlenoenduser = "Nomor HP Pembeli";
        // This variant uses a space instead of <br> between the two sentences.
        String textnoenduser = "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.";
        String styleinputenduser = "0";
        String titleqty = "Tentukan Jumlah";
        String textqty = "Silakan tentukan jumlah/nominal";
        String styleinputqty = "0";
        String textvcrawal = "Voucher Awal";
        String textjmlvcr = "Jumlah Voucher";
        String textvcrakhir = "Voucher Akhir";
        String flowmenu = "7";
        String subkategori = "0";
        String mintujuan = "2";
        String maxtujuan = "0";
        String minenduser = "2";
        String maxenduser = "0";
        String minpjgqty = "1";
        String maxpjgqty = "0";
        String tujuan = "";

        // Reached only through code "351478". jenis and grupkategori both carry "KARTUPASCABAYAR",
        // and flowmenu is "7".
        Intent i = new Intent(activity, SubKategoriActivity.class);
        i.putExtra("grupkategori", fileJenis);
        i.putExtra("jenis", fileJenis);
        i.putExtra("title", titleStr);
        i.putExtra("descnotujuan", descnotujuan);
        i.putExtra("styleinput", styleinput);
        i.putExtra("titlenoenduser", titlenoenduser);
        i.putExtra("textnoenduser", textnoenduser);
        i.putExtra("styleinputenduser", styleinputenduser);
        i.putExtra("titleqty", titleqty);
        i.putExtra("textqty", textqty);
        i.putExtra("styleinputqty", styleinputqty);
        i.putExtra("textvcrawal", textvcrawal);
        i.putExtra("textjmlvcr", textjmlvcr);
        i.putExtra("textvcrakhir", textvcrakhir);
        i.putExtra("flowmenu", flowmenu);
        i.putExtra("subkategori", subkategori);
        i.putExtra("mintujuan", mintujuan);
        i.putExtra("maxtujuan", maxtujuan);
        i.putExtra("minenduser", minenduser);
        i.putExtra("maxenduser", maxenduser);
        i.putExtra("minpjgqty", minpjgqty);
        i.putExtra("maxpjgqty", maxpjgqty);
        i.putExtra("tujuan", tujuan);
        i.putExtra("modejadwal", scheduleMode);
        activity.startActivity(i);
    }

    /**
     * Same shape as the other SubKategoriActivity launches except maxtujuan.
     */
    private void openMasaAktifKartu() {
        String title = "Tambah Masa Aktif Kartu";
        String fileJenis = "MAK";
        String titleStr = title;
        String descnotujuan = "Nomor Tujuan:";
        String styleinput = "0";
        String titlenoenduser = "Nomor HP Pembeli";
        String textnoenduser = "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.";
        String styleinputenduser = "0";
        String titleqty = "Tentukan Jumlah";
        String textqty = "Silakan tentukan jumlah/nominal";
        String styleinputqty = "0";
        String textvcrawal = "Voucher Awal";
        String textjmlvcr = "Jumlah Voucher";
        String textvcrakhir = "Voucher Akhir";
        String flowmenu = "7";
        String subkategori = "0";
        // mintujuan stays "2" while maxtujuan rises to "13". Both are sent as separate strings, so
        // the receiver sees min "2" and max "13", and nothing here compares the two.
        String mintujuan = "2";
        // "13" is the only non-"0" maxtujuan in this class. The remaining "min…"/"max…" values
        // match the other launches.
        String maxtujuan = "13";
        String minenduser = "2";
        String maxenduser = "0";
        String minpjgqty = "1";
        String maxpjgqty = "0";
        String tujuan = "";

        // Reached only through code "526504". This launch sends the label "Nomor Tujuan:" and the
        // space-separated help text.
        Intent i = new Intent(activity, SubKategoriActivity.class);
        // The group "MASAAKTIFKARTU" differs from jenis "MAK".
        i.putExtra("grupkategori", "MASAAKTIFKARTU");
        i.putExtra("jenis", fileJenis);
        i.putExtra("title", titleStr);
        i.putExtra("descnotujuan", descnotujuan);
        i.putExtra("styleinput", styleinput);
        i.putExtra("titlenoenduser", titlenoenduser);
        i.putExtra("textnoenduser", textnoenduser);
        i.putExtra("styleinputenduser", styleinputenduser);
        i.putExtra("titleqty", titleqty);
        i.putExtra("textqty", textqty);
        i.putExtra("styleinputqty", styleinputqty);
        i.putExtra("textvcrawal", textvcrawal);
        i.putExtra("textjmlvcr", textjmlvcr);
        i.putExtra("textvcrakhir", textvcrakhir);
        i.putExtra("flowmenu", flowmenu);
        i.putExtra("subkategori", subkategori);
        i.putExtra("mintujuan", mintujuan);
        i.putExtra("maxtujuan", maxtujuan);
        i.putExtra("minenduser", minenduser);
        i.putExtra("maxenduser", maxenduser);
        i.putExtra("minpjgqty", minpjgqty);
        i.putExtra("maxpjgqty", maxpjgqty);
        i.putExtra("tujuan", tujuan);
        i.putExtra("modejadwal", scheduleMode);
        activity.startActivity(i);
    }

    /**
     * The title is empty, so the receiving screen gets "" for "title".
     */
    private void openDigitalVoucher() {
        // An empty title is sent as-is, not omitted or replaced with a default.
        String title = "";
        // jenis "VDIGITAL" is sent with grupkategori "VOUCHERDIGITAL", a different literal set
        // below.
        String fileJenis = "VDIGITAL";
        String titleStr = title;
        String descnotujuan = "Nomor Tujuan:";
        String styleinput = "0";
        String titlenoenduser = "Nomor HP Pembeli";
        String textnoenduser = "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.";
        String styleinputenduser = "0";
        String titleqty = "Tentukan Jumlah";
        String textqty = "Silakan tentukan jumlah/nominal";
        String styleinputqty = "0";
        String textvcrawal = "Voucher Awal";
        String textjmlvcr = "Jumlah Voucher";
        String textvcrakhir = "Voucher Akhir";
        String flowmenu = "7";
        String subkategori = "0";
        String mintujuan = "2";
        String maxtujuan = "0";
        String minenduser = "2";
        String maxenduser = "0";
        String minpjgqty = "1";
        String maxpjgqty = "0";
        String tujuan = "";

        // Reached only through code "526505". With the title empty, jenis and grupkategori are the
        // only product strings this launch sends.
        Intent i = new Intent(activity, SubKategoriActivity.class);
        i.putExtra("grupkategori", "VOUCHERDIGITAL");
        i.putExtra("jenis", fileJenis);
        i.putExtra("title", titleStr);
        i.putExtra("descnotujuan", descnotujuan);
        i.putExtra("styleinput", styleinput);
        i.putExtra("titlenoenduser", titlenoenduser);
        i.putExtra("textnoenduser", textnoenduser);
        i.putExtra("styleinputenduser", styleinputenduser);
        i.putExtra("titleqty", titleqty);
        i.putExtra("textqty", textqty);
        i.putExtra("styleinputqty", styleinputqty);
        i.putExtra("textvcrawal", textvcrawal);
        i.putExtra("textjmlvcr", textjmlvcr);
        i.putExtra("textvcrakhir", textvcrakhir);
        i.putExtra("flowmenu", flowmenu);
        i.putExtra("subkategori", subkategori);
        i.putExtra("mintujuan", mintujuan);
        i.putExtra("maxtujuan", maxtujuan);
        i.putExtra("minenduser", minenduser);
        i.putExtra("maxenduser", maxenduser);
        i.putExtra("minpjgqty", minpjgqty);
        i.putExtra("maxpjgqty", maxpjgqty);
        i.putExtra("tujuan", tujuan);
        i.putExtra("modejadwal", scheduleMode);
        activity.startActivity(i);
    }

    /**
     * Same target and flowmenu "5" as openPulsaReguler. Only jenis and title differ.
     */
    private void openPhysicalVoucher() {
        String title = "Voucher Fisik/Gesek";
        String fileJenis = "FISIK";
        String titleStr = title;
        String descnotujuan = "Nomor Tujuan:";
        String styleinput = "0";
        String titlenoenduser = "Nomor HP Pembeli";
        String textnoenduser = "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.";
        String styleinputenduser = "0";
        String titleqty = "Tentukan Jumlah";
        String textqty = "Silakan tentukan jumlah/nominal";
        String styleinputqty = "0";
        String textvcrawal = "Voucher Awal";
        String textjmlvcr = "Jumlah Voucher";
        String textvcrakhir = "Voucher Akhir";
        String flowmenu = "5";
        String subkategori = "0";
        String mintujuan = "2";
        String maxtujuan = "0";
        String minenduser = "2";
        String maxenduser = "0";
        String minpjgqty = "1";
        String maxpjgqty = "0";
        String tujuan = "";

        // IsiPulsaActivity with flowmenu "5" again. Codes "143866", "143867" and "144906" are the
        // three that share this target and flow.
        Intent i = new Intent(activity, IsiPulsaActivity.class);
        i.putExtra("jenis", fileJenis);
        i.putExtra("title", titleStr);
        i.putExtra("descnotujuan", descnotujuan);
        i.putExtra("styleinput", styleinput);
        i.putExtra("titlenoenduser", titlenoenduser);
        i.putExtra("textnoenduser", textnoenduser);
        i.putExtra("styleinputenduser", styleinputenduser);
        i.putExtra("titleqty", titleqty);
        i.putExtra("textqty", textqty);
        i.putExtra("styleinputqty", styleinputqty);
        i.putExtra("textvcrawal", textvcrawal);
        i.putExtra("textjmlvcr", textjmlvcr);
        i.putExtra("textvcrakhir", textvcrakhir);
        i.putExtra("flowmenu", flowmenu);
        i.putExtra("subkategori", subkategori);
        i.putExtra("mintujuan", mintujuan);
        i.putExtra("maxtujuan", maxtujuan);
        i.putExtra("minenduser", minenduser);
        i.putExtra("maxenduser", maxenduser);
        i.putExtra("minpjgqty", minpjgqty);
        i.putExtra("maxpjgqty", maxpjgqty);
        i.putExtra("tujuan", tujuan);
        i.putExtra("modejadwal", scheduleMode);
        activity.startActivity(i);
    }

    /**
     * grupkategori "INJECTV" differs from jenis "TEMBAKVC".
     */
    private void openTembakVoucher() {
        String title = "Tembak Voucher Kosong";
        String fileJenis = "TEMBAKVC";
        String titleStr = title;
        String descnotujuan = "Nomor Tujuan:";
        String styleinput = "0";
        String titlenoenduser = "Nomor HP Pembeli";
        String textnoenduser = "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.";
        String styleinputenduser = "0";
        String titleqty = "Tentukan Jumlah";
        String textqty = "Silakan tentukan jumlah/nominal";
        String styleinputqty = "0";
        String textvcrawal = "Voucher Awal";
        String textjmlvcr = "Jumlah Voucher";
        String textvcrakhir = "Voucher Akhir";
        String flowmenu = "7";
        String subkategori = "0";
        String mintujuan = "2";
        String maxtujuan = "0";
        String minenduser = "2";
        String maxenduser = "0";
        String minpjgqty = "1";
        String maxpjgqty = "0";
        String tujuan = "";

        // Reached only through code "166872". The launch uses flowmenu "7", the standard limits
        // and the space-separated help text.
        Intent i = new Intent(activity, SubKategoriActivity.class);
        i.putExtra("grupkategori", "INJECTV");
        i.putExtra("jenis", fileJenis);
        i.putExtra("title", titleStr);
        i.putExtra("descnotujuan", descnotujuan);
        i.putExtra("styleinput", styleinput);
        i.putExtra("titlenoenduser", titlenoenduser);
        i.putExtra("textnoenduser", textnoenduser);
        i.putExtra("styleinputenduser", styleinputenduser);
        i.putExtra("titleqty", titleqty);
        i.putExtra("textqty", textqty);
        i.putExtra("styleinputqty", styleinputqty);
        i.putExtra("textvcrawal", textvcrawal);
        i.putExtra("textjmlvcr", textjmlvcr);
        i.putExtra("textvcrakhir", textvcrakhir);
        i.putExtra("flowmenu", flowmenu);
        i.putExtra("subkategori", subkategori);
        i.putExtra("mintujuan", mintujuan);
        i.putExtra("maxtujuan", maxtujuan);
        i.putExtra("minenduser", minenduser);
        i.putExtra("maxenduser", maxenduser);
        i.putExtra("minpjgqty", minpjgqty);
        i.putExtra("maxpjgqty", maxpjgqty);
        i.putExtra("tujuan", tujuan);
        i.putExtra("modejadwal", scheduleMode);
        activity.startActivity(i);
    }

    /**
     * An empty title is sent, as in openDigitalVoucher.
     */
    private void openPerdanaActivation() {
        // The second launch with an empty title, reached only through code "526507". The other is
        // openDigitalVoucher.
        String title = "";
        String fileJenis = "APERDANA";
        String titleStr = title;
        String descnotujuan = "Nomor Tujuan:";
        String styleinput = "0";
        String titlenoenduser = "Nomor HP Pembeli";
        String textnoenduser = "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.";
        String styleinputenduser = "0";
        String titleqty = "Tentukan Jumlah";
        String textqty = "Silakan tentukan jumlah/nominal";
        String styleinputqty = "0";
        String textvcrawal = "Voucher Awal";
        String textjmlvcr = "Jumlah Voucher";
        String textvcrakhir = "Voucher Akhir";
        String flowmenu = "7";
        String subkategori = "0";
        String mintujuan = "2";
        String maxtujuan = "0";
        String minenduser = "2";
        String maxenduser = "0";
        String minpjgqty = "1";
        String maxpjgqty = "0";
        String tujuan = "";

        Intent i = new Intent(activity, SubKategoriActivity.class);
        // grupkategori "PERDANAAKTIVASI" is paired with jenis "APERDANA". With the title empty,
        // these two strings are the only ones that name the product.
        i.putExtra("grupkategori", "PERDANAAKTIVASI");
        i.putExtra("jenis", fileJenis);
        i.putExtra("title", titleStr);
        i.putExtra("descnotujuan", descnotujuan);
        i.putExtra("styleinput", styleinput);
        i.putExtra("titlenoenduser", titlenoenduser);
        i.putExtra("textnoenduser", textnoenduser);
        i.putExtra("styleinputenduser", styleinputenduser);
        i.putExtra("titleqty", titleqty);
        i.putExtra("textqty", textqty);
        i.putExtra("styleinputqty", styleinputqty);
        i.putExtra("textvcrawal", textvcrawal);
        i.putExtra("textjmlvcr", textjmlvcr);
        i.putExtra("textvcrakhir", textvcrakhir);
        i.putExtra("flowmenu", flowmenu);
        i.putExtra("subkategori", subkategori);
        i.putExtra("mintujuan", mintujuan);
        i.putExtra("maxtujuan", maxtujuan);
        i.putExtra("minenduser", minenduser);
        i.putExtra("maxenduser", maxenduser);
        i.putExtra("minpjgqty", minpjgqty);
        i.putExtra("maxpjgqty", maxpjgqty);
        i.putExtra("tujuan", tujuan);
        i.putExtra("modejadwal", scheduleMode);
        activity.startActivity(i);
    }

    /**
     * flowmenu "6" with SubKategoriActivity. The end-user labels are changed, but their key names
     * are not.
     */
    private void openRedeemVoucher() {
        String title = "Redeem Voucher";
        String fileJenis = "REDEEM";
        String titleStr = title;
        String descnotujuan = "Nomor Tujuan:";
        String styleinput = "0";
        // The value under "titlenoenduser" is "Kode Voucher" here. The key keeps its usual name,
        // so the receiver needs no separate key for this case.
        String titlenoenduser = "Kode Voucher";
        // An empty help text is sent for this field.
        String textnoenduser = "";
        String styleinputenduser = "0";
        String titleqty = "Tentukan Jumlah";
        String textqty = "Silakan tentukan jumlah/nominal";
        String styleinputqty = "0";
        String textvcrawal = "Voucher Awal";
        String textjmlvcr = "Jumlah Voucher";
        String textvcrakhir = "Voucher Akhir";
        // flowmenu "6" with SubKategoriActivity, as for codes "389893" and "390557". This launch
        // is reached only through "389732".
        String flowmenu = "6";
        String subkategori = "0";
        String mintujuan = "2";
        String maxtujuan = "0";
        String minenduser = "2";
        String maxenduser = "0";
        String minpjgqty = "1";
        String maxpjgqty = "0";
        String tujuan = "";

        Intent i = new Intent(activity, SubKategoriActivity.class);
        // grupkategori "REDEEMVOUCHER" differs from jenis "REDEEM". The two are set as separate
        // literals.
        i.putExtra("grupkategori", "REDEEMVOUCHER");
        i.putExtra("jenis", fileJenis);
        i.putExtra("title", titleStr);
        i.putExtra("descnotujuan", descnotujuan);
        i.putExtra("styleinput", styleinput);
        i.putExtra("titlenoenduser", titlenoenduser);
        i.putExtra("textnoenduser", textnoenduser);
        i.putExtra("styleinputenduser", styleinputenduser);
        i.putExtra("titleqty", titleqty);
        i.putExtra("textqty", textqty);
        i.putExtra("styleinputqty", styleinputqty);
        i.putExtra("textvcrawal", textvcrawal);
        i.putExtra("textjmlvcr", textjmlvcr);
        i.putExtra("textvcrakhir", textvcrakhir);
        i.putExtra("flowmenu", flowmenu);
        i.putExtra("subkategori", subkategori);
        i.putExtra("mintujuan", mintujuan);
        i.putExtra("maxtujuan", maxtujuan);
        i.putExtra("minenduser", minenduser);
        i.putExtra("maxenduser", maxenduser);
        i.putExtra("minpjgqty", minpjgqty);
        i.putExtra("maxpjgqty", maxpjgqty);
        i.putExtra("tujuan", tujuan);
        i.putExtra("modejadwal", scheduleMode);
        activity.startActivity(i);
    }

    /**
     * flowmenu "6". grupkategori is mixed-case ("CekKuotaKartu"), and Java String comparison is
     * case-sensitive, so it must be kept exactly as written.
     */
    private void openCekKuota() {
        String title = "Cek Sisa Kuota";
        // The upper-case jenis "CEKKUOTA" is sent next to a mixed-case grupkategori. The two keys
        // are separate strings and share no variable.
        String fileJenis = "CEKKUOTA";
        String titleStr = title;
        String descnotujuan = "Nomor Tujuan:";
        String styleinput = "0";
        String titlenoenduser = "Nomor HP Pembeli";
        String textnoenduser = "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.";
        String styleinputenduser = "0";
        String titleqty = "Tentukan Jumlah";
        String textqty = "Silakan tentukan jumlah/nominal";
        String styleinputqty = "0";
        String textvcrawal = "Voucher Awal";
        String textjmlvcr = "Jumlah Voucher";
        String textvcrakhir = "Voucher Akhir";
        String flowmenu = "6";
        String subkategori = "0";
        String mintujuan = "2";
        String maxtujuan = "0";
        String minenduser = "2";
        String maxenduser = "0";
        String minpjgqty = "1";
        String maxpjgqty = "0";
        String tujuan = "";

        // Reached only through code "389893". The target-field label is the usual "Nomor Tujuan:",
        // unlike the serial-number label in openVoucherStatus.
        Intent i = new Intent(activity, SubKategoriActivity.class);
        i.putExtra("grupkategori", "CekKuotaKartu");
        i.putExtra("jenis", fileJenis);
        i.putExtra("title", titleStr);
        i.putExtra("descnotujuan", descnotujuan);
        i.putExtra("styleinput", styleinput);
        i.putExtra("titlenoenduser", titlenoenduser);
        i.putExtra("textnoenduser", textnoenduser);
        i.putExtra("styleinputenduser", styleinputenduser);
        i.putExtra("titleqty", titleqty);
        i.putExtra("textqty", textqty);
        i.putExtra("styleinputqty", styleinputqty);
        i.putExtra("textvcrawal", textvcrawal);
        i.putExtra("textjmlvcr", textjmlvcr);
        i.putExtra("textvcrakhir", textvcrakhir);
        i.putExtra("flowmenu", flowmenu);
        i.putExtra("subkategori", subkategori);
        i.putExtra("mintujuan", mintujuan);
        i.putExtra("maxtujuan", maxtujuan);
        i.putExtra("minenduser", minenduser);
        i.putExtra("maxenduser", maxenduser);
        i.putExtra("minpjgqty", minpjgqty);
        i.putExtra("maxpjgqty", maxpjgqty);
        i.putExtra("tujuan", tujuan);
        i.putExtra("modejadwal", scheduleMode);
        activity.startActivity(i);
    }

    /**
     * grupkategori equals jenis.
     */
    private void openVoucherStatus() {
        String title = "Cek Status Voucher";
        String fileJenis = "CEKVOUCHER";
        String titleStr = title;
        // The target-field label is "Serial Number:" rather than "Nomor Tujuan:". Only the label
        // changes; the limits match the other launches.
        String descnotujuan = "Serial Number:";
        String styleinput = "0";
        String titlenoenduser = "Nomor HP Pembeli";
        String textnoenduser = "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.";
        String styleinputenduser = "0";
        String titleqty = "Tentukan Jumlah";
        String textqty = "Silakan tentukan jumlah/nominal";
        String styleinputqty = "0";
        String textvcrawal = "Voucher Awal";
        String textjmlvcr = "Jumlah Voucher";
        String textvcrakhir = "Voucher Akhir";
        String flowmenu = "7";
        String subkategori = "0";
        String mintujuan = "2";
        String maxtujuan = "0";
        String minenduser = "2";
        String maxenduser = "0";
        String minpjgqty = "1";
        String maxpjgqty = "0";
        String tujuan = "";

        Intent i = new Intent(activity, SubKategoriActivity.class);
        // grupkategori comes from fileJenis, so both keys send "CEKVOUCHER". Renaming fileJenis
        // renames both. The launch is reached only through code "244239".
        i.putExtra("grupkategori", fileJenis);
        i.putExtra("jenis", fileJenis);
        i.putExtra("title", titleStr);
        i.putExtra("descnotujuan", descnotujuan);
        i.putExtra("styleinput", styleinput);
        i.putExtra("titlenoenduser", titlenoenduser);
        i.putExtra("textnoenduser", textnoenduser);
        i.putExtra("styleinputenduser", styleinputenduser);
        i.putExtra("titleqty", titleqty);
        i.putExtra("textqty", textqty);
        i.putExtra("styleinputqty", styleinputqty);
        i.putExtra("textvcrawal", textvcrawal);
        i.putExtra("textjmlvcr", textjmlvcr);
        i.putExtra("textvcrakhir", textvcrakhir);
        i.putExtra("flowmenu", flowmenu);
        i.putExtra("subkategori", subkategori);
        i.putExtra("mintujuan", mintujuan);
        i.putExtra("maxtujuan", maxtujuan);
        i.putExtra("minenduser", minenduser);
        i.putExtra("maxenduser", maxenduser);
        i.putExtra("minpjgqty", minpjgqty);
        i.putExtra("maxpjgqty", maxpjgqty);
        i.putExtra("tujuan", tujuan);
        i.putExtra("modejadwal", scheduleMode);
        activity.startActivity(i);
    }

    /**
     * flowmenu "6".
     */
    private void openCekTagihan() {
        String title = "Cek Total Tagihan";
        // jenis is lower-case "cektagihan" while grupkategori is "CEKTAGIHAN". These are different
        // strings under String.equals.
        String fileJenis = "cektagihan";
        String titleStr = title;
        String descnotujuan = "Nomor Tujuan:";
        String styleinput = "0";
        String titlenoenduser = "Nomor HP Pembeli";
        String textnoenduser = "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.";
        String styleinputenduser = "0";
        String titleqty = "Tentukan Jumlah";
        String textqty = "Silakan tentukan jumlah/nominal";
        String styleinputqty = "0";
        String textvcrawal = "Voucher Awal";
        String textjmlvcr = "Jumlah Voucher";
        String textvcrakhir = "Voucher Akhir";
        // flowmenu "6". Only this launch, openRedeemVoucher and openCekKuota use that value.
        String flowmenu = "6";
        String subkategori = "0";
        String mintujuan = "2";
        String maxtujuan = "0";
        String minenduser = "2";
        String maxenduser = "0";
        String minpjgqty = "1";
        String maxpjgqty = "0";
        String tujuan = "";

        // Reached only through code "390557". The grupkategori literal is upper-case and the jenis
        // local is lower-case.
        Intent i = new Intent(activity, SubKategoriActivity.class);
        i.putExtra("grupkategori", "CEKTAGIHAN");
        i.putExtra("jenis", fileJenis);
        i.putExtra("title", titleStr);
        i.putExtra("descnotujuan", descnotujuan);
        i.putExtra("styleinput", styleinput);
        i.putExtra("titlenoenduser", titlenoenduser);
        i.putExtra("textnoenduser", textnoenduser);
        i.putExtra("styleinputenduser", styleinputenduser);
        i.putExtra("titleqty", titleqty);
        i.putExtra("textqty", textqty);
        i.putExtra("styleinputqty", styleinputqty);
        i.putExtra("textvcrawal", textvcrawal);
        i.putExtra("textjmlvcr", textjmlvcr);
        i.putExtra("textvcrakhir", textvcrakhir);
        i.putExtra("flowmenu", flowmenu);
        i.putExtra("subkategori", subkategori);
        i.putExtra("mintujuan", mintujuan);
        i.putExtra("maxtujuan", maxtujuan);
        i.putExtra("minenduser", minenduser);
        i.putExtra("maxenduser", maxenduser);
        i.putExtra("minpjgqty", minpjgqty);
        i.putExtra("maxpjgqty", maxpjgqty);
        i.putExtra("tujuan", tujuan);
        i.putExtra("modejadwal", scheduleMode);
        activity.startActivity(i);
    }

    /**
     * Goes to PilihKategoriActivity with flowmenu "4" and no grupkategori.
     */
    private void openTokenPrabayar() {
        String title = "Pembelian Token Prabayar";
        String fileJenis = "TOKEN";
        String titleStr = title;
        // The target field is labelled "ID Pelanggan:" here.
        String descnotujuan = "ID Pelanggan:";
        String styleinput = "0";
        String titlenoenduser = "Nomor HP Pembeli";
        String textnoenduser = "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.";
        String styleinputenduser = "0";
        String titleqty = "Tentukan Jumlah";
        String textqty = "Silakan tentukan jumlah/nominal";
        String styleinputqty = "0";
        String textvcrawal = "Voucher Awal";
        String textjmlvcr = "Jumlah Voucher";
        String textvcrakhir = "Voucher Akhir";
        // flowmenu "4" with PilihKategoriActivity. The other value used with this target is "3".
        String flowmenu = "4";
        String subkategori = "0";
        String mintujuan = "2";
        String maxtujuan = "0";
        String minenduser = "2";
        String maxenduser = "0";
        String minpjgqty = "1";
        String maxpjgqty = "0";
        String tujuan = "";

        // No grupkategori is put on this intent, so getStringExtra("grupkategori") on it returns
        // null, not an empty string. The launch is reached only through code "143869".
        Intent i = new Intent(activity, PilihKategoriActivity.class);
        i.putExtra("jenis", fileJenis);
        i.putExtra("title", titleStr);
        i.putExtra("descnotujuan", descnotujuan);
        i.putExtra("styleinput", styleinput);
        i.putExtra("titlenoenduser", titlenoenduser);
        i.putExtra("textnoenduser", textnoenduser);
        i.putExtra("styleinputenduser", styleinputenduser);
        i.putExtra("titleqty", titleqty);
        i.putExtra("textqty", textqty);
        i.putExtra("styleinputqty", styleinputqty);
        i.putExtra("textvcrawal", textvcrawal);
        i.putExtra("textjmlvcr", textjmlvcr);
        i.putExtra("textvcrakhir", textvcrakhir);
        i.putExtra("flowmenu", flowmenu);
        i.putExtra("subkategori", subkategori);
        i.putExtra("mintujuan", mintujuan);
        i.putExtra("maxtujuan", maxtujuan);
        i.putExtra("minenduser", minenduser);
        i.putExtra("maxenduser", maxenduser);
        i.putExtra("minpjgqty", minpjgqty);
        i.putExtra("maxpjgqty", maxpjgqty);
        i.putExtra("tujuan", tujuan);
        i.putExtra("modejadwal", scheduleMode);
        activity.startActivity(i);
    }

    /**
     * Same target and flowmenu as openTokenPrabayar. jenis, title and label are what differ.
     */
    private void openListrikPascabayar() {
        String title = "Pembayaran Listrik Pascabayar";
        String fileJenis = "LISTRIKPASCABAYAR";
        String titleStr = title;
        String descnotujuan = "ID Pelanggan:";
        String styleinput = "0";
        String titlenoenduser = "Nomor HP Pembeli";
        // Space-separated help text, unlike the <br> variant that openTokenPrabayar sends to the
        // same target with the same flowmenu.
        String textnoenduser = "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.";
        String styleinputenduser = "0";
        String titleqty = "Tentukan Jumlah";
        String textqty = "Silakan tentukan jumlah/nominal";
        String styleinputqty = "0";
        String textvcrawal = "Voucher Awal";
        String textjmlvcr = "Jumlah Voucher";
        String textvcrakhir = "Voucher Akhir";
        String flowmenu = "4";
        String subkategori = "0";
        String mintujuan = "2";
        String maxtujuan = "0";
        String minenduser = "2";
        String maxenduser = "0";
        String minpjgqty = "1";
        String maxpjgqty = "0";
        String tujuan = "";

        // Reached only through code "473042". Like the other PilihKategoriActivity launches, it
        // sends no grupkategori.
        Intent i = new Intent(activity, PilihKategoriActivity.class);
        i.putExtra("jenis", fileJenis);
        i.putExtra("title", titleStr);
        i.putExtra("descnotujuan", descnotujuan);
        i.putExtra("styleinput", styleinput);
        i.putExtra("titlenoenduser", titlenoenduser);
        i.putExtra("textnoenduser", textnoenduser);
        i.putExtra("styleinputenduser", styleinputenduser);
        i.putExtra("titleqty", titleqty);
        i.putExtra("textqty", textqty);
        i.putExtra("styleinputqty", styleinputqty);
        i.putExtra("textvcrawal", textvcrawal);
        i.putExtra("textjmlvcr", textjmlvcr);
        i.putExtra("textvcrakhir", textvcrakhir);
        i.putExtra("flowmenu", flowmenu);
        i.putExtra("subkategori", subkategori);
        i.putExtra("mintujuan", mintujuan);
        i.putExtra("maxtujuan", maxtujuan);
        i.putExtra("minenduser", minenduser);
        i.putExtra("maxenduser", maxenduser);
        i.putExtra("minpjgqty", minpjgqty);
        i.putExtra("maxpjgqty", maxpjgqty);
        i.putExtra("tujuan", tujuan);
        i.putExtra("modejadwal", scheduleMode);
        activity.startActivity(i);
    }

    /**
     * PilihKategoriActivity with flowmenu "3" rather than "4".
     */
    private void openBpjs() {
        String title = "BPJS";
        String fileJenis = "BPJS";
        String titleStr = title;
        // The label "ID BPJS:" is used by this launch alone.
        String descnotujuan = "ID BPJS:";
        String styleinput = "0";
        String titlenoenduser = "Nomor HP Pembeli";
        String textnoenduser = "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.";
        String styleinputenduser = "0";
        String titleqty = "Tentukan Jumlah";
        String textqty = "Silakan tentukan jumlah/nominal";
        String styleinputqty = "0";
        String textvcrawal = "Voucher Awal";
        String textjmlvcr = "Jumlah Voucher";
        String textvcrakhir = "Voucher Akhir";
        // One of the three launches with flowmenu "3". The others are openPdam and openTvCable,
        // all with PilihKategoriActivity.
        String flowmenu = "3";
        String subkategori = "0";
        String mintujuan = "2";
        String maxtujuan = "0";
        String minenduser = "2";
        String maxenduser = "0";
        String minpjgqty = "1";
        String maxpjgqty = "0";
        String tujuan = "";

        Intent i = new Intent(activity, PilihKategoriActivity.class);
        i.putExtra("jenis", fileJenis);
        i.putExtra("title", titleStr);
        i.putExtra("descnotujuan", descnotujuan);
        i.putExtra("styleinput", styleinput);
        i.putExtra("titlenoenduser", titlenoenduser);
        i.putExtra("textnoenduser", textnoenduser);
        i.putExtra("styleinputenduser", styleinputenduser);
        i.putExtra("titleqty", titleqty);
        i.putExtra("textqty", textqty);
        i.putExtra("styleinputqty", styleinputqty);
        i.putExtra("textvcrawal", textvcrawal);
        i.putExtra("textjmlvcr", textjmlvcr);
        i.putExtra("textvcrakhir", textvcrakhir);
        i.putExtra("flowmenu", flowmenu);
        i.putExtra("subkategori", subkategori);
        i.putExtra("mintujuan", mintujuan);
        i.putExtra("maxtujuan", maxtujuan);
        i.putExtra("minenduser", minenduser);
        i.putExtra("maxenduser", maxenduser);
        i.putExtra("minpjgqty", minpjgqty);
        i.putExtra("maxpjgqty", maxpjgqty);
        i.putExtra("tujuan", tujuan);
        i.putExtra("modejadwal", scheduleMode);
        activity.startActivity(i);
    }

    /**
     * PilihKategoriActivity with flowmenu "4". The target field is labelled "Nomor Polis:".
     */
    private void openAsuransi() {
        String title = "Pembayaran Asuransi";
        String fileJenis = "ASURANSI";
        String titleStr = title;
        String descnotujuan = "Nomor Polis:";
        String styleinput = "0";
        String titlenoenduser = "Nomor HP Pembeli";
        String textnoenduser = "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.";
        String styleinputenduser = "0";
        String titleqty = "Tentukan Jumlah";
        String textqty = "Silakan tentukan jumlah/nominal";
        String styleinputqty = "0";
        String textvcrawal = "Voucher Awal";
        String textjmlvcr = "Jumlah Voucher";
        String textvcrakhir = "Voucher Akhir";
        // flowmenu "4", shared with four other PilihKategoriActivity launches. Only the label
        // "Nomor Polis:" is unique to this one.
        String flowmenu = "4";
        String subkategori = "0";
        String mintujuan = "2";
        String maxtujuan = "0";
        String minenduser = "2";
        String maxenduser = "0";
        String minpjgqty = "1";
        String maxpjgqty = "0";
        String tujuan = "";

        // Reached only through code "166873". The launch sends the space-separated help text.
        Intent i = new Intent(activity, PilihKategoriActivity.class);
        i.putExtra("jenis", fileJenis);
        i.putExtra("title", titleStr);
        i.putExtra("descnotujuan", descnotujuan);
        i.putExtra("styleinput", styleinput);
        i.putExtra("titlenoenduser", titlenoenduser);
        i.putExtra("textnoenduser", textnoenduser);
        i.putExtra("styleinputenduser", styleinputenduser);
        i.putExtra("titleqty", titleqty);
        i.putExtra("textqty", textqty);
        i.putExtra("styleinputqty", styleinputqty);
        i.putExtra("textvcrawal", textvcrawal);
        i.putExtra("textjmlvcr", textjmlvcr);
        i.putExtra("textvcrakhir", textvcrakhir);
        i.putExtra("flowmenu", flowmenu);
        i.putExtra("subkategori", subkategori);
        i.putExtra("mintujuan", mintujuan);
        i.putExtra("maxtujuan", maxtujuan);
        i.putExtra("minenduser", minenduser);
        i.putExtra("maxenduser", maxenduser);
        i.putExtra("minpjgqty", minpjgqty);
        i.putExtra("maxpjgqty", maxpjgqty);
        i.putExtra("tujuan", tujuan);
        i.putExtra("modejadwal", scheduleMode);
        activity.startActivity(i);
    }

    /**
     * PilihKategoriActivity with flowmenu "3".
     */
    private void openPdam() {
        String title = "PDAM";
        String fileJenis = "PDAM";
        String titleStr = title;
        // The label "Nomor Meter:" appears only here, together with the styleinput "1" set below.
        String descnotujuan = "Nomor Meter:";
        // styleinput "1" appears in just two launches here, this one and openMultiFinance. Every
        // other launch sends "0".
        String styleinput = "1";
        String titlenoenduser = "Nomor HP Pembeli";
        String textnoenduser = "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.";
        String styleinputenduser = "0";
        String titleqty = "Tentukan Jumlah";
        String textqty = "Silakan tentukan jumlah/nominal";
        String styleinputqty = "0";
        String textvcrawal = "Voucher Awal";
        String textjmlvcr = "Jumlah Voucher";
        String textvcrakhir = "Voucher Akhir";
        String flowmenu = "3";
        String subkategori = "0";
        String mintujuan = "2";
        String maxtujuan = "0";
        String minenduser = "2";
        String maxenduser = "0";
        String minpjgqty = "1";
        String maxpjgqty = "0";
        String tujuan = "";

        // Reached only through code "143872". This is the only PilihKategoriActivity launch with
        // styleinput "1".
        Intent i = new Intent(activity, PilihKategoriActivity.class);
        i.putExtra("jenis", fileJenis);
        i.putExtra("title", titleStr);
        i.putExtra("descnotujuan", descnotujuan);
        i.putExtra("styleinput", styleinput);
        i.putExtra("titlenoenduser", titlenoenduser);
        i.putExtra("textnoenduser", textnoenduser);
        i.putExtra("styleinputenduser", styleinputenduser);
        i.putExtra("titleqty", titleqty);
        i.putExtra("textqty", textqty);
        i.putExtra("styleinputqty", styleinputqty);
        i.putExtra("textvcrawal", textvcrawal);
        i.putExtra("textjmlvcr", textjmlvcr);
        i.putExtra("textvcrakhir", textvcrakhir);
        i.putExtra("flowmenu", flowmenu);
        i.putExtra("subkategori", subkategori);
        i.putExtra("mintujuan", mintujuan);
        i.putExtra("maxtujuan", maxtujuan);
        i.putExtra("minenduser", minenduser);
        i.putExtra("maxenduser", maxenduser);
        i.putExtra("minpjgqty", minpjgqty);
        i.putExtra("maxpjgqty", maxpjgqty);
        i.putExtra("tujuan", tujuan);
        i.putExtra("modejadwal", scheduleMode);
        activity.startActivity(i);
    }

    /**
     * PilihKategoriActivity with flowmenu "4". The target field is labelled "Nomor Pelanggan:".
     */
    private void openGas() {
        String title = "Pembayaran Gas";
        String fileJenis = "GAS";
        String titleStr = title;
        String descnotujuan = "Nomor Pelanggan:";
        String styleinput = "0";
        String titlenoenduser = "Nomor HP Pembeli";
        String textnoenduser = "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.";
        String styleinputenduser = "0";
        String titleqty = "Tentukan Jumlah";
        String textqty = "Silakan tentukan jumlah/nominal";
        String styleinputqty = "0";
        String textvcrawal = "Voucher Awal";
        String textjmlvcr = "Jumlah Voucher";
        String textvcrakhir = "Voucher Akhir";
        String flowmenu = "4";
        String subkategori = "0";
        String mintujuan = "2";
        String maxtujuan = "0";
        String minenduser = "2";
        String maxenduser = "0";
        String minpjgqty = "1";
        String maxpjgqty = "0";
        String tujuan = "";

        // Reached only through code "166874". The launch uses the label "Nomor Pelanggan:" and
        // flowmenu "4".
        Intent i = new Intent(activity, PilihKategoriActivity.class);
        i.putExtra("jenis", fileJenis);
        i.putExtra("title", titleStr);
        i.putExtra("descnotujuan", descnotujuan);
        i.putExtra("styleinput", styleinput);
        i.putExtra("titlenoenduser", titlenoenduser);
        i.putExtra("textnoenduser", textnoenduser);
        i.putExtra("styleinputenduser", styleinputenduser);
        i.putExtra("titleqty", titleqty);
        i.putExtra("textqty", textqty);
        i.putExtra("styleinputqty", styleinputqty);
        i.putExtra("textvcrawal", textvcrawal);
        i.putExtra("textjmlvcr", textjmlvcr);
        i.putExtra("textvcrakhir", textvcrakhir);
        i.putExtra("flowmenu", flowmenu);
        i.putExtra("subkategori", subkategori);
        i.putExtra("mintujuan", mintujuan);
        i.putExtra("maxtujuan", maxtujuan);
        i.putExtra("minenduser", minenduser);
        i.putExtra("maxenduser", maxenduser);
        i.putExtra("minpjgqty", minpjgqty);
        i.putExtra("maxpjgqty", maxpjgqty);
        i.putExtra("tujuan", tujuan);
        i.putExtra("modejadwal", scheduleMode);
        activity.startActivity(i);
    }

    /**
     * SubKategoriActivity with flowmenu "7". jenis and grupkategori are different strings.
     */
    private void openInternetBulanan() {
        String title = "Pembayaran Internet Bulanan";
        // jenis and the grupkategori set below are unrelated literals, so a text search for one
        // will not find the other.
        String fileJenis = "TELKOM";
        String titleStr = title;
        String descnotujuan = "Nomor Pelanggan:";
        String styleinput = "0";
        String titlenoenduser = "Nomor HP Pembeli";
        String textnoenduser = "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.";
        String styleinputenduser = "0";
        String titleqty = "Tentukan Jumlah";
        String textqty = "Silakan tentukan jumlah/nominal";
        String styleinputqty = "0";
        String textvcrawal = "Voucher Awal";
        String textjmlvcr = "Jumlah Voucher";
        String textvcrakhir = "Voucher Akhir";
        String flowmenu = "7";
        String subkategori = "0";
        String mintujuan = "2";
        String maxtujuan = "0";
        String minenduser = "2";
        String maxenduser = "0";
        String minpjgqty = "1";
        String maxpjgqty = "0";
        String tujuan = "";

        // Reached only through code "143871". SubKategoriActivity with flowmenu "7" and
        // grupkategori "INTERNETBULANAN".
        Intent i = new Intent(activity, SubKategoriActivity.class);
        i.putExtra("grupkategori", "INTERNETBULANAN");
        i.putExtra("jenis", fileJenis);
        i.putExtra("title", titleStr);
        i.putExtra("descnotujuan", descnotujuan);
        i.putExtra("styleinput", styleinput);
        i.putExtra("titlenoenduser", titlenoenduser);
        i.putExtra("textnoenduser", textnoenduser);
        i.putExtra("styleinputenduser", styleinputenduser);
        i.putExtra("titleqty", titleqty);
        i.putExtra("textqty", textqty);
        i.putExtra("styleinputqty", styleinputqty);
        i.putExtra("textvcrawal", textvcrawal);
        i.putExtra("textjmlvcr", textjmlvcr);
        i.putExtra("textvcrakhir", textvcrakhir);
        i.putExtra("flowmenu", flowmenu);
        i.putExtra("subkategori", subkategori);
        i.putExtra("mintujuan", mintujuan);
        i.putExtra("maxtujuan", maxtujuan);
        i.putExtra("minenduser", minenduser);
        i.putExtra("maxenduser", maxenduser);
        i.putExtra("minpjgqty", minpjgqty);
        i.putExtra("maxpjgqty", maxpjgqty);
        i.putExtra("tujuan", tujuan);
        i.putExtra("modejadwal", scheduleMode);
        activity.startActivity(i);
    }

    /**
     * PilihKategoriActivity with flowmenu "3".
     */
    private void openTvCable() {
        String title = "TV Kabel/Internet";
        String fileJenis = "TV";
        String titleStr = title;
        String descnotujuan = "ID Pelanggan:";
        String styleinput = "0";
        String titlenoenduser = "Nomor HP Pembeli";
        String textnoenduser = "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.";
        String styleinputenduser = "0";
        String titleqty = "Tentukan Jumlah";
        String textqty = "Silakan tentukan jumlah/nominal";
        String styleinputqty = "0";
        String textvcrawal = "Voucher Awal";
        String textjmlvcr = "Jumlah Voucher";
        String textvcrakhir = "Voucher Akhir";
        String flowmenu = "3";
        String subkategori = "0";
        String mintujuan = "2";
        String maxtujuan = "0";
        String minenduser = "2";
        String maxenduser = "0";
        String minpjgqty = "1";
        String maxpjgqty = "0";
        String tujuan = "";

        // Reached only through code "144908". The launch uses the label "ID Pelanggan:" and the
        // <br> help text.
        Intent i = new Intent(activity, PilihKategoriActivity.class);
        i.putExtra("jenis", fileJenis);
        i.putExtra("title", titleStr);
        i.putExtra("descnotujuan", descnotujuan);
        i.putExtra("styleinput", styleinput);
        i.putExtra("titlenoenduser", titlenoenduser);
        i.putExtra("textnoenduser", textnoenduser);
        i.putExtra("styleinputenduser", styleinputenduser);
        i.putExtra("titleqty", titleqty);
        i.putExtra("textqty", textqty);
        i.putExtra("styleinputqty", styleinputqty);
        i.putExtra("textvcrawal", textvcrawal);
        i.putExtra("textjmlvcr", textjmlvcr);
        i.putExtra("textvcrakhir", textvcrakhir);
        i.putExtra("flowmenu", flowmenu);
        i.putExtra("subkategori", subkategori);
        i.putExtra("mintujuan", mintujuan);
        i.putExtra("maxtujuan", maxtujuan);
        i.putExtra("minenduser", minenduser);
        i.putExtra("maxenduser", maxenduser);
        i.putExtra("minpjgqty", minpjgqty);
        i.putExtra("maxpjgqty", maxpjgqty);
        i.putExtra("tujuan", tujuan);
        i.putExtra("modejadwal", scheduleMode);
        activity.startActivity(i);
    }

    /**
     * SubKategoriActivity with flowmenu "7", where grupkategori equals the jenis string.
     */
    private void openMultiFinance() {
        String title = "Multi Finance";
        String fileJenis = "FINANCE";
        String titleStr = title;
        String descnotujuan = "ID Pelanggan:";
        // styleinput "1", matching openPdam, although that one targets PilihKategoriActivity.
        String styleinput = "1";
        String titlenoenduser = "Nomor HP Pembeli";
        String textnoenduser = "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.";
        String styleinputenduser = "0";
        String titleqty = "Tentukan Jumlah";
        String textqty = "Silakan tentukan jumlah/nominal";
        String styleinputqty = "0";
        String textvcrawal = "Voucher Awal";
        String textjmlvcr = "Jumlah Voucher";
        String textvcrakhir = "Voucher Akhir";
        String flowmenu = "7";
        String subkategori = "0";
        String mintujuan = "2";
        String maxtujuan = "0";
        String minenduser = "2";
        String maxenduser = "0";
        String minpjgqty = "1";
        String maxpjgqty = "0";
        String tujuan = "";

        Intent i = new Intent(activity, SubKategoriActivity.class);
        // This is a literal that currently equals fileJenis, not a reference to it. Editing
        // fileJenis alone would make the two keys differ, unlike the launches that pass fileJenis
        // for both.
        i.putExtra("grupkategori", "FINANCE");
        i.putExtra("jenis", fileJenis);
        i.putExtra("title", titleStr);
        i.putExtra("descnotujuan", descnotujuan);
        i.putExtra("styleinput", styleinput);
        i.putExtra("titlenoenduser", titlenoenduser);
        i.putExtra("textnoenduser", textnoenduser);
        i.putExtra("styleinputenduser", styleinputenduser);
        i.putExtra("titleqty", titleqty);
        i.putExtra("textqty", textqty);
        i.putExtra("styleinputqty", styleinputqty);
        i.putExtra("textvcrawal", textvcrawal);
        i.putExtra("textjmlvcr", textjmlvcr);
        i.putExtra("textvcrakhir", textvcrakhir);
        i.putExtra("flowmenu", flowmenu);
        i.putExtra("subkategori", subkategori);
        i.putExtra("mintujuan", mintujuan);
        i.putExtra("maxtujuan", maxtujuan);
        i.putExtra("minenduser", minenduser);
        i.putExtra("maxenduser", maxenduser);
        i.putExtra("minpjgqty", minpjgqty);
        i.putExtra("maxpjgqty", maxpjgqty);
        i.putExtra("tujuan", tujuan);
        i.putExtra("modejadwal", scheduleMode);
        activity.startActivity(i);
    }

    /**
     * SubKategoriActivity with grupkategori equal to jenis. The target field is labelled "Kode
     * Pembayaran :".
     */
    private void openTravelTicket() {
        String title = "Pembalian Tiket Travel";
        String fileJenis = "TRAVEL";
        String titleStr = title;
        // The label keeps a space before the colon. The string is sent exactly as written.
        String descnotujuan = "Kode Pembayaran :";
        String styleinput = "0";
        String titlenoenduser = "Nomor HP Pembeli";
        String textnoenduser = "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.";
        String styleinputenduser = "0";
        String titleqty = "Tentukan Jumlah";
        String textqty = "Silakan tentukan jumlah/nominal";
        String styleinputqty = "0";
        String textvcrawal = "Voucher Awal";
        String textjmlvcr = "Jumlah Voucher";
        String textvcrakhir = "Voucher Akhir";
        String flowmenu = "7";
        String subkategori = "0";
        String mintujuan = "2";
        String maxtujuan = "0";
        String minenduser = "2";
        String maxenduser = "0";
        String minpjgqty = "1";
        String maxpjgqty = "0";
        String tujuan = "";

        Intent i = new Intent(activity, SubKategoriActivity.class);
        // Also a literal that currently equals fileJenis, as in openMultiFinance. The launch is
        // reached only through code "474971".
        i.putExtra("grupkategori", "TRAVEL");
        i.putExtra("jenis", fileJenis);
        i.putExtra("title", titleStr);
        i.putExtra("descnotujuan", descnotujuan);
        i.putExtra("styleinput", styleinput);
        i.putExtra("titlenoenduser", titlenoenduser);
        i.putExtra("textnoenduser", textnoenduser);
        i.putExtra("styleinputenduser", styleinputenduser);
        i.putExtra("titleqty", titleqty);
        i.putExtra("textqty", textqty);
        i.putExtra("styleinputqty", styleinputqty);
        i.putExtra("textvcrawal", textvcrawal);
        i.putExtra("textjmlvcr", textjmlvcr);
        i.putExtra("textvcrakhir", textvcrakhir);
        i.putExtra("flowmenu", flowmenu);
        i.putExtra("subkategori", subkategori);
        i.putExtra("mintujuan", mintujuan);
        i.putExtra("maxtujuan", maxtujuan);
        i.putExtra("minenduser", minenduser);
        i.putExtra("maxenduser", maxenduser);
        i.putExtra("minpjgqty", minpjgqty);
        i.putExtra("maxpjgqty", maxpjgqty);
        i.putExtra("tujuan", tujuan);
        i.putExtra("modejadwal", scheduleMode);
        activity.startActivity(i);
    }

    /**
     * grupkategori is taken from fileJenis, so the two keys always match.
     */
    private void openDanaTopUp() {
        String title = "TopUp Saldo DANA";
        String fileJenis = "DANA";
        String titleStr = title;
        String descnotujuan = "Nomor Tujuan:";
        String styleinput = "0";
        String titlenoenduser = "Nomor HP Pembeli";
        String textnoenduser = "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.";
        String styleinputenduser = "0";
        String titleqty = "Tentukan Jumlah";
        String textqty = "Silakan tentukan jumlah/nominal";
        String styleinputqty = "0";
        String textvcrawal = "Voucher Awal";
        String textjmlvcr = "Jumlah Voucher";
        String textvcrakhir = "Voucher Akhir";
        String flowmenu = "7";
        String subkategori = "0";
        String mintujuan = "2";
        String maxtujuan = "0";
        String minenduser = "2";
        String maxenduser = "0";
        String minpjgqty = "1";
        String maxpjgqty = "0";
        String tujuan = "";

        Intent i = new Intent(activity, SubKategoriActivity.class);
        // Reached only through code "144910". The launch uses flowmenu "7" and the <br> help text.
        i.putExtra("grupkategori", fileJenis);
        i.putExtra("jenis", fileJenis);
        i.putExtra("title", titleStr);
        i.putExtra("descnotujuan", descnotujuan);
        i.putExtra("styleinput", styleinput);
        i.putExtra("titlenoenduser", titlenoenduser);
        i.putExtra("textnoenduser", textnoenduser);
        i.putExtra("styleinputenduser", styleinputenduser);
        i.putExtra("titleqty", titleqty);
        i.putExtra("textqty", textqty);
        i.putExtra("styleinputqty", styleinputqty);
        i.putExtra("textvcrawal", textvcrawal);
        i.putExtra("textjmlvcr", textjmlvcr);
        i.putExtra("textvcrakhir", textvcrakhir);
        i.putExtra("flowmenu", flowmenu);
        i.putExtra("subkategori", subkategori);
        i.putExtra("mintujuan", mintujuan);
        i.putExtra("maxtujuan", maxtujuan);
        i.putExtra("minenduser", minenduser);
        i.putExtra("maxenduser", maxenduser);
        i.putExtra("minpjgqty", minpjgqty);
        i.putExtra("maxpjgqty", maxpjgqty);
        i.putExtra("tujuan", tujuan);
        i.putExtra("modejadwal", scheduleMode);
        activity.startActivity(i);
    }

    /**
     * grupkategori is taken from fileJenis, so the two keys always match.
     */
    private void openShopeePay() {
        String title = "Saldo ShopeePay";
        String fileJenis = "SHOPEE";
        String titleStr = title;
        String descnotujuan = "Nomor Tujuan:";
        String styleinput = "0";
        String titlenoenduser = "Nomor HP Pembeli";
        String textnoenduser = "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.";
        String styleinputenduser = "0";
        String titleqty = "Tentukan Jumlah";
        String textqty = "Silakan tentukan jumlah/nominal";
        String styleinputqty = "0";
        String textvcrawal = "Voucher Awal";
        String textjmlvcr = "Jumlah Voucher";
        String textvcrakhir = "Voucher Akhir";
        String flowmenu = "7";
        String subkategori = "0";
        String mintujuan = "2";
        String maxtujuan = "0";
        String minenduser = "2";
        String maxenduser = "0";
        String minpjgqty = "1";
        String maxpjgqty = "0";
        String tujuan = "";

        Intent i = new Intent(activity, SubKategoriActivity.class);
        // Reached only through code "144912". Both keys come from the same local.
        i.putExtra("grupkategori", fileJenis);
        i.putExtra("jenis", fileJenis);
        i.putExtra("title", titleStr);
        i.putExtra("descnotujuan", descnotujuan);
        i.putExtra("styleinput", styleinput);
        i.putExtra("titlenoenduser", titlenoenduser);
        i.putExtra("textnoenduser", textnoenduser);
        i.putExtra("styleinputenduser", styleinputenduser);
        i.putExtra("titleqty", titleqty);
        i.putExtra("textqty", textqty);
        i.putExtra("styleinputqty", styleinputqty);
        i.putExtra("textvcrawal", textvcrawal);
        i.putExtra("textjmlvcr", textjmlvcr);
        i.putExtra("textvcrakhir", textvcrakhir);
        i.putExtra("flowmenu", flowmenu);
        i.putExtra("subkategori", subkategori);
        i.putExtra("mintujuan", mintujuan);
        i.putExtra("maxtujuan", maxtujuan);
        i.putExtra("minenduser", minenduser);
        i.putExtra("maxenduser", maxenduser);
        i.putExtra("minpjgqty", minpjgqty);
        i.putExtra("maxpjgqty", maxpjgqty);
        i.putExtra("tujuan", tujuan);
        i.putExtra("modejadwal", scheduleMode);
        activity.startActivity(i);
    }

    /**
     * grupkategori is taken from fileJenis, so the two keys always match.
     */
    private void openLinkAjaTopUp() {
        String title = "TopUp Saldo LinkAja";
        String fileJenis = "LINKAJA";
        String titleStr = title;
        String descnotujuan = "Nomor Tujuan:";
        String styleinput = "0";
        String titlenoenduser = "Nomor HP Pembeli";
        String textnoenduser = "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.";
        String styleinputenduser = "0";
        String titleqty = "Tentukan Jumlah";
        String textqty = "Silakan tentukan jumlah/nominal";
        String styleinputqty = "0";
        String textvcrawal = "Voucher Awal";
        String textjmlvcr = "Jumlah Voucher";
        String textvcrakhir = "Voucher Akhir";
        String flowmenu = "7";
        String subkategori = "0";
        String mintujuan = "2";
        String maxtujuan = "0";
        String minenduser = "2";
        String maxenduser = "0";
        String minpjgqty = "1";
        String maxpjgqty = "0";
        String tujuan = "";

        Intent i = new Intent(activity, SubKategoriActivity.class);
        // Reached only through code "153776". The launch uses the space-separated help text.
        i.putExtra("grupkategori", fileJenis);
        i.putExtra("jenis", fileJenis);
        i.putExtra("title", titleStr);
        i.putExtra("descnotujuan", descnotujuan);
        i.putExtra("styleinput", styleinput);
        i.putExtra("titlenoenduser", titlenoenduser);
        i.putExtra("textnoenduser", textnoenduser);
        i.putExtra("styleinputenduser", styleinputenduser);
        i.putExtra("titleqty", titleqty);
        i.putExtra("textqty", textqty);
        i.putExtra("styleinputqty", styleinputqty);
        i.putExtra("textvcrawal", textvcrawal);
        i.putExtra("textjmlvcr", textjmlvcr);
        i.putExtra("textvcrakhir", textvcrakhir);
        i.putExtra("flowmenu", flowmenu);
        i.putExtra("subkategori", subkategori);
        i.putExtra("mintujuan", mintujuan);
        i.putExtra("maxtujuan", maxtujuan);
        i.putExtra("minenduser", minenduser);
        i.putExtra("maxenduser", maxenduser);
        i.putExtra("minpjgqty", minpjgqty);
        i.putExtra("maxpjgqty", maxpjgqty);
        i.putExtra("tujuan", tujuan);
        i.putExtra("modejadwal", scheduleMode);
        activity.startActivity(i);
    }

    /**
     * grupkategori ("TRANSAKSIOVO") is set separately from jenis.
     */
    private void openOvoBalance() {
        String title = "Saldo OVO";
        String fileJenis = "OVO";
        String titleStr = title;
        String descnotujuan = "Nomor Tujuan:";
        String styleinput = "0";
        String titlenoenduser = "Nomor HP Pembeli";
        String textnoenduser = "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.";
        String styleinputenduser = "0";
        String titleqty = "Tentukan Jumlah";
        String textqty = "Silakan tentukan jumlah/nominal";
        String styleinputqty = "0";
        String textvcrawal = "Voucher Awal";
        String textjmlvcr = "Jumlah Voucher";
        String textvcrakhir = "Voucher Akhir";
        String flowmenu = "7";
        String subkategori = "0";
        String mintujuan = "2";
        String maxtujuan = "0";
        String minenduser = "2";
        String maxenduser = "0";
        String minpjgqty = "1";
        String maxpjgqty = "0";
        String tujuan = "";

        Intent i = new Intent(activity, SubKategoriActivity.class);
        // Reached only through code "144911". Here grupkategori is a literal, not fileJenis.
        i.putExtra("grupkategori", "TRANSAKSIOVO");
        i.putExtra("jenis", fileJenis);
        i.putExtra("title", titleStr);
        i.putExtra("descnotujuan", descnotujuan);
        i.putExtra("styleinput", styleinput);
        i.putExtra("titlenoenduser", titlenoenduser);
        i.putExtra("textnoenduser", textnoenduser);
        i.putExtra("styleinputenduser", styleinputenduser);
        i.putExtra("titleqty", titleqty);
        i.putExtra("textqty", textqty);
        i.putExtra("styleinputqty", styleinputqty);
        i.putExtra("textvcrawal", textvcrawal);
        i.putExtra("textjmlvcr", textjmlvcr);
        i.putExtra("textvcrakhir", textvcrakhir);
        i.putExtra("flowmenu", flowmenu);
        i.putExtra("subkategori", subkategori);
        i.putExtra("mintujuan", mintujuan);
        i.putExtra("maxtujuan", maxtujuan);
        i.putExtra("minenduser", minenduser);
        i.putExtra("maxenduser", maxenduser);
        i.putExtra("minpjgqty", minpjgqty);
        i.putExtra("maxpjgqty", maxpjgqty);
        i.putExtra("tujuan", tujuan);
        i.putExtra("modejadwal", scheduleMode);
        activity.startActivity(i);
    }

    /**
     * PilihProdukActivity with flowmenu "2" and no grupkategori.
     */
    private void openIsaku() {
        String title = "Saldo i-Saku";
        String fileJenis = "ISAKU";
        String titleStr = title;
        String descnotujuan = "Nomor Tujuan:";
        String styleinput = "0";
        String titlenoenduser = "Nomor HP Pembeli";
        String textnoenduser = "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.";
        String styleinputenduser = "0";
        String titleqty = "Tentukan Jumlah";
        String textqty = "Silakan tentukan jumlah/nominal";
        String styleinputqty = "0";
        String textvcrawal = "Voucher Awal";
        String textjmlvcr = "Jumlah Voucher";
        String textvcrakhir = "Voucher Akhir";
        String flowmenu = "2";
        String subkategori = "0";
        String mintujuan = "2";
        String maxtujuan = "0";
        String minenduser = "2";
        String maxenduser = "0";
        String minpjgqty = "1";
        String maxpjgqty = "0";
        String tujuan = "";

        // PilihProdukActivity also gets no grupkategori, so that key is absent on this intent. The
        // launch is reached only through code "178386".
        Intent i = new Intent(activity, PilihProdukActivity.class);
        i.putExtra("jenis", fileJenis);
        i.putExtra("title", titleStr);
        i.putExtra("descnotujuan", descnotujuan);
        i.putExtra("styleinput", styleinput);
        i.putExtra("titlenoenduser", titlenoenduser);
        i.putExtra("textnoenduser", textnoenduser);
        i.putExtra("styleinputenduser", styleinputenduser);
        i.putExtra("titleqty", titleqty);
        i.putExtra("textqty", textqty);
        i.putExtra("styleinputqty", styleinputqty);
        i.putExtra("textvcrawal", textvcrawal);
        i.putExtra("textjmlvcr", textjmlvcr);
        i.putExtra("textvcrakhir", textvcrakhir);
        i.putExtra("flowmenu", flowmenu);
        i.putExtra("subkategori", subkategori);
        i.putExtra("mintujuan", mintujuan);
        i.putExtra("maxtujuan", maxtujuan);
        i.putExtra("minenduser", minenduser);
        i.putExtra("maxenduser", maxenduser);
        i.putExtra("minpjgqty", minpjgqty);
        i.putExtra("maxpjgqty", maxpjgqty);
        i.putExtra("tujuan", tujuan);
        i.putExtra("modejadwal", scheduleMode);
        activity.startActivity(i);
    }

    /**
     * grupkategori is taken from fileJenis, so the two keys always match.
     */
    private void openGopayTopUp() {
        String title = "TopUp Saldo Gopay";
        String fileJenis = "GOPAY";
        String titleStr = title;
        String descnotujuan = "Nomor Tujuan:";
        String styleinput = "0";
        String titlenoenduser = "Nomor HP Pembeli";
        String textnoenduser = "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.";
        String styleinputenduser = "0";
        String titleqty = "Tentukan Jumlah";
        String textqty = "Silakan tentukan jumlah/nominal";
        String styleinputqty = "0";
        String textvcrawal = "Voucher Awal";
        String textjmlvcr = "Jumlah Voucher";
        String textvcrakhir = "Voucher Akhir";
        String flowmenu = "7";
        String subkategori = "0";
        String mintujuan = "2";
        String maxtujuan = "0";
        String minenduser = "2";
        String maxenduser = "0";
        String minpjgqty = "1";
        String maxpjgqty = "0";
        String tujuan = "";

        Intent i = new Intent(activity, SubKategoriActivity.class);
        // Reached only through code "451408". Both keys come from fileJenis, and flowmenu is "7".
        i.putExtra("grupkategori", fileJenis);
        i.putExtra("jenis", fileJenis);
        i.putExtra("title", titleStr);
        i.putExtra("descnotujuan", descnotujuan);
        i.putExtra("styleinput", styleinput);
        i.putExtra("titlenoenduser", titlenoenduser);
        i.putExtra("textnoenduser", textnoenduser);
        i.putExtra("styleinputenduser", styleinputenduser);
        i.putExtra("titleqty", titleqty);
        i.putExtra("textqty", textqty);
        i.putExtra("styleinputqty", styleinputqty);
        i.putExtra("textvcrawal", textvcrawal);
        i.putExtra("textjmlvcr", textjmlvcr);
        i.putExtra("textvcrakhir", textvcrakhir);
        i.putExtra("flowmenu", flowmenu);
        i.putExtra("subkategori", subkategori);
        i.putExtra("mintujuan", mintujuan);
        i.putExtra("maxtujuan", maxtujuan);
        i.putExtra("minenduser", minenduser);
        i.putExtra("maxenduser", maxenduser);
        i.putExtra("minpjgqty", minpjgqty);
        i.putExtra("maxpjgqty", maxpjgqty);
        i.putExtra("tujuan", tujuan);
        i.putExtra("modejadwal", scheduleMode);
        activity.startActivity(i);
    }

    /**
     * PilihProdukActivity with flowmenu "2". The target field is labelled "Nomor Pelanggan:".
     */
    private void openGojekDriver() {
        String title = "Gojek Driver";
        String fileJenis = "GDRIVER";
        String titleStr = title;
        String descnotujuan = "Nomor Pelanggan:";
        String styleinput = "0";
        String titlenoenduser = "Nomor HP Pembeli";
        String textnoenduser = "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.";
        String styleinputenduser = "0";
        String titleqty = "Tentukan Jumlah";
        String textqty = "Silakan tentukan jumlah/nominal";
        String styleinputqty = "0";
        String textvcrawal = "Voucher Awal";
        String textjmlvcr = "Jumlah Voucher";
        String textvcrakhir = "Voucher Akhir";
        String flowmenu = "2";
        String subkategori = "0";
        String mintujuan = "2";
        String maxtujuan = "0";
        String minenduser = "2";
        String maxenduser = "0";
        String minpjgqty = "1";
        String maxpjgqty = "0";
        String tujuan = "";

        // Reached only through code "143876". With openIsaku, this is one of the two
        // local-variable launches to PilihProdukActivity.
        Intent i = new Intent(activity, PilihProdukActivity.class);
        i.putExtra("jenis", fileJenis);
        i.putExtra("title", titleStr);
        i.putExtra("descnotujuan", descnotujuan);
        i.putExtra("styleinput", styleinput);
        i.putExtra("titlenoenduser", titlenoenduser);
        i.putExtra("textnoenduser", textnoenduser);
        i.putExtra("styleinputenduser", styleinputenduser);
        i.putExtra("titleqty", titleqty);
        i.putExtra("textqty", textqty);
        i.putExtra("styleinputqty", styleinputqty);
        i.putExtra("textvcrawal", textvcrawal);
        i.putExtra("textjmlvcr", textjmlvcr);
        i.putExtra("textvcrakhir", textvcrakhir);
        i.putExtra("flowmenu", flowmenu);
        i.putExtra("subkategori", subkategori);
        i.putExtra("mintujuan", mintujuan);
        i.putExtra("maxtujuan", maxtujuan);
        i.putExtra("minenduser", minenduser);
        i.putExtra("maxenduser", maxenduser);
        i.putExtra("minpjgqty", minpjgqty);
        i.putExtra("maxpjgqty", maxpjgqty);
        i.putExtra("tujuan", tujuan);
        i.putExtra("modejadwal", scheduleMode);
        activity.startActivity(i);
    }

    /**
     * PilihKategoriActivity with flowmenu "4".
     */
    private void openGrab() {
        String title = "GRAB";
        String fileJenis = "GRAB";
        String titleStr = title;
        String descnotujuan = "Nomor Pelanggan:";
        String styleinput = "0";
        String titlenoenduser = "Nomor HP Pembeli";
        String textnoenduser = "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.";
        String styleinputenduser = "0";
        String titleqty = "Tentukan Jumlah";
        String textqty = "Silakan tentukan jumlah/nominal";
        String styleinputqty = "0";
        String textvcrawal = "Voucher Awal";
        String textjmlvcr = "Jumlah Voucher";
        String textvcrakhir = "Voucher Akhir";
        String flowmenu = "4";
        String subkategori = "0";
        String mintujuan = "2";
        String maxtujuan = "0";
        String minenduser = "2";
        String maxenduser = "0";
        String minpjgqty = "1";
        String maxpjgqty = "0";
        String tujuan = "";

        // Reached only through code "143877". title and jenis are the same string here.
        Intent i = new Intent(activity, PilihKategoriActivity.class);
        i.putExtra("jenis", fileJenis);
        i.putExtra("title", titleStr);
        i.putExtra("descnotujuan", descnotujuan);
        i.putExtra("styleinput", styleinput);
        i.putExtra("titlenoenduser", titlenoenduser);
        i.putExtra("textnoenduser", textnoenduser);
        i.putExtra("styleinputenduser", styleinputenduser);
        i.putExtra("titleqty", titleqty);
        i.putExtra("textqty", textqty);
        i.putExtra("styleinputqty", styleinputqty);
        i.putExtra("textvcrawal", textvcrawal);
        i.putExtra("textjmlvcr", textjmlvcr);
        i.putExtra("textvcrakhir", textvcrakhir);
        i.putExtra("flowmenu", flowmenu);
        i.putExtra("subkategori", subkategori);
        i.putExtra("mintujuan", mintujuan);
        i.putExtra("maxtujuan", maxtujuan);
        i.putExtra("minenduser", minenduser);
        i.putExtra("maxenduser", maxenduser);
        i.putExtra("minpjgqty", minpjgqty);
        i.putExtra("maxpjgqty", maxpjgqty);
        i.putExtra("tujuan", tujuan);
        i.putExtra("modejadwal", scheduleMode);
        activity.startActivity(i);
    }

    /**
     * SubKategoriActivity, where grupkategori equals jenis.
     */
    private void openMaximDriver() {
        String title = "TopUp Maxim Driver";
        String fileJenis = "MAXIM";
        String titleStr = title;
        // The label "No tujuan:" differs in wording and case from the usual "Nomor Tujuan:".
        String descnotujuan = "No tujuan:";
        String styleinput = "0";
        String titlenoenduser = "Nomor HP Pembeli";
        String textnoenduser = "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.";
        String styleinputenduser = "0";
        // titleqty and textqty are sent empty here. Every other launch sends the usual labels.
        String titleqty = "";
        String textqty = "";
        String styleinputqty = "0";
        String textvcrawal = "Voucher Awal";
        String textjmlvcr = "Jumlah Voucher";
        String textvcrakhir = "Voucher Akhir";
        String flowmenu = "7";
        String subkategori = "0";
        String mintujuan = "2";
        String maxtujuan = "0";
        String minenduser = "2";
        String maxenduser = "0";
        String minpjgqty = "1";
        String maxpjgqty = "0";
        String tujuan = "";

        // Reached only through code "144913". This is the only launch where the quantity labels
        // travel empty.
        Intent i = new Intent(activity, SubKategoriActivity.class);
        i.putExtra("grupkategori", fileJenis);
        i.putExtra("jenis", fileJenis);
        i.putExtra("title", titleStr);
        i.putExtra("descnotujuan", descnotujuan);
        i.putExtra("styleinput", styleinput);
        i.putExtra("titlenoenduser", titlenoenduser);
        i.putExtra("textnoenduser", textnoenduser);
        i.putExtra("styleinputenduser", styleinputenduser);
        i.putExtra("titleqty", titleqty);
        i.putExtra("textqty", textqty);
        i.putExtra("styleinputqty", styleinputqty);
        i.putExtra("textvcrawal", textvcrawal);
        i.putExtra("textjmlvcr", textjmlvcr);
        i.putExtra("textvcrakhir", textvcrakhir);
        i.putExtra("flowmenu", flowmenu);
        i.putExtra("subkategori", subkategori);
        i.putExtra("mintujuan", mintujuan);
        i.putExtra("maxtujuan", maxtujuan);
        i.putExtra("minenduser", minenduser);
        i.putExtra("maxenduser", maxenduser);
        i.putExtra("minpjgqty", minpjgqty);
        i.putExtra("maxpjgqty", maxpjgqty);
        i.putExtra("tujuan", tujuan);
        i.putExtra("modejadwal", scheduleMode);
        activity.startActivity(i);
    }

    /**
     * grupkategori "eMoney" is mixed-case and differs from jenis "EMONEY".
     */
    private void openEmoneyBanks() {
        String title = "e-Money Mandiri, BRI, BNI";
        String fileJenis = "EMONEY";
        String titleStr = title;
        String descnotujuan = "Nomor Pelanggan:";
        String styleinput = "0";
        String titlenoenduser = "Nomor HP Pembeli";
        String textnoenduser = "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.";
        String styleinputenduser = "0";
        String titleqty = "Tentukan Jumlah";
        String textqty = "Silakan tentukan jumlah/nominal";
        String styleinputqty = "0";
        String textvcrawal = "Voucher Awal";
        String textjmlvcr = "Jumlah Voucher";
        String textvcrakhir = "Voucher Akhir";
        String flowmenu = "7";
        String subkategori = "0";
        String mintujuan = "2";
        String maxtujuan = "0";
        String minenduser = "2";
        String maxenduser = "0";
        String minpjgqty = "1";
        String maxpjgqty = "0";
        String tujuan = "";

        // Reached only through code "144914". The mixed-case grupkategori is set as a literal.
        Intent i = new Intent(activity, SubKategoriActivity.class);
        i.putExtra("grupkategori", "eMoney");
        i.putExtra("jenis", fileJenis);
        i.putExtra("title", titleStr);
        i.putExtra("descnotujuan", descnotujuan);
        i.putExtra("styleinput", styleinput);
        i.putExtra("titlenoenduser", titlenoenduser);
        i.putExtra("textnoenduser", textnoenduser);
        i.putExtra("styleinputenduser", styleinputenduser);
        i.putExtra("titleqty", titleqty);
        i.putExtra("textqty", textqty);
        i.putExtra("styleinputqty", styleinputqty);
        i.putExtra("textvcrawal", textvcrawal);
        i.putExtra("textjmlvcr", textjmlvcr);
        i.putExtra("textvcrakhir", textvcrakhir);
        i.putExtra("flowmenu", flowmenu);
        i.putExtra("subkategori", subkategori);
        i.putExtra("mintujuan", mintujuan);
        i.putExtra("maxtujuan", maxtujuan);
        i.putExtra("minenduser", minenduser);
        i.putExtra("maxenduser", maxenduser);
        i.putExtra("minpjgqty", minpjgqty);
        i.putExtra("maxpjgqty", maxpjgqty);
        i.putExtra("tujuan", tujuan);
        i.putExtra("modejadwal", scheduleMode);
        activity.startActivity(i);
    }

    /**
     * grupkategori equals jenis. The target-field label covers both kinds of identifier.
     */
    private void openGameTopUp() {
        String title = "TopUp Games";
        String fileJenis = "GAME";
        String titleStr = title;
        String descnotujuan = "ID Game / No Tujuan:";
        String styleinput = "0";
        String titlenoenduser = "Nomor HP Pembeli";
        String textnoenduser = "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.";
        String styleinputenduser = "0";
        String titleqty = "Tentukan Jumlah";
        String textqty = "Silakan tentukan jumlah/nominal";
        String styleinputqty = "0";
        String textvcrawal = "Voucher Awal";
        String textjmlvcr = "Jumlah Voucher";
        String textvcrakhir = "Voucher Akhir";
        String flowmenu = "7";
        String subkategori = "0";
        String mintujuan = "2";
        String maxtujuan = "0";
        String minenduser = "2";
        String maxenduser = "0";
        String minpjgqty = "1";
        String maxpjgqty = "0";
        String tujuan = "";

        // Reached only through code "451400". Both keys come from fileJenis.
        Intent i = new Intent(activity, SubKategoriActivity.class);
        i.putExtra("grupkategori", fileJenis);
        i.putExtra("jenis", fileJenis);
        i.putExtra("title", titleStr);
        i.putExtra("descnotujuan", descnotujuan);
        i.putExtra("styleinput", styleinput);
        i.putExtra("titlenoenduser", titlenoenduser);
        i.putExtra("textnoenduser", textnoenduser);
        i.putExtra("styleinputenduser", styleinputenduser);
        i.putExtra("titleqty", titleqty);
        i.putExtra("textqty", textqty);
        i.putExtra("styleinputqty", styleinputqty);
        i.putExtra("textvcrawal", textvcrawal);
        i.putExtra("textjmlvcr", textjmlvcr);
        i.putExtra("textvcrakhir", textvcrakhir);
        i.putExtra("flowmenu", flowmenu);
        i.putExtra("subkategori", subkategori);
        i.putExtra("mintujuan", mintujuan);
        i.putExtra("maxtujuan", maxtujuan);
        i.putExtra("minenduser", minenduser);
        i.putExtra("maxenduser", maxenduser);
        i.putExtra("minpjgqty", minpjgqty);
        i.putExtra("maxpjgqty", maxpjgqty);
        i.putExtra("tujuan", tujuan);
        i.putExtra("modejadwal", scheduleMode);
        activity.startActivity(i);
    }

    /**
     * grupkategori "LAINNYA" differs from jenis "MLAINNYA".
     */
    private void openMultiPaymentOther() {
        String title = "Multi Payment Lain";
        String fileJenis = "MLAINNYA";
        String titleStr = title;
        String descnotujuan = "ID Pelanggan:";
        String styleinput = "0";
        String titlenoenduser = "Nomor HP Pembeli";
        String textnoenduser = "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.";
        String styleinputenduser = "0";
        String titleqty = "Tentukan Jumlah";
        String textqty = "Silakan tentukan jumlah/nominal";
        String styleinputqty = "0";
        String textvcrawal = "Voucher Awal";
        String textjmlvcr = "Jumlah Voucher";
        String textvcrakhir = "Voucher Akhir";
        String flowmenu = "7";
        String subkategori = "0";
        String mintujuan = "2";
        String maxtujuan = "0";
        String minenduser = "2";
        String maxenduser = "0";
        String minpjgqty = "1";
        String maxpjgqty = "0";
        String tujuan = "";

        // Reached only through code "474972". The launch uses the label "ID Pelanggan:" and
        // flowmenu "7".
        Intent i = new Intent(activity, SubKategoriActivity.class);
        i.putExtra("grupkategori", "LAINNYA");
        i.putExtra("jenis", fileJenis);
        i.putExtra("title", titleStr);
        i.putExtra("descnotujuan", descnotujuan);
        i.putExtra("styleinput", styleinput);
        i.putExtra("titlenoenduser", titlenoenduser);
        i.putExtra("textnoenduser", textnoenduser);
        i.putExtra("styleinputenduser", styleinputenduser);
        i.putExtra("titleqty", titleqty);
        i.putExtra("textqty", textqty);
        i.putExtra("styleinputqty", styleinputqty);
        i.putExtra("textvcrawal", textvcrawal);
        i.putExtra("textjmlvcr", textjmlvcr);
        i.putExtra("textvcrakhir", textvcrakhir);
        i.putExtra("flowmenu", flowmenu);
        i.putExtra("subkategori", subkategori);
        i.putExtra("mintujuan", mintujuan);
        i.putExtra("maxtujuan", maxtujuan);
        i.putExtra("minenduser", minenduser);
        i.putExtra("maxenduser", maxenduser);
        i.putExtra("minpjgqty", minpjgqty);
        i.putExtra("maxpjgqty", maxpjgqty);
        i.putExtra("tujuan", tujuan);
        i.putExtra("modejadwal", scheduleMode);
        activity.startActivity(i);
    }

    /**
     * grupkategori "MESINEDC" differs from jenis "EDC". The target field is labelled "Nomor
     * Terdaftar:".
     */
    private void openEdcMachine() {
        String title = "Pembelian Mesin EDC";
        String fileJenis = "EDC";
        String titleStr = title;
        String descnotujuan = "Nomor Terdaftar:";
        String styleinput = "0";
        String titlenoenduser = "Nomor HP Pembeli";
        String textnoenduser = "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.";
        String styleinputenduser = "0";
        String titleqty = "Tentukan Jumlah";
        String textqty = "Silakan tentukan jumlah/nominal";
        String styleinputqty = "0";
        String textvcrawal = "Voucher Awal";
        String textjmlvcr = "Jumlah Voucher";
        String textvcrakhir = "Voucher Akhir";
        String flowmenu = "7";
        String subkategori = "0";
        String mintujuan = "2";
        String maxtujuan = "0";
        String minenduser = "2";
        String maxenduser = "0";
        String minpjgqty = "1";
        String maxpjgqty = "0";
        String tujuan = "";

        // Reached only through code "473136". The launch uses flowmenu "7" and the space-separated
        // help text.
        Intent i = new Intent(activity, SubKategoriActivity.class);
        i.putExtra("grupkategori", "MESINEDC");
        i.putExtra("jenis", fileJenis);
        i.putExtra("title", titleStr);
        i.putExtra("descnotujuan", descnotujuan);
        i.putExtra("styleinput", styleinput);
        i.putExtra("titlenoenduser", titlenoenduser);
        i.putExtra("textnoenduser", textnoenduser);
        i.putExtra("styleinputenduser", styleinputenduser);
        i.putExtra("titleqty", titleqty);
        i.putExtra("textqty", textqty);
        i.putExtra("styleinputqty", styleinputqty);
        i.putExtra("textvcrawal", textvcrawal);
        i.putExtra("textjmlvcr", textjmlvcr);
        i.putExtra("textvcrakhir", textvcrakhir);
        i.putExtra("flowmenu", flowmenu);
        i.putExtra("subkategori", subkategori);
        i.putExtra("mintujuan", mintujuan);
        i.putExtra("maxtujuan", maxtujuan);
        i.putExtra("minenduser", minenduser);
        i.putExtra("maxenduser", maxenduser);
        i.putExtra("minpjgqty", minpjgqty);
        i.putExtra("maxpjgqty", maxpjgqty);
        i.putExtra("tujuan", tujuan);
        i.putExtra("modejadwal", scheduleMode);
        activity.startActivity(i);
    }

    /**
     * Sends an empty title and empty jenis. openSaldoCheck and openSaldoCheckAltTwo send exactly
     * the same intent.
     */
    private void openSaldoCheckAlt() {
        // Reached only through code "179895". Only "title" and "jenis" are sent, so
        // CekSaldoActivity receives neither flowmenu nor "modejadwal".
        Intent i = new Intent(activity, CekSaldoActivity.class);
        i.putExtra("title", "");
        i.putExtra("jenis", "");
        activity.startActivity(i);
    }

    /**
     * Reached only through code "179891". Its body matches openSaldoCheckAlt line for line.
     */
    private void openSaldoCheck() {
        Intent i = new Intent(activity, CekSaldoActivity.class);
        i.putExtra("title", "");
        i.putExtra("jenis", "");
        activity.startActivity(i);
    }

    /**
     * Reached only through code "179896". Its body is also identical to the two methods above.
     */
    private void openSaldoCheckAltTwo() {
        Intent i = new Intent(activity, CekSaldoActivity.class);
        i.putExtra("title", "");
        i.putExtra("jenis", "");
        activity.startActivity(i);
    }

    /**
     * Same screen as the three balance-check methods. Only the title differs.
     */
    private void openAccountInfo() {
        // Reached only through code "143878". CekSaldoActivity gets the title "Info Akun" and an
        // empty jenis.
        Intent i = new Intent(activity, CekSaldoActivity.class);
        i.putExtra("title", "Info Akun");
        i.putExtra("jenis", "");
        activity.startActivity(i);
    }

    /**
     * ListPengirim is also opened from the side menu by openRegisteredSenderList, with a different
     * title.
     */
    private void openRegisteredSenders() {
        // Reached only through code "143888". The same class is opened by "sidemenu13403".
        Intent i = new Intent(activity, ListPengirim.class);
        i.putExtra("title", "Nomor Terdaftar");
        i.putExtra("jenis", "");
        activity.startActivity(i);
    }

    /**
     * Reached only through code "143893". It sends the same two-extra shape as the balance checks,
     * with a fixed title and an empty jenis.
     */
    private void openPriceList() {
        Intent i = new Intent(activity, PriceListActivity.class);
        i.putExtra("title", "List Harga");
        i.putExtra("jenis", "");
        activity.startActivity(i);
    }

    /**
     * Reached only through code "143883". It sends the title "Messenger" and an empty jenis.
     */
    private void openMessengerInbox() {
        Intent i = new Intent(activity, HistoryInboxActivity.class);
        i.putExtra("title", "Messenger");
        i.putExtra("jenis", "");
        activity.startActivity(i);
    }

    /**
     * Reached only through code "148461". It sends the title "Ambil Tiket" and an empty jenis.
     */
    private void openTiketDeposit() {
        Intent i = new Intent(activity, TiketDepositActivity.class);
        i.putExtra("title", "Ambil Tiket");
        i.putExtra("jenis", "");
        activity.startActivity(i);
    }

    /**
     * In "modekhusus" mode "1" the target is a full address. Compare the promo launches, which use
     * mode "5".
     */
    private void openQrisPage() {
        Intent i = new Intent(activity, WebViewActivity.class);
        // Passed as a plain String extra instead of through setData, so this class never parses
        // the address. The launch is reached only through code "326506".
        i.putExtra("target", "https://shop.example/qris/shop-qris.html");
        i.putExtra("modekhusus", "1");
        activity.startActivity(i);
    }

    /**
     * Reached through code "143882". "sidemenu13402" builds the same intent in
     * openAgentRegistrationMenu.
     */
    private void openAgentRegistration() {
        Intent i = new Intent(activity, DaftarkanAgenActivity.class);
        i.putExtra("title", "Daftarkan Agen");
        i.putExtra("jenis", "");
        activity.startActivity(i);
    }

    /**
     * Reached only through code "143885". It sends title and jenis only.
     */
    private void openDownlineList() {
        Intent i = new Intent(activity, ListDownlineActivity.class);
        i.putExtra("title", "List Downline");
        i.putExtra("jenis", "");
        activity.startActivity(i);
    }

    /**
     * Reached only through code "143889". It sends title and jenis only.
     */
    private void openDownlineTransactions() {
        Intent i = new Intent(activity, TransaksiDownlineActivity.class);
        i.putExtra("title", "Transaksi Downline");
        i.putExtra("jenis", "");
        activity.startActivity(i);
    }

    /**
     * Opens StrukActivity with a fixed title and empty jenis.
     */
    private void openPrintReceipt() {
        // Reached only through code "179933".
        Intent i = new Intent(activity, StrukActivity.class);
        i.putExtra("title", "Cetak Struk");
        i.putExtra("jenis", "");
        activity.startActivity(i);
    }

    // Settings open behind the fingerprint prompt or the app lock when either is enabled
    private void openSettingsWithLock() {
        // Preferences are read on every tap, not cached in the dispatcher. A change to the
        // fingerprint or app-lock settings applies to the next tap without rebuilding this object.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // getBoolean returns the false default when the key has never been written, so with
        // nothing stored, both flags are false and settings open directly.
        boolean useFingerprint = prefs.getBoolean("gunakanfingerprint", false);
        boolean useAppLock = prefs.getBoolean("gunakanapplock", false);
        // The null default lets an unset password be told apart from an empty one. The condition
        // below treats both the same way, and neither enables the app lock.
        String password = prefs.getString("setpassword", null);
        // Fingerprint takes precedence. When both flags are true, the app-lock branch and the
        // stored password are never consulted.
        if (useFingerprint) {
            // The cast requires the activity given at construction to be a FragmentActivity.
            // Otherwise ClassCastException is thrown, and only on this branch, so the fault stays
            // hidden while fingerprint is off. The first callback opens SettingsActivity. The
            // second restarts MainActivity as a fresh task with "keluar" set and finishes the
            // current activity.
            DialogHelper.showFingerprintPrompt((FragmentActivity) activity,
                () -> { Intent i = new Intent(activity, SettingsActivity.class); activity.startActivity(i); },
                () -> { Intent i = Intent.makeRestartActivityTask( new Intent(activity, MainActivity.class).getComponent()); i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP); i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY); i.putExtra("keluar", true); activity.startActivity(i); activity.finish(); });
        } else if (useAppLock && password != null && !password.isEmpty()) {
            // The app lock only counts when a non-empty password is stored. With the flag on but
            // no password (null or ""), control falls to the last branch and settings open
            // directly. This branch starts no SettingsActivity itself.
            AppLockScreen.show(activity);
        } else {
            // Neither lock is configured, so settings open with no prompt.
            Intent i = new Intent(activity, SettingsActivity.class);
            activity.startActivity(i);
        }
    }

    /**
     * Reached only through "sidemenu13405". The intent names only the class and carries no title
     * or jenis.
     */
    private void openSettings2() {
        Intent i = new Intent(activity, Settings2Activity.class);
        activity.startActivity(i);
    }

    /**
     * Same intent as openSettings2, reached only through numeric code "179939".
     */
    private void openSettings2Alt() {
        Intent i = new Intent(activity, Settings2Activity.class);
        activity.startActivity(i);
    }

    /**
     * Reached only through code "537329". It sends the title "Paralel HP" and an empty jenis.
     */
    private void openParallelLogin() {
        Intent i = new Intent(activity, ParallelLoginActivity.class);
        i.putExtra("title", "Paralel HP");
        i.putExtra("jenis", "");
        activity.startActivity(i);
    }

    /**
     * Opens NfcActivity. Like the other list screens, it gets no scheduleMode.
     */
    private void openEmoneyBalance() {
        // Reached only through code "471854".
        Intent i = new Intent(activity, NfcActivity.class);
        i.putExtra("title", "Cek saldo emoney");
        i.putExtra("jenis", "");
        activity.startActivity(i);
    }

    /**
     * HistoryTrxActivity is opened with an empty title and empty jenis.
     */
    private void openTrxHistory() {
        // Reached only through code "143895".
        Intent i = new Intent(activity, HistoryTrxActivity.class);
        i.putExtra("title", "");
        i.putExtra("jenis", "");
        activity.startActivity(i);
    }

    /**
     * This is the base case for HistoryMutasiActivity, where jenis is empty. The next two methods
     * open the same screen.
     */
    private void openMutasiHistory() {
        // Reached only through code "178747". Because jenis is the empty string, this intent is
        // distinct from the "tambahsaldo" and "tukarkomisi" variants.
        Intent i = new Intent(activity, HistoryMutasiActivity.class);
        i.putExtra("title", "");
        i.putExtra("jenis", "");
        activity.startActivity(i);
    }

    /**
     * Differs from openMutasiHistory only in jenis "tambahsaldo".
     */
    private void openBalanceTopUpHistory() {
        // Reached only through code "143896".
        Intent i = new Intent(activity, HistoryMutasiActivity.class);
        i.putExtra("title", "");
        i.putExtra("jenis", "tambahsaldo");
        activity.startActivity(i);
    }

    /**
     * Differs from openMutasiHistory only in jenis "tukarkomisi".
     */
    private void openCommissionExchangeHistory() {
        Intent i = new Intent(activity, HistoryMutasiActivity.class);
        i.putExtra("title", "");
        i.putExtra("jenis", "tukarkomisi");
        activity.startActivity(i);
    }

    /**
     * Opens a separate screen class (HistoryTukarPoinActivity), not a jenis variant of
     * HistoryMutasiActivity.
     */
    private void openPointExchangeHistory() {
        // Reached only through code "481516".
        Intent i = new Intent(activity, HistoryTukarPoinActivity.class);
        i.putExtra("title", "");
        i.putExtra("jenis", "");
        activity.startActivity(i);
    }

    /**
     * Reached only through code "526477". It sends an empty title and an empty jenis, like the
     * history screens.
     */
    private void openRekap() {
        Intent i = new Intent(activity, RekapActivity.class);
        i.putExtra("title", "");
        i.putExtra("jenis", "");
        activity.startActivity(i);
    }

    /**
     * Reached only through code "287600". It has the same shape as openRekap.
     */
    private void openRekapPiutang() {
        Intent i = new Intent(activity, RekapPiutangActivity.class);
        i.putExtra("title", "");
        i.putExtra("jenis", "");
        activity.startActivity(i);
    }

    /**
     * In mode "5" the target is a bare number rather than an address. openPromoWebView sends the
     * same pair.
     */
    private void openPromoWebViewAlt() {
        Intent i = new Intent(activity, WebViewActivity.class);
        // The target is sent exactly as this literal, and this class attaches no meaning to the
        // number. The launch is reached only through code "179946".
        i.putExtra("target", "13224");
        i.putExtra("modekhusus", "5");
        activity.startActivity(i);
    }

    /**
     * This is an implicit ACTION_VIEW, so the system picks the handling app. startActivity throws
     * ActivityNotFoundException when no installed app can open the link, and nothing in dispatch
     * catches it.
     */
    private void openWhatsappChannel() {
        Intent i = new Intent(Intent.ACTION_VIEW);
        // Uri.parse does not validate its input, so a malformed string would still build an
        // intent. The launch is reached only through code "473050".
        i.setData(Uri.parse("https://whatsapp.com/channel/CHANNEL_ID"));
        activity.startActivity(i);
    }

    /**
     * Implicit ACTION_VIEW, with the same ActivityNotFoundException behaviour as
     * openWhatsappChannel.
     */
    private void openTelegram() {
        Intent i = new Intent(Intent.ACTION_VIEW);
        // Reached only through code "179947".
        i.setData(Uri.parse("https://t.me/shopchannel"));
        activity.startActivity(i);
    }

    /**
     * Sends the same target and mode as openPromoWebViewAlt, reached from the side menu.
     */
    private void openPromoWebView() {
        // Reached only through "sidemenu13400".
        Intent i = new Intent(activity, WebViewActivity.class);
        i.putExtra("target", "13224");
        i.putExtra("modekhusus", "5");
        activity.startActivity(i);
    }

    /**
     * Same intent as openAgentRegistration, reached from the side menu.
     */
    private void openAgentRegistrationMenu() {
        // Reached only through "sidemenu13402".
        Intent i = new Intent(activity, DaftarkanAgenActivity.class);
        i.putExtra("title", "Daftarkan Agen");
        i.putExtra("jenis", "");
        activity.startActivity(i);
    }

    /**
     * Same screen as openRegisteredSenders, but with the title "Pengirim Terdaftar".
     */
    private void openRegisteredSenderList() {
        // Reached only through "sidemenu13403".
        Intent i = new Intent(activity, ListPengirim.class);
        i.putExtra("title", "Pengirim Terdaftar");
        i.putExtra("jenis", "");
        activity.startActivity(i);
    }

    /**
     * Implicit ACTION_VIEW: a browser or other handler opens the address. This throws if none is
     * installed.
     */
    private void openWebsite() {
        Intent i = new Intent(Intent.ACTION_VIEW);
        // The address uses http rather than https, and ACTION_VIEW hands it to whatever handler
        // the device has for that scheme. The launch is reached only through "sidemenu13408".
        i.setData(Uri.parse("http://www.shop.example"));
        activity.startActivity(i);
    }

    // Settings open behind the fingerprint prompt or the app lock when either is enabled
    private void openSettingsWithLockCheck() {
        // Same lock sequence as openSettingsWithLock, and prefs are again read fresh on each call.
        // The two bodies are kept separately, so a change to the lock rules has to be made in
        // both.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // Both flags use false defaults, as in openSettingsWithLock, so missing keys lead to the
        // direct launch.
        boolean useFingerprint = prefs.getBoolean("gunakanfingerprint", false);
        boolean useAppLock = prefs.getBoolean("gunakanapplock", false);
        // A null default, as in the other lock method. An unset password and an empty one both
        // fail the test below.
        String password = prefs.getString("setpassword", null);
        // Fingerprint wins over the app lock here too, and neither flag defaults to true when the
        // key is absent.
        if (useFingerprint) {
            // Needs a FragmentActivity, as in openSettingsWithLock. The second callback finishes
            // the current activity after starting the restart intent.
            DialogHelper.showFingerprintPrompt((FragmentActivity) activity,
                () -> { Intent i = new Intent(activity, SettingsActivity.class); activity.startActivity(i); },
                () -> { Intent i = Intent.makeRestartActivityTask( new Intent(activity, MainActivity.class).getComponent()); i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP); i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY); i.putExtra("keluar", true); activity.startActivity(i); activity.finish(); });
        } else if (useAppLock && password != null && !password.isEmpty()) {
            // A null or empty "setpassword" skips this branch even when "gunakanapplock" is true.
            AppLockScreen.show(activity);
        } else {
            // No lock is active, so this is a direct launch.
            Intent i = new Intent(activity, SettingsActivity.class);
            activity.startActivity(i);
        }
    }

    /**
     * Full-address target in mode "1", like openQrisPage.
     */
    private void openPrivacyPolicy() {
        // Reached only through "sidemenu29506".
        Intent i = new Intent(activity, WebViewActivity.class);
        i.putExtra("target", "https://shop.platform.example/privacypolicy.php");
        i.putExtra("modekhusus", "1");
        activity.startActivity(i);
    }

    /**
     * The whole query string is one literal and is passed through unchanged.
     */
    private void openKontenApp() {
        Intent i = new Intent(activity, WebViewActivity.class);
        // Reached only through "sidemenu34223".
        i.putExtra("target",
                "https://report.shop.example/kontenapp/?f=58275ad489a5f83a2afcfcf0efe3952108aedd15cf9703c94b3ab882e4398d07d871feb88ec66e04b8e7048b71b7c4b6-1");
        i.putExtra("modekhusus", "1");
        activity.startActivity(i);
    }

    /**
     * Reached only through "sidemenu13406". This method only starts MainActivity with the flag. It
     * changes no preference or field of this class.
     */
    private void logout() {
        // This is an ordinary explicit start with no task flags, so the existing back stack stays
        // under MainActivity. Only the "logout" extra tells it apart from a normal start.
        Intent i = new Intent(activity, MainActivity.class);
        // This is a boolean extra, so it is read with getBooleanExtra. getStringExtra("logout")
        // would return null.
        i.putExtra("logout", true);
        activity.startActivity(i);
    }

    /**
     * Reached only through "sidemenu13407". restartAppAlt holds the same steps for numeric code
     * "179966".
     */
    private void restartApp() {
        // makeRestartActivityTask already sets FLAG_ACTIVITY_NEW_TASK and FLAG_ACTIVITY_CLEAR_TASK
        // on a main-launcher intent for MainActivity. The task is therefore emptied before
        // MainActivity starts, and activities below it do not survive.
        Intent i = Intent.makeRestartActivityTask(new Intent(activity, MainActivity.class).getComponent());
        // CLEAR_TOP is added on top of the clear-task flags. Removing NEW_TASK would break
        // clear-task, which only acts together with it.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // NO_HISTORY keeps the new MainActivity out of the back stack once the user leaves it.
        i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        // "keluar" is the boolean that tells this restart apart from a plain start of
        // MainActivity. logout uses the different key "logout".
        i.putExtra("keluar", true);
        // The current activity is not finished explicitly here. The cleared task removes it,
        // whereas the fingerprint callback also calls finish.
        activity.startActivity(i);
    }

    /**
     * Reached only through numeric code "179966".
     */
    private void restartAppAlt() {
        // Same intent as restartApp: restart task, CLEAR_TOP, NO_HISTORY, "keluar" = true. A
        // change to one should be mirrored in the other.
        Intent i = Intent.makeRestartActivityTask(new Intent(activity, MainActivity.class).getComponent());
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        i.putExtra("keluar", true);
        activity.startActivity(i);
    }

    /**
     * Writes the extras inline instead of through locals but sends the same key set. flowmenu "1"
     * is used by this launch alone, with IsiPulsaActivity.
     */
    private void openOn4uIndosat() {
        Intent i = new Intent(activity, IsiPulsaActivity.class);
        i.putExtra("jenis", "ON4U");
        i.putExtra("title", "Only 4U Indosat");
        i.putExtra("descnotujuan", "Nomor Tujuan:");
        i.putExtra("styleinput", "0");
        i.putExtra("titlenoenduser", "Nomor HP Pembeli");
        // Space-separated help text, the variant used by all five launches that write their extras
        // inline.
        i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
        i.putExtra("styleinputenduser", "0");
        i.putExtra("titleqty", "Tentukan Jumlah");
        i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
        i.putExtra("styleinputqty", "0");
        i.putExtra("textvcrawal", "Voucher Awal");
        i.putExtra("textjmlvcr", "Jumlah Voucher");
        i.putExtra("textvcrakhir", "Voucher Akhir");
        // The only launch with flowmenu "1". The other IsiPulsaActivity launches send "5".
        i.putExtra("flowmenu", "1");
        i.putExtra("subkategori", "0");
        i.putExtra("mintujuan", "2");
        i.putExtra("maxtujuan", "0");
        i.putExtra("minenduser", "2");
        i.putExtra("maxenduser", "0");
        i.putExtra("minpjgqty", "1");
        i.putExtra("maxpjgqty", "0");
        i.putExtra("tujuan", "");
        // The inline launches forward scheduleMode the same way as the launches that build locals
        // first.
        i.putExtra("modejadwal", scheduleMode);
        activity.startActivity(i);
    }

    /**
     * PilihProdukActivity with flowmenu "2", with the extras written inline.
     */
    private void openCuanku() {
        // Reached only through code "245105". Code "260306" reaches the next method, which differs
        // only in jenis and title.
        Intent i = new Intent(activity, PilihProdukActivity.class);
        i.putExtra("jenis", "CUANKU");
        // The title contains the HTML entity "&amp;". It reaches the screen as those five
        // characters unless the receiver decodes HTML.
        i.putExtra("title", "XL &amp; Axis Cuanku");
        i.putExtra("descnotujuan", "Nomor Tujuan:");
        i.putExtra("styleinput", "0");
        i.putExtra("titlenoenduser", "Nomor HP Pembeli");
        i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
        i.putExtra("styleinputenduser", "0");
        i.putExtra("titleqty", "Tentukan Jumlah");
        i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
        i.putExtra("styleinputqty", "0");
        i.putExtra("textvcrawal", "Voucher Awal");
        i.putExtra("textjmlvcr", "Jumlah Voucher");
        i.putExtra("textvcrakhir", "Voucher Akhir");
        i.putExtra("flowmenu", "2");
        i.putExtra("subkategori", "0");
        i.putExtra("mintujuan", "2");
        i.putExtra("maxtujuan", "0");
        i.putExtra("minenduser", "2");
        i.putExtra("maxenduser", "0");
        i.putExtra("minpjgqty", "1");
        i.putExtra("maxpjgqty", "0");
        i.putExtra("tujuan", "");
        i.putExtra("modejadwal", scheduleMode);
        activity.startActivity(i);
    }

    /**
     * PilihProdukActivity with flowmenu "2", with the extras written inline.
     */
    private void openCuanMax() {
        // Reached only through code "260306".
        Intent i = new Intent(activity, PilihProdukActivity.class);
        i.putExtra("jenis", "CUANMAX");
        i.putExtra("title", "Cuan Max Three");
        i.putExtra("descnotujuan", "Nomor Tujuan:");
        i.putExtra("styleinput", "0");
        i.putExtra("titlenoenduser", "Nomor HP Pembeli");
        i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
        i.putExtra("styleinputenduser", "0");
        i.putExtra("titleqty", "Tentukan Jumlah");
        i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
        i.putExtra("styleinputqty", "0");
        i.putExtra("textvcrawal", "Voucher Awal");
        i.putExtra("textjmlvcr", "Jumlah Voucher");
        i.putExtra("textvcrakhir", "Voucher Akhir");
        i.putExtra("flowmenu", "2");
        i.putExtra("subkategori", "0");
        i.putExtra("mintujuan", "2");
        i.putExtra("maxtujuan", "0");
        i.putExtra("minenduser", "2");
        i.putExtra("maxenduser", "0");
        i.putExtra("minpjgqty", "1");
        i.putExtra("maxpjgqty", "0");
        i.putExtra("tujuan", "");
        i.putExtra("modejadwal", scheduleMode);
        activity.startActivity(i);
    }

    /**
     * jenis "DIGIPOS" is shared with openOmniOutlet, so grupkategori is the only value that
     * separates the two product groups.
     */
    private void openTelkomselByU() {
        // Reached only through code "384643". It opens SubKategoriActivity with flowmenu "7".
        Intent i = new Intent(activity, SubKategoriActivity.class);
        i.putExtra("grupkategori", "TELKOMSELBYU");
        i.putExtra("jenis", "DIGIPOS");
        i.putExtra("title", "Telkomsel by.U");
        i.putExtra("descnotujuan", "Nomor Tujuan:");
        i.putExtra("styleinput", "0");
        i.putExtra("titlenoenduser", "Nomor HP Pembeli");
        i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
        i.putExtra("styleinputenduser", "0");
        i.putExtra("titleqty", "Tentukan Jumlah");
        i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
        i.putExtra("styleinputqty", "0");
        i.putExtra("textvcrawal", "Voucher Awal");
        i.putExtra("textjmlvcr", "Jumlah Voucher");
        i.putExtra("textvcrakhir", "Voucher Akhir");
        i.putExtra("flowmenu", "7");
        i.putExtra("subkategori", "0");
        i.putExtra("mintujuan", "2");
        i.putExtra("maxtujuan", "0");
        i.putExtra("minenduser", "2");
        i.putExtra("maxenduser", "0");
        i.putExtra("minpjgqty", "1");
        i.putExtra("maxpjgqty", "0");
        i.putExtra("tujuan", "");
        i.putExtra("modejadwal", scheduleMode);
        activity.startActivity(i);
    }

    /**
     * Shares jenis "DIGIPOS" with openTelkomselByU. grupkategori "OMNI" and the target-field label
     * are what differ.
     */
    private void openOmniOutlet() {
        // Reached only through code "245592", the first entry in the numeric group.
        Intent i = new Intent(activity, SubKategoriActivity.class);
        i.putExtra("grupkategori", "OMNI");
        i.putExtra("jenis", "DIGIPOS");
        i.putExtra("title", "OMNI Outlet Channel Telkomsel");
        // The label asks for a payment code instead of a phone number. The target limits
        // (mintujuan "2", maxtujuan "0") stay the same as for phone numbers.
        i.putExtra("descnotujuan", "Isi kode Pembayaran bukan No HP:");
        i.putExtra("styleinput", "0");
        i.putExtra("titlenoenduser", "Nomor HP Pembeli");
        i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
        i.putExtra("styleinputenduser", "0");
        i.putExtra("titleqty", "Tentukan Jumlah");
        i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
        i.putExtra("styleinputqty", "0");
        i.putExtra("textvcrawal", "Voucher Awal");
        i.putExtra("textjmlvcr", "Jumlah Voucher");
        i.putExtra("textvcrakhir", "Voucher Akhir");
        i.putExtra("flowmenu", "7");
        i.putExtra("subkategori", "0");
        i.putExtra("mintujuan", "2");
        i.putExtra("maxtujuan", "0");
        i.putExtra("minenduser", "2");
        i.putExtra("maxenduser", "0");
        i.putExtra("minpjgqty", "1");
        i.putExtra("maxpjgqty", "0");
        i.putExtra("tujuan", "");
        i.putExtra("modejadwal", scheduleMode);
        activity.startActivity(i);
    }
}
