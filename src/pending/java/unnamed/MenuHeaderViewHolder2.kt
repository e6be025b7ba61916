/*
 * Menu header cell inflated from layout_viewholder_menu_header, with its views looked up lazily. A
 * theme change builds colour and font helpers from the model and sets the title text size.
 * loadImage hands the URL to ImageUtil with the asset's placeholder and an ImageLoadCallback that
 * falls back to it on failure.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.coreuisdk.customui.ShapeFontButton
import com.galsavik.filesdk.components.ThemedCell
import com.galsavik.filesdk.utils.ImageUtil

class MenuHeaderViewHolder2(container: ViewGroup) : ThemedCell(
    LayoutInflater.from(container.context)
        .inflate(R.layout.layout_viewholder_menu_header, container, false)
) {

    /**
     * Both stay null until applyThemeChange receives a non-null model.
     */
    var shapeTheme: AppThemeColors? = null
    var fontTheme: DynamicFontSizes? = null

    val title by lazy { rootView.findViewById(R.id.title) as TextView }
    val image by lazy { rootView.findViewById(R.id.image) as ImageView }
    val rightButton by lazy { rootView.findViewById(R.id.rightButton) as ShapeFontButton }
    val lineDivider by lazy { rootView.findViewById(R.id.line_divider) as LinearLayout }

    override fun applyThemeChange(model: ThemeModel?) {
        // A null model leaves the earlier themes and title size as they were.
        model?.let {
            shapeTheme = AppThemeColors(it)
            fontTheme = DynamicFontSizes(it)
            fontTheme?.titleFontSize()?.let {
                title.textSize = it.toFloat()
            }
        }
    }

    fun loadImage(image: ImageView, url: String?, assetId: String, isMCA: Boolean) {
        // A null url skips the load, so the view keeps whatever it showed before.
        url?.let {
            ImageUtil.loadImage(
                it, image, ImageView.ScaleType.CENTER_CROP, ImageLoadCallback(image,this,assetId),
                image.context, false, image.context.resources.getDrawable(getPlaceHolder(assetId)), false, true, true, isMCA = isMCA
            )
        }
    }

}
