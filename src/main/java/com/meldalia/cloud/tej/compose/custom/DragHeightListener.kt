/*
 * Empty drag-delta handler that ignores every Float offset it receives.
 */
package com.meldalia.cloud.tej.compose.custom

internal val DragHeightListener : (Float) -> Unit = {}
