/*
 * A themed list row for a My Files entry, with a title, subtext and three icon buttons.
 * applyThemeChange builds colour and font-size helpers from the theme, keeps them in fields, and
 * then applies the icon colour to the right button, the title colour and size, and the container
 * background, skipping any value the theme leaves null. applyIconText sets the filter button's
 * icon glyph from a fixed set of entry IDs. The theme and icon calls touch different views, so
 * they can run in either order.
 */
package com.galsavik.filesdk.components.list

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.coreuisdk.customui.ShapeFontButton
import com.galsavik.filesdk.components.ThemedCell
import unnamed.AppThemeColors
import unnamed.DynamicFontSizes
import unnamed.ResourceIds
import unnamed.ResourceStrings
import unnamed.ViewIds
import unnamed.StringResourceIds2
import unnamed.LayoutIds2

internal class MyFilesListCell(container: ViewGroup) : ThemedCell(LayoutInflater.from(container.context).inflate(LayoutIds2.layout_viewholder_myfiles_listview, container, false)) {

    val containerView: ViewGroup = container
    val llContainer:LinearLayout by lazy {rootView.findViewById(ResourceIds.llContainer)}
    val title: TextView by lazy {rootView.findViewById(ResourceIds.title)}
    val subText: TextView by lazy {rootView.findViewById(ViewIds.subtext)}
    private val filterView: ShapeFontButton by lazy {rootView.findViewById(ViewIds.filter_View_New)}
    private val openFilter:ShapeFontButton by lazy {rootView.findViewById(ViewIds.rightButton)}
    private val defaultView:ShapeFontButton by lazy {rootView.findViewById(ViewIds.default_View)}

    /**
     * This resolves the same view ID as llContainer, through its own separate lazy lookup.
     */
    val parentLayout: LinearLayout by lazy { rootView.findViewById(ResourceIds.llContainer) }

    var dynamicColors: AppThemeColors? = null
    var dynamicFontSizes: DynamicFontSizes? = null

    /**
     * A null theme leaves both stored helpers and all views as they were.
     */
    override fun applyThemeChange(themeState: ThemeModel?) {
        themeState?.let {
            dynamicColors = AppThemeColors(it)
            dynamicFontSizes = DynamicFontSizes(it)
            // Each colour is converted with toInt, because setIconColor and setTextColor take a
            // packed colour int.
            dynamicColors?.let { it.listIconColor?.let { openFilter.setIconColor(it.toInt()) } }
            dynamicColors?.let { it.titleColor?.let { title.setTextColor(it.toInt()) } }
            // TextView.setTextSize with a single float uses scaled pixels, so titlePrimarySize is
            // treated as an sp value.
            dynamicFontSizes?.let { it.titlePrimarySize?.let { title.setTextSize(it.toFloat()) } }
            dynamicColors?.let {
                it.backgroundBasePrimaryColor?.let {
                    llContainer.setBackgroundColor(
                        it.toInt()
                    )
                }
            }
        }


    }

    /**
     * Matching is exact and case-sensitive. An unknown ID leaves the filter icon unchanged, so on
     * a recycled row it can still show the previous entry's glyph. The icon for "myScans_fixed"
     * comes from a different string resource class than the other entries.
     */
    fun applyIconText(id: String) {
        when {
            id.equals("favouritefiles_fixed") -> {
                filterView.setIconText(containerView.context.getString(ResourceStrings.mark_favourite_myfiles))
            }
            id.equals("othersfiles_fixed") -> {
                filterView.setIconText(containerView.context.getString(ResourceStrings.document_icon))
            }
            id.equals("offlinefiles_fixed") -> {
                filterView.setIconText(containerView.context.getString(ResourceStrings.icon_offline_myfiles))
            }
            id.equals("myScans_fixed") -> {
                filterView.setIconText(containerView.context.getString(StringResourceIds2.icon_scanner))
            }
            id.equals("sharefiles_fixed") -> {
                filterView.setIconText(containerView.context.getString(ResourceStrings.icon_share_myfiles_screen))
            }


        }
    }
}
