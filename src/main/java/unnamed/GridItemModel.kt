/*
 * Models a grid cell of type TYPE_GRID_ITEM whose fields are copied from an ItemModel, and caches
 * whether the item's local file exists.
 */
package unnamed

import com.galsavik.coresdk.subsystems.state.model.ActionItemModel
import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.coresdk.subsystems.state.model.MultiSelectStatus
import com.galsavik.coresdk.utils.Util

data class GridItemModel(
    override val id: String = "",
    val text: String? = "",
    val subtext: String? = "",
    val image: String? = "",
    var actionItems: ActionItemModel? = null,
    var itemAdditionalInformation: MutableMap<String, String>?,
    var selected: MultiSelectStatus,
) : CellModel("TYPE_GRID_ITEM") {

    companion object {
        /**
         * Arguments are passed by position, so their order must match the constructor;
         * multiSelectStatus fills selected.
         */
        fun fromItemModel(item: ItemModel): GridItemModel = GridItemModel(
            item.id,
            item.text,
            item.subtext,
            item.image,
            item.actionItems,
            item.itemAdditionalInformation,
            item.multiSelectStatus
        )
    }

    /**
     * These flags are declared in the class body, so they are outside equals, hashCode and copy,
     * and a copy checks the file again.
     */
    private var localPathChecked = false
    private var localFileExists: Boolean = false

    // Returns the item's local path only if that file exists; the file check is done once.
    fun getExistingLocalPath(): String? {
        // A missing path returns before the flag is set, so a path added later is still checked.
        val localPath = itemAdditionalInformation?.get(AdditionalInfo.localPath) ?: return null
        return if (localPathChecked) {
            if (localFileExists) localPath else null
        } else {
            localPathChecked = true
            localFileExists = Util.isFileExists(localPath)
            if (localFileExists) localPath else null
        }
    }
}
