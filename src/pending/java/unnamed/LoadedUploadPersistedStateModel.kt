package unnamed

import com.galsavik.coresdk.subsystems.state.model.ContainerListModel

/**
 * Action carrying the loaded containers; two are equal when their containerModels are equal.
 */
data class LoadedUploadPersistedStateModel(val containerModels: ContainerListModel) : Action2
