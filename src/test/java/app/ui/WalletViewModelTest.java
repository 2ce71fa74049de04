/*
 * Checks that WalletViewModel keeps the member's profile in storage that outlives any one
 * instance: a new model on the same Application reads what an earlier one saved, until
 * resetSession clears it. The first test also checks that option two, once set, survives a later
 * saveUserInfo and a saveUserProfile made from another instance. The second test saves from a
 * background task and expects LiveData observers to get the update on the main looper.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.quasarix.otoreport.library.AsyncRunner;
import com.quasarix.otoreport.library.UserProfile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import support.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class WalletViewModelTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aSavedLoginOutlivesTheViewModelUntilTheSessionIsReset() {
        // Balance is the sixth argument, five e-wallet balances follow it, and the name is second
        // to last. That is why the reads below find "150000", "5" and "Budi".
        new WalletViewModel(app).saveUserInfo("AG01", "1234", "pass", "5678", "2", "150000", "1", "2", "3", "4", "5",
                "700", "12", "Budi", "Promo");

        WalletViewModel next = new WalletViewModel(app);
        UserProfile profile = next.getUserInfo();
        assertEquals("AG01", profile.getMemberId());
        assertEquals("Budi", profile.getName());
        assertEquals("150000", profile.getBalance());
        assertEquals("5", profile.getEwallet5Balance());

        // the member's choice to hide the balance outlives a new login and a fresh read
        next.setOptionTwo(true);
        next.saveUserInfo("AG01", "1234", "pass", "5678", "2", "160000", "1", "2", "3", "4", "5", "700", "12",
                "Budi", "Promo");
        assertTrue(next.getUserInfo().isOptionTwo());
        // saveUserProfile takes the saveUserInfo arguments without the first four. Another
        // instance writes here, and next picks that up through fetchUserInfo.
        new WalletViewModel(app).saveUserProfile("2", "170000", "1", "2", "3", "4", "5", "700", "12", "Budi", "Promo");
        assertTrue(next.fetchUserInfo().isOptionTwo());

        next.resetSession();
        // After a reset, fields read back as empty strings, in this instance and in a new one.
        assertEquals("", next.getUserInfo().getMemberId());
        assertEquals("", new WalletViewModel(app).getUserInfo().getName());
    }

    @Test
    public void profileRepliesSavedInTheBackgroundReachTheObservers() throws Exception {
        WalletViewModel model = new WalletViewModel(app);
        model.saveUserInfo("AG01", "1234", "pass", "5678", "2", "150000", "1", "2", "3", "4", "5", "700", "12",
                "Budi", "Promo");
        List<UserProfile> seen = new ArrayList<>();
        // The first idle delivers the current value to the observer; clearing seen after it leaves
        // only the background save to be recorded.
        model.getUserInfoLive().observeForever(seen::add);
        shadowOf(Looper.getMainLooper()).idle();
        seen.clear();

        // The save runs off the main thread, and idleUntil pumps the looper until an observer has
        // been called.
        new AsyncRunner().execute(() -> {
            model.saveUserProfile("3", "99000", "11", "12", "13", "14", "15", "800", "20", "Budi O'Neil", "Info");
            return null;
        }, done -> { });
        TestBackend.idleUntil(() -> !seen.isEmpty());

        // The last value observers got is the object getUserInfo returns. A new instance also
        // reads the name with its apostrophe and the fourth e-wallet balance "14" unchanged.
        assertSame(model.getUserInfo(), seen.get(seen.size() - 1));
        assertEquals("99000", seen.get(0).getBalance());
        assertEquals("Budi O'Neil", new WalletViewModel(app).getUserInfo().getName());
        assertEquals("14", new WalletViewModel(app).getUserInfo().getEwallet4Balance());
    }
}
