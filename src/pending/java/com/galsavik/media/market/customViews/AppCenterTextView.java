/*
 * A TextView that picks its typeface by a style name read from the CustomHelveticaAttrs
 * attributes, defaulting to "helvetica-roman". It fetches that typeface from the shared
 * TypefaceProvider and enables subpixel text. Only the constructors that take an AttributeSet
 * apply it.
 */
package com.galsavik.media.market.customViews;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import unnamed.R;
import unnamed.TypefaceProvider;

public class AppCenterTextView extends TextView {

	private void applyCustomStyle(AttributeSet attrs) {
		// Zero defStyleAttr and defStyleRes mean no default style adds values; only the XML
		// attributes and theme are read.
		TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CustomHelveticaAttrs, 0 , 0);
		String displaystyle = null;
		if (typedArray != null) {
			displaystyle = typedArray.getString(R.styleable.CustomHelveticaAttrs_customhelveticastyle);
			// The style string is read before recycle, since the array must not be used
			// afterwards.
			typedArray.recycle();
		}
		if(displaystyle == null) {
			displaystyle = "helvetica-roman";
		}
		Typeface typeface = TypefaceProvider.getInstance().getTypeface(getContext().getApplicationContext(), displaystyle);
		setTypeface(typeface);
		// OR keeps the existing paint flags and adds subpixel positioning.
		setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
	}
	
	public AppCenterTextView(Context context) {
		super(context);
	}
	
	public AppCenterTextView (Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyCustomStyle(attrs);
    }
	
	public AppCenterTextView (Context context, AttributeSet attrs) {
		super(context, attrs);
		Log.e("devlog", "crash 1");
		applyCustomStyle(attrs);
		Log.e("devlog", "crash 2");
	}
	
	//API 21
	@TargetApi(21)
	public AppCenterTextView (Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		// The four-argument super constructor exists only from API 21, hence the TargetApi
		// annotation.
		super(context, attrs, defStyleAttr, defStyleRes);
		applyCustomStyle(attrs);
	}

}
