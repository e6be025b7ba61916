/*
 * Shows one upload option row with an icon button and a title, inflated from
 * layout_uploadoption_list and exposed through getters for callers to fill. A theme change
 * recolors both views from dynamicColors and does nothing while it is null.
 */
package com.galsavik.filesdk.components.list

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.coreuisdk.customui.ShapeFontButton
import com.galsavik.filesdk.components.ThemedCell
import unnamed.AppThemeColors
import unnamed.ResourceIds
import unnamed.LayoutIds2

/**
 * Inflated without attaching; container supplies the layout params.
 */
class UploadOptionsCell(val container: ViewGroup) : ThemedCell(
    LayoutInflater.from(container.context).inflate(LayoutIds2.layout_uploadoption_list, container, false)
) {

    private val title by lazy {
        rootView.findViewById<TextView>(ResourceIds.title)
    }

    private val icon by lazy {
        rootView.findViewById<ShapeFontButton>(ResourceIds.icon)
    }

    /**
     * Read by applyThemeChange; while null, theme changes leave the colors as they are.
     */
    private var dynamicColors: AppThemeColors? = null

    public fun getIcon(): ShapeFontButton {
        return icon
    }

    public fun getTitle(): TextView {
        return title
    }

    override fun applyThemeChange(themeState: ThemeModel?) {
        val colorStructureInfo = dynamicColors
        if (colorStructureInfo != null) {
            // One color is applied to both the icon and the title so they match. A null listIconColor
            // leaves both unchanged.
            colorStructureInfo.listIconColor?.let {
                val color = it.toInt()
                getIcon().setIconColor(color)
                getTitle().setTextColor(color)
            }
        }
    }
}
