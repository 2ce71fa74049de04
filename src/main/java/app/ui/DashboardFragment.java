/*
 * Builds a dashboard of seven clickable menu rows, sends each click to a MenuDispatcher, and hides
 * rows according to the user's level. Arguments stored by newInstance are read in onCreate, the
 * view is inflated and padded in onCreateView, and the rows, tinted icons and observers are set up
 * in onViewCreated. A profile from the activity-scoped NewsViewModel replaces the user data and
 * level and reapplies row visibility. The SaldoViewModel supplies menu clicks to dispatch and an
 * auto-slide flag that toggles isActive, with a 3-second handler that switches the flag back on.
 */
package app.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.news.databinding.DashboardBinding;

import com.quasarix.otoreport.library.DialogHelper;
import com.quasarix.otoreport.library.IconDrawable;
import com.quasarix.otoreport.library.UserProfile;
import com.quasarix.otoreport.library.setting;
import com.quasarix.otoreport.library.MenuItemHolder;

import java.util.ArrayList;

public class DashboardFragment extends Fragment implements View.OnClickListener {
    private static final String ARG_HOME = "home";
    private static final String ARG_MEMBER_ID = "idmem";
    private static final String ARG_LEVEL = "level";
    /**
     * Written true on view creation, on resume and when auto-slide turns on. Written false on
     * pause, stop, destroy and when auto-slide turns off.
     */
    private boolean isActive = false;
    private NewsViewModel sessionViewModel;
    private SaldoViewModel menuViewModel;
    String memberId = "";
    private UserProfile userData = new UserProfile();
    private String level;
    /**
     * Raw list filled in onViewCreated. applyRowVisibility casts every element to MenuItemHolder,
     * so nothing else may be added.
     */
    private ArrayList menuRows;
    private int screenWidth;
    private int itemWidth;
    private int density;
    /**
     * Null when no re-enable is pending. A non-null value marks a pending 3-second post, so a
     * second "off" does not queue another.
     */
    private Handler delayHandler;
    private boolean isLoading = false;
    private Handler mainHandler;
    private final boolean enabled = true;
    private DashboardBinding binding;
    private int homeTab;

