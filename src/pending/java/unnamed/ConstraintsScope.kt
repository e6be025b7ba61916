/*
 * Gives layout content the incoming Constraints and the maximum width in Dp, on top of what
 * ConstraintsBase provides.
 */
package unnamed

import androidx.compose.runtime.Stable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp

@Stable
interface ConstraintsScope : ConstraintsBase {
    val constraints: Constraints

    val maxWidth: Dp
}
