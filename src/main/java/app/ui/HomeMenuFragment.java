/*
 * Shows member menu shortcuts and a panel of member texts fed by the getNews LiveData of an
 * activity-scoped SaldoViewModel. newInstance stores the home tab, member id and level as
 * arguments that onCreate reads back, and onCreateView pads the content for orientation and the
 * bottom-menu setting. onViewCreated builds tinted eye icons, wires each menu view to
 * MenuDispatcher while recording it in menuItems, posts two delayed icon loads on refreshHandler,
 * and observes the getNews, getMenuClick and getAutoSlide streams. Each accepted profile is cached
 * in userInfo for onResume to replay, and its level drives updateMenuVisibility.
 */
package app.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.news.databinding.HomeMenuBinding;

import com.bumptech.glide.Glide;
import com.quasarix.otoreport.TiketDepositActivity;
import com.quasarix.otoreport.TukarKomisiActivity;
import com.quasarix.otoreport.TukarPoinSaldoActivity;
import com.quasarix.otoreport.library.DialogHelper;
import com.quasarix.otoreport.library.IconDrawable;
import com.quasarix.otoreport.library.MenuItemHolder;
import com.quasarix.otoreport.library.UserProfile;
import com.quasarix.otoreport.library.setting;
import com.otoreport.appsaveplus.R;

import java.util.ArrayList;

public class HomeMenuFragment extends Fragment implements View.OnClickListener {
    private HomeMenuBinding binding;
    String memberId = "";
    /**
     * Starts as the "level" argument and is replaced by the level of each accepted profile; it is
     * the value passed to updateMenuVisibility.
     */
    private String memberLevel;
    /**
     * Pixel widths set in onCreate; in the low-memory branch screenWidth is halved first, so
     * itemWidth ends up a quarter of the measured width.
     */
    private int screenWidth, itemWidth, density;
    private TextView nameText, infoText, passwordText, amountText, codeText;
    private LinearLayout containerLayout;
    /**
     * handler exists only between a false auto-slide value and the next true one; refreshHandler
     * carries the delayed icon loads and is created in onViewCreated.
     */
    private Handler handler, refreshHandler;
    private boolean isActive = false, isLoading= false;
    /**
     * Both fields resolve to the same SaldoViewModel instance, because a ViewModelProvider returns
     * one instance per owner and class, and the owner here is always the activity.
     */
    private SaldoViewModel menuViewModel;
    private SaldoViewModel dataViewModel;
    private WalletViewModel walletModel;
    /**
     * Holds the last profile with a non-empty name from the getNews observer, so onResume can
     * refill the panel after the fragment comes back.
     */
    private UserProfile userInfo = new UserProfile();
    private boolean showBalance = true;
    private int homeTab;
    /**
     * Three pairs built from the same visible and visible_off drawables, each pair with its own
     * tint; a pair stays null if its drawables fail to load.
     */
    IconDrawable eyeIconShown, eyeIconHidden, infoEyeIconShown, infoEyeIconHidden, saldoEyeIconShown, saldoEyeIconHidden;
    private String cachedName = "", cachedPhone="", cachedStatus="", cachedPoint="", cachedBalance="", cachedCode="";
    /**
     * Raw list of MenuItemHolder entries, one per wired menu view, rebuilt on each onViewCreated
     * and cast back in updateMenuVisibility.
     */
    private ArrayList menuItems;

