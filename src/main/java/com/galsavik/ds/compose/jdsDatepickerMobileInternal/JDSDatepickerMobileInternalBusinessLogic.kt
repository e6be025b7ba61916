/*
 * Supplies a mobile date picker with its header labels, weekday names, year and month lists,
 * calendar rows and action lambdas. Each method reads the attributes item, and most also read the
 * viewed month/year pair, whose first value is a zero-based month and whose second is the year.
 * When changeLanguage is set, labels come from string resources, getNumberString or getYearData
 * instead of plain toString. Most action methods wrap a caller-supplied callback in a new lambda,
 * while onClose and onConfirm also dismiss all popups through PopupController.
 */
package com.galsavik.ds.compose.jdsDatepickerMobileInternal

import unnamed.JDSDatepickerMonthViewMonthsEntity

import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.runtime.Composable
import com.galsavik.ds.compose.businessLogic.ConfirmText
import com.galsavik.ds.compose.businessLogic.getDateList
import com.galsavik.ds.compose.businessLogic.datePickerMaxDate
import com.galsavik.ds.compose.businessLogic.datePickerMinDate
import com.galsavik.ds.compose.businessLogic.getYearData
import com.galsavik.ds.compose.businessLogic.mapMonthIndexToName
import com.galsavik.ds.compose.businessLogic.monthState
import com.galsavik.ds.compose.businessLogic.yearState
import com.galsavik.ds.compose.core.engine.sdl.common.getNumberString
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toPersistentList
import unnamed.CalendarButtonItem
import unnamed.CoreDatePickerCalendarData
import unnamed.DatePickerYearConfig
import unnamed.JDSDatepickerMobileInternalAttributes
import unnamed.PopupController
import androidx.compose.ui.res.stringResource
import unnamed.YearEntry
import jio.cloud.drive.R

/**
 * The constructor is private, so instances come only from create(). The class holds no fields, so
 * every result is built from the arguments of that call.
 */
class JDSDatepickerMobileInternalBusinessLogic private constructor() {

    /**
     * Returns false for every item without reading it.
     */
    fun shouldReturn(item: JDSDatepickerMobileInternalAttributes): Boolean = false

    /* ------------------------- HEADER ------------------------- */
    // Default window of 50 years around the selected year
    fun yearData(item: JDSDatepickerMobileInternalAttributes, selectedMonthYear: Pair<Int, Int>) = DatePickerYearConfig(
        50,
        persistentListOf(),
        selectedMonthYear.second - 24,
        selectedMonthYear.second + 25,
        item.min ?: datePickerMinDate,
        item.max ?: datePickerMaxDate
    )


    @Composable
    fun getConfirmText(item: JDSDatepickerMobileInternalAttributes): String = ConfirmText()

    /**
     * The week starts on Sunday and always has seven labels. Without changeLanguage the single
     * letters repeat, so Sunday and Saturday, and Tuesday and Thursday, show the same label.
     */
    @Composable
    fun getDays(item: JDSDatepickerMobileInternalAttributes): ImmutableList<String> = persistentListOf(
        if(item.changeLanguage)stringResource(R.string.Sunday) else "S",
        if(item.changeLanguage)stringResource(R.string.Monday) else "M",
        if(item.changeLanguage)stringResource(R.string.Tuesday) else "T",
        if(item.changeLanguage)stringResource(R.string.Wednesday) else "W",
        if(item.changeLanguage)stringResource(R.string.Thursday) else "T",
        if(item.changeLanguage)stringResource(R.string.Friday) else "F",
        if(item.changeLanguage)stringResource(R.string.Saturday) else "S"
    )

    /**
     * Uses item.yearData when it is set, and otherwise the default window, which spans 1996..2045
     * for a viewed year of 2020. Each year's state comes from yearState, checked against that
     * config's minDate and maxDate. If max is below min, the range and the list are empty.
     */
    @Composable
    fun getLoadedYears(item: JDSDatepickerMobileInternalAttributes, selectedMonthYear: Pair<Int, Int>): ImmutableList<YearEntry> = (item.yearData ?: yearData(item, selectedMonthYear)).let {
        (it.min..it.max).map { i ->
            val year = if(item.changeLanguage) {
                getNumberString(i)
            } else {
                i.toString()
            }
            // Selection compares the getNumberString forms of both years, not the raw ints,
            // whichever label form was chosen above.
            val isSelected = getNumberString(i) == getNumberString(selectedMonthYear.second)
            val state = yearState(
                it.minDate, it.maxDate,
                i
            )
            YearEntry(year, isSelected, state)
        }.toPersistentList()
    }

    /**
     * Always builds twelve entries indexed 0..11, matching the zero-based selectedMonthYear.first.
     * Each state is checked against the viewed year and the item's min and max, falling back to
     * the defaults when they are null.
     */
    @Composable
    fun getMonths(item: JDSDatepickerMobileInternalAttributes, selectedMonthYear: Pair<Int, Int>): ImmutableList<JDSDatepickerMonthViewMonthsEntity> = (0..11).map { i ->
        JDSDatepickerMonthViewMonthsEntity(
            mapMonthIndexToName(i),
            selectedMonthYear.first == i,
            monthState(
                minDate = item.min ?: datePickerMinDate,
                maxDate = item.max ?: datePickerMaxDate,
                month = i,
                year = selectedMonthYear.second
            )
        )
    }.toImmutableList()

    /**
     * Returns null, so this logic supplies no previous-calendar handler.
     */
    fun onPrevCalendar(item: JDSDatepickerMobileInternalAttributes): (() -> Unit)? = null

    fun onNextCalendar(item: JDSDatepickerMobileInternalAttributes): (() -> Unit)? = null

