/*
 * Backs a menu row with the icon glyph above its title. The row is inflated into the container
 * without attaching, and image and title are resolved from rootView on first read. The glyph is
 * set from a font and icon name, and the title is restyled when the theme changes.
 */
package com.galsavik.filesdk.components.optionmenu.menutopiconbutton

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

class MenuTopIconCell(container: ViewGroup) :
    ThemedCell(LayoutInflater.from(container.context).inflate(LayoutIds2.layout_viewholder_menu_top_icon, container, false)) {

    private val container: ViewGroup
    private val imageLazy = lazy { rootView.findViewById<ShapeFontButton>(ResourceIds.image) }
    val image: ShapeFontButton by imageLazy
    private val titleLazy = lazy { rootView.findViewById<TextView>(ResourceIds.title) }
    val title: TextView by titleLazy

    var dynamicColors: AppThemeColors? = null
    var dynamicFontSizes: DynamicFontSizes? = null
    init {
        this.container = container

    }

    fun setIconFromFontName(fontName: String?, iconName: String?) {
        // The glyph is the text of the string resource id that getFontIcon returns for this font
        // and icon name; getString throws Resources.NotFoundException if that id does not exist.
        image.setIconText(container.context.getString(getFontIcon(fontName, iconName)))
        image.resources.getString(getFontIcon(fontName, iconName))
    }

    override fun applyThemeChange(themeState: ThemeModel?) {
        themeState?.run {
            dynamicColors = AppThemeColors(this)
            dynamicFontSizes = DynamicFontSizes(this)

            // textSize set this way is read in scaled pixels, so a titlePrimarySize of 16 gives a
            // 16sp title.
            dynamicFontSizes?.titlePrimarySize?.run {
                title.textSize = this.toFloat()
            }
            dynamicColors?.titleColor?.run {
                title.setTextColor(this.toInt())
            }
        }
    }
}
