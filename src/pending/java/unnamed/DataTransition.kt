/*
 * Supplies a TransitionData through the overridden data property, marked @Immutable for Compose.
 */
package unnamed

import androidx.compose.runtime.Immutable

@Immutable
class DataTransition(
    override val data: TransitionData,
) : androidx.compose.animation.b()
