/*
 * Downloads the contents of a URL to a destination file on an AsyncTask background thread.
 * doInBackground hands the work to downloadFile, which streams the URL into the file and returns
 * true, false or null. onPostExecute calls the listener only for true. Each step first asks
 * CrashShield whether this object is flagged and returns early if so, and any Throwable that
 * escapes is passed to CrashShield.
 */
package unnamed

import android.os.AsyncTask
import androidx.annotation.VisibleForTesting
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileOutputStream
import java.net.URL

class DownloadFileTask (
    private val uriStr: String,
    private val destFile: File,
    private val onSuccess: OnFileDownloadedListener
) : AsyncTask<String, Void, Boolean>() {

    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    fun downloadFile(vararg args: String): Boolean? {
        // Checked both before and inside the try, so a flagged object returns null without opening
        // a connection.
        if (CrashShield.isObjectCrashing(this@DownloadFileTask)) {
            return null
        }
        // The inner catch turns URL and I/O exceptions into false, and the outer catch passes any
        // other Throwable to CrashShield and returns null.
        return try {
            if (CrashShield.isObjectCrashing(this@DownloadFileTask)) {
                null
            } else
                try {
                    val downloadURL = URL(this@DownloadFileTask.uriStr)
                    // use closes both streams even when the copy throws.
                    DataInputStream(downloadURL.openStream()).use { inputStream ->
                        DataOutputStream(FileOutputStream(destFile)).use { fos ->
                            inputStream.copyTo(fos)
                            fos.flush()
                        }
                    }
                    true
                } catch (e: Exception) {
                    false
                }
        } catch (e: Throwable) {
            CrashShield.handleThrowable(e, this@DownloadFileTask)
            null
        }
    }

    override fun doInBackground(vararg url: String): Boolean? {
        if (CrashShield.isObjectCrashing(this@DownloadFileTask)) {
            return null
        }
        try{
            if (CrashShield.isObjectCrashing(this@DownloadFileTask)) {
                return null
            }
            return downloadFile(*url)
        }catch(e: Throwable){
            CrashShield.handleThrowable(e, this@DownloadFileTask)
            return null
        }
    }

    override fun onPostExecute(success: Boolean) {
        if (CrashShield.isObjectCrashing(this@DownloadFileTask)) {
            return
        }
        try {
            if (CrashShield.isObjectCrashing(this@DownloadFileTask)) {
                return
            }
            // A failed download calls no listener, so the caller gets no callback for failure.
            if (!success) return
            onSuccess.onFileDownloaded(destFile)
        }catch(e:Throwable){
            CrashShield.handleThrowable(e, this@DownloadFileTask)
        }
    }

    interface OnFileDownloadedListener {
        fun onFileDownloaded(file: File)
    }
}
