/*
 * Pairs a key with a composable that wraps given composable content.
 */
package unnamed

import androidx.compose.runtime.Composable

data class FadeInFadeOutAnimationItem<T>(
    val key: T,
    val transition: @Composable (@Composable () -> Unit) -> Unit,
)
