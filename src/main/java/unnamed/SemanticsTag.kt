package unnamed

import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag

/**
 * Marks the Composable element's semantics, allowing it to be identified in tests.
 *
 * @param tag The tag that should be used to identify the element in tests.
 */
@Stable
fun Modifier.testTag(
    tag: String
): Modifier = this.semantics { testTag = tag }
