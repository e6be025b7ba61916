/*
 * Carries a container's loaded component data list together with its pagination, dictionary, total
 * count, file-picker and string metadata settings as an Action. Equality and hashing cover all
 * seven fields.
 */
package unnamed

import com.galsavik.coresdk.subsystems.state.model.ComponentDataListModel
import org.meldevan.Action

class LoadedFilesContainerState(
    val id: String,
    val dataListModel: ComponentDataListModel,
    val isPaginated: Boolean = false,
    val populateDict: Boolean = false,
    val totalItemsCount: Int = 0,
    val isFilePicker: Boolean = false,
    val metaData: HashMap<String, String> = hashMapOf()
) : Action {

    /**
     * Logs show the label LoadedFilesContainerDataPersistedState, so search log output by that
     * text rather than by the class name.
     */
    override fun toString(): String {
        return "LoadedFilesContainerDataPersistedState(id=$id, dataListModel=$dataListModel, isPaginated=$isPaginated, populateDict=$populateDict, totalItemsCount=$totalItemsCount, isFilePicker=$isFilePicker, metaData=$metaData)"
    }

    /**
     * Two states count as equal only when every field matches, including the model and the
     * metadata map contents.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoadedFilesContainerState) return false

        if (id != other.id) return false
        if (dataListModel != other.dataListModel) return false
        if (isPaginated != other.isPaginated) return false
        if (populateDict != other.populateDict) return false
        if (totalItemsCount != other.totalItemsCount) return false
        if (isFilePicker != other.isFilePicker) return false
        if (metaData != other.metaData) return false

        return true
    }

    /**
     * Uses the same seven fields as equals, so equal states hash alike. Flags add 1 or 0; for
     * example, id hash h and model hash m give 31*h+m before the flags are folded in.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + dataListModel.hashCode()
        result = 31 * result + (if (isPaginated) 1 else 0)
        result = 31 * result + (if (populateDict) 1 else 0)
        result = 31 * result + totalItemsCount
        result = 31 * result + (if (isFilePicker) 1 else 0)
        result = 31 * result + metaData.hashCode()
        return result
    }

}
