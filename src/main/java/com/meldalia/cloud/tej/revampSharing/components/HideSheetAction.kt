package com.meldalia.cloud.tej.revampSharing.components

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.runtime.MutableState

/**Functional object that hides the bottom sheet and always marks it as not visible once hiding ends.
 * @param scope The CoroutineScope for launching coroutines.
 * @param sheetState The state of the modal bottom sheet.
 * @param isBottomSheetVisible StateHolder indicating whether the bottom sheet is visible.*/
@OptIn(ExperimentalMaterial3Api::class)
class HideSheetAction(
    private val scope: CoroutineScope,
    private val sheetState: SheetState,
    private val isBottomSheetVisible: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        scope.launch {
            sheetState.hide()
        }.invokeOnCompletion {
            // Unlike DismissSheetAction, the flag is cleared even if hide() was cancelled and the
            // sheet is still visible.
            isBottomSheetVisible.value = false
        }
    }
}
