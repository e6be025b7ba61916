/*
 * Renders a progress bar from the item's attributes. Variant properties, user data and an aria
 * label are resolved into layers by getLayersProps under the "ProgressBar" component name, and
 * drawUI then draws those layers.
 */
package unnamed

import androidx.compose.runtime.Composable
import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps
import kotlinx.collections.immutable.persistentHashMapOf

@Composable
fun ProgressBar(item: ProgressBarAttributes, accessibility: ProgressBarAccessibility = ProgressBarAccessibility.create()) {
    // A disabled item emits nothing, not even an empty layout.
    if (accessibility.isDisabled(item)) {
        return
    }
    // These keys select style variants, and the underscore keys are flags computed from which
    // labels the item has.
    val properties = linkedMapOf<String, Any?>(
        "labelPosition" to item.labelPosition.value,
        "kind" to item.kind.value,
        "state" to item.state.value,
        "_hasValueLabel" to accessibility.hasSecondaryText(item),
        "_hasLabelOrValueLabel" to accessibility.hasAnyText(item),
        "_hasLabel" to accessibility.hasPrimaryText(item)
    )
    // Both fractions are computed by the accessibility helper from the item, so value and
    // _invisible stay consistent.
    val componentProps = linkedMapOf<String, Any?>(
        "label" to item.label,
        "value" to accessibility.getProgressFraction(
            item
        ),
        "_invisible" to accessibility.getRemainingFraction(item),
        "valueLabel" to item.valueLabel
    )
    val layersProps: LayersProps = getLayersProps(
        "ProgressBar",
        properties,
        userInputData = componentProps,
        accessibility = persistentHashMapOf("ariaLabel" to accessibility.getContentDescription(item)),
        custom = item.custom
    )
    // drawUI returns a composable, and the trailing () invokes it immediately in the normal link
    // state.
    drawUI(
        item.modifier,
        layersProps.layersPropsMap,
        layersProps.layersList,
        LinkState.Normal
    )()
}
