/*
 * Row for a search suggestion with an icon, a title and a subtitle inflated from its own layout.
 * Each non-null theme rebuilds the public color and font-size holders from the ThemeModel and then
 * applies sizes and colors to the three views. A null theme leaves the last styling in place.
 * setIconByType chooses the icon glyph from the suggestion's type string.
 */
package com.galsavik.filesdk.components.search

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.coreuisdk.customui.ShapeFontButton
import com.galsavik.filesdk.components.ThemedCell
import com.vallelia.jio.jiosdk.database.room.entityWrapper.RecentSearchType
import unnamed.AppThemeColors
import unnamed.DynamicFontSizes
import unnamed.ResourceIds
import unnamed.ResourceStrings
import unnamed.ViewIds
import unnamed.StringResourceIds2
import unnamed.LayoutIds2

class SearchSuggestionCell(
    private val container: ViewGroup
): ThemedCell(
    LayoutInflater.from(container.context).inflate(
        LayoutIds2.search_suggestion_list_item,
        container,
        false
    )
) {
    private val icon: ShapeFontButton by lazy { rootView.findViewById<ShapeFontButton>(ViewIds.icon_view) }

    val title: TextView by lazy { rootView.findViewById<TextView>(ResourceIds.title) }
    val subTitle: TextView by lazy { rootView.findViewById<TextView>(ViewIds.subtitle) }


    /**
     * Public, but replaced on every non-null theme change, so values set from outside last only
     * until the next applyThemeChange.
     */
    var dynamicFontSizes: DynamicFontSizes? = null
    var dynamicColors: AppThemeColors? = null


    /**
     * Sizes are applied before colors, and a null entry in either holder skips just that one
     * view's setting.
     */
    override fun applyThemeChange(themeState: ThemeModel?) {
        themeState?.let {
            dynamicColors = AppThemeColors(it)
            dynamicFontSizes = DynamicFontSizes(it)

            // apply title font size
            dynamicFontSizes?.titlePrimarySize?.let { title.textSize = it.toFloat() }
            // apply subtitle font size
            dynamicFontSizes?.subTitlePrimarySize?.let { subTitle.textSize = it.toFloat() }


            // apply title color
            dynamicColors?.titleColor?.let { title.setTextColor(it.toInt()) }

            // apply subtitle color
            dynamicColors?.textPrimaryColor?.let { subTitle.setTextColor(it.toInt()) }

            // apply icon color
            dynamicColors?.listIconColor?.let { icon.setIconColor(it.toInt()) }
        }
    }

    /**
     * Compares searchType with each type's rawValue.toString() in order. A file match always shows
     * the image glyph, and null or any unmatched string shows the generic file icon.
     */
    fun setIconByType(searchType: String?) {
        if (searchType == RecentSearchType.FILE.rawValue.toString()) {
            icon.setIconText(container.context.getString(StringResourceIds2.icon_neue_image_filled))
        } else if (searchType == RecentSearchType.FOLDER.rawValue.toString()) {
            icon.setIconText(container.context.getString(StringResourceIds2.icon_folder_filled))
        } else if (searchType == RecentSearchType.LOCATION.rawValue.toString()) {
            icon.setIconText(container.context.getString(ResourceStrings.icon_location_filled))
        } else if (searchType == RecentSearchType.CALENDER.rawValue.toString()) {
            icon.setIconText(container.context.getString(ResourceStrings.icon_calendar_filled))
        } else {
            icon.setIconText(container.context.getString(StringResourceIds2.icon_file_other))
        }
    }
}
