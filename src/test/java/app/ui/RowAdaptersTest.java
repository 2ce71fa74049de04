/*
 * Builds each list adapter on row maps made by rows, draws rows through getView with no recycled
 * view, and checks the words, colours and visibility each adapter sets. The status test covers
 * adapters that turn a status or id into a string resource or colour. The show-more test covers
 * rows whose iddata is "showmore", which hide their data columns. The category test covers the
 * image, the badge and filtering, and the last test checks plain field copying. The BaseActivity
 * rebuilt before each test supplies context, resources and colours.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.otoreport.appsaveplus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;

import base.BaseActivity;

/** The list adapters that a host screen fills, grouped by the rules they draw their rows with. */
@RunWith(RobolectricTestRunner.class)
public class RowAdaptersTest {

    private BaseActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    /**
     * Splits a flat key, value list into maps, where a lone "|" starts the next map:
     * rows("a","1","|","a","2") gives two maps. After a "|" the index steps back one, so the
     * loop's +2 lands on the next key. The last map is always added, so a call with no arguments
     * yields one empty map.
     */
    private static ArrayList<HashMap<String, String>> rows(String... keysAndValues) {
        ArrayList<HashMap<String, String>> rows = new ArrayList<>();
        HashMap<String, String> row = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            if ("|".equals(keysAndValues[i])) {
                rows.add(row);
                row = new HashMap<>();
                i--;
                continue;
            }
            row.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        rows.add(row);
        return rows;
    }

    /**
     * A null convertView makes every call build a new row view, so each helper call works on its
     * own view.
     */
    private View row(BaseAdapter adapter, int position) {
        return adapter.getView(position, null, new FrameLayout(activity));
    }

    private TextView text(BaseAdapter adapter, int position, int id) {
        return row(adapter, position).findViewById(id);
    }

    private int color(int id) {
        return ContextCompat.getColor(activity, id);
    }

    @Test
    public void statusesTakeTheirWordsAndColours() {
        // The first row's colortext "#19862e" is expected as the warnatextstatussukses colour. The
        // klaimreff row shows the klaimreferral string in place of its setkanan value "x".
        AccountListAdapter account = new AccountListAdapter(activity, rows(
                "iddata", "statusakun", "setkiri", "Status", "setkanan", "Aktif", "colortext", "#19862e", "|",
                "iddata", "klaimreff", "setkiri", "Referral", "setkanan", "x"));
        assertEquals(color(R.color.warnatextstatussukses), text(account, 0, R.id.infokanan).getCurrentTextColor());
        assertEquals(activity.getString(R.string.klaimreferral), text(account, 1, R.id.infokanan).getText().toString());

        // Status "20" is expected to render as the berhasil string, and "40" in the
        // warnatextstatusgagal colour.
        InboxListAdapter inbox = new InboxListAdapter(activity, rows(
                "idinbox", "1", "pesan", "Pulsa 10rb sukses", "tanggal", "15/12", "status", "20", "|",
                "idinbox", "2", "pesan", "Gagal", "tanggal", "15/12", "status", "40"));
        assertEquals(activity.getString(R.string.berhasil), text(inbox, 0, R.id.status).getText().toString());
        assertEquals(color(R.color.warnatextstatusgagal), text(inbox, 1, R.id.status).getCurrentTextColor());

        // A ticket with status "Open" is expected in the warnatextstatussukses colour.
        DepositTicketAdapter deposit = new DepositTicketAdapter(activity, rows(
                "iddata", "1", "kode", "DP01", "waktu", "10:00", "status", "Open", "jumlah", "100.000"));
        assertEquals(color(R.color.warnatextstatussukses), text(deposit, 0, R.id.status).getCurrentTextColor());
        assertEquals("DP01", text(deposit, 0, R.id.nomortiket).getText().toString());
    }

