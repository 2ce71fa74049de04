/*
 * Opens one app screen against a local BackendServer with a member already signed in, then records
 * what the screen shows. The activity comes from the start.activity property and its string extras
 * from start.extras. The main looper is drained for about two seconds, and the decor view is drawn
 * at 1080 by 1920 to screen.png. The visible texts go to texts.txt, after the activity's class
 * name.
 */
package start;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;

import backend.BackendServer;
import support.TestBackend;

/**
 * The start: runs the backend stand-in with a signed-in member, opens an activity under Robolectric and writes a screenshot and the texts on screen to
 * target/start/. Run with: mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 * [-Dstart.activity=com.quasarix.otoreport.MainActivity] [-Dstart.extras=key=value,key=value]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        BackendServer backend = TestBackend.start();
        TestBackend.signIn(backend, "AG0001", "Budi Santoso", 1250000);
        String name = System.getProperty("start.activity", "com.quasarix.otoreport.MainActivity");
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setComponent(new ComponentName(RuntimeEnvironment.getApplication(), name));
        String extras = System.getProperty("start.extras", "");
        // A pair is skipped unless an '=' follows at least one character, so the empty default
        // adds nothing and "=x" is dropped; "a=b=c" gives key a the value "b=c", and every extra
        // is a String.
        for (String pair : extras.split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
        // setup() takes the activity through create, start and resume and makes it visible before
        // the waits below.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Each round runs the tasks now due on the main looper, then sleeps 20 ms of real time so
        // background threads and the HTTP server can answer; 100 rounds allow about two seconds.
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        View root = activity.getWindow().getDecorView();
        // Measuring and laying out by hand fixes the view tree at 1080 by 1920 pixels, the size of
        // the bitmap it is drawn into next.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/start");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (PrintWriter texts = new PrintWriter(new File(dir, "texts.txt"), "UTF-8")) {
            texts.println(activity.getClass().getName());
            writeTexts(root, texts);
        }
        backend.stop();
        System.out.println("start: wrote " + dir.getAbsolutePath() + "/screen.png and texts.txt");
    }

    /**
     * Walks the tree depth first, parents before children. A view that is not VISIBLE hides its
     * whole subtree, and any TextView subclass with text, such as a Button, writes one line.
     */
    private static void writeTexts(View view, PrintWriter out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                writeTexts(group.getChildAt(i), out);
            }
        }
    }
}
