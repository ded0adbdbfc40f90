package cn.welbenix.video.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The host's part of running the app under Robolectric, as Android would: the Application named in
 * the manifest is already created by Robolectric; this holds the device's state (a phone on Wi-Fi, a
 * decoder that knows the media it plays), starts the manifest's launcher intent, answers permission
 * requests (the user grants them), starts the activities the app starts (following the manifest's launch
 * modes and the intent's flags), finishes the ones the app finishes, hands a result back to the activity
 * that asked for it, gives the surfaces of a shown window to the views that wait for them, and runs the
 * main looper. It knows nothing of the app beyond the manifest.
 */
public final class AppHost {

    /** Simulated time per looper step; real time is given too, for network answers. */
    private static final long STEP_MS = 20;

    /** Length of every media file the platform player is asked to play, as its decoder would read it. */
    private static final int MEDIA_LENGTH_MS = 15000;

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

    /** The activity that started one for a result, with its intent and request code. */
    private static final class ResultTo {
        final Activity caller;
        final String who;
        final int requestCode;

        ResultTo(Activity caller, String who, int requestCode) {
            this.caller = caller;
            this.who = who;
            this.requestCode = requestCode;
        }
    }

    private final Map<Activity, ResultTo> resultTo = new HashMap<>();

    /** The device holds its state from the start, however the app then comes up (launcher, notification). */
    public AppHost() {
        holdDeviceState();
    }

    /** Starts the launcher activity of the app's manifest. */
    public Activity launch() {
        installProviders();
        return start(launcherIntent());
    }

    /**
     * The state a phone on Wi-Fi holds: the sticky connectivity broadcast, which Android hands to every
     * receiver registered for it; and a media decoder that knows the length of what it is asked to play.
     */
    private void holdDeviceState() {
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, wifi));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(MEDIA_LENGTH_MS, 0));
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
        Activity existing = instanceToReuse(cls, intent, front);
        if (existing != null) {
            return bringToFront(existing, intent, front);
        }
        if (front != null) {
            controllerOf(front).pause();
        }
        ResultTo caller = callerOf(intent, front);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(controller);
        if (caller != null) {
            resultTo.put(controller.get(), caller);
        }
        if (front != null) {
            controllerOf(front).stop();
        }
        return controller.get();
    }

    /**
     * The live instance that the manifest's launch mode or the intent's flags send the intent to, as
     * Android does: singleTask and singleInstance wherever it is; singleTop and FLAG_ACTIVITY_SINGLE_TOP
     * when it is in front; FLAG_ACTIVITY_CLEAR_TOP wherever it is (a standard one without SINGLE_TOP is
     * finished and made anew).
     */
    private Activity instanceToReuse(Class<? extends Activity> cls, Intent intent, Activity front) {
        int launchMode;
        try {
            launchMode = app.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
        } catch (PackageManager.NameNotFoundException e) {
            launchMode = ActivityInfo.LAUNCH_MULTIPLE;
        }
        Activity existing = null;
        for (ActivityController<? extends Activity> c : controllers) {
            Activity a = c.get();
            if (a.getClass() == cls && !a.isFinishing() && stageOf(a) != Stage.DESTROYED) {
                existing = a;
            }
        }
        if (existing == null) {
            return null;
        }
        boolean singleTop = launchMode == ActivityInfo.LAUNCH_SINGLE_TOP
                || (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        if (launchMode == ActivityInfo.LAUNCH_SINGLE_TASK || launchMode == ActivityInfo.LAUNCH_SINGLE_INSTANCE
                || (singleTop && existing == front)) {
            return existing;
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            finishAbove(existing);
            if (singleTop) {
                return existing;
            }
            existing.finish();
        }
        return null;
    }

    /** Finishes the activities above the given one; the next step takes them down. */
    private void finishAbove(Activity target) {
        for (int i = controllers.size() - 1; i >= 0 && controllers.get(i).get() != target; i--) {
            controllers.get(i).get().finish();
        }
    }

    /** The existing instance gets the intent (onNewIntent) and comes to the front; the ones above it go. */
    private Activity bringToFront(Activity existing, Intent intent, Activity front) {
        finishAbove(existing);
        if (front != null && front != existing && stageOf(front) == Stage.RESUMED) {
            controllerOf(front).pause();
        }
        ActivityController<? extends Activity> controller = controllerOf(existing);
        if (stageOf(existing) == Stage.RESUMED) {
            controller.pause();
        }
        controller.newIntent(intent);
        if (stageOf(existing) == Stage.STOPPED) {
            controller.restart();
        }
        controller.resume();
        takeDownFinished();
        return existing;
    }

    /** The activity that asked for a result with this intent (the one in front when it was started), if any. */
    private static ResultTo callerOf(Intent intent, Activity front) {
        if (front == null) {
            return null;
        }
        try {
            Object instrumentation = Shadow.extract(InstrumentationRegistry.getInstrumentation());
            Object asked = ReflectionHelpers.callInstanceMethod(instrumentation, "getTargetAndRequestCodeForIntent",
                    ClassParameter.from(Intent.class, intent));
            int requestCode = ReflectionHelpers.getField(asked, "requestCode");
            return requestCode < 0 ? null : new ResultTo(front, ReflectionHelpers.getField(asked, "target"), requestCode);
        } catch (RuntimeException notAsked) {
            return null;
        }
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

    /**
     * Takes down every activity the host started, as leaving the app does: the next test's app gets
     * no broadcasts or events of this one's screens.
     */
    public void close() {
        for (ActivityController<? extends Activity> c : controllers) {
            c.get().finish();
        }
        takeDownFinished();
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
        Activity front = foreground();
        if (front != null && stageOf(front) == Stage.RESUMED) {
            giveSurfaces(front.getWindow().getDecorView());
        }
        Intent started;
        while ((started = shadowOf(app).getNextStartedActivity()) != null) {
            if (started.getComponent() != null) {
                start(started);
            }
        }
        takeDownFinished();
    }

    /** Takes down the activities that finished; the one behind comes back and gets the result it asked for. */
    private void takeDownFinished() {
        for (ActivityController<? extends Activity> c : new ArrayList<>(controllers)) {
            Activity a = c.get();
            if (a.isFinishing() && stageOf(a) != Stage.DESTROYED) {
                if (stageOf(a) == Stage.RESUMED) {
                    c.pause();
                }
                // The one behind comes back to the front before the finished one goes away.
                Activity behind = foreground();
                if (behind != null && stageOf(behind) == Stage.STOPPED) {
                    controllerOf(behind).restart();
                }
                handBackResult(a);
                if (behind != null && stageOf(behind) != Stage.RESUMED) {
                    controllerOf(behind).resume();
                }
                if (stageOf(a) == Stage.PAUSED) {
                    c.stop();
                }
                c.destroy();
                controllers.remove(c);
            }
        }
    }

    /** Android hands a finished activity's result to the activity that started it for one. */
    private void handBackResult(Activity finished) {
        ResultTo to = resultTo.remove(finished);
        if (to != null && stageOf(to.caller) != Stage.DESTROYED) {
            ShadowActivity result = shadowOf(finished);
            shadowOf(to.caller).internalCallDispatchActivityResult(to.who, to.requestCode,
                    result.getResultCode(), result.getResultIntent());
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

    /** The holder callbacks and texture listeners that were given their surface. */
    private final Set<Object> surfacesGiven = Collections.newSetFromMap(new IdentityHashMap<>());

    /**
     * Android gives a shown window's surfaces to the views that draw into them: each SurfaceView's holder
     * callbacks hear surfaceCreated and surfaceChanged, and each TextureView's listener hears
     * onSurfaceTextureAvailable; once each.
     */
    private void giveSurfaces(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof SurfaceView) {
            SurfaceHolder holder = ((SurfaceView) view).getHolder();
            for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf((SurfaceView) view).getFakeSurfaceHolder().getCallbacks())) {
                if (surfacesGiven.add(callback)) {
                    callback.surfaceCreated(holder);
                    callback.surfaceChanged(holder, PixelFormat.RGBA_8888, view.getWidth(), view.getHeight());
                }
            }
        } else if (view instanceof TextureView) {
            TextureView.SurfaceTextureListener listener = ((TextureView) view).getSurfaceTextureListener();
            if (listener != null && surfacesGiven.add(listener)) {
                listener.onSurfaceTextureAvailable(new SurfaceTexture(0), view.getWidth(), view.getHeight());
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                giveSurfaces(group.getChildAt(i));
            }
        }
    }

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
