package unnamed

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Immutable
import java.util.Locale

/**
 * Contains the ICU skeletons used to format dates and months.
 *
 * @param yearSelectionSkeleton Used to format a month. Defaults to "yMMMM".
 * @param selectedDateSkeleton Used to format a date. Defaults to "yMMMd".
 * @param selectedDateDescriptionSkeleton Used to format a date for a content description.
 * Defaults to "yMMMMEEEEd".
 */
@ExperimentalMaterial3Api
@Immutable
internal class DatePickerSkeletons(
        val yearSelectionSkeleton: String = "yMMMM",
        val selectedDateSkeleton: String = "yMMMd",
        val selectedDateDescriptionSkeleton: String = "yMMMMEEEEd"
) {

    /**
     * A null date gives null without calling the calendar model. Content descriptions use the
     * longer skeleton, which includes the weekday.
     */
    fun formatDate(
            date: CalendarDate?,
            calendarModel: CalendarModel,
            locale: Locale,
            forContentDescription: Boolean = false,
    ): String? {
        return date?.let {
            calendarModel.formatWithSkeleton(
                    it,
                    if (forContentDescription) selectedDateDescriptionSkeleton else selectedDateSkeleton,
                    locale
            )
        }
    }

    /**
     * A null month gives null; otherwise the month is formatted with the year-selection skeleton.
     */
    fun formatMonth(
            month: CalendarMonth?,
            calendarModel: CalendarModel,
            locale: Locale,
    ): String? {
        return month?.let { calendarModel.formatWithSkeleton(it, yearSelectionSkeleton, locale) }
    }

    /**
     * Equality is by the three skeleton strings, so separately built instances with the same
     * patterns compare equal. hashCode must use exactly these fields.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is DatePickerSkeletons) return false
        return this.yearSelectionSkeleton == other.yearSelectionSkeleton &&
                this.selectedDateSkeleton == other.selectedDateSkeleton &&
                this.selectedDateDescriptionSkeleton == other.selectedDateDescriptionSkeleton
    }

    override fun hashCode(): Int {
        // Combines the field hashes with multiplier 31, in the same order as equals.
        var result = yearSelectionSkeleton.hashCode()
        result = 31 * result + selectedDateSkeleton.hashCode()
        result = 31 * result + selectedDateDescriptionSkeleton.hashCode()
        return result
    }
}
