/*
 * Handle-based pinning: pin returns a Pin whose release ends it.
 */
package unnamed

import androidx.compose.runtime.Stable

@Stable
internal interface Pinnable {

    public fun pin(): Pin

    public interface Pin {

        fun release()
    }
}
