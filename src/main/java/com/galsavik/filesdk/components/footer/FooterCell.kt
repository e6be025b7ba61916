/*
 * Footer row view holder that inflates the footer layout into the given container without
 * attaching it, and recolors its title text whenever a theme is applied through the ThemedCell
 * hook.
 */
package com.galsavik.filesdk.components.footer

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.filesdk.components.ThemedCell
import unnamed.AppThemeColors
import unnamed.DynamicFontSizes
import unnamed.ResourceIds
import unnamed.LayoutIds2

class FooterCell(container: ViewGroup) :
    ThemedCell(
        LayoutInflater.from(container.context)
            .inflate(LayoutIds2.layout_viewholder_footer, container, false)
    ) {

    val title by lazy { rootView.findViewById<TextView>(ResourceIds.title) }
    var dynamicColors: AppThemeColors? = null
    fun setDynamicFontSizes(mq: DynamicFontSizes?) {

    }

    /**
     * A null theme leaves the title untouched; otherwise the colors are rebuilt from the theme,
     * and the title changes only when textPrimaryColor is non-null.
     */
    override fun applyThemeChange(themeState: ThemeModel?) {
        themeState?.let {
            dynamicColors = AppThemeColors(themeState)
            setDynamicFontSizes(DynamicFontSizes(themeState))
            dynamicColors?.textPrimaryColor?.let {
                title.setTextColor(it)
            }
        }
    }
}
