/*
 * Turns a menu code string into a screen launch. goProsesMenu compares the code against a fixed
 * set of numeric and "sidemenu" codes and, on a match, builds an Intent and starts it from the
 * held Activity. Product codes send a shared set of String extras (jenis, title, prompt texts,
 * flowmenu, subkategori, tujuan) to one of four product screens. Other codes open account,
 * history, web or settings screens, hand a link to the system, or restart MainActivity with a
 * "keluar" flag. Settings codes read the default SharedPreferences and, when app lock is on, route
 * through showDialogSettings, which checks the typed password before opening SettingsActivity;
 * empty or unknown codes do nothing.
 */
package com.quasarix.otoreport;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.preference.PreferenceManager;

import com.otoreport.appsaveplus.R;

import java.util.HashMap;

/**
 * Holds the Activity that every branch uses as its launch context, preference source and dialog
 * owner. Neither field is reassigned inside this class after construction, so one instance can
 * serve any number of goProsesMenu calls.
 */
public class ProsesMenu {
    /**
     * Every Intent, SharedPreferences lookup, LayoutInflater and AlertDialog.Builder in this class
     * is built from this reference. It must still be a running Activity when showDialogSettings is
     * called, because the dialogs attach to its window.
     */
    Activity activity;
    HashMap user;
    /**
     * Stores both arguments exactly as passed and checks neither. A null activity is not caught
     * here; it only fails later, when the first Intent, preference lookup or dialog is built from
     * it.
     */
    public ProsesMenu(Activity activity, HashMap user){

        this.activity = activity;
        this.user = user;

    }

