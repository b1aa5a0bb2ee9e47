package com.solvavel.commons.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView used by the layouts under this class name; it behaves as a plain TextView.
 */
public class CustomTextView extends TextView {

    /**
     * Used by the layout inflater.
     */
    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
