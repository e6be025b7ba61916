package unnamed

import androidx.compose.runtime.Immutable
import androidx.constraintlayout.compose.State

/**
 * Describes constraints that are applied to a layout [State].
 */
@Immutable
interface ConstraintSetModifier {

    fun applyTo(state: State, measurables: List<n76>)

    /**
     * Does nothing by default; only sets that handle a Timeline override it.
     */
    fun applyTo(transition: Timeline, type: Int) { }

    /**
     * Defaults to true, so a set without an override always reports itself dirty.
     */
    fun isDirty(measurables: List<n76>): Boolean = true

    /**
     * Returns this set unchanged; the named value is ignored by default.
     */
    fun named(name: String, value: Float): ConstraintSetModifier = this
}
