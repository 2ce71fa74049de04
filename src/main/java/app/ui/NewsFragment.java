/*
 * Shows a news list in a RecyclerView and fetches it once a member profile with an id arrives.
 * onCreate reads the arguments and takes the NewsViewModel shared by the host activity, and
 * onCreateView inflates the binding. onViewCreated then makes a new item list, pads the list for
 * orientation and bottom menu, and observes the view model's main profile. The first profile with
 * a member id fills a flash-news banner and triggers requestData, which encrypts identifiers and
 * configured codes and sends them through Api.request. NewsCallback then writes the rows, adapter
 * and counters back into this fragment's package-private fields.
 */
package app.ui;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import app.news.databinding.NewsFragmentBinding;

import com.quasarix.otoreport.library.AppConfig;
import com.quasarix.otoreport.library.DialogHelper;
import com.quasarix.otoreport.library.CipherHelper;
import com.quasarix.otoreport.library.ConfigLoader;
import com.quasarix.otoreport.library.UserProfile;
import com.quasarix.otoreport.library.setting;
import com.quasarix.otoreport.network.Api;
import com.otoreport.appsaveplus.R;

import java.util.ArrayList;
import java.util.HashMap;

public class NewsFragment extends Fragment implements View.OnClickListener {
    private NewsFragmentBinding binding;

    private int home;
    private String memberId = "";
    private String memberRank = "";
    private String template = "";
    private String balance = "";

    private String eWallet = "";
    private String commission = "",points = "";

    private TextView titleView;
    private UserProfile profile = new UserProfile();
    private NewsViewModel newsViewModel;
    /**
     * Set after the first request and never reset in this class, so later profile updates and
     * recreated views send no further request.
     */
    private boolean dataLoaded = false;
    private String memberName = "",memberEmail = "",memberCode = "",memberLevel = "",memberAddress = "",memberBank = "",idMem = "";
    /**
     * recyclerView, adapter, totalItems, shownItems and items are package-private because
     * NewsCallback reads and replaces them; shownItems starts at 0.
     */
    RecyclerView recyclerView;
    NewsListAdapter adapter;
    int totalItems, shownItems;
    ArrayList items;

    /**
     * Screen density is cast to int: a density of 2.75 becomes 2, so 30 * density gives 60 px
     * rather than 82.5.
     */
    private int density;

    final void requestData() {
        // regID falls back to an empty string when it was never stored in the default preferences.
        String regId = PreferenceManager.getDefaultSharedPreferences(requireActivity()).getString("regID", "");
        AppConfig config = ConfigLoader.load(this.requireActivity());
        String newsCode = config.first;
        String promoCode = config.second;
        String bannerCode = config.third;
        String videoCode = config.fourth;

        HashMap<String, String> params = new HashMap<>();
        CipherHelper cipher = new CipherHelper();
        // These defaults survive a failure: if any encrypt or encode call throws, later values
        // keep these defaults (empty, or the plain "nws"), and codes not yet reached stay
        // unencrypted.
        String memberIdEnc = "", memberIdSigned = "", categoryEnc = "nws", regIdEnc = "";
        try {

            memberIdEnc = CipherHelper.encode(cipher.encrypt(memberId, ""));
            // memberIdSigned and categoryEnc pass regId as the second argument to encrypt, unlike
            // the other values.
            memberIdSigned = CipherHelper.encode(cipher.encrypt(memberId, regId));
            regIdEnc = CipherHelper.encode(cipher.encrypt(regId, ""));
            categoryEnc = CipherHelper.encode(cipher.encrypt("nws", regId));
            // Null or empty codes are sent unchanged.
            if (newsCode != null && !newsCode.isEmpty()) {
                newsCode = CipherHelper.encode(cipher.encrypt(newsCode, ""));
            }
            if (promoCode != null && !promoCode.isEmpty()) {
                promoCode = CipherHelper.encode(cipher.encrypt(promoCode, ""));
            }
            if (bannerCode != null && !bannerCode.isEmpty()) {
                bannerCode = CipherHelper.encode(cipher.encrypt(bannerCode, ""));
            }
            if (videoCode != null && !videoCode.isEmpty()) {
                videoCode = CipherHelper.encode(cipher.encrypt(videoCode, ""));
            }

        } catch (Exception ex) {
            Log.e("exxx", "Gagal error", ex);
        }

        params.put("G0001", "H1001");
        params.put("1001", memberIdEnc);
        params.put("1011", memberIdSigned);
        params.put("1101", categoryEnc);
        params.put("1110","");
        params.put("0010", "");
        params.put("0110", "");
        params.put("0100", "");
        params.put("1111", regIdEnc);
        params.put("2020", newsCode);
        params.put("2121", promoCode);
        params.put("2222", bannerCode);
        params.put("1212", videoCode);
        // Sends request type 1; the reply is handled by a new NewsCallback bound to this fragment.
        Api.request(this,1, params, new NewsCallback(this));

    }

