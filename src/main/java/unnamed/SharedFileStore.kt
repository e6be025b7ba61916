package unnamed

import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.vallelia.jio.jiosdk.manager.PaginatedFileObject

/** Holds the shared file a screen is opened for (the share screens put it here before navigating). */
object SharedFileStore {
    var fileObject: PaginatedFileObject? = null
        private set

    fun putFileObject(fileObject: PaginatedFileObject) {
        this.fileObject = fileObject
    }

    /** The held file when it is the one with this key. */
    fun getFileObject(objectKey: String): PaginatedFileObject? = fileObject?.takeIf { it.objectKey == objectKey }

    fun storeFileObject(fileObject: PaginatedFileObject?) {
        fileObject?.let { this.fileObject = it }
    }

    var itemModel: ItemModel? = null
        private set

    fun putItemModel(itemModel: ItemModel) {
        this.itemModel = itemModel
    }
}
