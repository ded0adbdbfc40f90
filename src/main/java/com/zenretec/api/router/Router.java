/*
 * Singleton that turns a URI into an Intent and starts it. build creates a PostCard and stores it
 * as the single pending card, and buildWithDefaults first prefixes the configured scheme and host.
 * go copies the URI's query parameters into that card's extras, picks the action from the scheme,
 * applies flags, starts the activity and applies any transition. Because only one card is stored,
 * build and navigate must be called in that order with no other build between them.
 */
package com.zenretec.api.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.net.URLDecoder;

/**
 * 路由类
 *
 */
public final class Router {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built Router.
     */
    private static volatile Router instance = null;
    /**
     * Overwritten by every build, and go always reads this field.
     */
    private PostCard postCard;
    private String scheme;
    private String host;

    public static Router getInstance() {
        if (null == instance) {
            synchronized (Router.class) {
                if (null == instance) {
                    instance = new Router();
                }
            }
        }
        return instance;
    }

    /**
     * 进行路由跳转前的初始化
     *
     * @param path
     * @return
     */
    public PostCard build(String path) {
        if (TextUtils.isEmpty(path)) {
            throw new RuntimeException("path cannot be empty");
        }

        return build(Uri.parse(path));
    }

    public PostCard build(Uri path) {
        if (null == path || TextUtils.isEmpty(path.toString())) {
            throw new RuntimeException("path cannot be empty");
        }

        postCard = new PostCard(path);
        return postCard;
    }

    public PostCard buildWithDefaults(String path) {
        // If either default is missing, the path is used exactly as given.
        if (TextUtils.isEmpty(scheme) || TextUtils.isEmpty(host)) {
            return build(path);
        } else {
            StringBuilder uriBuilder = new StringBuilder();
            uriBuilder.append(scheme);
            uriBuilder.append("://");
            uriBuilder.append(host);
            uriBuilder.append(path);
            if (TextUtils.isEmpty(uriBuilder.toString())) {
                throw new RuntimeException("path cannot be empty");
            }
            return build(Uri.parse(uriBuilder.toString()));
        }
    }

    /**
     * 进行路由跳转
     *
     * @param context
     * @param requestCode
     */
    public void go(Context context, int requestCode) {
        try {
            // If build has never been called, postCard is null and the exception is caught below,
            // so nothing starts.
            Uri uri = postCard.getUri();
            String scheme = uri.getScheme();
            String query = uri.getEncodedQuery();
            if (!TextUtils.isEmpty(query)) {
                // Only pairs that split into exactly two parts are kept: "a=1&b&c=x=y" yields just
                // a. Keys and values are URL-decoded, and they overwrite same-named extras.
                String[] querys = query.split("&");
                for (String item : querys) {
                    String xb = item.trim();
                    String[] qyuservalues = xb.split("=");
                    if (qyuservalues.length == 2) {
                        postCard.getExtras().putString(URLDecoder.decode(qyuservalues[0], "UTF-8"), URLDecoder.decode(qyuservalues[1], "UTF-8"));
                    }
                }
            }
            Intent intent = new Intent();
            // A URI without a scheme, such as "/home", gives null here and ends go through the
            // catch.
            if (scheme.equals("http") || scheme.equals("https")) {
                intent.setAction("com.zenretec.app.action.DEFAULT");
                intent.addCategory("com.zenretec.app.category.DEFAULT");
            } else {
                intent.setAction(Intent.ACTION_VIEW);
            }
            intent.setData(uri);
            intent.putExtras(postCard.getExtras());

            // Flags are applied only when positive, so 0 or a value with the top bit set is
            // dropped.
            if (postCard.getFlags() > 0) {
                intent.setFlags(postCard.getFlags());
            }
            // With a non-Activity context nothing is started at all.
            if (context instanceof Activity) {

                if (requestCode > 0) {
                    ((Activity) context).startActivityForResult(intent, requestCode);
                } else {
                    context.startActivity(intent);
                }
                if (postCard.getEnterAnim() > 0 && postCard.getExitAnim() > 0) {
                    ((Activity) context).overridePendingTransition(postCard.getEnterAnim(), postCard.getExitAnim());
                }
            }
        } catch (Exception e) {
            // Failures such as having no matching activity are printed, not rethrown, so callers
            // get no signal.
            e.printStackTrace();
        }
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }


}
