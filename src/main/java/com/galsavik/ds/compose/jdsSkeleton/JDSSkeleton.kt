package com.galsavik.ds.compose.jdsSkeleton

import androidx.compose.runtime.Composable
import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps
import unnamed.JDSSkeletonAttributes
import unnamed.LinkState

/**
 * Placeholder block drawn from the Skeleton SDL token: shape and animated select its variant,
 * width feeds the container's width.
 */
@Composable
fun JDSSkeleton(item: JDSSkeletonAttributes) {
    val layerProps = getLayersProps(
        "Skeleton",
        linkedMapOf<String, Any?>(
            "shape" to item.shape.value,
            "animated" to item.animated.toString()
        ),
        userInputData = linkedMapOf<String, Any?>("width" to item.width),
        custom = item.custom
    )
    drawUI(
        modifier = item.modifier,
        layerProps.layersPropsMap,
        layerProps.layersList,
        LinkState.Normal
    )()
}
