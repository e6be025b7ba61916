package unnamed

import android.net.Uri
import com.meldalia.cloud.tej.client.model.SharedFileInfo

/** Hears ProcessFilesTask copy shared files: before, per file (count, position), and the result. */
interface FileTaskCallback {
    fun processFileTaskOnPreExecute()
    fun processFileTaskOnProgress(vararg values: Int?)
    fun processFileTaskOnPostExecute(sharedFileInfoHashMap: HashMap<Uri, SharedFileInfo>?, destFolderId: String?)
}
