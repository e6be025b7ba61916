/*
 * Describes one stepper entry as an immutable value: its label, index, optional icon, state,
 * direction and composable children.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import com.galsavik.ds.compose.stepper.CoreStepperDirection
import com.galsavik.ds.compose.stepper.CoreStepperState
import com.galsavik.ds.compose.stepper.utility.StepperItemActiveState

/**
 * label, index and icon must always be given; state defaults to Inactive, direction to Both,
 * activeState to NORMAL, and children to an empty composable.
 */
@Stable
 public data class StepperItem(
    val state: CoreStepperState = CoreStepperState.Inactive,
    val label: String,
    val index: Int,
    val icon: Int?,
    val direction: CoreStepperDirection = CoreStepperDirection.Both,
    val children: @Composable () -> Unit = {},
    val activeState: StepperItemActiveState = StepperItemActiveState.NORMAL,
)
