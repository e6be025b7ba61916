/*
 * Wraps an integer solver value, with shared presets 0, 4 and 8 for start, center and end.
 */
package unnamed

import androidx.compose.runtime.Immutable

@Immutable
class ChainStyle(val solverValue: Int) {
    companion object {
        val Start: ChainStyle = ChainStyle(0)
        val Center: ChainStyle = ChainStyle(4)
        val End: ChainStyle = ChainStyle(8)
    }
}
