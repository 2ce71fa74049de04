/*
 * Robolectric tests that call the request helpers from a real activity and read what a local test
 * backend received. Before each test the backend is started, registration id REG-1 is stored and
 * Api is reset. The send helper waits until the backend has counted one more request and returns
 * the latest one. get gives a field as the backend decodes it and raw gives it as sent, which lets
 * a test tell encrypted fields from clear ones.
 */
package app.report.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import androidx.preference.PreferenceManager;

import com.quasarix.otoreport.network.Api;
import com.quasarix.otoreport.network.ApiCallback;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import backend.BackendServer;
import base.BaseActivity;
import support.TestBackend;

/** Each family of request helper sends its code and its fields so that the server reads them back. */
@RunWith(RobolectricTestRunner.class)
public class RequestHelpersTest {

    private BackendServer backend;
    private BaseActivity activity;
    /**
     * Callback for the tests that check only the request the backend received, not the reply.
     */
    private final ApiCallback ignore = new ApiCallback() {
        @Override
        public void onSuccess(JSONObject response) {
        }

        @Override
        public void onError(String message) {
        }
    };

    @Before
    public void setUp() throws Exception {
        // Called first, so that each test starts from the same Api state.
        Api.resetErrorDelivered();
        backend = TestBackend.start();
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // Every helper reads regID from these preferences, and commit writes it synchronously
        // before any test call runs.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("regID", "REG-1").commit();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Counts the requests before the call, so the wait ends only on a new one. lastRequest is then
     * the request this call made, given one request per call.
     */
    private BackendServer.Request send(Runnable call) throws InterruptedException {
        int before = backend.requests().size();
        call.run();
        TestBackend.idleUntil(() -> backend.requests().size() > before);
        return backend.lastRequest();
    }

    @Test
    public void memberTripleWithAppValues() throws Exception {
        // Info request: the member id reaches the backend intact but is not in the clear on the
        // wire, and the four app values come back as AS01 to AS04.
        BackendServer.Request info = send(() -> ActivationRequest.sendActivationRequest(activity, "AG01", ignore));
        assertEquals("G0001=G1001/txthpsakn", info.code());
        assertEquals("AG01", info.get("1001"));
        assertNotEquals("AG01", info.raw.get("1001"));
        assertEquals("AG01", info.get("1011"));
        // regId is read from the request itself and matches the stored preference.
        assertEquals("REG-1", info.regId);
        assertEquals(Arrays.asList("AS01", "AS02", "AS03", "AS04"),
                Arrays.asList(info.get("2020"), info.get("2121"), info.get("2222"), info.get("1212")));

        // The update request reuses the same member and adds the new value in 0111.
        BackendServer.Request update = send(() -> ActivationRequest.sendUpdateRequest(activity, "AG01", "pindah", ignore));
        assertEquals("D0001=10121", update.code());
        assertEquals("pindah", update.get("0111"));
    }

    @Test
    public void listsWithTheirFilters() throws Exception {
        // The four filter entries map to keys of their own; this test checks the first two.
        ArrayList<String> filters = new ArrayList<>(Arrays.asList("10", "0812", "", ""));
        BackendServer.Request list = send(() -> ListRequest.sendListRequest(activity, "AG01", "jdwl", filters, 1, ignore));
        assertEquals("G0001=H1001", list.code());
        assertEquals("jdwl", list.get("1101"));
        assertEquals("10", list.get("1110"));
        assertEquals("0812", list.get("0010"));
        // a null entry is sent empty and the entries after it stay encrypted
        BackendServer.Request blank = send(() -> ListRequest.sendListRequest(activity, "AG01", "jdwl",
                new ArrayList<>(Arrays.asList(null, "0812", "", "")), 1, ignore));
        assertEquals("", blank.raw.get("1110"));
        assertEquals("0812", blank.get("0010"));
        assertNotEquals("0812", blank.raw.get("0010"));

        // The home helper fixes the product "sldr2" and sends the page in 0110.
        BackendServer.Request home = send(() -> HomeRequest.sendHomeRequest(activity, "AG01", "3", ignore));
        assertEquals("sldr2", home.get("1101"));
        assertEquals("3", home.get("0110"));
    }

    /**
     * Both calls pass a null field and expect one onError each, with no request reaching the
     * backend.
     */
    @Test
    public void anEncryptionFailureSendsNothingAndReachesOnError() throws Exception {
        ArrayList<String> errors = new ArrayList<>();
        ApiCallback failed = new ApiCallback() {
            @Override
            public void onSuccess(JSONObject response) {
            }

            @Override
            public void onError(String message) {
                errors.add(message);
            }
        };
        int before = backend.requests().size();
        EncryptedInquiryRequests.sendPayment(activity, null, "1234", failed);
        request.QrisPaymentRequest.send(activity, "AG01", "000201", null, failed);
        // Here the wait is expected to time out after 500, because no request should arrive; it
        // only gives a stray send time to show up.
        TestBackend.idleUntil(() -> backend.requests().size() > before, 500);
        assertEquals(2, errors.size());
        assertEquals(before, backend.requests().size());
    }

    @Test
    public void pairingFieldsOfBothPhones() throws Exception {
        // Pairing check from the first phone: the two ids passed go in s001 and s002 under code
        // PL1002.
        BackendServer.Request check = send(() -> ProductRequests.sendProductPayment(activity, "AG01", "S-1", "T-1", ignore));
        assertEquals("G0001=PL1002", check.code());
        assertEquals("S-1", check.get("s001"));
        assertEquals("T-1", check.get("s002"));

        BackendServer.Request join = send(() -> ProductRequests.sendHpCheckout(activity, "S-1", "T-1",
                "Pixel", "Android 15", "aid", "86", "3.85", ignore));
        assertEquals("HP002=0101", join.code());
        // The joining phone's registration id comes from preferences rather than an argument and
        // lands in s003. s004 to s006 take the third, fifth and fourth text arguments.
        assertEquals("REG-1", join.get("s003"));
        assertEquals("Pixel", join.get("s004"));
        assertEquals("aid", join.get("s005"));
        assertEquals("Android 15", join.get("s006"));
    }

    @Test
    public void scheduleAndTicketKeepTheirRawMarkers() throws Exception {
        // Schedule submit: j101 and 3010 travel in the clear, while product, destination and time
        // are read back through get.
        BackendServer.Request schedule = send(() -> ScheduleSubmitter.submitScheduleFull(activity, "AG01", "tok", "B", "",
                "2", "TSEL10", "0812", "1", "", "", "", "", "2026-12-20", "", "08:00", "", "", ignore));
        assertEquals("D0001=1001j", schedule.code());
        assertEquals("B", schedule.raw.get("j101"));
        assertEquals("2", schedule.raw.get("3010"));
        assertEquals("TSEL10", schedule.get("1101"));
        assertEquals("0812", schedule.get("0101"));
        assertEquals("08:00", schedule.get("3011"));

        // Ticket reply: the action word in 0110 is sent in the clear, and the ticket id and
        // message are read back through get.
        BackendServer.Request reply = send(() -> TicketSender.sendTicketStatus(activity, "AG01", "TK-1", "", "halo", "reply", ignore));
        assertEquals("D0001=10140", reply.code());
        assertEquals("reply", reply.raw.get("0110"));
        assertEquals("TK-1", reply.get("1101"));
        assertEquals("halo", reply.get("0111"));
    }

    @Test
    public void requestsKeyedByTheirOwnValues() throws Exception {
        // The bulk request carries KEY-9, passed as an argument, as its registration id instead of
        // the stored REG-1.
        BackendServer.Request bulk = send(() -> EncryptedBulkRequests.sendBulk(activity, "a", "KEY-9", "b", "c", "d", ignore));
        assertEquals("L0001=1001", bulk.code());
        assertEquals("KEY-9", bulk.regId);
        assertEquals("a", bulk.get("1101"));

        BackendServer.Request data = send(() -> DataPurchaseRequest.sendDataPurchase(activity, "BK-7", "0812", "1234",
                "TSEL", "Telkomsel", "Budi", "1", "AG01", ignore));
        assertEquals("D0001=0111", data.code());
        assertEquals("0812", data.get("1101"));
        assertEquals("AG01", data.get("1001"));

        BackendServer.Request favourite = send(() -> EncryptedBillRequests.sendFavoriteAdd(activity, "0812", "Budi",
                "TSEL", "x", "y", "raw", ignore));
        assertEquals("C0001=1001", favourite.code());
        assertEquals("Budi", favourite.get("F1011"));
        assertEquals("raw", favourite.raw.get("F0100"));

        BackendServer.Request plain = send(() -> SimpleRequestSender.send(activity, "c", "p", "h", ignore));
        // The plain sender's prd field arrives exactly as passed.
        assertEquals("C0001=1up01d/fm", plain.code());
        assertEquals("p", plain.raw.get("prd"));
    }
}
