/*
 * Drag handler whose invokeWithDistance takes a scope and distance and does nothing.
 */
package com.meldalia.cloud.tej.compose.custom

import kotlinx.coroutines.CoroutineScope

class NoOpDragHandler { suspend fun invokeWithDistance(scope: CoroutineScope, distance: Float) { } }
