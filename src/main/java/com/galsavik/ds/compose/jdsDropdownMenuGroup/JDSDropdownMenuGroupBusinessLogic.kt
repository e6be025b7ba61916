/*
 * Holds the helpers JDSDropdownMenuGroup calls: the skip check, the empty-label test and the slot
 * that renders the child rows. The constructor is private, so instances come from create().
 */
package com.galsavik.ds.compose.jdsDropdownMenuGroup

import com.galsavik.ds.compose.core.common.ComposableSlot
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.galsavik.ds.compose.jdsDropdownMenuItemMobile.JDSDropdownMenuItemMobile

import unnamed.DropdownMenuItemAttributes
import unnamed.MenuChild
//region BusinessLogic
class JDSDropdownMenuGroupBusinessLogic private constructor() {

    /**
     * True for a label of length zero, which makes the group set _hideTopDivider.
     */
    fun isLabelEmpty (item: MenuChild) :Boolean {
        return item.label.isEmpty()
    }


    /**
     * Wraps the rows in a Column capped at 2500dp with its own remembered scroll state. A null
     * children list gives an empty column.
     */
    @Composable
    fun getChildren(item: MenuChild) : ComposableSlot? {
        return ComposableSlot {
            Column (
                modifier = Modifier
                    .heightIn(max = 2500.dp)
                    .verticalScroll(state = rememberScrollState())


            ){
                // Each child's row has disabled and selected fixed to false and takes
                // labelTextWrap from the parent item. Clicks go to the parent's onClick and are
                // dropped when it is null.
                item.children?.forEach { item1 ->
                    JDSDropdownMenuItemMobile(
                        item = DropdownMenuItemAttributes(
                            prefix = item1.prefix,
                            children = item1.children?: null,
                            disabled = false,
                            label = item1.label,
                            onClick = {
                                item.onClick?.invoke(it);

                            },
                            selected = false,
                            labelTextWrap = item.labelTextWrap,
                            description = item1.description,
                            suffix = item1.suffix
                        )
                    )
                }
            }
        }
    }

    /**
     * Always returns false, so the group is never skipped.
     */
    fun shouldSkip (item: MenuChild) :Boolean {
      return false;
    }


        companion object {
            /**
             * Returns a new instance on each call, including each time the composable's default
             * argument is evaluated.
             */
            fun create(): JDSDropdownMenuGroupBusinessLogic {
                return JDSDropdownMenuGroupBusinessLogic();
            }

        }
    }
//endregion
