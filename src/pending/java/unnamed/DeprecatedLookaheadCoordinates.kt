/*
 * Declares no members beyond if5; its deprecation redirects to LayoutCoordinates, and any use
 * requires the experimental Compose UI opt-in.
 */
package unnamed

import androidx.compose.ui.ExperimentalComposeUiApi

@Deprecated(
    "LookaheadLayoutCoordinates class has been removed. " +
        "localLookaheadPositionOfcan be achieved in LookaheadScope " +
        "using LayoutCoordinates.localLookaheadPositionOf(LayoutCoordinates) function.",
    ReplaceWith("LayoutCoordinates")
)
@ExperimentalComposeUiApi
interface DeprecatedLookaheadCoordinates : if5
