/*
 * Renders a design-system image. JDSImage drops out when the item has no source, tracks presses
 * and wraps the load callbacks, then hands everything to InternalImage. InternalImage looks up the
 * load state for the source, builds layer properties through getLayersProps and draws them with
 * drawUI. Load state comes back through ImageStateViewModel.updateImageState under src.toString(),
 * the same key InternalImage reads from imageState.
 */
package com.galsavik.ds.compose.jdsImage

import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps
import com.galsavik.ds.compose.image.CoreImageState
import com.galsavik.ds.compose.image.ImageStateViewModel
import kotlinx.collections.immutable.persistentHashMapOf
import unnamed.JDSImageAttributes
import unnamed.LinkState
import kotlinx.collections.immutable.PersistentMap
/**
 * JDSImage composable with interactive state handling
 */
@Composable
fun JDSImage(
    item: JDSImageAttributes,
    logic: JDSImageBusinessLogic = JDSImageBusinessLogic.create()
) {
    // Nothing is composed when src is null, so such an item remembers no state or interaction
    // source.
    if(logic.shouldReturn(item = item)){
        return
    }
    val imageViewModel = ImageStateViewModel.getInstance()


    val skeletonAttributesMap = hashMapOf(
        "skeleton-slot" to item.skeleton
    )
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    var myState by remember { mutableStateOf(LinkState.Normal) }
    // The interaction source also goes out through callbackFunctions. Each change of isPressed
    // restarts this effect, which maps true to Active and false to Normal, so myState follows in a
    // later recomposition.
    LaunchedEffect(key1 = isPressed) {
        myState = if (isPressed) LinkState.Active else LinkState.Normal
    }

    val extraProps = persistentHashMapOf<String, Any>(
        "ariaLabel" to item.accessibility.ariaLabel
    )

    // The load, loading and error entries record state before calling the item's own callback. The
    // onClick entry is the item's callback as is and may be null.
    val callbackFunctions = linkedMapOf(
        "onError" to (logic.onError(item)),
        "onClick" to (logic.onClick(item)),
        "onLoad" to (logic.onLoad(item)),
        "onLoading" to (logic.onLoading(item)),
        "MutableInteractionSource" to interactionSource
    )

    InternalImage(
        modifier = item.modifier,
        imageState = imageViewModel.imageState,
        item = item,
        uiEvents = myState,
        extraProps = extraProps,
        childLayerMap = skeletonAttributesMap,
        callbackFunctions = callbackFunctions,
        businessLogic = logic
    )

}

/**
 * Internal composable that resolves the image layers and draws them with drawUI
 */
@Composable
fun InternalImage(
    modifier: Modifier,
    imageState: SnapshotStateMap<String, CoreImageState>,
    item: JDSImageAttributes,
    uiEvents: LinkState,
    extraProps: PersistentMap<String, Any> = persistentHashMapOf(),
    childLayerMap: HashMap<String, CoreSlot?>,
    callbackFunctions: LinkedHashMap<String, Any?>,
    businessLogic: JDSImageBusinessLogic
) {
    // With no entry for this source yet, the image counts as loading. Reading the snapshot map
    // here lets a later update under the same key recompose this function.
    val currentState = imageState[item.src.toString()]?.value
        ?: CoreImageState.Loading.value
    // The first map holds string options plus the computed _state and _isLottieVisible; the second
    // holds object attributes.
    val jsonState = getLayersProps(
        "Image",
        linkedMapOf(
            "aspectRatio" to item.aspectRatio.value,
            "roundedCorner" to item.roundedCorner.toString(),
            "imageFocus" to item.imageFocus.value,
            "_state" to currentState,
            "contentScale" to item.contentScale.value,
            "_isLottieVisible" to businessLogic.isLottieVisible(item, LocalContext.current)
        ),
        linkedMapOf(
            "src" to item.src,
            "lottieAttributes" to item.lottieAttributes,
            "imageLoader" to item.imageLoader,
            "semantics" to item.semantics,
            "_loaderWidth" to Int.MAX_VALUE,
            "borderRadius" to businessLogic.borderRadius(item)
        ),
        childLayerMap,
        null,
        callbackFunctions,
        extraProps,
        item.custom,
        false
    )
    // drawUI returns a composable function, which the trailing call runs with the press state.
    drawUI(
        modifier,
        jsonState.layersPropsMap,
        jsonState.layersList,
        uiEvents
    )()
}
