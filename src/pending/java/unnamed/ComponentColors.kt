/*
 * Contract for composable color providers: each function takes the enabled flag and returns a
 * Color StateValue for content, border or background, so colors can differ when disabled.
 */
package unnamed

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color

/**
 * Interface for defining component colors
 */
@ExperimentalMaterialApi
@Stable
interface ComponentColors {
    @Composable
    fun contentColor(enabled: Boolean): StateValue<Color>

    @Composable
    fun borderColor(enabled: Boolean): StateValue<Color>

    @Composable
    fun backgroundColor(enabled: Boolean): StateValue<Color>

}
