package unnamed

import androidx.compose.runtime.Composable
import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps

/**
 * Composable function to render a SearchResult.
 *
 * @param item The data representing a SearchResultTextAttributes.
 */
@Composable
public fun JDSSearchResultText(item : SearchResultTextAttributes) {
    // Get layer properties based on the provided data
    val (container, child) = getLayersProps(
        componentName = "SearchResultText",
        linkedMapOf("bold" to item.bold.toString()),
        userInputData = linkedMapOf("text" to item.text),
        custom = item.custom
    )
    // Render the UI component based on the obtained layer properties
    drawUI(item.modifier, container, child, LinkState.Normal)()
}
