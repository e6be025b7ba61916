/*
 * Subclasses TabLayout, passing each constructor's arguments straight to TabLayout and adding no
 * behavior beyond one public string constant.
 */
package com.meldalia.cloud.tej.board.detail;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

public class JioTabLayout extends TabLayout {
    /**
     * Holds a field name as a plain string; nothing in this class reads it.
     */
    public final String scrollableTabMinWidthKey = "mScrollableTabMinWidth";

    public JioTabLayout(Context context) {
        super(context);
    }

    public JioTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JioTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
