package unnamed

import com.galsavik.coresdk.subsystems.state.model.MultiSelectStatus
import org.meldevan.Action

/**
 * This is the action class for changing the multi select status of the items from the container data ID
 */

data class UpdateComponentDataModelMultiSelectStatus(
        val id: String,
        val containerDataID: String,
        val componentDataModelId: String,
        val multiSelectStatus: MultiSelectStatus,
        val isPaginated: Boolean = false) : Action
