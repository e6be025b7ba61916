package com.galsavik.filesdk.dependencies.containers.scopes

import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.filesdk.fragments.ComponentFragment
import com.galsavik.filesdk.fragments.FolderFragment
import unnamed.CellItem
import unnamed.SortOptionItem

/**
 * Handles actions from folder cards. A null action does nothing.
 */
class FolderClickCallback(
    private val fragment: ComponentFragment,
    private val sortOption: SortOptionItem,
    private val container: UIDependencyContainer,
    private val model:ItemModel) : (CellItem?, String?) -> Unit {

    override fun invoke(cardView: CellItem?, it: String?) {
        if (it != null) {
            val extras = hashMapOf<String, Any>()
            extras.put("kContainerID", fragment.key ?: "")
            // kFolderKey and kSortType must be present as strings in the sort option's query
            // params, or these casts throw.
            extras.put("kFolderKey", sortOption.model.itemAdditionalInformation?.get("kFolderKey") as String)
            extras.put("kSortType", sortOption.model.itemAdditionalInformation?.get("kSortType") as String)
            // shareKey is added only when the query params contain it.
            sortOption.model.itemAdditionalInformation?.get("shareKey")
                ?.let {
                    extras.put(
                        "shareKey",
                        it
                    )
                }
            // A paginated list's header marks it so, and the sort sheet sorts it through its paginated path.
            sortOption.model.itemAdditionalInformation?.get(AdditionalInfo.isPaginated)?.let { extras.put(AdditionalInfo.isPaginated, it) }
            // valueOf throws for a name that is not an ActionTypes constant.
            val action = ActionTypes.valueOf(it)
            // On a layout change the folder adapter is cleared: the redraw in the new layout builds it and its grid again.
            if ((action == ActionTypes.listLayout || action == ActionTypes.gridLayout)
                && fragment is FolderFragment) {
                fragment.mfAdapter = null
            }
            container.processOnClick(it, model = model, keyMap = extras)
        }
    }
}
