package unnamed

import androidx.compose.material.ExperimentalMaterialApi

/**
 * Called when the anchors change, with the previous target value and the previous and new anchors.
 */
@ExperimentalMaterialApi
fun interface AnchorChangeCallback<T> {

    /**
     * Both maps key each state to its anchor position. A state can be present in one map and
     * absent from the other.
     */
    fun onAnchorsChanged(
        previousTargetValue: T,
        previousAnchors: Map<T, Float>,
        newAnchors: Map<T, Float>
    )
}
