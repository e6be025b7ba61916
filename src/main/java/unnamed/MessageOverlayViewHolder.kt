/*
 * Inflates a message overlay row and restyles it when the theme changes. Each public view property
 * resolves its view by id on first access and reuses it after that. applyThemeChange reads the
 * theme's tertiary gradient colors. If there is at least one, the container background becomes a
 * left-to-right gradient with rounded corners. A null theme, or a missing or empty color list,
 * leaves the background unchanged.
 */
package unnamed

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.coreuisdk.customui.ShapeFontButton
import com.galsavik.filesdk.components.ThemedCell

class MessageOverlayViewHolder(container: ViewGroup) : ThemedCell(
     LayoutInflater.from(container.context)
        .inflate(LayoutIds2.layout_viewholder_message_overlay, container, false)){


    /**
     * infoIcon returns the no_internet_info view, and textView returns the view with id text.
     */
    val infoIcon: ShapeFontButton  get()= textViewLazy.value
    val container: RelativeLayout get()= containerLazy.value
    val textView : TextView get()= infoIconLazy.value
    val viewButton : TextView get() = viewButtonLazy.value

    private val infoIconLazy: Lazy<TextView> = lazy {
        rootView.findViewById(ViewIds.text)
    }

    private val viewButtonLazy: Lazy<TextView> = lazy {
        rootView.findViewById(ViewIds.view_btn)
    }

    private val containerLazy: Lazy<RelativeLayout> = lazy {
        rootView.findViewById(ViewIds.llContainer)
    }

    private val textViewLazy: Lazy<ShapeFontButton> = lazy {
        rootView.findViewById(ViewIds.no_internet_info)
    }


    override fun applyThemeChange(model: ThemeModel?) {

        model?.apply {
            val ul = AppThemeColors(themeModel = this)
            val fontSizes = DynamicFontSizes(themeModel = this)

            ul.gradientTertiaryColors?.apply {
                // The colors are used in list order from left to right, and the corner radius of
                // 25 is in pixels.
                if (this.size>0) {
                    @Suppress("UNUSED_VARIABLE")
                    GradientDrawable(
                        GradientDrawable.Orientation.LEFT_RIGHT,
                        this.toIntArray()
                    ).apply {
                        cornerRadius = 25f

                        // The background is assigned inside apply, so every theme change with
                        // colors replaces the container's background.
                        container.background = this
                    }
                }
            }
        }
    }

}
