/*
 * Stores integers in the "player_process" preferences file and remembers which keys this instance
 * has written, so they can be deleted together. The lazily created singleton sets up
 * VideoPreferencesUtil in its constructor, so every access must go through getInstance first.
 */
package cn.welbenix.video.manager;

import cn.welbenix.base.config.BaseConfig;
import cn.welbenix.video.utils.VideoPreferencesUtil;

import java.util.HashSet;

public class PlayerProcessManager {
    public static volatile PlayerProcessManager instance;
    private PlayerProcessManager(){
        VideoPreferencesUtil.getInstance().init(BaseConfig.getAppContext(),"player_process");
        savedKeys=new HashSet<>();
    }
    public static PlayerProcessManager getInstance(){
        if(instance ==null){
            synchronized (PlayerProcessManager.class){
                if(instance ==null) {
                    instance = new PlayerProcessManager();
                }
            }
        }
        return instance;
    }
    /**
     * Keys written through saveInt since the last clearSavedKeys. It is null after clearing until
     * the next save.
     */
    HashSet<String> savedKeys;
    public void saveInt(String key,int value){
        if(savedKeys==null){
            savedKeys=new HashSet<>();

        }
        savedKeys.add(key);
        VideoPreferencesUtil.getInstance().put(key,value);

    }
    public int getInt(String key){
        // A key that is not stored yields the default 0 passed here.
        return (Integer) VideoPreferencesUtil.getInstance().get(key,0);

    }

    public void removeKey(String key){
        if(savedKeys==null){
            savedKeys=new HashSet<>();

        }
        savedKeys.remove(key);
        VideoPreferencesUtil.getInstance().remove(key);

    }
    public void clearSavedKeys(){
        if(savedKeys==null||savedKeys.size()==0){
            return;
        }
        for(String key:savedKeys){
            VideoPreferencesUtil.getInstance().remove(key);
        }
        // Only tracked keys are removed. Keys saved before this instance existed are not in the
        // set and stay stored.
        savedKeys=null;

    }
    /**
     * Returns the live set, not a copy, or null after clearing.
     */
    public HashSet getSavedKeys(){
        if(savedKeys==null){
            return null;
        }
        return savedKeys;

    }
}
