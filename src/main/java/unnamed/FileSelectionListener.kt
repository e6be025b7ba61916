/*
 * Callback for file selection: receives the chosen URIs with their opened input streams, then a
 * finished flag.
 */
package unnamed

import android.net.Uri

import java.io.FileInputStream

interface FileSelectionListener {
    fun onFilesSelected(
        filesMap: HashMap<Uri, FileInputStream>?,
        list: List<Uri>?
    )

    fun onSelectionFinished(result: Boolean)
}
