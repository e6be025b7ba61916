/*
 * Mutable holder pairing a page position with a PdfRenderer and a bitmap cache.
 */
package unnamed

import android.graphics.pdf.PdfRenderer

class PdfPageSlot(
    var position: Int,
    var renderer: PdfRenderer,
    var bitmapCache: BitmapCache,
)
