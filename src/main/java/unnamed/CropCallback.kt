/*
 * Reports a crop outcome: cancelled, or a cropped bitmap that may be null.
 */
package unnamed

import android.graphics.Bitmap

interface CropCallback {
    fun onCancel()
    fun onImageCropped(bitmap: Bitmap?)
}
