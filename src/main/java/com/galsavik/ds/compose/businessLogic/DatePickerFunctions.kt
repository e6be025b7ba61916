/*
 * Decides which days, months and years of a calendar date picker are selectable, builds the cell
 * lists for a month view, steps between months, and renders dates, month names and digits as text.
 * Day-level checks all go through disableDates, which compares dates after re-parsing them with
 * getFormattedDate; getDateList and getDatePickerDates call it once per day of the viewed month.
 * Months and years travel as (month, year) pairs with zero-based months, as java.util.Calendar
 * uses. Text helpers return literal English when the JdsTheme "lang" or "numeric" switch is "en"
 * and string resources otherwise. disableMonths, disableYears and getNumberOfDaysInMonth change
 * the Calendar they are given.
 */
package com.galsavik.ds.compose.businessLogic

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.galsavik.ds.compose.core.engine.sdl.common.getNumberString
import com.galsavik.ds.compose.datepicker.enums.JDSDateFormat
import com.galsavik.ds.compose.datepicker.enums.JDSDatePickerDays
import com.galsavik.ds.compose.datepicker.enums.JDSDatePickerValueType
import com.galsavik.ds.compose.datepicker.enums.Months
import com.galsavik.ds.compose.jdsDatepickerCalendarButton.JDSDatepickerCalendarButtonState
import com.galsavik.ds.compose.themes.JdsTheme
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.time.ZoneId
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import unnamed.CalendarButtonItem
import unnamed.DatePickerAttributes
import unnamed.CoreDatePickerCalendarData
import unnamed.DatePickerData
import unnamed.StringResourceIds2
import jio.cloud.drive.R

/**
 * Top-level formatter with the default locale; it is used only here to parse the two fixed bounds
 * below, which therefore hold midnight in the default time zone.
 */
val sdf = SimpleDateFormat("dd/MM/yyyy")
val datePickerMinDate = sdf.parse("01/01/1800")
val datePickerMaxDate = sdf.parse("31/12/4000")

@Composable
fun ConfirmText(): String {
    // Any "lang" value other than "en", including a missing key, falls through to the string
    // resource.
    return if (JdsTheme.switchable["lang"] == "en") "Confirm" else stringResource(StringResourceIds2.confirm_button)
}

/**
 * Returns true when the date must be shown disabled, and false for a null date. A non-empty
 * enabledDates works as an allow-list and overrides min, max, disabledDates and disabledDays
 * entirely. Otherwise the when block decides whether the date is allowed and .not() turns that
 * into "disabled".
 */
fun disableDates(
    date: Date?,
    minDate: Date?,
    maxDate: Date?,
    disabledDates: List<Date>,
    enabledDates: List<Date>,
    disabledDays: List<JDSDatePickerDays>,
): Boolean {

    var otherStateDate: Date?
    var otherStateDay: JDSDatePickerDays?

    if (date != null) {

        if (enabledDates.isNotEmpty()) {
            // Both sides pass through getFormattedDate, so two Dates count as equal when they
            // format the same under that pattern, whatever their other fields.
            otherStateDate = enabledDates.find {
                getFormattedDate(it) == getFormattedDate(date)
            }
            return otherStateDate == null
        } else {
            // getDayOfWeek returns Calendar.DAY_OF_WEEK (Sunday = 1 through Saturday = 7), so
            // JDSDatePickerDays.key must use the same numbering to match.
            otherStateDay = disabledDays.find {
                it.key == getDayOfWeek(date)
            }

            otherStateDate = disabledDates.find {
                getFormattedDate(it) == getFormattedDate(date)
            }

            return when {
                // The lower bound compares full timestamps, while the upper bound compares
                // re-parsed dates. Example: with maxDate 31/12 at 15:00 and date 31/12 at 20:00,
                // both sides re-parse to the same value, so the date stays allowed.
                minDate != null && maxDate != null -> date >= minDate && getFormattedDate(date) <= getFormattedDate(
                    maxDate
                ) && otherStateDate == null && otherStateDay == null

                minDate != null -> date >= minDate && otherStateDate == null && otherStateDay == null
                maxDate != null -> {
                    getFormattedDate(date) <= getFormattedDate(maxDate) && otherStateDate == null && otherStateDay == null
                }

                else -> otherStateDate == null && otherStateDay == null
            }.not()
        }
    } else {
        return false
    }
}

