/*
 * Renders the mobile date picker by packing the item's attributes and computed calendar data into
 * named property maps, handing them with event callbacks to getLayersProps under the
 * "DatepickerMobile" key, and drawing the resulting layers. A remembered interaction source is
 * passed along as an event, and its pressed flag switches a remembered link state between Active
 * and Normal, which drawUI receives on each recomposition.
 */
package com.galsavik.ds.compose.jdsDatepickerMobile

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps
import unnamed.JDSDatepickerMobileAttributes
import unnamed.LinkState

@Composable
fun JDSDatepickerMobile(
    item: JDSDatepickerMobileAttributes,
    businessLogic: JDSDatepickerMobileBusinessLogic = JDSDatepickerMobileBusinessLogic.create(),
) {
    // When the business logic reports the item as disabled, nothing is composed; the shown
    // implementation always answers false.
    if (businessLogic.isDisabled(item)) return

    val stateProps = linkedMapOf<String, Any?>(Pair("state", item.state.value), Pair("open", item.open.toString()))
    // The calendar entries are computed during composition, so a null month, year or value, or a
    // yearData without min, makes the !! in the business logic throw here.
    val layerProps = linkedMapOf<String, Any?>(Pair("monthName", item.monthName), Pair("year", item.year), Pair("showArrows", item.showArrows), Pair("yearSelectable", item.yearSelectable), Pair("monthSelectable", item.monthSelectable), Pair("months", item.months), Pair("yearData", item.yearData), Pair("loadedYears", businessLogic.getLoadedYears(item)), Pair("date", item.date), Pair("month", item.month), Pair("value", item.value), Pair("calendarData", item.calendarData), Pair("_calendarDays", businessLogic.calendarDays(item)), Pair("_calendarRows", businessLogic.calendarRows(item)), Pair("confirmDate", item.confirmDate))
    val providerFactory = remember {
        MutableInteractionSource()
    }
    val isPressedState = providerFactory.collectIsPressedAsState()
    val linkState = remember {
        mutableStateOf(LinkState.Normal)
    }

    // Keyed on the pressed flag, so the effect restarts on each press and release and keeps
    // linkState in step with the source handed to the layers below.
    LaunchedEffect(isPressedState.value) {
        linkState.value = if (isPressedState.value) {
            LinkState.Active
        } else {
            LinkState.Normal
        }
    }

    val layerEvents = linkedMapOf<String, Any?>(
        Pair("onClose", businessLogic.getOnClose(item)),
        Pair("onConfirm", businessLogic.getOnConfirm(item)),
        Pair("MutableInteractionSource", providerFactory),
    )

    val (layers, resolvedProps) = getLayersProps("DatepickerMobile", stateProps, layerProps, null, null, layerEvents, null, item.custom)

    // drawUI returns a function rather than drawing, so it must be invoked right away for anything
    // to appear.
    val drawUIFunc = drawUI(item.modifier, layers, resolvedProps, linkState.value)
    drawUIFunc()
}
