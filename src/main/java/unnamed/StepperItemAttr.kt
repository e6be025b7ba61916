/*
 * Describes one stepper step: its label, optional icon, composable content, onComplete callback,
 * and mutable active, disabled, completion and button settings.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import com.galsavik.ds.compose.stepper.utility.StepperItemActiveState

/**
 * Equality compares the children and onComplete lambdas by reference, so rebuilt lambdas make
 * otherwise equal items unequal.
 */
@Stable
data class StepperItemAttr(
    val label:String,
    val icon: Int?,
    val children: @Composable () -> Unit,
    var _active: Boolean = false,
    var activeState: StepperItemActiveState = StepperItemActiveState.NORMAL,
    var disabled: Boolean = false,
    var complete: Boolean = false,
    var disablePrimaryCTA:Boolean = false,
    var showSecondaryCTA:Boolean = true,
    var primaryCTAText:String = "Confirm",
    var secondaryCTAText:String = "Back",
    val onComplete: () -> Unit,
)