/**
 * Returns true when the given month lies before the month of minDate or after the month of
 * maxDate. It compares year first, then month. Example: minDate 15/03/2024 gives minMonth 2; month
 * 1, year 2024 gives equal years and 1 < 2, so the result is true.
 */
internal fun disableMonths(
    calendar: Calendar,
    month: Int,
    year: Int,
    minDate: Date?,
    maxDate: Date?,
): Boolean {


    // Calendar normalises out-of-range input, so month 12 of 2024 becomes January 2025. The year
    // and month are read back afterwards so that the normalised values are the ones compared.
    calendar.set(year, month, 1)

    val currentYear = calendar.get(Calendar.YEAR)
    val currentMonth = calendar.get(Calendar.MONTH)

    // These zero defaults are read only in the branches where the matching bound is non-null.
    var minYear = 0
    var maxYear = 0
    var minMonth = 0
    var maxMonth = 0

    if (minDate != null) {
        val calendar1 = Calendar.getInstance()
        calendar1.timeInMillis = minDate.time
        minYear = calendar1.get(Calendar.YEAR)
        minMonth = calendar1.get(Calendar.MONTH)
    }

    if (maxDate != null) {
        val calendar2 = Calendar.getInstance()
        calendar2.timeInMillis = maxDate.time
        maxYear = calendar2.get(Calendar.YEAR)
        maxMonth = calendar2.get(Calendar.MONTH)
    }

    when {
        minDate != null && maxDate != null -> {
            return ((currentYear < minYear || (currentYear == minYear && currentMonth < minMonth)) || (currentYear > maxYear || (currentYear == maxYear && currentMonth > maxMonth)))
        }

        minDate != null -> return (currentYear < minYear || (currentYear == minYear && currentMonth < minMonth))
        maxDate != null -> return (currentYear > maxYear || (currentYear == maxYear && currentMonth > maxMonth))
        else -> return false
    }

}

/**
 * selectedMonthYear is (month, year). Example: maxDate 10/06/2025 gives maxMonth 5; for the pair
 * (5, 2025), 2025 <= 2025 and 6 > 5, so the next button is disabled. A null maxDate never disables
 * it.
 */
fun disableNextButton(
    selectedMonthYear: Pair<Int, Int>,
    maxDate: Date?,
): Boolean {
    var isNextButtonDisabled = false

    if (maxDate != null) {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = maxDate.time

        val maxYear = calendar.get(Calendar.YEAR)
        val maxMonth = calendar.get(Calendar.MONTH)

        isNextButtonDisabled =
            maxYear <= selectedMonthYear.second && (selectedMonthYear.first + 1) > maxMonth
    }

    return isNextButtonDisabled
}

/**
 * Mirror of disableNextButton. Example: minDate 10/03/2024 gives minMonth 2; for the pair (2,
 * 2024), 2024 >= 2024 and 1 < 2, so the result is true. A null minDate never disables it.
 */
fun disablePreviousButton(
    selectedMonthYear: Pair<Int, Int>,
    minDate: Date?,
): Boolean {

    var isBackButtonDisabled = false

    if (minDate != null) {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = minDate.time

        val minYear = calendar.get(Calendar.YEAR)
        val minMonth = calendar.get(Calendar.MONTH)

        isBackButtonDisabled =
            minYear >= selectedMonthYear.second && (selectedMonthYear.first - 1) < minMonth
    }

    return isBackButtonDisabled
}

/**
 * Disables a date equal to or outside either bound, comparing full timestamps. calendar.set
 * changes only year, month and day, so the time of day already in the passed Calendar takes part
 * in the comparison.
 */
internal fun disableYears(
    calendar: Calendar,
    itemDate: Int,
    month: Int,
    year: Int,
    minDate: Date?,
    maxDate: Date?,
): Boolean {

    calendar.set(year, month, itemDate)

    val currentDate = calendar.time

    return when {
        minDate != null && maxDate != null -> {
            (currentDate <= minDate || currentDate >= maxDate)
        }

        minDate != null -> (currentDate <= minDate)
        maxDate != null -> (currentDate >= maxDate)
        else -> false
    }

}

@Composable
internal fun formatDateToString(
    date: Date
): String {
    // Joins weekday, two-digit day, month name and year, for example "Mon, 05 February 2024" when
    // both switches are "en".
    return "${getWeekDay(date)}, ${getDay(date)} ${getMonth(date)} ${getYear(date)}"
}

