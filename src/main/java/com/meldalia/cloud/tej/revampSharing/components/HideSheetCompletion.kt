/*
 * Job completion callback that marks the bottom sheet invisible.
 */
package com.meldalia.cloud.tej.revampSharing.components

import androidx.compose.runtime.MutableState

internal class HideSheetCompletion(
    private val isBottomSheetVisible: MutableState<Boolean>,
) : Function1<Throwable?, Unit> {
    override operator fun invoke(it: Throwable?) {
        // The Throwable is ignored, so the flag becomes false after success, failure or
        // cancellation alike.
        isBottomSheetVisible.value = false
    }
}
