package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.scanlibrary.ScannerHelper
import com.scanlibrary.model.FilterType
import java.io.File
import java.io.FileOutputStream

/**
 * Reads, filters and writes the document scanner's page images. Pages are written as JPEG files
 * into the "Android Scans" folder of the app's external files, where the camera screen puts its
 * photos.
 */
object BitmapLoader {

    /** Writes bitmap as a new page file and gives its path; null without a context or on a write error. */
    fun save(context: Context?, bitmap: Bitmap): String? {
        val dir = context?.getExternalFilesDir(null) ?: return null
        val folder = File(dir, "Android Scans").apply { mkdirs() }
        val file = File(folder, "${System.currentTimeMillis()}.jpeg")
        return if (write(bitmap, file)) file.absolutePath else null
    }

    /**
     * Writes a filtered page: a camera page's own file is overwritten, a gallery image is left as
     * it is and the page gets a new file.
     */
    fun saveBitmap(context: Context?, bitmap: Bitmap, path: String, fromGallery: Boolean): String? {
        if (fromGallery) return save(context, bitmap)
        return if (write(bitmap, File(path))) path else null
    }

    /** The image at path with filterType applied; null when it can't be read or filtered. */
    fun applyFilter(context: Context?, filterType: FilterType, path: String, fromGallery: Boolean): Bitmap? {
        val source = BitmapFactory.decodeFile(path) ?: return null
        return filter(filterType, source)
    }

    /** The page as the edit screen shows it: read at most screen-sized, with its filter. */
    fun loadBitmap(context: Context, filterType: FilterType, path: String): Bitmap? {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, bounds)
        val metrics = context.resources.displayMetrics
        val options = BitmapFactory.Options().apply {
            inSampleSize = com.scanlibrary.util.ImageUtils.calculateSampleSize(
                bounds.outWidth, bounds.outHeight, metrics.widthPixels, metrics.heightPixels
            )
        }
        val source = BitmapFactory.decodeFile(path, options) ?: return null
        return filter(filterType, source)
    }

    /** The filters run in the scanner's native library; a failure there gives null. */
    private fun filter(filterType: FilterType, source: Bitmap): Bitmap? {
        return try {
            when (filterType) {
                FilterType.ORIGINAL -> source
                FilterType.MONO -> ScannerHelper.getInstance().getGrayBitmap(source)
                FilterType.NOIR -> ScannerHelper.getInstance().getBWBitmap(source)
                FilterType.TONAL -> ScannerHelper.getInstance().getMagicColorBitmap(source)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }

    private fun write(bitmap: Bitmap, file: File): Boolean {
        return try {
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
