/*
 * Supplies default styling for a time picker. colors builds a TimePickerColors in which every
 * omitted argument takes a Material3 token color, and layoutType returns the default layout type.
 * Callers override single colors by naming just those arguments, and the rest keep their token
 * values. periodSelectorUnselectedContainerColor is the only default not taken from a token; it
 * uses Color.g() instead. selectorColor is passed on as clockDialSelectorColor.
 */
package unnamed

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TimePickerLayoutType
import androidx.compose.material3.getDefaultTimePickerLayoutType
import androidx.compose.material3.toColor
import androidx.compose.material3.tokens.TimePickerTokens
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color

@ExperimentalMaterial3Api
@Stable
object TimePickerDefaults {
    /**
     * Creates a [TimePickerColors] with the default values.
     */
    @Composable
    fun colors(
        clockDialColor: Color = TimePickerTokens.ClockDialColor.toColor(),
        clockDialSelectedContentColor: Color = TimePickerTokens.ClockDialSelectedLabelTextColor.toColor(),
        clockDialUnselectedContentColor: Color = TimePickerTokens.ClockDialUnselectedLabelTextColor.toColor(),
        selectorColor: Color = TimePickerTokens.ClockDialSelectorHandleContainerColor.toColor(),
        containerColor: Color = TimePickerTokens.ContainerColor.toColor(),
        periodSelectorBorderColor: Color = TimePickerTokens.PeriodSelectorOutlineColor.toColor(),
        periodSelectorSelectedContainerColor: Color =
            TimePickerTokens.PeriodSelectorSelectedContainerColor.toColor(),
        periodSelectorUnselectedContainerColor: Color = Color.g(),
        periodSelectorSelectedContentColor: Color =
            TimePickerTokens.PeriodSelectorSelectedLabelTextColor.toColor(),
        periodSelectorUnselectedContentColor: Color =
            TimePickerTokens.PeriodSelectorUnselectedLabelTextColor.toColor(),
        timeSelectorSelectedContainerColor: Color =
            TimePickerTokens.TimeSelectorSelectedContainerColor.toColor(),
        timeSelectorUnselectedContainerColor: Color =
            TimePickerTokens.TimeSelectorUnselectedContainerColor.toColor(),
        timeSelectorSelectedContentColor: Color =
            TimePickerTokens.TimeSelectorSelectedLabelTextColor.toColor(),
        timeSelectorUnselectedContentColor: Color =
            TimePickerTokens.TimeSelectorUnselectedLabelTextColor.toColor()
    ) = TimePickerColors(
        clockDialColor = clockDialColor,
        clockDialSelectorColor = selectorColor,
        containerColor = containerColor,
        periodSelectorBorderColor = periodSelectorBorderColor,
        clockDialSelectedContentColor = clockDialSelectedContentColor,
        clockDialUnselectedContentColor = clockDialUnselectedContentColor,
        periodSelectorSelectedContainerColor = periodSelectorSelectedContainerColor,
        periodSelectorUnselectedContainerColor = periodSelectorUnselectedContainerColor,
        periodSelectorSelectedContentColor = periodSelectorSelectedContentColor,
        periodSelectorUnselectedContentColor = periodSelectorUnselectedContentColor,
        timeSelectorSelectedContainerColor = timeSelectorSelectedContainerColor,
        timeSelectorUnselectedContainerColor = timeSelectorUnselectedContainerColor,
        timeSelectorSelectedContentColor = timeSelectorSelectedContentColor,
        timeSelectorUnselectedContentColor = timeSelectorUnselectedContentColor,
    )

    /**
     * It is marked ReadOnlyComposable because it only reads from the composition and emits no UI.
     * It returns the result of getDefaultTimePickerLayoutType unchanged.
     */
    @Composable
    @ReadOnlyComposable
    fun layoutType(): TimePickerLayoutType = getDefaultTimePickerLayoutType()
}
