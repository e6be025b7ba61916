/*
 * Makes the decisions behind JDSInputCode: it maps the raw cell array to display entries, picks
 * the focus move after each cell edit, and returns the item's callbacks. The only state it keeps
 * is the default length of 6, used when codeLength is null.
 */
package com.galsavik.ds.compose.jdsInputCode

import androidx.compose.ui.focus.FocusDirection
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusState
import unnamed.JDSInputCode_codesEntity
import unnamed.InputCodeItem

class JDSInputCodeBusinessLogic private constructor() {
    private val defaultCodeLength = 6
    companion object{
        fun create(): JDSInputCodeBusinessLogic {
            return JDSInputCodeBusinessLogic()
        }
    }
    /**
     * Entries are trimmed, so a space becomes an empty cell. A 6-entry array with codeLength 4
     * yields 4 entries, and an array shorter than the length is padded with empty ones. Every
     * entry carries the item's placeholder.
     */
    internal fun codes(item: InputCodeItem, array: Array<String>): ImmutableList<JDSInputCode_codesEntity> {
        val codes = ArrayList<JDSInputCode_codesEntity>()
        // Only the first codeLength entries become cells
        array.forEachIndexed { index, data ->
            if (index < (item.codeLength ?: defaultCodeLength)) {
                codes.add(JDSInputCode_codesEntity(data.trim(), item.placeholder))
            }
        }
        // Pad with empty cells up to codeLength
        if (codes.size < (item.codeLength ?: defaultCodeLength)) {
            repeat((item.codeLength ?: defaultCodeLength) - codes.size) {
                codes.add(JDSInputCode_codesEntity("", item.placeholder))
            }
        }
        return codes.toImmutableList()
    }
    fun shouldReturn(item: InputCodeItem):Boolean{
        return false
    }

    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    fun moveCursor(
        index: Int, data: String, focusManager: FocusManager, codeLength: Int
    ) {

        // Clearing a cell steps focus back, or leaves the field when it is the first cell. Filling
        // the last cell (index 5 when codeLength is 6) leaves the field, and filling any other
        // cell steps forward.
        if (data.isEmpty()) {
            if (index == 0)
                focusManager.moveFocus(FocusDirection.Exit)
            else
                focusManager.moveFocus(FocusDirection.Previous)
        }
        else if (index == codeLength - 1)
            focusManager.moveFocus(FocusDirection.Exit)
        else
            focusManager.moveFocus(FocusDirection.Next)
    }
    fun onChange(item: InputCodeItem): ((String)->Unit)? {
        return item.onChange
    }
    /**
     * The result goes straight into the listener map and is null when the item has no handler.
     */
    fun onSubmit(item: InputCodeItem): ((String)->Unit)? {
        return item.onSubmit
    }
    fun onFocus(item: InputCodeItem): ((Int, FocusState) -> Unit)? {
        return item.onFocus
    }

}