/**
 * month is zero-based. The time of day comes from the moment Calendar.getInstance ran, not
 * midnight.
 */
internal fun getDate(
    date: Int,
    month: Int,
    year: Int
): Date {
    val calendar = Calendar.getInstance()
    calendar.set(year, month, date)
    return calendar.time
}

/**
 * Returns rows of seven cells laid out Sunday-first. Leading blanks put day 1 in its weekday
 * column, and trailing blanks fill the last row. Example: February 2024 starts on a Thursday
 * (DAY_OF_WEEK 5), giving 4 blanks plus 29 days = 33 cells. 33 % 7 = 5, so 2 more blanks are
 * added, giving 35 cells in 5 rows.
 */
@Composable
fun getDateList(
    viewMonth: Int,
    viewYear: Int,
    selectedDate: Date,
    calendarData: CoreDatePickerCalendarData,
    enabled: Boolean,
): ImmutableList<ImmutableList<CalendarButtonItem>> {

    val calendar = Calendar.getInstance()
    // The value 1 places the calendar on the first of the viewed month, so the weekday and month
    // length below are read from that date.
    val todayDate = 1

    calendar.set(viewYear, viewMonth, todayDate)
    val currentFirstDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
    val daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
    val numeric = JdsTheme.switchable["numeric"]

    val calendarButtonList = mutableListOf<CalendarButtonItem>()

    // Calendar.SUNDAY is 1, so the number of blanks is DAY_OF_WEEK - 1, and a month starting on
    // Sunday gets none.
    if (currentFirstDayOfWeek > Calendar.SUNDAY) {
        repeat(currentFirstDayOfWeek - Calendar.SUNDAY) {
            calendarButtonList.add(
                CalendarButtonItem("", JDSDatepickerCalendarButtonState.Default, false)
            )
        }
    }

    for (date in 1..daysInMonth) {

        // A fresh Calendar for each day, so the date passed to disableDates carries the current
        // time of day.
        val dayCalendar = Calendar.getInstance()
        dayCalendar.set(viewYear, viewMonth, date)
        val newState = getStateOfDay(
            day = date,
            month = viewMonth,
            year = viewYear,
            selectedDate = selectedDate,
        )

        // Any "numeric" value other than "en" shows localized day strings.
        val dayString = if (numeric == "en") {
            date.toString()
        } else {
            getDayString(date.toString())
        }

        calendarButtonList.add(
            CalendarButtonItem(
                text = dayString,
                state = newState,
                disabled = disableDates(
                    date = dayCalendar.time,
                    minDate = calendarData.min,
                    maxDate = calendarData.max,
                    disabledDates = calendarData.disabledDates,
                    enabledDates = calendarData.enabledDates,
                    disabledDays = calendarData.disabledDays
                ),
            )
        )
    }

    // When the cell count is already a multiple of 7, the result equals WEEK_DAYS and the padding
    // is skipped.
    val remainingDaysToAdd = WEEK_DAYS - (calendarButtonList.size % WEEK_DAYS)

    if (remainingDaysToAdd != WEEK_DAYS) {
        repeat(remainingDaysToAdd) {
            calendarButtonList.add(
                CalendarButtonItem("", JDSDatepickerCalendarButtonState.Default, false)
            )
        }
    }

    return calendarButtonList.chunked(WEEK_DAYS).map {
        it.toImmutableList()
    }.toImmutableList()
}

/**
 * Builds one flat list: seven DAY_HEADER entries, then SPACE entries for the weekday offset, then
 * one DATE entry per day. Ids restart in each group (0–6, then 1…, then 1…n), so an id is unique
 * only together with its valueType.
 */
