package com.meldalia.cloud.tej.revampSharing.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**Functional object creating a mutable state holder initialised to false */
object SheetVisibleStateFactory : () -> MutableState<Boolean> {
    /**
     * Each call returns a new holder, so the sheet starts hidden.
     */
    override fun invoke() = mutableStateOf(false)
}
