/*
 * A TextView that applies the typeface named by its fontPath attribute, together with its XML
 * textStyle. Every constructor chains to the three-argument one, so views created in code also go
 * through this path, with null attributes. Loaded typefaces are held in a static map keyed by
 * asset path and shared by every instance in the process.
 */
package com.galsavik.mhood.libsso.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.galsavik.mhood.libsso.R;

import java.util.HashMap;

public class StyledFaceTextView extends TextView {

    // Cache of loaded typefaces.
    private static HashMap fontCache = new HashMap();

    public StyledFaceTextView(Context context) {
        this(context, null);
    }

    public StyledFaceTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StyledFaceTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            // Retrieve the string from the XML markup.
            TypedArray styledAttributes = context.obtainStyledAttributes(attrs,
                    R.styleable.StyledFaceTextView);
            String fontAssetPath = styledAttributes
                    .getString(R.styleable.StyledFaceTextView_fontPath);
            // A cached typeface is reused when present. A null path skips loading and leaves tf
            // null, so only the style is applied, to the default family.
            Typeface tf = (Typeface) fontCache.get(fontAssetPath);
            if (tf == null && fontAssetPath != null) {
                tf = Typeface.createFromAsset(context.getAssets(),
                        fontAssetPath);
                fontCache.put(fontAssetPath, tf);
            }
            styledAttributes.recycle();
            // textStyle is read in a separate lookup from the platform attributes, so bold or
            // italic set in XML is kept; it defaults to NORMAL.
            styledAttributes = context
                    .obtainStyledAttributes(attrs,
                            new int[]{android.R.attr.textStyle});
            final int style = styledAttributes.getInt(0, Typeface.NORMAL);
            styledAttributes.recycle();
            setTypeface(tf, style);
        }
    }

}
