/*
 * Declares board file operations: listing boards for chosen files, adding repository or local
 * files to a board, connectivity checks and reading recent members.
 */
package unnamed

import com.vallelia.jio.jioboardsdk.system.JioBoard
import com.vallelia.jio.jioboardsdk.system.JioBoardMember
import com.vallelia.jio.jiosdk.system.JioFile

interface BoardFileService {
    /**
     * The result may be null, so callers must check it.
     */
    fun fetchBoardFileList(selectedFileIds: List<String>): List<JioBoard>?
    fun addRepoFilesToBoard(selectedFileList: List<String>, boardId : String, repoListener: ResultCallback<JioFile>)
    fun uploadlocalFilesToBoard(selectedFileList: List<String>, boardId: String)
    fun isNetworkConnected(): Boolean
    fun getRecentMembers(boardKey: String): List<JioBoardMember>
}