    /**
     * Uses exact, case-sensitive String.equals checks in a single if/else-if chain, so at most one
     * branch runs per call, and a code with extra spaces or different case matches nothing and
     * returns silently. A null respmessage throws NullPointerException at the first check, so
     * callers must pass a non-null code. No branch waits for the launched screen or reports
     * success; the method returns as soon as startActivity or the dialog's show call returns.
     */
    public void goProsesMenu(String respmessage){
            // An empty code skips the whole chain at once. No branch below tests for the empty
            // string, so "" and any unlisted code end up the same: nothing is launched.
            if(!respmessage.equals("")){
                // Code 245592 opens SubKategoriActivity. Every SubKategoriActivity branch in this
                // method also sets grupkategori, which the PilihKategoriActivity, IsiPulsaActivity
                // and PilihProdukActivity branches never set, so reading it on those screens with
                // getStringExtra returns null. This branch's descnotujuan is its own prompt text
                // rather than the target-number label most branches use.
                if(respmessage.equals("245592")){
                    Intent intent = new Intent(activity, SubKategoriActivity.class);
                    intent.putExtra("grupkategori", "OMNI");
                    intent.putExtra("jenis", "DIGIPOS");
                    intent.putExtra("title", "OMNI Outlet Channel Telkomsel");
                    intent.putExtra("descnotujuan", "Isi kode Pembayaran bukan No HP:");

                    // Every extra here is a String, including numeric-looking ones such as "0" and
                    // "7". A receiving screen must read them with getStringExtra, because
                    // getIntExtra on a key holding a String returns the supplied default instead
                    // of the number.
                    intent.putExtra("styleinput", "0");
                        intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                        intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                        intent.putExtra("styleinputenduser", "0");
                    intent.putExtra("titleqty", "Tentukan Jumlah");
                    intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                    intent.putExtra("styleinputqty", "0");

                    // In this method flowmenu follows the target screen: SubKategoriActivity
                    // branches send "6" or "7", PilihKategoriActivity "3" or "4", IsiPulsaActivity
                    // "1" or "5", and PilihProdukActivity "2". A new branch that breaks this
                    // pairing passes its screen a value that no other branch here sends it.
                    intent.putExtra("flowmenu", "7");
                    // Every product branch sends the same "0" for subkategori and an empty tujuan,
                    // so these two extras never tell one menu code from another within this
                    // method.
                    intent.putExtra("subkategori", "0");
                    intent.putExtra("tujuan", "");

                    // No flags are set, so the new screen is placed above the calling Activity,
                    // which this method does not finish. startActivity returns at once and the new
                    // screen starts after this call ends.
                    activity.startActivity(intent);
                }
                else if(respmessage.equals("384643")) {
                    // Code 384643 goes to PilihKategoriActivity with flowmenu "4". Like every
                    // branch sending there, it carries no grupkategori, so jenis is the only
                    // category key this screen receives from here.
                    Intent intent = new Intent(activity, PilihKategoriActivity.class);
                    intent.putExtra("jenis", "DIGIPOS");
                    intent.putExtra("title", "DIGIPOS Outlet");
                    intent.putExtra("descnotujuan", "Nomor Tujuan:");

                    intent.putExtra("styleinput", "0");
                    intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                    intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                    intent.putExtra("styleinputenduser", "0");
                    intent.putExtra("titleqty", "Tentukan Jumlah");
                    intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                    intent.putExtra("styleinputqty", "0");

                    intent.putExtra("flowmenu", "4");
                    intent.putExtra("subkategori", "0");
                    intent.putExtra("tujuan", "");

                    activity.startActivity(intent);
                }
                else if(respmessage.equals("245104")) {
                    // Code 245104 opens IsiPulsaActivity with flowmenu "1". That value is shared
                    // with 153775, 389731, 178386, 178387 and the four direct bank-withdrawal
                    // branches, all of which also open IsiPulsaActivity.
                    Intent intent = new Intent(activity, IsiPulsaActivity.class);
                    intent.putExtra("jenis", "ON4U");
                    intent.putExtra("title", "Only 4U Indosat");
                    intent.putExtra("descnotujuan", "Nomor Tujuan:");

                    intent.putExtra("styleinput", "0");
                    intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                    intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                    intent.putExtra("styleinputenduser", "0");
                    intent.putExtra("titleqty", "Tentukan Jumlah");
                    intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                    intent.putExtra("styleinputqty", "0");

                    intent.putExtra("flowmenu", "1");
                    intent.putExtra("subkategori", "0");
                    intent.putExtra("tujuan", "");

                    activity.startActivity(intent);
                }
                else if(respmessage.equals("245105")) {
                    // PilihProdukActivity is reached only from 245105 and 260306. Both send
                    // flowmenu "2", and every extra other than jenis and title is identical
                    // between them.
                    Intent intent = new Intent(activity, PilihProdukActivity.class);
                    intent.putExtra("jenis", "CUANKU");
                    intent.putExtra("title", "XL &amp; Axis Cuanku");
                    intent.putExtra("descnotujuan", "Nomor Tujuan:");
                    intent.putExtra("styleinput", "0");
                    intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                    intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                    intent.putExtra("styleinputenduser", "0");
                    intent.putExtra("titleqty", "Tentukan Jumlah");
                    intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                    intent.putExtra("styleinputqty", "0");

                    intent.putExtra("flowmenu", "2");
                    intent.putExtra("subkategori", "0");
                    intent.putExtra("tujuan", "");

                    activity.startActivity(intent);
                }
                else if(respmessage.equals("260306")) {
                    // Mirrors 245105 extra for extra except for jenis and title. Changing shared
                    // prompt text in one of these two branches will not change the other.
                    Intent intent = new Intent(activity, PilihProdukActivity.class);
                    intent.putExtra("jenis", "CUANMAX");
                    intent.putExtra("title", "Cuan Max Three");
                    intent.putExtra("descnotujuan", "Nomor Tujuan:");
                    intent.putExtra("styleinput", "0");
                    intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                    intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                    intent.putExtra("styleinputenduser", "0");
                    intent.putExtra("titleqty", "Tentukan Jumlah");
                    intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                    intent.putExtra("styleinputqty", "0");

                    intent.putExtra("flowmenu", "2");
                    intent.putExtra("subkategori", "0");
                    intent.putExtra("tujuan", "");

                    activity.startActivity(intent);
                }
                else if(respmessage.equals("143866")) {
                    // Codes 143866, 143867, 143868 and 144906 open IsiPulsaActivity with flowmenu
                    // "5" and the same target label. Their textnoenduser puts a <br> tag between
                    // its two sentences, where many other branches use a plain space, so the
                    // receiving screen gets both forms of this text.
                    Intent intent = new Intent(activity, IsiPulsaActivity.class);
                    intent.putExtra("jenis", "REGULER");
                    intent.putExtra("title", "Pulsa Reguler");
                    intent.putExtra("descnotujuan", "Nomor Tujuan:");
                    intent.putExtra("styleinput", "0");
                        intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                        intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                        intent.putExtra("styleinputenduser", "0");
                    intent.putExtra("titleqty", "Tentukan Jumlah");
                    intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                    intent.putExtra("styleinputqty", "0");

                    intent.putExtra("flowmenu", "5");
                    intent.putExtra("subkategori", "0");
                    intent.putExtra("tujuan", "");

                    activity.startActivity(intent);
                }
                else if(respmessage.equals("153775")) {
                    // Opens the same IsiPulsaActivity as 143866 with an identical extra set. Only
                    // jenis, title, the buyer text's separator and flowmenu "1" instead of "5"
                    // differ.
                    Intent intent = new Intent(activity, IsiPulsaActivity.class);
                    intent.putExtra("jenis", "TRANSFER");
                    intent.putExtra("title", "Pulsa Transfer");
                    intent.putExtra("descnotujuan", "Nomor Tujuan:");

                    intent.putExtra("styleinput", "0");
                        intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                        intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                        intent.putExtra("styleinputenduser", "0");
                    intent.putExtra("titleqty", "Tentukan Jumlah");
                    intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                    intent.putExtra("styleinputqty", "0");

                    // flowmenu "1" here matches the value 245104 sends to the same screen.
                    intent.putExtra("flowmenu", "1"); //transfer pulsa
                    intent.putExtra("subkategori", "0");
                    intent.putExtra("tujuan", "");

                    activity.startActivity(intent);
                }
                else if(respmessage.equals("143867")) {
                    // Same extras and flowmenu "5" as 143866; only jenis and title change.
                    Intent intent = new Intent(activity, IsiPulsaActivity.class);
                    intent.putExtra("jenis", "DATA");
                    intent.putExtra("title", "Paket Data");
                    intent.putExtra("descnotujuan", "Nomor Tujuan:");

                    intent.putExtra("styleinput", "0");
                        intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                        intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                        intent.putExtra("styleinputenduser", "0");
                    intent.putExtra("titleqty", "Tentukan Jumlah");
                    intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                    intent.putExtra("styleinputqty", "0");

                    intent.putExtra("flowmenu", "5");
                    intent.putExtra("subkategori", "0");
                    intent.putExtra("tujuan", "");

                    activity.startActivity(intent);
                }
                else if(respmessage.equals("171850")) {

                    // SubKategoriActivity branches that send flowmenu "6" are 171850, 389732,
                    // 389893, 390557 and 144910. Every other branch sending to that screen uses
                    // "7". grupkategori and jenis are passed exactly as written and differ from
                    // each other here.
                    Intent intent = new Intent(activity, SubKategoriActivity.class);
                    intent.putExtra("grupkategori", "PAKETDATAGISFT");
                    intent.putExtra("jenis", "GIFT");
                    intent.putExtra("title", "Paket Data Gift");
                    intent.putExtra("descnotujuan", "Nomor Tujuan:");

                    intent.putExtra("styleinput", "0");
                        intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                        intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                        intent.putExtra("styleinputenduser", "0");
                    intent.putExtra("titleqty", "Tentukan Jumlah");
                    intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                    intent.putExtra("styleinputqty", "0");

                    intent.putExtra("flowmenu", "6");
                    intent.putExtra("subkategori", "0");
                    intent.putExtra("tujuan", "");

                    activity.startActivity(intent);
                }
                else if(respmessage.equals("143868")) {
                    // Part of the flowmenu "5" group with 143866; it differs from that branch only
                    // in jenis and title.
                    Intent intent = new Intent(activity, IsiPulsaActivity.class);
                    intent.putExtra("jenis", "TELP");
                    intent.putExtra("title", "Pembelian Paket Telpon");
                    intent.putExtra("descnotujuan", "Nomor Tujuan:");

                    intent.putExtra("styleinput", "0");
                        intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                        intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                        intent.putExtra("styleinputenduser", "0");
                    intent.putExtra("titleqty", "Tentukan Jumlah");
                    intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                    intent.putExtra("styleinputqty", "0");

                    intent.putExtra("flowmenu", "5");
                    intent.putExtra("subkategori", "0");
                    intent.putExtra("tujuan", "");

                    activity.startActivity(intent);
                }
                else if(respmessage.equals("389731")) {
                    // Opens IsiPulsaActivity like 143867 and 143868 but sends flowmenu "1" rather
                    // than "5", and its buyer text uses a space instead of a <br> tag.
                    Intent intent = new Intent(activity, IsiPulsaActivity.class);
                    intent.putExtra("jenis", "SMS");
                    intent.putExtra("title", "Pembelian Paket SMS");
                    intent.putExtra("descnotujuan", "Nomor Tujuan:");
                    intent.putExtra("styleinput", "0");
                        intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                        intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                        intent.putExtra("styleinputenduser", "0");
                    intent.putExtra("titleqty", "Tentukan Jumlah");
                    intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                    intent.putExtra("styleinputqty", "0");

                    intent.putExtra("flowmenu", "1");
                    intent.putExtra("subkategori", "0");
                    intent.putExtra("tujuan", "");

                    activity.startActivity(intent);
                }
                else if(respmessage.equals("351478")){
                    // Same extra set and flowmenu "7" as 245592; grupkategori and jenis carry the
                    // same value here, so the screen sees one key under both names.
                    Intent i = new Intent(activity, SubKategoriActivity.class);
                    i.putExtra("grupkategori", "KARTUPASCABAYAR");
                    i.putExtra("jenis", "KARTUPASCABAYAR");
                    i.putExtra("title", "Pembayaran Kartu Pascabayar");
                    i.putExtra("descnotujuan", "Nomor Tujuan:");
                    i.putExtra("styleinput", "0");
                        i.putExtra("titlenoenduser", "Nomor HP Pembeli");
                        i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                        i.putExtra("styleinputenduser", "0");
                    i.putExtra("titleqty", "Tentukan Jumlah");
                    i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                    i.putExtra("styleinputqty", "0");

                    i.putExtra("flowmenu", "7");
                    i.putExtra("subkategori", "0");
                    i.putExtra("tujuan", "");

                    activity.startActivity(i);
                }
                else if(respmessage.equals("144906")) {
                    // Completes the flowmenu "5" group of IsiPulsaActivity codes with 143866,
                    // 143867 and 143868.
                    Intent intent = new Intent(activity, IsiPulsaActivity.class);
                    intent.putExtra("jenis", "FISIK");
                    intent.putExtra("title", "Voucher Fisik/Gesek");
                    intent.putExtra("descnotujuan", "Nomor Tujuan:");

                    intent.putExtra("styleinput", "0");
                        intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                        intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                        intent.putExtra("styleinputenduser", "0");
                    intent.putExtra("titleqty", "Tentukan Jumlah");
                    intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                    intent.putExtra("styleinputqty", "0");

                    intent.putExtra("flowmenu", "5");
                    intent.putExtra("subkategori", "0");
                    intent.putExtra("tujuan", "");

                    activity.startActivity(intent);
                }
                else if(respmessage.equals("166872")){
                    // SubKategoriActivity with flowmenu "7"; grupkategori and jenis differ, so a
                    // receiver reading either one gets a different key.
                    Intent i = new Intent(activity, SubKategoriActivity.class);
                    i.putExtra("grupkategori", "INJECTV");
                    i.putExtra("jenis", "TEMBAKVC");
                    i.putExtra("title", "Tembak Voucher Kosong");
                    i.putExtra("descnotujuan", "Nomor Tujuan:");
                    i.putExtra("styleinput", "0");
                        i.putExtra("titlenoenduser", "Nomor HP Pembeli");
                        i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                        i.putExtra("styleinputenduser", "0");
                    i.putExtra("titleqty", "Tentukan Jumlah");
                    i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                    i.putExtra("styleinputqty", "0");

                    i.putExtra("flowmenu", "7");
                    i.putExtra("subkategori", "0");
                    i.putExtra("tujuan", "");

                    activity.startActivity(i);
                }
                else if(respmessage.equals("389732")){
                    // Unlike the buyer-phone prompts elsewhere, titlenoenduser here is its own
                    // label and textnoenduser is the empty string, so this screen receives no help
                    // text for that input. It is one of the five flowmenu "6" SubKategoriActivity
                    // branches.
                    Intent i = new Intent(activity, SubKategoriActivity.class);
                    i.putExtra("grupkategori", "REDEEMVOUCHER");
                    i.putExtra("jenis", "REDEEM");
                    i.putExtra("title", "Redeem Voucher");
                    i.putExtra("descnotujuan", "Nomor Tujuan:");
                    i.putExtra("styleinput", "0");
                        i.putExtra("titlenoenduser", "Kode Voucher");
                        i.putExtra("textnoenduser", "");
                        i.putExtra("styleinputenduser", "0");
                    i.putExtra("titleqty", "Tentukan Jumlah");
                    i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                    i.putExtra("styleinputqty", "0");

                    i.putExtra("flowmenu", "6");
                    i.putExtra("subkategori", "0");
                    i.putExtra("tujuan", "");

                    activity.startActivity(i);
                }
                else if(respmessage.equals("389893")){
                    // The values are passed with exactly this casing. This is the only
                    // grupkategori in the method that is not all upper case, so a case-sensitive
                    // comparison against an upper-case key would not match it.
                    Intent i = new Intent(activity, SubKategoriActivity.class);
                    i.putExtra("grupkategori", "CekKuotaKartu");
                    i.putExtra("jenis", "CEKKUOTA");
                    i.putExtra("title", "Cek Sisa Kuota");
                    i.putExtra("descnotujuan", "Nomor Tujuan:");
                    i.putExtra("styleinput", "0");
                        i.putExtra("titlenoenduser", "Nomor HP Pembeli");
                        i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                        i.putExtra("styleinputenduser", "0");
                    i.putExtra("titleqty", "Tentukan Jumlah");
                    i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                    i.putExtra("styleinputqty", "0");

                    i.putExtra("flowmenu", "6");
                    i.putExtra("subkategori", "0");
                    i.putExtra("tujuan", "");

                    activity.startActivity(i);
                }
                else if(respmessage.equals("244239")){
                    // descnotujuan here names a different kind of input than the target-number
                    // label most branches use. The rest of the extras match the flowmenu "7"
                    // SubKategoriActivity pattern.
                    Intent i = new Intent(activity, SubKategoriActivity.class);
                    i.putExtra("grupkategori", "CEKVOUCHER");
                    i.putExtra("jenis", "CEKVOUCHER");
                    i.putExtra("title", "Cek Status Voucher");
                    i.putExtra("descnotujuan", "Serial Number:");
                    i.putExtra("styleinput", "0");
                        i.putExtra("titlenoenduser", "Nomor HP Pembeli");
                        i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                        i.putExtra("styleinputenduser", "0");
                    i.putExtra("titleqty", "Tentukan Jumlah");
                    i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                    i.putExtra("styleinputqty", "0");

                    i.putExtra("flowmenu", "7");
                    i.putExtra("subkategori", "0");
                    i.putExtra("tujuan", "");

                    activity.startActivity(i);
                }
                else if(respmessage.equals("390557")){
                    // jenis is the only lower-case jenis among the product branches, while
                    // grupkategori is upper case. The two keys are therefore not equal as Strings
                    // even though they share letters.
                    Intent i = new Intent(activity, SubKategoriActivity.class);
                    i.putExtra("grupkategori", "CEKTAGIHAN");
                    i.putExtra("jenis", "cektagihan");
                    i.putExtra("title", "Cek Total Tagihan");
                    i.putExtra("descnotujuan", "Nomor Tujuan:");
                    i.putExtra("styleinput", "0");
                    i.putExtra("titlenoenduser", "Nomor HP Pembeli");
                    i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                    i.putExtra("styleinputenduser", "0");
                    i.putExtra("titleqty", "Tentukan Jumlah");
                    i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                    i.putExtra("styleinputqty", "0");

                    i.putExtra("flowmenu", "6");
                    i.putExtra("subkategori", "0");
                    i.putExtra("tujuan", "");

                    activity.startActivity(i);
                }
                else if(respmessage.equals("143869")) {
                    // PilihKategoriActivity with flowmenu "4", the value also sent there by
                    // 384643, 166873, 166874, 143876 and 229472. descnotujuan uses its own label.
                    Intent intent = new Intent(activity, PilihKategoriActivity.class);
                    intent.putExtra("jenis", "LISTRIK");
                    intent.putExtra("title", "Pembayaran Listrik");
                    intent.putExtra("descnotujuan", "ID Pelanggan:");

                    intent.putExtra("styleinput", "0");
                        intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                        intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                        intent.putExtra("styleinputenduser", "0");
                    intent.putExtra("titleqty", "Tentukan Jumlah");
                    intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                    intent.putExtra("styleinputqty", "0");

                    intent.putExtra("flowmenu", "4");
                    intent.putExtra("subkategori", "0");
                    intent.putExtra("tujuan", "");

                    activity.startActivity(intent);
                }
                else if(respmessage.equals("143873")) { //bpjs
                    // PilihKategoriActivity branches sending flowmenu "3" are 143873, 143872,
                    // 144908, 143877 and 144914. The other six branches sending there use "4".
                    Intent intent = new Intent(activity, PilihKategoriActivity.class);
                    intent.putExtra("jenis", "BPJS");
                    intent.putExtra("title", "BPJS");
                    intent.putExtra("descnotujuan", "ID BPJS:");

                    intent.putExtra("styleinput", "0");
                        intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                        intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                        intent.putExtra("styleinputenduser", "0");
                    intent.putExtra("titleqty", "Tentukan Jumlah");
                    intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                    intent.putExtra("styleinputqty", "0");

                    intent.putExtra("flowmenu", "3");
                    intent.putExtra("subkategori", "0");
                    intent.putExtra("tujuan", "");

                    activity.startActivity(intent);
                }
                else if(respmessage.equals("166873")) {
                    // Same PilihKategoriActivity shape as 143869, with flowmenu "4" and its own
                    // descnotujuan label; the buyer text here uses a space rather than a <br> tag.
                    Intent intent = new Intent(activity, PilihKategoriActivity.class);
                    intent.putExtra("jenis", "ASURANSI");
                    intent.putExtra("title", "Pembayaran Asuransi");
                    intent.putExtra("descnotujuan", "Nomor Polis:");
                    intent.putExtra("styleinput", "0");
                    intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                    intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                    intent.putExtra("styleinputenduser", "0");
                    intent.putExtra("titleqty", "Tentukan Jumlah");
                    intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                    intent.putExtra("styleinputqty", "0");

                    intent.putExtra("flowmenu", "4");
                    intent.putExtra("subkategori", "0");
                    intent.putExtra("tujuan", "");

                    activity.startActivity(intent);
                }
                else if(respmessage.equals("143872")) {
                    // A flowmenu "3" PilihKategoriActivity branch; the extras differ from 143873
                    // only in jenis, title and descnotujuan.
                    Intent intent = new Intent(activity, PilihKategoriActivity.class);
                    intent.putExtra("jenis", "PDAM");
                    intent.putExtra("title", "PDAM");
                    intent.putExtra("descnotujuan", "Nomor Meter:");

                    intent.putExtra("styleinput", "0");
                        intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                        intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                        intent.putExtra("styleinputenduser", "0");
                    intent.putExtra("titleqty", "Tentukan Jumlah");
                    intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                    intent.putExtra("styleinputqty", "0");

                    intent.putExtra("flowmenu", "3");
                    intent.putExtra("subkategori", "0");
                    intent.putExtra("tujuan", "");

                    activity.startActivity(intent);
                }
                else if(respmessage.equals("166874")) {
                    // Sends flowmenu "4" to PilihKategoriActivity. Apart from jenis, title and the
                    // separator in the buyer text, it matches 166873.
                    Intent intent = new Intent(activity, PilihKategoriActivity.class);
                    intent.putExtra("jenis", "GAS");
                    intent.putExtra("title", "Pembayaran Gas");
                    intent.putExtra("descnotujuan", "Nomor Pelanggan:");
                    intent.putExtra("styleinput", "0");
                        intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                        intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                        intent.putExtra("styleinputenduser", "0");
                    intent.putExtra("titleqty", "Tentukan Jumlah");
                    intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                    intent.putExtra("styleinputqty", "0");

                    intent.putExtra("flowmenu", "4");
                    intent.putExtra("subkategori", "0");
                    intent.putExtra("tujuan", "");

                    activity.startActivity(intent);
                }
                else if(respmessage.equals("143871")) {
                    // A SubKategoriActivity branch with flowmenu "7" whose grupkategori and jenis
                    // differ. The buyer text carries the <br> tag.
                    Intent i = new Intent(activity, SubKategoriActivity.class);
                    i.putExtra("grupkategori", "INTERNETBULANAN");
                    i.putExtra("jenis", "TELKOM");
                    i.putExtra("title", "Pembayaran Internet Bulanan");
                    i.putExtra("descnotujuan", "Nomor Pelanggan:");
                    i.putExtra("styleinput", "0");
                        i.putExtra("titlenoenduser", "Nomor HP Pembeli");
                        i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                        i.putExtra("styleinputenduser", "0");
                    i.putExtra("titleqty", "Tentukan Jumlah");
                    i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                    i.putExtra("styleinputqty", "0");

                    i.putExtra("flowmenu", "7");
                    i.putExtra("subkategori", "0");
                    i.putExtra("tujuan", "");

                    activity.startActivity(i);
                }
                else if(respmessage.equals("144908")) {
                    // A flowmenu "3" PilihKategoriActivity branch with the same descnotujuan label
                    // as 143869. The two branches still differ in flowmenu.
                    Intent intent = new Intent(activity, PilihKategoriActivity.class);
                    intent.putExtra("jenis", "TV");
                    intent.putExtra("title", "TV Kabel/Internet");
                    intent.putExtra("descnotujuan", "ID Pelanggan:");

                    intent.putExtra("styleinput", "0");
                        intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                        intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                        intent.putExtra("styleinputenduser", "0");
                    intent.putExtra("titleqty", "Tentukan Jumlah");
                    intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                    intent.putExtra("styleinputqty", "0");

                    intent.putExtra("flowmenu", "3");
                    intent.putExtra("subkategori", "0");
                    intent.putExtra("tujuan", "");

                    activity.startActivity(intent);
                }
                else if(respmessage.equals("144909")){
                    // SubKategoriActivity with flowmenu "7"; grupkategori and jenis hold the same
                    // value.
                    Intent i = new Intent(activity, SubKategoriActivity.class);
                    i.putExtra("grupkategori", "FINANCE");
                    i.putExtra("jenis", "FINANCE");
                    i.putExtra("title", "Multi Finance");
                    i.putExtra("descnotujuan", "ID Pelanggan:");
                    i.putExtra("styleinput", "0");
                        i.putExtra("titlenoenduser", "Nomor HP Pembeli");
                        i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                        i.putExtra("styleinputenduser", "0");
                    i.putExtra("titleqty", "Tentukan Jumlah");
                    i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                    i.putExtra("styleinputqty", "0");

                    i.putExtra("flowmenu", "7");
                    i.putExtra("subkategori", "0");
                    i.putExtra("tujuan", "");

                    activity.startActivity(i);
                }
                else if(respmessage.equals("144907")){ //pajak
                    // A SubKategoriActivity branch with flowmenu "7" and its own descnotujuan
                    // label; grupkategori equals jenis.
                    Intent i = new Intent(activity, SubKategoriActivity.class);
                    i.putExtra("grupkategori", "PAJAK");
                    i.putExtra("jenis", "PAJAK");
                    i.putExtra("title", "Pembayaran Pajak");
                    i.putExtra("descnotujuan", "Nomor Objek Pajak:");
                    i.putExtra("styleinput", "0");
                        i.putExtra("titlenoenduser", "Nomor HP Pembeli");
                        i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                        i.putExtra("styleinputenduser", "0");
                    i.putExtra("titleqty", "Tentukan Jumlah");
                    i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                    i.putExtra("styleinputqty", "0");

                    i.putExtra("flowmenu", "7");
                    i.putExtra("subkategori", "0");
                    i.putExtra("tujuan", "");

                    activity.startActivity(i);
                }
                else if(respmessage.equals("258206")){ //Virtual
                    // Same flowmenu "7" SubKategoriActivity shape as 144907, with its own
                    // descnotujuan label and the space-separated buyer text.
                    Intent i = new Intent(activity, SubKategoriActivity.class);
                    i.putExtra("grupkategori", "VIRTUAL");
                    i.putExtra("jenis", "VIRTUAL");
                    i.putExtra("title", "Pembayaran Virtual Account");
                    i.putExtra("descnotujuan", "Nomor Virtual Account:");
                    i.putExtra("styleinput", "0");
                        i.putExtra("titlenoenduser", "Nomor HP Pembeli");
                        i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                        i.putExtra("styleinputenduser", "0");
                    i.putExtra("titleqty", "Tentukan Jumlah");
                    i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                    i.putExtra("styleinputqty", "0");

                    i.putExtra("flowmenu", "7");
                    i.putExtra("subkategori", "0");
                    i.putExtra("tujuan", "");

                    activity.startActivity(i);
                }
                else if(respmessage.equals("144910")) {
                    // One of the five flowmenu "6" SubKategoriActivity branches; grupkategori
                    // equals jenis.
                    Intent intent = new Intent(activity, SubKategoriActivity.class);
                    intent.putExtra("grupkategori", "DANA");
                    intent.putExtra("jenis", "DANA");
                    intent.putExtra("title", "TopUp Saldo DANA");
                    intent.putExtra("descnotujuan", "Nomor Tujuan:");

                    intent.putExtra("styleinput", "0");
                    intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                    intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                    intent.putExtra("styleinputenduser", "0");
                    intent.putExtra("titleqty", "Tentukan Jumlah");
                    intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                    intent.putExtra("styleinputqty", "0");

                    intent.putExtra("flowmenu", "6");
                    intent.putExtra("subkategori", "0");
                    intent.putExtra("tujuan", "");

                    activity.startActivity(intent);
                }
                else if(respmessage.equals("144912")){
                    // SubKategoriActivity with flowmenu "7" and the <br> form of the buyer text.
                    Intent i = new Intent(activity, SubKategoriActivity.class);
                    i.putExtra("grupkategori", "SHOPEE");
                    i.putExtra("jenis", "SHOPEE");
                    i.putExtra("title", "Saldo ShopeePay");
                    i.putExtra("descnotujuan", "Nomor Tujuan:");
                    i.putExtra("styleinput", "0");
                        i.putExtra("titlenoenduser", "Nomor HP Pembeli");
                        i.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                        i.putExtra("styleinputenduser", "0");
                    i.putExtra("titleqty", "Tentukan Jumlah");
                    i.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                    i.putExtra("styleinputqty", "0");

                    i.putExtra("flowmenu", "7");
                    i.putExtra("subkategori", "0");
                    i.putExtra("tujuan", "");

                    activity.startActivity(i);
                }
                else if(respmessage.equals("153776")) {
                    // SubKategoriActivity with flowmenu "7"; it differs from 144912 only in
                    // grupkategori, jenis, title and the buyer text's separator.
                    Intent intent = new Intent(activity, SubKategoriActivity.class);
                    intent.putExtra("grupkategori", "LINKAJA");
                    intent.putExtra("jenis", "LINKAJA");
                    intent.putExtra("title", "TopUp Saldo LinkAja");
                    intent.putExtra("descnotujuan", "Nomor Tujuan:");

                    intent.putExtra("styleinput", "0");
                        intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                        intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                        intent.putExtra("styleinputenduser", "0");
                    intent.putExtra("titleqty", "Tentukan Jumlah");
                    intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                    intent.putExtra("styleinputqty", "0");

                    intent.putExtra("flowmenu", "7");
                    intent.putExtra("subkategori", "0");
                    intent.putExtra("tujuan", "");

                    activity.startActivity(intent);
                }
                else if(respmessage.equals("144911")) {
                    // SubKategoriActivity with flowmenu "7"; grupkategori and jenis differ here,
                    // so the screen receives two distinct keys.
                    Intent intent = new Intent(activity, SubKategoriActivity.class);
                    intent.putExtra("grupkategori", "TRANSAKSIOVO");
                    intent.putExtra("jenis", "OVO");
                    intent.putExtra("title", "Saldo OVO");
                    intent.putExtra("descnotujuan", "Nomor Tujuan:");

                    intent.putExtra("styleinput", "0");
                    intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                    intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                    intent.putExtra("styleinputenduser", "0");
                    intent.putExtra("titleqty", "Tentukan Jumlah");
                    intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                    intent.putExtra("styleinputqty", "0");

                    intent.putExtra("flowmenu", "7");
                    intent.putExtra("subkategori", "0");
                    intent.putExtra("tujuan", "");

                    activity.startActivity(intent);
                }
                else if(respmessage.equals("178386")) {
                    // IsiPulsaActivity with flowmenu "1" and its own descnotujuan label. The
                    // remaining extras match 245104.
                    Intent intent = new Intent(activity, IsiPulsaActivity.class);
                    intent.putExtra("jenis", "ISAKU");
                    intent.putExtra("title", "Saldo iSaku");
                    intent.putExtra("descnotujuan", "Nomor Virtual iSaku:");

                    intent.putExtra("styleinput", "0");
                        intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                        intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                        intent.putExtra("styleinputenduser", "0");
                    intent.putExtra("titleqty", "Tentukan Jumlah");
                    intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                    intent.putExtra("styleinputqty", "0");

                    intent.putExtra("flowmenu", "1");
                    intent.putExtra("subkategori", "0");
                    intent.putExtra("tujuan", "");

                    activity.startActivity(intent);
                }
                else if(respmessage.equals("178387")) {
                    // Same as 178386 apart from jenis, title and descnotujuan. Both send flowmenu
                    // "1".
                    Intent intent = new Intent(activity, IsiPulsaActivity.class);
                    intent.putExtra("jenis", "SAKUKU");
                    intent.putExtra("title", "Saldo Sakuku");
                    intent.putExtra("descnotujuan", "Nomor Sakuku Tujuan:");

                    intent.putExtra("styleinput", "0");
                        intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                        intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                        intent.putExtra("styleinputenduser", "0");
                    intent.putExtra("titleqty", "Tentukan Jumlah");
                    intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                    intent.putExtra("styleinputqty", "0");

                    intent.putExtra("flowmenu", "1");
                    intent.putExtra("subkategori", "0");
                    intent.putExtra("tujuan", "");

                    activity.startActivity(intent);
                }
                else if(respmessage.equals("143876")) {
                    // PilihKategoriActivity with flowmenu "4"; the same descnotujuan label is also
                    // used by 143877 and 144914, which send "3".
                    Intent intent = new Intent(activity, PilihKategoriActivity.class);
                    intent.putExtra("jenis", "GOJEK");
                    intent.putExtra("title", "GO-JEK");
                    intent.putExtra("descnotujuan", "Nomor Pelanggan:");

                    intent.putExtra("styleinput", "0");
                        intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                        intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                        intent.putExtra("styleinputenduser", "0");
                    intent.putExtra("titleqty", "Tentukan Jumlah");
                    intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                    intent.putExtra("styleinputqty", "0");

                    intent.putExtra("flowmenu", "4");
                    intent.putExtra("subkategori", "0");
                    intent.putExtra("tujuan", "");

                    activity.startActivity(intent);
                }
                else if(respmessage.equals("143877")) {
                    // Differs from 143876 in jenis, title and flowmenu ("3" instead of "4").
                    Intent intent = new Intent(activity, PilihKategoriActivity.class);
                    intent.putExtra("jenis", "GRAB");
                    intent.putExtra("title", "GRAB");
                    intent.putExtra("descnotujuan", "Nomor Pelanggan:");

                    intent.putExtra("styleinput", "0");
                        intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                        intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                        intent.putExtra("styleinputenduser", "0");
                    intent.putExtra("titleqty", "Tentukan Jumlah");
                    intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                    intent.putExtra("styleinputqty", "0");

                    intent.putExtra("flowmenu", "3");
                    intent.putExtra("subkategori", "0");
                    intent.putExtra("tujuan", "");

                    activity.startActivity(intent);
                }
                else if(respmessage.equals("144913")) {
                    // titleqty and textqty are empty strings here, unlike every other product
                    // branch, so this screen receives no quantity label or help text. flowmenu is
                    // "7".
                    Intent intent = new Intent(activity, SubKategoriActivity.class);
                    intent.putExtra("grupkategori", "MAXIM");
                    intent.putExtra("jenis", "MAXIM");
                    intent.putExtra("title", "TopUp Maxim Driver");
                    intent.putExtra("descnotujuan", "No tujuan:");

                    intent.putExtra("styleinput", "0");
                        intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                        intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                        intent.putExtra("styleinputenduser", "0");
                    intent.putExtra("titleqty", "");
                    intent.putExtra("textqty", "");
                    intent.putExtra("styleinputqty", "0");

                    intent.putExtra("flowmenu", "7");
                    intent.putExtra("subkategori", "0");
                    intent.putExtra("tujuan", "");

                    activity.startActivity(intent);
                }
                else if(respmessage.equals("144914")) {
                    // A flowmenu "3" PilihKategoriActivity branch, with the <br> form of the buyer
                    // text and the shared descnotujuan label also used by 143876.
                    Intent intent = new Intent(activity, PilihKategoriActivity.class);
                    intent.putExtra("jenis", "EMONEY");
                    intent.putExtra("title", "e-Money Mandiri, BRI, BNI");
                    intent.putExtra("descnotujuan", "Nomor Pelanggan:");
                    intent.putExtra("styleinput", "0");
                        intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                        intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                        intent.putExtra("styleinputenduser", "0");
                    intent.putExtra("titleqty", "Tentukan Jumlah");
                    intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                    intent.putExtra("styleinputqty", "0");

                    intent.putExtra("flowmenu", "3");
                    intent.putExtra("subkategori", "0");
                    intent.putExtra("tujuan", "");

                    activity.startActivity(intent);
                }
                else if(respmessage.equals("406802")) {
                        // SubKategoriActivity with flowmenu "7" and its own descnotujuan label;
                        // grupkategori equals jenis.
                        Intent intent = new Intent(activity, SubKategoriActivity.class);
                        intent.putExtra("grupkategori", "GAME");
                        intent.putExtra("jenis", "GAME");
                        intent.putExtra("title", "TopUp Games");
                        intent.putExtra("descnotujuan", "ID Games / No Tujuan:");
                        intent.putExtra("styleinput", "0");
                            intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                            intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                            intent.putExtra("styleinputenduser", "0");
                        intent.putExtra("titleqty", "Tentukan Jumlah");
                        intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                        intent.putExtra("styleinputqty", "0");

                        intent.putExtra("flowmenu", "7");
                        intent.putExtra("subkategori", "0");
                        intent.putExtra("tujuan", "");

                        activity.startActivity(intent);
                    }
                    else if(respmessage.equals("179895")){
                        // Codes 179895, 179891 and 179896 open CekSaldoActivity with identical
                        // empty title and jenis, so that screen cannot tell which of the three was
                        // chosen. 143878 differs only by sending a title.
                        Intent i = new Intent(activity, CekSaldoActivity.class);
                        i.putExtra("title", "");
                        i.putExtra("jenis", "");
                        activity.startActivity(i);
                    }
                    else if(respmessage.equals("179891")){
                        Intent i = new Intent(activity, CekSaldoActivity.class);
                        i.putExtra("title", "");
                        i.putExtra("jenis", "");
                        activity.startActivity(i);
                    }
                    else if(respmessage.equals("179896")){
                        Intent i = new Intent(activity, CekSaldoActivity.class);
                        i.putExtra("title", "");
                        i.putExtra("jenis", "");
                        activity.startActivity(i);
                    }
                    else if(respmessage.equals("143878")){
                        // Same screen as the three codes above; title is the only extra with
                        // content.
                        Intent i = new Intent(activity, CekSaldoActivity.class);
                        i.putExtra("title", "Info Akun");
                        i.putExtra("jenis", "");
                        activity.startActivity(i);
                    }
                    else if(respmessage.equals("143888")){
                        // ListPengirim is also opened by sidemenu13403 with a different title, so
                        // the same screen is reached from both menus.
                        Intent i = new Intent(activity, ListPengirim.class);
                        i.putExtra("title", "List Paralel");
                        i.putExtra("jenis", "");
                        activity.startActivity(i);
                    }
                    else if(respmessage.equals("143893")){
                        // Each of the following screens receives just a title and an empty jenis,
                        // and none receives flowmenu or the prompt extras.
                        Intent i = new Intent(activity, PriceListActivity.class);
                        i.putExtra("title", "Daftar Harga");
                        i.putExtra("jenis", "");
                        activity.startActivity(i);
                    }
                    else if(respmessage.equals("143883")){
                        Intent i = new Intent(activity, HistoryInboxActivity.class);
                        i.putExtra("title", "Messenger");
                        i.putExtra("jenis", "");
                        activity.startActivity(i);
                    }
                    else if(respmessage.equals("148461")) {
                        // TiketDepositActivity is opened only from this code in this method.
                        Intent intent = new Intent(activity, TiketDepositActivity.class);
                        intent.putExtra("title", "Ambil Tiket");
                        intent.putExtra("jenis", "");
                        activity.startActivity(intent);
                    }
                    else if(respmessage.equals("326506")) {
                        // target is a fixed page address, and modekhusus is the String "1".
                        // sidemenu29506 and sidemenu34223 send the same pair to WebViewActivity.
                        Intent intent = new Intent(activity, WebViewActivity.class);
                        intent.putExtra("target", "https://shop.example/qris/shop-qris.html");
                        intent.putExtra("modekhusus", "1");
                        activity.startActivity(intent);

                    }
                    else if(respmessage.equals("229469")) {
                        // Codes 229469, 229470 and 229471 open IsiPulsaActivity with flowmenu "1",
                        // an empty titlenoenduser and their own titleqty label. textnoenduser
                        // still holds the buyer-phone text even though its title is empty.
                        Intent intent = new Intent(activity, IsiPulsaActivity.class);
                        intent.putExtra("jenis", "BCA");
                        intent.putExtra("title", "Penarikan Dana ke Bank BCA (Bank Central Asia)");
                        intent.putExtra("descnotujuan", "Rekening Tujuan:");

                        intent.putExtra("styleinput", "0");
                        intent.putExtra("titlenoenduser", "");
                        intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                        intent.putExtra("styleinputenduser", "0");
                        intent.putExtra("titleqty", "Jumlah Penarikan:");
                        intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                        intent.putExtra("styleinputqty", "0");

                        intent.putExtra("flowmenu", "1");
                        intent.putExtra("subkategori", "0");
                        intent.putExtra("tujuan", "");

                        activity.startActivity(intent);
                    }
                    else if(respmessage.equals("229470")) {
                        // Same extras as 229469 apart from jenis and title.
                        Intent intent = new Intent(activity, IsiPulsaActivity.class);
                        intent.putExtra("jenis", "BRI");
                        intent.putExtra("title", "Penarikan Dana ke Bank BRI (Bank Rakyat Indonesia)");
                        intent.putExtra("descnotujuan", "Rekening Tujuan:");

                        intent.putExtra("styleinput", "0");
                        intent.putExtra("titlenoenduser", "");
                        intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                        intent.putExtra("styleinputenduser", "0");
                        intent.putExtra("titleqty", "Jumlah Penarikan:");
                        intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                        intent.putExtra("styleinputqty", "0");

                        intent.putExtra("flowmenu", "1");
                        intent.putExtra("subkategori", "0");
                        intent.putExtra("tujuan", "");

                        activity.startActivity(intent);
                    }
                    else if(respmessage.equals("390900")) {
                        // Unlike 229469, 229470 and 229471, this branch keeps the standard
                        // buyer-phone title and quantity label, while sending the same
                        // descnotujuan and flowmenu "1".
                        Intent intent = new Intent(activity, IsiPulsaActivity.class);
                        intent.putExtra("jenis", "MANDIRI");
                        intent.putExtra("title", "Penarikan Dana ke Bank Mandiri");
                        intent.putExtra("descnotujuan", "Rekening Tujuan:");

                        intent.putExtra("styleinput", "0");
                        intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                        intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                        intent.putExtra("styleinputenduser", "0");
                        intent.putExtra("titleqty", "Tentukan Jumlah");
                        intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                        intent.putExtra("styleinputqty", "0");

                        intent.putExtra("flowmenu", "1");
                        intent.putExtra("subkategori", "0");
                        intent.putExtra("tujuan", "");

                        activity.startActivity(intent);
                    }
                    else if(respmessage.equals("229471")) {
                        // Same extras as 229469 apart from jenis and title.
                        Intent intent = new Intent(activity, IsiPulsaActivity.class);
                        intent.putExtra("jenis", "BNI");
                        intent.putExtra("title", "Penarikan Dana ke Bank BNI (Bank Negara Indonesia)");
                        intent.putExtra("descnotujuan", "Rekening Tujuan:");

                        intent.putExtra("styleinput", "0");
                        intent.putExtra("titlenoenduser", "");
                        intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                        intent.putExtra("styleinputenduser", "0");
                        intent.putExtra("titleqty", "Jumlah Penarikan:");
                        intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                        intent.putExtra("styleinputqty", "0");

                        intent.putExtra("flowmenu", "1");
                        intent.putExtra("subkategori", "0");
                        intent.putExtra("tujuan", "");

                        activity.startActivity(intent);
                    }
                    else if(respmessage.equals("229472")) {
                        // Uses the same prompts as the direct withdrawal branches but targets
                        // PilihKategoriActivity with flowmenu "4", the value that screen also gets
                        // from 384643.
                        Intent intent = new Intent(activity, PilihKategoriActivity.class);
                        intent.putExtra("jenis", "BANKLAIN");
                        intent.putExtra("title", "Penarikan Dana ke Bank Lain");
                        intent.putExtra("descnotujuan", "Rekening Tujuan:");

                        intent.putExtra("styleinput", "0");
                        intent.putExtra("titlenoenduser", "");
                        intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                        intent.putExtra("styleinputenduser", "0");
                        intent.putExtra("titleqty", "Jumlah Penarikan:");
                        intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                        intent.putExtra("styleinputqty", "0");

                        intent.putExtra("flowmenu", "4");
                        intent.putExtra("subkategori", "0");
                        intent.putExtra("tujuan", "");

                        activity.startActivity(intent);
                    }
                    else if(respmessage.equals("143882")){
                        // Same screen and extras as sidemenu13402, so either code reaches the same
                        // launch.
                        Intent i = new Intent(activity, DaftarkanAgenActivity.class);
                        i.putExtra("title", "Daftarkan Agen");
                        i.putExtra("jenis", "");
                        activity.startActivity(i);
                    }
                    else if(respmessage.equals("143881")){
                        // Same screen and extras as sidemenu13401.
                        Intent i = new Intent(activity, TransferSaldoActivity.class);
                        i.putExtra("title", "Transfer Credit");
                        i.putExtra("jenis", "");
                        activity.startActivity(i);
                    }
                    else if(respmessage.equals("143885")){
                        // ListDownlineActivity and TransaksiDownlineActivity get only a title and
                        // an empty jenis.
                        Intent i = new Intent(activity, ListDownlineActivity.class);
                        i.putExtra("title", "List Downline");
                        i.putExtra("jenis", "");
                        activity.startActivity(i);
                    }
                    else if(respmessage.equals("143889")){
                        Intent i = new Intent(activity, TransaksiDownlineActivity.class);
                        i.putExtra("title", "Jml Transaksi Downline");
                        i.putExtra("jenis", "");
                        activity.startActivity(i);
                    }
                    else if(respmessage.equals("179933")){
                        // StrukActivity is opened only from this code in this method.
                        Intent i = new Intent(activity, StrukActivity.class);
                        i.putExtra("title", "Cetak Struk");
                        i.putExtra("jenis", "");
                        activity.startActivity(i);
                    }
                    else if(respmessage.equals("143886")){
                        // Preferences are read on every call, so a change to the lock setting
                        // applies the next time this code is chosen, without recreating this
                        // object. sidemenu13404 repeats this whole block, so both copies must
                        // change together.
                        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
                        // getBoolean returns false when the key is absent, so the lock is off
                        // until it is stored as true. Reading a key stored under a different type
                        // throws ClassCastException.
                        Boolean gunakanapplock = sp.getBoolean("gunakanapplock", false);
                        // A null default marks "no password stored", which the check below
                        // separates from a stored empty string.
                        String setpassword = sp.getString("setpassword", null);

                        // The password prompt appears only when both conditions hold. For example,
                        // gunakanapplock true with setpassword "" opens SettingsActivity directly,
                        // and gunakanapplock false with a stored password does too.
                        if(gunakanapplock && setpassword != null && !setpassword.isEmpty()){
                            showDialogSettings();
                        }
                        else {
                            Intent i = new Intent(activity, SettingsActivity.class);
                            activity.startActivity(i);
                        }
                    }
                    else if(respmessage.equals("179939")){
                        // Settings2Activity opens with no extras and no lock check, in both this
                        // branch and sidemenu13405.
                        Intent i = new Intent(activity, Settings2Activity.class);
                        activity.startActivity(i);
                    }
                    else if(respmessage.equals("179966")) {
                        // makeRestartActivityTask returns a launcher Intent for MainActivity that
                        // already carries FLAG_ACTIVITY_NEW_TASK and FLAG_ACTIVITY_CLEAR_TASK.
                        // Launching it clears the app's task down to a fresh MainActivity, so
                        // every screen opened before is finished.
                        Intent i = Intent.makeRestartActivityTask(new Intent(activity, MainActivity.class).getComponent());
                        // These flags are added on top of the flags makeRestartActivityTask
                        // already set.
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // FLAG_ACTIVITY_NO_HISTORY keeps this MainActivity off the back stack, so
                        // it is finished once the user leaves it.
                        i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        // The boolean keluar extra lets MainActivity tell this restart apart from
                        // a normal launch. The same restart appears in sidemenu13407 and in both
                        // Cancel paths of showDialogSettings.
                        i.putExtra("keluar", true);
                        activity.startActivity(i);
                    }
                    else if(respmessage.equals("143895")) {
                        // HistoryTrxActivity gets empty title and jenis.
                        Intent i = new Intent(activity, HistoryTrxActivity.class);
                        i.putExtra("title", "");
                        i.putExtra("jenis", "");
                        activity.startActivity(i);
                    }
                    else if(respmessage.equals("143896")){
                        // Codes 143896, 143890 and 143891 open HistoryMutasiActivity and differ
                        // only in jenis; 178747 sends an empty jenis to the same screen.
                        Intent i = new Intent(activity, HistoryMutasiActivity.class);
                        i.putExtra("title", "");
                        i.putExtra("jenis", "tambahsaldo");
                        activity.startActivity(i);
                    }
                    else if(respmessage.equals("143890")){
                        Intent i = new Intent(activity, HistoryMutasiActivity.class);
                        i.putExtra("title", "");
                        i.putExtra("jenis", "transfersaldo");
                        activity.startActivity(i);
                    }
                    else if(respmessage.equals("143891")){
                        Intent i = new Intent(activity, HistoryMutasiActivity.class);
                        i.putExtra("title", "");
                        i.putExtra("jenis", "tukarkomisi");
                        activity.startActivity(i);
                    }
                    else if(respmessage.equals("178747")){
                        // The empty jenis here is the only thing separating this code's
                        // HistoryMutasiActivity launch from the three above.
                        Intent i = new Intent(activity, HistoryMutasiActivity.class);
                        i.putExtra("title", "");
                        i.putExtra("jenis", "");
                        activity.startActivity(i);
                    }
                    else if(respmessage.equals("287600"))
                    {
                        // RekapPiutangActivity gets empty title and jenis.
                        Intent i = new Intent(activity, RekapPiutangActivity.class);
                        i.putExtra("title", "");
                        i.putExtra("jenis", "");
                        activity.startActivity(i);
                    }
                    else if(respmessage.equals("179946")){
                        // An implicit ACTION_VIEW Intent with no component, so the system picks
                        // the app that handles the link. If none is installed, startActivity
                        // throws ActivityNotFoundException, which is not caught in this method.
                        // sidemenu13400 sends the same link.
                        Intent myIntent = new Intent(Intent.ACTION_VIEW);
                                            myIntent.setData(
                                                    Uri.parse("https://api.whatsapp.com/send/?phone=6280000000000&amp;text&amp;type=phone_number&amp;app_absent=0"));
                        activity.startActivity(myIntent);
                    }
                    else if(respmessage.equals("179947")){
                        // The same implicit view launch as 179946, with a different fixed link,
                        // and the same failure when no handler exists.
                        Intent myIntent = new Intent(Intent.ACTION_VIEW);
                                            myIntent.setData(
                                                    Uri.parse("https://t.me/shop_csbot"));
                        activity.startActivity(myIntent);
                    }
                    else if(respmessage.equals("179961")){
                        // The same implicit view launch, again with its own fixed link.
                        Intent myIntent = new Intent(Intent.ACTION_VIEW);
                                            myIntent.setData(
                                                    Uri.parse("https://t.me/shopid"));
                        activity.startActivity(myIntent);
                    }
                    else if(respmessage.equals("sidemenu13400")){
                        // Identical to the 179946 branch, so both menus open the same chat link.
                        Intent myIntent = new Intent(Intent.ACTION_VIEW);
                                            myIntent.setData(
                                                    Uri.parse("https://api.whatsapp.com/send/?phone=6280000000000&amp;text&amp;type=phone_number&amp;app_absent=0"));
                        activity.startActivity(myIntent);
                    }
                    else if(respmessage.equals("sidemenu13402")){
                        // The same DaftarkanAgenActivity launch as code 143882.
                        Intent i = new Intent(activity, DaftarkanAgenActivity.class);
                        i.putExtra("title", "Daftarkan Agen");
                        i.putExtra("jenis", "");
                        activity.startActivity(i);
                    }
                    else if(respmessage.equals("sidemenu13401")){
                        // The same TransferSaldoActivity launch as code 143881.
                        Intent i = new Intent(activity, TransferSaldoActivity.class);
                        i.putExtra("title", "Transfer Credit");
                        i.putExtra("jenis", "");
                        activity.startActivity(i);
                    }
                    else if(respmessage.equals("sidemenu13403")) {
                        // Opens the same ListPengirim screen as 143888, but with a different
                        // title.
                        Intent i = new Intent(activity, ListPengirim.class);
                        i.putExtra("title", "Pengirim Terdaftar");
                        i.putExtra("jenis", "");
                        activity.startActivity(i);
                    }
                    else if(respmessage.equals("sidemenu13408")){
                        // An implicit view of a fixed site; the same no-handler failure applies as
                        // for the other link branches.
                        Intent myIntent = new Intent(Intent.ACTION_VIEW);
                                            myIntent.setData(Uri.parse("http://www.shop.example"));
                        activity.startActivity(myIntent);
                    }
                    else if(respmessage.equals("sidemenu13404")){
                        // A copy of the 143886 lock check. Any change to the lock condition has to
                        // be made in both places.
                        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
                        Boolean gunakanapplock = sp.getBoolean("gunakanapplock", false);
                        String setpassword = sp.getString("setpassword", null);

                        if(gunakanapplock && setpassword != null && !setpassword.isEmpty()){
                            showDialogSettings();
                        }
                        else {
                            Intent i = new Intent(activity, SettingsActivity.class);
                            activity.startActivity(i);
                        }
                    }
                    else if(respmessage.equals("sidemenu13405")){
                        // The same unguarded Settings2Activity launch as 179939.
                        Intent i = new Intent(activity, Settings2Activity.class);
                        activity.startActivity(i);
                    }
                    else if(respmessage.equals("sidemenu29506")){
                        // WebViewActivity with a fixed target and modekhusus "1", like 326506.
                        Intent intent = new Intent(activity, WebViewActivity.class);
                        intent.putExtra("target", "https://panel.example/privacypolicy.php");
                        intent.putExtra("modekhusus", "1");
                        activity.startActivity(intent);
                    }
                    else if(respmessage.equals("sidemenu34223")){
                        // The same WebViewActivity launch as sidemenu29506 with a different fixed
                        // target; the target's query value is passed unchanged.
                        Intent intent = new Intent(activity, WebViewActivity.class);
                        intent.putExtra("target", "https://report.shop.example/kontenapp/?f=58275ad489a5f83a2afcfcf0efe3952108aedd15cf9703c94b3ab882e4398d07d871feb88ec66e04b8e7048b71b7c4b6-1");
                        intent.putExtra("modekhusus", "1");
                        activity.startActivity(intent);
                    }
                    else if(respmessage.equals("sidemenu13406")){
                        // Starts MainActivity with the boolean logout extra but without the
                        // restart flags used for keluar. The current task is not cleared here; the
                        // new MainActivity is started on top of the current screen.
                        Intent i = new Intent(activity, MainActivity.class);
                        i.putExtra("logout", true);
                        activity.startActivity(i);
                    }
                    else if(respmessage.equals("sidemenu13407")) {
                        // Identical to the 179966 branch: a restarted MainActivity with keluar
                        // true and no history entry.
                        Intent i = Intent.makeRestartActivityTask(new Intent(activity, MainActivity.class).getComponent());
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        i.putExtra("keluar", true);
                        activity.startActivity(i);
                    }

            }
    }

