/*
 * A ContentScale that scales content by the same fixed factor on both axes, ignoring the source
 * and destination sizes.
 */
package unnamed

import androidx.compose.runtime.Immutable
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.ScaleFactor

@Immutable
data class FixedScale(private val value: Float) : ContentScale {
    override fun computeScaleFactor(srcSize: Size, dstSize: Size): ScaleFactor {
        return ScaleFactor(value, value)
    }
}
