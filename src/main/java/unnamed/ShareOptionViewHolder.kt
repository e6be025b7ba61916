/*
 * Builds a share-option cell by inflating its layout into a ThemedCell, then finds the icon, title
 * and subtitle views. A theme change rebuilds the color and font helpers and resizes the title.
 * setFontIcon sets the icon text from a string resource.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.coreuisdk.customui.ShapeFontButton
import com.galsavik.filesdk.components.ThemedCell

/**
 * The parent is passed only for layout parameters, and attachToRoot is false, so the owner of the
 * cell attaches the view.
 */
class ShareOptionViewHolder(val container: ViewGroup) : ThemedCell(
    LayoutInflater.from(container.context)
        .inflate(LayoutIds2.layout_viewholder_share_options_icon, container, false)
) {
    var iconTheme:AppThemeColors? = null
    var titleTheme:DynamicFontSizes? = null
    /**
     * Each view is looked up from rootView lazily rather than at
     * construction.
     */
    val iconView by lazy { rootView.findViewById<ShapeFontButton>(ViewIds.image) }
    val title by lazy { rootView.findViewById<TextView>(ViewIds.title) }
    val subtitleView by lazy { rootView.findViewById<TextView>(ViewIds.sub_title) }

    override fun applyThemeChange(model: ThemeModel?) {
        if (model != null) {
            iconTheme = AppThemeColors(model)
            titleTheme = DynamicFontSizes(model)
            // The title size changes only when the font helper gives a titleTertiarySize. A null
            // model leaves both helpers as they were.
            titleTheme?.titleTertiarySize?.let { title.setTextSize(it.toFloat()) }
        }
    }

    fun setFontIcon(
        strIconFrom: String?,
        strIconKey: String?
    ) {
        iconView.setIconText(
            container.context.getString(
                getFontIcon(
                    strIconFrom, strIconKey
                )
            )
        )
    }
}
