/*
 * Lifecycle callbacks a Fragment forwards to a helper object. They extend BaseDelegate with
 * attach, view creation and teardown, visibility changes and a transition animation hook.
 */
package cn.welbenix.base.app.delegate;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.Animation;

public interface FragmentDelegate extends BaseDelegate {

    void onAttach(Activity activity);

    void onHiddenChanged(boolean hidden);

    void setUserVisibleHint(boolean isVisibleToUser);

    @Override
    void onCreate(@Nullable Bundle savedInstanceState);

    void onActivityCreated(@Nullable Bundle savedInstanceState);

    /**
     * Only the saved state is passed here, not an inflater or container, so an implementation
     * cannot inflate the view in this hook.
     */
    void onCreateView(@Nullable Bundle savedInstanceState);

    void onViewCreated(View view, @Nullable Bundle savedInstanceState);

    @Override
    void onStart();

    @Override
    void onResume();

    @Override
    void onPause();

    void onSaveInstanceState(Bundle outState);

    @Override
    void onStop();

    void onDestroyView();

    @Override
    void onDestroy();

    /**
     * Mirrors Fragment.onCreateAnimation: transit, enter and nextAnim describe the pending
     * transition, and the returned Animation is the one to run for it.
     */
    Animation onCreateAnimation(int transit, boolean enter, int nextAnim);
}
