/*
 * Holds year settings for a date picker: a count, per-entry disabled flags, numeric min and max,
 * and optional date bounds.
 */
package unnamed

import kotlinx.collections.immutable.ImmutableList
import androidx.compose.runtime.Stable
import java.util.Date

@Stable
data class DatePickerYearConfig(val count : Int, val disabled:  ImmutableList<Boolean>,
                                val min : Int, val max : Int, val minDate: Date?, val maxDate: Date?) {
    override fun toString(): String =
        "CoreDatePickerYearView(count=$count, disabled=$disabled, min=$min, max=$max, minDate=$minDate, maxDate=$maxDate)"
}
