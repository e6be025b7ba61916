/*
 * Holds boards in memory as one process-wide instance and keeps each board's files, comments and
 * members reachable by key. Callers get the instance from getInstance, then add, look up, update,
 * sort and remove boards in boardList. Upload code inserts files into a board's file list, reports
 * progress on them, and drops finished or missing uploads. Two companion functions set the sort
 * order for boards and for files, and the boardComparator and fileComparator properties wrap them.
 * Only the methods marked @Synchronized lock on the instance, so only those are serialized against
 * each other.
 */
package com.vallelia.jio.jioboardsdk.expose

import com.vallelia.jio.jioboardsdk.system.JioBoard
import com.vallelia.jio.jioboardsdk.system.JioBoardComment
import com.vallelia.jio.jioboardsdk.system.JioBoardFile
import com.vallelia.jio.jioboardsdk.system.JioBoardMember
import com.vallelia.jio.jiosdk.rx.ObservableRxList
import java.io.File
import unnamed.BoardCache

/**
 * Single shared cache: the constructor is private, so instances come only from getInstance().
 * boardList backs the current boards, while tempBoardList is a separate list used only by
 * addCachedBoards, clearCachedBoards and getCachedBoards.
 */
class JioBoardCache private constructor() : BoardCache() {
    @JvmField
    val boardList: ObservableRxList<String, JioBoard> = ObservableRxList()
    @JvmField
    val tempBoardList: ObservableRxList<String, JioBoard> = ObservableRxList()

    /**
     * Each read builds a new Comparator that forwards to compareFiles; boardComparator does the
     * same with compareBoardsByDate.
     */
    val fileComparator: Comparator<JioBoardFile?>
        get() = Comparator { file1, file2 -> compareFiles(file1, file2) }

    val boardComparator: Comparator<JioBoard?>
        get() = Comparator { board1, board2 -> compareBoardsByDate(board1, board2)}

    @Synchronized
    override fun addBoard(board: JioBoard) {
        this.getBoards().add(board)
    }

    override fun addCachedBoards(boards: ArrayList<JioBoard>)  {
        // A failed addAll is tried once more with the same list. A second failure is swallowed, so
        // the caller is never told that the boards may be missing.
        try {
            getCachedBoards().addAll(boards)
        } catch (ignore: Exception) {
            try {
                getCachedBoards().addAll(boards)
            } catch (ex: Exception) {
            }
        }
    }

    override fun clearCachedBoards() {
        getCachedBoards().clear()
    }

    override fun clearBoards() {
        // The board list is emptied through clearCacheData, and tempBoardList is left as it is.
        this.getBoards().clearCacheData()
    }

    @Synchronized
    override fun getBoards(): ObservableRxList<String, JioBoard> {
        // The lock is held only while the reference is returned; later reads and writes that
        // callers make on the list happen outside it.
        return this.boardList
    }

    override fun getBoard(boardKey: String?): JioBoard? {
        // A direct lookup in the list's hashMap, so a key that is not present yields null.
        return this.getBoards().hashMap[boardKey]
    }

    override fun getBoardFile(boardKey: String?, fileKey: String?): JioBoardFile? {

        val board = getBoard(boardKey)
        if(board != null) {
            // A linear scan of the board's files that returns the first whose objectKey matches
            // fileKey, ignoring case. An unknown board or no match gives null.
            for (file in board.getFileList()) {
                if (file.objectKey.equals(fileKey, ignoreCase = true))
                    return file
            }
        }
        return null
    }

    @Synchronized
    override fun getComments(boardKey: String?): ObservableRxList<String, JioBoardComment> {
        // For an unknown board this returns a new empty list that is not stored in the cache, so
        // observers of it never see later updates. The same holds for getFiles and getMembers.
        return getBoard(boardKey)?.getCommentColl() ?: ObservableRxList<String, JioBoardComment>()
    }

    @Synchronized
    override fun getFiles(boardKey: String?): ObservableRxList<String, JioBoardFile> {
        return getBoard(boardKey)?.getFileList() ?: ObservableRxList<String, JioBoardFile>()
    }

    @Synchronized
    override fun getMembers(boardKey: String?): ObservableRxList<String, JioBoardMember> {
        return getBoard(boardKey)?.getMemberColl() ?: ObservableRxList<String, JioBoardMember>()
    }

    override fun getCachedBoards(): ObservableRxList<String, JioBoard> {
        return tempBoardList
    }

    override fun sortBoards()  {
        val boards = getBoards()
        if (boards.size() > 0) {
            getBoards().sortUsingComparator(boardComparator)
        }
    }

    override fun sortFiles(boardKey: String)  {
        val board = getBoards().getItemByKey(boardKey)
        // Does nothing when the key is unknown or the board has no files.
        if (board != null && board.getFileList().size() > 0) {
            board.getFileList().sortUsingComparator(fileComparator)
        }
    }

