/*
 * Adds a non-merging semantics block filled by SemanticsProperties.applySemantics.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics

fun withSemantics(modifier: Modifier) =
    modifier.semantics(mergeDescendants = false) { SemanticsProperties.applySemantics(this) }
