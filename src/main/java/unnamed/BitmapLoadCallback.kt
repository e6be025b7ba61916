/*
 * Receives a bitmap load's outcome: a possibly null bitmap and page on completion, or a
 * cancellation.
 */
package unnamed

import android.graphics.Bitmap

interface BitmapLoadCallback {
    fun onComplete(bitmap: Bitmap?, page: PdfPageSlot?)

    fun onCancelled()
}
