package app.ui;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * fragments and titles are parallel lists. addFragment keeps them aligned, so one index gives a
 * page and its title.
 */
public class TabPagerAdapter extends FragmentStateAdapter {

    private final List fragments = new ArrayList<>();
    private final List titles = new ArrayList<>();

    public TabPagerAdapter(Fragment fragment) {
        super(fragment);
    }

    @Override
    public Fragment createFragment(int position) {
        // Returns the stored instance for that position rather than creating one.
        return (Fragment) fragments.get(position);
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
