/*
 * Stand-in for the Aliyun short-video SDK's OnPasterRestored, which no public Maven repository serves (it ships only as the vendor's AAR).
 * Nothing in the app calls its callback, so it declares none.
 */
package com.aliyun.qupai.editor;

public interface OnPasterRestored {
}
