/*
 * Provides a message row with a text, a view action and an info icon, and restyles it whenever the
 * theme changes. Views are resolved under rootView the first time each property is read. On a
 * non-null theme, applyThemeChange fills the llContainer view with a left-to-right gradient from
 * the primary gradient colors and 25-pixel corners; the text, button and icon keep their layout
 * styling.
 */
package com.galsavik.filesdk.components.banner

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.coreuisdk.customui.ShapeFontButton
import com.galsavik.filesdk.components.ThemedCell
import unnamed.AppThemeColors
import unnamed.DynamicFontSizes
import unnamed.ResourceIds
import unnamed.ViewIds
import unnamed.LayoutIds2

class MessageOverlayCell(container : ViewGroup) :
    ThemedCell(LayoutInflater.from(container.context).inflate(LayoutIds2.layout_viewholder_message_overlay,container,false)) {

    val text: TextView by lazy { rootView.findViewById<TextView>(ViewIds.text) }
    val viewBtn: TextView by lazy { rootView.findViewById<TextView>(ViewIds.view_btn) }
    /**
     * Typed as RelativeLayout, so the view under this id in the inflated layout must be one, or
     * reading the property fails at first use.
     */
    val llContainer: RelativeLayout by lazy { rootView.findViewById<RelativeLayout>(ResourceIds.llContainer) }
    val infoIcon: ShapeFontButton by lazy { rootView.findViewById<ShapeFontButton>(ViewIds.no_internet_info) }

    override fun applyThemeChange(current: ThemeModel?) {
        // A null theme changes nothing.
        current?.let { themeState ->
            val dynamicColors = AppThemeColors(themeState)
            val dynamicFontSizes = DynamicFontSizes(themeState)


            // A missing or empty list leaves the background unchanged; colors A, B give A at the
            // left edge blending to B at the right.
            dynamicColors.gradientPrimaryColors?.let { colorList ->
                if (colorList.isNotEmpty()) {
                    val gradientDrawable = GradientDrawable(
                        GradientDrawable.Orientation.LEFT_RIGHT,
                        colorList.toIntArray()
                    )
                    // Radius is in pixels, matching the plain banner's corners.
                    gradientDrawable.cornerRadius = 25f
                    llContainer.setBackground(gradientDrawable)

                }
            }
        }
    }
}
