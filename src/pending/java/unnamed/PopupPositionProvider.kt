package unnamed

import androidx.compose.runtime.Immutable

/**
 * Marked immutable so Compose can treat a provider as unchanging between compositions.
 */
@Immutable
interface PopupPositionProvider {
    fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize
    ): IntOffset
}
