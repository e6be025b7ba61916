/*
 * Declares suspending operations that add files, by ID, to a board through a BoardFileService with
 * a callback, and that load boards.
 */
package unnamed

import com.vallelia.jio.jiosdk.system.JioFile

interface BoardRepository {
    suspend fun addFilesToBoard(
        selectedIDs: List<String> ,
        boardKey: String ,
        boardDataRepository: BoardFileService ,
        callback: JioFileCallback<JioFile>
    )

    suspend fun loadBoardsFromRepo(selectedIDs: List<String> , sentKey: String)


}