    override fun addBoardFile(jioBoardFile: JioBoardFile) {
        val board = getBoard("${jioBoardFile.boardKey}")
        // An unknown board key drops the file without any signal to the caller.
        if (board != null)  {
            board.getFileList().add(jioBoardFile, board.uploadingCount)
            // Only a non-null, empty status counts as a finished file. A null status gives a null
            // length, which is not 0, and a non-empty status marks a pending upload, so neither
            // case sorts, counts or updates the board.
            if(jioBoardFile.uploadFileStatus?.length == 0) {
                board.getFileList().sortUsingComparator(fileComparator)
                board.incrementFileCount()
                updateBoard(board)
            }
        }
    }


    override fun removeBoard(board: JioBoard) {
        this.getBoards().remove(board)
        // The board leaves the list before REMOVED is emitted, so a subscriber that reacts to the
        // status no longer finds it through getBoard.
        board.statusObservable.onNext(JioBoard.Status.REMOVED)
    }

    override fun removeUploadingFile(boardFile: String, boardKey: String) {
        val board = getBoards().getItemByKey(boardKey)
        if (board != null) {
            val file = board.getFileList().getItemByKey(boardFile)
            if (file != null) {
                board.getFileList().remove(file)
                // The uploading count is lowered only when the file was found and removed, which
                // keeps it in step with the list.
                board.decrementUploadingCount()
            }
        }
    }

    /** Drops pending uploads matching [boardFile] whose local file no longer exists. */
    override fun removeMissingUploads(boardFile: String, boardKey: String) {
        val board = getBoards().getItemByKey(boardKey)
        if (board != null) {
            var i = 0
            while (i < board.getFileList().size()) {
                val file = board.getFileList()[i]
                // Only pending uploads (non-empty status) whose key contains boardFile as a
                // substring are checked on disk through fileUrl.
                if(file != null && (file.uploadFileStatus?.length ?: 0) > 0 &&
                    file.getKey()?.contains(boardFile) == true) {
                    val ioFile = File(file.fileUrl)
                    if (!ioFile.exists()) {
                        board.getFileList().remove(file)
                        // i is not advanced after a removal because the next item has shifted into
                        // slot i. For [a, b, c], removing b at i = 1 puts c at index 1, and it is
                        // checked next.
                        continue
                    }
                }
                i++
            }
        }
    }

    override fun updateBoard(board: JioBoard) {
        this.getBoards().update(board)
    }

    override fun updateUploadProgress(fileKey: String, boardKey: String, fileProgress: Int, fileStatus: String) {
        val board = getBoards().getItemByKey(boardKey)
        if (board != null) {
            val file = board.getFileList().getItemByKey(fileKey)
            if (file != null) {
                // Progress and status change on the file object in place; no updateBoard call
                // follows.
                file.setFileUploadProgress(fileProgress)
                file.uploadFileStatus = fileStatus
            }
        }
    }

    companion object{
        @Volatile
        private var instance: BoardCache? = null

        /** Public boards come first; boards of the same kind are ordered newest first. */
        fun compareBoardsByDate(board1: JioBoard?, board2: JioBoard?): Int {
            // Worked case: two public boards dated 100 (board1) and 200 (board2) give
            // 200.compareTo(100) = 1, so board1 sorts after board2. A null board counts as
            // non-public with date 0.
            return if (board2 != null && board2.isPublicBoard() &&
                board1 != null && board1.isPublicBoard())
                (board2.getLastModifiedDate() ?: 0L).compareTo(board1.getLastModifiedDate() ?: 0L)
            else if (board2 != null && board2.isPublicBoard())
                1
            else if (board1 != null && board1.isPublicBoard())
                -1
            else
                (board2?.getLastModifiedDate() ?: 0L).compareTo(board1?.getLastModifiedDate() ?: 0L)

        }

        /** Uploaded files are ordered newest first. */
        fun compareFiles(file1: JioBoardFile?, file2: JioBoardFile?):Int {
            // Files with no upload status are ordered by date, newest first, and missing dates
            // count as 0. A non-empty status on file2 places file1 after it, unless both have one:
            // two uploading files keep their order.
            if (file2 != null && file2.uploadFileStatus != null &&
                (file2.uploadFileStatus?.length ?: 0) > 0) {
                return if ((file1?.uploadFileStatus?.length ?: 0) > 0) 0 else 1
            } else if (file1 != null && (file1.uploadFileStatus?.length ?: 0) > 0) {
                return -1
            } else {
                // Example: file1 dated 5 and file2 dated 9 give 9.compareTo(5) = 1, which places
                // file1 after file2.
                return (file2?.lastModifiedDate ?: 0L).compareTo(file1?.lastModifiedDate ?: 0L)
            }
        }

        fun getInstance(): BoardCache? {
            // Double-checked locking: the unlocked check skips the class lock once the instance
            // exists. The second check inside the lock stops two threads that both saw null from
            // creating two instances.
            if (instance == null) {
                synchronized(JioBoardCache::class.java) {
                    if (instance == null)
                        instance = JioBoardCache()
                }
            }
            return instance
        }
    }
}
