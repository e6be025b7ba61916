/*
 * Maps dropdown attributes to what the menu composable needs: the getters return attribute fields
 * as they are, and getChildren builds the slot. The slot is a column capped at 2500 dp and
 * scrollable vertically, holding one JDSDropdownMenuGroup per entry in item.children. Each group
 * gets a click handler that forwards a non-empty value to item.onClick, then dismisses the popup
 * and calls item.onClose. Instances hold no state.
 */
package com.galsavik.ds.compose.jdsDropdownMenuInternal

import com.galsavik.ds.compose.core.common.ComposableSlot
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galsavik.ds.compose.jdsDropdownMenuGroup.JDSDropdownMenuGroup
import unnamed.DropdownMenuAttributes
import unnamed.MenuChild
import unnamed.PopupController
/**
 * Supplies the dropdown menu's slot content, callbacks and container visibility
 * from its attributes.
 */
class JDSDropdownMenuInternalBusinessLogic {

    fun getOnSearchChange(item: DropdownMenuAttributes): ((value: String) -> Unit)? {
        return item.onSearchChange
    }

    fun getOnSuffixClick(item: DropdownMenuAttributes): (() -> Unit)? {
        return item.onSuffixClick
    }

    fun getOnContainerClick(item: DropdownMenuAttributes): (() -> Unit)? {
        return item.onContainerClick
    }

    /**
     * Visibility follows open alone, so a closed menu reports false even when it has children.
     */
    fun isMenuContainerVisible(item: DropdownMenuAttributes): Boolean {
        return item.open
    }

    fun shouldSkipItem(item: DropdownMenuAttributes): Boolean { return false }

    // Builds a scrollable column with one menu group per child of the item.
    fun getChildren(item: DropdownMenuAttributes): ComposableSlot? {
        // Built here but composed wherever the slot is placed, reading item's children at that
        // time.
        val childrenComposable: @Composable () -> Unit = {
            Column(Modifier
            .heightIn(max = 2500.dp)
            .verticalScroll(
                rememberScrollState()
            ), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            item.children.forEach { menuItem ->
                val label = menuItem.label
                val disabled = menuItem.disabled
                val children = menuItem.children
                // Keyed on item and independent of menuItem, so every group gets the same
                // behaviour; a value of "" skips onClick but still dismisses the popup and calls
                // onClose.
                val onClick: (String) -> Unit = remember(item) {
                    {value: String -> 
                        if(value.length>0){
                            item.onClick?.invoke(value)
                        }
                       PopupController.dismissPopup()
                       item.onClose?.invoke()
                    }
                }
               // labelTextWrap comes from the parent item, so all groups wrap alike.
               JDSDropdownMenuGroup(MenuChild(disabled = disabled,
               selected = menuItem.selected,
               labelTextWrap = item.labelTextWrap,
               children = children,
               label = label,
               onClick = onClick))
            }
           }
        }
        return ComposableSlot(childrenComposable)
    }

    companion object {
        /**
         * Used as the composable's default argument, so each call without a logic gets a fresh
         * instance.
         */
        fun createDefault(): JDSDropdownMenuInternalBusinessLogic {
            return JDSDropdownMenuInternalBusinessLogic()
        }
    }
}
