/*
 * Row for one recent search, with an icon, a title and a cancel button inflated from its own
 * layout. bindIcon picks the icon glyph from the recent-search type string first. It falls back to
 * the file type only when that string matches none of folder, location or calendar.
 * applyThemeChange sets only the title size, from cached font sizes.
 */
package com.galsavik.filesdk.components.search

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.coreuisdk.customui.ShapeFontButton
import com.galsavik.filesdk.components.ThemedCell
import com.vallelia.jio.jiosdk.database.room.entityWrapper.RecentSearchType
import unnamed.FileType
import unnamed.DynamicFontSizes
import unnamed.ResourceIds
import unnamed.ResourceStrings
import unnamed.ViewIds
import unnamed.StringResourceIds2
import unnamed.LayoutIds2

class SearchRecentCell(
    private val container: ViewGroup
): ThemedCell(
    LayoutInflater.from(container.context).inflate(
        LayoutIds2.search_recent_list_item,
        container,
        false
    )
) {

    private val icon: ShapeFontButton by lazy { rootView.findViewById<ShapeFontButton>(ResourceIds.icon) }

    val title: TextView by lazy { rootView.findViewById<TextView>(ResourceIds.title) }


    /**
     * Public, like title, so code outside the cell can reach it.
     */
    val cancelButton: ShapeFontButton by
        lazy { rootView.findViewById<ShapeFontButton>(ViewIds.search_cross_icon) }


    private var dynamicFontSizes: DynamicFontSizes? = null

    override fun applyThemeChange(themeState: ThemeModel?) {
        // apply title font size
        dynamicFontSizes?.titlePrimarySize?.let { title.textSize = it.toFloat() }
    }


    /**
     * searchType is compared as a string against each type's rawValue.toString(). A null or
     * unmatched value goes to setIconByFileType, while a folder match wins whatever fileType is
     * passed.
     */
    fun bindIcon(searchType: String?, fileType: FileType) {
        if (searchType == RecentSearchType.FOLDER.rawValue.toString()) {
            icon.setIconText(container.context.getString(StringResourceIds2.icon_folder_filled))
        } else if (searchType == RecentSearchType.LOCATION.rawValue.toString()) {
            icon.setIconText(container.context.getString(ResourceStrings.icon_location_filled))
        } else if (searchType == RecentSearchType.CALENDER.rawValue.toString()) {
            icon.setIconText(container.context.getString(ResourceStrings.icon_calendar_filled))
        } else {
            setIconByFileType(fileType)
        }
    }

    /**
     * Only IMAGE, MP3 and VIDEO get their own glyphs; every other FileType shows the generic file
     * icon.
     */
    private fun setIconByFileType(fileType: FileType) {
        when (fileType) {
            FileType.IMAGE -> icon.setIconText(
                container.context.getString(
                    StringResourceIds2.icon_neue_image_filled
                )
            )
            FileType.MP3 -> icon.setIconText(container.context.getString(StringResourceIds2.icon_audio))
            FileType.VIDEO -> icon.setIconText(
                container.context.getString(
                    ResourceStrings.icon_neue_video
                )
            )
            else -> {
                icon.setIconText(container.context.getString(StringResourceIds2.icon_file_other))
            }
        }
    }
}
