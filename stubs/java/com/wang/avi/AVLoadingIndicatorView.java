/*
 * Stand-in for the AVLoadingIndicatorView library, which no registry serves: a plain spinning
 * progress indicator with the one call the app makes.
 */
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A plain system ProgressBar, not the library's custom-drawn animated indicator.
 */
public class AVLoadingIndicatorView extends ProgressBar {
    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
        setVisibility(VISIBLE);
    }
}
