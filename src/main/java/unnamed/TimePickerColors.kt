package unnamed

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * Represents the colors used by a time picker in different states
 *
 * @param clockDialColor The background color of the Clock Face
 * @param clockDialSelectedContentColor The content color of the clock dial when selected
 * @param clockDialUnselectedContentColor The content color of the clock dial when not selected
 * @param periodSelectorSelectedContainerColor The container color of the selectors when selected
 * @param periodSelectorUnselectedContainerColor The container color of the selectors when not selected
 * @param periodSelectorSelectedContentColor The content color of the selectors when selected
 * @param periodSelectorUnselectedContentColor The content color of the selectors when not selected
 * @param periodSelectorBorderColor The border color of the time selectors when selected
 * @param timeSelectorSelectedContainerColor The container color of the time selectors (hour/minute)
 * when selected
 * @param timeSelectorUnselectedContainerColor The container color of the time selectors (hour/minute)
 * when not selected
 * @param timeSelectorSelectedContentColor The content color of the time selectors when selected
 * @param timeSelectorUnselectedContentColor The content color of the time selectors when not selected
 * @param timeSelectorBorderColor The border color of the time selectors when not selected
 * @param selectorColor The color of the selector on the clock face
 */

@ExperimentalMaterial3Api
@Immutable
class TimePickerColors internal constructor(
    private val clockDialColor: Color,
    private val clockDialSelectedContentColor: Color,
    private val clockDialUnselectedContentColor: Color,
    private val selectorColor: Color,
    private val periodSelectorSelectedContainerColor: Color,
    private val periodSelectorUnselectedContainerColor: Color,
    private val timeSelectorSelectedContainerColor: Color,
    private val timeSelectorUnselectedContainerColor: Color,
    private val periodSelectorSelectedContentColor: Color,
    private val periodSelectorUnselectedContentColor: Color,
    private val timeSelectorSelectedContentColor: Color,
    private val timeSelectorUnselectedContentColor: Color,
    private val periodSelectorBorderColor: Color,
    private val timeSelectorBorderColor: Color
) {

    /**
     * Returns the container color that will be used for AM/PM selector
     *
     * @param selected Whether or not time picker is in this state
     */

    fun periodSelectorContainerColor(selected: Boolean): Color {
        // Only two states exist: true returns the selected color and false the unselected one. The
        // other selected-based lookups below follow the same pattern.
        return if (selected) {
            periodSelectorSelectedContainerColor
        } else {
            periodSelectorUnselectedContainerColor
        }
    }

    /**
     * Returns the container color that will be used for hour/minute selector
     *
     * @param selected Whether or not time picker is in this state
     */

    fun timeSelectorContainerColor(selected: Boolean): Color {
        return if (selected) {
            timeSelectorSelectedContainerColor
        } else {
            timeSelectorUnselectedContainerColor
        }
    }

    /**
     * Returns the content color that will be used for AM/PM selector
     *
     * @param selected Whether or not time picker is in this state
     */

    fun periodSelectorContentColor(selected: Boolean): Color {
        return if (selected) {
            periodSelectorSelectedContentColor
        } else {
            periodSelectorUnselectedContentColor
        }
    }

    /**
     * Returns the content color that will be used for hour/minute selector
     *
     * @param selected Whether or not time picker is in this state
     */

    fun timeSelectorContentColor(selected: Boolean): Color {
        return if (selected) {
            timeSelectorSelectedContentColor
        } else {
            timeSelectorUnselectedContentColor
        }
    }

    /**
     * Returns the circle color that will be used by dial on clock face
     *
     */
    fun getClockDialColor(): Color {
        // The dial background has a single color that does not depend on selection.
        return clockDialColor
    }

    /**
     * Returns the selector color that will be used by selector on clock face
     *
     */
    fun getSelectorColor(): Color {
        return selectorColor
    }


    /**
     * Returns the content color that will be used by clock dial when time is selected
     *
     */

    fun getClockDialSelectedContentColor(): Color {
        return clockDialSelectedContentColor
    }

    /**
     * Returns the border color of time selector
     *
     * @param selected Whether or not time picker is in this state
     */
    fun timeSelectorBorderColor(selected: Boolean): Color {
        // When selected, this returns periodSelectorBorderColor rather than a time-selector field,
        // so changing that parameter also changes the selected hour/minute border. Only the
        // unselected border uses timeSelectorBorderColor.
        return if (selected) {
            periodSelectorBorderColor
        } else {
            timeSelectorBorderColor
        }
    }


    /**
     * Two instances are equal when their runtime classes match and every compared color matches. A
     * reference to itself returns true without checking the fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // This compares exact runtime classes rather than using an is-check, and a null other is
        // rejected here.
        if (javaClass != other?.javaClass) return false

        // This cast cannot fail, because the class check above has already matched the type.
        other as TimePickerColors

        if (clockDialColor != other.clockDialColor) return false
        if (clockDialSelectedContentColor != other.clockDialSelectedContentColor) return false
        if (clockDialUnselectedContentColor != other.clockDialUnselectedContentColor) return false
        if (selectorColor != other.selectorColor) return false
        if (periodSelectorSelectedContainerColor != other.periodSelectorSelectedContainerColor) return false
        if (periodSelectorUnselectedContainerColor != other.periodSelectorUnselectedContainerColor) return false
        if (timeSelectorSelectedContainerColor != other.timeSelectorSelectedContainerColor) return false
        if (timeSelectorUnselectedContainerColor != other.timeSelectorUnselectedContainerColor) return false
        if (periodSelectorSelectedContentColor != other.periodSelectorSelectedContentColor) return false
        if (periodSelectorUnselectedContentColor != other.periodSelectorUnselectedContentColor) return false
        if (timeSelectorSelectedContentColor != other.timeSelectorSelectedContentColor) return false
        if (timeSelectorUnselectedContentColor != other.timeSelectorUnselectedContentColor) return false
        if (periodSelectorBorderColor != other.periodSelectorBorderColor) return false
        if (timeSelectorBorderColor != other.timeSelectorBorderColor) return false

        return true
    }

    /**
     * This combines the colors in a fixed order with multiplier 31. It covers the same fields that
     * equals compares, so equal instances always produce equal hashes.
     */
    override fun hashCode(): Int {
        var result = clockDialColor.hashCode()
        result = 31 * result + clockDialSelectedContentColor.hashCode()
        result = 31 * result + clockDialUnselectedContentColor.hashCode()
        result = 31 * result + selectorColor.hashCode()
        result = 31 * result + periodSelectorSelectedContainerColor.hashCode()
        result = 31 * result + periodSelectorUnselectedContainerColor.hashCode()
        result = 31 * result + timeSelectorSelectedContainerColor.hashCode()
        result = 31 * result + timeSelectorUnselectedContainerColor.hashCode()
        result = 31 * result + periodSelectorSelectedContentColor.hashCode()
        result = 31 * result + periodSelectorUnselectedContentColor.hashCode()
        result = 31 * result + timeSelectorSelectedContentColor.hashCode()
        result = 31 * result + timeSelectorUnselectedContentColor.hashCode()
        result = 31 * result + periodSelectorBorderColor.hashCode()
        result = 31 * result + timeSelectorBorderColor.hashCode()
        return result
    }

}
