/*
 * Lists schedule records fetched page by page and lets the user add, edit, delete, activate and
 * deactivate them. The first page is requested only after the view model delivers user info with a
 * member id. loadJadwal sends the request, and LoadJadwalCallback passes a usable response to
 * onSuccess, which fills the items list behind the ScheduleAdapter and wires the row listeners.
 * showEditDialog copies one record into activity fields that the dialog's pickers, spinners and
 * radio group then change, and submitSchedule sends those fields. The three callback classes reach
 * back into viewModel, dialog, self and loadJadwal, so those members are shared with them.
 */
package com.quasarix.otoreport;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.app.TimePickerDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;
import app.report.request.ListRequest;
import app.report.request.ScheduleSubmitter;
import app.ui.MenuDispatcher;
import app.ui.ResponseCallback;
import app.ui.ScheduleAdapter;
import app.ui.WalletViewModel;

import com.quasarix.otoreport.library.AppLockScreen;
import com.quasarix.otoreport.library.DialogHelper;
import com.quasarix.otoreport.library.GlobalVariables;
import com.quasarix.otoreport.library.MenuItemHolder;
import com.quasarix.otoreport.library.UserProfile;
import com.quasarix.otoreport.library.setting;
import com.quasarix.otoreport.network.Api;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.otoreport.appsaveplus.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ResponseCallback so a list response can be routed back through the self field.
 * Implements OnItemSelectedListener so the weekday and day-of-month spinners in the edit dialog
 * report their picks here.
 */
public class JadwalTrxActivity extends BaseActivity implements ResponseCallback, AdapterView.OnItemSelectedListener {

    GlobalVariables globalVariables;
    private Toolbar toolbar;
    WalletViewModel viewModel;
    private Window window;
    /**
     * Starts as an empty profile and is replaced by each user-info emission from the view model.
     * Member id and auth token for every request are read from it at send time.
     */
    private UserProfile session = new UserProfile();
    /**
     * Holds the "0110" value of the latest list response with rows, and is reset to 0 when a
     * response has none. It decides whether a response replaces or extends the list, and it is the
     * offset for the next page.
     */
    private int totalRecords = 0;
    /**
     * Set to totalRecords when the show-more row is tapped. The row is only removed while this
     * still differs from totalRecords.
     */
    private int loadedRecords = 0;
    /**
     * Becomes "main" when the intent's "back" extra is "main". The back handler then opens
     * MainActivity instead of running the default back behaviour.
     */
    private String backTarget = "";
    private ScheduleAdapter listAdapter;
    private ListView listView;
    private SearchableInfo searchableInfo;
    /**
     * Holds the last non-empty query given to searchJadwal. The search close button reloads the
     * unfiltered list only when this is non-empty.
     */
    private String searchQuery = "";
    /**
     * Raw list of HashMap rows shared with the ScheduleAdapter. onSuccess either replaces it
     * together with a new adapter or appends to it, and the row click handlers index into it by
     * position.
     */
    private ArrayList items;
    private MenuDispatcher menuHandler;
    private BottomSheetBehavior bottomSheet;
    private SimpleDateFormat dateFormat;
    private SimpleDateFormat timeFormat;
    private SimpleDateFormat dateTimeFormat;
    private DatePickerDialog.OnDateSetListener dateSetListener;
    private ArrayAdapter dayAdapter;
    private ArrayAdapter dateAdapter;
    private FrequencyAdapter frequencyAdapter;
    /**
     * Guards the observer so that user-info updates after the first one with a member id don't
     * start another initial load.
     */
    private boolean initialLoadDone = false;
    /**
     * Set to this in onCreate; LoadJadwalCallback calls onSuccess through it.
     */
    ResponseCallback self = null;
    private final ArrayList frequencies = new ArrayList<>();
    /**
     * "1" for a one-time schedule and "2" for a repeating one, as set by the radio group. In edit
     * mode it takes the record's "jenis" value instead.
     */
    private String scheduleType = "1";
    private String dateText = "";
    /**
     * Frequency code "1" to "4", one more than the selected index in the frequency list.
     */
    private String frequency = "2";
    private String timeText = "";
    /**
     * Weekday as "1" to "7", one more than the weekday spinner's index.
     */
    private String dayOfWeek = "";
    /**
     * Day of month as "1" to "28", one more than the date spinner's index.
     */
    private String dayOfMonth = "";
    /**
     * "B" when the dialog adds a new schedule and "E" when it edits an existing one;
     * submitSchedule sends it as-is.
     */
    private String mode = "";
    /**
     * Id of the record being edited, deleted or toggled; empty for a new schedule.
     */
    private String selectedId = "";
    /**
     * Taken once at construction and moved only by the date picker. The edit dialog's default date
     * and time, and the picker's starting date, are read from it.
     */
    private Calendar calendar=Calendar.getInstance();
    /**
     * Mirrors whether the bottom sheet is expanded and is updated by the sheet's state callback.
     * The touch listener and the back handler use it to close the sheet first.
     */
    private boolean sheetExpanded = false;
    /**
     * The single edit dialog. showEditDialog dismisses any earlier one, and the submit and action
     * callbacks dismiss it after a successful response.
     */
    AlertDialog dialog;
    private String cachedToken = "";
    /* record being edited / added */
    private String productCode = "";
    private String destination = "";
    private String endUser = "";
    private String qty = "";
    private String descNote = "";
    private String qtyTitle = "";
    private String endUserTitle = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Edge-to-edge is turned on before super.onCreate, and only on API 35 and higher. The
        // insets listener at the end of onCreate supplies the padding this then needs.
        if (Build.VERSION.SDK_INT >= 35) {
            EdgeToEdge.enable(this);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jadwal_transaksi);

        this.window = this.getWindow();