    public DashboardFragment() {
    }
    /**
     * Wraps the level in pipes, so "2" becomes "|2|", and passes it with each row's levels string
     * to DialogHelper.containsLevel. A true result sets the row GONE and a false result sets it
     * VISIBLE. Each row is set both ways on every call, so a later level change can reveal rows
     * hidden earlier.
     */
    private void applyRowVisibility(String level) {
        if (menuRows.isEmpty()) return;
        String levelTag = "|" + level + "|";
        for (int i = 0; i < menuRows.size(); i++) {
            MenuItemHolder item = (MenuItemHolder) menuRows.get(i);
            if (DialogHelper.containsLevel(item.getLevels(), levelTag)) {
                item.getView().setVisibility(View.GONE);
            } else {
                item.getView().setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * These three keys are read back in onCreate, so changing a key here means changing it there too.
     */
    public static DashboardFragment newInstance(int home, String idMem, String lvl) {
        DashboardFragment fragment = new DashboardFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_HOME, home);
        bundle.putString(ARG_MEMBER_ID, idMem);
        bundle.putString(ARG_LEVEL, lvl);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding exists only between this call and onDestroyView, and the padding below and
        // all of onViewCreated depend on it.
        binding = DashboardBinding.inflate(inflater, container, false);
        // The density is truncated to an int. A density of 2.75 becomes 2, so the fallback bottom
        // padding is 60 px rather than 82.5.
        density = (int) Resources.getSystem().getDisplayMetrics().density;
        // In landscape a quarter of the screen width is padded on each side, so the content takes
        // the middle half. A 2000 px wide screen gives 500 px per side and 1000 px of content. The
        // bottom padding is the dp110 dimension when setting.bottomMenu is "yes" and 30 times the
        // density otherwise.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            int width = DialogHelper.getScreenWidth(requireActivity());
            if ("yes".equals(setting.bottomMenu)) {
                binding.contentLayout.setPadding(width / 4, 0, width / 4, getResources().getDimensionPixelSize(com.otoreport.appsaveplus.R.dimen.dp110));
            } else {
                binding.contentLayout.setPadding(width / 4, 0, width / 4, 30 * density);
            }
        } else if ("yes".equals(setting.bottomMenu)) {
            binding.contentLayout.setPadding(0, 0, 0, getResources().getDimensionPixelSize(com.otoreport.appsaveplus.R.dimen.dp110));
        } else {
            binding.contentLayout.setPadding(0, 0, 0, 30 * density);
        }
        return binding.getRoot();
    }

    /**
     * Returns false on any low-RAM device. Otherwise it returns true only when the per-app memory
     * class is at least 128 MB.
     */
    boolean hasEnoughMemory() {
        ActivityManager activityManager = (ActivityManager) requireActivity().getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager.isLowRamDevice())
            return false;
        if (activityManager.getMemoryClass() >= 128)
            return true;
        return false;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            int width = DialogHelper.getScreenWidth(requireActivity());
            if ("yes".equals(setting.bottomMenu)) {
                binding.contentLayout.setPadding(width / 4, 0, width / 4, getResources().getDimensionPixelSize(com.otoreport.appsaveplus.R.dimen.dp110));
            } else {
                binding.contentLayout.setPadding(width / 4, 0, width / 4, 30 * density);
            }
        } else if ("yes".equals(setting.bottomMenu)) {
            binding.contentLayout.setPadding(0, 0, 0, getResources().getDimensionPixelSize(com.otoreport.appsaveplus.R.dimen.dp110));
        } else {
            binding.contentLayout.setPadding(0, 0, 0, 30 * density);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (binding != null) {
            binding.getRoot().removeCallbacks(null);
        }
        // Clearing the binding drops references to the destroyed views while the fragment object
        // lives on.
        binding = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        isActive = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isActive = true;
        UserProfile currentData = userData;
        if (currentData.getMemberId() != null) {
            currentData.getMemberId();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isActive = false;
        // mainHandler is created in onViewCreated, so it is null when no view was created.
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        isActive = false;
    }

    IconDrawable saldoShowIcon;
    IconDrawable saldoHideIcon;
    IconDrawable infoShowIcon;
    IconDrawable infoHideIcon;
    IconDrawable ewalletShowIcon;
    IconDrawable ewalletHideIcon;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the three keys written by newInstance. A fragment built any other way has no
        // arguments bundle to read.
        homeTab = getArguments().getInt(ARG_HOME);
        memberId = getArguments().getString(ARG_MEMBER_ID);
        level = getArguments().getString(ARG_LEVEL);
        screenWidth = DialogHelper.getScreenWidth(requireActivity());
        // With enough memory, itemWidth is half the screen. Otherwise screenWidth is halved first,
        // so a 1080 px screen gives itemWidth 540 in one case and 270 in the other.
        if (hasEnoughMemory()) {
            itemWidth = screenWidth / 2;
        } else {
            screenWidth = screenWidth / 2;
            itemWidth = screenWidth / 2;
        }
        // Activity-scoped, so the profile LiveData observed in onViewCreated is the one shared
        // with the activity's other fragments.
        sessionViewModel = new ViewModelProvider(requireActivity()).get(NewsViewModel.class);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        isActive = true;
        menuViewModel = new ViewModelProvider(requireActivity()).get(SaldoViewModel.class);
        // Created here rather than in onCreate, which is why onDestroy checks it for null before
        // clearing it.
        mainHandler = new Handler(Looper.getMainLooper());
        MenuDispatcher dispatcher = new MenuDispatcher(requireActivity(), userData);

        menuRows = new ArrayList();

        // Each drawable is loaded separately and mutate() is called before tinting. Drawables from
        // the same resource share state otherwise, so one tint would recolor all three pairs.
        Drawable saldoShow = ResourcesCompat.getDrawable(getResources(), com.otoreport.appsaveplus.R.drawable.visible, null);
        Drawable saldoHide = ResourcesCompat.getDrawable(getResources(), com.otoreport.appsaveplus.R.drawable.visible_off, null);
        Drawable infoShow = ResourcesCompat.getDrawable(getResources(), com.otoreport.appsaveplus.R.drawable.visible, null);
        Drawable infoHide = ResourcesCompat.getDrawable(getResources(), com.otoreport.appsaveplus.R.drawable.visible_off, null);
        Drawable ewalletShow = ResourcesCompat.getDrawable(getResources(), com.otoreport.appsaveplus.R.drawable.visible, null);
        Drawable ewalletHide = ResourcesCompat.getDrawable(getResources(), com.otoreport.appsaveplus.R.drawable.visible_off, null);
        // When either drawable of a pair fails to load, both icon fields of that pair stay null.
        if (saldoShow != null && saldoHide != null) {
            DrawableCompat.setTint(saldoShow.mutate(), getResources().getColor(com.otoreport.appsaveplus.R.color.textsaldo));
            DrawableCompat.setTint(saldoHide.mutate(), getResources().getColor(com.otoreport.appsaveplus.R.color.textsaldo));
            saldoShowIcon = new IconDrawable(saldoShow);
            saldoHideIcon = new IconDrawable(saldoHide);
            // The bounds fix each icon at a dp15 square in pixels.
            saldoShowIcon.setBounds(0, 0, getResources().getDimensionPixelSize(com.otoreport.appsaveplus.R.dimen.dp15), getResources().getDimensionPixelSize(com.otoreport.appsaveplus.R.dimen.dp15));
            saldoHideIcon.setBounds(0, 0, getResources().getDimensionPixelSize(com.otoreport.appsaveplus.R.dimen.dp15), getResources().getDimensionPixelSize(com.otoreport.appsaveplus.R.dimen.dp15));
        }
        if (infoShow != null && infoHide != null) {
            DrawableCompat.setTint(infoShow.mutate(), getResources().getColor(com.otoreport.appsaveplus.R.color.textinfokodeagen));
            DrawableCompat.setTint(infoHide.mutate(), getResources().getColor(com.otoreport.appsaveplus.R.color.textinfokodeagen));
            infoShowIcon = new IconDrawable(infoShow);
            infoHideIcon = new IconDrawable(infoHide);
            infoShowIcon.setBounds(0, 0, getResources().getDimensionPixelSize(com.otoreport.appsaveplus.R.dimen.dp15), getResources().getDimensionPixelSize(com.otoreport.appsaveplus.R.dimen.dp15));
            infoHideIcon.setBounds(0, 0, getResources().getDimensionPixelSize(com.otoreport.appsaveplus.R.dimen.dp15), getResources().getDimensionPixelSize(com.otoreport.appsaveplus.R.dimen.dp15));
        }
        if (ewalletShow != null && ewalletHide != null) {
            DrawableCompat.setTint(ewalletShow.mutate(), getResources().getColor(com.otoreport.appsaveplus.R.color.saldoewallet));
            DrawableCompat.setTint(ewalletHide.mutate(), getResources().getColor(com.otoreport.appsaveplus.R.color.saldoewallet));
            ewalletShowIcon = new IconDrawable(ewalletShow);
            ewalletHideIcon = new IconDrawable(ewalletHide);
            ewalletShowIcon.setBounds(0, 0, getResources().getDimensionPixelSize(com.otoreport.appsaveplus.R.dimen.dp15), getResources().getDimensionPixelSize(com.otoreport.appsaveplus.R.dimen.dp15));
            ewalletHideIcon.setBounds(0, 0, getResources().getDimensionPixelSize(com.otoreport.appsaveplus.R.dimen.dp15), getResources().getDimensionPixelSize(com.otoreport.appsaveplus.R.dimen.dp15));
        }

        WalletViewModel walletVm = new ViewModelProvider(requireActivity()).get(WalletViewModel.class);
        // Each row needs three things: its binding view, a listener that dispatches its own id,
        // and a MenuItemHolder with that id and view. All seven are registered with an empty
        // levels string.
        LinearLayout row1 = binding.menuRow143895;
        row1.setOnClickListener(v -> dispatcher.dispatch("143895"));
        menuRows.add(new MenuItemHolder("143895", "", row1));

        LinearLayout row2 = binding.menuRow143896;
        row2.setOnClickListener(v -> dispatcher.dispatch("143896"));
        menuRows.add(new MenuItemHolder("143896", "", row2));

        LinearLayout row3 = binding.menuRow143891;
        row3.setOnClickListener(v -> dispatcher.dispatch("143891"));
        menuRows.add(new MenuItemHolder("143891", "", row3));

        LinearLayout row4 = binding.menuRow481516;
        row4.setOnClickListener(v -> dispatcher.dispatch("481516"));
        menuRows.add(new MenuItemHolder("481516", "", row4));

        LinearLayout row5 = binding.menuRow178747;
        row5.setOnClickListener(v -> dispatcher.dispatch("178747"));
        menuRows.add(new MenuItemHolder("178747", "", row5));

        LinearLayout row6 = binding.menuRow526477;
        row6.setOnClickListener(v -> dispatcher.dispatch("526477"));
        menuRows.add(new MenuItemHolder("526477", "", row6));

        LinearLayout row7 = binding.menuRow287600;
        row7.setOnClickListener(v -> dispatcher.dispatch("287600"));
        menuRows.add(new MenuItemHolder("287600", "", row7));

        // Applies the level from the arguments at once. The profile observer below reapplies
        // visibility when a profile arrives.
        applyRowVisibility(level);

        // The lambda parameter shadows the field, so the field is updated through this. A profile
        // with a null or empty member id is ignored, so a blank profile never resets the level.
        sessionViewModel.getProfile().observe(getViewLifecycleOwner(), userData -> {
            if (userData.getMemberId() != null && !userData.getMemberId().isEmpty()) {
                this.userData = userData;
                level = userData.getLevel();
                applyRowVisibility(level);
            }
        });
        // The value is cleared to "" before dispatching. LiveData delivers its latest value to
        // each new observer, so without the clear, a recreated view would replay the same click.
        // The resulting empty value is then skipped by the check above.
        menuViewModel.getMenuClick().observe(getViewLifecycleOwner(), result -> {
            if (result != null && !result.isEmpty()) {
                menuViewModel.setMenuClick("");
                dispatcher.dispatch(result);
            }
        });

        // Trace: false sets isActive false and posts setAutoSlide(true) for 3000 ms later. When
        // true arrives, isActive becomes true and the handler is cleared and nulled, so the next
        // false can schedule again. A true that comes early cancels the pending post.
        menuViewModel.getAutoSlide().observe(getViewLifecycleOwner(), loading -> {
            if (loading) {
                isActive = true;
                if (delayHandler != null) {
                    delayHandler.removeCallbacksAndMessages(null);
                    delayHandler = null;
                }
            } else {
                isActive = false;
                if (delayHandler == null) {
                    // Switch back on after 3 seconds
                    delayHandler = new Handler(Looper.getMainLooper());
                    delayHandler.postDelayed(() -> menuViewModel.setAutoSlide(true), 3000);
                }
            }
        });
    }
}
