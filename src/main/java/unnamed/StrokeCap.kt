/*
 * Wraps an Int as an inline value type with three named caps, Butt, Round and Square. Its toString
 * names the matching cap and prints Unknown for any other value.
 */
package unnamed

import androidx.compose.runtime.Immutable
import kotlin.jvm.JvmInline

@Immutable
@JvmInline
value class StrokeCap internal constructor(
    @Suppress("unused") private val value: Int
) {
    override fun toString(): String {
        return when (this) {
            Butt -> "Butt"
            Round -> "Round"
            Square -> "Square"
            else -> "Unknown"
        }
    }

    companion object {
        val Butt = StrokeCap(0)
        val Round = StrokeCap(1)
        val Square = StrokeCap(2)
    }
}
