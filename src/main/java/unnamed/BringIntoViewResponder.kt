package unnamed
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.geometry.Rect

/**
 * An interface that manages how incoming bring into view requests are handled
 */
internal interface BringIntoViewResponder {
    /**
     * Bounds come through a lambda that may return null.
     */
    suspend fun bringChildIntoView(childCoordinates: LayoutCoordinates, boundsProvider: () -> Rect?)
}
