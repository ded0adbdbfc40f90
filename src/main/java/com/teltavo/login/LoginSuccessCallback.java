/*
 * Receives the ThirdHttp login outcome from LoginManager.login(): response text or error text.
 */
package com.teltavo.login;

public interface LoginSuccessCallback {
    void onSuccess(String response);
    void onError(String error);
}
