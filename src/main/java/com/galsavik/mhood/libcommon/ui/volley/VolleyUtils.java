package com.galsavik.mhood.libcommon.ui.volley;

import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.HurlStack;

/**
 * The HTTP stack the sign-in library's Volley queue runs on.
 */
public final class VolleyUtils {
    private VolleyUtils() {
    }

    public static BaseHttpStack getHttpStack() {
        return new HurlStack();
    }
}
