/*
 * Copies a MutableRect's left, top, right and bottom edges, in that order, into a new Rect2.
 */
package unnamed

import androidx.compose.ui.geometry.MutableRect

fun MutableRect.toRect() = Rect2(left, top, right, bottom)
