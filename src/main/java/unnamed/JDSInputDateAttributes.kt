package unnamed

import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import java.util.Date

/***
 * The JDSInputDateAttributes class represents a set of attributes that can be used to configure a Custom JDSInputDate composable.
 *
 * @property modifier The Modifier to apply to the component. Default is Modifier.
 * @property mmError Indicates whether the month field has an error. Default is false.
 * @property yyError Indicates whether the year field has an error. Default is false.
 * @property disabled Indicates whether the input is disabled. Default is false.
 * @property error Indicates whether there is an error. Default is false.
 * @property ddError Indicates whether the day field has an error. Default is false.
 * @property showCalendar Indicates whether the calendar should be displayed. Default is true.
 * @property openCalendar Indicates whether the calendar should be opened. Default is false.
 * @property helperText The helper text to display. Default is an empty string.
 * @property triggerRef The reference to trigger the calendar. Default is null.
 * @property min The minimum date allowed. Default is null.
 * @property max The maximum date allowed. Default is null.
 * @property label The label for the input. Default is an empty string.
 * @property ddValue The value of the day field. Default is null.
 * @property errorText The error text to display. Default is an empty string.
 * @property mmValue The value of the month field. Default is null.
 * @property yyValue The value of the year field. Default is null.
 * @property custom An additional custom string. Default is an empty string.
 * @property accessibility The accessibility configuration for the input. Default is InputDateAccessibility().
 * @property onCalendarClick Callback function triggered when the calendar is clicked. Default is null.
 * @property onDatepickerClose Callback function triggered when the datepicker is closed. Default is null.
 * @property onDatepickerSelect Callback function triggered when a date is selected from the datepicker. Default is null.
 * @property onDateChange Callback function triggered when the date value changes. Default is null.
 * @property onDateSubmit Callback function triggered when the date value is submitted. Default is null.
 * @property onMonthChange Callback function triggered when the month value changes. Default is null.
 * @property onMonthSubmit Callback function triggered when the month value is submitted. Default is null.
 * @property onYearChange Callback function triggered when the year value changes. Default is null.
 * @property onYearSubmit Callback function triggered when the year value is submitted. Default is null.
 */
@Stable
data class JDSInputDateAttributes(
    val modifier: Modifier = Modifier,
    val mmError: Boolean = false,
    val yyError: Boolean = false,
    val disabled: Boolean = false,
    val error: Boolean = false,
    val ddError: Boolean = false,
    val showCalendar: Boolean = true,
    val openCalendar: Boolean = false,
    val helperText: String = "",
    val triggerRef: Any? = null,
    val min: Date? = null,
    val max: Date? = null,
    val label: String = "",
    val ddValue: String? = null,
    val errorText: String = "",
    val mmValue: String? = null,
    val yyValue: String? = null,
    val custom: String = "",
    val accessibility: InputDateAccessibility = InputDateAccessibility(),
    val onCalendarClick: (() -> Unit)? = null,
    val onDatepickerClose: (() -> Unit)? = null,
    val onDatepickerSelect: ((Date) -> Unit)? = null,
    val onDateChange: ((String) -> Unit)? = null,
    val onDateSubmit: ((Date) -> Unit)? = null,
    val onMonthChange: ((String) -> Unit)? = null,
    val onMonthSubmit: (() -> Unit)? = null,
    val onYearChange: ((String) -> Unit)? = null,
    val onYearSubmit: (() -> Unit)? = null
) : CoreSlot()
