/*
 * Contract to show, recolor and dismiss a text overlay; onClick defaults to no-op.
 */
package unnamed

interface OverlayController {
    fun showOverlay(overlayText: String, onClick: () -> Unit = {})
    fun setOverlayColor(color: Int)
    fun dismissOverlay()
}
