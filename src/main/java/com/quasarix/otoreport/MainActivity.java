/*
 * Builds the home screen. It first handles the "keluar" and "logout" extras, then shares the
 * WalletViewModel's live profile with the NewsViewModel and SaldoViewModel. The bottom bar swaps
 * fragments in homeContainer, and each fragment is built with the member id and level read once at
 * startup. The banner page is selected on first launch.
 */
package com.quasarix.otoreport;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.otoreport.appsaveplus.R;
import com.quasarix.otoreport.library.UserProfile;

import app.ui.BannerFragment;
import app.ui.DashboardFragment;
import app.ui.HomeMenuFragment;
import app.ui.MainMenuFragment;
import app.ui.NewsFragment;
import app.ui.NewsViewModel;
import app.ui.SaldoViewModel;
import app.ui.WalletViewModel;
import base.BaseActivity;

/**
 * The home: the five home pages behind a bottom navigation bar, fed with the signed-in member's
 * profile. Extra "logout" signs the member out first; extra "keluar" closes the app.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked before any layout is set: finishAffinity closes this activity and the ones below
        // it in the task, and the return skips building the UI.
        if (getIntent().getBooleanExtra("keluar", false)) {
            finishAffinity();
            return;
        }
        setContentView(R.layout.activity_main);

        WalletViewModel wallet = new ViewModelProvider(this).get(WalletViewModel.class);
        // The session is reset before getUserInfo is read below, so the id and level come from the
        // reset state.
        if (getIntent().getBooleanExtra("logout", false)) {
            wallet.resetSession();
        }
        // the member may hide the balance when the "fiturhidesaldo" setting is on
        wallet.setOptionTwo("1".equals(PreferenceManager.getDefaultSharedPreferences(this)
                .getString("fiturhidesaldo", "0")));
        NewsViewModel pages = new ViewModelProvider(this).get(NewsViewModel.class);
        SaldoViewModel home = new ViewModelProvider(this).get(SaldoViewModel.class);
        // Each profile update is copied to every page's LiveData, so all the home fragments see
        // the same profile.
        wallet.getUserInfoLive().observe(this, profile -> {
            pages.setProfile(profile);
            pages.setMain(profile);
            pages.setBanner(profile);
            home.setNews(profile);
        });

        // Read only once. The listener captures id and level, so later profile changes do not
        // change the arguments given to new fragments.
        UserProfile member = wallet.getUserInfo();
        String id = member.getMemberId();
        String level = member.getLevel();
        BottomNavigationView navigation = findViewById(R.id.bottomNavigation);
        // Each selection builds a fresh fragment and replaces the current one, even when the same
        // item is picked again.
        navigation.setOnItemSelectedListener(item -> {
            int page = item.getItemId();
            Fragment fragment;
            if (page == R.id.navBanner) {
                fragment = BannerFragment.newInstance(1, id, level);
            } else if (page == R.id.navHomeMenu) {
                fragment = HomeMenuFragment.newInstance(1, id, level);
            } else if (page == R.id.navDashboard) {
                fragment = DashboardFragment.newInstance(1, id, level);
            } else if (page == R.id.navMainMenu) {
                fragment = MainMenuFragment.newInstance(1, id, level);
            } else {
                // Any item id not matched above opens NewsFragment.
                fragment = NewsFragment.newInstance(1, id, level);
            }
            getSupportFragmentManager().beginTransaction().replace(R.id.homeContainer, fragment).commit();
            return true;
        });
        // setSelectedItemId fires the listener above, which loads BannerFragment. After recreation
        // it is skipped, so the fragment the manager restores is not replaced.
        if (savedInstanceState == null) {
            navigation.setSelectedItemId(R.id.navBanner);
        }
    }
}
