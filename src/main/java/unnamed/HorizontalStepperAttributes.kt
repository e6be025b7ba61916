/*
 * Holds the inputs for a horizontal stepper: the step items, an indicator variant that defaults to
 * numbered, a modifier, and optional composable children.
 */
package unnamed

import kotlinx.collections.immutable.ImmutableList
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.stepper.utility.JDSIndicatorAtomVariant

@Stable
data class HorizontalStepperAttributes(
    val modifier: Modifier = Modifier,
    val stepItems : ImmutableList<StepperItem>,
    val itemsType : JDSIndicatorAtomVariant = JDSIndicatorAtomVariant.Numbered,
    val children : (@Composable () -> Unit)? = null,
)
