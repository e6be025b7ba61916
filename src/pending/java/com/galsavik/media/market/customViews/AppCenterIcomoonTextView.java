/*
 * A TextView whose constructors each set its font to the icon typeface from the shared
 * TypefaceProvider, asked with the application context, so the text draws glyphs from that font.
 */
package com.galsavik.media.market.customViews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.TypefaceProvider;

public class AppCenterIcomoonTextView extends TextView {

	private void applyTypeface() {
        Typeface typeface = TypefaceProvider.getInstance().getIconTypeface(getContext().getApplicationContext());
        setTypeface(typeface);
    }

    public AppCenterIcomoonTextView(Context context) {
        super(context);
        // Applied after super so it replaces whatever typeface the base constructor set.
        applyTypeface();
    }

    public AppCenterIcomoonTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface();
    }

    public AppCenterIcomoonTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyTypeface();
    }

}
