/*
 * An action that carries a list model for one container, plus the optional file operations, index,
 * pagination and metadata settings that go with it.
 */
package unnamed

import com.galsavik.coresdk.subsystems.state.model.ComponentDataListModel
import org.meldevan.Action

/**
 * Only the first three values are required; the nullable and defaulted rest let a dispatcher send
 * just the settings it needs.
 */
data class AppendItemModelsForComponentData(val containerDataId: String, val dataListModel: ComponentDataListModel, val containerId: String, val newComponentIndex: Int?, val shouldAppend: Boolean?,
                                            val operations: ArrayList<FileOperation>?, val isPaginated: Boolean = false, val populateDict: Boolean = false, val totalItemsCount: Int = 0, val isFilePicker: Boolean = false, val metaData: HashMap<String,String> = HashMap(), val shouldResetData : Boolean = false)
    : Action