    /**
     * Stores the arguments under the keys onCreate reads; onCreate calls getArguments() without a
     * null check, so instances need this bundle.
     */
    public static HomeMenuFragment newInstance(int home, String idmem, String level) {
        HomeMenuFragment fragment = new HomeMenuFragment();
        Bundle args = new Bundle();
        args.putInt("home", home);
        args.putString("idmem", idmem);
        args.putString("level", level);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        homeTab = getArguments().getInt("home");
        memberId = getArguments().getString("idmem");
        memberLevel = getArguments().getString("level");

        // Example: a 1080 px width with enough memory gives itemWidth 540; without enough memory,
        // screenWidth becomes 540 and itemWidth 270.
        screenWidth = DialogHelper.getScreenWidth(requireActivity());
        if (hasEnoughMemory()) {
            itemWidth = screenWidth / 2;
        } else {
            // low-memory devices work with half the screen width
            screenWidth = screenWidth / 2;
            itemWidth = screenWidth / 2;
        }

        // Scoped to the activity, so this fragment receives the same getNews data as anything else
        // that uses the activity's SaldoViewModel.
        dataViewModel = new ViewModelProvider(requireActivity()).get(SaldoViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = HomeMenuBinding.inflate(inflater, container, false);

        // Truncated to an int, so a density of 2.75 becomes 2 and the 30 * density bottom padding
        // comes to 60 px.
        density = (int) Resources.getSystem().getDisplayMetrics().density;
        // In landscape the content is inset by a quarter of the width on each side, e.g. 2400 px
        // gives 600 px margins and a 1200 px column; the local screenWidth is re-read and shadows
        // the field.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            int screenWidth = DialogHelper.getScreenWidth(requireActivity());
            // Reserves dp110 at the bottom when setting.bottomMenu is "yes"; any other value, null
            // included, gets 30 * density.
            if ("yes".equals(setting.bottomMenu)) {
                binding.contentLayout.setPadding(screenWidth / 4, 0, screenWidth / 4, getResources().getDimensionPixelSize(R.dimen.dp110));
            } else {
                binding.contentLayout.setPadding(screenWidth / 4, 0, screenWidth / 4, (30 * density));
            }
        } else {
            if ("yes".equals(setting.bottomMenu)) {
                binding.contentLayout.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.dp110));
            } else {
                binding.contentLayout.setPadding(0, 0, 0, (30 * density));
            }
        }

        return binding.getRoot(); // Return the root view
    }

    @Override
    public void onPause() {
        super.onPause();
        isActive = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (binding != null) {
            // The pending icon loads dereference binding, which is nulled just below, so they are
            // removed before the view goes away.
            refreshHandler.removeCallbacksAndMessages(null);
        }
        binding = null;
    }

    @Override
    public void onStop() {
        super.onStop();
        isActive = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isActive = true;
        // The refill waits until a profile with a name has arrived; the text views it uses are
        // assigned in onViewCreated, which runs before the first onResume.
        if (userInfo.getName() != null && !userInfo.getName().isEmpty()) {
            nameText.setText(userInfo.getName());
            infoText.setText(userInfo.getInfo());
            passwordText.setText(userInfo.getSaldo());
            // The eye icon appears only when isOptionTwo; a saldo exactly equal to the mask
            // "******" gets the hidden icon, and any other string gets the shown one.
            if (userInfo.isOptionTwo()) {
                if (!userInfo.getSaldo().equals("******")) {
                    passwordText.setCompoundDrawablesWithIntrinsicBounds(eyeIconShown, null, null, null);
                    passwordText.setCompoundDrawablePadding(20);
                } else {
                    passwordText.setCompoundDrawablesWithIntrinsicBounds(eyeIconHidden, null, null, null);
                    passwordText.setCompoundDrawablePadding(20);
                }
            } else {
                passwordText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }

            amountText.setText(userInfo.getAmount());
            codeText.setText(userInfo.getCode());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isActive = false;
        // refreshHandler is only created in onViewCreated, so it is null when no view was created.
        if (refreshHandler != null) {
            refreshHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        isActive = true;
        menuViewModel = new ViewModelProvider(requireActivity()).get(SaldoViewModel.class);
        // Posting through the main looper keeps the delayed icon loads on the UI thread.
        refreshHandler = new Handler(Looper.getMainLooper());
        MenuDispatcher dispatcher = new MenuDispatcher(requireActivity(), userInfo);
        menuItems = new ArrayList<>();

        // Six separate loads are followed by mutate() below, so each pair gets its own tint and
        // does not share state with the other drawables.
        Drawable shown = ResourcesCompat.getDrawable(getResources(), R.drawable.visible, null);
        Drawable hidden = ResourcesCompat.getDrawable(getResources(), R.drawable.visible_off, null);
        Drawable infoshown = ResourcesCompat.getDrawable(getResources(), R.drawable.visible, null);
        Drawable infohidden = ResourcesCompat.getDrawable(getResources(), R.drawable.visible_off, null);
        Drawable saldoshown = ResourcesCompat.getDrawable(getResources(), R.drawable.visible, null);
        Drawable saldohidden = ResourcesCompat.getDrawable(getResources(), R.drawable.visible_off, null);

        // A pair is built only when both of its drawables loaded; otherwise the fields stay null,
        // and the saldo click handler then skips the icon swap.
        if (shown != null && hidden != null) {
            int color = getResources().getColor(R.color.textsaldo);
            DrawableCompat.setTint(shown.mutate(), color);
            DrawableCompat.setTint(hidden.mutate(), color);
            eyeIconShown = new IconDrawable(shown);
            eyeIconHidden = new IconDrawable(hidden);

            eyeIconShown.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.dp15), getResources().getDimensionPixelSize(R.dimen.dp15));
            eyeIconHidden.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.dp15), getResources().getDimensionPixelSize(R.dimen.dp15));
        }

        if (infoshown != null && infohidden != null) {
            int color = getResources().getColor(R.color.textinfokodeagen);
            DrawableCompat.setTint(infoshown.mutate(), color);
            DrawableCompat.setTint(infohidden.mutate(), color);
            infoEyeIconShown = new IconDrawable(infoshown);
            infoEyeIconHidden = new IconDrawable(infohidden);

            infoEyeIconShown.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.dp15), getResources().getDimensionPixelSize(R.dimen.dp15));
            infoEyeIconHidden.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.dp15), getResources().getDimensionPixelSize(R.dimen.dp15));
        }

        if(saldoshown != null && saldohidden != null) {
            int color = getResources().getColor(R.color.saldoewallet);
            DrawableCompat.setTint(saldoshown.mutate(), color);
            DrawableCompat.setTint(saldohidden.mutate(), color);
            saldoEyeIconShown = new IconDrawable(saldoshown);
            saldoEyeIconHidden = new IconDrawable(saldohidden);

            saldoEyeIconShown.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.dp15), getResources().getDimensionPixelSize(R.dimen.dp15));
            saldoEyeIconHidden.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.dp15), getResources().getDimensionPixelSize(R.dimen.dp15));
        }

        ViewModelProvider walletOwner = new ViewModelProvider(requireActivity());
        walletModel = walletOwner.get(WalletViewModel.class);

        // Each menu view is registered twice: its click listener hands its id to MenuDispatcher,
        // and a MenuItemHolder lets updateMenuVisibility hide it. A new menu needs both.
        binding.menu179895.setOnClickListener(v -> dispatcher.dispatch("179895"));
        menuItems.add(new MenuItemHolder("179895", "", binding.menu179895));
        binding.menu179891.setOnClickListener(v -> dispatcher.dispatch("179891"));
        menuItems.add(new MenuItemHolder("179891", "", binding.menu179891));
        binding.menu179896.setOnClickListener(v -> dispatcher.dispatch("179896"));
        menuItems.add(new MenuItemHolder("179896", "", binding.menu179896));
        binding.menu143878.setOnClickListener(v -> dispatcher.dispatch("143878"));
        menuItems.add(new MenuItemHolder("143878", "", binding.menu143878));
        binding.menu143888.setOnClickListener(v -> dispatcher.dispatch("143888"));
        menuItems.add(new MenuItemHolder("143888", "", binding.menu143888));
        binding.menu143893.setOnClickListener(v -> dispatcher.dispatch("143893"));
        menuItems.add(new MenuItemHolder("143893", "", binding.menu143893));
        binding.menu143883.setOnClickListener(v -> dispatcher.dispatch("143883"));
        menuItems.add(new MenuItemHolder("143883", "", binding.menu143883));

        // Icon loads are deferred and staggered (210 ms, 240 ms) on refreshHandler, which
        // onDestroyView clears. The runnable reads requireActivity() and binding when it fires.
        refreshHandler.postDelayed(() -> {
            Resources res = requireActivity().getResources();
            Drawable drawable = ResourcesCompat.getDrawable(res, R.mipmap.saveplusiconmainmenu1750758701, requireActivity().getTheme());
            Glide.with(requireActivity()).load(drawable).into(binding.menuIconFirst); // Use activity context
        }, 210);

        binding.menu148461.setOnClickListener(v -> dispatcher.dispatch("148461"));
        menuItems.add(new MenuItemHolder("148461", "", binding.menu148461));

        refreshHandler.postDelayed(() -> {
            Resources res = requireActivity().getResources();
            Drawable drawable = ResourcesCompat.getDrawable(res, R.mipmap.saveplusiconmainmenu1750758724, requireActivity().getTheme());
            Glide.with(requireActivity()).load(drawable).into(binding.menuIconSecond); // Use activity context
        }, 240);

        binding.menu326506.setOnClickListener(v -> dispatcher.dispatch("326506"));
        menuItems.add(new MenuItemHolder("326506", "", binding.menu326506));
        binding.menu143882.setOnClickListener(v -> dispatcher.dispatch("143882"));
        menuItems.add(new MenuItemHolder("143882", "", binding.menu143882));
        binding.menu143885.setOnClickListener(v -> dispatcher.dispatch("143885"));
        menuItems.add(new MenuItemHolder("143885", "", binding.menu143885));
        binding.menu143889.setOnClickListener(v -> dispatcher.dispatch("143889"));
        menuItems.add(new MenuItemHolder("143889", "", binding.menu143889));
        binding.menu179933.setOnClickListener(v -> dispatcher.dispatch("179933"));
        menuItems.add(new MenuItemHolder("179933", "", binding.menu179933));

        binding.menu143886.setOnClickListener(v -> dispatcher.dispatch("143886"));
        menuItems.add(new MenuItemHolder("143886", "", binding.menu143886));

        binding.menu179939.setOnClickListener(v -> dispatcher.dispatch("179939"));
        menuItems.add(new MenuItemHolder("179939", "", binding.menu179939));
        binding.menu179966.setOnClickListener(v -> dispatcher.dispatch("179966"));
        menuItems.add(new MenuItemHolder("179966", "", binding.menu179966));

        binding.menu537329.setOnClickListener(v -> dispatcher.dispatch("537329"));
        menuItems.add(new MenuItemHolder("537329", "", binding.menu537329));

        // This first pass uses the "level" argument; the getNews observer repeats it with each
        // accepted profile's level.
        updateMenuVisibility(memberLevel);

        nameText = binding.nameText;
        infoText = binding.infoText;
        passwordText = binding.saldoText;
        containerLayout = binding.containerLayout;
        amountText = binding.amountText;
        codeText = binding.codeText;

        // Profiles whose name is null or empty are ignored, which leaves the panel, userInfo and
        // memberLevel unchanged.
        dataViewModel.getNews().observe(getViewLifecycleOwner(), user -> {
            if (user.getName() != null && !user.getName().isEmpty()) {
                // Cached for onResume; memberLevel is updated here so that the
                // updateMenuVisibility call at the end of this block uses the new level.
                userInfo = user;
                memberLevel = user.getLevel();
                nameText.setText(user.getName());
                infoText.setText(user.getInfo());
                passwordText.setText(user.getSaldo());
                if (user.isOptionTwo()) {
                    if (!user.getSaldo().equals("******")) {
                        passwordText.setCompoundDrawablesWithIntrinsicBounds(eyeIconShown, null, null, null);
                        passwordText.setCompoundDrawablePadding(20);
                    } else {
                        passwordText.setCompoundDrawablesWithIntrinsicBounds(eyeIconHidden, null, null, null);
                        passwordText.setCompoundDrawablePadding(20);
                    }
                } else {
                    passwordText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }

                // The listener is replaced on each accepted profile, so a click restores the text
                // and icon from that profile; with isOptionTwo it also calls
                // walletModel.clearChanges().
                passwordText.setOnClickListener(v -> {
                    passwordText.setText(user.getSaldo());
                    if(user.isOptionTwo()) {
                        walletModel.clearChanges();
                        // Guards against the icon fields staying null when their drawables failed
                        // to load in this method.
                        if (eyeIconShown != null && eyeIconHidden != null) {
                            if (!user.getSaldo().equals("******")) {
                                passwordText.setCompoundDrawablesWithIntrinsicBounds(eyeIconShown, null, null, null);
                                passwordText.setCompoundDrawablePadding(20);
                            } else {
                                passwordText.setCompoundDrawablesWithIntrinsicBounds(eyeIconHidden, null, null, null);
                                passwordText.setCompoundDrawablePadding(20);
                            }
                        }
                    } else {
                        passwordText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }
                });

                amountText.setText(user.getAmount());
                codeText.setText(user.getCode());
                updateMenuVisibility(memberLevel);
            }
        });

        binding.tukarKomisiButton.setOnClickListener(v -> {
            Intent intent = new Intent(requireActivity(), TukarKomisiActivity.class);
            startActivity(intent);
        });

        binding.tiketDepositButton.setOnClickListener(v -> {
            Intent intent = new Intent(requireActivity(), TiketDepositActivity.class);
            startActivity(intent);
        });

        binding.tukarPoinButton.setOnClickListener(v -> {
            Intent intent = new Intent(requireActivity(), TukarPoinSaldoActivity.class);
            startActivity(intent);
        });

        // The code is reset to "" before dispatch, so when LiveData redelivers its latest value,
        // e.g. to a recreated view, the empty check stops the menu from opening again.
        menuViewModel.getMenuClick().observe(getViewLifecycleOwner(), code -> {
            if (code != null && !code.isEmpty()) {
                menuViewModel.setMenuClick("");
                dispatcher.dispatch(code);
            }
        });

        // A true value cancels any pending reset and drops handler. A false value schedules
        // setAutoSlide(true) after 3000 ms, once, and further false values are ignored while
        // handler is non-null. Trace: false posts the reset; 3 s later true arrives and clears
        // handler for the next false.
        menuViewModel.getAutoSlide().observe(getViewLifecycleOwner(), loading -> {
            if (loading) {
                isActive = true;
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                    handler = null;
                }
            } else {
                isActive = false;
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(() -> menuViewModel.setAutoSlide(true), 3000);
                }
            }
        });
    }

    /**
     * Applies the same padding rules as onCreateView, but reads the orientation from the updated
     * configuration passed in.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration updatedConfig) {
        super.onConfigurationChanged(updatedConfig);
        if (updatedConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            int screenWidth = DialogHelper.getScreenWidth(requireActivity());
            if ("yes".equals(setting.bottomMenu)) {
                binding.contentLayout.setPadding(screenWidth / 4, 0, screenWidth / 4, getResources().getDimensionPixelSize(R.dimen.dp110));
            } else {
                binding.contentLayout.setPadding(screenWidth / 4, 0, screenWidth / 4, (30 * density));
            }
        } else {
            if ("yes".equals(setting.bottomMenu)) {
                binding.contentLayout.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.dp110));
            } else {
                binding.contentLayout.setPadding(0, 0, 0, (30 * density));
            }
        }
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Hides a menu view when DialogHelper.containsLevel returns true for its id and the
     * pipe-wrapped level, and shows it otherwise, so each call sets the visibility of every item
     * again. Example: level "A" is passed as "|A|"; a null level becomes "|null|" through string
     * concatenation.
     */
    private void updateMenuVisibility(String memberLevel) {
        if (!menuItems.isEmpty()) {
            for (int index = 0; index < menuItems.size(); ++index) {
                MenuItemHolder menuItem = (MenuItemHolder) menuItems.get(index);
                String menuName = "|" + memberLevel + "|";
                if (DialogHelper.containsLevel(menuItem.getId(), menuName)) {
                    menuItem.getView().setVisibility(View.GONE);
                } else {
                    menuItem.getView().setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * True only when the device is not flagged as low-RAM and its per-app memory class is at least
     * 128 MB; e.g. a class of 96 sends onCreate into the halving branch.
     */
    boolean hasEnoughMemory() {
        ActivityManager activityManager = (ActivityManager) requireActivity().getSystemService(Context.ACTIVITY_SERVICE);
        return !activityManager.isLowRamDevice() && activityManager.getMemoryClass() >= 128;
    }
}
