/*
 * An Action that carries a new MultiSelectStatus for one item, located by its container,
 * data-model and item ids; isPaginated defaults to false.
 */
package unnamed

import com.galsavik.coresdk.subsystems.state.model.MultiSelectStatus
import org.meldevan.Action

data class UpdateItemModelMultiSelectStatus internal constructor(
    val id: String,
    val containerDataID: String,
    val componentDataModelId: String,
    val itemId: String,
    val multiSelectStatus: MultiSelectStatus,
    val isPaginated: Boolean = false
): Action
