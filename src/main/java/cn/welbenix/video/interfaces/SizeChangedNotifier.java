/*
 * Lets listeners register for a view's new left, top, right and bottom values.
 */
package cn.welbenix.video.interfaces;

import android.view.View;

public interface SizeChangedNotifier {

    void addListener(Listener listener);

    interface Listener {
        void onSizeChanged(View v, int left, int top, int right, int bottom);
    }

}
