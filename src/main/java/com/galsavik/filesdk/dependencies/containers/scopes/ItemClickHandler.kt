/*
 * Handles list item cell clicks. With an action key, it routes the click through the container's
 * list item handling. The exception is while casting is connected and the item is a non-folder
 * whose mimeType is neither image nor video: then it shows the unsupported media notice instead.
 * With no key but a link, it dispatches the link's app as an action. On every call, it then
 * refreshes filter fragment headers if multi-select header state changed.
 */
package com.galsavik.filesdk.dependencies.containers.scopes

import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.coresdk.utils.MultiSelectItemsList
import com.galsavik.filesdk.fragments.ComponentFragment
import com.galsavik.filesdk.fragments.FilterFragment
import unnamed.CellItem
import unnamed.ListItemCellModel

internal class ItemClickHandler(
    val model: ItemModel,
    val fragment: ComponentFragment,
    val container: UIDependencyContainer,
    val listItemCell: ListItemCellModel
) : (CellItem?, String?) -> Unit {
    override fun invoke(cell: CellItem?, actionKey: String?) {
        if (actionKey != null) {
            if (container.castingRepository.isConnected()) {
                // While casting, an item with null additional info is not handled at all, because
                // this let block is skipped.
                model.itemAdditionalInformation?.let {
                    // isFolder must equal the string "true". Any other value falls through to the
                    // mime type check.
                    if (it.containsKey(AdditionalInfo.isFolder) && it[AdditionalInfo.isFolder] == "true") {
                        container.onClickListItemCellModel(
                            listItemCell,
                            actionKey,
                            model,
                            fragment
                        )
                    } else if (it.containsKey(AdditionalInfo.mimeType) && (it[AdditionalInfo.mimeType] != "image" && it[AdditionalInfo.mimeType] != "video")) {
                        fragment.activity?.let { activity ->
                            container.castingRepository.unsupportedMedia(
                                activity
                            )
                        }
                    } else {
                        // This branch is reached while casting when mimeType is absent, "image" or
                        // "video".
                        container.onClickListItemCellModel(
                            listItemCell,
                            actionKey,
                            model,
                            fragment
                        )
                    }
                }
            } else {
                container.onClickListItemCellModel(listItemCell, actionKey, model, fragment)
            }
        }
        when {
            (actionKey == null && model.actionItems?.link != null) -> {
                // A null link.app becomes an empty string. The action is dispatched only when
                // ActionTypes(...) yields a non-null value.
                model.actionItems?.link?.let { link ->
                    ActionTypes(link.app ?: "")?.let { actionType ->
                        container.actionHandler
                            .processAction(actionType, model, hashMapOf(), fragment)
                    }
                }
            }
        }
        MultiSelectItemsList.apply {
            // This check runs after either path, even for a null key with no link.
            if (isMultiSelectModeEnabled && headerStateChanged) {
                if (fragment is FilterFragment) {
                    fragment.updateHeaders()
                }
            }
        }
    }
}
