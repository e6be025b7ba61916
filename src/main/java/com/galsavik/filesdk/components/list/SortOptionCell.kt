/*
 * Builds one row of a sort-option list by inflating its layout into the given container without
 * attaching it, and looks up the title, icon and trailing button lazily from that root.
 * applyThemeChange ignores its argument and recolors from dynamicColors, which callers set
 * beforehand. applySelected parses a string flag to show a check mark on a translucent white
 * background, or hide the button on a transparent one.
 */
package com.galsavik.filesdk.components.list

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.coreuisdk.customui.ShapeFontButton
import com.galsavik.filesdk.components.ThemedCell
import unnamed.AppThemeColors
import unnamed.ResourceIds
import unnamed.StringResourceIds2
import unnamed.LayoutIds2
import unnamed.showView

class SortOptionCell(val container: ViewGroup) : ThemedCell(
    LayoutInflater.from(container.context).inflate(
        LayoutIds2.layout_sortoption_list, container, false
    )
) {
    val title: TextView by lazy { rootView.findViewById(ResourceIds.title) }
    val icon: ShapeFontButton by lazy { rootView.findViewById(ResourceIds.icon) }
    val iconRightBtn: ShapeFontButton by lazy { rootView.findViewById(ResourceIds.icon_dropdown) }
    /**
     * While this stays null, theme changes leave the row's colors unchanged.
     */
    var dynamicColors: AppThemeColors? = null

    override fun applyThemeChange(themeState: ThemeModel?) {
        dynamicColors?.textPrimaryColor?.toInt()?.let {
            iconRightBtn.setIconColor(it)
            title.setTextColor(it)
        }
    }

    fun applySelected(s: String?) {

        // A null s makes the !! throw; only "true", in any letter case, counts as selected.
        if (s?.toBoolean()!!) {
            iconRightBtn.showView()
            iconRightBtn.setIconText(container.context.getString(StringResourceIds2.icon_check))
            rootView.setBackgroundColor(Color.parseColor("#33FFFFFF"))
        } else {
            iconRightBtn.visibility = View.GONE
            rootView.setBackgroundColor(Color.TRANSPARENT)
        }
        title.isSelected = s.toBoolean()
    }
}
