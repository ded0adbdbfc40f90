/*
 * Marker service interface extending IProvider, with no members of its own.
 */
package cn.welbenix.base.providers;

import com.zenretec.api.interfaces.IProvider;

public interface ImProviderIml extends IProvider {
}
