/*
 * A serializable action that takes no arguments and returns nothing.
 */
package com.welbenix.videoformation.utils.ext;

import java.io.Serializable;

public interface Act0 extends Serializable {
    void run();
}
