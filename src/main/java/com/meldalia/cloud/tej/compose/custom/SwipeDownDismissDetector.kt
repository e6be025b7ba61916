package com.meldalia.cloud.tej.compose.custom

import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.MutableState

class SwipeDownDismissDetector(private val threshold: Float, private val dismissed: MutableState<Boolean>) {
    suspend fun invokeWithOffset(scope: CoroutineScope, offset: Offset) {
        // With threshold 100, any y above 80 marks dismissed; otherwise the state is left
        // unchanged.
        if (offset.y > threshold * 0.8f) {
            dismissed.value = true
        }
    }
}
