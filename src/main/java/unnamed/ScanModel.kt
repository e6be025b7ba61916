package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.PointF
import android.net.Uri
import androidx.collection.SparseArrayCompat
import com.scanlibrary.model.FilterType
import com.scanlibrary.model.Orientation
import com.scanlibrary.ui.camera2.Converters

/**
 * One page of a document scan. imageUri is the captured photo (or the gallery image) the page
 * started from; path is the file the page shows now (after crop or rotation), and pages holds the
 * files it showed before, which are removed once the scan is saved.
 */
class ScanModel(val imageUri: Uri) {
    var path: String = imageUri.path ?: ""
    val pages: ArrayList<String> = arrayListOf()
    /** Crop corners in the crop screen's coordinates, keyed 0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right. */
    var points: SparseArrayCompat<PointF> = SparseArrayCompat()
    var rotation: Orientation = Orientation.ROTATION_0
    var width: Int = 0
    var height: Int = 0
    var filterType: FilterType = FilterType.ORIGINAL
    /** Set while the chosen filter is shown but not yet written into the page's file. */
    var filterPending: Boolean = false
    var bitmap: Bitmap? = null
    var isSelected: Boolean = false
    var isEnabled: Boolean = false
    /** Id of the gallery media item the page came from; -1 for a camera page. */
    var itemId: Long = -1L
    private var cropped: Boolean = false

    fun setCropped(cropped: Boolean) {
        this.cropped = cropped
    }

    fun isFromGallery(): Boolean = itemId != -1L

    /** True once the page's file has been replaced after it was added (re-cropped or rotated). */
    fun isEdited(): Boolean = pages.isNotEmpty()

    /**
     * Turns the page a quarter to the left: the rotated image is saved as a new file, which the
     * page shows from then on; angle is the total turn, kept as the page's rotation.
     */
    fun setRotation(context: Context?, angle: Float) {
        rotation = Orientation.values().firstOrNull { it.angle == angle } ?: Orientation.ROTATION_0
        val source = BitmapFactory.decodeFile(path) ?: return
        val matrix = Matrix().apply { postRotate(-90f) }
        val rotated = Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
        Converters.getModifiedImagePath(context, rotated)?.let {
            pages.add(path)
            path = it
        }
    }
}
