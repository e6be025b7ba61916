/*
 * Wraps an Int as an inline, immutable live region mode with two named values: Polite (0) and
 * Assertive (1).
 */
package unnamed

import androidx.compose.runtime.Immutable

@JvmInline
@Immutable
value class LiveRegionMode(private val value: Int) {

    companion object {
        val Polite = LiveRegionMode(0)
        val Assertive = LiveRegionMode(1)
    }

    override fun toString(): String {
        // Any other wrapped number prints as Unknown.
        return when (this) {
            Polite -> "Polite"
            Assertive -> "Assertive"
            else -> "Unknown"
        }
    }
}
