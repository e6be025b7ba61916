package unnamed

import androidx.compose.material3.ExperimentalMaterial3Api

@ExperimentalMaterial3Api
fun interface AnchorChangeListener2<T> {

    /**
     * Both the old and the new maps are passed, so each state's offset can be compared across the
     * change.
     */
    fun onAnchorsChanged(
        /** The target state at the point the anchors change. */
        previousTargetValue: T,
        /** The previous set of anchors. */
        previousAnchors: Map<T, Float>,
        /** The new set of anchors. */
        newAnchors: Map<T, Float>
    )
}
