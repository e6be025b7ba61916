/*
 * Returns itemOffset minus what a gives for the viewport size less both paddings, the item size
 * and the item index. Example: viewport 1000 with paddings 50 and 50 passes 900.
 */
package unnamed

import androidx.compose.ui.unit.Density

fun Density.calculateSnapOffset(
    mainAxisViewPortSize: Int,
    beforeContentPadding: Int,
    afterContentPadding: Int,
    itemSize: Int,
    itemOffset: Int,
    itemIndex: Int,
    snapPositionInLayout: androidx.compose.foundation.gestures.snapping.b
): Float = itemOffset - with(snapPositionInLayout) {
    a(
        // Viewport size without the content padding
        mainAxisViewPortSize - beforeContentPadding - afterContentPadding,
        itemSize, itemIndex
    )
}
