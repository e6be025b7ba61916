/*
 * Backs a share-option row with an icon glyph, a title and a subtitle, inflated into the given
 * container. All three views are resolved from rootView on first read and then reused.
 * setIconFromFontName fills the glyph. applyThemeChange resizes and recolours only the title,
 * leaving the subtitle as the layout styles it.
 */
package com.galsavik.filesdk.components.optionmenu.shareoptions

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.coreuisdk.customui.ShapeFontButton
import com.galsavik.filesdk.components.ThemedCell
import unnamed.AppThemeColors
import unnamed.DynamicFontSizes
import unnamed.ResourceIds
import unnamed.LayoutIds2

class ShareOptionsCell(container: ViewGroup) :
    ThemedCell(
        LayoutInflater.from(container.context).inflate(LayoutIds2.layout_viewholder_share_options_icon, container, false)
    ) {

    private val container : ViewGroup
    private val imageLazy = lazy { rootView.findViewById<ShapeFontButton>(ResourceIds.image) }
    val image : ShapeFontButton by imageLazy
    private val titleLazy = lazy { rootView.findViewById<TextView>(ResourceIds.title) }
    val title : TextView by titleLazy
    /**
     * subTitle is exposed for callers to fill; nothing in this class writes to it.
     */
    private val subTitleLazy = lazy { rootView.findViewById<TextView>(ResourceIds.sub_title) }
    val subTitle : TextView by subTitleLazy

    var dynamicColors: AppThemeColors? = null
    var dynamicFontSizes: DynamicFontSizes? = null

    init {
        this.container = container

    }

    fun setIconFromFontName(fontName: String?, iconName: String?) {
        image.setIconText(container.context.getString(getFontIcon(fontName, iconName)))
    }

    override fun applyThemeChange(themeState: ThemeModel?) {
        themeState?.run {
            dynamicColors = AppThemeColors(this)
            dynamicFontSizes = DynamicFontSizes(this)

            dynamicFontSizes?.titlePrimarySize?.run {
                title.textSize = this.toFloat()
            }
            // titleColor goes through toInt() because setTextColor takes a packed ARGB Int; a null
            // colour leaves the previous title colour in place.
            dynamicColors?.titleColor?.run {
                title.setTextColor(this.toInt())
            }
        }
    }
}
