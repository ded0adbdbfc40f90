/*
 * Stops a fling that an AppBarLayout is still running as soon as a new touch begins, so the finger
 * takes over at once. onInterceptTouchEvent passes each event to handleInterceptTouch. On
 * ACTION_DOWN, that method reads the inherited private mScroller field by reflection and aborts it
 * if it is an OverScroller, then falls back to the normal interception logic.
 */
package cn.welbenix.video.widgets.behavior;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import java.lang.reflect.Field;

/**
 * AppBarLayout behavior that stops a running fling as soon as a new touch starts.
 */
public class FixAppBarLayoutBehavior extends AppBarLayout.Behavior {

    private static final String TAG ="AppBarLayoutBehavior";


    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout view, MotionEvent ev) {
        return handleInterceptTouch(parent, view, ev);
    }

    public FixAppBarLayoutBehavior() { }

    public FixAppBarLayoutBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public boolean handleInterceptTouch(CoordinatorLayout parent, AppBarLayout abl, MotionEvent ev){
        if(ev.getAction() == MotionEvent.ACTION_DOWN){
            // The scroller lives in HeaderBehavior and is not accessible, so read it reflectively
            Object scroller = getFieldValue(this,"mScroller");
            if(scroller != null && scroller instanceof OverScroller){
                OverScroller overScroller=(OverScroller)scroller;
                overScroller.abortAnimation();}
        }


        // This calls the superclass directly rather than this class's override, so it does not
        // loop back into handleInterceptTouch.
        return super.onInterceptTouchEvent(parent, abl, ev);
    }

    private Object getFieldValue(Object object, String fieldName) {
        Object value = null;
        try {
            // The lookup climbs exactly two levels from the runtime class. That matches a direct
            // instance of this class; a further subclass would shift the level and the field would
            // not be found.
            Class superClass =  object.getClass().getSuperclass().getSuperclass();
            Field field = superClass.getDeclaredField(fieldName);
            field.setAccessible(true);
            value = field.get(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
}
