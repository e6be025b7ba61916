/*
 * Two reveal states, Concealed and Revealed, requiring the experimental Material opt-in.
 */
package unnamed

import androidx.compose.material.ExperimentalMaterialApi

@ExperimentalMaterialApi
enum class RevealState2{ Concealed, Revealed}
