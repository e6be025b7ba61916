/*
 * Adds a dp gap to a composable only when gapIfExist is nonzero and the item is wider than 1px and
 * taller than 0. With gapBefore, the width grows and the item shifts from the start edge;
 * otherwise the height grows and the item shifts down. If the size check fails, only that one axis
 * collapses to zero.
 */
package unnamed

import android.annotation.SuppressLint
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.dp

@SuppressLint("ModifierFactoryUnreferencedReceiver")
fun Modifier.addGapIfExist(gap:Float, gapBefore: Boolean, gapIfExist:Int) = this.layout { measurable, constraints ->
    val placeable = measurable.measure(constraints)
    // For example, a gap of 8 at density 2 gives 16px, so a 40px-wide item reports 56px and is
    // placed at x 16.
    val width = if(gapBefore) {
        if(placeable.width>1 && placeable.height>0) {
            placeable.width+if(gapIfExist!=0) gap.dp.toPx().toInt() else 0
        } else 0
    } else {
        placeable.width
    }
    val height = if(gapBefore) {
        placeable.height
    } else {
        if(placeable.width>1 && placeable.height>0) {
                placeable.height + if (gapIfExist!=0) gap.dp.toPx().toInt() else 0
            } else 0
    }
    val startOffset = if(gapBefore) {
        if(gapIfExist!=0 && width>1) gap.dp.toPx().toInt() else 0
    } else 0
    val endOffset = if(!gapBefore) {
        if(gapIfExist!=0 && height>1) gap.dp.toPx().toInt() else 0
    } else  0


    layout(width, height) {
        placeable.placeRelative(startOffset, endOffset)
    }
}