internal fun getDatePickerDates(month: Int, year: Int, minDate: Date?, maxDate: Date?, disabledDates: List<Date>, enabledDates: List<Date>, disabledDays: List<JDSDatePickerDays>): ArrayList<DatePickerData>{
    val calendar = Calendar.getInstance()
    val map = ArrayList<DatePickerData>()

    val days = JDSDatePickerDays.values()

    // getDate never returns null, so the let always runs. It moves calendar back to the first of
    // the month after getNumberOfDaysInMonth has also set it there.
    val firstDateOfDefaultMonth = getDate(1, month, year)
    val daysInDefaultMonth = getNumberOfDaysInMonth(calendar, month, year)

    firstDateOfDefaultMonth?.let { calendar.timeInMillis = it.time }
    val defaultFirstDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)

    for (day in days.indices){
        map.add(DatePickerData(
            id = day,
            value = days[day].value,
            isDisabled = true,
            valueType = JDSDatePickerValueType.DAY_HEADER
        ))
    }

    // 1 until DAY_OF_WEEK yields DAY_OF_WEEK - 1 spacers, which is zero when the month starts on
    // Sunday.
    for (day in 1 until (defaultFirstDayOfWeek)){
        map.add(DatePickerData(
            id = day,
            value = " ",
            isDisabled = true,
            valueType = JDSDatePickerValueType.SPACE
        ))
    }

    for (day in 1..daysInDefaultMonth){
        // The shared calendar is reused for each day; set keeps its time of day and replaces only
        // the date.
        calendar.set(year, month, day)
        val disableDate = disableDates(calendar.time, minDate, maxDate, disabledDates, enabledDates, disabledDays)

        map.add(DatePickerData(
            id = day,
            value = day.toString(),
            isDisabled = disableDate,
            valueType = JDSDatePickerValueType.DATE
        ))
    }

    return map
}

@Composable
internal fun getDay(date: Date): String {
    // The "dd" pattern always yields two digits, such as "05", which getDayString accepts.
    val day = SimpleDateFormat("dd", Locale.ENGLISH).format(date)
    return if (JdsTheme.switchable["numeric"] == "en") day else getDayString(day)
}

/**
 * Callers must pass a non-null date; disableDates calls it only inside its non-null branch.
 */
internal fun getDayOfWeek(date: Date?): Int {
    val calendar = Calendar.getInstance()
    calendar.time = date
    return calendar[Calendar.DAY_OF_WEEK]
}

@Composable
internal fun getDayString(day: String): String {
    // Accepts "1"–"31", with or without a leading zero for single digits. Any other input falls
    // back to the resource for one.
    return when (day) {
        "1", "01" -> stringResource(R.string.one)
        "2", "02" -> stringResource(R.string.two)
        "3", "03" -> stringResource(R.string.three)

        "4", "04" -> stringResource(R.string.four)
        "5", "05" -> stringResource(R.string.five)
        "6", "06" -> stringResource(R.string.six)
        "7", "07" -> stringResource(R.string.seven)
        "8", "08" -> stringResource(R.string.eight)
        "9", "09" -> stringResource(R.string.nine)
        "10" -> stringResource(R.string.ten)
        "11" -> stringResource(R.string.eleven)
        "12" -> stringResource(R.string.twelve)
        "13" -> stringResource(R.string.thirteen)
        "14" -> stringResource(R.string.fourteen)
        "15" -> stringResource(R.string.fifteen)
        "16" -> stringResource(R.string.sixteen)
        "17" -> stringResource(R.string.seventeen)
        "18" -> stringResource(R.string.eighteen)
        "19" -> stringResource(R.string.nineteen)
        "20" -> stringResource(R.string.twenty)
        "21" -> stringResource(R.string.twenty_one)
        "22" -> stringResource(R.string.twenty_two)
        "23" -> stringResource(R.string.twenty_three)
        "24" -> stringResource(R.string.twenty_four)
        "25" -> stringResource(R.string.twenty_five)
        "26" -> stringResource(R.string.twenty_six)
        "27" -> stringResource(R.string.twenty_seven)
        "28" -> stringResource(R.string.twenty_eight)
        "29" -> stringResource(R.string.twenty_nine)
        "30" -> stringResource(R.string.thirty)
        "31" -> stringResource(R.string.thirty_one)
        else -> stringResource(R.string.one)
    }
}

/**
 * Handles a single digit 0–9; any other number returns the resource for zero.
 */
fun getDigitBasedOnLang(number: Int, context: Context): String {
    return when (number) {
        0 -> context.getString(R.string.zero)
        1 -> context.getString(R.string.one)
        2 -> context.getString(R.string.two)
        3 -> context.getString(R.string.three)
        4 -> context.getString(R.string.four)
        5 -> context.getString(R.string.five)
        6 -> context.getString(R.string.six)
        7 -> context.getString(R.string.seven)
        8 -> context.getString(R.string.eight)
        9 -> context.getString(R.string.nine)
        else -> context.getString(R.string.zero)
    }
}

