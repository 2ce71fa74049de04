package com.quasarix.otoreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.otoreport.appsaveplus.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import support.MemberTest;
import support.TestBackend;
import support.Ui;

@RunWith(RobolectricTestRunner.class)
public class JadwalTrxTest extends MemberTest {

    /** Opens the schedule screen for a product chosen in schedule mode, which opens the new-schedule dialog. */
    private JadwalTrxActivity openNew(String destination) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JadwalTrxActivity.class)
                .putExtra("id", "TSEL10").putExtra("tujuan", destination).putExtra("namaproduk", "Pulsa 10rb")
                .putExtra("namaprovider", "Telkomsel").putExtra("qty", "").putExtra("enduser", "");
        return Robolectric.buildActivity(JadwalTrxActivity.class, intent).setup().get();
    }

    /** Presses the dialog's save button and confirms it. */
    private static void save(Dialog form) {
        form.findViewById(R.id.btnSubmit).performClick();
        Ui.clickDialog(DialogInterface.BUTTON_POSITIVE);
    }

    private void addSchedules(int count, boolean weekly) throws Exception {
        for (int i = 0; i < count; i++) {
            JadwalTrxActivity screen = openNew("0812" + (1000 + member.schedules.size()));
            Dialog form = screen.dialog;
            if (weekly) {
                form.findViewById(R.id.radio_berulang).performClick();
            }
            int before = member.schedules.size();
            save(form);
            TestBackend.idleUntil(() -> member.schedules.size() > before);
            screen.finish();
        }
    }

    /** A text of the row as the list draws it. */
    private static String cell(ListView list, int position, int view) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(view)).getText().toString();
    }

    private static PopupMenu popupFor(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return ShadowPopupMenu.getLatestPopupMenu();
    }

    private static void choose(PopupMenu popup, int item) {
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
    }

    @Test
    public void addsOnceAndWeeklySchedulesAndEditsOne() throws Exception {
        addSchedules(1, false);
        JSONObject once = member.schedules.get(0);
        assertEquals("1", once.getString("jenis"));
        assertEquals("TSEL10", once.getString("kodeproduk"));
        assertTrue(once.getString("tanggal").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:00"));

        addSchedules(1, true);
        JSONObject weekly = member.schedules.get(1);
        assertEquals("2", weekly.getString("jenis"));
        assertEquals("2", weekly.getString("frekuensi"));

        // the server sends a repeating schedule's time alone, which a fresh screen cannot read:
        // the time must be chosen first
        JadwalTrxActivity screen = Robolectric.buildActivity(JadwalTrxActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.list);
        TestBackend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        choose(popupFor(list, 1), R.id.editjadwal);
        Dialog form = screen.dialog;
        int sent = backend.requests().size();
        save(form);
        assertEquals(screen.getString(R.string.semuawajibdiisi), ShadowToast.getTextOfLatestToast());
        assertEquals(sent, backend.requests().size());

        // the one-time schedule's own time is read back, so it can be saved as a weekly one
        choose(popupFor(list, 0), R.id.editjadwal);
        form = screen.dialog;
        form.findViewById(R.id.radio_berulang).performClick();
        save(form);
        TestBackend.idleUntil(() -> "2".equals(member.schedules.get(0).optString("jenis")));
        assertEquals(2, member.schedules.size());
        assertEquals("2", member.schedules.get(0).getString("frekuensi"));
    }

    @Test
    public void listsWithShowMoreSearchesAndCopies() throws Exception {
        addSchedules(21, false);
        JadwalTrxActivity screen = Robolectric.buildActivity(JadwalTrxActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.list);
        TestBackend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 21);
        assertEquals("showmore", cell(list, 20, R.id.idData));
        list.performItemClick(list.getAdapter().getView(20, null, list), 20, 20);
        TestBackend.idleUntil(() -> list.getAdapter().getCount() == 21 && !"showmore".equals(cell(list, 20, R.id.idData)));
        assertEquals("TSEL10 ke 08121020", cell(list, 20, R.id.pesancp));

        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.search).getActionView()).setQuery("08121007", true);
        TestBackend.idleUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("TSEL10 ke 08121007", cell(list, 0, R.id.pesancp));

        choose(popupFor(list, 0), R.id.copypesan);
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("TSEL10 ke 08121007", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void deletesDeactivatesActivatesAndDispatchesShortcuts() throws Exception {
        addSchedules(2, false);
        JadwalTrxActivity screen = Robolectric.buildActivity(JadwalTrxActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.list);
        TestBackend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

        choose(popupFor(list, 0), R.id.nonaktifkanjadwal);
        TestBackend.idleUntil(() -> "9".equals(member.schedules.get(0).optString("status")));
        Ui.clickDialog(DialogInterface.BUTTON_POSITIVE);
        String inactive = screen.getString(R.string.jadwalnonaktif);
        TestBackend.idleUntil(() -> inactive.equals(cell(list, 0, R.id.keterangan2)));
        choose(popupFor(list, 0), R.id.aktifkanjadwal);
        TestBackend.idleUntil(() -> "".equals(member.schedules.get(0).optString("status")));

        choose(popupFor(list, 1), R.id.hapusjadwal);
        Ui.clickDialog(DialogInterface.BUTTON_POSITIVE);
        TestBackend.idleUntil(() -> member.schedules.size() == 1);
        assertEquals("1", member.schedules.get(0).getString("id"));

        screen.findViewById(R.id.menu143866).performClick();
        Intent form = shadowOf(screen).getNextStartedActivity();
        assertEquals(IsiPulsaActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("1", form.getStringExtra("modejadwal"));
    }
}
