/*
 * Holds a dismissible banner row whose views are found lazily under rootView, and recolors it when
 * the theme changes. applyThemeChange takes the theme's primary color for the close button's icon.
 * When secondary gradient colors exist, it sets a right-to-left gradient with no corner radius on
 * the outer RelativeLayout rather than on the inner LinearLayout.
 */
package com.galsavik.filesdk.components.banner

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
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

class FreeUpSpaceCell(container : ViewGroup) :
    ThemedCell(LayoutInflater.from(container.context).inflate(LayoutIds2.layout_viewholder_freeupspace_banner,container,false)) {

    private val llContainer: LinearLayout by lazy { rootView.findViewById<LinearLayout>(ResourceIds.llContainer) }
    val parentLayout: RelativeLayout by lazy { rootView.findViewById<RelativeLayout>(ResourceIds.parent_layout) }
    val bannerTitleTV: TextView by lazy { rootView.findViewById<TextView>(ViewIds.banner_title) }
    /**
     * The close control; only its icon color is themed here.
     */
    val closeBanner: ShapeFontButton by lazy { rootView.findViewById<ShapeFontButton>(ViewIds.cancel_banner) }

    override fun applyThemeChange(current: ThemeModel?) {
        // With no theme nothing is touched, so earlier colors stay.
        current?.let { themeState ->
            val dynamicColors = AppThemeColors(themeState)
            val dynamicFontSizes = DynamicFontSizes(themeState)


            // Skipped when the theme has no primary color, leaving the icon's current color.
            dynamicColors.themePrimaryColor?.let { color -> closeBanner.setIconColor(color) }
            // RIGHT_LEFT puts the first listed color at the right edge, so colors A, B run from A
            // on the right to B on the left. An empty list is skipped and the background stays as
            // it was.
            dynamicColors.gradientSecondaryColors?.let { colorList ->
                if (colorList.isNotEmpty()) {
                    val gradientDrawable = GradientDrawable(
                        GradientDrawable.Orientation.RIGHT_LEFT,
                        colorList.toIntArray()
                    )
                    parentLayout.setBackground(gradientDrawable)

                }
            }
        }
    }
}
