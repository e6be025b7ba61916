@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.node.NodeCoordinator
import androidx.compose.ui.layout.LayoutCoordinates

/**
 * The minimal bounding box that contains this layout, relative to its parent, or its own size
 * when it has no parent.
 */
internal val LayoutCoordinates.boundsInParentOrSize: Rect
    get() {
        // With no parent, or no bounding box from it, this falls back to the layout's own size at
        // the origin.
        val parent = parentLayoutCoordinates
        if (parent != null) {
            val box = parent.localBoundingBoxOf(this)
            if (box != null) {
                return box
            }
        }
        return Rect(
            left = 0f,
            top = 0f,
            right = size.width.toFloat(),
            bottom = size.height.toFloat()
        )
    }

/**
 * The minimal bounding box that contains this layout, relative to the root layout.
 */
internal val LayoutCoordinates.boundsInWindowRect: Rect
    get() {
        // Not clipped, so the box can extend past the root's edges or lie fully outside them.
        val windowCoords = rootCoordinates()
        return windowCoords.localBoundingBoxOf(this)
    }

/**
 * The bounds of this layout in window coordinates. The bounds relative to the root layout are
 * first clipped to the root layout's size; if nothing remains, [Rect.Zero] is returned.
 */
internal fun LayoutCoordinates.clippedBoundsInWindow(): Rect {
    val windowCoords = rootCoordinates()
    val windowRect = boundsInWindowRect
    val windowWidth = windowCoords.size.width.toFloat()
    val windowHeight = windowCoords.size.height.toFloat()

    // Each edge is clamped to the root. With a width of 1080, a left edge of -50 becomes 0 and a
    // right edge of 1200 becomes 1080.
    val rectLeft = windowRect.left.coerceIn(0f, windowWidth)
    val rectTop = windowRect.top.coerceIn(0f, windowHeight)
    val rectRight = windowRect.right.coerceIn(0f, windowWidth)
    val rectBottom = windowRect.bottom.coerceIn(0f, windowHeight)

    // A zero-width or zero-height result after clamping means nothing is visible.
    if (rectLeft == rectRight || rectTop == rectBottom) {
        return Rect.Zero
    } else {
        // All four corners are mapped because the transform to window space may rotate or skew;
        // min and max then give the enclosing axis-aligned box.
        val topLeft = windowCoords.localToWindow(Offset(rectLeft, rectTop))
        val topRight = windowCoords.localToWindow(Offset(rectRight, rectTop))
        val bottomRight = windowCoords.localToWindow(Offset(rectRight, rectBottom))
        val bottomLeft = windowCoords.localToWindow(Offset(rectLeft, rectBottom))

        val left = minOf(topLeft.x, topRight.x, bottomLeft.x, bottomRight.x)
        val top = minOf(topLeft.y, topRight.y, bottomLeft.y, bottomRight.y)
        val right = maxOf(topLeft.x, topRight.x, bottomLeft.x, bottomRight.x)
        val bottom = maxOf(topLeft.y, topRight.y, bottomLeft.y, bottomRight.y)
        return Rect(left, top, right, bottom)
    }
}

/**
 * Returns the root layout coordinates, i.e. topmost [LayoutCoordinates] parent of this
 */
private fun LayoutCoordinates.rootCoordinates(): LayoutCoordinates {
    // Walks up parent links until none remains.
    var coordinates = this
    var parent = parentLayoutCoordinates
    while (parent != null) {
        coordinates = parent
        parent = coordinates.parentLayoutCoordinates
    }
    // Coordinates that are not a NodeCoordinator are returned as found.
    return (coordinates as? NodeCoordinator)?.let {
        // Follow the coordinators that wrap the root up to the outermost one
        var parentWrapper = it.wrappedBy
        while (parentWrapper != null) {
            coordinates = parentWrapper
            parentWrapper = parentWrapper.wrappedBy
        }
        return coordinates
    } ?: coordinates
}

/**
 * Returns the positioned relative to its parent
 */
internal val LayoutCoordinates.positionInParent: Offset
    get() = parentLayoutCoordinates?.let {
        // A layout with no parent is at Offset.Zero.
        it.localPositionOf(this, Offset.Zero)
    } ?: Offset.Zero

/**
 * Returns the positioned relative to the root composable
 */
internal val LayoutCoordinates.positionInRoot: Offset
    get() = localToRoot(Offset.Zero)

/**
 * Returns the positioned relative to the drawing window
 */
internal val LayoutCoordinates.positionInWindow: Offset
    get() = localToWindow(Offset.Zero)
