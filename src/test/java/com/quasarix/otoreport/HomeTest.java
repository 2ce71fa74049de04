/*
 * Starts MainActivity against a fresh BackendServer where AG01 is signed in as Budi with balance
 * 1250000 and komisi 7000, then switches the bottom navigation to the page under test. Waits go
 * through TestBackend.idleUntil, either until a condition holds or, with a condition that never
 * holds, for a fixed span that lets pending replies land. The tests cover the logout and keluar
 * extras, the banner carousel and list, the news list with its show-more row and landscape
 * padding, fast page switching and an early destroy, and the account summary with its balance
 * toggle.
 */
package com.quasarix.otoreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.otoreport.appsaveplus.R;
import com.quasarix.otoreport.library.setting;
import com.quasarix.otoreport.network.Api;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.ui.NewsFragment;
import app.ui.WalletViewModel;
import backend.BackendServer;
import support.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        // Called before each test so an error delivered in one test can't change how the next one
        // behaves.
        Api.resetErrorDelivered();
        backend = TestBackend.start();
        // komisi is set on the record signIn returns, so the profile served later carries 7000.
        TestBackend.signIn(backend, "AG01", "Budi", 1250000).komisi = 7000;
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private MainActivity open(int page) throws InterruptedException {
        return open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class), page);
    }

    /**
     * The page is selected after setup(), so the default page is built first; the fixed idle that
     * follows lets the chosen page's requests finish.
     */
    private MainActivity open(Intent intent, int page) throws InterruptedException {
        MainActivity home = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ((BottomNavigationView) home.findViewById(R.id.bottomNavigation)).setSelectedItemId(page);
        TestBackend.idleUntil(() -> false, 300);
        return home;
    }

    private static String startedClass(MainActivity home) {
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void startOpensTheHomeAndTheExtrasSignOutOrClose() throws Exception {
        MainActivity home = open(R.id.navHomeMenu);
        assertEquals("Budi", ((TextView) home.findViewById(R.id.nameText)).getText().toString());

        Intent logout = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("logout", true);
        // Counted before the logout start, so only requests sent after it are checked for AG01
        // under 1001.
        int sent = backend.requests().size();
        MainActivity out = open(logout, R.id.navHomeMenu);
        assertEquals("", ((TextView) out.findViewById(R.id.nameText)).getText().toString());
        ((BottomNavigationView) out.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.navNews);
        TestBackend.idleUntil(() -> false, 300);
        assertTrue(backend.requests().subList(sent, backend.requests().size()).stream()
                .noneMatch(request -> "AG01".equals(request.get("1001"))));
        // The stored profile is cleared as well, so a new WalletViewModel reads an empty member
        // id.
        assertEquals("", new WalletViewModel(RuntimeEnvironment.getApplication()).getUserInfo().getMemberId());

        Intent close = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("keluar", true);
        // With keluar, MainActivity is already finishing by the end of setup.
        assertTrue(Robolectric.buildActivity(MainActivity.class, close).setup().get().isFinishing());
    }

    @Test
    public void bannersLoadSlideAndDispatch() throws Exception {
        MainActivity home = open(R.id.navBanner);
        ViewPager carousel = home.findViewById(R.id.carouselView143847);
        RecyclerView list = home.findViewById(R.id.recyclerBanner471462);
        TestBackend.idleUntil(() -> carousel.getAdapter() != null && list.getAdapter() != null);
        // The backend is expected to serve three carousel banners and four list banners.
        assertEquals(3, carousel.getAdapter().getCount());
        assertEquals(4, list.getAdapter().getItemCount());

        // The carousel has to move to page 1 by itself within the longer 8000 wait, with no touch.
        TestBackend.idleUntil(() -> carousel.getCurrentItem() == 1, 8000);
        assertEquals(1, carousel.getCurrentItem());

        carousel.setCurrentItem(0);
        carousel.getChildAt(0).performClick();
        TestBackend.idleUntil(() -> false, 100);
        assertEquals(IsiPulsaActivity.class.getName(), startedClass(home));

        // A second route to the same screen: menu143867 on this page also starts IsiPulsaActivity.
        home.findViewById(R.id.menu143867).performClick();
        assertEquals(IsiPulsaActivity.class.getName(), startedClass(home));
    }

    @Test
    public void newsListsWithShowMoreAndOpensThePage() throws Exception {
        // The last argument is a template: [nama] and [komisi] must be filled from the profile,
        // giving "Halo Budi, komisi 7000".
        new WalletViewModel(RuntimeEnvironment.getApplication()).saveUserProfile("1", "1250000", "0", "0", "0", "0",
                "0", "7000", "0", "Budi", "Halo [nama], komisi [komisi]");
        MainActivity home = open(R.id.navNews);
        RecyclerView news = home.findViewById(R.id.newsList);
        // Eleven items, with the show-more row at position 10; clicking it makes the count 13, two
        // more.
        TestBackend.idleUntil(() -> news.getAdapter() != null && news.getAdapter().getItemCount() == 11);
        assertEquals("Halo Budi, komisi 7000", ((TextView) home.findViewById(R.id.flashnews)).getText().toString());
        // RecyclerView creates holders only after measure and layout, and without them
        // findViewHolderForAdapterPosition returns null; the tall layout lets every row get one.
        news.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        news.layout(0, 0, 1080, 5000);

        news.findViewHolderForAdapterPosition(10).itemView.performClick();
        TestBackend.idleUntil(() -> news.getAdapter().getItemCount() == 13);
        assertEquals(13, news.getAdapter().getItemCount());

        // Laid out again because the adapter grew, so positions hold fresh holders before the
        // click.
        news.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        news.layout(0, 0, 1080, 5000);
        news.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // Position 0 opens WebViewActivity with target setting.baseUrl plus "berita/1".
        assertEquals(setting.baseUrl + "berita/1", page.getStringExtra("target"));

        // turned on its side, the list still clears the bottom menu
        int belowMenu = news.getPaddingBottom();
        // "+land" adds the landscape qualifier, and calling onConfigurationChanged directly
        // applies it to the running activity without recreating it.
        RuntimeEnvironment.setQualifiers("+land");
        home.onConfigurationChanged(home.getResources().getConfiguration());
        assertEquals(belowMenu, news.getPaddingBottom());
    }

    @Test
    public void leavingAPageAtOnceCancelsItsPendingWork() throws Exception {
        MainActivity home = open(R.id.navBanner);
        BottomNavigationView navigation = home.findViewById(R.id.bottomNavigation);
        // Each switch idles only the main looper, so a page is replaced before its backend replies
        // return; the fixed idle afterwards lets those late replies arrive after their page has
        // gone.
        for (int page : new int[]{R.id.navHomeMenu, R.id.navMainMenu, R.id.navDashboard, R.id.navNews}) {
            navigation.setSelectedItemId(page);
            shadowOf(Looper.getMainLooper()).idle();
        }
        TestBackend.idleUntil(() -> false, 300);
        assertEquals(NewsFragment.class, home.getSupportFragmentManager().findFragmentById(R.id.homeContainer).getClass());

        // the home closed before its first page has a view
        ActivityController<MainActivity> closed = Robolectric.buildActivity(MainActivity.class).create();
        shadowOf(Looper.getMainLooper()).idle();
        closed.destroy();
    }

    @Test
    public void accountSummaryHidesTheBalanceAndOpensItsScreens() throws Exception {
        // The flag is stored before the home is built, so the first draw already masks the
        // balance.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("fiturhidesaldo", "1").commit();
        MainActivity home = open(R.id.navHomeMenu);
        TextView saldo = home.findViewById(R.id.saldoText);
        assertEquals("******", saldo.getText().toString());
        // The balance label carries a left drawable whose bounds were set, so it is actually
        // drawn.
        assertTrue(saldo.getCompoundDrawables()[0].getBounds().width() > 0);
        assertEquals("AG01", ((TextView) home.findViewById(R.id.codeText)).getText().toString());
        saldo.performClick();
        TestBackend.idleUntil(() -> false, 100);
        // One tap shows 1250000 as "Rp 1.250.000", and a second tap masks it again.
        assertEquals("Rp 1.250.000", saldo.getText().toString());
        saldo.performClick();
        TestBackend.idleUntil(() -> false, 100);
        assertEquals("******", saldo.getText().toString());

        // Each start is checked right after its click, because startedClass consumes one intent at
        // a time.
        home.findViewById(R.id.tukarKomisiButton).performClick();
        assertEquals(TukarKomisiActivity.class.getName(), startedClass(home));
        home.findViewById(R.id.tiketDepositButton).performClick();
        assertEquals(TiketDepositActivity.class.getName(), startedClass(home));
        home.findViewById(R.id.tukarPoinButton).performClick();
        assertEquals(TukarPoinSaldoActivity.class.getName(), startedClass(home));
    }
}
