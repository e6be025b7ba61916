/*
 * Defines three states, Closed, Open and Expanded, behind the ExperimentalMaterialApi opt-in.
 */
package unnamed

import androidx.compose.material.ExperimentalMaterialApi

@ExperimentalMaterialApi
enum class SheetValue { Closed, Open, Expanded }
