/*
 * A Button subclass that, unless it is shown in a layout editor, takes its typeface from an
 * optional typeface attribute through TypefaceLoader and gives itself fixed horizontal padding.
 * All three constructors lead into the open initAttributes, which subclasses override to add their
 * own styling on top.
 */
package com.meldalia.cloud.tej.amiko.customui

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.Button
import java.io.IOException
import org.xmlpull.v1.XmlPullParserException
import unnamed.ResourceAttrs
import unnamed.TypefaceLoader
import unnamed.XmlResourceIds

open class AMButton : Button {
    constructor(context: Context) : super(context) {
        initAttributes(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttributes(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initAttributes(context, attrs, defStyle)
    }

    open fun initAttributes(context: Context, attrs: AttributeSet?, defStyle: Int) {
        // In edit mode this returns before any styled-attribute or resource loading, so the layout
        // preview keeps the default typeface and padding.
        if (isInEditMode) {
            return
        }
        var typefaceStyle = 0
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, ResourceAttrs.AMButton, defStyle, 0)
            // If attrs is null or the attribute is absent, the style stays 0 and TypefaceLoader is
            // asked for that code.
            typefaceStyle = a.getInt(ResourceAttrs.AMButton_typeface, 0)
            a.recycle()
        }
        typeface = TypefaceLoader.getTypeface(context, typefaceStyle)

        val scale = resources.displayMetrics.density
        // This converts 32dp to pixels with rounding: at density 2.0 it gives 64.5, which
        // truncates to 64.
        val sidePadding = (32 * scale + 0.5f).toInt()
        setPadding(sidePadding, 0, sidePadding, 0)

        // The color list is parsed but not applied to the text
        val colors = resources.getXml(XmlResourceIds.am_btn_text_selector)
        try {
            val colorsList = ColorStateList.createFromXml(resources, colors)
        } catch (e: XmlPullParserException) {
        } catch (e: IOException) {
        } finally {
            // The parser is closed in finally, so it is released even when parsing throws.
            colors.close()
        }
    }

    companion object {
        @JvmField
        val TAG: String = AMButton::class.java.simpleName
    }
}
