/*
 * Renders a day/month/year date input by passing string state and callbacks to the lower-level
 * JDSInputDate composable. The three parts start as zero-padded strings taken from item.value, or
 * from today's date when it is null, and are reset whenever item.value changes. Separate effects
 * range-check each part and set its error flag and validityCheck. A further effect turns those
 * flags into one message. Typing a part, or choosing a date in the picker, writes the state and
 * reports the parsed date and all three strings through item.onChange.
 */
package com.galsavik.ds.compose.inputdate

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import unnamed.JDSInputDateAttributes
import unnamed.DatePickerPopupController
import unnamed.DateUtils
import java.util.Calendar
import java.util.Date

@Composable
fun JDSInputDate(
    item:DateInputAttributes
) {

    // The calendar starts at the current time, so a null item.value shows today's date.
    val initialCalendar=Calendar.getInstance()
    item.value?.let { initialCalendar.setTime(it) }
    var dayOfMonth=initialCalendar.get(Calendar.DAY_OF_MONTH)
    // Calendar.MONTH counts from zero, so March reads as 2 and becomes 3 here.
    var monthNumber=initialCalendar.get(Calendar.MONTH)+1

    // Single digits get a leading zero: day 7 becomes "07" and day 15 stays "15". remember keeps
    // only the first value, so later changes come from the item.value effect below.
    val day = remember { mutableStateOf(if (dayOfMonth<10) ("0".plus(dayOfMonth)) else dayOfMonth.toString()) }
    val month = remember { mutableStateOf(if (monthNumber<10) ("0".plus(monthNumber)) else monthNumber.toString()) }
    val year = remember { mutableStateOf(initialCalendar.get(Calendar.YEAR).toString()) }
    val openCalendar = remember { mutableStateOf(false) }
    // Each starting error flag comes from customValidity, or false when customValidity is null.
    val ddError = remember { mutableStateOf(item.customValidity?.dateError() ?:false) }
    val mmError = remember { mutableStateOf(item.customValidity?.monthError() ?:false) }
    val yyError = remember { mutableStateOf(item.customValidity?.yearError() ?:false) }
    val errorMsg = remember { mutableStateOf(item.customValidity?.errorMessage() ?:"") }
    // Seeded from item.validityCheck, then overwritten by each range-check effect.
    val validityCheck = remember { mutableStateOf(item.validityCheck) }

    // Keyed on item.value, so a new date from outside re-pads all three fields. Edits that leave
    // item.value unchanged do not reset them.
    LaunchedEffect(item.value){
        day.value = if (dayOfMonth<10) ("0".plus(dayOfMonth)) else dayOfMonth.toString()
        month.value = if (monthNumber<10) ("0".plus(monthNumber)) else monthNumber.toString()
        year.value = initialCalendar.get(Calendar.YEAR).toString()
    }

    // An empty year clears its flag. A positive year takes customValidity's year flag, and "0" or
    // a negative year sets the error and validityCheck to true.
    LaunchedEffect(year.value){
        if(year.value.isNotEmpty()) {
            if (year.value.toInt() > 0) {
                validityCheck.value = false
                yyError.value = item.customValidity?.yearError() ?: false
            } else {
                validityCheck.value = true
                yyError.value = true
            }
        } else {
            validityCheck.value = false
            yyError.value = false
        }
    }

    LaunchedEffect(month.value){
        if(month.value.isNotEmpty()){
            // A month such as "13" fails the 1..12 range and sets mmError directly, bypassing
            // customValidity.
            if(month.value.toInt() in 1..12){
                validityCheck.value = false
                mmError.value = item.customValidity?.monthError() ?: false
            } else {
                validityCheck.value = true
                mmError.value = true
            }}else{
            validityCheck.value = false
            mmError.value = false
        }
    }

    LaunchedEffect(day.value){
        if(day.value.isNotEmpty()){
        // The day is checked only against 1..31, not against the month's length, so "31" passes
        // here even when the month is "02".
        if(day.value.toInt() in 1..31){
            validityCheck.value = false
            ddError.value = item.customValidity?.dateError() ?: false
        } else {
            validityCheck.value = true
            ddError.value = true
        }}else{
            validityCheck.value = false
            ddError.value = false
        }
    }

    // when(true) takes the first flag that is set, so the day message wins over the month and year
    // messages. An empty result makes errorText fall back to item.errorText.
    LaunchedEffect(ddError.value, mmError.value, yyError.value){
        errorMsg.value = when (true) {
            ddError.value -> "Invalid Date"
            mmError.value -> "Invalid Month"
            yyError.value -> "Invalid Year"
            else -> ""
        }
    }

     // The full package path selects the lower-level composable rather than this same-named
     // function. Each submit callback writes one part and sends the parse of it plus the two other
     // current parts. The error argument is true only when no part flag is set and validityCheck
     // or item.error is true.
     com.galsavik.ds.compose.jdsInputDate.JDSInputDate(
         JDSInputDateAttributes(
            modifier=item.modifier, onDateSubmit ={ date->
                day.value=date
                item.onChange(
                    DateUtils.parseDate(date, month.value, year.value), date, month.value, year.value
                )
            },
            onMonthSubmit ={ mm->
                month.value=mm
                item.onChange(
                    DateUtils.parseDate(
                        day.value,
                        mm,
                        year.value
                    ), day.value, mm, year.value
                )
            },
             onCalendarClick = {
                 openCalendar.value=true
             },
             onDatepickerClose = {
                 openCalendar.value=false
                 DatePickerPopupController.dismissAll()
             },
             onDateChange = { date: Date ->
             openCalendar.value = false
             val calendar = Calendar.getInstance()
             calendar.setTime(date)
             var d = calendar.get(Calendar.DAY_OF_MONTH)
            var m = calendar.get(Calendar.MONTH)+1
             day.value= if (d<10) ("0".plus(d)) else d.toString()
                 month.value=if (m<10) ("0".plus(m))else m.toString()
             year.value=calendar.get(Calendar.YEAR).toString()
             item.onChange(
                 DateUtils.parseDate(day.value, month.value, year.value), day.value, month.value, year.value
             )
            },
            onYearSubmit ={ yy ->
                year.value=yy
                item.onChange(
                    DateUtils.parseDate(
                        day.value,
                        month.value,
                        yy
                    ), day.value, month.value, yy
                )
            },
            min=item.min,
            errorText =  if (errorMsg.value.isEmpty())item.errorText else errorMsg.value,
            max = item.max,
            label=if (item.required) (item.label+" *") else (item.label),
            ddValue = day.value,
            showCalendar = item.datePicker,
            mmValue = month.value,
            error = !ddError.value && !mmError.value && !yyError.value &&(validityCheck.value || item.error),
            yyValue = year.value,
            disabled = item.disabled,
            ddError = ddError .value,
            mmError =  mmError.value,
            yyError = yyError.value,
             custom = item.custom,
             helperText = item.helperText,
             openCalendar = openCalendar.value,
        )
    )
}
