/*
 * Holds the id, name, type and advert list of the current script in one lazily created,
 * process-wide instance. ShortVideoUploadManager.publishVideo reads it and adds scriptId to the
 * publish request only when scriptType is 1. All fields start at their defaults until a setter
 * runs.
 */
package cn.welbenix.video.manager;

import cn.welbenix.video.model.hopeful.AdvertModel;

import java.util.ArrayList;
import java.util.List;

public class ScriptDetailsManager {
    private long scriptId;
    private String scriptName;
    private int scriptType;
    private List<AdvertModel> adverts;
    private static volatile ScriptDetailsManager instance;

    public static ScriptDetailsManager getInstance() {
        if (instance == null) {
            synchronized (ScriptDetailsManager.class) {
                if (instance == null) {
                    instance = new ScriptDetailsManager();
                }
            }
        }
        return instance;
    }

    private ScriptDetailsManager() {

    }

    public long getScriptId() {
        return scriptId;
    }

    public void setScriptId(long scriptId) {
        this.scriptId = scriptId;
    }

    public String getScriptName() {
        return scriptName;
    }

    public void setScriptName(String scriptName) {
        this.scriptName = scriptName;
    }

    public int getScriptType() {
        return scriptType;
    }

    public void setScriptType(int scriptType) {
        this.scriptType = scriptType;
    }

    /**
     * Never returns null: a missing list, or one nulled by setAdverts, is replaced with an empty
     * list that later calls share.
     */
    public List<AdvertModel> getAdverts() {
        if (adverts == null) {
            adverts = new ArrayList<>();
        }
        return adverts;
    }

    public void setAdverts(List<AdvertModel> adverts) {
        this.adverts = adverts;
    }
}
