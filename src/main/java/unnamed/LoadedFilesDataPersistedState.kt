/*
 * Action that carries a component data model under an id, with an optional state event type and a
 * createNewModel flag that defaults to false.
 */
package unnamed

import com.galsavik.coresdk.subsystems.state.model.ComponentDataModel
import com.galsavik.coresdk.subsystems.state.model.StateEventType
import org.meldevan.Action

data class LoadedFilesDataPersistedState(
    val id: String,
    val dataModel: ComponentDataModel,
    val stateEventType: StateEventType? = null,
    val createNewModel: Boolean = false
) : Action
