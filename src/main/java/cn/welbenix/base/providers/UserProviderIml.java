/*
 * Service interface extending IProvider for storing and reading back a user token string.
 */
package cn.welbenix.base.providers;

import com.zenretec.api.interfaces.IProvider;

public interface UserProviderIml extends IProvider {

    void setUserToken(String token);

    String getUserToken();
}
