package com.valrerio.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import unnamed.SpotlightAction

/**
 * If `!isFavorite`, sets action to SpotlightAction.ADD_TO_BOARD and shows the board UI.
 */
suspend fun AddToBoardEffect(
    isFavorite: State<Boolean>,
    action: MutableState<SpotlightAction>,
    addToBoardVisible: MutableState<Boolean>
) {
    // When already favourite, action keeps its previous value and the board stays as it was.
    if (!isFavorite.value) {
        action.value = SpotlightAction.ADD_TO_BOARD
        addToBoardVisible.value = true
    }
}
