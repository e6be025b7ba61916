/*
 * Draws the datepicker calendar header from layer definitions, passing the item's days as data, or
 * draws nothing when the state says to skip it.
 */
package unnamed

import androidx.compose.runtime.Composable

import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps

@Composable
fun DatepickerCalendarHeader(
    item: JDSDatepickerCalendarHeaderAttributes,
    state: CalendarHeaderState = CalendarHeaderState.default
) {
    // The state may ask for the header not to be drawn at all
    if (state.shouldSkipDrawing(item)) return
    val dataPassed = linkedMapOf<String,Any?>("days" to item.days)
    val (layers, properties) = getLayersProps("DatepickerCalendarHeader",
        mutableMapOf(),
        dataPassed,
        hashMapOf(),
        null,null,null, item.custom, false)
    // drawUI returns a function that is called at once, in the Normal link state.
    drawUI(item.modifier, layers, properties, LinkState.Normal)()
}
