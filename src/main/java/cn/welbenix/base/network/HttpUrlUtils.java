/*
 * Keeps a process-wide registry from ids to URL strings behind a lazily created singleton.
 */
package cn.welbenix.base.network;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * description:api接口管理
 *
 */

public class HttpUrlUtils {
    private static volatile HttpUrlUtils instance;
    private Map<String,String> urls=new HashMap<>();

    public static HttpUrlUtils getInstance() {
        // Double-checked locking; the volatile field makes the fully constructed instance visible
        // to other threads.
        if (instance == null) {
            synchronized (HttpUrlUtils.class) {
                if (instance == null) {
                    instance = new HttpUrlUtils();
                }
            }
        }
        return instance;
    }

    public void addUrl(String id,String url){
        // Null or empty ids and URLs are ignored; an existing id is overwritten.
        if(!TextUtils.isEmpty(id)&&!TextUtils.isEmpty(url)){
            urls.put(id,url);
        }
    }

    /**
     * Returns the live map, so edits through it change the registry.
     */
    public Map<String,String> getUrls(){
        return urls;
    }

    public String getUrl(String id){
        return urls.get(id);
    }
}
