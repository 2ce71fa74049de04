/*
 * Builds a home screen of menu buttons and two banner carousels, and shows or hides each button by
 * the user's level. The level first comes from the fragment arguments and later from the profile
 * LiveData in the activity-scoped NewsViewModel. Each menu view is checked against its own level
 * list twice: once in onCreateView, and again through the MenuItemHolder entries in
 * filterMenuVisibility. Banner requests go out through HomeRequest only when a member id was
 * passed. BannerLoadCallback and BannerRecyclerCallback then fill the ViewPager and RecyclerView
 * and call back into scheduleSlide, scheduleRecyclerScroll and drawPageIndicators. Those loops
 * share the main-thread handler and skip their moves while resumed is false.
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.news.databinding.Tab1FragmentBinding;
import app.report.request.HomeRequest;

import com.quasarix.otoreport.library.DialogHelper;
import com.quasarix.otoreport.library.IconDrawable;
import com.quasarix.otoreport.library.MenuItemHolder;
import com.quasarix.otoreport.library.UserProfile;
import com.quasarix.otoreport.library.setting;
import com.otoreport.appsaveplus.R;

import java.util.ArrayList;

public class BannerFragment extends Fragment implements View.OnClickListener{
    /**
     * Gate read by each tick of scheduleSlide and scheduleRecyclerScroll. It becomes true after
     * onViewCreated, onResume or an enabled autoSlide value, and false after onPause, onStop,
     * onDestroy or a disabled autoSlide value. A false value skips the move, but the loops keep
     * rescheduling.
     */
    private boolean resumed = false;
    /**
     * Main-looper handler created in onViewCreated. The banner callbacks post to it through the
     * fragment, so it has to exist before loadPagerBanners and loadRecyclerBanners send their
     * requests.
     */
    Handler handler;
    private boolean hasLoaded = false;
    /**
     * Starts as an empty profile and is replaced by the profile observer once a profile arrives
     * with a non-empty member id.
     */
    private UserProfile userData = new UserProfile();
    private boolean isEnabled = true;

    /**
     * Tinted visibility icon pairs, built in onViewCreated. A pair stays null when either of its
     * drawables fails to load.
     */
    private IconDrawable visibleIcon, hiddenIcon, infoIcon,infoIconOff, ewalletIcon, ewalletIconOff;
    /**
     * Non-null only while a 3000 ms autoSlide re-enable is pending. The autoSlide observer uses it
     * to keep at most one such post alive.
     */
    private Handler resumeHandler;
    private int densityPx;
    private Tab1FragmentBinding binding;
    private int home;
    private String title = "";
    private String subtitle = "";
    private String label = "";
    private String message = "";
    private String footer = "";
    private String caption = "";
    private String memberId = "";
    /**
     * Both widths are set in onCreate from the screen width and isHighEndDevice.
     */
    private int screenWidth;
    private int itemWidth;
    private MenuDispatcher dispatcher;
    /**
     * Activity-scoped and package-visible, so the banner callbacks can hand it to their adapters.
     * It also carries menu clicks and the autoSlide flag into this fragment.
     */
    SaldoViewModel viewModel;
    /**
     * Fetched in onCreate so that the profile observer in onViewCreated can attach to it.
     */
    private NewsViewModel bannerViewModel;
    /**
     * Starts from the arguments and is replaced by the profile's level. Before each check it is
     * wrapped as "|" + level + "|", so a null level is tested as "|null|".
     */
    private String level;
    /**
     * Raw list of MenuItemHolder objects. It stays empty until onViewCreated adds one holder per
     * menu view.
     */
    private ArrayList menuItems;
    /**
     * The keys "home", "idmem" and "level" are the ones onCreate reads back, so renaming a key
     * here means renaming it there too.
     */
    public static BannerFragment newInstance(int home, String memberId, String level){
        BannerFragment fragment = new BannerFragment();
        Bundle args = new Bundle();
        args.putInt("home", home);
        args.putString("idmem", memberId);
        args.putString("level", level);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = Tab1FragmentBinding.inflate(inflater, container, false);

        // The cast truncates the density, so a density of 2.625 gives 2 and the 30 * densityPx
        // bottom padding comes out as 60 px.
        densityPx = (int) (Resources.getSystem().getDisplayMetrics().density);

        // In landscape, a quarter of the screen width is padded on each side: a 2400 px width
        // leaves a 1200 px middle column with 600 px either side. The bottom padding is the dp110
        // dimension when setting.bottomMenu is "yes" and 30 * densityPx otherwise.
        // onConfigurationChanged repeats the same rules.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

            // This local screenWidth hides the field of the same name, and the field keeps its
            // value from onCreate.
            int screenWidth = DialogHelper.getScreenWidth(requireActivity());

            if ("yes".equals(setting.bottomMenu)){
                binding.linearview.setPadding(screenWidth / 4, 0, screenWidth / 4, getResources().getDimensionPixelSize(R.dimen.dp110));
            } else {
                binding.linearview.setPadding(screenWidth / 4, 0, screenWidth / 4, 30 * densityPx);
            }

        } else { // Portrait orientation
            if ("yes".equals(setting.bottomMenu)){
                binding.linearview.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.dp110));
            } else {
                binding.linearview.setPadding(0, 0, 0, 30 * densityPx);
            }
        }

        // Each block hides a menu view when DialogHelper.containsLevel matches the wrapped level
        // against that view's list, and shows it otherwise. level was already set in onCreate,
        // which runs before this method. These lists must match the ones given to the
        // MenuItemHolder entries in onViewCreated, because filterMenuVisibility later applies
        // those lists and overwrites what is set here.
        if (DialogHelper.containsLevel("", "|" + level + "|")) {
            binding.menu245592.setVisibility(View.GONE);
        } else {
            binding.menu245592.setVisibility(View.VISIBLE);
        }

        if (DialogHelper.containsLevel("", "|" + level + "|")) {
            binding.menu384643.setVisibility(View.GONE);
        } else {
            binding.menu384643.setVisibility(View.VISIBLE);
        }

        if (DialogHelper.containsLevel("", "|" + level + "|")) {
            binding.menu245104.setVisibility(View.GONE);
        } else {
            binding.menu245104.setVisibility(View.VISIBLE);
        }

        if (DialogHelper.containsLevel("", "|" + level + "|")) {
            binding.menu245105.setVisibility(View.GONE);
        } else {
            binding.menu245105.setVisibility(View.VISIBLE);
        }

        if (DialogHelper.containsLevel("", "|" + level + "|")) {
            binding.menu260306.setVisibility(View.GONE);
        } else {
            binding.menu260306.setVisibility(View.VISIBLE);
        }

        if (DialogHelper.containsLevel("", "|" + level + "|")) {
            binding.menu143866.setVisibility(View.GONE);
        } else {
            binding.menu143866.setVisibility(View.VISIBLE);
        }

        if (DialogHelper.containsLevel("", "|" + level + "|")) {
            binding.menu143867.setVisibility(View.GONE);
        } else {
            binding.menu143867.setVisibility(View.VISIBLE);
        }

        if (DialogHelper.containsLevel("", "|" + level + "|")) {
            binding.menu526504.setVisibility(View.GONE);
        } else {
            binding.menu526504.setVisibility(View.VISIBLE);
        }

        if (DialogHelper.containsLevel("", "|" + level + "|")) {
            binding.menu143868.setVisibility(View.GONE);
        } else {
            binding.menu143868.setVisibility(View.VISIBLE);
        }

        if (DialogHelper.containsLevel("", "|" + level + "|")) {
            binding.menu351478.setVisibility(View.GONE);
        } else {
            binding.menu351478.setVisibility(View.VISIBLE);
        }
        // One of three views here with a non-empty list. A level of "D" is tested as "|D|", the
        // same text as this list.
        if (DialogHelper.containsLevel("|D|", "|" + level + "|")) {
            binding.menu526505.setVisibility(View.GONE);
        } else {
            binding.menu526505.setVisibility(View.VISIBLE);
        }

        if (DialogHelper.containsLevel("", "|" + level + "|")) {
            binding.menu144906.setVisibility(View.GONE);
        } else {
            binding.menu144906.setVisibility(View.VISIBLE);
        }

        if (DialogHelper.containsLevel("", "|" + level + "|")) {
            binding.menu166872.setVisibility(View.GONE);
        } else {
            binding.menu166872.setVisibility(View.VISIBLE);
        }

        if (DialogHelper.containsLevel("", "|" + level + "|")) {
            binding.menu526507.setVisibility(View.GONE);
        } else {
            binding.menu526507.setVisibility(View.VISIBLE);
        }

        if (DialogHelper.containsLevel("", "|" + level + "|")) {
            binding.menu389732.setVisibility(View.GONE);
        } else {
            binding.menu389732.setVisibility(View.VISIBLE);
        }

        if (DialogHelper.containsLevel("", "|" + level + "|")) {
            binding.menu389893.setVisibility(View.GONE);
        } else {
            binding.menu389893.setVisibility(View.VISIBLE);
        }

        if (DialogHelper.containsLevel("", "|" + level + "|")) {
            binding.menu244239.setVisibility(View.GONE);
        } else {
            binding.menu244239.setVisibility(View.VISIBLE);
        }

        if (DialogHelper.containsLevel("", "|" + level + "|")) {
            binding.menu390557.setVisibility(View.GONE);
        } else {
            binding.menu390557.setVisibility(View.VISIBLE);
        }

        if (DialogHelper.containsLevel("", "|" + level + "|")) {
            binding.menu143869.setVisibility(View.GONE);
        } else {
            binding.menu143869.setVisibility(View.VISIBLE);
        }

        if (DialogHelper.containsLevel("", "|" + level + "|")) {
            binding.menu473042.setVisibility(View.GONE);
        } else {
            binding.menu473042.setVisibility(View.VISIBLE);
        }

        if (DialogHelper.containsLevel("", "|" + level + "|")) {
            binding.menu143873.setVisibility(View.GONE);
        } else {
            binding.menu143873.setVisibility(View.VISIBLE);
        }

        // Uses the same "|D|" list as menu526505, and its holder in onViewCreated carries the same
        // list.
        if (DialogHelper.containsLevel("|D|", "|" + level + "|")) {
            binding.menu166873.setVisibility(View.GONE);
        } else {
            binding.menu166873.setVisibility(View.VISIBLE);
        }

        if (DialogHelper.containsLevel("", "|" + level + "|")) {
            binding.menu143872.setVisibility(View.GONE);
        } else {
            binding.menu143872.setVisibility(View.VISIBLE);
        }

        if (DialogHelper.containsLevel("", "|" + level + "|")) {
            binding.menu166874.setVisibility(View.GONE);
        } else {
            binding.menu166874.setVisibility(View.VISIBLE);
        }

        if (DialogHelper.containsLevel("", "|" + level + "|")) {
            binding.menu143871.setVisibility(View.GONE);
        } else {
            binding.menu143871.setVisibility(View.VISIBLE);
        }

        if (DialogHelper.containsLevel("", "|" + level + "|")) {
            binding.menu144908.setVisibility(View.GONE);
        } else {
            binding.menu144908.setVisibility(View.VISIBLE);
        }

        if (DialogHelper.containsLevel("", "|" + level + "|")) {
            binding.menu144909.setVisibility(View.GONE);
        } else {
            binding.menu144909.setVisibility(View.VISIBLE);
        }

        if (DialogHelper.containsLevel("", "|" + level + "|")) {
            binding.menu474971.setVisibility(View.GONE);
        } else {
            binding.menu474971.setVisibility(View.VISIBLE);
        }

        if (DialogHelper.containsLevel("", "|" + level + "|")) {
            binding.menu144910.setVisibility(View.GONE);
        } else {
            binding.menu144910.setVisibility(View.VISIBLE);
        }

        if (DialogHelper.containsLevel("", "|" + level + "|")) {
            binding.menu144912.setVisibility(View.GONE);
        } else {
            binding.menu144912.setVisibility(View.VISIBLE);
        }

        if (DialogHelper.containsLevel("", "|" + level + "|")) {
            binding.menu153776.setVisibility(View.GONE);
        } else {
            binding.menu153776.setVisibility(View.VISIBLE);
        }

        if (DialogHelper.containsLevel("", "|" + level + "|")) {
            binding.menu144911.setVisibility(View.GONE);
        } else {
            binding.menu144911.setVisibility(View.VISIBLE);
        }

        if (DialogHelper.containsLevel("", "|" + level + "|")) {
            binding.menu178386.setVisibility(View.GONE);
        } else {
            binding.menu178386.setVisibility(View.VISIBLE);
        }

        if (DialogHelper.containsLevel("", "|" + level + "|")) {
            binding.menu451408.setVisibility(View.GONE);
        } else {
            binding.menu451408.setVisibility(View.VISIBLE);
        }

        if (DialogHelper.containsLevel("", "|" + level + "|")) {
            binding.menu143876.setVisibility(View.GONE);
        } else {
            binding.menu143876.setVisibility(View.VISIBLE);
        }

        if (DialogHelper.containsLevel("", "|" + level + "|")) {
            binding.menu143877.setVisibility(View.GONE);
        } else {
            binding.menu143877.setVisibility(View.VISIBLE);
        }

        if (DialogHelper.containsLevel("", "|" + level + "|")) {
            binding.menu144913.setVisibility(View.GONE);
        } else {
            binding.menu144913.setVisibility(View.VISIBLE);
        }

        if (DialogHelper.containsLevel("", "|" + level + "|")) {
            binding.menu144914.setVisibility(View.GONE);
        } else {
            binding.menu144914.setVisibility(View.VISIBLE);
        }

        // The only view tested against "|F|". Its holder in onViewCreated is given the same list.
        if (DialogHelper.containsLevel("|F|", "|" + level + "|")) {
            binding.menu451400.setVisibility(View.GONE);
        } else {
            binding.menu451400.setVisibility(View.VISIBLE);
        }

        if (DialogHelper.containsLevel("", "|" + level + "|")) {
            binding.menu474972.setVisibility(View.GONE);
        } else {
            binding.menu474972.setVisibility(View.VISIBLE);
        }
        // No listeners or holders are set here. onViewCreated wires them after this view is
        // returned.
        return binding.getRoot();
    }
    /**
     * handler carries the slide and scroll loops and the 500 ms initial scroll. Clearing it ends
     * those loops, which otherwise repost themselves indefinitely; it is null when no view was
     * created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        resumed = false;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // binding is dropped once the view is gone so the fragment does not keep the old view
        // tree. Anything that reads binding after this gets null. The loops on the old views end
        // here; a new view starts its own.
        if (binding != null) {
            handler.removeCallbacksAndMessages(null);
        }
        binding = null; // Bebaskan binding
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lets the loops move again after onPause or onStop cleared the flag. A later false
        // autoSlide value can still clear it.
        resumed = true;
        if(userData.getMemberId()!=null) {
            String profileId = userData.getMemberId();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        resumed = false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Set before any loop can start, so the first slide tick after the banners load is not
        // skipped.
        resumed = true;
        // The provider is scoped to the activity, so this is the same SaldoViewModel that other
        // fragments of the activity get. That is how menu ids and autoSlide changes reach this
        // fragment.
        viewModel = new androidx.lifecycle.ViewModelProvider(requireActivity()).get(SaldoViewModel.class);
        // Created before the banner requests below, because their callbacks post the initial
        // scroll and the loops to this handler.
        handler = new Handler(Looper.getMainLooper());
        // Every tap below, and every id that arrives through getMenuClick, goes through this one
        // dispatcher.
        dispatcher = new MenuDispatcher(requireActivity(), userData);
        menuItems = new ArrayList();
        // Each pair loads the same two resources separately so that each pair can take its own
        // tint.
        Drawable visibleDrawable = androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), R.drawable.visible, null);
        Drawable hiddenDrawable = androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), R.drawable.visible_off, null);
        Drawable infoDrawable = androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), R.drawable.visible, null);
        Drawable infoDrawableOff = androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), R.drawable.visible_off, null);
        Drawable ewalletDrawable = androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), R.drawable.visible, null);
        Drawable ewalletDrawableOff = androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), R.drawable.visible_off, null);

        // A pair is built only when both of its drawables loaded. Otherwise its two IconDrawable
        // fields stay null.
        if (visibleDrawable != null && hiddenDrawable != null) {
            // mutate() gives these drawables their own state, so the tint set below does not
            // change other uses of the same drawable resource.
            visibleDrawable = visibleDrawable.mutate();
            hiddenDrawable = hiddenDrawable.mutate();
            androidx.core.graphics.drawable.DrawableCompat.setTint(visibleDrawable, getResources().getColor(R.color.textsaldo));
            androidx.core.graphics.drawable.DrawableCompat.setTint(hiddenDrawable, getResources().getColor(R.color.textsaldo));
            visibleIcon = new IconDrawable(visibleDrawable);
            hiddenIcon = new IconDrawable(hiddenDrawable);
            // Set ukuran icon
            visibleIcon.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.dp15), getResources().getDimensionPixelSize(R.dimen.dp15));
            hiddenIcon.setBounds(0, 0,  getResources().getDimensionPixelSize(R.dimen.dp15), getResources().getDimensionPixelSize(R.dimen.dp15));
        }

        if (infoDrawable != null && infoDrawableOff != null) {
            infoDrawable = infoDrawable.mutate();
            infoDrawableOff = infoDrawableOff.mutate();
            androidx.core.graphics.drawable.DrawableCompat.setTint(infoDrawable, getResources().getColor(R.color.textinfokodeagen));
            androidx.core.graphics.drawable.DrawableCompat.setTint(infoDrawableOff, getResources().getColor(R.color.textinfokodeagen));
            infoIcon = new IconDrawable(infoDrawable);
            infoIconOff = new IconDrawable(infoDrawableOff);
            // Set ukuran icon
            infoIcon.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.dp15), getResources().getDimensionPixelSize(R.dimen.dp15));
            infoIconOff.setBounds(0, 0,  getResources().getDimensionPixelSize(R.dimen.dp15), getResources().getDimensionPixelSize(R.dimen.dp15));
        }

        if (ewalletDrawable != null && ewalletDrawableOff != null) {
            ewalletDrawable = ewalletDrawable.mutate();
            ewalletDrawableOff = ewalletDrawableOff.mutate();
            androidx.core.graphics.drawable.DrawableCompat.setTint(ewalletDrawable, getResources().getColor(R.color.saldoewallet));
            androidx.core.graphics.drawable.DrawableCompat.setTint(ewalletDrawableOff, getResources().getColor(R.color.saldoewallet));
            ewalletIcon = new IconDrawable(ewalletDrawable);
            ewalletIconOff = new IconDrawable(ewalletDrawableOff);
            // Set ukuran icon
            ewalletIcon.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.dp15), getResources().getDimensionPixelSize(R.dimen.dp15));
            ewalletIconOff.setBounds(0, 0,  getResources().getDimensionPixelSize(R.dimen.dp15), getResources().getDimensionPixelSize(R.dimen.dp15));
        }

        WalletViewModel walletViewModel = new androidx.lifecycle.ViewModelProvider(requireActivity()).get(WalletViewModel.class);

        // menuItems was created empty just above, so this call returns at once. Holder-based
        // filtering takes effect when the profile observer runs.
        filterMenuVisibility(this.level);

        // LiveData delivers only once the view lifecycle has started, so this runs after all the
        // holders below have been added. A profile with a null or empty member id is ignored and
        // leaves userData and level unchanged.
        bannerViewModel.getProfile().observe(getViewLifecycleOwner(), profile -> {
            UserProfile userProfile2 = (UserProfile) profile;
            if (userProfile2.getMemberId() != null && !userProfile2.getMemberId().isEmpty()) {
                userData = userProfile2;
                level = userData.getLevel();
                // The two banner views are looked up on the root view on every profile update and
                // follow the same level rule as the menus.
                if (DialogHelper.containsLevel("", "|" + level + "|")) {
                    view.findViewById(R.id.banner143847).setVisibility(View.GONE);
                } else {
                    view.findViewById(R.id.banner143847).setVisibility(View.VISIBLE);
                }

                if (DialogHelper.containsLevel("", "|" + level + "|")) {
                    view.findViewById(R.id.banner471462).setVisibility(View.GONE);
                } else {
                    view.findViewById(R.id.banner471462).setVisibility(View.VISIBLE);
                }
                // Reapplies every holder's list with the new level, overriding what onCreateView
                // set from the argument level.
                filterMenuVisibility(this.level);
            }
        });

        // Without a member id neither banner request is sent, so no loop starts and handler stays
        // idle.
        if (memberId != null && !memberId.isEmpty()) {
            // Type "1" fills the pager with a 180 px item width and a 5000 ms slide. The null
            // indicator layout means no dots are drawn and no page listener is added.
            loadPagerBanners("1", binding.carouselView, null, 5000, 180);
            if (binding.recyclerBanner != null) {
                // Style "3" is not "2", so BannerRecyclerCallback uses the no-margins layout with
                // CenterZoomLayoutManager. Passing true turns on the 5000 ms scroll loop.
                loadRecyclerBanners("3", binding.recyclerBanner, "3", true, 5000, 100);
            }
        }

        // Each holder pairs the id sent to dispatcher with its level list. filterMenuVisibility walks
        // the holders in this order.
        binding.menu245592.setOnClickListener(v -> dispatcher.dispatch("245592"));
        menuItems.add(new MenuItemHolder("245592", "", binding.menu245592));
        binding.menu384643.setOnClickListener(v -> dispatcher.dispatch("384643"));
        menuItems.add(new MenuItemHolder("384643", "", binding.menu384643));
        binding.menu245104.setOnClickListener(v -> dispatcher.dispatch("245104"));
        menuItems.add(new MenuItemHolder("245104", "", binding.menu245104));
        binding.menu245105.setOnClickListener(v -> dispatcher.dispatch("245105"));
        menuItems.add(new MenuItemHolder("245105", "", binding.menu245105));
        binding.menu260306.setOnClickListener(v -> dispatcher.dispatch("260306"));
        menuItems.add(new MenuItemHolder("260306", "", binding.menu260306));
        binding.menu143866.setOnClickListener(v -> dispatcher.dispatch("143866"));
        menuItems.add(new MenuItemHolder("143866", "", binding.menu143866));
        binding.menu143867.setOnClickListener(v -> dispatcher.dispatch("143867"));
        menuItems.add(new MenuItemHolder("143867", "", binding.menu143867));
        binding.menu526504.setOnClickListener(v -> dispatcher.dispatch("526504"));
        menuItems.add(new MenuItemHolder("526504", "", binding.menu526504));
        binding.menu143868.setOnClickListener(v -> dispatcher.dispatch("143868"));
        menuItems.add(new MenuItemHolder("143868", "", binding.menu143868));
        binding.menu351478.setOnClickListener(v -> dispatcher.dispatch("351478"));
        menuItems.add(new MenuItemHolder("351478", "", binding.menu351478));
        binding.menu526505.setOnClickListener(v -> dispatcher.dispatch("526505"));
        // The "|D|" list here matches the list menu526505 is checked against in onCreateView.
        menuItems.add(new MenuItemHolder("526505", "|D|", binding.menu526505));
        binding.menu144906.setOnClickListener(v -> dispatcher.dispatch("144906"));
        menuItems.add(new MenuItemHolder("144906", "", binding.menu144906));
        binding.menu166872.setOnClickListener(v -> dispatcher.dispatch("166872"));
        menuItems.add(new MenuItemHolder("166872", "", binding.menu166872));
        binding.menu526507.setOnClickListener(v -> dispatcher.dispatch("526507"));
        menuItems.add(new MenuItemHolder("526507", "", binding.menu526507));
        binding.menu389732.setOnClickListener(v -> dispatcher.dispatch("389732"));
        menuItems.add(new MenuItemHolder("389732", "", binding.menu389732));
        binding.menu389893.setOnClickListener(v -> dispatcher.dispatch("389893"));
        menuItems.add(new MenuItemHolder("389893", "", binding.menu389893));
        binding.menu244239.setOnClickListener(v -> dispatcher.dispatch("244239"));
        menuItems.add(new MenuItemHolder("244239", "", binding.menu244239));
        binding.menu390557.setOnClickListener(v -> dispatcher.dispatch("390557"));
        menuItems.add(new MenuItemHolder("390557", "", binding.menu390557));
        binding.menu143869.setOnClickListener(v -> dispatcher.dispatch("143869"));
        menuItems.add(new MenuItemHolder("143869", "", binding.menu143869));
        binding.menu473042.setOnClickListener(v -> dispatcher.dispatch("473042"));
        menuItems.add(new MenuItemHolder("473042", "", binding.menu473042));
        binding.menu143873.setOnClickListener(v -> dispatcher.dispatch("143873"));
        menuItems.add(new MenuItemHolder("143873", "", binding.menu143873));
        binding.menu166873.setOnClickListener(v -> dispatcher.dispatch("166873"));
        menuItems.add(new MenuItemHolder("166873", "|D|", binding.menu166873));
        binding.menu143872.setOnClickListener(v -> dispatcher.dispatch("143872"));
        menuItems.add(new MenuItemHolder("143872", "", binding.menu143872));
        binding.menu166874.setOnClickListener(v -> dispatcher.dispatch("166874"));
        menuItems.add(new MenuItemHolder("166874", "", binding.menu166874));
        binding.menu143871.setOnClickListener(v -> dispatcher.dispatch("143871"));
        menuItems.add(new MenuItemHolder("143871", "", binding.menu143871));
        binding.menu144908.setOnClickListener(v -> dispatcher.dispatch("144908"));
        menuItems.add(new MenuItemHolder("144908", "", binding.menu144908));
        binding.menu144909.setOnClickListener(v -> dispatcher.dispatch("144909"));
        menuItems.add(new MenuItemHolder("144909", "", binding.menu144909));
        binding.menu474971.setOnClickListener(v -> dispatcher.dispatch("474971"));
        menuItems.add(new MenuItemHolder("474971", "", binding.menu474971));
        binding.menu144910.setOnClickListener(v -> dispatcher.dispatch("144910"));
        menuItems.add(new MenuItemHolder("144910", "", binding.menu144910));
        binding.menu144912.setOnClickListener(v -> dispatcher.dispatch("144912"));
        menuItems.add(new MenuItemHolder("144912", "", binding.menu144912));
        binding.menu153776.setOnClickListener(v -> dispatcher.dispatch("153776"));
        menuItems.add(new MenuItemHolder("153776", "", binding.menu153776));
        binding.menu144911.setOnClickListener(v -> dispatcher.dispatch("144911"));
        menuItems.add(new MenuItemHolder("144911", "", binding.menu144911));
        binding.menu178386.setOnClickListener(v -> dispatcher.dispatch("178386"));
        menuItems.add(new MenuItemHolder("178386", "", binding.menu178386));
        binding.menu451408.setOnClickListener(v -> dispatcher.dispatch("451408"));
        menuItems.add(new MenuItemHolder("451408", "", binding.menu451408));
        binding.menu143876.setOnClickListener(v -> dispatcher.dispatch("143876"));
        menuItems.add(new MenuItemHolder("143876", "", binding.menu143876));
        binding.menu143877.setOnClickListener(v -> dispatcher.dispatch("143877"));
        menuItems.add(new MenuItemHolder("143877", "", binding.menu143877));
        binding.menu144913.setOnClickListener(v -> dispatcher.dispatch("144913"));
        menuItems.add(new MenuItemHolder("144913", "", binding.menu144913));
        binding.menu144914.setOnClickListener(v -> dispatcher.dispatch("144914"));
        menuItems.add(new MenuItemHolder("144914", "", binding.menu144914));
        binding.menu451400.setOnClickListener(v -> dispatcher.dispatch("451400"));
        // The id passed to dispatch and the holder id are the same string for every item. This one
        // carries the "|F|" list.
        menuItems.add(new MenuItemHolder("451400", "|F|", binding.menu451400));
        binding.menu474972.setOnClickListener(v -> dispatcher.dispatch("474972"));
        menuItems.add(new MenuItemHolder("474972", "", binding.menu474972));

        // Observasi hasil klik menu
        viewModel.getMenuClick().observe(getViewLifecycleOwner(), menuId -> {
            // The value is reset to "" before dispatching. The resulting "" is skipped by this
            // empty check, and a later observer attach does not replay the same id.
            if (menuId != null && !menuId.isEmpty()) {
                viewModel.setMenuClick(""); // Reset LiveData
                dispatcher.dispatch(menuId);
            }
        });

        // A false value pauses both loops and schedules autoSlide back to true after 3000 ms. A
        // true value, from that post or from elsewhere, resumes the loops and cancels any pending
        // re-enable. Repeated false values while one is pending do not add another post.
        viewModel.getAutoSlide().observe(getViewLifecycleOwner(), enabled -> {
            if (enabled) {
                resumed = true;
                if (resumeHandler != null) {
                    resumeHandler.removeCallbacksAndMessages(null);
                    resumeHandler = null;
                }
            } else {
                resumed = false;
                if (resumeHandler == null) {
                    resumeHandler = new Handler(Looper.getMainLooper());
                    resumeHandler.postDelayed(() -> {
                        viewModel.setAutoSlide(true);
                    }, 3000);
                }
            }
        });
    }

    /**
     * Decides itemWidth in onCreate. A device counts as high-end only when it is not flagged as
     * low-RAM and its per-app memory class reaches the threshold below.
     */
    boolean isHighEndDevice() {
        ActivityManager activityManager = (ActivityManager) requireActivity().getSystemService(Context.ACTIVITY_SERVICE);
        boolean isLowRam = activityManager.isLowRamDevice();
        int memoryClass = activityManager.getMemoryClass();
        return !isLowRam && memoryClass >= 128; // Anggap 128 MB atau lebih sebagai high-end
    }

    // Slide ViewPager OTOMATIS
    final void scheduleSlide(final int delayMillis, final ViewPager viewPager, final BannerPagerAdapter adapter) {
        // Each call starts a loop that reposts itself every delayMillis, even while resumed is
        // false, until onDestroyView clears the handler. Calling it twice runs two loops on the same
        // pager.
        handler.postDelayed(() -> {
            if (resumed) { // Hanya scroll jika aplikasi aktif
                int currentItem = viewPager.getCurrentItem();
                int nextItem = currentItem + 1;
                // Wraps to the first page. With getCount() at 4, pages go 0, 1, 2, 3, 0.
                if (nextItem >= adapter.getCount()) {
                    nextItem = 0; // Loop kembali ke awal
                }
                // setCurrentItem fires onPageSelected on any attached BannerPageListener, which
                // redraws the dots for the new page.
                viewPager.setCurrentItem(nextItem);
            }
            scheduleSlide(delayMillis, viewPager, adapter);
        }, delayMillis);
    }

    // Slide RecyclerView OTOMATIS
    final void scheduleRecyclerScroll(final int delayMillis, final BannerRecyclerAdapter adapter, final RecyclerView recyclerView) {
        handler.postDelayed(() -> {
            if (resumed && recyclerView != null) {
                // The cast holds for both managers that BannerRecyclerCallback installs, since
                // CenterZoomLayoutManager is assigned there as a LinearLayoutManager.
                androidx.recyclerview.widget.LinearLayoutManager layoutManager =
                        (androidx.recyclerview.widget.LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    // Advances one item, and from the last index (getItemCount() - 1) goes back to
                    // 0. With getItemCount() at 5, positions 0 to 3 step forward and 4 returns to
                    // 0. Any other value from findFirstVisibleItemPosition() scrolls nothing on
                    // this tick.
                    int currentItem = layoutManager.findFirstVisibleItemPosition();
                    if (currentItem < adapter.getItemCount() - 1) {
                        layoutManager.smoothScrollToPosition(recyclerView, new RecyclerView.State(), currentItem + 1);
                    } else if (currentItem == adapter.getItemCount() - 1) {
                        layoutManager.smoothScrollToPosition(recyclerView, new RecyclerView.State(), 0); // Loop kembali
                    }
                }
            }
            // recyclerView is a final parameter, so this check gives the same answer on every
            // tick. A null list stops after one tick; a non-null one reschedules until onDestroyView
            // clears the handler.
            if (recyclerView != null) { // Jaga-jaga jika recyclerView null
                scheduleRecyclerScroll(delayMillis, adapter, recyclerView);
            }
        }, delayMillis);
    }

    // Metode untuk ViewPager
    private void loadPagerBanners(String type, ViewPager pager, LinearLayout indicatorLayout, int scrollDelayMillis, int imageWidth) {
        // memberId and the type string go out with the request. BannerLoadCallback keeps the
        // pager, width, indicator layout and delay until the response arrives.
        HomeRequest.sendHomeRequest(this, memberId, type, new BannerLoadCallback(this, pager, imageWidth, indicatorLayout, scrollDelayMillis));
    }

    // Metode untuk RecyclerView
    private void loadRecyclerBanners(String type, RecyclerView recyclerView, String style, Boolean autoScroll, int scrollDelayMillis, int imageWidth) {
        // The style string picks the item layout and layout manager in BannerRecyclerCallback, and
        // autoScroll decides whether scheduleRecyclerScroll starts.
        HomeRequest.sendHomeRequest(this, memberId, type, new BannerRecyclerCallback(this, style, imageWidth, autoScroll, recyclerView, scrollDelayMillis));
    }

    // Fungsi pembantu untuk menggambar indikator ViewPager
    final void drawPageIndicators(LinearLayout layout, int pageCount, int currentPage, ViewPager pager) {
        // All dots are rebuilt on every call. Each dot captures its own page index, so a tap jumps
        // to that page and redraws with that dot filled.
        ImageView[] dots = new ImageView[pageCount];
        layout.removeAllViews();
        for (int i = 0; i < pageCount; i++) {
            final int page = i;
            dots[i] = new ImageView(requireActivity());
            // Size and margins are raw pixels (25 px dots with 10 px on each side), so they do not
            // scale with screen density.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    new ViewGroup.LayoutParams(25, 25));
            params.setMargins(10, 10, 10, 10);
            dots[i].setLayoutParams(params);
            dots[i].setImageResource(R.drawable.shape_circle_outline);
            dots[i].setOnClickListener(view -> {
                pager.setCurrentItem(page);
                drawPageIndicators(layout, pageCount, page, pager);
            });
            layout.addView(dots[i]);
        }
        // currentPage must be below pageCount; with pageCount 0 the layout is just emptied. With 4
        // pages and currentPage 2, the third dot gets the filled circle and the rest stay
        // outlined.
        if (pageCount > 0) {
            dots[currentPage].setImageResource(R.drawable.shape_circle);
        }
    }

    /**
     * Walks the holders in the order they were added. Each view is hidden when containsLevel
     * matches the wrapped currentLevel against that holder's list, and shown otherwise.
     */
    private void filterMenuVisibility(String currentLevel) {
        if (menuItems.isEmpty()) {
            return;
        } else {
            // Loop untuk update visibility berdasarkan currentLevel
            for (int i = 0; i < menuItems.size(); i++) {
                MenuItemHolder holder = (MenuItemHolder) menuItems.get(i);
                if (DialogHelper.containsLevel(holder.getLevels(), "|" + currentLevel + "|")) {
                    holder.getView().setVisibility(View.GONE);
                } else {
                    holder.getView().setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // home falls back to 0 when no arguments were set.
        home = getArguments() != null ? getArguments().getInt("home") : 0;
        memberId = getArguments().getString("idmem");
        level = getArguments().getString("level");
        screenWidth = DialogHelper.getScreenWidth(requireActivity());

        // On a high-end device itemWidth is half the screen; otherwise screenWidth itself is
        // halved first. A 1080 px screen gives itemWidth 540 on a high-end device, and screenWidth
        // 540 with itemWidth 270 otherwise.
        if (isHighEndDevice()) {
            itemWidth = screenWidth / 2;
        } else {
            screenWidth /= 2;
            itemWidth = screenWidth / 2;
        }

        // Obtained here, before onViewCreated observes its profile LiveData.
        bannerViewModel = new androidx.lifecycle.ViewModelProvider(requireActivity()).get(NewsViewModel.class);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Android calls this only when the activity handles the change itself, without recreating
        // the view. It applies the same padding rules as onCreateView, reading the width again
        // because rotation changes it.
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            int screenWidth = DialogHelper.getScreenWidth(requireActivity());

            if ("yes".equals(setting.bottomMenu)){
                binding.linearview.setPadding(screenWidth / 4, 0, screenWidth / 4, getResources().getDimensionPixelSize(R.dimen.dp110));
            } else {
                binding.linearview.setPadding(screenWidth / 4, 0, screenWidth / 4, 30 * densityPx);
            }
        } else { // Portrait orientation
            if ("yes".equals(setting.bottomMenu)){
                binding.linearview.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.dp110));
            } else {
                binding.linearview.setPadding(0, 0, 0, 30 * densityPx);
            }
        }
    }
}
