/*
 * Stand-in for the Aliyun short-video SDK's IMVForm, which no public Maven repository serves (it ships only as the vendor's AAR).
 * An MV template: its id and its aspects.
 */
package com.aliyun.svideo.sdk.external.struct.form;

import java.util.ArrayList;
import java.util.List;

public class IMVForm {
    private int id;
    private List<AspectForm> aspectList = new ArrayList<>();

    public int getId() {
        return id;
    }

    public List<AspectForm> getAspectList() {
        return aspectList;
    }
}
