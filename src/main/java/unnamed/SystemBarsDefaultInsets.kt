/*
 * Adds a composable WindowInsets companion property for visual components that returns the
 * standard system bars insets.
 */
package unnamed

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.systemBars
import androidx.compose.runtime.Composable

val WindowInsets.Companion.systemBarsForVisualComponents: WindowInsets
    @Composable
    @JvmName("getSystemBarsForVisualComponents")
    get() = WindowInsets.systemBars
