package unnamed

import com.vallelia.jio.jiosdk.system.JioFile

import java.util.ArrayList

/**
 * Delete reports a batch of files; rename reports one file by id and version id.
 */
interface FileChangeListener {
    /**
     * Invoked when the file is deleted.
     * @param jioFileList , deleted list of file.
     */
    fun onFileDelete(jioFileList: ArrayList<JioFile>)

    /***
     * Invoked when the file is renamed.
     * @param editedFileId , id of the file edited.
     * @param name,name of file edited.
     * @param editedFileVersionId , version id of the file edited.
     */
    fun onFileRenamed(editedFileId: String, name: String, editedFileVersionId: String)
}