/**
 * Formats with the JDSDateFormat.DDMMYYYY pattern and parses the text back, so the result keeps
 * only the fields that pattern writes. Fields it omits come back at their parse defaults, which
 * lets two dates that differ only there compare equal.
 */
fun getFormattedDate(
    date: Date,
): Date {
    val sdf = SimpleDateFormat(JDSDateFormat.DDMMYYYY.value, Locale.ENGLISH)
    return sdf.parse(sdf.format(date))
}

internal fun getFormattedDateInString(
    date: Date,
): String {
    return SimpleDateFormat(JDSDateFormat.DDMMYYYY.value, Locale.ENGLISH).format(date)
}

/**
 * DateFormatSymbols uses the default locale. Its months array holds 13 entries for the Gregorian
 * calendar, the last one empty, so only indexes 0–11 carry names.
 */
fun getListOfMonth(): List<String> {
    val monthList = mutableListOf<String>()
    val dfs = DateFormatSymbols()
    for (i in dfs.months) {
        monthList.add(i)
    }
    return monthList
}

/**
 * Upper end of the year list: 25 years after the selected year, or maxDate's year when that is
 * later. Example: a selected year of 2024 gives 2049; a maxDate in 2060 gives 2060 instead.
 */
@SuppressLint("NewApi")
internal fun getMaxYear(
    item: DatePickerAttributes,
    selectedMonthYear: Pair<Int, Int>,
): Int {

    val year = selectedMonthYear.second + 25
    val dateValue = item.max?.toInstant()?.atZone(ZoneId.systemDefault())?.toLocalDate()

    return if (dateValue != null) {
        if (dateValue.year > year) dateValue.year else year
    } else {
        year
    }

}

/**
 * Lower end of the year list: 24 years before the selected year, or minDate's year when earlier.
 * With getMaxYear and a selected year of 2024, this gives 2000–2049, a 50-year span, unless the
 * bounds widen it.
 */
@SuppressLint("NewApi")
internal fun getMinYear(
    item: DatePickerAttributes,
    selectedMonthYear: Pair<Int, Int>,
): Int {

    val year = selectedMonthYear.second - 24
    val dateValue = item.min?.toInstant()?.atZone(ZoneId.systemDefault())?.toLocalDate()

    return if (dateValue != null) {
        if (dateValue.year < year) dateValue.year else year
    } else {
        year
    }
}

@Composable
internal fun getMonth(date: Date): String {

    // An English "MMMM" formatter always produces one of the twelve names, so the else branch is
    // only a fallback.
    val month = SimpleDateFormat("MMMM", Locale.ENGLISH).format(date)
    val lang = JdsTheme.switchable["lang"]

    return when (month) {
        "January" -> { if (lang == "en") "January" else stringResource(R.string.January) }
        "February" -> { if (lang == "en") "February" else stringResource(R.string.February) }
        "March" -> { if (lang == "en") "March" else stringResource(R.string.March) }
        "April" -> { if (lang == "en") "April" else stringResource(R.string.April) }
        "May" -> { if (lang == "en") "May" else stringResource(R.string.May) }
        "June" -> { if (lang == "en") "June" else stringResource(R.string.June) }
        "July" -> { if (lang == "en") "July" else stringResource(R.string.July) }
        "August" -> { if (lang == "en") "August" else stringResource(R.string.August) }
        "September" -> { if (lang == "en") "September" else stringResource(R.string.September) }
        "October" -> { if (lang == "en") "October" else stringResource(R.string.October) }
        "November" -> { if (lang == "en") "November" else stringResource(R.string.November) }
        "December" -> { if (lang == "en") "December" else stringResource(R.string.December) }
        else -> { if (lang == "en") "January" else stringResource(R.string.January) }
    }
}

/**
 * Decides between English and localized text from the Configuration locale's language, not from
 * the theme switch. Non-English names come from DateFormatSymbols in the default locale. An index
 * outside 0–11 returns an empty string.
 */
@SuppressLint("SimpleDateFormat")
internal fun getMonthNameFromIndex(context: Context,monthNumber: Int): String {
    val config: Configuration = context.resources.configuration
    val lang: Locale = config.locale

    return if (monthNumber >= 0 && monthNumber < 12 ) {
        return if(lang.language == "en") Months.getByValue(monthNumber).value else getListOfMonth()[monthNumber]

    }else {
        ""
    }
}

/**
 * Returns (zero-based month, year), the pair order used by the navigation helpers.
 */
