/*
 * Renders a mobile datepicker by filling maps of view state, display data and action callbacks and
 * passing them to the SDL layer parser, whose layers drawUI then draws. Three remembered values
 * drive it: the view mode, the selected date and the displayed month-year pair. Callbacks returned
 * by the business logic object change these values, and the recomposition that follows rebuilds
 * every map from them. A separate link state follows whether the interaction source, which the
 * layers receive through the actions map, is pressed.
 */
package com.galsavik.ds.compose.jdsDatepickerMobileInternal

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.galsavik.ds.compose.businessLogic.formatDateToString
import com.galsavik.ds.compose.businessLogic.getDate
import com.galsavik.ds.compose.businessLogic.getMonthYearInPair
import com.galsavik.ds.compose.businessLogic.getNextMonth
import com.galsavik.ds.compose.businessLogic.getPreviousMonth
import com.galsavik.ds.compose.businessLogic.mapMonthIndexToName
import com.galsavik.ds.compose.businessLogic.mapMonthNameToIndex
import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps
import java.util.Date
import unnamed.JDSDatepickerMobileInternalAttributes
import unnamed.LinkState

/**
 * Internal composable for rendering the mobile datepicker UI through the SDL layer engine.
 *
 * Delegates the values and callbacks handed to the layers to
 * [JDSDatepickerMobileInternalBusinessLogic] for customization support.
 *
 * @param item The component attributes containing configuration and state
 * @param logic The business logic object
 */
@Composable
fun JDSDatepickerMobileInternal(
    item: JDSDatepickerMobileInternalAttributes,
    logic: JDSDatepickerMobileInternalBusinessLogic = JDSDatepickerMobileInternalBusinessLogic.create()
) {
    // View mode: the month and year click handlers toggle it, while picking a month, picking a
    // year or going back sets it to Default.
    val state = remember { mutableStateOf(JDSDatepickerMobileInternalState.Default) }
    // Falls back to now when item.value is null; remembered without a key, so a later change to
    // item.value does not replace the date after the first composition.
    val currentDate = remember { mutableStateOf(item.value ?: Date()) }
    // Pair of month index (first) and year (second), taken once from the starting date; the arrows
    // and the month and year pickers change only this pair, never the selected date.
    val currentMonthYear = remember { mutableStateOf(getMonthYearInPair(currentDate.value)) }
    val context = LocalContext.current
    // The remember calls come before this return, so they run in every composition and keep their
    // state while shouldReturn holds.
    if (logic.shouldReturn(item)) return

    // Passed to getLayersProps as the state map, with values turned into strings.
    val state_ = linkedMapOf(
        "state" to state.value.value,
        "open" to item.open.toString()
    )

    // Rebuilt on each recomposition from the displayed pair and the selected date, so the rows,
    // months and year data follow navigation; "date" is always 1 and "confirmDate" is the selected
    // date formatted as text.
    val data = linkedMapOf<String, Any?>(
        "date" to 1,
        "month" to logic.getMonth(
            item,
            currentMonthYear.value
        ),
        "year" to logic.getYear(
            item,
            currentMonthYear.value,
            context
        ),
        "value" to currentDate.value,
        "calendarData" to item.calendarData,
        "calendarDays" to logic.getDays(item),
        "calendarRows" to logic.getRows(
            item,
            currentDate.value,
            currentMonthYear.value
        ),
        "months" to logic.getMonths(
            item,
            currentMonthYear.value
        ),
        "_confirmLabel" to logic.getConfirmText(item),
        "current" to item.current,
        "yearData" to logic.yearData(
            item,
            currentMonthYear.value
        ),
        "loadedYears" to logic.getLoadedYears(
            item,
            currentMonthYear.value
        ),
        "confirmDate" to formatDateToString(currentDate.value),
        "monthName" to mapMonthIndexToName(currentMonthYear.value.first),
        "showArrows" to item.showArrows,
        "yearSelectable" to item.yearSelectable,
        "monthSelectable" to item.monthSelectable
    )

    val interactionSource = remember { MutableInteractionSource() }
    val pressed by interactionSource.collectIsPressedAsState()
    val jdsState =
        remember { mutableStateOf(LinkState.Normal) }
    // Mirror the pressed state of the interaction source in the link state
    LaunchedEffect(pressed) {
        jdsState.value = if (pressed) LinkState.Active else LinkState.Normal
    }

    // Each entry is whatever the logic object returns for the local handler it is given; "_onNext"
    // and "_onNextCalendar" get the same step, as do "_onPrev" and "_onPrevCalendar".
    val actions = linkedMapOf<String, Any?>(
        "_onNextCalendar" to logic.onNext(item) {
            currentMonthYear.value = getNextMonth(currentMonthYear.value)
        },
        "_onSelect" to logic.onSelect(item) { it: String ->
            val day = it.toIntOrNull() ?: 1
            currentDate.value = getDate(
                day,
                currentMonthYear.value.first,
                currentMonthYear.value.second
            )
        },
        "_onPrevCalendar" to logic.onPrev(item) {
            currentMonthYear.value = getPreviousMonth(currentMonthYear.value)
        },
        "_onMonthSelect" to logic.onMonthSelect(item) { it: String ->
            currentMonthYear.value =
                Pair(mapMonthNameToIndex(it, context), currentMonthYear.value.second)
            // After a month is picked, the picker goes back to the day grid.
            state.value = JDSDatepickerMobileInternalState.Default
        },
        "onConfirm" to logic.onConfirm(
            item,
            currentDate.value,
            currentMonthYear.value
        ),
        "_onYearSelect" to logic.onYearSelect(item) { it: String ->
            currentMonthYear.value = Pair(currentMonthYear.value.first, it.toInt())
            // The year text is parsed with toInt, which throws on text that is not a number.
            state.value = JDSDatepickerMobileInternalState.Default
        },
        "onClose" to logic.onClose(item),
        "_onBack" to logic.onBack(item) {
            state.value = JDSDatepickerMobileInternalState.Default
        },
        "_onMonthClick" to logic.onMonthClick(item) { _: String ->
            state.value = if (state.value == JDSDatepickerMobileInternalState.MonthView) {
                // A second click while in month view closes it; from Default or year view the
                // click opens month view.
                JDSDatepickerMobileInternalState.Default
            } else {
                JDSDatepickerMobileInternalState.MonthView
            }
        },
        "_onPrev" to logic.onPrev(item) {
            currentMonthYear.value = getPreviousMonth(currentMonthYear.value)
        },
        "_onYearClick" to logic.onYearClick(item) { _: String ->
            state.value = if (state.value == JDSDatepickerMobileInternalState.YearView) {
                JDSDatepickerMobileInternalState.Default
            } else {
                JDSDatepickerMobileInternalState.YearView
            }
        },
        "_onNext" to logic.onNext(item) {
            currentMonthYear.value = getNextMonth(currentMonthYear.value)
        },
        "MutableInteractionSource" to interactionSource
    )

    // Names the component layout and passes item.custom alongside the three maps; the result gives
    // the props map and layer list that drawUI reads.
    val deps = getLayersProps(
        "DatepickerMobileInternal",
        state_,
        data,
        null,
        null,
        actions,
        null,
        item.custom
    )
    // drawUI returns a composable that is called at once, drawn with the current link state so the
    // pressed look shows.
    drawUI(item.modifier, deps.layersPropsMap, deps.layersList, jdsState.value)()
}
