/*
 * Platform TextView subclass with only the inflation constructor, so layouts can create it but
 * code cannot call new TextView(context).
 */
package com.pelbelor.fep.aphone.ui.normal;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's own TextView, used in layouts in place of the platform's.
 */
public class TextView extends android.widget.TextView {

    public TextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
