package cn.welbenix.video.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * The host's part of running the app under Robolectric, as Android would: the Application named in
 * the manifest is already created by Robolectric; this starts the manifest's launcher intent, answers
 * permission requests (the user grants them), starts the activities the app starts, finishes the ones
 * the app finishes, and runs the main looper. It knows nothing of the app beyond the manifest.
 */
public final class AppHost {

    /** Simulated time per looper step; real time is given too, for network answers. */
    private static final long STEP_MS = 20;

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

    /** Starts the launcher activity of the app's manifest. */
    public Activity launch() {
        installProviders();
        return start(launcherIntent());
    }

    /**
     * Creates the content providers the manifest declares, as Android does when the process starts
     * (Robolectric only creates them when they are first asked for by authority).
     */
    public static void installProviders() {
        Application app = RuntimeEnvironment.getApplication();
        try {
            ProviderInfo[] providers = app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers;
            if (providers == null) {
                return;
            }
            for (ProviderInfo provider : providers) {
                try {
                    Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class))
                            .create(provider);
                } catch (RuntimeException | ClassNotFoundException e) {
                    System.out.println("provider not installed: " + provider.name + ": " + e);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public Intent launcherIntent() {
        PackageManager pm = app.getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage(app.getPackageName());
        if (intent == null) {
            Intent query = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            List<ResolveInfo> found = pm.queryIntentActivities(query, 0);
            if (found.isEmpty()) {
                throw new IllegalStateException("no launcher activity in the manifest");
            }
            intent = query.setClassName(app.getPackageName(), found.get(0).activityInfo.name);
        }
        return intent;
    }

    @SuppressWarnings("unchecked")
    private Activity start(Intent intent) {
        String className = intent.getComponent().getClassName();
        Class<? extends Activity> cls;
        try {
            cls = (Class<? extends Activity>) Class.forName(className, true, app.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("activity not in the build: " + className, e);
        }
        // The one in front goes to the background before the new one shows.
        Activity front = foreground();
        if (front != null) {
            controllerOf(front).pause();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(controller);
        if (front != null) {
            controllerOf(front).stop();
        }
        return controller.get();
    }

    /**
     * Runs the main looper until an activity of the given class is resumed, doing the host's part on
     * the way; returns it, or null after maxMillis of simulated time.
     */
    public Activity runUntilResumed(String activityClassName, long maxMillis) throws InterruptedException {
        for (long t = 0; t <= maxMillis; t += STEP_MS) {
            step();
            Activity front = foreground();
            if (front != null && front.getClass().getName().equals(activityClassName)
                    && stageOf(front) == Stage.RESUMED) {
                return front;
            }
        }
        return null;
    }

    /** Runs the main looper for the given simulated time, doing the host's part. */
    public void run(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += STEP_MS) {
            step();
        }
    }

    private void step() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
        Thread.sleep(2);
        answerPermissionRequests();
        Intent started;
        while ((started = shadowOf(app).getNextStartedActivity()) != null) {
            if (started.getComponent() != null) {
                start(started);
            }
        }
        for (ActivityController<? extends Activity> c : new ArrayList<>(controllers)) {
            Activity a = c.get();
            if (a.isFinishing() && stageOf(a) != Stage.DESTROYED) {
                if (stageOf(a) == Stage.RESUMED) {
                    c.pause();
                }
                // The one behind comes back to the front before the finished one goes away.
                Activity behind = foreground();
                if (behind != null && stageOf(behind) == Stage.STOPPED) {
                    controllerOf(behind).restart().resume();
                }
                if (stageOf(a) == Stage.PAUSED) {
                    c.stop();
                }
                c.destroy();
                controllers.remove(c);
            }
        }
    }

    /** The user grants what an activity asks for; Android hands the answer to the activity. */
    private void answerPermissionRequests() {
        for (ActivityController<? extends Activity> c : controllers) {
            Activity a = c.get();
            ShadowActivity shadow = shadowOf(a);
            ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
            if (request != null && !a.isFinishing() && !answered.contains(request)) {
                answered.add(request);
                shadowOf(app).grantPermissions(request.requestedPermissions);
                int[] results = new int[request.requestedPermissions.length];
                a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            }
        }
    }

    private final List<ShadowActivity.PermissionsRequest> answered = new ArrayList<>();

    /** The most recently started activity that is still alive. */
    public Activity foreground() {
        for (int i = controllers.size() - 1; i >= 0; i--) {
            Activity a = controllers.get(i).get();
            if (!a.isFinishing() && stageOf(a) != Stage.DESTROYED) {
                return a;
            }
        }
        return null;
    }

    private ActivityController<? extends Activity> controllerOf(Activity activity) {
        for (ActivityController<? extends Activity> c : controllers) {
            if (c.get() == activity) {
                return c;
            }
        }
        throw new IllegalStateException("not started by the host: " + activity);
    }

    private static Stage stageOf(Activity activity) {
        try {
            return ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(activity);
        } catch (IllegalArgumentException forgotten) {
            // the monitor drops activities once they are gone
            return Stage.DESTROYED;
        }
    }

    /** Texts of the shown TextViews (buttons included) in the activity's window, top to bottom. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    /** Draws the activity's window at the display size and writes it as a PNG. */
    public static File screenshot(Activity activity, File file) throws IOException {
        View decor = activity.getWindow().getDecorView();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = file.getAbsoluteFile().getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
