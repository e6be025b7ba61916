/*
 * Banner list cell that inflates its layout into the parent without attaching it and looks up its
 * text and container views only on first use. On a theme change it paints the container with a
 * rounded left-to-right gradient taken from the theme's tertiary colors.
 */
package unnamed

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.filesdk.components.ThemedCell

class BannerViewHolder(
    container: ViewGroup
) : ThemedCell(LayoutInflater.from(container.context).inflate(R.layout.layout_viewholder_banner, container, false)) {

    val titleView: TextView by lazy { rootView.findViewById(R.id.text) }
    private val containerView : LinearLayout by lazy { rootView.findViewById(R.id.llContainer) }
    val llContainer : LinearLayout
        get() = containerView

    override fun applyThemeChange(themeModel: ThemeModel?) {
        themeModel?.let {
            val appThemeColor = AppThemeColors(themeModel)
            DynamicFontSizes(themeModel)

            val colors = appThemeColor.gradientTertiaryColors

            // A null or empty color list does nothing, so the container keeps whatever background
            // it already had.
            if (!colors.isNullOrEmpty()) {
                val gradientDrawable = GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    colors.toIntArray()
                )
                // The radius is in pixels, so corner size changes with screen density.
                gradientDrawable.cornerRadius = 25f

                llContainer.background = gradientDrawable
            }
        }
    }
}
