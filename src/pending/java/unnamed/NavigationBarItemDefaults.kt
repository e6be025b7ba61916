/*
 * Supplies the default colour set for navigation bar items, reading the active and inactive
 * colours from the Material 3 navigation bar tokens.
 */
package unnamed

import androidx.compose.material3.toColor
import androidx.compose.material3.tokens.NavigationBarTokens
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object NavigationBarItemDefaults {
    /**
     * Creates the [NavigationBarColors] of a navigation bar item. The disabled colors default to
     * the inactive colors at 38% alpha.
     */
    @Composable
    fun colors(
        activeIconColor: Color = NavigationBarTokens.ActiveIconColor.toColor(),
        activeLabelTextColor: Color = NavigationBarTokens.ActiveLabelTextColor.toColor(),
        activeIndicatorColor: Color = NavigationBarTokens.ActiveIndicatorColor.toColor(),
        inactiveIconColor: Color = NavigationBarTokens.InactiveIconColor.toColor(),
        inactiveLabelTextColor: Color = NavigationBarTokens.InactiveLabelTextColor.toColor(),
        disabledIconColor: Color = inactiveIconColor.copy(alpha = 0.38f),
        disabledLabelTextColor: Color = inactiveLabelTextColor.copy(alpha = 0.38f),
    ): NavigationBarColors {
        // Arguments are passed by position, so their order must match the NavigationBarColors
        // constructor. The disabled defaults read the inactive parameters, so overriding
        // inactiveIconColor with red also makes the default disabled icon red at 38% alpha.
        return NavigationBarColors(
            activeIconColor,
            activeLabelTextColor,
            activeIndicatorColor,
            inactiveIconColor,
            inactiveLabelTextColor,
            disabledIconColor,
            disabledLabelTextColor
        )
    }
}
