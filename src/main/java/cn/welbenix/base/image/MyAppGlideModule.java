/*
 * Empty AppGlideModule subclass that overrides none of its configuration hooks.
 */
package cn.welbenix.base.image;

import com.bumptech.glide.module.AppGlideModule;

public class MyAppGlideModule  extends AppGlideModule {
}
