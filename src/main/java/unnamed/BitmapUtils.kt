/*
 * Reads an image's pixel dimensions without decoding its pixels, and rescales bitmaps so their
 * longer side becomes 512 pixels. loadImageBounds fills a BitmapFactory.Options supplied by the
 * caller, reading either a file path or a content Uri. scaleBitmapTo512 does not depend on it.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.ParcelFileDescriptor
import com.vallelia.jio.jiosdk.util.JioUtils
import java.io.File
import kotlin.jvm.JvmStatic

object BitmapUtils {
    /**
     * Target length in pixels for the longer side in scaleBitmapTo512.
     */
    private const val MAX_BITMAP_SIZE = 512

    /**
     * Load the images bounds from a Uri or from a path on a sdcard
     *
     * @param uri     the content Uri or a path
     * @param bounds  BitmapFactory.Options object
     * @param context Context
     * @return true if the uri was able to be decoded into the options object
     */
    @JvmStatic
    fun loadImageBounds(uri: Uri, bounds: BitmapFactory.Options, context: Context): Boolean {
        var successful = false
        if (!JioUtils.uriExists(context, uri)) {
            return false
        }
        // Makes the decode calls below fill only outWidth and outHeight; the flag stays set on the
        // caller's options after return.
        bounds.inJustDecodeBounds = true
        try {
            if (JioUtils.isUriFilePath(uri)) {
                val uriString = uri.toString()
                // A file-scheme Uri contributes only its path; any other Uri is used whole as a
                // path string.
                val fileUri =
                    if ("file".equals(uri.scheme, ignoreCase = true)) uri.path else uriString
                val file = File((fileUri)!!)
                if (file.exists()) {
                    // When a content Uri can be obtained for the file, it is read through the
                    // content resolver; otherwise it is decoded straight from its path.
                    val fileProviderUri = JioUtils.getContentUri(context, file)
                    if (fileProviderUri != null) {
                        val parcelFileDescriptor = context.contentResolver
                            .openFileDescriptor(fileProviderUri, "r")
                        if (parcelFileDescriptor != null) {
                            BitmapFactory.decodeFileDescriptor(
                                parcelFileDescriptor.fileDescriptor, null, bounds
                            )
                            parcelFileDescriptor.close()
                        }
                    } else {
                        BitmapFactory.decodeFile(file.path, bounds)
                    }
                }
            } else {
                val parcelFileDescriptor = context.contentResolver.openFileDescriptor(uri, "r")
                if (parcelFileDescriptor != null) {
                    BitmapFactory.decodeFileDescriptor(
                        parcelFileDescriptor.fileDescriptor,
                        null,
                        bounds
                    )
                    parcelFileDescriptor.close()
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            return false
        }
        // Success is judged only from the bounds written into the options, so a missing file or a
        // null descriptor counts as failure only if those fields were not already positive.
        if (bounds.outWidth > 0 && bounds.outHeight > 0) {
            successful = true
        }
        return successful
    }

    /**
     * Example: 2000x1000 gives aspect 2.0 and 512x256; 1000x2000 gives 0.5 and 256x512; a square
     * gives 512x512. Smaller images are enlarged too.
     */
    fun scaleBitmapTo512(bitmap: Bitmap, recycle: Boolean): Bitmap {
        val width = bitmap.width
        val height = bitmap.height
        val aspectRatio: Float = width.toFloat() / height.toFloat()
        var scaledWidth = MAX_BITMAP_SIZE
        var scaledHeight = MAX_BITMAP_SIZE
        if (width > height) {
            scaledHeight = (scaledWidth / aspectRatio).toInt()
        } else {
            scaledWidth = (aspectRatio * scaledHeight).toInt()
        }
        // Scales a mutable ARGB_8888 copy, so the input bitmap itself is not resized; filtering is
        // off.
        val smallBitmap =
            Bitmap.createScaledBitmap(bitmap.copy(Bitmap.Config.ARGB_8888, true), scaledWidth, scaledHeight, false)
        // With recycle true the input is freed, and the caller must not use it afterwards.
        if (recycle) {
            bitmap.recycle()
        }
        return smallBitmap
    }
}
