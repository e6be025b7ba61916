/*
 * Immutable named, described style applied to a Transition2 at an initial index.
 */
package unnamed

import androidx.compose.runtime.Immutable

@Immutable
interface ContentStyle {
    val name: String
    fun applyTo(
        receiver: Transition2, initialTargetIndexItem: Int
    )

    val description: String
}
