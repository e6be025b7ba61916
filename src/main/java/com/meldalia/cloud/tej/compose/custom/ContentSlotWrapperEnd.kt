/*
 * Renders the given composable slot as is, adding no layout or wrapping.
 */
package com.meldalia.cloud.tej.compose.custom

import androidx.compose.runtime.Composable

@Composable
fun ContentSlotWrapperEnd(content: @Composable () -> Unit) {
    content()
}
