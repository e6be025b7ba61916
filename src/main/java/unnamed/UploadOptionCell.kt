/*
 * List cell for one upload option. It inflates the upload option row into its container without
 * attaching it, and finds the title and icon views lazily on first access. On a theme change it
 * tints both views with the primary background colour from colorState.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.coreuisdk.customui.ShapeFontButton
import com.galsavik.filesdk.components.ThemedCell

/**
 * This is the cell implementation for the UploadOption file item
 */
class UploadOptionCell(val container: ViewGroup) : ThemedCell(
    LayoutInflater.from(container.context)
        .inflate(LayoutIds2.layout_uploadoption_list, container, false)
) {
    private val titleView by lazy { rootView.findViewById<TextView>(R.id.title) }
    private val iconView by lazy {
        rootView.findViewById<ShapeFontButton>(R.id.icon)
    }

    val title: TextView get() = titleView
    val icon: ShapeFontButton get() = iconView

    override fun applyThemeChange(model: ThemeModel?) {
        if (colorState != null) {
            colorState?.backgroundBasePrimaryColor?.let {
                icon.setIconColor(it)
                title.setTextColor(it)
            }
        }
    }

    /**
     * Must be set before applyThemeChange runs; while it is null, theme changes leave both views
     * untouched.
     */
    var colorState: AppThemeColors? = null
}
