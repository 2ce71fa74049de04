/*
 * Exercises the complaint ticket list and thread screens against MemberTest's backend, whose
 * member.tickets holds what the screens create and read. Tickets are opened through TicketSender
 * one at a time, so ticket i is numbered i, titled "Tiket i" and carries "Pesan i". The list test
 * covers 20-row pages with a show-more row, search, the new-ticket form and opening a detail. The
 * detail test covers replies, message sides, closing and reopening, and a paged thread.
 */
package com.quasarix.otoreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.otoreport.appsaveplus.R;
import com.quasarix.otoreport.network.ApiCallback;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import app.report.request.TicketSender;
import base.BaseActivity;
import support.MemberTest;
import support.TestBackend;
import support.Ui;

@RunWith(RobolectricTestRunner.class)
public class TiketKomplainTest extends MemberTest {

    /** Opens tickets the way the new-ticket dialog does. */
    private void openTickets(int count) throws Exception {
        // The callback ignores the outcome because the loop checks member.tickets instead.
        BaseActivity owner = Robolectric.buildActivity(BaseActivity.class).setup().get();
        ApiCallback ignore = new ApiCallback() {
            @Override
            public void onSuccess(JSONObject response) {
            }

            @Override
            public void onError(String message) {
            }
        };
        for (int i = 1; i <= count; i++) {
            TicketSender.sendTicketStatus(owner, "AG01", "", "Tiket " + i, "Pesan " + i, "", ignore);
            // A final copy of i for the lambda. Waiting for each ticket before sending the next
            // keeps creation order equal to loop order.
            int expected = i;
            TestBackend.idleUntil(() -> member.tickets.size() == expected);
        }
    }

    /**
     * Adapter rows are maps keyed by column name; "showmore" in iddata marks the paging row.
     */
    private static String cell(ListView list, int position, String key) {
        return ((HashMap<?, ?>) list.getAdapter().getItem(position)).get(key).toString();
    }

    @Test
    public void listsPagesSearchesAndOpensTickets() throws Exception {
        openTickets(21);
        TiketKomplainActivity screen = Robolectric.buildActivity(TiketKomplainActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.list);
        // 21 tickets fill a page of 20, newest first, plus the show-more row at position 20.
        TestBackend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 21);
        assertEquals("showmore", cell(list, 20, "iddata"));
        // Clicking that row replaces it with the next page. Only the oldest ticket remains, so the
        // count stays 21 and no new show-more row appears.
        list.performItemClick(null, 20, 20);
        TestBackend.idleUntil(() -> list.getAdapter().getCount() == 21 && !"showmore".equals(cell(list, 20, "iddata")));
        assertEquals("Tiket 1", cell(list, 20, "judul"));

