/*
 * Carries an id and a ContainerListModel as an immutable Action value.
 */
package unnamed

import com.galsavik.coresdk.subsystems.state.model.ContainerListModel
import org.meldevan.Action

data class LoadedAllBackendContainerModel(
    val id: String,
    val containerModels: ContainerListModel,
) : Action
