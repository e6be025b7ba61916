/*
 * Offers a static composition-local Boolean flag that defaults to false.
 */
package unnamed

import androidx.compose.runtime.staticCompositionLocalOf

val LocalFlag = staticCompositionLocalOf { false }
