package unnamed

import com.galsavik.coresdk.subsystems.state.model.ComponentDataListModel

/**
 * Equality covers id, dataListModel and isPaginated. isPaginated defaults to false.
 */
data class PersistedDataListState(
        val id: String,
        val dataListModel: ComponentDataListModel,
        val isPaginated: Boolean = false
) : ActionWithMetadata {
        override fun toString(): String =
                "LoadedUploadFilesContainerDataPersistedState(id=$id, dataListModel=$dataListModel, isPaginated=$isPaginated)"
}
