/*
 * Composes ExistPopup inside an AnimatedVisibilityScope, handing through the sheet state and
 * visibility flag it was given.
 */
package com.meldalia.cloud.tej.revampSharing.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AnimatedVisibilityScope.ExistPopupContent(
        sheetState: SheetState,
        isBottomSheetVisible: MutableState<Boolean>,
) {
    // The third argument is EmptyAction, so any call ExistPopup makes to that callback has no
    // effect.
    ExistPopup(
            sheetState,
            isBottomSheetVisible,
            EmptyAction
    )
}
