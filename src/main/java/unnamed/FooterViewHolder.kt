/*
 * Themed list cell that inflates the footer layout and recolors its title text whenever a theme
 * change is applied.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.filesdk.components.ThemedCell

internal class FooterViewHolder(container: ViewGroup) : ThemedCell(
    LayoutInflater.from(container.context).inflate(
        R.layout.layout_viewholder_footer,
        container,
        false,
    ),
) {
    private val title by lazy { rootView.findViewById<TextView>(R.id.title) }
    private var headerTheme: AppThemeColors? = null
    private var footerTheme: DynamicFontSizes? = null

    override fun applyThemeChange(model: ThemeModel?) {
        // A null model keeps the theme objects built on an earlier call; they are stored but not
        // read anywhere in this class.
        model?.let {
            headerTheme = AppThemeColors(it)
            footerTheme = DynamicFontSizes(it)
        }

        // The title color always comes from a fixed color resource, not from the theme model, so
        // it is the same for every theme.
        title.setTextColor(
            ContextCompat.getColor(
                view.rootView.context,
                R.color.upload_anim_color,
            ),
        )
    }
}
