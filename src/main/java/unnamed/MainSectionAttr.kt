/*
 * Holds the text, helper and value composable slots, each given a Modifier; a slot left unset
 * draws nothing.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier

@Stable
public data class MainSectionAttr(
    val text: @Composable (componentModifier: Modifier) -> Unit = {},
    val helper: @Composable (componentModifier: Modifier) -> Unit = {},
    val value: @Composable (componentModifier: Modifier) -> Unit = {},
)
