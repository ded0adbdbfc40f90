/*
 * Holds two public int constants, STATE_ZERO and STATE_ONE, valued 0 and 1.
 */
package com.teltavo.login;

public class BR {
    public static final int STATE_ZERO = 0;
    public static final int STATE_ONE = 1;
}
