/*
 * An Action holding an id and its component data list, marked non-paginated by default; toString
 * prints a label other than the class name.
 */
package unnamed

import com.galsavik.coresdk.subsystems.state.model.ComponentDataListModel
import org.meldevan.Action

data class PersistedDataListState(
        val id: String,
        val dataListModel: ComponentDataListModel,
        val isPaginated: Boolean = false
) : Action {
        override fun toString(): String =
                "LoadedUploadFilesContainerDataPersistedState(id=$id, dataListModel=$dataListModel, isPaginated=$isPaginated)"
}
