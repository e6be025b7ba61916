/*
 * Renders the mobile date picker for a DatePickerAttributes item. It keeps the picked date and its
 * month/year pair in remembered Compose state and rebuilds every attribute the mobile component
 * needs on each recomposition. Month entries, year bounds and calendar limits come from the item,
 * falling back to datePickerMinDate and datePickerMaxDate when min or max is null. The close and
 * confirm callbacks both end by dismissing the popup queue.
 */
package com.galsavik.ds.compose.datepicker

import unnamed.JDSDatepickerMonthViewMonthsEntity

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext

import com.galsavik.ds.compose.businessLogic.formatDateToString
import com.galsavik.ds.compose.businessLogic.datePickerMaxDate
import com.galsavik.ds.compose.businessLogic.datePickerMinDate
import com.galsavik.ds.compose.businessLogic.getMaxYear
import com.galsavik.ds.compose.businessLogic.getMinYear
import com.galsavik.ds.compose.businessLogic.getMonthYearInPair
import com.galsavik.ds.compose.businessLogic.getYearData
import com.galsavik.ds.compose.businessLogic.mapMonthIndexToName
import com.galsavik.ds.compose.businessLogic.monthState
import com.galsavik.ds.compose.jdsDatepickerMobile.JDSDatepickerMobile
import com.galsavik.ds.compose.themes.JdsTheme

import java.util.Date

import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toPersistentList

import unnamed.DatePickerAttributes
import unnamed.CoreDatePickerCalendarData
import unnamed.DatePickerYearConfig
import unnamed.JDSDatepickerMobileAttributes
import unnamed.DatePickerPopupController

/**
 * Closing and confirming both call DatePickerPopupController.dismissAll() after the caller's callback, so
 * every queued popup is closed, not only this picker. On confirm, item.onConfirm sees the new date
 * before the local selection is updated.
 */
@Composable
public fun JDSDatePicker(item: DatePickerAttributes) {
    // Remembered without keys, so it starts at Default and is only read in this function; the
    // mobile component gets it through CoreDatePickerState.convert.
    val pickerState = remember { mutableStateOf(CoreDatePickerState.Default) }
    // Falls back to the current time when item.value is null; because remember has no key, a later
    // change to item.value does not replace the date held here.
    val selectedDate = remember { mutableStateOf(item.value ?: Date()) }
    // Pair of month index and year taken from the starting date: first feeds the month name, the
    // month field and the selected month entry, and second feeds the year text and the year
    // bounds.
    val monthYear = remember { mutableStateOf(getMonthYearInPair(selectedDate.value)) }
    // When this theme switch reads "en" the year is shown with toString; otherwise getYearData
    // formats it using the Android context read on the next line.
    val language = JdsTheme.switchable["numeric"]
    val context = LocalContext.current
    // confirmDate is formatted from selectedDate, so after a confirm the next recomposition shows
    // the newly confirmed date there.
    JDSDatepickerMobile(
        JDSDatepickerMobileAttributes(
            modifier = Modifier,
            state = CoreDatePickerState.convert(pickerState.value),
            open = item.isOpen,
            changeLanguage = item.changeLanguage,
            min = item.min,
            max = item.max,
            monthName = mapMonthIndexToName(monthYear.value.first),
            year = if (language == "en") monthYear.value.second.toString() else getYearData(
                monthYear.value.second,
                context
            ),
            showArrows = item.showArrows,
            yearSelectable = item.yearSelectable,
            monthSelectable = item.monthSelectable,
            months = (0..11).map {
                // One entry per month index from 0 to 11, holding its name, a selected flag and
                // the state monthState gives for that month in the shown year within the min and
                // max bounds. The flag is true only where the index equals monthYear.first, so for
                // the pair (3, y) only index 3 is selected.
                JDSDatepickerMonthViewMonthsEntity(
                    mapMonthIndexToName(it),
                    monthYear.value.first == it,
                    monthState(
                        item.min ?: datePickerMinDate,
                        item.max ?: datePickerMaxDate,
                        it,
                        monthYear.value.second
                    )
                )
            }.toPersistentList(),
            yearData = DatePickerYearConfig(
                50,
                persistentListOf(),
                min = getMinYear(item, monthYear.value),
                max = getMaxYear(item, monthYear.value),
                minDate = item.min ?: datePickerMinDate,
                maxDate = item.max ?: datePickerMaxDate
            ),
            date = 1,
            month = monthYear.value.first,
            value = selectedDate.value,
            calendarData = CoreDatePickerCalendarData(
                item.disabledDays,
                item.disabledDates,
                item.enabledDates,
                item.max,
                item.min
            ),
            confirmDate = formatDateToString(selectedDate.value),
            custom = item.custom,
            onClose = {
                item.onClose()
                DatePickerPopupController.dismissAll()
            },
            onConfirm = {
                item.onConfirm(it)
                selectedDate.value = it
                DatePickerPopupController.dismissAll()
            }
        )
    )
}
