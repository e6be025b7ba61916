/*
 * No-argument callback that hides a bottom sheet in the given coroutine scope and clears the
 * visibility flag once that coroutine ends. Each call launches its own job.
 */
package com.meldalia.cloud.tej.revampSharing.components

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
internal class SheetDismissHandler(
    private val scope: CoroutineScope,
    private val sheetState: SheetState,
    private val isBottomSheetVisible: MutableState<Boolean>,
) : Function0<Unit> {
    override operator fun invoke() {
        // The flag is cleared only after the hide job completes, so the sheet stays shown while it
        // animates out; completion also fires if the job fails or is cancelled.
        scope.launch { HideSheetCoroutine(sheetState) }
            .invokeOnCompletion(HideSheetCompletion(isBottomSheetVisible))
    }
}
