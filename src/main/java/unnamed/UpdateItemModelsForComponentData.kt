/*
 * Action describing one change to a container's items: id sets for inserts, deletes and updates,
 * the item list, a per-key item dictionary, and sort, pagination and header or empty models.
 */
package unnamed

import com.galsavik.coresdk.subsystems.state.model.ComponentDataModel
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import org.meldevan.Action

/**
 * Every field except containerID has a default, so callers pass only the fields they use; sortType
 * defaults to sorting by date modified.
 */
data class UpdateItemModelsForComponentData(
    val containerID: String,
    val insertedItems: HashSet<String> = hashSetOf<String>(),
    val deletedItems: HashSet<String> = hashSetOf<String>(),
    val updatedItems: HashSet<String> = hashSetOf<String>(),
    val isPaginated: Boolean = false,
    val items: ArrayList<ItemModel> = arrayListOf<ItemModel>(),
    val sortType: SortOrder? = SortOrder.SORT_BY_DATE_MODIFIED,
    val headerComponentModel: ComponentDataModel? = null,
    val emptyComponentModel: ComponentDataModel? = null,
    val isFromUploadComplete: Boolean = false,
    val itemModelDict: HashMap<String, ArrayList<ItemModel>> = hashMapOf<String, ArrayList<ItemModel>>(),
    val updateType: String = "",
    val deletedSectionList: MutableList<String> = mutableListOf<String>()
) : Action