fun getMonthYearInPair(date: Date): Pair<Int, Int> {

    val calendar = Calendar.getInstance()
    calendar.timeInMillis = date.time

    val month = calendar.get(Calendar.MONTH)
    val year = calendar.get(Calendar.YEAR)

    return Pair(month, year)
}

/**
 * Day 1 is set before adding, and Calendar carries the year over. Example: (11, 2024) becomes (0,
 * 2025).
 */
fun getNextMonth(monthYearPair: Pair<Int, Int>): Pair<Int, Int> {

    val calendar = Calendar.getInstance()
    calendar.set(monthYearPair.second, monthYearPair.first, 1)

    calendar.add(Calendar.MONTH, 1)

    return getMonthYearInPair(calendar.time)
}

/**
 * Moves the passed calendar to the first of the month as a side effect, so callers that reuse it
 * must set it again.
 */
internal fun getNumberOfDaysInMonth(calendar: Calendar, month: Int, year: Int): Int{
    calendar.set(year, month, 1)
    return calendar.getActualMaximum(Calendar.DATE)
}

/**
 * Example: (0, 2024) becomes (11, 2023).
 */
internal fun getPreviousMonth(monthYearPair: Pair<Int, Int>): Pair<Int, Int> {

    val calendar = Calendar.getInstance()
    calendar.set(monthYearPair.second, monthYearPair.first, 1)

    calendar.add(Calendar.MONTH, -1)

    return getMonthYearInPair(calendar.time)
}

internal fun getStateOfDay(day: Int, month: Int, year: Int, selectedDate: Date): JDSDatepickerCalendarButtonState {
    // The selected date is checked first, so when today is also selected it shows as Selected
    // rather than Current.
    return when {
        isDateSame(
            day,
            month,
            year,
            selectedDate
        ) -> JDSDatepickerCalendarButtonState.Selected

        isDateOfToday(
            day,
            month,
            year
        ) -> JDSDatepickerCalendarButtonState.Current

        else -> JDSDatepickerCalendarButtonState.Default
    }
}

@Composable
internal fun getWeekDay(date: Date): String {

    val day = SimpleDateFormat("EEE", Locale.ENGLISH).format(date)
    val lang = JdsTheme.switchable["lang"]

    return when (day) {
        "Sun" -> { if (lang == "en") "Sun" else stringResource(R.string.day_sunday) }
        "Mon" -> { if (lang == "en") "Mon" else stringResource(R.string.day_monday) }
        "Tue" -> { if (lang == "en") "Tue" else stringResource(R.string.day_tuesday) }
        "Wed" -> { if (lang == "en") "Wed" else stringResource(R.string.day_wednesday) }
        "Thu" -> { if (lang == "en") "Thu" else stringResource(R.string.day_thursday) }

        "Fri" -> { if (lang == "en") "Fri" else stringResource(R.string.day_friday) }
        "Sat" -> { if (lang == "en") "Sat" else stringResource(R.string.day_saturday) }
        else -> { if (lang == "en") "Sun" else stringResource(R.string.day_sunday) }
    }
}

@Composable
internal fun getYear(date: Date): String {

    val dateFormatYear = SimpleDateFormat("yyyy", Locale.ENGLISH)

    if (JdsTheme.switchable["numeric"] == "en") {
        return dateFormatYear.format(date)
    } else {
        return getNumberString(dateFormatYear.format(date).toInt())
    }
}

fun getYearData(number: Int, context: Context): String {
    var str = ""
    number.toString().forEach {
        str += getDigitBasedOnLang(it.digitToInt(), context)
    }
    return str
}

internal fun isDateOfToday(
    day: Int,
    month: Int,
    year: Int,
): Boolean {
    // "Today" is taken from the default time zone at the moment of the call.
    val today = Calendar.getInstance()
    val todayDate = today.get(Calendar.DATE)
    val curMonth = today.get(Calendar.MONTH)
    val curYear = today.get(Calendar.YEAR)
    return todayDate == day && month == curMonth && year == curYear
}

internal fun isDateSame(
    day: Int,
    month: Int,
    year: Int,
    date: Date,
): Boolean {
    // Only day, month and year are compared, read in the default time zone; the time of day of
    // date is ignored.
    val cal = Calendar.getInstance()
    cal.clear()
    cal.time = date
    val selDate: Int = cal[Calendar.DATE]
    val selMonth: Int = cal[Calendar.MONTH]
    val selYear: Int = cal[Calendar.YEAR]
    return selDate == day && month == selMonth && year == selYear
}

