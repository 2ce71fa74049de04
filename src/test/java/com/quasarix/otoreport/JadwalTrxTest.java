/*
 * Drives the schedule screen under Robolectric against the MemberTest backend, checking both what
 * it sends and what it lists. The helpers open the new-schedule dialog for TSEL10 with a new
 * destination each time. They save through that dialog and then wait until member.schedules on the
 * backend has grown. So each test first seeds its schedules and then opens the screen without
 * extras to use it as the list. Row actions go through a popup whose listener is called directly.
 * Edits reuse the activity's dialog field, so a row's popup item must be chosen before that dialog
 * is read.
 */
package com.quasarix.otoreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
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
        // Only the destination changes between calls, so every seeded row reads TSEL10 ke plus its
        // destination, which the list tests rely on.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JadwalTrxActivity.class)
                .putExtra("id", "TSEL10").putExtra("tujuan", destination).putExtra("namaproduk", "Pulsa 10rb")
                .putExtra("namaprovider", "Telkomsel").putExtra("qty", "").putExtra("enduser", "");
        // setup() runs create, start and resume, and the dialog field is read straight after, so
        // the dialog must already exist when setup returns.
        return Robolectric.buildActivity(JadwalTrxActivity.class, intent).setup().get();
    }

    /** Presses the dialog's save button and confirms it. */
    private static void save(Dialog form) {
        form.findViewById(R.id.btnSubmit).performClick();
        Ui.clickDialog(DialogInterface.BUTTON_POSITIVE);
    }

    /**
     * Seeds count schedules, one activity each. Each is saved as it opens, or after pressing only
     * radio_berulang when weekly is true.
     */
    private void addSchedules(int count, boolean weekly) throws Exception {
        for (int i = 0; i < count; i++) {
            // The destination comes from the backend's current count. With an empty backend the
            // first three seeds go to 08121000, 08121001 and 08121002, so destinations never
            // repeat.
            JadwalTrxActivity screen = openNew("0812" + (1000 + member.schedules.size()));
            Dialog form = screen.dialog;
            if (weekly) {
                form.findViewById(R.id.radio_berulang).performClick();
            }
            // The count is taken before saving because the save finishes asynchronously. The wait
            // then makes sure the next iteration derives its destination from the new count.
            int before = member.schedules.size();
            save(form);
            TestBackend.idleUntil(() -> member.schedules.size() > before);
            screen.finish();
        }
    }

    /** A text of the row as the list draws it. */
    private static String cell(ListView list, int position, int view) {
        // Builds the row view fresh from the adapter instead of reading a drawn child. It needs no
        // layout and always shows the adapter's current data.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(view)).getText().toString();
    }

    private static PopupMenu popupFor(ListView list, int position) {
        // A click on the freshly built row view opens the row's menu; the position doubles as the
        // id argument.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return ShadowPopupMenu.getLatestPopupMenu();
    }

    private static void choose(PopupMenu popup, int item) {
        // Calling the listener the popup registered, with the item found by id, has the same
        // effect as tapping that item.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
    }

    /**
     * Indexed by frequency position in the dialog's choices: 0 to formsetharian, 1 to
     * formsetmingguan, and both 2 and 3 to formsetbulanan. The last two frequencies share one form
     * and one time view. Only the txtpilihbulanan label, checked at the end of the first test,
     * tells them apart.
     */
    private static final int[] FORMS = {R.id.formsetharian, R.id.formsetmingguan, R.id.formsetbulanan, R.id.formsetbulanan};
    private static final int[] TIMES = {R.id.jamharian, R.id.jammingguan, R.id.jambulanan, R.id.jambulanan};

    /** Adds a schedule at hour:30 through the dialog: once (frequency -1) or at a frequency's position. */
    private void addSchedule(int frequency, int hour) throws Exception {
        JadwalTrxActivity screen = openNew("0812" + (1000 + member.schedules.size()));
        Dialog form = screen.dialog;
        int time = R.id.jam;
        if (frequency >= 0) {
            form.findViewById(R.id.radio_berulang).performClick();
            RecyclerView choices = form.findViewById(R.id.recyclerView);
            // The RecyclerView is measured at a fixed 1080 width and laid out so it binds view
            // holders. Without that, findViewHolderForAdapterPosition returns null and the click
            // fails.
            choices.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
            choices.layout(0, 0, 1080, 200);
            choices.findViewHolderForAdapterPosition(frequency).itemView.performClick();
            // A repeating schedule takes its time from that frequency's own view; jam is used only
            // by the one-time form.
            time = TIMES[frequency];
        }
        // Clicking the time view opens a TimePickerDialog as the latest alert. It is set to
        // hour:30 and confirmed before the schedule is saved.
        form.findViewById(time).performClick();
        ((TimePickerDialog) Ui.alert()).updateTime(hour, 30);
        Ui.clickDialog(DialogInterface.BUTTON_POSITIVE);
        int before = member.schedules.size();
        save(form);
        TestBackend.idleUntil(() -> member.schedules.size() > before);
        screen.finish();
    }

    /** What a save sends of a schedule: its kind, date and time, and days. */
    private static String values(JSONObject schedule) throws Exception {
        // The fields are joined without separators and used only to compare a record before and
        // after an edit, so a change in any of them makes the strings differ.
        return schedule.getString("jenis") + schedule.getString("frekuensi") + schedule.getString("tanggal")
                + schedule.getString("hari") + schedule.getString("tgl");
    }

    @Test
    public void eachFrequencyEditsWithItsOwnTimeAndFormAndSavesUnchanged() throws Exception {
        // Seeds five rows in order. Row 0 is once at 07:30, and rows 1 to 4 are frequency
        // positions 0 to 3 at 10:30 to 13:30. So any row r above 0 has frequency r - 1 and hour 9
        // + r.
        addSchedule(-1, 7);
        for (int frequency = 0; frequency < 4; frequency++) {
            addSchedule(frequency, 10 + frequency);
        }
        JSONObject once = member.schedules.get(0);
        assertEquals("1", once.getString("jenis"));
        assertEquals("TSEL10", once.getString("kodeproduk"));
        assertTrue(once.getString("tanggal").endsWith(" 07:30:00"));

        // Opened with no extras, this screen serves as the schedule list.
        JadwalTrxActivity screen = Robolectric.buildActivity(JadwalTrxActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.list);
        TestBackend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
        // Row 1 is the first repeating schedule, and its status cell shows the jadwalaktif string.
        assertEquals(screen.getString(R.string.jadwalaktif), cell(list, 1, R.id.keterangan2));
        for (int row = 0; row < 5; row++) {
            String before = values(member.schedules.get(row));
            choose(popupFor(list, row), R.id.editjadwal);
            Dialog form = screen.dialog;
            // Row 0 reads jam. Row 3, for example, is frequency 2, so it reads jambulanan and
            // expects 12:30, since 9 + 3 = 12.
            int time = row == 0 ? R.id.jam : TIMES[row - 1];
            assertEquals(String.format("%02d:30", row == 0 ? 7 : 9 + row), ((TextView) form.findViewById(time)).getText().toString());
            if (row > 0) {
                assertEquals(View.VISIBLE, form.findViewById(FORMS[row - 1]).getVisibility());
            }
            // Each edit is awaited in two steps: first the save request, then the result alert.
            // Confirming the alert brings one more request, and only then is the stored record
            // compared with the earlier copy.
            int sent = backend.requests().size();
            save(form);
            TestBackend.idleUntil(() -> backend.requests().size() > sent);
            TestBackend.idleUntil(() -> Ui.alert() != null);
            Ui.clickDialog(DialogInterface.BUTTON_POSITIVE);
            TestBackend.idleUntil(() -> backend.requests().size() > sent + 1);
            assertEquals(before, values(member.schedules.get(row)));
        }
        // a daily schedule switched to once and back to repeating is weekly, as its form shows
        choose(popupFor(list, 1), R.id.editjadwal);
        screen.dialog.findViewById(R.id.radio_sekali).performClick();
        screen.dialog.findViewById(R.id.radio_berulang).performClick();
        assertEquals(View.VISIBLE, screen.dialog.findViewById(R.id.formsetmingguan).getVisibility());
        int sent = backend.requests().size();
        save(screen.dialog);
        TestBackend.idleUntil(() -> backend.requests().size() > sent);
        TestBackend.idleUntil(() -> Ui.alert() != null);
        // The stored frekuensi is checked while the result alert is still open; the alert is
        // dismissed afterwards.
        assertEquals("2", member.schedules.get(1).getString("frekuensi"));
        Ui.clickDialog(DialogInterface.BUTTON_POSITIVE);

        // Row 4 is frequency 3, so only its form's label is checked and the edit is left unsaved.
        choose(popupFor(list, 4), R.id.editjadwal);
        assertEquals(screen.getString(R.string.pilihfrekuensiper28hari),
                ((TextView) screen.dialog.findViewById(R.id.txtpilihbulanan)).getText().toString());
    }

    @Test
    public void listsWithShowMoreSearchesAndCopies() throws Exception {
        // Twenty-two seeds, 08121000 to 08121021, are one more than the first page holds. The list
        // shows twenty rows plus a row whose idData is showmore.
        addSchedules(22, false);
        JadwalTrxActivity screen = Robolectric.buildActivity(JadwalTrxActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.list);
        TestBackend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 21);
        assertEquals("showmore", cell(list, 20, R.id.idData));
        list.performItemClick(list.getAdapter().getView(20, null, list), 20, 20);
        // After show more the count is 22 with no showmore row. Row 20 is the twenty-first seed,
        // so rows keep seeding order.
        TestBackend.idleUntil(() -> list.getAdapter().getCount() == 22);
        assertEquals("TSEL10 ke 08121020", cell(list, 20, R.id.pesancp));

        // a search from offset 0, then its next page, added once
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        // The search view is the toolbar menu item's action view; setQuery with true submits the
        // query.
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.search).getActionView();
        search.setQuery("0812", true);
        TestBackend.idleUntil(() -> list.getAdapter().getCount() == 21 && "showmore".equals(cell(list, 20, R.id.idData)));
        list.performItemClick(list.getAdapter().getView(20, null, list), 20, 20);
        TestBackend.idleUntil(() -> list.getAdapter().getCount() >= 22);
        // This condition never holds, so the call only lets late replies run for the 200 bound. A
        // second copy of the next page would push the count past 22.
        TestBackend.idleUntil(() -> false, 200);
        assertEquals(22, list.getAdapter().getCount());

        // A query that matches no destination empties the adapter instead of keeping the earlier
        // results.
        search.setQuery("0899", true);
        TestBackend.idleUntil(() -> list.getAdapter().getCount() == 0);
        assertEquals(0, list.getAdapter().getCount());

        // An exact destination narrows the list to a single row at position 0.
        search.setQuery("08121007", true);
        TestBackend.idleUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("TSEL10 ke 08121007", cell(list, 0, R.id.pesancp));

        choose(popupFor(list, 0), R.id.copypesan);
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip holds the same pesancp text that the row shows.
        assertEquals("TSEL10 ke 08121007", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void deletesDeactivatesActivatesAndDispatchesShortcuts() throws Exception {
        // Deleting row 1 of three leaves two records on the backend.
        addSchedules(3, false);
        JadwalTrxActivity screen = Robolectric.buildActivity(JadwalTrxActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.list);
        TestBackend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        choose(popupFor(list, 1), R.id.hapusjadwal);
        Ui.clickDialog(DialogInterface.BUTTON_POSITIVE);
        TestBackend.idleUntil(() -> member.schedules.size() == 2);
        screen.finish();

        // the newest row, added after a delete, is the one its actions reach
        addSchedules(1, false);
        screen = Robolectric.buildActivity(JadwalTrxActivity.class).setup().get();
        ListView rows = screen.findViewById(R.id.list);
        TestBackend.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3);
        // Deactivation is first seen on the backend as status 9, and then its alert is dismissed.
        // Row 2 then shows jadwalnonaktif while row 1 keeps jadwalaktif, so only the chosen row
        // changed.
        choose(popupFor(rows, 2), R.id.nonaktifkanjadwal);
        TestBackend.idleUntil(() -> "9".equals(member.schedules.get(2).optString("status")));
        Ui.clickDialog(DialogInterface.BUTTON_POSITIVE);
        String inactive = screen.getString(R.string.jadwalnonaktif);
        TestBackend.idleUntil(() -> inactive.equals(cell(rows, 2, R.id.keterangan2)));
        assertEquals(screen.getString(R.string.jadwalaktif), cell(rows, 1, R.id.keterangan2));
        // Activating again clears status 9 and brings the jadwalaktif text back to row 2.
        choose(popupFor(rows, 2), R.id.aktifkanjadwal);
        TestBackend.idleUntil(() -> !"9".equals(member.schedules.get(2).optString("status")));
        Ui.clickDialog(DialogInterface.BUTTON_POSITIVE);
        String active = screen.getString(R.string.jadwalaktif);
        TestBackend.idleUntil(() -> active.equals(cell(rows, 2, R.id.keterangan2)));

        // the shortcuts' sheet starts hidden, opens and closes
        BottomSheetBehavior<View> sheet = BottomSheetBehavior.from(screen.findViewById(R.id.bottom_sheet));
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, sheet.getState());
        shadowOf(screen).clickMenuItem(R.id.tambahdata);
        TestBackend.idleUntil(() -> sheet.getState() == BottomSheetBehavior.STATE_EXPANDED);
        screen.findViewById(R.id.bt_expand).performClick();
        TestBackend.idleUntil(() -> sheet.getState() == BottomSheetBehavior.STATE_HIDDEN);
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, sheet.getState());

        // A shortcut in the sheet starts IsiPulsaActivity with modejadwal set to 1.
        screen.findViewById(R.id.menu143866).performClick();
        Intent form = shadowOf(screen).getNextStartedActivity();
        assertEquals(IsiPulsaActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("1", form.getStringExtra("modejadwal"));
    }
}
