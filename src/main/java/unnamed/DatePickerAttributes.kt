/*
 * Holds every setting and callback for a date picker as one immutable value, and defines equals,
 * hashCode and toString over all sixteen properties. Because equality covers each field, two
 * instances count as the same only when their dates, lists, flags, text and callbacks all match.
 * This lets Compose's equality checks treat an unchanged instance as the same input.
 */
package unnamed

import kotlinx.collections.immutable.ImmutableList
import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import com.galsavik.ds.compose.datepicker.enums.JDSDatePickerDays
import java.util.Date
import kotlinx.collections.immutable.persistentListOf

/**
 * The three list parameters default to empty persistent lists, so those fields are never null,
 * while value, min and max may be null.
 */
@Stable
class DatePickerAttributes(
    val value: Date?,
    val min: Date?,
    val max: Date?,
    val disabledDates: ImmutableList<Date> = persistentListOf(),
    val enabledDates: ImmutableList<Date> = persistentListOf(),
    val disabledDays: ImmutableList<JDSDatePickerDays> = persistentListOf(),
    val monthSelectable: Boolean = true,
    val yearSelectable: Boolean = true,
    val changeLanguage: Boolean = true,
    val onConfirm: (Date) -> Unit = {},
    val onMonthSelect: (Date) -> Unit = {},
    val onYearSelect: (Date) -> Unit = {},
    val onClose: () -> Unit = {},
    val isOpen: Boolean = true,
    val custom: String = "",
    val showArrows: Boolean = true,
) : CoreSlot() {
    // Checks the fields in declaration order and returns false at the first mismatch. Dates
    // compare by instant through Date.equals and lists compare by content. Callbacks compare
    // through their own equals, so equality also depends on whether the same function objects are
    // passed in.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DatePickerAttributes) return false

        if (value != other.value) return false
        if (min != other.min) return false
        if (max != other.max) return false
        if (disabledDates != other.disabledDates) return false
        if (enabledDates != other.enabledDates) return false
        if (disabledDays != other.disabledDays) return false
        if (monthSelectable != other.monthSelectable) return false
        if (yearSelectable != other.yearSelectable) return false
        if (changeLanguage != other.changeLanguage) return false
        if (onConfirm != other.onConfirm) return false
        if (onMonthSelect != other.onMonthSelect) return false
        if (onYearSelect != other.onYearSelect) return false
        if (onClose != other.onClose) return false
        if (isOpen != other.isOpen) return false
        if (custom != other.custom) return false
        return showArrows == other.showArrows
    }

    // Mixes the same sixteen fields that equals checks using the 31-multiplier scheme, so equal
    // instances hash equally. Null dates add 0 and booleans add 1 or 0; for example, a null value
    // followed by a null min gives 31*0+0 = 0 before the lists are mixed in.
    override fun hashCode(): Int {
        var result = value?.hashCode() ?: 0
        result = 31 * result + (min?.hashCode() ?: 0)
        result = 31 * result + (max?.hashCode() ?: 0)
        result = 31 * result + disabledDates.hashCode()
        result = 31 * result + enabledDates.hashCode()
        result = 31 * result + disabledDays.hashCode()
        result = 31 * result + (if (monthSelectable) 1 else 0)
        result = 31 * result + (if (yearSelectable) 1 else 0)
        result = 31 * result + (if (changeLanguage) 1 else 0)
        result = 31 * result + onConfirm.hashCode()
        result = 31 * result + onMonthSelect.hashCode()
        result = 31 * result + onYearSelect.hashCode()
        result = 31 * result + onClose.hashCode()
        result = 31 * result + (if (isOpen) 1 else 0)
        result = 31 * result + custom.hashCode()
        result = 31 * result + (if (showArrows) 1 else 0)
        return result
    }

    // Prints every property in declaration order, callbacks included, and a null date prints as
    // null.
    override fun toString(): String {
        return "DatePickerAttributes(" +
                "value=$value, min=$min, max=$max, " +
                "disabledDates=$disabledDates, enabledDates=$enabledDates, disabledDays=$disabledDays, " +
                "monthSelectable=$monthSelectable, yearSelectable=$yearSelectable, changeLanguage=$changeLanguage, " +
                "onConfirm=$onConfirm, onMonthSelect=$onMonthSelect, onYearSelect=$onYearSelect, onClose=$onClose, " +
                "isOpen=$isOpen, custom=$custom, showArrows=$showArrows)"
    }
}
