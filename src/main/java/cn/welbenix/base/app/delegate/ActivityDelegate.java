/*
 * Lifecycle callbacks an Activity forwards to a helper object. They add hooks for a new intent, an
 * activity result and saving state to the shared BaseDelegate set.
 */
package cn.welbenix.base.app.delegate;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

public interface ActivityDelegate extends BaseDelegate {

    void onNewIntent(Intent intent);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    @Override
    void onCreate(@Nullable Bundle savedInstanceState);

    @Override
    void onStart();

    @Override
    void onResume();

    @Override
    void onPause();

    @Override
    void onStop();

    void onSaveInstanceState(@Nullable Bundle outState);

    @Override
    void onDestroy();

}
