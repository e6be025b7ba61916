/*
 * View model that forwards each renameFile call's file id and new name directly to
 * DataRepository.renameFile.
 */
package unnamed

import android.app.Application
import android.content.Context
import com.vallelia.jio.jiosdk.repository.DataRepository

class FileRenameViewModel(application: Application) : ApplicationHolder(application) {

    private val context: Context = application.applicationContext

    fun renameFile(fileID: String, newName: String) {
        DataRepository.renameFile(fileID, newName)
    }
}
