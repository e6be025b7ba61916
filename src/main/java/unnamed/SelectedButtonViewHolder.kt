/*
 * A themed cell shows a menu action as an icon button, a circle button and a title, all found in
 * the layout inflated by the constructor. applyThemeChange sizes the title from the theme.
 * setIconFor picks the icon glyph and resets the circle to its unselected glyph.
 * applySelectedStyle turns the circle into a filled, active-colored marker and changes the row
 * background. Calling setIconFor after applySelectedStyle puts back the unselected glyph but keeps
 * the active color.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.coreuisdk.customui.ShapeFontButton
import com.galsavik.filesdk.components.ThemedCell

class SelectedButtonViewHolder(private val container: ViewGroup) : ThemedCell(
    LayoutInflater.from(container.context).inflate(LayoutIds2.layout_viewholder_menu_selected_button, container, false)
) {
    /**
     * Each lazy runs findViewById once, on first access, against the already inflated root view.
     */
    private val iconLazy =
        lazy { rootView.findViewById<ShapeFontButton>(ViewIds.icon) }
    private val iconCircleLazy =
        lazy { rootView.findViewById<ShapeFontButton>(ViewIds.icon_circle) }

    private val icon get() = iconLazy.value
    private val iconCircle get() = iconCircleLazy.value

    private val titleLazy =
        lazy { rootView.findViewById<TextView>(ViewIds.title) }

    val title: TextView get() = titleLazy.value

    var themeColors: AppThemeColors? = null
    var themeDimens: DynamicFontSizes? = null

    /**
     * A null model leaves the stored colors, sizes and title size unchanged.
     */
    override fun applyThemeChange(model: ThemeModel?) {
        model?.let {
            themeColors = AppThemeColors(model)
            themeDimens = DynamicFontSizes(it)
            // The title size changes only when the theme supplies titleTertiarySize.
            themeDimens?.titleTertiarySize?.toFloat()?.let { size -> title.setTextSize(size) }
        }
    }

    fun setIconFor(menuType: String?, sectionType: String?) {
        // markFavourite and markOffline use fixed glyph strings. Every other menu type, including
        // null, is resolved by getFontIcon together with the section type.
        when (menuType) {
            ActionTypes.markFavourite.rawValue -> {
                icon.setIconText(view.rootView.context.getString(ResourceStrings.mark_favourite_myfiles))
            }
            ActionTypes.markOffline.rawValue -> {
                icon.setIconText(view.rootView.context.getString(ResourceStrings.icon_offline_myfiles))
            }
            else -> {
                container.context.getString(getFontIcon(menuType, sectionType))
                    .let { icon.setIconText(it) }

            }
        }

        // Whatever the menu type, the circle is reset to the unselected glyph.
        container.context.getString(StringResourceIds2.icon_FileUnselected1).let { iconCircle.setIconText(it) }
    }

    fun applySelectedStyle() {
        iconCircle.showView()

        // The filled glyph and the active color together mark the row as selected.
        iconCircle.setIconText(container.context.getString(StringResourceIds2.icon_filled_circle))
        iconCircle.setIconColor(ContextCompat.getColor(iconCircle.context, ColorResourceIds.iconActive))

        rootView.setBackgroundColor(ContextCompat.getColor(rootView.context, Colors2.transparent_white))
    }
}
