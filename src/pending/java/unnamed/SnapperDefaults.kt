package unnamed

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.spring
import dev.chrisbanes.snapper.ExperimentalSnapperApi
import dev.chrisbanes.snapper.a_2

@ExperimentalSnapperApi
object SnapperDefaults {
    // Always snaps to the proposed target index.
    val targetIndexProvider: (a_2, Int, Int) -> Int = { _, _, targetIndex -> targetIndex }

    // No upper bound on the fling distance.
    val maxSizeProvider: (a_2) -> Float = { Float.MAX_VALUE }

    /**
     * Settling spring for flings. Stiffness 400 equals Spring.StiffnessMediumLow, which is softer
     * than the default spring().
     */
    val flingSpec: AnimationSpec<Float> = spring(stiffness = 400f)
}
