package cn.welbenix.video.start;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * One run of the app under Robolectric, started by {@link StartApp} (not a test: the name does not
 * end in Test, so Surefire leaves it alone). Launches the manifest's launcher intent, runs the main
 * looper until the main screen is resumed and its feed shows its first video, prints it and its visible
 * texts and writes a screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartRun {

    static final String MAIN_SCREEN = "cn.welbenix.video.view.activity.VideoMainActivity";

    @Test
    public void run() throws Exception {
        AppHost host = new AppHost();
        Activity launcher = host.launch();
        System.out.println("launched: " + launcher.getClass().getName());
        long waitMillis = Long.getLong("video.start.waitMillis", 10000L);
        Activity main = host.runUntilResumed(MAIN_SCREEN, waitMillis);
        assertNotNull("main screen not resumed within " + waitMillis + " ms; in front: " + host.foreground(), main);
        // The answers the app asks for at start land: the feed shows its first video, and its pictures load.
        for (long t = 0; t < waitMillis && !feedShows(main); t += 100) {
            host.run(100);
        }
        host.run(Long.getLong("video.start.settleMillis", 3000L));
        Activity front = host.foreground();
        System.out.println("resumed: " + front.getClass().getName());
        System.out.println("visible texts:");
        for (String text : AppHost.visibleTexts(front)) {
            System.out.println("  " + text);
        }
        File png = AppHost.screenshot(front, new File(System.getProperty("video.start.screenshot", "target/screen.png")));
        System.out.println("screenshot: " + png.getAbsolutePath());

        // The user taps the menu button: the side bar opens.
        View menu = ((ViewGroup) front.findViewById(com.qiuhuo.video.R.id.rl_tob_menu)).getChildAt(0);
        menu.performClick();
        host.run(1000);
        File drawer = AppHost.screenshot(host.foreground(), new File("target/screen-drawer.png"));
        System.out.println("after tapping the menu button, visible texts:");
        for (String text : AppHost.visibleTexts(host.foreground())) {
            System.out.println("  " + text);
        }
        System.out.println("screenshot: " + drawer.getAbsolutePath());
    }

    /** The feed's first video shows its author. */
    private static boolean feedShows(Activity main) {
        TextView author = main.findViewById(com.qiuhuo.video.R.id.tv_name);
        return author != null && author.isShown() && author.length() > 0;
    }
}
