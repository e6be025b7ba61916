/*
 * Wraps composable content in a Material Surface, rendered whenever the wrapper is invoked.
 */
package com.meldalia.cloud.tej.compose.custom

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

class SurfaceWrapper(private val content: @Composable () -> Unit) {
    @Composable
    operator fun invoke() {
        Surface {
            content()
        }
    }
}
