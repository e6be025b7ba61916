/*
 * Collects shared Compose spacing, elevation and rounded-corner shape values built from HSDimens;
 * spacing8 and cardElevation share the same dp8 value.
 */
package unnamed

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.Dp
import com.brateria.homeui.ui.theme.HSDimens

object HomeShapeTokens {
    val spacing8: Dp = HSDimens.dp8
    val cardElevation: Dp = HSDimens.dp8

    // Rounded corner shapes
    val roundedShape4 = RoundedCornerShape(HSDimens.dp4)
    val roundedShape8 = RoundedCornerShape(HSDimens.dp8)
    val roundedShape16 = RoundedCornerShape(HSDimens.dp16)
    val roundedShape16Top = RoundedCornerShape(topStart = HSDimens.dp16, topEnd = HSDimens.dp16)
    /**
     * Uses the same HSDimens.dp16 radius on all four corners as roundedShape16, so the two shapes
     * draw alike.
     */
    val roundedShapeLarge = RoundedCornerShape(HSDimens.dp16)

}
