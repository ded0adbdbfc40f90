/*
 * Opens the crop screen on a 45 s album video and checks it under Robolectric. Both the widest
 * selection and the narrowest one must reach the edit screen, and a thumbnail must take its frame
 * from the time it stands for. The tests find views by walking the window's tree, with text for
 * the first label that starts with a given text and thumbnails for every cell. next taps the
 * button and waits for either a started activity or a toast. drag sends a single down, move and up
 * on the seek bar.
 */
package com.welbenix.videoformation.vm.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbenix.videoformation.R;
import com.welbenix.videoformation.constants.ExtraName;
import com.welbenix.videoformation.view.activity.VideoCropActivity;
import com.welbenix.videoformation.view.activity.VideoEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The crop screen's 5-30 s rule at both of its edges, and its thumbnails, on a 45 s video from the album. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VideoCropActivityVMTest {

    private static TextView text(View view, String start) {
        // Depth-first, in child order: the first TextView whose text starts with the prefix wins,
        // and the result is null when none does.
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(start)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = text(((ViewGroup) view).getChildAt(i), start);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void thumbnails(View view, List<ImageView> found) {
        // A view that matches is collected without looking inside it. Cells are collected in tree
        // order, so index 1 is the second cell.
        if (view.getId() == R.id.iv_tailor_img) {
            found.add((ImageView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                thumbnails(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** Taps 下一步; the edit screen it opens, or null when the crop is refused. */
    private static Intent next(VideoCropActivity crop) throws InterruptedException {
        // Clearing old toasts keeps an earlier one from ending the wait below at once.
        ShadowToast.reset();
        text(crop.getWindow().getDecorView(), "下一步").performClick();
        long end = System.currentTimeMillis() + 10000;
        Intent started = null;
        // The wait stops on a started activity, a toast, or 10 s. On a toast or a timeout it
        // returns null.
        while (started == null && ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Thread.sleep(5);
        }
        return started;
    }

    private static void drag(View bar, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        // Every event is at half the bar's height, so only x changes. The move comes 50 ms after
        // the down and the up 100 ms after it.
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, toX, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, y, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void widestAndNarrowestSelectionsBothGoOnToEdit() throws Exception {
        File video = new File(RuntimeEnvironment.getApplication().getFilesDir(), "album.mp4");
        // Writes the file that the intent's path points at. The duration comes from the extra:
        // 45000 ms is 45 s.
        Files.write(video.toPath(), "\0\0\0\30ftypisom\0\0\2\0isommp41 album".getBytes(StandardCharsets.ISO_8859_1));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoCropActivity.class)
                .putExtra(ExtraName.filePath, video.getPath())
                .putExtra(ExtraName.duration, 45000L);
        VideoCropActivity crop = Robolectric.buildActivity(VideoCropActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        View root = crop.getWindow().getDecorView();

        assertNotNull("30 s, the whole first window", text(root, "已选取 30.0s"));
        Intent edit = next(crop);
        // A passing crop raises no toast.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(VideoEditActivity.class.getName(), edit.getComponent().getClassName());

        // the right handle dragged all the way onto the left one
        View bar = crop.findViewById(R.id.videoslice_seekbar);
        // Starts 12 dp in from the bar's right edge, which is 24 px at the xhdpi density of 2, and
        // drags to x 0.
        drag(bar, bar.getWidth() - 12 * crop.getResources().getDisplayMetrics().density, 0);
        assertNotNull("5 s, the narrowest", text(root, "已选取 5.0s"));
        edit = next(crop);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(VideoEditActivity.class.getName(), edit.getComponent().getClassName());
    }

    @Test
    public void aThumbnailShowsTheFrameAtItsOwnTime() throws Exception {
        File video = new File(RuntimeEnvironment.getApplication().getFilesDir(), "album.mp4");
        Files.write(video.toPath(), "\0\0\0\30ftypisom\0\0\2\0isommp41 album".getBytes(StandardCharsets.ISO_8859_1));
        // 45 s in 12 thumbnails of 3.75 s: the second one is the frame at 3.75 s
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 3_750_000L,
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoCropActivity.class)
                .putExtra(ExtraName.filePath, video.getPath())
                .putExtra(ExtraName.duration, 45000L);
        VideoCropActivity crop = Robolectric.buildActivity(VideoCropActivity.class, intent).setup().get();

        List<ImageView> cells = new ArrayList<>();
        long end = System.currentTimeMillis() + 5000;
        // Cells are collected again on every round, so views recreated since the last round are
        // not missed. The loop stops once the second cell has a drawable, or after 5 s.
        do {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            cells.clear();
            thumbnails(crop.getWindow().getDecorView(), cells);
        } while ((cells.size() < 2 || cells.get(1).getDrawable() == null) && System.currentTimeMillis() < end);
        assertTrue(cells.size() >= 2 && cells.get(1).getDrawable() != null);
    }
}
