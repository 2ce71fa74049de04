/*
 * Prepares the app for a test against a local BackendServer. start launches the server and writes
 * its URL into the app's server_url preference. signIn creates a member on the server and stores
 * the same credentials in the app's saved user info. idleUntil advances the main looper while the
 * app waits on the server.
 */
package support;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.ui.WalletViewModel;
import backend.BackendServer;

/** Starts the backend stand-in for a test and points the app at it. */
public final class TestBackend {

    private TestBackend() {
    }

    public static BackendServer start() throws Exception {
        // androidx keeps the first test's Application in a static factory; each test has its own
        Field cached = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        // Reflection reaches the private static field; setting it to null makes androidx build a
        // new factory for the current Application the next time one is needed.
        cached.setAccessible(true);
        cached.set(null, null);
        // The server binds port 0, so the system picks a free port, and url() reports that port.
        BackendServer server = new BackendServer().start();
        pointAt(server.url());
        return server;
    }

    /** A member known to the server and signed in on this phone. */
    public static BackendServer.Member signIn(BackendServer server, String id, String name, long saldo) {
        BackendServer.Member member = server.addMember(id, name, saldo);
        // The same PIN values go to the server's member and into the app's stored credentials, so
        // both sides hold matching PINs.
        member.pin = "1234";
        member.pinAt = "5678";
        new WalletViewModel(RuntimeEnvironment.getApplication()).saveUserInfo(id, member.pin, "pass", member.pinAt,
                member.level, String.valueOf(saldo), "0", "0", "0", "0", "0", "0", "0", name, "");
        // commit() writes synchronously, so the app reads the new regID at once; each call stores
        // a new random id with the :R: prefix.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("regID", ":R:" + java.util.UUID.randomUUID()).commit();
        return member;
    }

    public static void pointAt(String url) {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("server_url", url).commit();
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        idleUntil(condition, 10000);
    }

    /** Runs the main looper until the condition holds or the time is up. */
    public static void idleUntil(BooleanSupplier condition, long millis) throws InterruptedException {
        // Every round moves the looper clock 10 ms and sleeps 10 ms of real time, so timers and
        // server replies both progress. Running out of time does not throw, so the caller must
        // check the condition itself afterwards.
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // the app's clock moves with the wait, so its delayed work (polls, timers) runs too
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        // A last idle runs whatever became due during the final round.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
