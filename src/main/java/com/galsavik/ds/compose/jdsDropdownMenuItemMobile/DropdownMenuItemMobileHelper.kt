/*
 * Supplies the per-item answers and the click behaviour for a mobile dropdown menu item. The
 * composable reads label wrapping, sub menu presence and offsets from it, then asks createOnClick
 * for a click action. That action first runs the caller's callback. It then either opens a sub
 * menu built from the item's children at the given anchor position, or reports the item's label
 * through item.onClick.
 */
package com.galsavik.ds.compose.jdsDropdownMenuItemMobile

import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize

import unnamed.SubMenuPopup
import unnamed.DropdownMenuItemAttributes
import unnamed.SdlMenuAttributes

class DropdownMenuItemMobileHelper {
    companion object Companion {
        /**
         * Each call builds a new helper, and helpers hold no state, so instances are
         * interchangeable.
         */
        fun create(): DropdownMenuItemMobileHelper {
            return DropdownMenuItemMobileHelper()
        }
    }

    fun isLabelTextWrap(item: DropdownMenuItemAttributes): Boolean {
        return item.labelTextWrap
    }

    fun hasSubMenu(item: DropdownMenuItemAttributes): Boolean {
        // A null children list and an empty one both count as having no sub menu.
        return !(item.children.isNullOrEmpty())
    }
    /**
     * Returns false for every item, so the composable never takes its early return.
     */
    fun isHidden(item: DropdownMenuItemAttributes): Boolean{
        return false
    }
    /**
     * Both offsets are zero for every item.
     */
    fun offsetX(item: DropdownMenuItemAttributes) : Float{
        return 0f
    }
    fun offsetY(item: DropdownMenuItemAttributes) : Float{
        return 0f
    }

    fun createOnClick(
        item: DropdownMenuItemAttributes,
        positionInRootJDSButton: Offset,
        anchorElSize: IntSize,
        callback: () -> Unit
    ): (() -> Unit)? {
        // Always returns an action even though the type allows null. The position and size are
        // copied in when the action is built, so a caller must build a new action after they
        // change.
        return ItemClickAction(
            callback,
            item,
            anchorElSize,
            positionInRootJDSButton
        )
    }

    private class ItemClickAction(
        private val callback: () -> Unit,
        private val item: DropdownMenuItemAttributes,
        private val anchorElSize: IntSize,
        private val positionInRootJDSButton: Offset,
    ) : () -> Unit {
        override fun invoke() {
            callback.invoke()
            // Items with children open a sub menu; others report their label.
            if (!item.children.isNullOrEmpty()) {
                // The sub menu is anchored with the stored root position and size. Its own clicks
                // are routed back to this item's onClick through the two callbacks below.
                SubMenuPopup.showMenu(
                    attr = SdlMenuAttributes(
                        modifier = Modifier,
                        childProp = item.children,
                        topRadius = 0,
                        bottomRadius = 0,
                        borderColor = "400",
                        borderBgColor = "400",
                        anchorElSize = anchorElSize,
                        positionInRootJDSButton = positionInRootJDSButton,
                        shouldRenderMenuBloc = true,
                        onClickProp = ItemTextCallback(item),
                        onClickPropEmptyCallback = ItemEmptyCallback(item),
                    )
                )
            } else {
                // With no onClick set, a leaf click only runs the caller's callback.
                item.onClick?.invoke(item.label)
            }

        }

        private class ItemTextCallback(
            private val item: DropdownMenuItemAttributes
        ) : (String) -> Unit {
            override fun invoke(text: String) {
                // Passes the text chosen in the sub menu to the parent item's handler.
                item.onClick?.invoke(text)
            }
        }

        private class ItemEmptyCallback(
            private val item: DropdownMenuItemAttributes
        ) : () -> Unit {
            override fun invoke() {
                // Used when the sub menu reports a click without text, so the handler receives an
                // empty label.
                item.onClick?.invoke("")

            }
        }
    }
}
