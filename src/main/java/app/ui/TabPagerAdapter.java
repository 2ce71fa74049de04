package app.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * fragments and titles are parallel lists. addFragment keeps them aligned, so one index gives a
 * page and its title.
 */
public class TabPagerAdapter extends FragmentStateAdapter {

    private final List fragments = new ArrayList<>();
    private final List titles = new ArrayList<>();
    private final Set<Integer> handedOut = new HashSet<>();

    public TabPagerAdapter(Fragment fragment) {
        super(fragment);
    }

    @Override
    public Fragment createFragment(int position) {
        // The stored instance serves the first request for its position. The pager asks again for
        // a page that it released, and a fragment is used only once, so a later request gets a new
        // instance of the same class with the same arguments.
        Fragment page = (Fragment) fragments.get(position);
        if (handedOut.add(position)) {
            return page;
        }
        Fragment fresh = new FragmentFactory().instantiate(page.getClass().getClassLoader(), page.getClass().getName());
        fresh.setArguments(page.getArguments());
        return fresh;
    }


    /**
     * Menambahkan fragment dan judul tab-nya secara bersamaan dlm 1 panggilan
     */
    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    /**
     * Mengambil judul tab pada posisi tertentu
     */
    public String getTitle(int position) {
        return (String) titles.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
