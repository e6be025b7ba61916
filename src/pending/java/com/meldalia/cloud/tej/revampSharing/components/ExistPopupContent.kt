package com.meldalia.cloud.tej.revampSharing.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AnimatedVisibilityScope.ExistPopupContent(
        sheetState: SheetState,
        isBottomSheetVisible: Ref.ObjectRef<MutableState<Boolean>>,
) {
    // element is read at composition time, so reassigning the ref later reaches ExistPopup only
    // after recomposition.
    ExistPopup(
            sheetState,
            isBottomSheetVisible.element,
            EmptyAction
    )
}
