/*
 * Wraps one compositionLocals value in a class marked @Stable for Compose.
 */
package unnamed

import androidx.compose.runtime.Stable

@Stable
class CompositionLocalHolder(val compositionLocals: androidx.compose.runtime.k)