    @Test
    public void showMoreRowsHideTheirColumns() {
        // Keys both rows carry, merged into each row after its own fields.
        String[] shared = {"keterangan", "Aktif", "nama", "Ani", "saldo", "1000", "upline", "AG01", "downline", "0"};
        ArrayList<HashMap<String, String>> data = rows("iddata", "D1", "kodereseller", "AG02", "status", "1", "markup", "50");
        // putAll adds the shared keys to the first row; none of them clash with its own four.
        data.get(0).putAll(rows(shared).get(0));
        // The show-more row: iddata "showmore", with empty status and markup.
        data.addAll(rows("iddata", "showmore", "kodereseller", "Tampilkan lainnya", "status", "", "markup", ""));
        data.get(1).putAll(rows(shared).get(0));
        DownlineAdapter downline = new DownlineAdapter(activity, data);
        assertEquals(View.VISIBLE, row(downline, 0).findViewById(R.id.kiri).getVisibility());
        View more = row(downline, 1);
        assertEquals(View.GONE, more.findViewById(R.id.kiri).getVisibility());
        assertEquals(color(R.color.warnatextshowmore), ((TextView) more.findViewById(R.id.showmore)).getCurrentTextColor());
        // shows walks up to the row, so a code hidden by a hidden parent still counts as not
        // shown.
        assertFalse(shows(more, R.id.kodereseller));

        // Only row 1 is drawn by TrxDownlineAdapter, so only that row gets these two keys.
        data.get(1).put("trxtoday", "");
        data.get(1).put("trxgagaltoday", "");
        TrxDownlineAdapter trx = new TrxDownlineAdapter(activity, data);
        assertEquals(View.GONE, row(trx, 1).findViewById(R.id.kanan).getVisibility());
        assertFalse(shows(row(trx, 1), R.id.kodereseller));
    }

    /** Whether the view and its parents up to the row are visible. */
    private static boolean shows(View row, int id) {
        // Precondition: the id must sit inside row, because the walk ends only on reaching row
        // itself, which is never checked.
        for (View view = row.findViewById(id); view != row; view = (View) view.getParent()) {
            if (view.getVisibility() != View.VISIBLE) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void categoriesFilterByNameOrDescription() {
        // The first two rows have an empty gambar; only XL has an image URL and baru "1".
        CategoryAdapter categories = new CategoryAdapter(activity, rows(
                "nama", "Telkomsel", "keterangan", "Pulsa", "gambar", "", "baru", "0", "|",
                "nama", "Indosat", "keterangan", "Paket data", "gambar", "", "baru", "0", "|",
                "nama", "XL", "keterangan", "Pulsa dan data", "gambar", "http://127.0.0.1/Logo/XL.PNG?v=A1", "baru", "1"));
        ImageView logo = (ImageView) row(categories, 2).findViewById(R.id.gambarprovider);
        // Glide keeps its request on the view under glide_custom_view_target_tag, and its string
        // form must contain the full URL, query included.
        assertTrue(String.valueOf(logo.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag)).contains("http://127.0.0.1/Logo/XL.PNG?v=A1"));
        ImageView badge = (ImageView) row(categories, 2).findViewById(R.id.imagebaru);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertNotNull(badge.getDrawable());
        // Filter results are published through the main looper, so it is idled before each count.
        categories.getFilter().filter("data");
        shadowOf(Looper.getMainLooper()).idle();
        // "data" matches the Indosat and XL descriptions, giving 2. "tel" then finds Telkomsel,
        // which the "data" result had dropped, so every filter starts from the full list, and case
        // is ignored.
        assertEquals(2, categories.getCount());
        categories.getFilter().filter("tel");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, categories.getCount());
        assertEquals("Telkomsel", text(categories, 0, R.id.provider).getText().toString());
    }

    @Test
    public void plainRowsShowTheirFields() {
        // Only one field per adapter is asserted; the other keys are there for the adapter to
        // read.
        MutationAdapter mutation = new MutationAdapter(activity, rows("idmutasi", "9", "jenis", "D", "jumlah", "15.000",
                "keterangan", "Pulsa", "tanggal", "15/12", "saldo", "85.000", "piutang", "0"));
        assertEquals("Pulsa", text(mutation, 0, R.id.keterangan).getText().toString());
        RewardListAdapter reward = new RewardListAdapter(activity, rows("iddata", "1", "kode", "H1", "nama", "Payung",
                "poin", "500", "gambar", "payung.png"));
        assertEquals("Payung", text(reward, 0, R.id.namahadiah).getText().toString());
        SenderListAdapter sender = new SenderListAdapter(activity, rows("pengirim", "08123", "tipe_pengirim", "SMS"));
        assertEquals("08123", text(sender, 0, R.id.pengirim).getText().toString());
    }
}
