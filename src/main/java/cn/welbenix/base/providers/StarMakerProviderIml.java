/*
 * Service interface extending IProvider that hands out a support-library Fragment through
 * getStarMakerFragment.
 */
package cn.welbenix.base.providers;

import android.support.v4.app.Fragment;

import com.zenretec.api.interfaces.IProvider;

public interface StarMakerProviderIml extends IProvider {

    Fragment getStarMakerFragment();
}
