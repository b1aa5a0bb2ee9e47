package com.solvavel.commons.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * EditText used by the layouts under this class name; it behaves as a plain EditText.
 */
public class CustomEditText extends EditText {

    /**
     * Used by the layout inflater.
     */
    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
