/*
 * Inflates the error or empty screen layout into a themed cell and exposes its message, settings
 * button and icon views. It recolours them when a theme arrives and picks the icon image from a
 * kind string.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred

import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.filesdk.components.ThemedCell

@StabilityInferred(parameters = 0)
class ErrorEmptyScreenCell(private val container: ViewGroup) :
    ThemedCell(LayoutInflater.from(container.context).inflate(R.layout.error_empty_screen, container, false)) {

    /**
     * Each view is looked up on first access and then reused for the rest of the cell's life.
     */
    val message: TextView by lazy { rootView.findViewById(R.id.error_empty_screen) }
    val settingsButton: Button by lazy { rootView.findViewById(R.id.setting_btn) }
    val icon: ImageView by lazy { rootView.findViewById(R.id.error_icon) }


    override fun applyThemeChange(themeModel: ThemeModel?) {
        // A null theme leaves the current colours unchanged, and each colour is applied only when
        // the theme defines it; the message gets a hint text colour, not a text colour.
        themeModel?.let {
            val themeColors = AppThemeColors(it)
            // For Message
            themeColors.subTextTertiaryColor?.let { color ->
                message.setHintTextColor(color.toInt())
            }
            // For Button
            themeColors.navigationBarButtonBackgroundColor?.let { color ->
                settingsButton.setBackgroundColor(color.toInt())
            }
        }
    }

    fun showErrorIcon(errorIcon : String){
        // A value other than INFO or DELETED keeps whatever image the icon already had, but the
        // icon is still shown.
        when (errorIcon) {
            AdditionalInfo.Companion.INFO -> icon.setImageResource(R.drawable.ic_info)
            AdditionalInfo.Companion.DELETED -> icon.setImageResource(R.drawable.ic_deleted)
        }
        icon.showView()
    }
}
