package unnamed

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import androidx.core.content.ContextCompat

/**
 * The CellItem abstract class is used when we required to show
 * different UI inside a list bound through view holders.
 */
abstract class CellItem {

    /** @type will identify corresponding view if required.  */
    abstract val type: String

    /** @model is to store data required for view binding  */
    abstract val model: CellModel

    /** @id is used to identify the click of CellItem  */
    lateinit var id: String

    /** @position is used to identify the position of a CellItem  */
    var position = 0

    /** @aspectRatio is used to mention the view aspectRatio if required  */
    abstract val aspectRatio: Double

    /** @clickHandler is used to listens for the click event of a CellItem  */
    var clickHandler: ((CellItem?, String?) -> Unit)? = null

    /** @longClickHandler is used to listens for the long click event of a CellItem  */
    var longClickHandler: ((String) -> Unit)? = null

    /** @fastScrollClickHandler is used to listens for the fast scroll click event of a CellItem */
    var fastScrollClickHandler: FastScrollClickListener? = null

    /** @config is used to update a view and view holder with @param model data and handle all click event  */
    abstract fun config(holder: BaseViewHolder)

    /** @multiSelectState is used to track if item is currently selected or not for selection mode */
    var multiSelectState: Boolean? = false

    /** @sectionName used to keep track of the section name of this item */
    var sectionName: String? = ""

    /** @updateUIForFullScreen used to update the UI view when full screen mode changes */
    open fun updateUIForFullScreen(isFullScreenEnabled : Boolean) {
        // Subclass is responsible for overriding this function
    }

    /**
     *
     * @param model is used to update the cell model variable if our incoming model is different or changed
     *
     * */
    open fun<T:CellModel> updateCell(model : T) {

    }
    /**
     * Unlike clickHandler, this receives a String plus arbitrary metadata instead of the CellItem
     * itself. Null means no handler is attached.
     */
    var clickHandlerWithMetaData: ((String?, Any) -> Unit)? = null

    /** Below Android 11 the write permission is checked, from Android 11 on all-files access. */
    fun isStoragePermissionAvailable(context: Context): Boolean {
            // Build.VERSION_CODES.R is API 30. The split is needed because WRITE_EXTERNAL_STORAGE
            // no longer grants broad storage access from that level on.
            return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                // Only a runtime grant counts here; a permission that is merely declared but not
                // granted returns false.
                ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                        PackageManager.PERMISSION_GRANTED
            } else {
                // True only when the user has granted all-files access in system settings; a
                // WRITE_EXTERNAL_STORAGE grant does not make this true.
                Environment.isExternalStorageManager()
            }
    }



}
