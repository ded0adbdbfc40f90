/*
 * Intent extra keys for the phone, open id, third-party type and reset title.
 */
package com.teltavo.login.config;

public interface ExtraName {
    String EXTRA_PHONE_KEY = "EXTRA_PHONE";
    String EXTRA_OPEN_ID_KEY = "EXTRA_OPEN_ID";
    String EXTRA_THIRD_TYPE_KEY = "EXTRA_THIRD_TYPE";
    String EXTRA_RESET_TITLE_KEY = "EXTRA_RESET_TITLE";
}
