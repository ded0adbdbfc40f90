/*
 * Abstract tab page that creates its view lazily, once, and reports user choices upward through
 * one optional Callback installed by the hosting dialog.
 */
package com.welbenix.videoformation.widgets.dialog.tab;

import android.content.Context;
import android.view.View;

import com.welbenix.videoformation.widgets.dialog.tab.model.BaseModel;

public abstract class  BaseCell {

    private Callback callback;

    interface Callback{

        void onSelectionChanged(boolean selected);

        void onModelSelected(BaseModel baseModel);

    }

    private View cellView;

    /**
     * The view is built on the first call and returned unchanged afterwards, so the context passed
     * to later calls is ignored.
     */
    public final View getCellView(Context context){
        if (cellView == null){
            cellView = createView(context);
        }
        return cellView;
    }

    public abstract View createView(Context context);

    public abstract void bindData(Object dataObject);

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Does nothing when no callback is set, so selections made before setCallback are dropped.
     */
    public void dispatchModel(BaseModel model){
        if (callback != null){
            callback.onModelSelected(model);
        }
    }

    public void dispatchSelected(boolean selected){
        if (callback != null){
            callback.onSelectionChanged(selected);
        }
    }
}
