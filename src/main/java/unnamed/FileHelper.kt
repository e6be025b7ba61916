package unnamed

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.pdf.PdfDocument
import java.io.File
import java.io.FileOutputStream

/**
 * Files of the document scanner: the saved PDF and the page images it no longer needs.
 */
object FileHelper {

    fun deleteFile(path: String?) {
        if (path.isNullOrEmpty()) return
        val file = File(path)
        if (file.exists()) file.delete()
    }

    /**
     * Writes the pages, in order, into "<name>.pdf" in the scans folder, each page the size of
     * its image, and gives the file's path.
     */
    fun createPdf(context: Context?, pages: List<ScanModel>, name: String): String {
        val dir = context?.getExternalFilesDir(null)
        val folder = File(dir, "Android Scans").apply { mkdirs() }
        val file = File(folder, name.replace(":", "") + ".pdf")
        val document = PdfDocument()
        try {
            pages.forEachIndexed { index, page ->
                val bitmap = BitmapFactory.decodeFile(page.path) ?: return@forEachIndexed
                val info = PdfDocument.PageInfo.Builder(bitmap.width, bitmap.height, index + 1).create()
                val pdfPage = document.startPage(info)
                pdfPage.canvas.drawBitmap(bitmap, 0f, 0f, null)
                document.finishPage(pdfPage)
                bitmap.recycle()
            }
            FileOutputStream(file).use { document.writeTo(it) }
        } finally {
            document.close()
        }
        return file.absolutePath
    }
}
