/*
 * Static helpers that track activities in a stack of weak references and start or finish
 * activities. Callers register activities with pushActivity and unregister them with
 * removeActivity. The finish helpers pop from that stack, skipping entries whose activity has
 * already been garbage collected. Every launch helper except startActivityWithBundle funnels into
 * launchActivityForResult, where a negative requestCode means a plain start. That method starts
 * from the given activity if there is one, and otherwise from BaseConfig's top activity or
 * application context. The current activity is read from BaseConfig, not from the stack.
 */
package cn.welbenix.base.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;

import cn.welbenix.base.config.BaseConfig;

import java.lang.ref.WeakReference;
import java.util.Enumeration;
import java.util.Stack;

/**
 * description: activity 相关的工具类
 */
public final class ActivityUtils {
    private static final String TAG = "ActivityUtils";
    private static final long CLICK_INTERVAL = 800L;
    /**
     * Shared by all static helpers. It holds weak references, so tracked activities can still be
     * collected and entries may read back as null.
     */
    private static final ActivityStack activityStack = new ActivityStack();
    private static long lastClickTime;

    /**
     * No duplicate check is made, so pushing the same activity twice leaves two entries.
     */
    public static void pushActivity(Activity activity) {
        activityStack.push(activity);
    }

    /**
     * Pops the newest live activity, discarding any cleared references above it. It does nothing
     * if the stack is empty or holds only cleared references.
     */
    public static void finishTopActivity() {
        Activity activity = activityStack.popActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Removes the first entry holding this exact instance. Passing null removes the first cleared
     * reference instead, because a cleared entry reads back as null.
     */
    public static void removeActivity(Activity activity) {
        activityStack.removeActivity(activity);
    }

    /**
     * Comes from BaseConfig rather than the tracked stack and may be null, which the launch
     * helpers check for.
     */
    public static Activity getCurrentActivity() {
        return BaseConfig.getTopActivity();
    }

    public static void finishAllActivities() {
        // popActivity discards cleared references as it goes, so this loop ends exactly when the
        // stack is empty.
        while (!activityStack.isEmpty()) {
            Activity activity = activityStack.popActivity();
            if (activity != null) {
                activity.finish();
            }
        }
        activityStack.clear();
    }

    /**
     * Pops from the top, finishing each activity that is not of the wanted type, until one
     * matches. The match is returned unfinished but is no longer tracked. For example, with stack
     * A, B, C (C on top) and a request for A, C and B are finished and A is returned, leaving the
     * stack empty. If nothing matches, it starts a new instance and returns null.
     */
    public static <T extends Activity> T getOrStartActivity(Class<T> activityCls) {
        Activity activity;
        if (activityCls == null) {
            return null;
        }
        while (!activityStack.isEmpty()) {
            activity = activityStack.popActivity();
            if (activity == null) {
                continue;
            }
            // isAssignableFrom also accepts subclasses, unlike the exact class match in
            // hasActivity and finishActivityByClass.
            if (activityCls.isAssignableFrom(activity.getClass())) {
                return (T) activity;
            } else {
                activity.finish();
            }
        }
        Intent intent = new Intent();
        // NEW_TASK is needed here because the start comes from the application context, not from
        // an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(BaseConfig.getAppContext(), activityCls);
        BaseConfig.getAppContext().startActivity(intent);
        return null;
    }


    /**
     * Scans without popping, so cleared entries stay in place. Only an exact class match counts.
     */
    public static boolean hasActivity(Class<?> cls) {
        if (activityStack.activities == null) {
            return false;
        }
        for (WeakReference<Activity> ref : activityStack.activities) {
            Activity activity = ref.get();
            if (activity != null && activity.getClass().equals(cls))
                return true;
        }

        return false;
    }

    public static void finishActivityByClass(Class<? extends Activity> cls) {
        if (cls == null) {
            return;
        }

        // Stack enumerates from index 0, the oldest entry, so only the oldest exact match is
        // finished. The break right after the removal stops the enumeration from continuing over
        // the changed stack.
        Enumeration<WeakReference<Activity>> en = activityStack.activities.elements();
        Activity activity;
        while (en.hasMoreElements()) {
            activity = en.nextElement().get();

            if (activity != null && cls.equals(activity.getClass())) {
                activityStack.removeActivity(activity);
                activity.finish();
                break;
            }
        }
    }

    private static class ActivityStack {
        private final Stack<WeakReference<Activity>> activities = new Stack<>();

        public boolean isEmpty() {
            return activities.isEmpty();
        }

        public void clear() {
            activities.clear();
        }

        public void push(Activity activity) {
            activities.push(new WeakReference<>(activity));
        }

        /**
         * Returns null only once the stack is empty, because cleared references are popped and
         * skipped.
         */
        public Activity popActivity() {
            while (!activities.isEmpty()) {
                Activity activity = activities.pop().get();
                if (activity != null) {
                    return activity;
                }
            }
            return null;
        }

        /**
         * Returns the top live activity without removing it, but pops any cleared references above
         * it.
         */
        public Activity peekActivity() {
            while (!activities.isEmpty()) {
                Activity activity = activities.peek().get();
                if (activity != null) {
                    return activity;
                }
                activities.pop();
            }
            return null;
        }

        public boolean removeActivity(Activity activity) {
            // Entries are compared by identity. The method returns inside the loop, so the removal
            // never disturbs an iteration still in progress.
            for (WeakReference<Activity> activityRef : activities) {
                Activity current = activityRef.get();
                if (current == activity) {
                    return activities.remove(activityRef);
                }
            }
            return false;
        }
    }

    /**
     * A requestCode of zero or more asks for a result. With no current activity, a result request
     * needs BaseConfig's top activity, and is only logged if there is none. A plain start goes
     * through the application context with NEW_TASK. With a current activity, the intent is
     * started from it and its flags are left untouched.
     */
    public static void launchActivityForResult(Activity currentActivity, Class<? extends Activity> activityCls,
                                               Intent paramIntent, int requestCode) {
        if (currentActivity == null) {
            if (paramIntent == null) {
                paramIntent = new Intent();
            }
            paramIntent.setClass(BaseConfig.getAppContext(), activityCls);
            if (requestCode >= 0) {
                if (BaseConfig.getTopActivity() != null) {
                    BaseConfig.getTopActivity().startActivityForResult(paramIntent, requestCode);
                } else {
                    L.error(TAG, "activity is null");
                }
            } else {
                // setFlags replaces any flags the caller already put on the intent.
                paramIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                BaseConfig.getAppContext().startActivity(paramIntent);
            }
        } else {
            Intent intent = buildIntent(currentActivity, activityCls, paramIntent);
            if (requestCode >= 0) {
                currentActivity.startActivityForResult(intent, requestCode);
            } else {
                currentActivity.startActivity(intent);
            }
        }
    }

    /**
     * The wrappers below pass -1 for a plain start, or null to get a fresh Intent.
     */
    public static void startActivityFromApp(Class<? extends Activity> activityCls, Intent paramIntent) {
        launchActivityForResult(getCurrentActivity(), activityCls, paramIntent, -1);
    }

    public static void startActivityFrom(Activity activity, Class<? extends Activity> activityCls, Intent paramIntent) {
        launchActivityForResult(activity, activityCls, paramIntent, -1);
    }

    public static void startActivityFromAppForResult(Class<? extends Activity> activityCls, Intent paramIntent, int requestCode) {
        launchActivityForResult(getCurrentActivity(), activityCls, paramIntent, requestCode);
    }

    public static void startActivityFromAppNoIntent(Class<? extends Activity> activityCls) {
        launchActivityForResult(getCurrentActivity(), activityCls, null, -1);
    }

    public static void startActivityNoIntent(Activity activity,Class<? extends Activity> activityCls){
        launchActivityForResult(activity,activityCls,null,-1);
    }

    public static void startActivityForResultNoIntent(Activity activity, Class<? extends Activity> activityCls, int requestCode) {
        launchActivityForResult(activity, activityCls, null, requestCode);
    }

    /**
     * Same branching as launchActivityForResult, but it always works from BaseConfig's current
     * activity and forwards opts to every start call.
     */
    public static void startActivityWithBundle(Class<? extends Activity> activityCls, Intent paramIntent, int requestCode, Bundle opts) {
        if (getCurrentActivity() == null) {
            if (paramIntent == null) {
                paramIntent = new Intent();
            }
            paramIntent.setClass(BaseConfig.getAppContext(), activityCls);
            if (requestCode >= 0) {
                if (BaseConfig.getTopActivity() != null) {
                    BaseConfig.getTopActivity().startActivityForResult(paramIntent, requestCode, opts);
                } else {
                    L.error(TAG, "activity is null");
                }
            } else {
                paramIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                BaseConfig.getAppContext().startActivity(paramIntent, opts);
            }
        } else {
            Intent intent = buildIntent(getCurrentActivity(), activityCls, paramIntent);
            if (requestCode >= 0) {
                getCurrentActivity().startActivityForResult(intent, requestCode, opts);
            } else {
                getCurrentActivity().startActivity(intent, opts);
            }
        }
    }

    /**
     * Reuses and mutates the caller's intent when one is given, resolving the target class against
     * the given activity.
     */
    private static Intent buildIntent(Activity currentActivity,
                                      Class<? extends Activity> activityCls, Intent paramIntent) {
        if (paramIntent == null) {
            paramIntent = new Intent();
        }

        paramIntent.setClass(currentActivity, activityCls);
        return paramIntent;
    }

    public static void finishActivity(Activity activity) {
        finishActivityWithIntent(activity, null);
    }

    public static void finishActivityWithResult(Activity activity, int resultCode) {
        finishActivityWithResultIntent(activity, resultCode, null);
    }

    public static void finishActivityWithIntent(Activity activity, Intent intent) {
        finishActivityWithResultIntent(activity, Activity.RESULT_OK, intent);
    }

    /**
     * setResult is called only when an intent is supplied; the activity is finished either way.
     */
    public static void finishActivityWithResultIntent(Activity activity, int resultCode, Intent intent) {
        if (intent != null) {
            activity.setResult(resultCode, intent);
        }
        activity.finish();
    }


    /**
     * Unlike the other helpers this is an instance method. It finishes every tracked activity,
     * then kills the process by its own pid, with System.exit(0) following.
     */
    public void exitApp() {
        try {
            ActivityUtils.finishAllActivities();
            Process.killProcess(Process.myPid());
            System.exit(0);
        } catch (Exception e) {
            e.getMessage();
        }
    }

}
