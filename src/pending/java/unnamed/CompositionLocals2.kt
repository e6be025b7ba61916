/*
 * A static composition local for an optional item set; it is null unless a value is provided.
 */
package unnamed

import androidx.compose.runtime.staticCompositionLocalOf

val LocalSet: CompositionLocal2<Set<CompositionItem>?> = staticCompositionLocalOf { null }
