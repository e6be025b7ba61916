package com.meldalia.cloud.tej.revampSharing.components

import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.StateHolder2

class HideSheetAction(
    private val scope: CoroutineScope,
    private val sheetState: SheetState,
    private val isBottomSheetVisible: StateHolder2<Boolean>
) {

    fun invoke() {
        scope.launch {
            sheetState.k()
        }.invokeOnCompletion {
            isBottomSheetVisible.value = false
        }
    }
}