    /**
     * The "level" argument is stored, but onCreate reads only "home" and "idmem".
     */
    public static NewsFragment newInstance(int home ,String idmem,String lvl) {
        NewsFragment news = new NewsFragment();
        Bundle args = new Bundle();
        args.putInt("home", home);
        args.putString("idmem",idmem);
        args.putString("level",lvl);
        news.setArguments(args);
        return news;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        // The binding is kept so that onViewCreated can reach newsList.
        binding = NewsFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();

    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {



        // Creates a fresh list for each created view; NewsCallback swaps in its own list when the
        // total is 10 or fewer.
        items = new ArrayList();
        recyclerView = binding.newsList;
        titleView = view.findViewById(R.id.flashnews);
        density = (int) Resources.getSystem().getDisplayMetrics().density;
        // Landscape pads a quarter of the screen width on each side: on a 2000 px screen that is
        // 500 px per side, leaving 1000 px for the list.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            int screenWidth = DialogHelper.getScreenWidth(requireActivity());
            if ("yes".equals(setting.bottomMenu)) {
                recyclerView.setPadding(screenWidth / 4, 0, screenWidth / 4, getResources().getDimensionPixelSize(R.dimen.dp110));
            } else {
                recyclerView.setPadding(screenWidth / 4, 0, screenWidth / 4, density * 30);
            }
        } else {
            // Portrait with no bottom menu gets zero padding on every side.
            if ("yes".equals(setting.bottomMenu)) {
                recyclerView.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.dp110));
            } else {
                recyclerView.setPadding(0, 0, 0, 0);
            }
        }
        // The view model starts every holder with a freshly constructed UserProfile, so the
        // observer fires at once; the member-id check skips that profile while its id is null or
        // empty.
        newsViewModel.getMain().observe(getViewLifecycleOwner(), userProfile -> {
            if (userProfile.getMemberId() != null && !userProfile.getMemberId().isEmpty()) {
                profile = userProfile;
                memberId = profile.getMemberId();
                memberRank = profile.getLevel();
                // String.replace throws NullPointerException if any getter below returns null.
                // "[saldo]" and "[saldoewallet]" both take getBalance. The numbered wallet tokens
                // have their digit before "]", so "[saldoewallet]" does not match them.
                if (titleView != null && !profile.getFlashNews().isEmpty()) {
                    template = userProfile.getFlashNews();

                    template = template.replace("[idmember]", userProfile.getMemberId());
                    template = template.replace("[saldo]", userProfile.getBalance());
                    template = template.replace("[saldoewallet]", userProfile.getBalance());
                    template = template.replace("[saldoewallet2]", userProfile.getEwallet2Balance());
                    template = template.replace("[saldoewallet3]", userProfile.getEwallet3Balance());
                    template = template.replace("[saldoewallet4]", userProfile.getEwallet4Balance());
                    template = template.replace("[saldoewallet5]", userProfile.getEwallet5Balance());
                    template = template.replace("[komisi]", userProfile.getCommission());
                    template = template.replace("[poin]", userProfile.getPoints());
                    template = template.replace("[nama]",userProfile.getName());

                    titleView.setText(template);
                    titleView.setSelected(true);
                }
                // memberId must be set above first, since requestData encrypts it.
                if (!dataLoaded) {
                    requestData();
                    dataLoaded = true;
                }
            }
        });

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Reapplies the padding after rotation. The bottom padding leaves room for the bottom menu when
     * setting.bottomMenu is "yes", and is 30 dp otherwise.
     */
    @Override
    public void onConfigurationChanged(@NonNull android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // recyclerView is null until onViewCreated has run.
        if (recyclerView != null) {
            int bottom = "yes".equals(setting.bottomMenu) ? getResources().getDimensionPixelSize(R.dimen.dp110) : density * 30;
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                int screenWidth = DialogHelper.getScreenWidth(this.requireActivity());
                recyclerView.setPadding(screenWidth / 4, 0, screenWidth / 4, bottom);
            } else {
                recyclerView.setPadding(0, 0, 0, bottom);

            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when the fragment was built without newInstance, which makes this
        // line throw NullPointerException.
        home = getArguments().getInt("home");
        idMem = getArguments().getString("idmem");
        FragmentActivity activity = requireActivity();
        // Scoping the provider to the activity shares one NewsViewModel with other code using the
        // same activity, so their setMain calls reach the observer in onViewCreated.
        ViewModelProvider viewModelProvider = new ViewModelProvider(activity);


        newsViewModel = viewModelProvider.get(NewsViewModel.class);

    }

}
