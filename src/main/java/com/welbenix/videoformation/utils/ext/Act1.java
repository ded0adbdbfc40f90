/*
 * A callback that receives one value of type T and returns nothing.
 */
package com.welbenix.videoformation.utils.ext;

public interface Act1<T> {
   void accept(T result);
}
