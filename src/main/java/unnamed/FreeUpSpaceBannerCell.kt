/*
 * Inflates the free-up-space banner row into a themed cell and exposes its title, parent layout
 * and cancel button through lazily resolved view lookups. When a theme model arrives, the cancel
 * icon takes the theme's navigation bar button colour if one is set, and the parent layout is
 * painted with a fixed red palette colour whatever the theme holds.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred

import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.coreuisdk.customui.ShapeFontButton
import com.galsavik.filesdk.components.ThemedCell

@StabilityInferred(parameters = 0)
class FreeUpSpaceBannerCell(
    container: ViewGroup)
    : ThemedCell(LayoutInflater.from(container.context).inflate(LayoutIds2.layout_viewholder_freeupspace_banner, container, false)){

    /**
     * Each lookup is lazy, so findViewById runs on the first read of value and that result is
     * reused afterwards.
     */
    private val llContainer = lazy { rootView.findViewById<LinearLayout>(ViewIds.llContainer) }
    val parentLayout = lazy { rootView.findViewById<RelativeLayout>(ViewIds.parent_layout) }
    val bannerTitle = lazy { rootView.findViewById<TextView>(ViewIds.banner_title) }
    val cancelBanner = lazy { rootView.findViewById<ShapeFontButton>(ViewIds.cancel_banner) }

    fun getCancelBanner(): ShapeFontButton {
        return cancelBanner.value
    }

    fun getParentLayout(): RelativeLayout {
        return parentLayout.value
    }

    fun getBannerTitle(): TextView {
        return bannerTitle.value
    }


    /**
     * A null model returns at once and leaves every view unchanged.
     */
    override fun applyThemeChange(model: ThemeModel?) {
        model?.let {
            val appThemeColors = AppThemeColors(it)
            val themeFontSizes = DynamicFontSizes(it)
            appThemeColors.navigationBarButtonBackgroundColor?.let { backColor ->
                getCancelBanner().setIconColor(backColor)
            }

            getParentLayout().setBackgroundResource(R.color.paletteCall2ActionRed)
        }
    }
}
