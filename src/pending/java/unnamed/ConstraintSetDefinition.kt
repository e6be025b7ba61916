/*
 * Each applyState call runs the stored description on a fresh b instance and applies the outcome
 * to the given State, keeping nothing between calls.
 */
package unnamed

import androidx.constraintlayout.compose.State

class ConstraintSetDefinition(
    private val description: androidx.constraintlayout.compose.b.() -> Unit,
    override val parent: ConstraintSetModifier? = null
) : ChainedConstraintSet {
    override fun applyState(state: State) {
        androidx.constraintlayout.compose.b().apply(description).applyTo(state)
    }
}
