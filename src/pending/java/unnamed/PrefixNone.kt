/*
 * A prefix variant that composes no UI and returns a fixed name from toString.
 */
package unnamed

import androidx.compose.runtime.Composable

internal class PrefixNone : PrefixContent() {
    @Composable
    override fun Content() {
        // intentionally empty
    }

    override fun toString(): String {
        return "PrefixNone"
    }
}
