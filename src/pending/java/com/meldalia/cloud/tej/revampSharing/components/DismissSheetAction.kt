package com.meldalia.cloud.tej.revampSharing.components

import androidx.compose.runtime.MutableState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**Functional object representing the action for dismissing the bottom sheet.
 * @param scope The CoroutineScope for launching coroutines.
 * @param sheetState The state of the modal bottom sheet.
 * @param isBottomSheetVisible StateHolder indicating whether the bottom sheet is visible.*/
@OptIn(ExperimentalMaterial3Api::class)
class DismissSheetAction(
    private val scope: CoroutineScope,
    private val sheetState: SheetState,
    private val isBottomSheetVisible: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            sheetState.hide()
        }.invokeOnCompletion {
            // Runs on normal completion or cancellation of hide(); checking isVisible keeps the
            // flag true while the sheet still shows.
            if (!sheetState.isVisible) {
                setBottomSheetVisible(isBottomSheetVisible, false)
            }
        }
    }

}
