/*
 * Backs a menu row with a title and icon glyph that can be drawn as the selected choice. Views are
 * looked up lazily in rootView, including a ConstraintLayout that carries the row background.
 * applyThemeChange sets title size and colour from the theme. applySelectedStyle overrides the
 * background, title colour and icon colour with fixed app resources.
 */
package com.galsavik.filesdk.components.optionmenu.menuselectedbutton

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.coreuisdk.customui.ShapeFontButton
import com.galsavik.filesdk.components.ThemedCell
import unnamed.AppThemeColors
import unnamed.DynamicFontSizes
import unnamed.ResourceIds
import unnamed.ViewIds
import jio.cloud.drive.R
import unnamed.LayoutIds2

class MenuSelectedButtonCell(container: ViewGroup) :
    ThemedCell(LayoutInflater.from(container.context).inflate(LayoutIds2.layout_viewholder_menu_selected_button, container, false)) {


    private val container: ViewGroup


    private val titleLazy = lazy { rootView.findViewById<TextView>(ResourceIds.title) }
    val title: TextView by titleLazy

    private val imageLazy = lazy { rootView.findViewById<ShapeFontButton>(ResourceIds.image) }
    val image: ShapeFontButton by imageLazy

    private val mainViewLazy = lazy { rootView.findViewById<ConstraintLayout>(ViewIds.foreground_item_undo) }
    val mainView: ConstraintLayout by mainViewLazy

    var dynamicColors: AppThemeColors? = null
    var dynamicFontSizes: DynamicFontSizes? = null

    init {
        this.container = container
            }

    fun setIconFromFontName(fontName: String?, iconName: String?) {
        image.setIconText(container.context.getString(getFontIcon(fontName, iconName)))
    }

    /**
     * If this runs after applySelectedStyle, the title returns to the theme colour while the
     * selected background and icon colour stay, so call order decides the final look.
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

    /**
     * Nothing here restores the unselected look, so a reused row keeps these values until they are
     * set again.
     */
    fun applySelectedStyle() {
        mainView.background = rootView.resources.getDrawable(R.drawable.options_tertiary_selected)
        title.setTextColor(rootView.resources.getColor(R.color.jcBackgroundBaseMultiSelectColor))
        image.setIconColor(rootView.resources.getColor(R.color.jcBackgroundBaseMultiSelectColor))
    }
}
