/*
 * An EditText that, when inflated from XML, loads a typeface from the asset path in the
 * StyledFaceTextView fontPath attribute. The constructor without attributes keeps the default
 * font. No cache is used, so every instance creates its own Typeface.
 */
package com.galsavik.mhood.libsso.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

import com.galsavik.mhood.libsso.R;

public class StyledFaceEditText extends EditText {

    public StyledFaceEditText(Context context) {
        super(context);
    }

    public StyledFaceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFontAttribute(attrs);

    }

    public StyledFaceEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFontAttribute(attrs);
    }

    private void applyFontAttribute(AttributeSet attrs) {
        // Font loading is skipped in the layout editor preview, where isInEditMode is true.
        if (!isInEditMode()) {
            Context context = getContext();
            TypedArray styledAttributes = context.obtainStyledAttributes(attrs,
                    R.styleable.StyledFaceTextView);
            String fontPath = styledAttributes
                    .getString(R.styleable.StyledFaceTextView_fontPath);

            // An empty or absent path keeps the current typeface. The TypedArray is recycled in
            // both cases.
            if (!TextUtils.isEmpty(fontPath)) {
                Typeface typeface = Typeface.createFromAsset(
                        context.getAssets(), fontPath);
                setTypeface(typeface);
            }
            styledAttributes.recycle();
        }
    }
}
