/*
 * Lifecycle steps shared by Activity and Fragment delegates, from onCreate through onDestroy.
 */
package cn.welbenix.base.app.delegate;

import android.os.Bundle;
import android.support.annotation.Nullable;

public interface BaseDelegate {

    void onCreate(@Nullable Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
