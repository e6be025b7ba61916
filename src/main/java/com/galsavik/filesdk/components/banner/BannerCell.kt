/*
 * Builds a banner row by inflating its layout into the given container without attaching it, then
 * restyles that row whenever a theme arrives. Views are found lazily the first time they are read.
 * applyThemeChange paints the container with a rounded left-to-right gradient taken from the
 * theme's primary gradient colors.
 */
package com.galsavik.filesdk.components.banner

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.filesdk.components.ThemedCell
import unnamed.AppThemeColors
import unnamed.DynamicFontSizes
import unnamed.ResourceIds
import unnamed.ViewIds
import unnamed.LayoutIds2

class BannerCell(container : ViewGroup) :
    ThemedCell(LayoutInflater.from(container.context).inflate(LayoutIds2.layout_viewholder_banner,container,false)) {

    /**
     * Looked up under rootView on first read and cached for every later read.
     */
    val text: TextView by lazy { rootView.findViewById<TextView>(ViewIds.text) }
    val llContainer: LinearLayout by lazy { rootView.findViewById<LinearLayout>(ResourceIds.llContainer) }

    override fun applyThemeChange(current: ThemeModel?) {
        // A null theme leaves the current background in place.
        current?.let { themeState ->
            val dynamicColors = AppThemeColors(themeState)
            val dynamicFontSizes = DynamicFontSizes(themeState)


            // A missing or empty list is skipped, so no drawable is built from an empty color
            // array; with colors A, B the fill starts as A on the left and blends to B on the
            // right.
            dynamicColors.gradientPrimaryColors?.let { colorList ->
                if (colorList.isNotEmpty()) {
                    val gradientDrawable = GradientDrawable(
                        GradientDrawable.Orientation.LEFT_RIGHT,
                        colorList.toIntArray()
                    )
                    // GradientDrawable reads this radius in pixels, so it does not scale with
                    // screen density.
                    gradientDrawable.cornerRadius = 25f
                    llContainer.setBackground(gradientDrawable)

                }
            }
        }
    }
}
