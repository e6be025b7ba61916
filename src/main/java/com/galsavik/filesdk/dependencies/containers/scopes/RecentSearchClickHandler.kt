/*
 * Handles recent search entries. For a non-null action key, it builds action info naming the
 * search container, the recentSearchResults data and the item id, and adds the item text as
 * screenTitle for folder entries. It then passes the info and the fragment to the container's
 * click processing.
 */
package com.galsavik.filesdk.dependencies.containers.scopes

import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.filesdk.fragments.ComponentFragment
import unnamed.CellItem
import unnamed.FileCategory2
import unnamed.RecentSearchModel

internal class RecentSearchClickHandler(
    val model: ItemModel,
    val container: UIDependencyContainer,
    val fragment: ComponentFragment
) : (CellItem?, String?) -> Unit {
    override fun invoke(cell: CellItem?, actionKey: String?) {
            if (actionKey != null) {
                val actionInfo = hashMapOf<String,Any>()
                actionInfo["kContainerID"] = "search"
                actionInfo["kContainerDataID"] = "recentSearchResults"
                actionInfo["kItemID"] = model.id
                // The cell's model must be a RecentSearchModel, or the cast fails. An entry
                // without a type counts as a file.
                val recentSearchType:String = (cell?.model as RecentSearchModel).itemAdditionalInformation?.get(
                    AdditionalInfo.recentSearchType) ?: FileCategory2.FILE.rawValue.toString()
                // Types are compared as strings of FileCategory2 raw values, so only an exact
                // match with FOLDER adds the title.
                if(recentSearchType == FileCategory2.FOLDER.rawValue.toString()) {
                   actionInfo["screenTitle"] = model.text as Any
                }

                container.processOnClick(actionKey, model, actionInfo, fragment)
            }
        }
}
