/*
 * Checks that three filter sheets, each shown in turn in the host's content area, write the chosen
 * radio button to the ReportFilterViewModel scoped to the host activity. It also checks that
 * TabPagerAdapter hands pages back and builds a new one later. One filter instance is read after
 * every page, so each page overwrites the value the page before it left. At the end a value is set
 * before a page exists, and the page must check the matching button when its view is built.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.otoreport.appsaveplus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import base.BaseActivity;

/** Each filter page, hosted by an activity, writes its choice to the filter that the host shares. */
@RunWith(RobolectricTestRunner.class)
public class FilterPagesTest {

    @Test
    public void eachPageWritesItsPrefixAndChoice() {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // The activity is the owner, so this is the instance the pages are expected to reach too;
        // a model scoped to each fragment would leave this one unchanged and fail the loop.
        ReportFilterViewModel filter = new ViewModelProvider(host).get(ReportFilterViewModel.class);
        Fragment[] pages = {new PriceBottomSheet(), new QuotaBottomSheet(), new ActiveDaysFilterSheet()};
        // Each value is the page's own prefix, a dash, then the chosen button's number: the third
        // page with rb3 gives "3-3".
        String[] expected = {"1-3", "2-3", "3-3"};
        for (int i = 0; i < pages.length; i++) {
            // commitNow attaches the page synchronously, so requireView below has a view; idling
            // the main looper then runs whatever the page posted while starting.
            host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, pages[i]).commitNow();
            shadowOf(Looper.getMainLooper()).idle();
            View page = pages[i].requireView();
            page.findViewById(R.id.rb3).performClick();
            // The value is read only after btnTerapkan is clicked, the same order a user follows.
            page.findViewById(R.id.btnTerapkan).performClick();
            assertEquals(expected[i], filter.getSelectedFilter().getValue());
        }

        // the pager that holds the pages in a parent fragment hands them out with their titles
        TabPagerAdapter pager = new TabPagerAdapter(pages[2]);
        // Titles are added in page order, so index 1 pairs QuotaBottomSheet with "Kuota".
        String[] titles = {"Harga", "Kuota", "Masa aktif"};
        for (int i = 0; i < pages.length; i++) {
            pager.addFragment(pages[i], titles[i]);
        }
        assertEquals(3, pager.getItemCount());
        assertEquals("Kuota", pager.getTitle(1));
        // The first createFragment at a position returns the very instance added there.
        assertEquals(pages[2], pager.createFragment(2));
        // asked again for a page it released, the pager gets a new page of the same kind
        Fragment recreated = pager.createFragment(2);
        assertNotSame(pages[2], recreated);
        assertEquals(ActiveDaysFilterSheet.class, recreated.getClass());

        // a page opened again shows the choice that its own prefix stored
        PriceBottomSheet again = new PriceBottomSheet();
        // "1-5" carries the price page's prefix 1 and button 5, so rb5 must end up checked with no
        // click at all.
        filter.setSelectedFilter("1-5");
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, again).commitNow();
        // No looper idle runs before this check, so the button has to be checked while commitNow
        // builds the view.
        assertEquals(R.id.rb5, ((android.widget.RadioGroup) again.requireView().findViewById(R.id.radioGroup)).getCheckedRadioButtonId());
    }
}
