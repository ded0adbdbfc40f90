// Stand-in for Umeng socialize's UMImage (com.umeng.umsdk share-core), which Maven Central doesn't
// serve: an image to share given by URL, here a plain holder of it.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }

    public String toUrl() {
        return url;
    }
}
