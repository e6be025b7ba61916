package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize

/** Interface for a magnifier that can be positioned on the screen. */
interface Magnifier {

    /** The size of the magnifier. */
    val size: IntSize

    /** Called when the content shown by the magnifier should be refreshed. */
    fun updateContent()

    /**
     * Centers the magnifier at [sourceCenter] and zooms its content around [magnifierCenter].
     *
     * @param sourceCenter The point the magnifier is positioned at
     * @param magnifierCenter The center of the zoom area in the magnifier's content
     * @param zoom The zoom factor to apply to the content of the magnifier
     */
    fun update(sourceCenter: Offset, magnifierCenter: Offset, zoom: Float)

    /** Called when the magnifier should be dismissed. */
    fun dismiss()
}
