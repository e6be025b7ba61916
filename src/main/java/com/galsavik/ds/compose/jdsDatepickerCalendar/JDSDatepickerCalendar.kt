/*
 * Renders the datepicker calendar: its rows, days and handlers become layers under the
 * "DatepickerCalendar" key through getLayersProps, and drawUI draws them. Handlers are read
 * through a CalendarCallbacks instance, which can also hide the calendar before anything is built.
 * Press tracking works as in the button: a remembered interaction source switches LinkState
 * between Normal and Active.
 */
package com.galsavik.ds.compose.jdsDatepickerCalendar

import unnamed.JDSDatepickerCalendarAttributes

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState

import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps

import unnamed.LinkState

@Composable
internal fun JDSDatepickerCalendar(item: JDSDatepickerCalendarAttributes, callbacks: CalendarCallbacks = CalendarCallbacks.create()) {
    // This return comes before the remember calls, so if hidden changed between compositions, the
    // remembered slots that run would change too.
    if (callbacks.isHidden(item)) return
    // Stays empty, since the calendar passes no state entry.
    val properties = mutableMapOf<String, Any>()
    val content: MutableMap<String, Any?> =
        linkedMapOf(
            "rows" to item.rows,
            "days" to item.days)

    // A handler that is missing from the attributes is still put in the map, as a null value under
    // its key.
    val clickableProps = linkedMapOf<String, Any?>(
        "onSwipeLeft" to callbacks.getOnSwipeLeft(item),
        "onSwipeRight" to callbacks.getOnSwipeRight(item),
        "onSelect" to callbacks.getOnSelect(item))

    val interactionSource = remember { MutableInteractionSource() }
    var linkState by remember { mutableStateOf(LinkState.Normal) }
    val isPressed by interactionSource.collectIsPressedAsState()

    // Show the active look while the calendar is pressed
    LaunchedEffect(isPressed) {
        linkState = if (isPressed) {
            LinkState.Active
        } else {
            LinkState.Normal
        }
    }
    clickableProps["MutableInteractionSource"] = interactionSource
    // Unlike the button's call, this passes an extra fourth map, here empty.
    val layers = getLayersProps(
        "DatepickerCalendar",
        properties,
        content,
        HashMap(),
        callbackFunctions = clickableProps,
        custom = item.custom
    )
    drawUI(item.modifier, layers.layersPropsMap, layers.layersList, linkState).invoke()
}