    /**
     * item.calendarData must be a CoreDatePickerCalendarData; the cast throws for anything else,
     * including null.
     */
    @Composable
    fun getRows(item: JDSDatepickerMobileInternalAttributes, selectedDate: Date, selectedMonthYear: Pair<Int, Int>): ImmutableList<ImmutableList<CalendarButtonItem>> = getDateList(
        viewMonth = selectedMonthYear.first,
        viewYear = selectedMonthYear.second,
        selectedDate = selectedDate,
        calendarData = item.calendarData as CoreDatePickerCalendarData,
        enabled = item.changeLanguage
    )

    /**
     * Returns the zero-based month unchanged and ignores item.
     */
    fun getMonth(item: JDSDatepickerMobileInternalAttributes, selectedMonthYear: Pair<Int, Int>) = selectedMonthYear.first

    /**
     * Returns a localized year label through getYearData, which needs a Context, or the plain
     * decimal year.
     */
    fun getYear(item: JDSDatepickerMobileInternalAttributes, selectedMonthYear: Pair<Int, Int>, context: Context) = if(item.changeLanguage) {
        getYearData(selectedMonthYear.second, context)
    } else {
        selectedMonthYear.second.toString()
    }



    /* ------------------------ ACTIONS -------------------------- */
    fun onClose(item: JDSDatepickerMobileInternalAttributes): (() -> Unit)? = {
        item.onClose?.invoke()
        PopupController.dismissAll()
    }

    /**
     * Like the other forwarding actions below, this always returns a non-null lambda. When
     * callbacks is null, that lambda does nothing.
     */
    fun onBack(item: JDSDatepickerMobileInternalAttributes, callbacks: (() -> Unit)?): (() -> Unit)? = {
        callbacks?.invoke()
    }

    fun onNext(item: JDSDatepickerMobileInternalAttributes, callbacks: (() -> Unit)?): (() -> Unit)? = {
        callbacks?.invoke()
    }

    fun onPrev(item: JDSDatepickerMobileInternalAttributes, callbacks: (() -> Unit)?): (() -> Unit)? = {
        callbacks?.invoke()
    }

    /**
     * Reports the selected date as it is when it already falls in the viewed month and year.
     * Otherwise it moves its day of month into the viewed month. The month and year test converts
     * the date in the system default zone. All popups are dismissed after the callback in both
     * cases.
     */
    @SuppressLint("NewApi")
    fun onConfirm(item: JDSDatepickerMobileInternalAttributes, selectedDate: Date, selectedMonthYear: Pair<Int, Int>): (() -> Unit)? = {
        val currentMonth = selectedMonthYear.first
        val currentYear = selectedMonthYear.second

        val localDate = selectedDate.toInstant()
            .atZone(ZoneId.systemDefault())
            .toLocalDate()

        val isSameMonthYear = (localDate.monthValue == currentMonth + 1) && (localDate.year == currentYear)

        if (isSameMonthYear) {
            // The original Date is passed through, so its time of day is kept.
            item.onConfirm?.invoke(selectedDate)
        } else {
            // Adding 1 turns the zero-based month into 1..12. Padding to two digits fits the ISO
            // yyyy-MM-dd form that LocalDate.parse reads.
            val monthStr = (currentMonth + 1).toString().padStart(2, '0')
            val dayStr = localDate.dayOfMonth.toString().padStart(2, '0')

            val dateString = "$currentYear-$monthStr-$dayStr"
            // Falls back to the first of the month when the day does not exist in the target month
            val newLocalDate = try {
                // For example, a selection of 2023-03-15 viewed at month index 5 of 2024 gives
                // 2024-06-15, while Jan 31 viewed at month index 1 of 2023 gives "2023-02-31",
                // which fails and becomes 2023-02-01.
                LocalDate.parse(dateString)
            } catch (e: Exception) {
                LocalDate.parse("$currentYear-$monthStr-01")
            }

            // The result is midnight at the start of that day in the system zone, so this branch
            // drops the original time of day.
            val newDate = Date.from(newLocalDate.atStartOfDay(ZoneId.systemDefault()).toInstant())
            item.onConfirm?.invoke(newDate)
        }

        PopupController.dismissAll()
    }

    /**
     * Wraps the callback so each String argument is forwarded to it unchanged. A null callback
     * makes the lambda do nothing.
     */
    fun onMonthClick(item: JDSDatepickerMobileInternalAttributes, callbacks: ((str: String)-> Unit)?): ((str: String) -> Unit)? = { str: String ->
        callbacks?.invoke(str)
    }

    fun onYearClick(item: JDSDatepickerMobileInternalAttributes, callbacks: ((str: String)-> Unit)?): ((str: String) -> Unit)? = { str: String ->
        callbacks?.invoke(str)
    }

    fun onMonthSelect(item: JDSDatepickerMobileInternalAttributes, callbacks: ((str: String)-> Unit)?): ((str: String) -> Unit)? = { str: String ->
        callbacks?.invoke(str)
    }

    fun onYearSelect(item: JDSDatepickerMobileInternalAttributes, callbacks: ((str: String)-> Unit)?): ((str: String) -> Unit)? = { str: String ->
        callbacks?.invoke(str)
    }

    fun onSelect(item: JDSDatepickerMobileInternalAttributes, callbacks: ((str: String)-> Unit)?): ((str: String) -> Unit)? = { str: String ->
        callbacks?.invoke(str)
    }


    companion object {
        /**
         * The only way to get an instance. Each call builds a new one.
         */
        fun create(): JDSDatepickerMobileInternalBusinessLogic = JDSDatepickerMobileInternalBusinessLogic ()
    }

}
