/*
 * Wraps a loaded container list so it can be dispatched as an Action.
 */
package unnamed

import com.galsavik.coresdk.subsystems.state.model.ContainerListModel
import org.meldevan.Action

data class LoadedUploadPersistedStateModel(val containerModels: ContainerListModel) : Action
