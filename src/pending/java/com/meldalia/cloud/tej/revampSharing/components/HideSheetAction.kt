package com.meldalia.cloud.tej.revampSharing.components

import androidx.compose.material3.n
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.runtime.MutableState

class HideSheetAction(
    private val scope: CoroutineScope,
    private val sheetState: n,
    private val isBottomSheetVisible: MutableState<Boolean>
) {

    fun invoke() {
        scope.launch {
            sheetState.k()
        }.invokeOnCompletion {
            isBottomSheetVisible.value = false
        }
    }
}
