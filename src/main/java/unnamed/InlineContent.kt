package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.Placeholder

/**
 * Pairs a text [Placeholder] with the composable content that is given a String.
 */
@Immutable
class InlineContent(
    val placeholder: Placeholder,
    val children: @Composable (String) -> Unit
)
