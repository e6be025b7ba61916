/*
 * Inflates a menu row holding an icon button and a title, restyles the row when the theme changes,
 * and picks the icon glyph from an action string. applyThemeChange builds the color and font
 * helpers from the model and resizes the title. setIconFromAction maps share and download directly
 * and passes every other action, with its uri, to getFontIcon.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.coreuisdk.customui.ShapeFontButton
import com.galsavik.filesdk.components.ThemedCell

class MenuLeftIconCell(val container: ViewGroup) :
    ThemedCell(
        LayoutInflater.from(
            container.context
        ).inflate(
            LayoutIds2.layout_viewholder_menu_left_icon,
            container, false
        )
    ) {
    private var shapeTheme: AppThemeColors? = null
    private var fontTheme: DynamicFontSizes? = null

    /**
     * The lookup runs on first access, which is after the constructor has inflated the row view,
     * so the view can be found.
     */
    val iconButton: ShapeFontButton by lazy { rootView.findViewById<ShapeFontButton>(ViewIds.image) }
    private val titleView by lazy { rootView.findViewById<TextView>(ViewIds.title) }

    /**
     * A null model leaves the earlier themes and the title size unchanged.
     */
    override fun applyThemeChange(model: ThemeModel?) {
        model?.let {
            shapeTheme = model.let { AppThemeColors(it) }
            fontTheme = DynamicFontSizes(
                model
            )
            // When the theme has no tertiary title size, the title keeps its current size. The
            // TextView textSize setter reads the value in sp.
            fontTheme?.titleTertiarySize?.let { getTitle().textSize = it.toFloat() }
        }
    }

    fun setIconFromAction(action: String?, uri: String?) {
        if (action == ActionTypes.share.rawValue) {
            iconButton.setIconText(container.context.getString(R.string.icon_share_stroke))
        } else if (action == ActionTypes.download.rawValue) {
            iconButton.setIconText(container.context.getString(R.string.icon_download_hollow))
        } else {
            // Any other action, null included, gets its glyph string resource from getFontIcon.
            iconButton.setIconText(
                container.context.getString(
                    getFontIcon(
                        action,
                        uri
                    )
                )
            )
        }
    }

    fun getTitle(): TextView {
        return titleView
    }

}
