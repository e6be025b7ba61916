package unnamed

import kotlinx.collections.immutable.ImmutableMap

/** What getLayersProps hands a component to draw: the merged attributes per layer and the layer hierarchy. */
data class LayersProps(
    val layersPropsMap: ImmutableMap<String, ImmutableMap<String, Any?>>,
    val layersList: StyleNode
)