        // a search from offset 0, then its next page, added once; then one with no result
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.search).getActionView();
        search.setQuery("Tiket", true);
        TestBackend.idleUntil(() -> list.getAdapter().getCount() == 21 && "showmore".equals(cell(list, 20, "iddata")));
        list.performItemClick(null, 20, 20);
        TestBackend.idleUntil(() -> list.getAdapter().getCount() == 21 && !"showmore".equals(cell(list, 20, "iddata")));
        // Gives any second copy of the page time to arrive before the count is checked.
        TestBackend.idleUntil(() -> false, 200);
        assertEquals(21, list.getAdapter().getCount());
        search.setQuery("Tidak ada", true);
        TestBackend.idleUntil(() -> list.getAdapter().getCount() == 0);
        assertEquals(0, list.getAdapter().getCount());

        // Of the 21 titles only Tiket 7 contains this text; Tiket 17 does not.
        search.setQuery("Tiket 7", true);
        TestBackend.idleUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("Tiket 7", cell(list, 0, "judul"));

        shadowOf(screen).clickMenuItem(R.id.tambahdata);
        TestBackend.idleUntil(() -> false, 100);
        Dialog form = ShadowDialog.getLatestDialog();
        // The empty form must raise the alert instead of sending, and nothing is started once it
        // is dismissed.
        form.findViewById(R.id.btnSubmit).performClick();
        TestBackend.idleUntil(() -> Ui.alert() != null);
        assertEquals("Judul dan pesan wajib diisi",
                ((TextView) Ui.alert().findViewById(android.R.id.message)).getText().toString());
        Ui.clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertNull(shadowOf(screen).getNextStartedActivity());
        shadowOf(screen).clickMenuItem(R.id.tambahdata);
        TestBackend.idleUntil(() -> false, 100);
        Dialog filled = ShadowDialog.getLatestDialog();
        ((EditText) filled.findViewById(R.id.setjudul)).setText("Tiket 7 susulan");
        ((EditText) filled.findViewById(R.id.setisipesan)).setText("Saldo belum masuk");
        filled.findViewById(R.id.btnSubmit).performClick();
        // Waits until the backend holds ticket 22 and a new dialog has replaced the form. The list
        // then reloads under the still-active "Tiket 7" search, so the new ticket is row 0 above
        // Tiket 7.
        TestBackend.idleUntil(() -> member.tickets.size() == 22 && ShadowDialog.getLatestDialog() != filled);
        Ui.clickDialog(DialogInterface.BUTTON_POSITIVE);
        TestBackend.idleUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals("Tiket 7 susulan", cell(list, 0, "judul"));

        list.performItemClick(null, 0, 0);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(TiketKomplainDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("22", detail.getStringExtra("kodedata"));
    }

    @Test
    public void detailRepliesClosesAndReopens() throws Exception {
        // The thread starts with two messages: the ticket's own text and one more held by the
        // backend.
        openTickets(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TiketKomplainDetailActivity.class)
                .putExtra("kodedata", "1").putExtra("status", "1");
        TiketKomplainDetailActivity screen = Robolectric.buildActivity(TiketKomplainDetailActivity.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.list);
        TestBackend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

        screen.findViewById(R.id.btnChat).performClick();
        assertEquals(screen.getString(R.string.semuawajibdiisi), ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.textchat)).setText("Sudah saya cek");
        screen.findViewById(R.id.btnChat).performClick();
        // The reply has to reach the backend, making three messages, before the list shows it as
        // its third row.
        TestBackend.idleUntil(() -> member.tickets.get(0).messages.size() == 3);
        TestBackend.idleUntil(() -> list.getAdapter().getCount() == 3);
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("Sudah saya cek", ((TextView) row.findViewById(R.id.isipesan)).getText().toString());

        // reloaded, the thread reads oldest-first, the member's messages on their own side
        TiketKomplainDetailActivity again = Robolectric.buildActivity(TiketKomplainDetailActivity.class, intent).setup().get();
        ListView thread = again.findViewById(R.id.list);
        TestBackend.idleUntil(() -> thread.getAdapter() != null && thread.getAdapter().getCount() == 3);
        String[] texts = {"Pesan 1", member.tickets.get(0).messages.get(1).getString("pesan"), "Sudah saya cek"};
        // The member's own messages, Pesan 1 and the reply, sit at END; the other side's message
        // sits at START.
        int[] sides = {Gravity.END, Gravity.START, Gravity.END};
        for (int i = 0; i < 3; i++) {
            View message = thread.getAdapter().getView(i, null, thread);
            assertEquals(texts[i], ((TextView) message.findViewById(R.id.isipesan)).getText().toString());
            assertEquals(sides[i], ((LinearLayout.LayoutParams) message.findViewById(R.id.pesan).getLayoutParams()).gravity);
        }

        View chat = screen.findViewById(R.id.chat);
        // Menu item 2 hides the chat box and sets the stored status to 3; item 1 shows it again
        // and sets status 1.
        shadowOf(screen).clickMenuItem(2);
        TestBackend.idleUntil(() -> chat.getVisibility() == View.GONE);
        assertEquals("3", member.tickets.get(0).status);
        shadowOf(screen).clickMenuItem(1);
        TestBackend.idleUntil(() -> chat.getVisibility() == View.VISIBLE);
        assertEquals("1", member.tickets.get(0).status);

        // a longer thread: its first page and one show-more row, which a refresh does not repeat
        for (int i = 4; i <= 12; i++) {
            member.tickets.get(0).messages.add(new JSONObject().put("id", String.valueOf(i)).put("tgldata", "2026-12-15 10:00")
                    .put("pesan", "Pesan " + i).put("jenis", "inbox").put("status", "1"));
        }
        TiketKomplainDetailActivity longer = Robolectric.buildActivity(TiketKomplainDetailActivity.class, intent).setup().get();
        ListView pages = longer.findViewById(R.id.list);
        TestBackend.idleUntil(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 11);
        // The refresh must reach the backend. After a bounded wait the count is still 11, so the
        // reloaded page replaces the rows rather than adding to them.
        int sent = backend.requests().size();
        shadowOf(longer).clickMenuItem(R.id.refresh);
        TestBackend.idleUntil(() -> backend.requests().size() > sent);
        TestBackend.idleUntil(() -> false, 200);
        assertEquals(11, pages.getAdapter().getCount());
    }
}
