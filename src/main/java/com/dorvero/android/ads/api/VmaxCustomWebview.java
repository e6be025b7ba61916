/*
 * A WebView with a black background and no vertical scrollbar that records whether destroy() has
 * run, so callers can check isDestroyed() before touching a view that has been torn down.
 */
package com.dorvero.android.ads.api;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class VmaxCustomWebview extends WebView {
    public boolean destroyed = false;

    public VmaxCustomWebview(Context context) {
        super(context);
        setVerticalScrollBarEnabled(false);
        setBackgroundColor(getResources().getColor(android.R.color.black));
    }

    public VmaxCustomWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        setBackgroundColor(getResources().getColor(android.R.color.black));
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    @Deprecated
    public void setIsDestroyed(boolean destroyed) {
        this.destroyed = destroyed;
    }

    @Override
    public void destroy() {
        // The flag is set before super.destroy(), so it already reads true while the WebView's own
        // teardown runs.
        this.destroyed = true;
        super.destroy();
    }
}