        this.toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);

        // The searchable info is looked up off the main thread. onCreateOptionsMenu fetches it
        // directly if this field is still null when the menu is built.
        new Thread(() -> {
            SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);
            searchableInfo = searchManager.getSearchableInfo(getComponentName());
        }).start();

        // The application object is the app's GlobalVariables. Registering this activity here is
        // repeated in onResume.
        this.globalVariables = (GlobalVariables) getApplicationContext();
        globalVariables.setCurrentActivity(this);

        this.toolbar.setNavigationIcon(R.mipmap.ic_home_white);

        // The toolbar's navigation icon sets the back-to-main flag and starts MainActivity rather
        // than finishing this screen.
        toolbar.setNavigationOnClickListener(v -> {
            globalVariables.setBackToMain(true);
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
        });

        this.listView = findViewById(R.id.list);

        // Handle intent extras
        Intent intent = getIntent();
        if (intent.getStringExtra("back") != null && "main".equals(intent.getStringExtra("back"))) {
            this.backTarget = "main";
        }

        // A search intent carries its query in SearchManager.QUERY. The observer below reads that
        // query instead of loading the unfiltered first page.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            this.initialLoadDone = false;
        }

        // The view model supplies the user info that gates loading, and the response callbacks
        // also write to it.
        viewModel = new ViewModelProvider(this).get(WalletViewModel.class);

        // Load data once user info arrives
        viewModel.getUserInfoLive().observe(this, userInfo -> {
            session = userInfo;
            // An empty member id means there is no usable user yet, so nothing loads until an
            // emission carries one.
            if (!session.getMemberId().isEmpty()) {
                cachedToken = session.getLevel();

                // Only the first emission with a member id triggers a request. It runs a search
                // when the intent was ACTION_SEARCH with a non-null query; otherwise it loads the
                // page at offset "0" with no filters.
                if (!initialLoadDone) {
                    initialLoadDone = true;
                    if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
                        String query = intent.getStringExtra(SearchManager.QUERY);
                        if (query != null) searchJadwal(query);
                    } else {
                        loadJadwal("0", "", "", "");
                    }
                }
            }
        });

        // Menu shortcuts, each opening its menu id
        menuHandler = new MenuDispatcher(this, session, "1");
        // Each shortcut below is a layout whose click passes its own id to menuHandler.dispatch.
        // The layout is paired in a MenuItemHolder with a restriction string, which the visibility
        // loop that follows reads.
        ArrayList<MenuItemHolder> menuItemHolders = new ArrayList<>();

        LinearLayout menu_245592 = findViewById(R.id.menu245592);
        menu_245592.setOnClickListener(v -> {
            menuHandler.dispatch("245592");
        });
        menuItemHolders.add(new MenuItemHolder("245592", "", menu_245592));

        LinearLayout menu_384643 = findViewById(R.id.menu384643);
        menu_384643.setOnClickListener(v -> {
            menuHandler.dispatch("384643");
        });
        menuItemHolders.add(new MenuItemHolder("384643", "", menu_384643));

        LinearLayout menu_245104 = findViewById(R.id.menu245104);
        menu_245104.setOnClickListener(v -> {
            menuHandler.dispatch("245104");
        });
        menuItemHolders.add(new MenuItemHolder("245104", "", menu_245104));

        LinearLayout menu_245105 = findViewById(R.id.menu245105);
        menu_245105.setOnClickListener(v -> {
            menuHandler.dispatch("245105");
        });
        menuItemHolders.add(new MenuItemHolder("245105", "", menu_245105));

        LinearLayout menu_260306 = findViewById(R.id.menu260306);
        menu_260306.setOnClickListener(v -> {
            menuHandler.dispatch("260306");
        });
        menuItemHolders.add(new MenuItemHolder("260306", "", menu_260306));

        LinearLayout menu_143866 = findViewById(R.id.menu143866);
        menu_143866.setOnClickListener(v -> {
            menuHandler.dispatch("143866");
        });
        menuItemHolders.add(new MenuItemHolder("143866", "", menu_143866));

        LinearLayout menu_143867 = findViewById(R.id.menu143867);
        menu_143867.setOnClickListener(v -> {
            menuHandler.dispatch("143867");
        });
        menuItemHolders.add(new MenuItemHolder("143867", "", menu_143867));

        LinearLayout menu_526504 = findViewById(R.id.menu526504);
        menu_526504.setOnClickListener(v -> {
            menuHandler.dispatch("526504");
        });
        menuItemHolders.add(new MenuItemHolder("526504", "", menu_526504));

        LinearLayout menu_143868 = findViewById(R.id.menu143868);
        menu_143868.setOnClickListener(v -> {
            menuHandler.dispatch("143868");
        });
        menuItemHolders.add(new MenuItemHolder("143868", "", menu_143868));

        LinearLayout menu_351478 = findViewById(R.id.menu351478);
        menu_351478.setOnClickListener(v -> {
            menuHandler.dispatch("351478");
        });
        menuItemHolders.add(new MenuItemHolder("351478", "", menu_351478));

        LinearLayout menu_526505 = findViewById(R.id.menu526505);
        menu_526505.setOnClickListener(v -> {
            menuHandler.dispatch("526505");
        });
        // One of the holders with a non-empty restriction string, "|D|", written in the same
        // pipe-wrapped form as the level built in the visibility loop.
        menuItemHolders.add(new MenuItemHolder("526505","|D|", menu_526505));

        LinearLayout menu_144906 = findViewById(R.id.menu144906);
        menu_144906.setOnClickListener(v -> {
            menuHandler.dispatch("144906");
        });
        menuItemHolders.add(new MenuItemHolder("144906", "", menu_144906));

        LinearLayout menu_166872 = findViewById(R.id.menu166872);
        menu_166872.setOnClickListener(v -> {
            menuHandler.dispatch("166872");
        });
        menuItemHolders.add(new MenuItemHolder("166872", "", menu_166872));

        LinearLayout menu_526507 = findViewById(R.id.menu526507);
        menu_526507.setOnClickListener(v -> {
            menuHandler.dispatch("526507");
        });
        menuItemHolders.add(new MenuItemHolder("526507", "", menu_526507));

        LinearLayout menu_389732 = findViewById(R.id.menu389732);
        menu_389732.setOnClickListener(v -> {
            menuHandler.dispatch("389732");
        });
        menuItemHolders.add(new MenuItemHolder("389732", "", menu_389732));

        LinearLayout menu_389893 = findViewById(R.id.menu389893);
        menu_389893.setOnClickListener(v -> {
            menuHandler.dispatch("389893");
        });
        menuItemHolders.add(new MenuItemHolder("389893", "", menu_389893));

        LinearLayout menu_244239 = findViewById(R.id.menu244239);
        menu_244239.setOnClickListener(v -> {
            menuHandler.dispatch("244239");
        });
        menuItemHolders.add(new MenuItemHolder("244239", "", menu_244239));

        LinearLayout menu_390557 = findViewById(R.id.menu390557);
        menu_390557.setOnClickListener(v -> {
            menuHandler.dispatch("390557");
        });
        menuItemHolders.add(new MenuItemHolder("390557", "", menu_390557));

        LinearLayout menu_143869 = findViewById(R.id.menu143869);
        menu_143869.setOnClickListener(v -> {
            menuHandler.dispatch("143869");
        });
        menuItemHolders.add(new MenuItemHolder("143869", "", menu_143869));

        LinearLayout menu_473042 = findViewById(R.id.menu473042);
        menu_473042.setOnClickListener(v -> {
            menuHandler.dispatch("473042");
        });
        menuItemHolders.add(new MenuItemHolder("473042", "", menu_473042));

        LinearLayout menu_143873 = findViewById(R.id.menu143873);
        menu_143873.setOnClickListener(v -> {
            menuHandler.dispatch("143873");
        });
        menuItemHolders.add(new MenuItemHolder("143873", "", menu_143873));

        LinearLayout menu_166873 = findViewById(R.id.menu166873);
        menu_166873.setOnClickListener(v -> {
            menuHandler.dispatch("166873");
        });
        menuItemHolders.add(new MenuItemHolder("166873", "|D|",  menu_166873));

        LinearLayout menu_143872 = findViewById(R.id.menu143872);
        menu_143872.setOnClickListener(v -> {
            menuHandler.dispatch("143872");
        });
        menuItemHolders.add(new MenuItemHolder("143872", "",  menu_143872));

        LinearLayout menu_166874 = findViewById(R.id.menu166874);
        menu_166874.setOnClickListener(v -> {
            menuHandler.dispatch("166874");
        });
        menuItemHolders.add(new MenuItemHolder("166874", "", menu_166874));

        LinearLayout menu_143871 = findViewById(R.id.menu143871);
        menu_143871.setOnClickListener(v -> {
            menuHandler.dispatch("143871");
        });
        menuItemHolders.add(new MenuItemHolder("143871", "", menu_143871));

        LinearLayout menu_144908 = findViewById(R.id.menu144908);
        menu_144908.setOnClickListener(v -> {
            menuHandler.dispatch("144908");
        });
        menuItemHolders.add(new MenuItemHolder("144908", "", menu_144908));

        LinearLayout menu_144909 = findViewById(R.id.menu144909);
        menu_144909.setOnClickListener(v -> {
            menuHandler.dispatch("144909");
        });
        menuItemHolders.add(new MenuItemHolder("144909", "", menu_144909));

        LinearLayout menu_474971 = findViewById(R.id.menu474971);
        menu_474971.setOnClickListener(v -> {
            menuHandler.dispatch("474971");
        });
        menuItemHolders.add(new MenuItemHolder("474971", "", menu_474971));

        LinearLayout menu_144910 = findViewById(R.id.menu144910);
        menu_144910.setOnClickListener(v -> {
            menuHandler.dispatch("144910");
        });
        menuItemHolders.add(new MenuItemHolder("144910", "", menu_144910));

        LinearLayout menu_144912 = findViewById(R.id.menu144912);
        menu_144912.setOnClickListener(v -> {
            menuHandler.dispatch("144912");
        });
        menuItemHolders.add(new MenuItemHolder("144912", "", menu_144912));

        LinearLayout menu_153776 = findViewById(R.id.menu153776);
        menu_153776.setOnClickListener(v -> {
            menuHandler.dispatch("153776");
        });
        menuItemHolders.add(new MenuItemHolder("153776", "", menu_153776));

        LinearLayout menu_144911 = findViewById(R.id.menu144911);
        menu_144911.setOnClickListener(v -> {
            menuHandler.dispatch("144911");
        });
        menuItemHolders.add(new MenuItemHolder("144911", "", menu_144911));

        LinearLayout menu_178386 = findViewById(R.id.menu178386);
        menu_178386.setOnClickListener(v -> {
            menuHandler.dispatch("178386");
        });
        menuItemHolders.add(new MenuItemHolder("178386", "", menu_178386));

        LinearLayout menu_451408 = findViewById(R.id.menu451408);
        menu_451408.setOnClickListener(v -> {
            menuHandler.dispatch("451408");
        });
        menuItemHolders.add(new MenuItemHolder("451408", "", menu_451408));

        LinearLayout menu_143876 = findViewById(R.id.menu143876);
        menu_143876.setOnClickListener(v -> {
            menuHandler.dispatch("143876");
        });
        menuItemHolders.add(new MenuItemHolder("143876", "", menu_143876));

        LinearLayout menu_143877 = findViewById(R.id.menu143877);
        menu_143877.setOnClickListener(v -> {
            menuHandler.dispatch("143877");
        });
        menuItemHolders.add(new MenuItemHolder("143877", "", menu_143877));

        LinearLayout menu_144913 = findViewById(R.id.menu144913);
        menu_144913.setOnClickListener(v -> {
            menuHandler.dispatch("144913");
        });
        menuItemHolders.add(new MenuItemHolder("144913", "", menu_144913));

        LinearLayout menu_144914 = findViewById(R.id.menu144914);
        menu_144914.setOnClickListener(v -> {
            menuHandler.dispatch("144914");
        });
        menuItemHolders.add(new MenuItemHolder("144914", "", menu_144914));

        LinearLayout menu_451400 = findViewById(R.id.menu451400);
        menu_451400.setOnClickListener(v -> {
            menuHandler.dispatch("451400");
        });
        // Holder restricted by "|F|", the same pipe-delimited form as the other non-empty
        // restriction strings.
        menuItemHolders.add(new MenuItemHolder("451400","|F|",  menu_451400));

        LinearLayout menu_474972 = findViewById(R.id.menu474972);
        menu_474972.setOnClickListener(v -> {
            menuHandler.dispatch("474972");
        });
        menuItemHolders.add(new MenuItemHolder("474972","", menu_474972));

        // Hide menu items whose restriction list contains the user's level
        MenuItemHolder itemHolder;
        // Visibility uses viewModel.getUserInfo() at creation time; it is not re-run when user info
        // arrives later.
        for (int i = 0; i < menuItemHolders.size(); i++) {
            itemHolder = menuItemHolders.get(i);
            // The level is wrapped in pipes before the check, so level D is searched for as "|D|",
            // the form the restriction strings above use.
            if (DialogHelper.containsLevel(itemHolder.getLevels(), "|" + viewModel.getUserInfo().getLevel() + "|")) {
                (itemHolder.getView()).setVisibility(View.GONE);
            } else {
                itemHolder.getView().setVisibility(View.VISIBLE);
            }
        }

        // Hide keyboard on main layout touch
        findViewById(R.id.layoutJadwalTrx).setOnTouchListener((v, event) -> {
            // A touch anywhere on the main layout first closes an open bottom sheet, then hides
            // the soft keyboard.
            if (sheetExpanded) {
                bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
                sheetExpanded = false;
            }
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getRootView().getWindowToken(), 0);
            // Returning false leaves the touch unconsumed, so the view's normal touch handling
            // still runs.
            return false;
        });

        // Bottom sheet behavior
        final View bottomSheetView = findViewById(R.id.bottom_sheet);
        // The sheet starts hidden and is opened by the expand button or by the add item in the
        // options menu.
        bottomSheet = BottomSheetBehavior.from((View) bottomSheetView);
        bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
        bottomSheet.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(View sheet, float slideOffset) {

            }
            @Override
            public void onStateChanged(View sheet, int newState) {
                // While expanded the sheet can't be dragged. It then closes only through the
                // expand button, a touch on the main layout or the back handler. Any other state
                // makes it draggable again and clears sheetExpanded.
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheet.setDraggable(false);
                    sheetExpanded = true;
                } else {
                    bottomSheet.setDraggable(true);
                    sheetExpanded = false;
                }
            }
        });

        // Toggles between expanded and hidden; a sheet in any state other than expanded is
        // expanded.
        findViewById(R.id.bt_expand).setOnClickListener(v -> {
            if (bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
            } else {
                bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });

        // Initialize adapters and formatters
        this.items = new ArrayList<>();
        // The adapter holds the same list object as this.items, so rows added to items appear
        // after notifyDataSetChanged without a new adapter.
        this.listAdapter = new ScheduleAdapter(this, this.items);

        // The order of this list fixes the codes: index 0 is sent as "1", index 1 as "2", index 2
        // as "3" and, when present, index 3 as "4".
        frequencies.add(getApplicationContext().getString(R.string.harian));
        frequencies.add(getApplicationContext().getString(R.string.mingguan));
        frequencies.add(getApplicationContext().getString(R.string.bulanan));

        // The fourth frequency entry exists only when setting.language is "id"; otherwise the list
        // has three entries.
        if ("id".equals(setting.language))
            frequencies.add(getApplicationContext().getString(R.string.per28hari));

        // Seven weekday labels. The spinner index plus one is stored in dayOfWeek, so the first
        // label stands for "1".
        List days = new ArrayList();
        days.add(getApplicationContext().getString(R.string.senin));
        days.add(getApplicationContext().getString(R.string.selasa));
        days.add(getApplicationContext().getString(R.string.rabu));
        days.add(getApplicationContext().getString(R.string.kamis));
        days.add(getApplicationContext().getString(R.string.jumat));
        days.add(getApplicationContext().getString(R.string.sabtu));
        days.add(getApplicationContext().getString(R.string.minggu));

        this.dayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, days);
        this.dayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Only 28 day-of-month choices exist. The padded labels are display text only, because the
        // stored value comes from the index: index 9 gives "10".
        String dateNums[] = new String[]{
                "   1 ", "   2 ", "   3 ", "   4 ", "   5 ", "   6 ", "   7 ", "   8 ", "   9 ", "  10  ",
                "  11  ", "  12  ", "  13  ", "  14  ", "  15  ", "  16  ", "  17  ", "  18  ", "  19  ",
                "  20  ", "  21  ", "  22  ", "  23  ", "  24  ", "  25  ", "  26  ", "  27  ", "  28  "
        };
        this.dateAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, dateNums);
        this.dateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // All three formats use Locale.US, so month abbreviations and digits don't follow the
        // device locale. dateTimeFormat parses the "tanggal" value of an edited record, and the
        // other two produce the dialog's date and time text.
        this.dateFormat = new SimpleDateFormat("d MMM yyyy", Locale.US);
        this.timeFormat = new SimpleDateFormat("HH:mm", Locale.US);
        this.dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

        loadedRecords = 0;

        // Process intent for adding/editing from other activities
        Intent mainIntent = getIntent();
        this.self = this;
        // Intent extras may preload a record to schedule. Each missing extra becomes an empty
        // string, so the later checks never meet null.
        this.productCode = Objects.toString(mainIntent.getStringExtra("id"), "");
        String productName = Objects.toString(mainIntent.getStringExtra("namaproduk"), "");
        String providerName = Objects.toString(mainIntent.getStringExtra("namaprovider"), "");
        this.destination = Objects.toString(mainIntent.getStringExtra("tujuan"), "");
        this.qty = Objects.toString(mainIntent.getStringExtra("qty"), "");
        this.endUser = Objects.toString(mainIntent.getStringExtra("enduser"), "");
        this.descNote = Objects.toString(mainIntent.getStringExtra("descnotujuan"), "");
        this.qtyTitle = Objects.toString(mainIntent.getStringExtra("titleqty"), "");
        this.endUserTitle = Objects.toString(mainIntent.getStringExtra("titlenoenduser"), "");

        // With a non-empty "output" extra, the product is looked up in that JSON; otherwise the
        // extras alone can open the dialog.
        if (mainIntent.hasExtra("output") && !"".equals(mainIntent.getStringExtra("output"))) {
            try {
                // Find this.productCode in the passed product list, then show the dialog for it
                String output = mainIntent.getStringExtra("output");
                JSONObject jsonObj = new JSONObject(output);
                // The product list sits under key "0101". A missing key throws JSONException,
                // which is only logged, so no dialog opens.
                JSONArray productArray = jsonObj.getJSONArray("0101");

                if (productArray.length() > 0) {
                    for (int i = 0; i < productArray.length(); i++) {
                        JSONObject item = productArray.getJSONObject(i);
                        // The first entry whose "kode" equals the "id" extra opens the add dialog.
                        // It passes that entry's "bnama" and "nama" as provider and product
                        // labels, plus the other extras; the break skips any later match.
                        if (this.productCode.equals(item.getString("kode"))) {
                            showEditDialog("",
                                    item.getString("kode"),
                                    item.getString("bnama"),
                                    item.getString("nama"),
                                    this.destination,
                                    this.qty,
                                    this.endUser,
                                    this.descNote,
                                    this.qtyTitle,
                                    this.endUserTitle,
                                    "", "", "", "", "");
                            break;
                        }
                    }
                }
            } catch (JSONException e) {
                Log.e("exxx", "Gagal error", e);
            }

        } else {
            // Without "output", both the "id" and "tujuan" extras must be present and non-empty.
            // The add dialog then opens with the names taken from the "namaprovider" and
            // "namaproduk" extras.
            if (mainIntent.hasExtra("id") && mainIntent.hasExtra("tujuan")) {
                // Show dialog directly with available data
                if (!"".equals(mainIntent.getStringExtra("id")) && !"".equals(mainIntent.getStringExtra("tujuan"))) {
                    showEditDialog("",
                            this.productCode,
                            providerName,
                            productName,
                            this.destination,
                            this.qty,
                            this.endUser,
                            this.descNote,
                            this.qtyTitle,
                            this.endUserTitle,
                            "", "", "", "", "");
                }
            }
        }

        // Handle hardware back button
        OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Back first closes an open bottom sheet, and otherwise returns to MainActivity
                // when the screen was opened with back=main.
                if (sheetExpanded) {
                    sheetExpanded = false;
                    bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
                } else if ("main".equals(backTarget)) {
                    globalVariables.setBackToMain(true);
                    Intent backIntent = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(backIntent);
                } else {
                    // The callback disables itself before forwarding, so the dispatcher runs the
                    // next handler or the default back behaviour instead of calling this one
                    // again. It then re-enables itself for later presses.
                    setEnabled(false);
                    JadwalTrxActivity.this.getOnBackPressedDispatcher().onBackPressed();
                    setEnabled(true);
                }
            }
        };
        getOnBackPressedDispatcher().addCallback(this, backCallback);

        // Edge-to-edge window insets handling
        LinearLayout mainLayout = findViewById(R.id.layoututama);
        // Insets are handled only when the layout has the layoututama view. The decor then stops
        // fitting system windows, and this listener applies the padding by hand.
        if (mainLayout != null) {
            WindowCompat.setDecorFitsSystemWindows(this.window, false);
            View modalSheet = bottomSheetView;
            LinearLayout menuWrapper = modalSheet.findViewById(R.id.kontenmenumenu);
            // Density is truncated to an int: 2.75 becomes 2, so the 50-unit landscape padding
            // below is 100 pixels.
            final int density = (int) Resources.getSystem().getDisplayMetrics().density;

            ViewCompat.setOnApplyWindowInsetsListener(mainLayout, (view, insets) -> {
                // System bars and the display cutout are combined, so the side padding also clears
                // a notch.
                final Insets systemBar = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
                final int screenW = DialogHelper.getScreenWidth(this);
                final int screenH = DialogHelper.getScreenHeight(this);

                if (getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE){
                    // In landscape the wider of the left and right insets pads both sides evenly.
                    // For example, insets 0 and 96 give 96 on each side of the layout and toolbar,
                    // and as the sheet's side margins.
                    int sidePadding = Math.max(systemBar.left, systemBar.right);
                    view.setPadding(sidePadding, 0, sidePadding, 0);
                    toolbar.setPadding(sidePadding, 0, sidePadding, 0);
                    // The sheet's scroll area takes 7/11 of the screen height in landscape, using
                    // integer division: 990 pixels gives 630.
                    modalSheet.findViewById(R.id.scroll).getLayoutParams().height = (screenH*7)/11;
                    modalSheet.setPadding(0,0,0,0);

                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) modalSheet.getLayoutParams();
                    params.leftMargin = sidePadding;
                    params.rightMargin = sidePadding;
                    modalSheet.setLayoutParams(params);

                    // The menu wrapper is 5/9 of the screen width plus 20 pixels, centred; a width
                    // of 2160 gives 1200 + 20 = 1220.
                    menuWrapper.getLayoutParams().width = (5 * screenW) / 9 + 20;
                    ((FrameLayout.LayoutParams) menuWrapper.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL;
                    menuWrapper.setPadding(0, 0, 0, density * 50);
                } else {
                    view.setPadding(0, 0, 0, 0);
                    toolbar.setPadding(0,0,0,0);
                    // In portrait the scroll area is half the screen height and the menu wrapper
                    // spans the full width, aligned to the start.
                    modalSheet.findViewById(R.id.scroll).getLayoutParams().height = screenH/2;
                    modalSheet.setPadding(0,0,0,0);
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) modalSheet.getLayoutParams();
                    params.leftMargin = 0;
                    params.rightMargin = 0;
                    modalSheet.setLayoutParams(params);

                    menuWrapper.getLayoutParams().width = screenW;
                    ((FrameLayout.LayoutParams) menuWrapper.getLayoutParams()).gravity = Gravity.START;
                    // Bottom padding clears the navigation bar inset plus 20 density units; an
                    // inset of 48 with density 3 gives 108 pixels.
                    menuWrapper.setPadding(0, 0, 0, systemBar.bottom+density*20);
                }
                // Returning CONSUMED stops the insets from reaching child views, so the padding is
                // applied only here.
                return WindowInsetsCompat.CONSUMED;
            });
        }
    }

    /**
     * Opens the add or edit dialog for one record: an empty schedType means a new schedule ("B"),
     * otherwise an edit ("E") of scheduleId. The record arguments are copied into activity fields
     * before the view is built, because submitSchedule reads those fields and not the views.
     * scheduleDate is parsed as "yyyy-MM-dd HH:mm:ss", and scheduleDay and scheduleWeekday are
     * used as one-based spinner positions. Empty strings select defaults from the calendar field.
     */
    private void showEditDialog(String scheduleId, String productCode, String providerName, String productDesc, String destination, String qty, String endUser, String descNote, String qtyTitle, String endUserTitle, String schedType, String freq, String scheduleDate, String scheduleDay, String scheduleWeekday) {
        this.productCode = productCode;
        this.destination = destination;
        this.qty = qty;
        this.endUser = endUser;
        this.descNote = descNote;
        this.qtyTitle = qtyTitle;
        this.endUserTitle = endUserTitle;

        // New schedules start as one-time with no selected id; edits keep the record's type and
        // id.
        if (schedType.isEmpty()) {
            this.mode = "B";
            this.scheduleType = "1";
            this.selectedId = "";
        } else {
            this.mode = "E";
            this.scheduleType = schedType;
            this.selectedId = scheduleId;
        }

        // Only one dialog instance is kept; any earlier one is dismissed before the field is
        // replaced.
        if (this.dialog != null) this.dialog.dismiss();
        this.dialog = new AlertDialog.Builder(this).create();
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_jadwaltrxedit, null);

        TextView operatorLabel = dialogView.findViewById(R.id.operator);
        TextView productCodeLabel = dialogView.findViewById(R.id.kodeproduk);
        TextView productNameLabel = dialogView.findViewById(R.id.keteranganproduk);
        TextView dialogTitle = dialogView.findViewById(R.id.JudulSection);
        TextView descNoteLabel = dialogView.findViewById(R.id.textmasukkannomor);
        TextView destinationLabel = dialogView.findViewById(R.id.nomordipilih);
        TextView qtyTitleLabel = dialogView.findViewById(R.id.textqty);
        TextView qtyValueLabel = dialogView.findViewById(R.id.jumlahqty);
        TextView endUserTitleLabel = dialogView.findViewById(R.id.textenduser);
        TextView endUserValueLabel = dialogView.findViewById(R.id.nomorenduser);
        LinearLayout qtySection = dialogView.findViewById(R.id.tampilqty);
        LinearLayout endUserSection = dialogView.findViewById(R.id.tampilenduser);

        descNoteLabel.setText(descNote);
        destinationLabel.setText(this.destination);

        // The quantity row shows only for a non-empty quantity other than "0": "5" shows it, while
        // "0" or "" hides it.
        if (!qty.isEmpty() && !"0".equals(qty)) {
            qtySection.setVisibility(View.VISIBLE);
            qtyTitleLabel.setText(qtyTitle);
            qtyValueLabel.setText(qty);
        } else {
            qtySection.setVisibility(View.GONE);
        }

        // The end-user row shows whenever an end-user value is present.
        if (!this.endUser.isEmpty()) {
            endUserSection.setVisibility(View.VISIBLE);
            endUserTitleLabel.setText(endUserTitle);
            endUserValueLabel.setText(this.endUser);
        } else {
            endUserSection.setVisibility(View.GONE);
        }

        operatorLabel.setText(providerName);
        productCodeLabel.setText(this.productCode);
        productNameLabel.setText(productDesc);

        LinearLayout onceSection = dialogView.findViewById(R.id.setsekali);
        LinearLayout repeatSection = dialogView.findViewById(R.id.setberulang);

        LinearLayout dailyForm = dialogView.findViewById(R.id.formsetharian);
        LinearLayout weeklyForm = dialogView.findViewById(R.id.formsetmingguan);
        LinearLayout monthlyForm = dialogView.findViewById(R.id.formsetbulanan);

        TextView monthlyTitle = dialogView.findViewById(R.id.txtpilihbulanan);
        RecyclerView frequencyList = dialogView.findViewById(R.id.recyclerView);
        // Tapping a frequency marks it selected, stores its index plus one in frequency and shows
        // the matching form. Index 0 shows the daily form, 1 the weekly form, and 2 and 3 the
        // monthly form with different titles.
        this.frequencyAdapter = new FrequencyAdapter(this.frequencies, (pos, label, itemView) -> {
            this.frequencyAdapter.setSelectedPosition(pos);
            this.frequencyAdapter.notifyDataSetChanged();
            if (pos == 0) {
                this.frequency = "1";
                dailyForm.setVisibility(View.VISIBLE);
                weeklyForm.setVisibility(View.GONE);
                monthlyForm.setVisibility(View.GONE);
            } else if (pos == 1) {
                this.frequency = "2";
                dailyForm.setVisibility(View.GONE);
                weeklyForm.setVisibility(View.VISIBLE);
                monthlyForm.setVisibility(View.GONE);
            } else if (pos == 2) {
                this.frequency = "3";
                dailyForm.setVisibility(View.GONE);
                weeklyForm.setVisibility(View.GONE);
                monthlyForm.setVisibility(View.VISIBLE);
                monthlyTitle.setText(getApplicationContext().getString(R.string.pilihfrekuensibulanan));
            } else if (pos == 3) {
                this.frequency = "4";
                dailyForm.setVisibility(View.GONE);
                weeklyForm.setVisibility(View.GONE);
                monthlyForm.setVisibility(View.VISIBLE);
                monthlyTitle.setText(getApplicationContext().getString(R.string.pilihfrekuensiper28hari));
            }
        });

        // Calendar numbers Sunday as 1 and Saturday as 7. Subtracting 2 and mapping -1 to 6 makes
        // Monday 0 and Sunday 6, so a Wednesday (4) stores "3".
        if (scheduleWeekday.isEmpty()) {
            int dayVal = this.calendar.get(Calendar.DAY_OF_WEEK) - 2;
            if (dayVal == -1) dayVal = 6;
            this.dayOfWeek = String.valueOf(dayVal + 1);
        } else {
            this.dayOfWeek = scheduleWeekday;
        }

        Spinner daySpinner = dialogView.findViewById(R.id.spinner);
        Spinner dateSpinner = dialogView.findViewById(R.id.spinnertgl);

        daySpinner.setAdapter(this.dayAdapter);
        // The one-based weekday is turned back into a zero-based spinner index.
        daySpinner.setSelection(Integer.parseInt(this.dayOfWeek) - 1);
        daySpinner.setOnItemSelectedListener(this);

        // Days 29 to 31 have no entry in the 28-item spinner, so they fall back to day 1. The 30th
        // gives 29, which exceeds 27, becomes 0 and is stored as "1"; the 15th stores "15".
        if (scheduleDay.isEmpty()) {
            int dayVal = this.calendar.get(Calendar.DAY_OF_MONTH) - 1;
            if (dayVal > 27) dayVal = 0;
            this.dayOfMonth = String.valueOf(dayVal + 1);
        } else {
            this.dayOfMonth = scheduleDay;
        }

        dateSpinner.setAdapter(this.dateAdapter);
        dateSpinner.setSelection(Integer.parseInt(this.dayOfMonth) - 1);
        dateSpinner.setOnItemSelectedListener(this);

        LinearLayoutManager linearMgr = new LinearLayoutManager(getApplicationContext());
        linearMgr.setOrientation(LinearLayoutManager.HORIZONTAL);
        frequencyList.setLayoutManager(linearMgr);
        frequencyList.setItemAnimator(new DefaultItemAnimator());
        frequencyList.setAdapter(this.frequencyAdapter);

        RadioGroup scheduleTypeGroup = dialogView.findViewById(R.id.radio_jenisjadwal);
        RadioButton radioOnce = dialogView.findViewById(R.id.radio_sekali);
        RadioButton radioRepeat = dialogView.findViewById(R.id.radio_berulang);

        // A one-time schedule shows the date-and-time section and hides all three repeat forms.
        if ("1".equals(this.scheduleType)) {
            radioOnce.setChecked(true);
            radioRepeat.setChecked(false);
            onceSection.setVisibility(View.VISIBLE);
            repeatSection.setVisibility(View.GONE);
            // Selected position 100 lies past every index of the at most four frequencies, so it
            // matches no entry.
            this.frequencyAdapter.setSelectedPosition(100);
            this.frequencyAdapter.notifyDataSetChanged();
            dailyForm.setVisibility(View.GONE);
            weeklyForm.setVisibility(View.GONE);
            monthlyForm.setVisibility(View.GONE);
        } else {
            radioRepeat.setChecked(true);
            radioOnce.setChecked(false);
            onceSection.setVisibility(View.GONE);
            repeatSection.setVisibility(View.VISIBLE);

            // A repeating schedule without a stored frequency defaults to code "2" at index 1,
            // with the weekly form shown.
            if (freq.isEmpty()) {
                this.frequency = "2";
                this.frequencyAdapter.setSelectedPosition(1);
                dailyForm.setVisibility(View.GONE);
                weeklyForm.setVisibility(View.VISIBLE);
                monthlyForm.setVisibility(View.GONE);
            } else {
                this.frequency = freq;
                // A stored frequency n selects index n-1. Codes "3" and "4" both show the monthly
                // form, and only "4" changes its title.
                this.frequencyAdapter.setSelectedPosition(Integer.parseInt(freq) - 1);
                if ("1".equals(freq)) {
                    dailyForm.setVisibility(View.VISIBLE);
                    weeklyForm.setVisibility(View.GONE);
                    monthlyForm.setVisibility(View.GONE);
                }
                if ("2".equals(freq)) {
                    dailyForm.setVisibility(View.GONE);
                    weeklyForm.setVisibility(View.VISIBLE);
                    monthlyForm.setVisibility(View.GONE);
                }
                if ("3".equals(freq)) {
                    dailyForm.setVisibility(View.GONE);
                    weeklyForm.setVisibility(View.GONE);
                    monthlyForm.setVisibility(View.VISIBLE);
                }
                if ("4".equals(freq)) {
                    dailyForm.setVisibility(View.GONE);
                    weeklyForm.setVisibility(View.GONE);
                    monthlyForm.setVisibility(View.VISIBLE);
                    monthlyTitle.setText(getApplicationContext().getString(R.string.pilihfrekuensiper28hari));
                }
            }
            this.frequencyAdapter.notifyDataSetChanged();
        }

        // Switching to one-time sets type "1" and clears the frequency selection. Switching to
        // repeating sets type "2" and resets frequency to "2" at index 1, whatever frequency was
        // chosen before.
        scheduleTypeGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.radio_sekali) {
                this.scheduleType = "1";
                onceSection.setVisibility(View.VISIBLE);
                repeatSection.setVisibility(View.GONE);
                this.frequencyAdapter.setSelectedPosition(100);
                this.frequencyAdapter.notifyDataSetChanged();
                dailyForm.setVisibility(View.GONE);
                weeklyForm.setVisibility(View.GONE);
                monthlyForm.setVisibility(View.GONE);
            } else {
                this.scheduleType = "2";
                this.frequency = "2";
                onceSection.setVisibility(View.GONE);
                repeatSection.setVisibility(View.VISIBLE);
                this.frequencyAdapter.setSelectedPosition(1);
                this.frequencyAdapter.notifyDataSetChanged();
                dailyForm.setVisibility(View.GONE);
                weeklyForm.setVisibility(View.VISIBLE);
                monthlyForm.setVisibility(View.GONE);
            }
        });

        EditText onceDateInput = dialogView.findViewById(R.id.tanggal);
        EditText onceTimeInput = dialogView.findViewById(R.id.jam);
        EditText dailyTimeInput = dialogView.findViewById(R.id.jamharian);
        EditText weeklyTimeInput = dialogView.findViewById(R.id.jammingguan);
        EditText monthlyTimeInput = dialogView.findViewById(R.id.jambulanan);

        // A new schedule defaults to five minutes after the calendar field's time: 14:58 gives
        // "15:03", and the date moves to the next day when this passes midnight.
        if (scheduleDate.isEmpty()) {
            this.dateText = this.dateFormat.format(calendar.getTimeInMillis() + TimeUnit.MINUTES.toMillis(5));
            this.timeText = this.timeFormat.format(calendar.getTimeInMillis() + TimeUnit.MINUTES.toMillis(5));
        } else {
            // On a parse failure the error is only logged, and dateText and timeText keep whatever
            // values they held before.
            Date parsedDate = null;
            try {
                parsedDate = this.dateTimeFormat.parse(scheduleDate);
            } catch (ParseException e) {
                Log.e("exxx", "error exception", e);
            }
            if (parsedDate != null) {
                this.dateText = this.dateFormat.format(parsedDate);
                this.timeText = this.timeFormat.format(parsedDate);
            }
        }

        // All four time inputs start with the same time text.
        onceDateInput.setText(this.dateText);
        onceTimeInput.setText(this.timeText);
        dailyTimeInput.setText(this.timeText);
        weeklyTimeInput.setText(this.timeText);
        monthlyTimeInput.setText(this.timeText);

        // A picked date is written into the calendar field, so it also seeds the next picker and
        // later default dates. dateText is then reformatted as "d MMM yyyy".
        this.dateSetListener = (DatePicker pickerView, int year, int month, int day) -> {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, day);
            this.dateText = new SimpleDateFormat("d MMM yyyy", Locale.US).format(calendar.getTimeInMillis());
            onceDateInput.setText(this.dateText);
        };

        onceDateInput.setOnClickListener(v -> {
            DatePickerDialog datePicker = new DatePickerDialog(JadwalTrxActivity.this, this.dateSetListener,
                    this.calendar.get(Calendar.YEAR), this.calendar.get(Calendar.MONTH), this.calendar.get(Calendar.DAY_OF_MONTH));
            // The minimum date is one second before now, so days before today can't be picked.
            datePicker.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
            datePicker.show();
            ((InputMethodManager) getSystemService(JadwalTrxActivity.this.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(JadwalTrxActivity.this.getWindow().getDecorView().getRootView().getWindowToken(), 0);
        });

        // The picker opens at the time currently shown, split at the colon: "09:30" opens at hour
        // 9, minute 30.
        onceTimeInput.setOnClickListener(v -> {
            String currentTime = onceTimeInput.getText().toString();
            String[] timeParts = currentTime.split(":");
            int hour = Integer.parseInt(timeParts[0]);
            int minute = Integer.parseInt(timeParts[1]);
            TimePickerDialog timePicker = new TimePickerDialog(JadwalTrxActivity.this,
                    (timePickerView, h, m) -> {
                        // timeText is shared by all four time inputs, so the last pick in any of
                        // them is the one submitted.
                        this.timeText = h + ":" + m;
                        onceTimeInput.setText(this.timeText);
                    }, hour, minute, false);
            timePicker.show();
            ((InputMethodManager) getSystemService(JadwalTrxActivity.this.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(JadwalTrxActivity.this.getWindow().getDecorView().getRootView().getWindowToken(), 0);
        });

        // The daily, weekly and monthly inputs repeat the same picker logic. Each writes its own
        // text field and the shared timeText.
        dailyTimeInput.setOnClickListener(v -> {
            String currentTime = dailyTimeInput.getText().toString();
            String[] timeParts = currentTime.split(":");
            int hour = Integer.parseInt(timeParts[0]);
            int minute = Integer.parseInt(timeParts[1]);
            TimePickerDialog timePicker = new TimePickerDialog(JadwalTrxActivity.this,
                    (timePickerView, h, m) -> {
                        this.timeText = h + ":" + m;
                        dailyTimeInput.setText(this.timeText);
                    }, hour, minute, false);
            timePicker.show();
            ((InputMethodManager) getSystemService(JadwalTrxActivity.this.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(JadwalTrxActivity.this.getWindow().getDecorView().getRootView().getWindowToken(), 0);
        });

        weeklyTimeInput.setOnClickListener(v -> {
            String currentTime = weeklyTimeInput.getText().toString();
            String[] timeParts = currentTime.split(":");
            int hour = Integer.parseInt(timeParts[0]);
            int minute = Integer.parseInt(timeParts[1]);
            TimePickerDialog timePicker = new TimePickerDialog(JadwalTrxActivity.this,
                    (timePickerView, h, m) -> {
                        this.timeText = h + ":" + m;
                        weeklyTimeInput.setText(this.timeText);
                    }, hour, minute, false);
            timePicker.show();
            ((InputMethodManager) getSystemService(JadwalTrxActivity.this.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(JadwalTrxActivity.this.getWindow().getDecorView().getRootView().getWindowToken(), 0);
        });

        monthlyTimeInput.setOnClickListener(v -> {
            String currentTime = monthlyTimeInput.getText().toString();
            String[] timeParts = currentTime.split(":");
            int hour = Integer.parseInt(timeParts[0]);
            int minute = Integer.parseInt(timeParts[1]);
            TimePickerDialog timePicker = new TimePickerDialog(JadwalTrxActivity.this,
                    (timePickerView, h, m) -> {
                        this.timeText = h + ":" + m;
                        monthlyTimeInput.setText(this.timeText);
                    }, hour, minute, false);
            timePicker.show();
            ((InputMethodManager) getSystemService(JadwalTrxActivity.this.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(JadwalTrxActivity.this.getWindow().getDecorView().getRootView().getWindowToken(), 0);
        });

        Button cancelBtn = dialogView.findViewById(R.id.btnCancel);
        Button submitBtn = dialogView.findViewById(R.id.btnSubmit);

        // An empty schedule id titles the dialog as adding a schedule, otherwise as editing one.
        if (scheduleId.isEmpty()) {
            dialogTitle.setText(R.string.tambahjadwal);
        } else {
            dialogTitle.setText(R.string.editjadwal);
        }

        cancelBtn.setOnClickListener(v -> this.dialog.dismiss());
        // Submit asks for confirmation first. The checks run only after the user confirms, and a
        // failed check shows a toast while the dialog stays open.
        submitBtn.setOnClickListener(v -> {
            DialogHelper.showConfirmDialog(JadwalTrxActivity.this,
                    (JadwalTrxActivity.this).getApplicationContext().getString(R.string.konfirmasi),
                    (JadwalTrxActivity.this).getApplicationContext().getString(R.string.andayakin),
                    (JadwalTrxActivity.this).getApplicationContext().getString(R.string.ya),
                    () -> {
                        // A type is required, and a new schedule (empty id) also needs a product
                        // code. An edit with an empty product code passes this check.
                        if (!JadwalTrxActivity.this.scheduleType.isEmpty() && !(scheduleId.isEmpty() && JadwalTrxActivity.this.productCode.isEmpty())) {
                            // A one-time schedule needs date and time text, and a repeating one
                            // needs a frequency and a time. Any type other than "1" or "2" shows
                            // the toast.
                            if (("1".equals(JadwalTrxActivity.this.scheduleType) && !JadwalTrxActivity.this.dateText.isEmpty() && !JadwalTrxActivity.this.timeText.isEmpty()) || ("2".equals(JadwalTrxActivity.this.scheduleType) && !JadwalTrxActivity.this.frequency.isEmpty() && !JadwalTrxActivity.this.timeText.isEmpty()))
                                submitSchedule();
                            else
                                AppLockScreen.showToast(JadwalTrxActivity.this, R.string.semuawajibdiisi);
                        } else {
                            AppLockScreen.showToast(JadwalTrxActivity.this, R.string.semuawajibdiisi);
                        }
                    },
                    JadwalTrxActivity.this.getApplicationContext().getString(R.string.tidak),
                    () -> {});
        });

        // The dialog stays open while the request runs, and SubmitScheduleCallback dismisses it on
        // success.
        this.dialog.setView(dialogView);
        this.dialog.show();
    }

    /**
     * Sends the activity's current form state. The field order must match what
     * ScheduleSubmitter.submitScheduleFull expects.
     */
    private void submitSchedule() {
        // mode and selectedId come from showEditDialog, dayOfWeek and dayOfMonth from the
        // spinners, and dateText and timeText from the pickers or the defaults. Member id and
        // token come from the current session.
        ScheduleSubmitter.submitScheduleFull(
            JadwalTrxActivity.this,
            session.getMemberId(),
            session.getAuthToken(),
            mode,
            selectedId,
            scheduleType,
            productCode,
            destination,
            qty,
            endUser,
            descNote,
            endUserTitle,
            qtyTitle,
            dateText,
            frequency,
            timeText,
            dayOfWeek,
            dayOfMonth,
            new SubmitScheduleCallback(JadwalTrxActivity.this)
        );
    }

    /**
     * Sends a single-record action code with the record id. The action is also handed to
     * ScheduleActionCallback, so that "D" can be treated differently after success.
     */
    private void sendScheduleAction(String action, String id) {
        ScheduleSubmitter.submitScheduleAction(
            JadwalTrxActivity.this,
            session.getMemberId(),
            session.getAuthToken(),
            action,
            id,
            new ScheduleActionCallback(JadwalTrxActivity.this, action)
        );
    }

    /**
     * Empty queries are ignored. Otherwise the query is remembered and sent as a "tujuan=" filter
     * from offset "0": "abc" becomes "tujuan=abc".
     */
    private void searchJadwal(String query) {
        if (!query.isEmpty()) {
            this.searchQuery = query;
            this.loadJadwal("0", "tujuan=" + query, "", "");
        }
    }

    /**
     * Renders one list response. A response whose "0101" is an array and whose "1001" is above
     * zero adds rows; otherwise the list is emptied and the no-data text is shown. query,
     * filterCode and extraFilter are the values the request was sent with. The row listeners set
     * here capture them, so the show-more row asks for the next page with the same filters.
     */
    @Override
    public void onSuccess(JSONObject json, final String query, final String filterCode, final String extraFilter) {
        int displayLimit = 0;

        try {
            // "1001" becomes displayLimit and "0110" becomes totalRecords; "0111" is shown as the
            // result label.
            if (new DialogHelper().isJsonArray(json.getString("0101")) && json.getInt("1001") > 0) {
                String resultLabel = json.getString("0111");
                displayLimit = json.getInt("1001");
                totalRecords = json.getInt("0110");
                ((TextView) findViewById(R.id.hasilpencarian)).setText(resultLabel);

                // A total of 20 or fewer is treated as a first page, so the list, the adapter and
                // loadedRecords start over. A larger total appends to the current list: a later
                // page reporting 40 adds its rows under the first 20.
                if (totalRecords <= 20) {
                    items = new ArrayList<>();
                    listAdapter = new ScheduleAdapter(JadwalTrxActivity.this, items);
                    loadedRecords = 0;
                }

                JSONArray dataArr = json.getJSONArray("0101");
                if (dataArr.length() > 0) {
                    for (int idx = 0; idx < dataArr.length(); idx++) {
                        JSONObject entry = dataArr.getJSONObject(idx);
                        HashMap<String, String> record = new HashMap<>();
                        // Each server entry becomes a map keyed by the names the adapter and click
                        // handlers read. "infotujuan" is stored under both "keterangan" and
                        // "pesancp".
                        record.put("iddata", entry.getString("id"));
                        record.put("kodereseller", entry.getString("kode_reseller"));
                        record.put("keterangan", entry.getString("infotujuan"));
                        record.put("pesancp", entry.getString("infotujuan"));
                        record.put("jenisjadwal", entry.getString("jenistxt"));
                        record.put("waktujadwal", entry.getString("infowaktu"));
                        record.put("jenis", entry.getString("jenis"));
                        record.put("frekuensi", entry.getString("frekuensi"));
                        record.put("tanggal", entry.getString("tanggal"));
                        record.put("tgl", entry.getString("tgl"));
                        record.put("hari", entry.getString("hari"));
                        record.put("status", entry.getString("status"));
                        record.put("kodeproduk", entry.getString("kodeproduk"));
                        record.put("tujuan", entry.getString("tujuan"));
                        record.put("qty", entry.getString("qty"));
                        record.put("enduser", entry.getString("enduser"));
                        record.put("namaproduk", entry.getString("namaproduk"));
                        record.put("namaprovider", entry.getString("namaprovider"));
                        record.put("descnotujuan", entry.getString("descnotujuan"));
                        record.put("textnoenduser", entry.getString("textnoenduser"));
                        record.put("textqty", entry.getString("textqty"));
                        items.add(record);
                    }
                }
            } else {
                // Empty or missing data gives a fresh empty list and adapter and sets totalRecords
                // to 0. The adapter is therefore attached below, and no show-more row is added.
                items = new ArrayList<>();
                listAdapter = new ScheduleAdapter(JadwalTrxActivity.this, items);
                totalRecords = 0;
                ((TextView) findViewById(R.id.hasilpencarian)).setText(getString(R.string.nodata));
            }
        } catch (JSONException e) {
            // A parse error is only logged. The steps below still run with whatever list, totals
            // and displayLimit existed at that point.
            Log.e("exxx", "Gagal error", e);
        }

        // Add "load more" item if needed
        if (totalRecords > 0) {
            // A show-more row is added only while totalRecords is below displayLimit, as with 20
            // of 45. It carries every key a data row has, with "iddata" set to "showmore" so the
            // click handler can recognise it.
            if (totalRecords < displayLimit) {
                HashMap<String, String> showMoreItem = new HashMap<>();
                showMoreItem.put("iddata", "showmore");
                showMoreItem.put("kodereseller", "");
                showMoreItem.put("keterangan", "");
                showMoreItem.put("keterangan2", "");
                showMoreItem.put("pesancp", "");
                showMoreItem.put("jenisjadwal", getString(R.string.showmore));
                showMoreItem.put("waktujadwal", "");
                showMoreItem.put("jenis", "");
                showMoreItem.put("frekuensi", "");
                showMoreItem.put("tanggal", "");
                showMoreItem.put("tgl", "");
                showMoreItem.put("hari", "");
                showMoreItem.put("status", "");
                showMoreItem.put("kodeproduk", "");
                showMoreItem.put("tujuan", "");
                showMoreItem.put("qty", "");
                showMoreItem.put("enduser", "");
                showMoreItem.put("namaproduk", "");
                showMoreItem.put("namaprovider", "");
                showMoreItem.put("descnotujuan", "");
                showMoreItem.put("textnoenduser", "");
                showMoreItem.put("textqty", "");
                items.add(showMoreItem);
            }
        }

        listAdapter.notifyDataSetChanged();
        // Captured by the listeners below, so they read and change the activity's fields as they
        // are when a listener fires.
        JadwalTrxActivity parentActivity = this;

        // A long press copies the row's pesancp text to the clipboard and confirms with a toast.
        // Returning true marks the press as consumed, so no click follows it.
        listView.setOnItemLongClickListener((parent, itemView, pos, id) -> {
            String clickedText = ((TextView) itemView.findViewById(R.id.pesancp)).getText().toString();

            // Copy to clipboard
            ClipboardManager clipMgr = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("dikopi", clickedText);
            clipMgr.setPrimaryClip(clipData);

            AppLockScreen.showToast(JadwalTrxActivity.this,
                    clickedText + " " + (JadwalTrxActivity.this).getApplicationContext().getString(R.string.dikopi));
            return true;
        });

        // A tap hides the keyboard, then either loads the next page for the show-more row or opens
        // the row's action menu. The row is recognised by its idData text, while the record map is
        // taken from items at the tapped position.
        listView.setOnItemClickListener((parent, itemView, pos, id) -> {
            ((InputMethodManager) getSystemService(parentActivity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getRootView().getWindowToken(), 0);

            ArrayList itemList = parentActivity.items;
            String headerText = ((TextView) itemView.findViewById(R.id.idData)).getText().toString();
            HashMap schedItem = (HashMap) itemList.get(pos);

            if ("showmore".equals(headerText)) {
                // The next page starts at totalRecords as its offset and uses the same filters as
                // this response.
                parentActivity.loadJadwal(Integer.toString(parentActivity.totalRecords), query, filterCode, extraFilter);
                // The show-more row is removed only while loadedRecords hasn't caught up with
                // totalRecords; loadedRecords is then set to totalRecords.
                if (parentActivity.loadedRecords != parentActivity.totalRecords) {
                    parentActivity.items.remove(pos);
                }
                parentActivity.loadedRecords = parentActivity.totalRecords;
                parentActivity.listAdapter.notifyDataSetChanged();

            } else {
                TextView timeLabel = itemView.findViewById(R.id.waktujadwal);
                PopupMenu menuPopup = new PopupMenu(getApplicationContext(), timeLabel);

                // The record's "status" chooses the popup menu layout. "9" and "1" each have their
                // own menu, and any other status gets the default one.
                if ("9".equals(schedItem.get("status"))) {
                    menuPopup.getMenuInflater().inflate(R.menu.menujadwaltrxaktifkan, menuPopup.getMenu());
                } else if ("1".equals(schedItem.get("status"))) {
                    menuPopup.getMenuInflater().inflate(R.menu.menujadwaltrxselesai, menuPopup.getMenu());
                } else {
                    menuPopup.getMenuInflater().inflate(R.menu.menujadwaltrx, menuPopup.getMenu());
                }

                menuPopup.show();
                menuPopup.setOnMenuItemClickListener(menuItem -> {
                    // The record is read from items again at the moment the menu item is chosen.
                    HashMap currentItem = (HashMap) itemList.get(pos);

                    if (menuItem.getItemId() == R.id.copypesan) {
                        String msgText = (String) currentItem.get("pesancp");
                        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData cd = ClipData.newPlainText("dikopi", msgText);
                        cm.setPrimaryClip(cd);
                        AppLockScreen.showToast(JadwalTrxActivity.this,
                                msgText + " " + (JadwalTrxActivity.this).getApplicationContext().getString(R.string.dikopi2));
                        return true;

                    } else if (menuItem.getItemId() == R.id.editjadwal) {
                        String editId = (String) currentItem.get("iddata");
                        String prodCode = (String) currentItem.get("kodeproduk");
                        String provName = (String) currentItem.get("namaprovider");
                        String prodDesc = (String) currentItem.get("namaproduk");
                        String dest = (String) currentItem.get("tujuan");
                        String qtyVal = (String) currentItem.get("qty");
                        String eu = (String) currentItem.get("enduser");
                        String note = (String) currentItem.get("descnotujuan");
                        String tQty = (String) currentItem.get("textqty");
                        String tEu = (String) currentItem.get("textnoenduser");
                        String type = (String) currentItem.get("jenis");
                        // A null "jenis" throws here, rather than inside showEditDialog, whose
                        // isEmpty check on it picks add or edit mode.
                        Objects.requireNonNull(type);

                        // The record fields map onto showEditDialog's trailing parameters.
                        // "frekuensi" becomes the frequency, "tanggal" the full date-time, "tgl"
                        // the day of month and "hari" the weekday.
                        showEditDialog(editId, prodCode, provName, prodDesc, dest, qtyVal, eu, note, tQty, tEu, type,
                                (String) currentItem.get("frekuensi"),
                                (String) currentItem.get("tanggal"),
                                (String) currentItem.get("tgl"),
                                (String) currentItem.get("hari"));
                        return true;

                    } else if (menuItem.getItemId() == R.id.hapusjadwal) {
                        // Deleting asks for confirmation and then sends action "D" with the id
                        // saved in selectedId.
                        parentActivity.selectedId = (String) currentItem.get("iddata");
                        DialogHelper.showConfirmDialog(JadwalTrxActivity.this,
                                (JadwalTrxActivity.this).getApplicationContext().getString(R.string.konfirmasi),
                                (JadwalTrxActivity.this).getApplicationContext().getString(R.string.andayakin),
                                (JadwalTrxActivity.this).getApplicationContext().getString(R.string.ya),
                                () -> sendScheduleAction("D", parentActivity.selectedId),
                                (JadwalTrxActivity.this).getApplicationContext().getString(R.string.tidak),
                                () -> {});
                        return true;

                    } else if (menuItem.getItemId() == R.id.aktifkanjadwal) {
                        parentActivity.selectedId = (String) currentItem.get("iddata");
                        // Sends action "A" at once, without confirmation.
                        sendScheduleAction("A", parentActivity.selectedId);
                        return true;

                    } else if (menuItem.getItemId() == R.id.nonaktifkanjadwal) {
                        parentActivity.selectedId = (String) currentItem.get("iddata");
                        // Sends action "N" at once, without confirmation.
                        sendScheduleAction("N", parentActivity.selectedId);
                        return true;
                    }
                    // Any other menu id is reported as handled without doing anything.
                    return true;
                });
            }
        });

        // The adapter is reattached only for totals up to 20, which is when it was replaced above.
        // For larger totals the attached adapter already holds the same list and has been
        // notified.
        if (totalRecords <= 20) {
            listView.setAdapter(listAdapter);
        }
    }

    // Loads a page of schedules starting at the given offset
    public void loadJadwal(String offset, String query, String filterCode, String extraFilter) {
        // The list parameters are sent in the order offset, query, filterCode, extraFilter.
        ArrayList listParams = new ArrayList();
        listParams.add(offset);
        listParams.add(query);
        listParams.add(filterCode);
        listParams.add(extraFilter);

        // The request type is "jdwl". The callback keeps query and filters, so that
        // LoadJadwalCallback can hand them back to onSuccess with the response.
        ListRequest.sendListRequest(
            this,
            this.session.getMemberId(),
            "jdwl",
            listParams,
            1,
            new LoadJadwalCallback(JadwalTrxActivity.this, query, filterCode, extraFilter)
        );
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Builds the search action from the searchjadwal menu and sets up its text field, close
        // button and submit handling.
        getMenuInflater().inflate(R.menu.searchjadwal, menu);

        MenuItem searchItem = menu.findItem(R.id.search);
        SearchView searchView = (SearchView) searchItem.getActionView();

        if (searchView != null) {
            searchView.setMaxWidth(Integer.MAX_VALUE);
            EditText searchEditor = searchView.findViewById(androidx.appcompat.R.id.search_src_text);
            searchEditor.setHintTextColor(ContextCompat.getColor(this, R.color.warnanamaaplikasi));
            searchEditor.setTextColor(ContextCompat.getColor(this, R.color.warnanamaaplikasi));
            searchEditor.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);

            ((ImageView) searchView.findViewById(androidx.appcompat.R.id.search_close_btn)).setOnClickListener(v -> {
                ((EditText) findViewById(androidx.appcompat.R.id.search_src_text)).setText("");
                // Closing the search clears its text, and reloads the unfiltered first page only
                // if a search has been made.
                if (!searchQuery.isEmpty()) {
                    loadJadwal("0", "", "", "");
                }
                searchView.setQuery("", false);
                searchView.onActionViewCollapsed();
            });

            // Uses the info fetched by the background thread in onCreate when it has arrived, and
            // otherwise looks it up here.
            if (searchableInfo != null) {
                searchView.setSearchableInfo(searchableInfo);
            } else {
                SearchManager sm = (SearchManager) getSystemService(SEARCH_SERVICE);
                searchView.setSearchableInfo(sm.getSearchableInfo(getComponentName()));
            }

            searchView.setQueryHint(getString(R.string.search));
            // Submitting a query runs searchJadwal, and returning true marks the submit as handled
            // here.
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String queryText) {
                    if (queryText != null) {
                        searchJadwal(queryText);
                    }
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String oldText) {
                    // Returning false leaves text changes to the SearchView's default handling, so
                    // typing alone doesn't search.
                    return false;
                }
            });

            searchView.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        }

        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this screen again as the current activity each time it resumes, like the call
        // in onCreate.
        this.globalVariables.setCurrentActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int pos, long id) {
        // Both spinners share this listener, so the spinner's id chooses which field to update.
        // The position plus one is stored, and the shown item is recoloured.
        if (((Spinner) parent).getId() == R.id.spinner) {
            ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.warnatextinput));
            this.dayOfWeek = String.valueOf(pos + 1);
        } else if (((Spinner) parent).getId() == R.id.spinnertgl) {
            ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.warnatextinput));
            this.dayOfMonth = String.valueOf(pos + 1);
        }
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The add item only opens the bottom sheet. Refresh calls Api.cancel() and then reloads
        // from offset "0" without filters.
        if (item.getItemId() == R.id.tambahdata) {
            this.bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
            return true;
        } else if (item.getItemId() == R.id.refresh) {
            Api.cancel();
            loadJadwal("0", "", "", "");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
