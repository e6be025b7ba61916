/*
 * Holds the five colors of a top app bar and blends the container color between its resting and
 * scrolled values. Equality and hashing cover all five colors, including the two private container
 * colors, so two instances built from the same colors are equal.
 */
package unnamed

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp

@ExperimentalMaterial3Api
@Stable
class TopAppBarColors(
    private val containerColor: Color,
    private val scrolledContainerColor: Color,
    val navigationIconContentColor: Color,
    val titleContentColor: Color,
    val actionIconContentColor: Color
) {

    /**
     * The fraction is reshaped by MaterialEasing.accelerate before lerp. lerp returns
     * containerColor at an eased value of 0, scrolledContainerColor at 1, and a mix of the two in
     * between.
     */
    @Composable
    fun lerpContainerColor(
        colorTransitionFraction: Float
    ): Color = lerp(
        containerColor,
        scrolledContainerColor,
        MaterialEasing.accelerate.transform(colorTransitionFraction)
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TopAppBarColors) return false

        if (containerColor != other.containerColor) return false
        if (scrolledContainerColor != other.scrolledContainerColor) return false
        if (navigationIconContentColor != other.navigationIconContentColor) return false
        if (titleContentColor != other.titleContentColor) return false
        if (actionIconContentColor != other.actionIconContentColor) return false

        return true
    }

    /**
     * Combines the same five fields as equals with the usual 31 multiplier, so equal instances
     * hash alike.
     */
    override fun hashCode(): Int {
        var result = containerColor.hashCode()
        result = 31 * result + scrolledContainerColor.hashCode()
        result = 31 * result + navigationIconContentColor.hashCode()
        result = 31 * result + titleContentColor.hashCode()
        result = 31 * result + actionIconContentColor.hashCode()
        return result
    }
}
