/*
 * A float multiplier wrapped as an inline value class, with presets of 0.5 for superscript, -0.5
 * for subscript and 0 for none.
 */
package unnamed

import androidx.compose.runtime.Immutable
import kotlin.jvm.JvmInline

@Immutable
@JvmInline
value class BaselineShift(val multiplier: Float) {

    companion object {
        val Superscript: BaselineShift = BaselineShift(0.5f)
        val Subscript: BaselineShift = BaselineShift(-0.5f)

        val None: BaselineShift = BaselineShift(0.0f)
    }
}
