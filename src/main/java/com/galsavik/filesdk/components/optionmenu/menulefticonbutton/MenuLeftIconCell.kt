/*
 * Backs a menu row that shows an icon glyph beside a title. The constructor inflates the row
 * layout and keeps the container only for its context. The icon and title are found in rootView on
 * first read and cached. setIconFromFontName fills the glyph, and applyThemeChange restyles the
 * title.
 */
package com.galsavik.filesdk.components.optionmenu.menulefticonbutton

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

class MenuLeftIconCell(container: ViewGroup) :
    ThemedCell(
        LayoutInflater.from(container.context).inflate(LayoutIds2.layout_viewholder_menu_left_icon, container, false)
    ) {

    private val container : ViewGroup
    private val imageLazy = lazy { rootView.findViewById<ShapeFontButton>(ResourceIds.image) }
    val image : ShapeFontButton by imageLazy
    private val titleLazy = lazy { rootView.findViewById<TextView>(ResourceIds.title) }
    val title : TextView by titleLazy

    var dynamicColors: AppThemeColors? = null
    var dynamicFontSizes: DynamicFontSizes? = null

    init {
        this.container = container

    }

    fun setIconFromFontName(fontName: String?, iconName: String?) {
        image.setIconText(container.context.getString(getFontIcon(fontName, iconName)))
    }

    /**
     * A null themeState changes nothing; otherwise both theme helpers are rebuilt on each call
     * before the title is styled.
     */
    override fun applyThemeChange(themeState: ThemeModel?) {
        themeState?.run {
            dynamicColors = AppThemeColors(this)
            dynamicFontSizes = DynamicFontSizes(this)

            dynamicFontSizes?.titlePrimarySize?.run {
                title.textSize = this.toFloat()
            }
            dynamicColors?.titleColor?.run {
                title.setTextColor(this.toInt())
            }
        }
    }
}
