/*
 * Sheet states Hidden, Expanded and HalfExpanded, gated by experimental Material API.
 */
package unnamed

import androidx.compose.material.ExperimentalMaterialApi

@ExperimentalMaterialApi
enum class BottomSheetState {
    Hidden,

    Expanded,

    HalfExpanded
}
