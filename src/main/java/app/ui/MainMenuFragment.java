/*
 * Builds the main menu screen and connects it to ViewModels scoped to the activity. newInstance
 * stores the mode, member id and level, which onCreate reads back together with screen-width
 * figures and the NewsViewModel. onCreateView sets the container padding by orientation and by
 * setting.bottomMenu, and onConfigurationChanged repeats that same rule. onViewCreated tints the
 * visibility icons and registers three tappable entries that send their code to a MenuDispatcher.
 * It also posts delayed icon loads on a main-thread handler and observes the profile, pending menu
 * commands and auto-slide state. The lifecycle callbacks keep the resumed flag and remove pending
 * handler posts.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.news.databinding.MainMenuBinding;

import com.bumptech.glide.Glide;
import com.quasarix.otoreport.library.DialogHelper;
import com.quasarix.otoreport.library.IconDrawable;
import com.quasarix.otoreport.library.MenuItemHolder;
import com.quasarix.otoreport.library.UserProfile;
import com.quasarix.otoreport.library.setting;
import com.otoreport.appsaveplus.R;

import java.util.ArrayList;

public class MainMenuFragment extends Fragment implements View.OnClickListener {
    private MainMenuBinding binding;
    private boolean resumed = false, started = false;
    private UserProfile dataModel = new UserProfile();
    private SaldoViewModel viewModel;

    private boolean showBalance = true;
    IconDrawable saldoVisibleIcon, saldoHiddenIcon, infoVisibleIcon, infoHiddenIcon, ewalletVisibleIcon, ewalletHiddenIcon;
    private String saldoText = "", infoText = "", ewalletText = "", pendingText="", extraText="", labelText="";
    private int screenWidth, density, homeMode, itemWidth;
    /**
     * handler runs the delayed icon loads. delayHandler exists only while an auto-slide re-enable
     * is pending and is set back to null once that is cancelled.
     */
    private Handler handler, delayHandler;
    /**
     * Holds the MenuItemHolder for each registered entry, filled in onViewCreated and read by
     * updateVisibility.
     */
    private ArrayList menuItems;
    private NewsViewModel userViewModel;
    /**
     * Starts as the "level" argument and is replaced whenever a profile with a non-empty member id
     * arrives.
     */
    private String level;
    String idMember = "";

    /**
     * getMemoryClass is in megabytes, so a device that is not flagged low-RAM and reports 192
     * returns true, while one reporting 96 returns false.
     */
    boolean isHighMemoryDevice() {
        ActivityManager am = (ActivityManager) requireActivity().getSystemService(Context.ACTIVITY_SERVICE);
        return !am.isLowRamDevice() && am.getMemoryClass() >= 128;
    }

    /**
     * Builds the pattern "|" + level + "|", so level "3" gives "|3|" and a null level gives
     * "|null|". Each entry whose levels match is hidden; every other entry is shown again, so
     * repeated calls stay consistent.
     */
    private void updateVisibility(String level){
        if(!menuItems.isEmpty()){
            for(int i=0;i<menuItems.size();i++) {
                MenuItemHolder menuItem = (MenuItemHolder) menuItems.get(i);
                if (DialogHelper.containsLevel(menuItem.getLevels(), "|" + level + "|")) {
                    menuItem.getView().setVisibility(View.GONE);
                }else{
                    menuItem.getView().setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * The argument keys "home", "idmem" and "level" must match the ones read back in onCreate.
     */
    public static MainMenuFragment newInstance(int mode, String idmember, String level) {
        MainMenuFragment fragment = new MainMenuFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("home", mode);
        bundle.putString("idmem", idmember);
        bundle.putString("level", level);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = MainMenuBinding.inflate(inflater,container,false);
        // The float density is truncated, so 2.75 becomes 2 and the padding of density * 30 comes
        // to 60 px instead of about 82.
        density = (int)Resources.getSystem().getDisplayMetrics().density;
        // In landscape a quarter of the display width is padded on each side, so a 1920 px display
        // leaves the middle 960 px for the menu.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            int displayWidth = DialogHelper.getScreenWidth(requireActivity());
            // With a bottom menu the bottom padding is dp110, so the last items are not covered;
            // otherwise it is a fixed 30 times the truncated density.
            if("yes".equals(setting.bottomMenu)){
                binding.menuContainer.setPadding(displayWidth/4, 0, displayWidth/4, getResources().getDimensionPixelSize(R.dimen.dp110));
            }else {
                binding.menuContainer.setPadding(displayWidth / 4, 0, displayWidth / 4, density * 30);
            }
        }else{
            if("yes".equals(setting.bottomMenu)){
                binding.menuContainer.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.dp110));
            }else {
                binding.menuContainer.setPadding(0, 0, 0, density * 30);
            }
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        resumed = false;
        // handler is only assigned in onViewCreated, so it is null when no view was created.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending icon loads read binding, so they are removed before binding is set to null;
        // otherwise a load running after this point would dereference null.
        if(binding != null){
            handler.removeCallbacksAndMessages(null);
        }
        // Drops the view references, since the fragment can outlive its view.
        binding = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        resumed = false;
    }

    /**
     * Each entry's click is handled by its own lambda in onViewCreated, so this listener method
     * has an empty body.
     */
    @Override
    public void onClick(@NonNull View v) {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        resumed = true;

        // Both ViewModels come from a provider built on requireActivity(), so they are shared with anything
        // else that uses the same owner.
        viewModel = new ViewModelProvider(requireActivity()).get(SaldoViewModel.class);
        // Posting to the main looper keeps the Glide loads and view access on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        // The dispatcher receives the UserProfile object held right now. Assigning a new profile
        // to dataModel later changes only the field, not the argument already passed here.
        MenuDispatcher dispatcher = new MenuDispatcher(requireActivity(), dataModel);
        menuItems = new ArrayList();
        Drawable saldoVisibleDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.visible, null);
        Drawable saldoHiddenDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.visible_off, null);
        Drawable infoVisibleDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.visible, null);
        Drawable infoHiddenDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.visible_off, null);
        Drawable ewalletVisibleDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.visible, null);
        Drawable ewalletHiddenDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.visible_off, null);

        // Tint drawable sesuai warna teks saldo, info dan e-wallet
        if (saldoVisibleDrawable != null && saldoHiddenDrawable != null) {
            // mutate() gives each drawable its own state, so tinting it with textsaldo does not
            // recolor other drawables loaded from the same resource. The icons are built only when
            // both drawables of a pair loaded; otherwise those fields stay null.
            DrawableCompat.setTint(saldoVisibleDrawable.mutate(), getResources().getColor(R.color.textsaldo));
            DrawableCompat.setTint(saldoHiddenDrawable.mutate(), getResources().getColor(R.color.textsaldo));

            saldoVisibleIcon = new IconDrawable(saldoVisibleDrawable);
            saldoHiddenIcon = new IconDrawable(saldoHiddenDrawable);
            // Each icon gets a square dp15 by dp15 box at the origin, which a drawable needs
            // before it can be drawn inline.
            saldoVisibleIcon.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.dp15), getResources().getDimensionPixelSize(R.dimen.dp15));
            saldoHiddenIcon.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.dp15), getResources().getDimensionPixelSize(R.dimen.dp15));
        }
        if (infoVisibleDrawable != null && infoHiddenDrawable != null) {
            DrawableCompat.setTint(infoVisibleDrawable.mutate(), getResources().getColor(R.color.textinfokodeagen));
            DrawableCompat.setTint(infoHiddenDrawable.mutate(), getResources().getColor(R.color.textinfokodeagen));

            infoVisibleIcon = new IconDrawable(infoVisibleDrawable);
            infoHiddenIcon = new IconDrawable(infoHiddenDrawable);
            infoVisibleIcon.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.dp15), getResources().getDimensionPixelSize(R.dimen.dp15));
            infoHiddenIcon.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.dp15), getResources().getDimensionPixelSize(R.dimen.dp15));
        }
        if (ewalletVisibleDrawable != null && ewalletHiddenDrawable != null) {
            DrawableCompat.setTint(ewalletVisibleDrawable.mutate(), getResources().getColor(R.color.saldoewallet));
            DrawableCompat.setTint(ewalletHiddenDrawable.mutate(), getResources().getColor(R.color.saldoewallet));

            ewalletVisibleIcon = new IconDrawable(ewalletVisibleDrawable);
            ewalletHiddenIcon = new IconDrawable(ewalletHiddenDrawable);
            ewalletVisibleIcon.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.dp15), getResources().getDimensionPixelSize(R.dimen.dp15));
            ewalletHiddenIcon.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.dp15), getResources().getDimensionPixelSize(R.dimen.dp15));
        }
        WalletViewModel walletVM = new ViewModelProvider(requireActivity()).get(WalletViewModel.class);

        LinearLayout layout_clanagen = binding.menuClanagen;
        layout_clanagen.setOnClickListener(v -> {
            dispatcher.dispatch("179946");
        });

        // The empty levels string is what updateVisibility tests against the "|level|" pattern for
        // this entry.
        menuItems.add(new MenuItemHolder("179946", "", layout_clanagen));

        // Icon loads are posted on handler after 30 ms and 60 ms. They run after this method
        // returns, in staggered order, unless onDestroyView clears them first.
        handler.postDelayed(() -> {
            Drawable drawable = ResourcesCompat.getDrawable(
                    requireActivity().getResources(),
                    R.mipmap.saveplusiconmainmenu1750759949,
                    requireActivity().getTheme()
            );
            // Runs 30 ms after onViewCreated returns; requireActivity() throws if the fragment has
            // detached by then, which the handler cleanup in onDestroyView prevents for normal
            // teardown.
            Glide.with(requireActivity()).load(drawable).into(binding.iconClanagen);
        }, 30);

        // Layout chatagen
        LinearLayout layout_chatagen = binding.menuChatagen;
        layout_chatagen.setOnClickListener(v -> {
            dispatcher.dispatch("473050");
        });

        menuItems.add(new MenuItemHolder("473050", "", layout_chatagen));

        handler.postDelayed(() -> {
            Drawable drawable = ResourcesCompat.getDrawable(
                    requireActivity().getResources(),
                    R.mipmap.saveplusiconmainmenu1750759750,
                    requireActivity().getTheme()
            );
            Glide.with(requireActivity()).load(drawable).into(binding.iconChatagen);
        }, 60);

        LinearLayout layout_vegas = binding.menuVegas;
        layout_vegas.setOnClickListener(v -> {
            dispatcher.dispatch("179947");
        });

        menuItems.add(new MenuItemHolder("179947", "", layout_vegas));


        // First pass uses the level from the arguments, before any profile has been observed.
        updateVisibility(level);

        // A profile with a null or empty member id is ignored, so an empty placeholder value
        // cannot overwrite the level from the arguments.
        userViewModel.getBanner().observe(getViewLifecycleOwner(), profile -> {
            if (profile.getMemberId() != null && !profile.getMemberId().isEmpty()) {
                dataModel = profile;
                level = dataModel.getLevel();
                updateVisibility(level);
            }
        });

        // Resetting the value to "" before dispatching means a LiveData redelivery to a new view
        // observer sees an empty command, which the guard skips, instead of running the same
        // command twice.
        viewModel.getMenuClick().observe(getViewLifecycleOwner(), command -> {
            if (command != null && !command.isEmpty()) {
                viewModel.setMenuClick("");
                dispatcher.dispatch(command);
            }
        });

        // The value is unboxed by if (active), so it must never be null. A false value creates
        // delayHandler only when none exists, so false at 0 s and again at 1 s still re-enables
        // once, at 3 s. A later true removes and nulls that handler.
        viewModel.getAutoSlide().observe(getViewLifecycleOwner(), active -> {
            if (active) {
                resumed = true;
                if (delayHandler != null) {
                    delayHandler.removeCallbacksAndMessages(null);
                    delayHandler = null;
                }
            } else {
                resumed = false;
                if (delayHandler == null) {
                    delayHandler = new Handler(Looper.getMainLooper());
                    // Writing true back triggers this observer again, and the true branch then
                    // clears delayHandler.
                    delayHandler.postDelayed(() -> {
                        viewModel.setAutoSlide(true);
                    }, 3000);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the arguments set by newInstance; without them getArguments() is null and this
        // line throws.
        homeMode = getArguments().getInt("home");
        idMember = getArguments().getString("idmem");
        level = getArguments().getString("level");
        screenWidth = DialogHelper.getScreenWidth(requireActivity());
        // On a 1080 px screen a high-memory device gets itemWidth 540. Any other device halves
        // screenWidth to 540 and gets itemWidth 270.
        if(isHighMemoryDevice()){
            itemWidth = screenWidth/2;
        }else{
            screenWidth = screenWidth/2;
            itemWidth = screenWidth/2;
        }
        // Obtained here because onViewCreated observes it and runs after onCreate.
        userViewModel = new ViewModelProvider(requireActivity()).get(NewsViewModel.class);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Android calls this only when the activity handles configuration changes itself;
        // otherwise the view is rebuilt and onCreateView applies the padding instead.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            int displayWidth = DialogHelper.getScreenWidth(requireActivity());
            if("yes".equals(setting.bottomMenu)){
                binding.menuContainer.setPadding(displayWidth/4, 0, displayWidth/4, getResources().getDimensionPixelSize(R.dimen.dp110));
            }else {
                binding.menuContainer.setPadding(displayWidth / 4, 0, displayWidth / 4, density * 30);
            }
        }else{
            if("yes".equals(setting.bottomMenu)){
                binding.menuContainer.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.dp110));
            }else {
                binding.menuContainer.setPadding(0, 0, 0, density * 30);
            }
        }
    }
}
