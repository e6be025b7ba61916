/*
 * Keeps the older parameter-list JDSDatePicker entry point. While isOpen is true it packs the
 * arguments into DatePickerAttributes and queues them on DatePickerPopupController. When isOpen is
 * false it dismisses the queue instead.
 */
package com.galsavik.ds.compose.datepicker

import unnamed.currentScreenSize
import androidx.compose.runtime.Composable

import com.galsavik.ds.compose.datepicker.enums.JDSDatePickerDays

import java.util.Date

import kotlinx.collections.immutable.toImmutableList

import unnamed.DatePickerAttributes
import unnamed.DeviceType
import unnamed.DatePickerPopupController

/**
 * Top-level property, so currentScreenSize runs once when this file's top-level properties are
 * initialised, and the value does not follow later screen-size changes.
 */
public val deviceType: DeviceType = currentScreenSize()

@Deprecated("Please use JDSDatePicker with item")
@Composable
public fun JDSDatePicker(
    date: Date?,
    min: Date?,
    max: Date?,
    disabledDates: List<Date>,
    enabledDates: List<Date>,
    disabledDays: List<JDSDatePickerDays>,
    isMonthSelectable: Boolean = true,
    isYearSelectable: Boolean = true,
    onMonthSelect: (Date) -> Unit = {},
    onYearSelect: (Date) -> Unit = {},
    onConfirm: (Date) -> Unit = {},
    onClose: () -> Unit = {},
    isOpen: Boolean,
    index: Int = 0
) {
    // Because this sits in the composable body, the branch runs again on each recomposition while
    // isOpen stays true, and the attributes are queued each time.
    if (isOpen) {
        // Only the fields named here are set; the three lists pass through toImmutableList before
        // being stored.
        DatePickerPopupController.queuePopup(
            DatePickerAttributes(
                value = date,
                min = min,
                max = max,
                disabledDates = disabledDates.toImmutableList(),
                enabledDates = enabledDates.toImmutableList(),
                disabledDays = disabledDays.toImmutableList(),
                monthSelectable = isMonthSelectable,
                yearSelectable = isYearSelectable,
                onMonthSelect = onMonthSelect,
                onYearSelect = onYearSelect,
                onConfirm = onConfirm,
                onClose = onClose,
                isOpen = isOpen
            )
        )
    } else {
        // Closing dismisses every popup (dismissAll clears all items), not only a date picker.
        DatePickerPopupController.dismissAll()
    }

}
