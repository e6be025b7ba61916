/*
 * A Button whose font comes from the fontPath of the fixed style SSOText_Light_ButtonStyle, so
 * every XML-inflated instance gets the same font. The constructor without attributes skips this,
 * and each instance loads its own Typeface with no cache.
 */
package com.galsavik.mhood.libsso.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Button;

import com.galsavik.mhood.libsso.R;

public class StyledFacedButton extends Button {

	public StyledFacedButton(Context context) {
		super(context);
	}

	public StyledFacedButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyButtonFont();
	}

	public StyledFacedButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyButtonFont();
	}

	private void applyButtonFont() {
		if (!isInEditMode()) {
			// get font path string from styles.xml
			Context context = getContext();
			int attr[] = new int[] { R.attr.fontPath };
			int customStyle = R.style.SSOText_Light_ButtonStyle;
			// Theme.obtainStyledAttributes with a style resource reads the attribute from that
			// style, not from the view's own XML attributes.
			TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(customStyle, attr);
			String fontPath = styledAttributes.getString(R.styleable.StyledFaceTextView_fontPath);
			
			// An empty or missing path keeps the button's current typeface.
			if (!TextUtils.isEmpty(fontPath)) {
				Typeface typeface = Typeface.createFromAsset(
						context.getAssets(), fontPath);
				setTypeface(typeface);
			}
			styledAttributes.recycle();
		}
	}
}
