/*
 * Holds a composable lambda so it can be kept as a value and invoked.
 */
package com.meldalia.cloud.tej.compose.helpers

import androidx.compose.runtime.Composable

public class MyJioJdsThemeContent(content: @Composable () -> Unit) {
    public val content: @Composable () -> Unit = content


    @Composable
    public operator fun invoke() {
        content()
    }
}
