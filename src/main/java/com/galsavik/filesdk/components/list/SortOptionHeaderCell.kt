/*
 * Builds the header row above a sorted file list, holding the folder title, dropdown,
 * layout-switch and back icons from one inflated layout. applyThemeChange rebuilds the color and
 * font-size helpers from each non-null theme, then applies the title size, the title color and one
 * icon color; a null theme changes nothing. applyFolderVisibility sets the layout-switch glyph
 * from the layout type, then hides that switch for a fixed set of category folders.
 */
package com.galsavik.filesdk.components.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.coreuisdk.customui.ShapeFontButton
import com.galsavik.filesdk.components.ThemedCell
import unnamed.AppThemeColors
import unnamed.DynamicFontSizes
import unnamed.FileConstants
import unnamed.ResourceIds
import unnamed.StringResourceIds2
import unnamed.ViewIds
import unnamed.LayoutIds2

class SortOptionHeaderCell(val container: ViewGroup) : ThemedCell(
    LayoutInflater.from(container.context).inflate(
        LayoutIds2.layout_header_sortoption, container, false
    )
) {
    val title: TextView by lazy { rootView.findViewById(ResourceIds.title) }
    val folderName: TextView by lazy { rootView.findViewById(ViewIds.folder_name) }
    val iconDropdown: ShapeFontButton by lazy { rootView.findViewById(ResourceIds.icon_dropdown) }
    val headerContainer: LinearLayout by lazy { rootView.findViewById(ResourceIds.container) }
    val iconChangeLayout: ShapeFontButton by lazy { rootView.findViewById(ViewIds.icon_list) }
    val backButtonIcon: ShapeFontButton by lazy { rootView.findViewById(ViewIds.left_icon) }

    var dynamicColors: AppThemeColors? = null
    var dynamicFontSizes: DynamicFontSizes? = null

    override fun applyThemeChange(themeState: ThemeModel?) {
        if (themeState != null) {
            // Replaced on every non-null theme, so these public fields always hold helpers for the
            // latest theme applied.
            dynamicColors = AppThemeColors(themeState)
            dynamicFontSizes = DynamicFontSizes(themeState)

            dynamicFontSizes?.titlePrimarySize?.toFloat()?.let {
                title.textSize = it
            }

            val themeIconColor = dynamicColors?.titleColor?.toInt()
            if (themeIconColor != null) {
                title.setTextColor(themeIconColor)
            }

            // The dropdown and layout-switch icons share listIconColor, and the back button is not
            // recolored here.
            dynamicColors?.listIconColor?.toInt()?.let {
                iconDropdown.setIconColor(it)
                iconChangeLayout.setIconColor(it)
            }

        }
    }

    fun updateLayoutIcon(selectedLayout: String?) {
        // The match is exact and case-sensitive, and a null never equals the literal, so null or
        // any other value shows the list glyph.
        if (selectedLayout.equals("gridLayout")) {
            iconChangeLayout.setIconText(container.context.getString(StringResourceIds2.icon_grid_view))
        } else {
            iconChangeLayout.setIconText(container.context.getString(StringResourceIds2.icon_list_view))
        }
    }

    fun applyFolderVisibility(folderName: String?, layoutType: String?) {
        // A null layoutType keeps whatever glyph the switch already shows.
        layoutType?.let { updateLayoutIcon(it) }

        // Fixed-category folders do not offer a layout switch
        if (folderName.equals("audios") ||
            folderName.equals("videos") ||
            folderName.equals("photos") ||
            folderName.equals("offline") ||
            folderName.equals("documents") ||
            folderName.equals("favourite") ||
            folderName.equals("myscans") ||
            folderName.equals(FileConstants.instance.fixedLayoutFolder())
        ) {
            // INVISIBLE still reserves the icon's space, so the rest of the header keeps its
            // position.
            iconChangeLayout.setVisibility(View.INVISIBLE)
        } else {
            iconChangeLayout.setVisibility(View.VISIBLE)
        }
    }
}
