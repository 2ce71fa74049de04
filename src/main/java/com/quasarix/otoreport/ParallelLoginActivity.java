/*
 * Screen that lists the devices signed in to the user's account, with a button to add one and a
 * per-row confirmation that signs a device out. It waits until the view model delivers a profile
 * with a member id, then calls loadDevices, whose LoginResponseHandler fills the adapter and the
 * info texts. Signing out goes through LogoutResponseHandler, which calls loadDevices again, and
 * the refresh menu item also reloads. The package-private fields are shared state that both
 * handlers write.
 */
package com.quasarix.otoreport;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.EdgeToEdge;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.WindowCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quasarix.otoreport.library.GlobalVariables;
import com.quasarix.otoreport.library.UserProfile;
import com.quasarix.otoreport.library.setting;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.otoreport.appsaveplus.R;

import app.ui.WalletViewModel;

import app.report.request.ProductRequests;

import base.BaseActivity;
import model.DeviceItem;

public class ParallelLoginActivity extends BaseActivity {

    private GlobalVariables globalVars;
    WalletViewModel viewModel;
    /**
     * Replaced by every profile that the observer receives. Its member id goes out with both the
     * list request and the sign-out request.
     */
    private UserProfile deviceData = new UserProfile();
    private setting settings;
    TextView emptyText;
    TextView pageInfoText;
    MaterialCardView infoCard;
    TextView cardTitleText;
    TextView cardDescText;
    private RecyclerView deviceList;
    DeviceAdapter deviceAdapter;
    /**
     * Guards the automatic first load, so profile updates that arrive after the first one with a
     * member id do not send further list requests.
     */
    boolean loaded = false;

    /**
     * Filled from the reply's "1011" object. Until that reply arrives they stay empty, and the
     * add-device button passes them on empty.
     */
    String pageInfo = "";
    String cardTitle = "";
    String cardDesc = "";
    String step1Title = "";
    String step1Desc = "";
    String step2Title = "";
    String step2Desc = "";
    String step3Title = "";
    String step3Desc = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        int ver = Build.VERSION.SDK_INT;

        // Edge-to-edge is turned on only from API 35, and before super.onCreate.
        if (ver >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            EdgeToEdge.enable(this);
        }

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_paired_devices);

        final Window window = getWindow();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The cast needs the application object to be a GlobalVariables, or a ClassCastException
        // is thrown.
        globalVars = ((GlobalVariables) getApplicationContext());
        globalVars.setCurrentActivity(this);
        settings = new setting(this);

        toolbar.setNavigationIcon(R.mipmap.ic_home_white);
        // Starts MainActivity without finishing this screen.
        toolbar.setNavigationOnClickListener(v -> {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
        });

        emptyText = findViewById(R.id.txtnodata);
        pageInfoText = findViewById(R.id.txtPLinfohalaman);
        infoCard = findViewById(R.id.cardview);
        cardTitleText  = findViewById(R.id.txtPLtitlecardinfo);
        cardDescText  = findViewById(R.id.txtPLdesccardinfo);

        deviceList = findViewById(R.id.recyclerView);

        deviceList.setLayoutManager(new LinearLayoutManager(this));

        // Tapping a row opens the sign-out confirmation for that device.
        deviceAdapter = new DeviceAdapter(device -> {
            showLogoutDialog(device);
        });

        deviceList.setAdapter(deviceAdapter);

        MaterialButton btnadddevice = findViewById(R.id.btnAddDevice);

        // The extras carry the step texts as they are at the moment of the click.
        btnadddevice.setOnClickListener(v -> {
            Intent intent = new Intent(getApplicationContext(), ParalelLoginAddDevice.class);
            intent.putExtra("titlestep1",step1Title);
            intent.putExtra("descstep1",step1Desc);
            intent.putExtra("titlestep2",step2Title);
            intent.putExtra("descstep2",step2Desc);
            intent.putExtra("titlestep3",step3Title);
            intent.putExtra("descstep3",step3Desc);
            startActivity(intent);
        });


        viewModel = new ViewModelProvider(this).get(WalletViewModel.class);


        //mengambil data dari viewmodel dengan observer
        viewModel.getUserInfoLive().observe(this, userProfile -> {
            deviceData = userProfile;

            // Runs once, on the first profile that has a non-empty member id.
            if (!userProfile.getMemberId().isEmpty()&& !loaded ){
                loadDevices();
                invalidateOptionsMenu();
                loaded = true;
            }
        });

        // The handlers' error dialogs also go back through this dispatcher, so they pass through
        // this callback and set the back-pressed flag too.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    // Aksi saat tombol back ditekan
                    setEnabled(false);                // matikan agar proses back bawaan berjalan
                    ParallelLoginActivity.this.getOnBackPressedDispatcher().onBackPressed();    // kembali ke activity/fragment sebelumnya
                    setEnabled(true);                 // nyalakan lagi untuk kondisi berikutnya
                    // The flag is set only after the default back handling has run.
                    globalVars.setBackPressed(true);
                }
            };
            getOnBackPressedDispatcher().addCallback(this, callback);

        final LinearLayout layout = findViewById(R.id.layoututama);
        // Insets are handled only from API 35 and only when the root layout exists.
        if (ver >= Build.VERSION_CODES.VANILLA_ICE_CREAM && layout != null) {
            WindowCompat.setDecorFitsSystemWindows(window,false);
            ViewCompat.setOnApplyWindowInsetsListener(layout, (v, insets) -> {
                Insets systemBars = insets.getInsets(
                        WindowInsetsCompat.Type.systemBars()
                                | WindowInsetsCompat.Type.displayCutout());

                // In landscape the layout and toolbar get the larger of systemBars.left and
                // systemBars.right on both horizontal sides, so 0 and 48 give 48 on each side. The
                // layout's bottom takes systemBars.bottom and the top stays 0.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    int h = Math.max(systemBars.left, systemBars.right);
                    v.setPadding(h, 0, h, systemBars.bottom);
                    toolbar.setPadding(h, 0, h, 0);
                } else {
                    v.setPadding(0, 0, 0, systemBars.bottom);
                    toolbar.setPadding(0, 0, 0, 0);
                }

                // CONSUMED keeps these insets from reaching the child views, so only the padding
                // set here applies.
                return WindowInsetsCompat.CONSUMED;
            });

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu){ getMenuInflater().inflate(R.menu.menurefresh, menu); return true; }



    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        int id = item.getItemId();
        // Refresh ignores the loaded flag and sends a new request with whatever member id
        // deviceData holds.
        if (id == R.id.refresh){
            loadDevices();
            return true;
        }
        return super.onOptionsItemSelected(item);

    }

    private void showLogoutDialog(DeviceItem device){
        // Confirming sends the member id and device.id with a new LogoutResponseHandler, while
        // "Batal" has a null listener and just closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle(getApplicationContext().getString(R.string.logoutkanperangkat))
                .setMessage(getApplicationContext().getString(R.string.logoutkan)+" "+device.name+"?")
                .setPositiveButton(getApplicationContext().getString(R.string.logoutkan), (dialog, which) -> ProductRequests.sendProductCancel(this, deviceData.getMemberId(), device.id, new LogoutResponseHandler(this)))
                .setNegativeButton("Batal", null)
                .show();
    }

    final void loadDevices() {

        // Each call creates a new LoginResponseHandler and reads the member id at the time of the
        // call.
        ProductRequests.sendProductBalance(this, deviceData.getMemberId(), new LoginResponseHandler(this));



    }

}