@Composable
internal fun mapMonthIndexToName(monthIndex: Int): String {
    val lang = JdsTheme.switchable["lang"]
    // Indexes 0–10 map directly; any other value, including negatives or 12 and above, yields
    // December.
    val monthName: String = when (monthIndex) {
        0 -> { if (lang == "en") "January" else stringResource(R.string.January) }
        1 -> { if (lang == "en") "February" else stringResource(R.string.February) }
        2 -> { if (lang == "en") "March" else stringResource(R.string.March) }
        3 -> { if (lang == "en") "April" else stringResource(R.string.April) }
        4 -> { if (lang == "en") "May" else stringResource(R.string.May) }
        5 -> { if (lang == "en") "June" else stringResource(R.string.June) }

        6 -> { if (lang == "en") "July" else stringResource(R.string.July) }
        7 -> { if (lang == "en") "August" else stringResource(R.string.August) }
        8 -> { if (lang == "en") "September" else stringResource(R.string.September) }
        9 -> { if (lang == "en") "October" else stringResource(R.string.October) }
        10 -> { if (lang == "en") "November" else stringResource(R.string.November) }

        else -> { if (lang == "en") "December" else stringResource(R.string.December) }
    }

    return monthName
}

internal fun mapMonthNameToIndex(name: String, context: Context): Int {
    val monthIndex: Int
    // Matches against the context's localized resources. A name equal to none of the first eleven
    // yields 11, so an unknown name is treated as December.
    when (name) {
        context.getString(R.string.January) -> monthIndex = 0
        context.getString(R.string.February) -> monthIndex = 1
        context.getString(R.string.March) -> monthIndex = 2
        context.getString(R.string.April) -> monthIndex = 3
        context.getString(R.string.May) -> monthIndex = 4
        context.getString(R.string.June) -> monthIndex = 5

        context.getString(R.string.July) -> monthIndex = 6
        context.getString(R.string.August) -> monthIndex = 7
        context.getString(R.string.September) -> monthIndex = 8
        context.getString(R.string.October) -> monthIndex = 9
        context.getString(R.string.November) -> monthIndex = 10

        else -> monthIndex = 11
    }

    return monthIndex
}

/**
 * Returns true when the month is disabled. Both minDate and maxDate must be non-null, because they
 * are assigned to cal.time. Example: with min 15/03/2023 and max 10/08/2025, any month of 2024 is
 * enabled, month 8 of 2025 is disabled (8 > 7), and month 1 of 2023 is disabled (1 < 2).
 */
fun monthState(
    minDate: Date?,
    maxDate: Date?,
    month: Int,
    year: Int,
): Boolean {
    val cal = Calendar.getInstance()
    cal.time = minDate
    val minYear: Int = cal[Calendar.YEAR]

    cal.time = maxDate
    val maxYear: Int = cal[Calendar.YEAR]
    // Years strictly between the bound years are fully enabled without checking the month.
    if (minYear + 1 <= year && year < maxYear) {
        return false
    }
    if (minYear == maxYear) {
        cal.time = minDate
        val minMonth: Int = cal[Calendar.MONTH]

        cal.time = maxDate
        val maxMonth: Int = cal[Calendar.MONTH]
        // When both bounds fall in the same year, only that year's months from minMonth to
        // maxMonth inclusive are enabled.
        return year != minYear || !(minMonth <= month && month <= maxMonth)
    } else if (year == maxYear) {
        cal.time = maxDate
        return month > cal[Calendar.MONTH]
    } else if (year == minYear) {
        cal.time = minDate
        return month < cal[Calendar.MONTH]
    } else {
        // Reached only for years outside the bound years.
        return true
    }
}

/**
 * Returns true when the year is outside minDate's to maxDate's year, both ends inclusive. Both
 * dates must be non-null.
 */
fun yearState(
    minDate: Date?,
    maxDate: Date?,
    year: Int,
): Boolean {
    val cal = Calendar.getInstance()
    cal.time = minDate
    val minYear: Int = cal[Calendar.YEAR]

    cal.time = maxDate
    val maxYear: Int = cal[Calendar.YEAR]
    return !(minYear <= year && year <= maxYear)
}

/**
 * Width of each row in getDateList; the padding and chunking there rely on it.
 */
private const val WEEK_DAYS = 7