    /**
     * Shows a modal prompt that asks for the stored app-lock password before opening
     * SettingsActivity. A correct entry opens the settings. A wrong one shows an error dialog
     * whose retry button calls this method again with a fresh, empty prompt, and whose Cancel
     * restarts MainActivity with keluar. Cancel on the prompt does the same restart, so Cancel on
     * either dialog never returns the user to the screen they came from. It is called from the two
     * lock checks in goProsesMenu and recursively from the retry button, and it must run on the UI
     * thread while activity is running.
     */
    public void showDialogSettings() {

        LayoutInflater inflater = LayoutInflater.from(activity);
        // With a null parent, the layout's root view gets no layout parameters from a container;
        // the AlertDialog supplies the frame once setView is called.
        View promptView = inflater.inflate(R.layout.applockpassword, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(promptView);
        // The field is final so the click listener below can read it. If the inflated layout has
        // no view with this id, input is null and the first click on the password button throws
        // NullPointerException.
        final EditText input = promptView.findViewById(R.id.password);

        // Non-cancelable means back and outside taps do not close the prompt, so the user must
        // choose one of the two buttons. Each of those buttons leads to settings, the error dialog
        // or a restart.
        builder.setCancelable(false)
                .setNegativeButton(activity.getString(R.string.masuk),  new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The text is read only when the button is pressed. getText().toString()
                        // yields an empty string rather than null for an empty field.
                        String pass = input.getText().toString();
                        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
                        // The stored password is read again at click time instead of reusing what
                        // goProsesMenu read. If it was cleared after the prompt opened, every
                        // attempt now fails.
                        String setpassword = sp.getString("setpassword", null);

                        // The match is exact and case-sensitive. For example, with "1234" stored,
                        // typing "1234" opens settings, while "1234 " or an empty field goes to
                        // the error dialog. A null or empty stored value never matches.
                        if(setpassword != null && !setpassword.isEmpty() && pass.equals(setpassword)) {
                            // The prompt is closed before SettingsActivity is started, so it does
                            // not stay over the calling screen.
                            dialog.dismiss();
                            Intent i = new Intent(activity, SettingsActivity.class);
                            activity.startActivity(i);
                        }
                        else {
                            // A new error dialog is built on each failed attempt. The prompt it
                            // came from has already been closed by the button press.
                            String wrongPassword = activity.getString(R.string.passwordsalah);
                            AlertDialog.Builder dialog2 = new AlertDialog.Builder(activity);
                            dialog2.setTitle("Error");
                            dialog2.setMessage(wrongPassword);
                            // Cancel here leads to the same task restart as the prompt's own
                            // Cancel button, with keluar true.
                            dialog2.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                    Intent i = Intent.makeRestartActivityTask(new Intent(activity, MainActivity.class).getComponent());
                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    i.putExtra("keluar", true);
                                    activity.startActivity(i);
                                }
                            });
                            // Retry builds a new prompt with an empty field through a fresh call.
                            // There is no limit on attempts, and nothing is carried over from the
                            // failed one.
                            dialog2.setNegativeButton(activity.getString(R.string.ulangi), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    showDialogSettings();
                                }
                            });

                            // This dialog keeps the builder's default cancelable setting, so back
                            // or an outside tap closes it without running either listener, leaving
                            // the user on the current screen.
                            AlertDialog errorDialog = dialog2.create();
                            errorDialog.show();
                        }

                    }
                })

                .setPositiveButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            // Cancel on the prompt never opens settings; it clears the task back
                            // to a fresh MainActivity flagged with keluar.
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Intent i = Intent.makeRestartActivityTask(new Intent(activity, MainActivity.class).getComponent());
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                i.putExtra("keluar", true);
                                activity.startActivity(i);
                            }
                        });

        // show() returns at once, and the listeners run later on the UI thread when a button is
        // pressed, so the method itself reports nothing to its caller.
        AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }

}
