/*
 * Launches the app with native graphics and dumps what it shows. Services the app starts are run
 * between rounds of main-looper time, then the decor view is laid out at 480 by 800 pixels. The
 * view is drawn to a bitmap saved as PNG, and its visible texts are printed depth-first.
 */
package evnemex.uv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.startup.InitializationProvider;

import com.evnemex.util.rss.RssService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start under Robolectric, which plays Android's part: the Application, the
 * InitializationProvider, then MainActivity; the services that the app starts are run as Android
 * would run them. It lets the started work finish, writes the screen to target/main-screen.png and
 * prints the texts on it. README's start command runs it; the test command does not.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The provider is set up before the activity so the startup initializers have run when
        // MainActivity is created.
        Robolectric.setupContentProvider(InitializationProvider.class, "evnemex.uv.androidx-startup");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Fifty rounds of 100 ms looper time plus 100 ms real sleep give background threads and
        // posted work about five seconds each; services queued within a round are all run before
        // the looper advances.
        for (int i = 0; i < 50; i++) {
            Intent service;
            // Started services are only recorded, so each is handed to runService; one started
            // while another runs is picked up by this same loop.
            while ((service = shadowOf(app).getNextStartedService()) != null) {
                runService(service);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        View decor = activity.getWindow().getDecorView();
        // The decor has no real display, so it is measured and laid out by hand at exactly 480x800
        // before drawing.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        // The bitmap matches the layout size, so the whole decor fits with nothing cropped.
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/main-screen.png; its texts:");
        printTexts(decor);
    }

    private static void runService(Intent intent) {
        // Only RssService intents are run; any other started service has already left the queue
        // and is dropped.
        if (RssService.class.getName().equals(intent.getComponent().getClassName())) {
            Robolectric.buildService(RssService.class, intent).create().startCommand(0, 1);
        }
    }

    private static void printTexts(View view) {
        // A view that is INVISIBLE or GONE is skipped along with everything under it, so only
        // texts actually on screen are printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped; TextView subclasses such as buttons also print.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        // Children are visited in index order, giving a depth-first listing of the view tree.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
