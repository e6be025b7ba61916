/*
 * Immutable holder whose overridden accessor returns the transition data it was constructed with.
 */
package unnamed

import androidx.compose.animation.c
import androidx.compose.runtime.Immutable

@Immutable
class AnimationDataState(@JvmField val data: TransitionData) : c() {
    override fun b(): TransitionData {
        return data
    }
}
