/*
 * Themed cell that inflates the offline overlay layout for container without attaching it. The
 * close button, message and icon views are looked up lazily on first access. On a theme change,
 * only the message text size is updated.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.coreuisdk.customui.ShapeFontButton
import com.galsavik.filesdk.components.ThemedCell

internal class SearchOfflineOverlayCell(val container: ViewGroup) : ThemedCell(
    LayoutInflater.from(container.context).inflate(
        R.layout.search_offline_overlay,
        container,
        false,
    ),
) {
    var textSizeSource: TextSizeSource? = null

    val closeButton: Button by lazy { rootView.findViewById(R.id.search_no_net_close_btn) }
    val messageView: TextView by lazy { rootView.findViewById(R.id.no_net_message) }
    val cloudIcon: ShapeFontButton by lazy { rootView.findViewById(R.id.cloud_icon) }

    override fun applyThemeChange(model: ThemeModel?) {
        // Nothing changes unless textSizeSource and its titleTertiarySize are both set.
        // setTextSize with a bare float uses sp units.
        textSizeSource?.titleTertiarySize?.let { messageView.setTextSize(it.toFloat()) }
    }
}
