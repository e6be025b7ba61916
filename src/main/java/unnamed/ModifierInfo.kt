/*
 * Pairs a Compose modifier with its layout coordinates and an optional extra value, and toString
 * prints all three.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates

class ModifierInfo(
    val modifier: Modifier,
    val coordinates: LayoutCoordinates,
    val extra: Any? = null
) {
    override fun toString(): String =
        "ModifierInfo($modifier, $coordinates, $extra)"
}
