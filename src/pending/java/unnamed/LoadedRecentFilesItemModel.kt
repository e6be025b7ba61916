package unnamed

import com.galsavik.coresdk.subsystems.state.model.ItemModel
import java.util.ArrayList

/**
 * Data class equality compares the id and the list's contents.
 */
data class LoadedRecentFilesItemModel(val id: String, val ItemModels: ArrayList<ItemModel>) : ActionWithMetadata
