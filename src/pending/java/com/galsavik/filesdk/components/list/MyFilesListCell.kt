package com.galsavik.filesdk.components.list

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.coreuisdk.customui.ShapeFontButton
import com.galsavik.filesdk.components.ThemedCell
import unnamed.DynamicColors
import unnamed.DynamicFontSizes
import unnamed.IdRes
import unnamed.LayoutIds
import unnamed.StringIds

internal class MyFilesListCell(container: ViewGroup) : ThemedCell(LayoutInflater.from(container.context).inflate(LayoutIds.layout_viewholder_myfiles_listview, container, false)) {

    val containerView: ViewGroup = container
    val llContainer:LinearLayout by lazy {rootView.findViewById(IdRes.llContainer)}
    val title: TextView by lazy {rootView.findViewById(IdRes.title)}
    private val subText: TextView by lazy {rootView.findViewById(IdRes.subtext)}
    private val filterView: ShapeFontButton by lazy {rootView.findViewById(IdRes.filter_View_New)}
    private val openFilter:ShapeFontButton by lazy {rootView.findViewById(IdRes.rightButton)}
    private val defaultView:ShapeFontButton by lazy {rootView.findViewById(IdRes.default_View)}

    /**
     * This is the same view id as llContainer, so both properties resolve to the same
     * LinearLayout.
     */
    val parentLayout: LinearLayout by lazy { rootView.findViewById(IdRes.llContainer) }

    var dynamicColors: DynamicColors? = null
    var dynamicFontSizes: DynamicFontSizes? = null

    /**
     * A null theme leaves all colours, sizes and the stored fields unchanged. Otherwise each
     * attribute is applied only when the theme supplies it.
     */
    override fun applyThemeChange(themeState: ThemeModel?) {
        themeState?.let {
            dynamicColors = DynamicColors(it)
            dynamicFontSizes = DynamicFontSizes(it)
            dynamicColors?.let { it.iconColor?.let { openFilter.setIconColor(it.toInt()) } }
            dynamicColors?.let { it.titleColor?.let { title.setTextColor(it.toInt()) } }
            // setTextSize with a bare float is interpreted in sp.
            dynamicFontSizes?.let { it.titleTextSize?.let { title.setTextSize(it.toFloat()) } }
            dynamicColors?.let {
                it.backgroundColor?.let {
                    llContainer.setBackgroundColor(
                        it.toInt()
                    )
                }
            }
        }


    }

    /**
     * The match is exact and case-sensitive. Only these five ids set an icon; any other id leaves
     * the filter icon as previously set.
     */
    fun applyIconText(id: String) {
        when {
            id.equals("favouritefiles_fixed") -> {
                filterView.setIconText(containerView.context.getString(StringIds.mark_favourite_myfiles))
            }
            id.equals("othersfiles_fixed") -> {
                filterView.setIconText(containerView.context.getString(StringIds.document_icon))
            }
            id.equals("offlinefiles_fixed") -> {
                filterView.setIconText(containerView.context.getString(StringIds.icon_offline_myfiles))
            }
            id.equals("myScans_fixed") -> {
                filterView.setIconText(containerView.context.getString(StringIds.icon_scanner))
            }
            id.equals("sharefiles_fixed") -> {
                filterView.setIconText(containerView.context.getString(StringIds.icon_share_myfiles_screen))
            }


        }
    }
}
