/*
 * An AMButton for alert-dialog actions. After the base typeface and padding setup, it puts in a
 * dialog button background and applies a text color state list parsed from an XML resource.
 */
package com.meldalia.cloud.tej.amiko.customui

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import java.io.IOException
import org.xmlpull.v1.XmlPullParserException
import unnamed.DrawableIds2
import unnamed.XmlResourceIds

class AlertButton : AMButton {
    constructor(context: Context) : super(context) {
        initAttributes(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttributes(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initAttributes(context, attrs, defStyle)
    }

    override fun initAttributes(context: Context, attrs: AttributeSet?, defStyle: Int) {
        // The base setup runs first, so the background set below replaces the one the button had.
        // In edit mode the base returns early, but this override still goes on to style the
        // button.
        super.initAttributes(context, attrs, defStyle)

        setBackgroundResource(DrawableIds2.am_alert_dialog_btn_selector)

        val colors = resources.getXml(XmlResourceIds.am_dialog_text_color)
        try {
            val colorsList = ColorStateList.createFromXml(resources, colors)
            // If parsing throws, the exception is swallowed and the button keeps its default text
            // colors.
            setTextColor(colorsList)
        } catch (e: XmlPullParserException) {
        } catch (e: IOException) {
        } finally {
            colors.close()
        }
    }
}
