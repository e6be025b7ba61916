/*
 * Draws a feedback block through the SDL engine. It returns early when the checker reports the
 * item empty. Otherwise it turns the size, state and alignment values plus stateText into layer
 * and prop maps.
 */
package unnamed

import androidx.compose.runtime.Composable

import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps

@Composable
fun FeedbackBlock(
    item: FeedbackBlockAttributes, emptyChecker: ItemEmptyChecker = ItemEmptyChecker.create()
) {
    if (emptyChecker.isEmpty(item)) {
        return
    }
    val (layerMap, propsMap) = getLayersProps(
        "FeedbackBlock",
        linkedMapOf(
            "size" to item.size.value,
            "state" to item.state.value,
            "alignment" to item.alignment.value
        ),
        userInputData = linkedMapOf(
            "stateText" to item.stateText
        ),
        custom = item.custom
    )

    // drawUI returns a composable function, which is invoked at once with the Normal link state.
    drawUI(
        modifier = item.modifier,
        layerMap,
        propsMap,
        LinkState.Normal
    ).invoke()

}
