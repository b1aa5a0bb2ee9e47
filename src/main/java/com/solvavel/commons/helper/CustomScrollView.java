/*
 * ScrollView that never intercepts touches from its children, yet feeds down and cancel events to
 * its own touch handling so its scroll state stays in step.
 */
package com.solvavel.commons.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false in every case means children always receive the gesture; move and up are
        // never passed to the scroll handling from here.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                super.onTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                return false; // We will start receiving onTouch events.
            case MotionEvent.ACTION_UP:
                return false;
            case MotionEvent.ACTION_CANCEL:
                // Action cancel means we probably stopped dragging our finger.
                super.onTouchEvent(ev);
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returns true so the rest of any gesture that reaches this view is consumed.
        super.onTouchEvent(ev);
        return true;
    }


}
