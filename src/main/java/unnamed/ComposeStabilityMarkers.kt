/*
 * Declares the EmptyHolder singleton and four member-less classes: EmptyContentMarker,
 * EmptyModifierMarker, EmptyRemeasurementMarker and ZeroSizeMarker. Each carries
 * @StabilityInferred(parameters = 0).
 */
package unnamed

import androidx.compose.runtime.internal.StabilityInferred

/**
 * Empty holder classes; [emptyHolder] exposes the shared [EmptyHolder] instance.
 */
@StabilityInferred(parameters = 0)
internal object ComposeStabilityMarkers {

    val emptyHolder: EmptyHolder = EmptyHolder

    @StabilityInferred(parameters = 0)
    object EmptyHolder

    @StabilityInferred(parameters = 0)
    class EmptyContentMarker

    @StabilityInferred(parameters = 0)
    class EmptyModifierMarker

    @StabilityInferred(parameters = 0)
    class EmptyRemeasurementMarker

    @StabilityInferred(parameters = 0)
    class ZeroSizeMarker
}
