/*
 * Builds the options Bundle for a shared-element transition that maps target to transitionName.
 * Passing it to startActivity animates that view into the activity being started.
 */
package cn.welbenix.video.utils;

import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.View;

import cn.welbenix.base.view.base.ComBaseActivity;

public class IntentUtils {

    public static Bundle makeSceneTransitionBundle(ComBaseActivity activity, View target, String transitionName) {
        ActivityOptionsCompat compat = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, target, transitionName);
        return compat.toBundle();
    }
}
