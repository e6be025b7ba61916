/*
 * Keeps the board SDK's local SQLite store and answers every read and write the rest of the SDK
 * makes against it. Construction builds a single StorIOSQLite that every method shares, with a
 * put, get and delete resolver registered for each stored entity type. Plain lookups block the
 * calling thread, while the two fill methods subscribe to live queries that push rows into an
 * ObservableRxList and keep their subscriptions in fields so that a repeat call replaces the old
 * one. Edits to board names, descriptions and file names, and file deletions, record a
 * BoardOperation holding JSON snapshots of the object before and after the edit. Many reads build
 * raw SQL strings and double single quotes in keys so each value stays inside its string literal.
 */
package com.vallelia.jio.jioboardsdk.database

import android.content.Context

import com.vallelia.jio.jioboardsdk.boardOperations.BoardOperation
import com.vallelia.jio.jioboardsdk.database.operations.BoardOperationDeleteResolver
import com.vallelia.jio.jioboardsdk.database.operations.BoardOperationGetResolver
import com.vallelia.jio.jioboardsdk.database.operations.BoardOperationPutResolver
import com.vallelia.jio.jioboardsdk.database.operations.JioBoardCommentDeleteResolver
import com.vallelia.jio.jioboardsdk.database.operations.JioBoardCommentGetResolver
import com.vallelia.jio.jioboardsdk.database.operations.JioBoardCommentPutResolver
import com.vallelia.jio.jioboardsdk.database.operations.JioBoardDeleteResolver
import com.vallelia.jio.jioboardsdk.database.operations.JioBoardFilesDeleteResolver
import com.vallelia.jio.jioboardsdk.database.operations.JioBoardFilesGetResolver
import com.vallelia.jio.jioboardsdk.database.operations.JioBoardFilesPutResolver
import com.vallelia.jio.jioboardsdk.database.operations.JioBoardGetResolver
import com.vallelia.jio.jioboardsdk.database.operations.JioBoardMembersDeleteResolver
import com.vallelia.jio.jioboardsdk.database.operations.JioBoardMembersGetResolver
import com.vallelia.jio.jioboardsdk.database.operations.JioBoardMembersPutResolver
import com.vallelia.jio.jioboardsdk.database.operations.JioBoardPutResolver
import com.vallelia.jio.jioboardsdk.database.operations.JioObjectMemberMappingDeleteResolver
import com.vallelia.jio.jioboardsdk.database.operations.JioObjectMemberMappingGetResolver
import com.vallelia.jio.jioboardsdk.database.operations.JioObjectMemberMappingPutResolver
import com.pushtorefresh.storio.sqlite.SQLiteTypeMapping
import com.pushtorefresh.storio.sqlite.StorIOSQLite
import com.pushtorefresh.storio.sqlite.impl.DefaultStorIOSQLite
import com.pushtorefresh.storio.sqlite.queries.Query
import com.vallelia.jio.jioboardsdk.system.JioBoard
import com.vallelia.jio.jioboardsdk.system.JioBoardComment
import com.vallelia.jio.jioboardsdk.system.JioBoardFile
import com.vallelia.jio.jioboardsdk.system.JioBoardMember
import com.vallelia.jio.jioboardsdk.system.JioObjectMemberMap
import com.vallelia.jio.jioboardsdk.utils.BoardsParser
import com.vallelia.jio.jiosdk.rx.ObservableRxList

import org.json.JSONException
import org.json.JSONObject

import unnamed.BoardCache
import unnamed.BoardDatabaseHelper
import unnamed.BoardRepository2
import com.pushtorefresh.storio.sqlite.queries.DeleteQuery
import com.pushtorefresh.storio.sqlite.operations.delete.DeleteResult
import com.pushtorefresh.storio.sqlite.operations.delete.DeleteResults
import hu.akarnokd.rxjava.interop.RxJavaInterop
import io.reactivex.disposables.Disposable
import com.pushtorefresh.storio.sqlite.operations.put.PutResult
import com.pushtorefresh.storio.sqlite.operations.put.PutResults
import com.pushtorefresh.storio.sqlite.queries.RawQuery
import unnamed.TableMigrator
import unnamed.LogUtils

/**
 * Wraps a StorIOSQLite registered with a mapping for each entity type it stores. A type without a
 * mapping here cannot be used with put, get or delete.
 */
class BoardDbManagerImpl(context: Context) : BoardRepository2() {
    /**
     * Set by init and read only by restoreOldMetadata, which passes it to the file parser.
     */
    private var mContext: Context? = null
    /**
     * Assigned in init, which the init block runs during construction, so it is set before any
     * other method can be called.
     */
    lateinit var mStorIOSQLite: StorIOSQLite
    private var mBoardsDisposable: Disposable? = null
    /**
     * One live file query per board key, so fillBoardWithFiles can drop a board's old subscription
     * before starting a new one; a null board key is a valid map key.
     */
    private val mFilesDisposables = HashMap<String?, Disposable>()

    /**
     * Runs the overridable init during construction, so the store exists as soon as the object is
     * built.
     */
    init {
        init(context)
    }

    /**
     * Each addTypeMapping ties an entity class to its resolvers, which turn objects into rows and
     * rows back into objects; StorIO picks the mapping by the runtime class of what it is given.
     */
    override fun init(context: Context) {
        mContext = context
        mStorIOSQLite = DefaultStorIOSQLite.builder()
            .sqliteOpenHelper(BoardDatabaseHelper(context))
            .addTypeMapping(
                JioBoard::class.java, SQLiteTypeMapping.builder<JioBoard>()
                    .putResolver(JioBoardPutResolver())
                    .getResolver(JioBoardGetResolver())
                    .deleteResolver(JioBoardDeleteResolver())
                    .build()
            )
            .addTypeMapping(
                BoardOperation::class.java, SQLiteTypeMapping.builder<BoardOperation>()
                    .putResolver(BoardOperationPutResolver())
                    .getResolver(BoardOperationGetResolver())
                    .deleteResolver(BoardOperationDeleteResolver())
                    .build()
            )
            .addTypeMapping(
                JioBoardFile::class.java, SQLiteTypeMapping.builder<JioBoardFile>()
                    .putResolver(JioBoardFilesPutResolver())
                    .getResolver(JioBoardFilesGetResolver())
                    .deleteResolver(JioBoardFilesDeleteResolver())
                    .build()
            )
            .addTypeMapping(
                JioBoardMember::class.java, SQLiteTypeMapping.builder<JioBoardMember>()
                    .putResolver(JioBoardMembersPutResolver())
                    .getResolver(JioBoardMembersGetResolver())
                    .deleteResolver(JioBoardMembersDeleteResolver())
                    .build()
            )
            .addTypeMapping(
                JioObjectMemberMap::class.java, SQLiteTypeMapping.builder<JioObjectMemberMap>()
                    .putResolver(JioObjectMemberMappingPutResolver())
                    .getResolver(JioObjectMemberMappingGetResolver())
                    .deleteResolver(JioObjectMemberMappingDeleteResolver())
                    .build()
            )
            .addTypeMapping(
                JioBoardComment::class.java, SQLiteTypeMapping.builder<JioBoardComment>()
                    .putResolver(JioBoardCommentPutResolver())
                    .getResolver(JioBoardCommentGetResolver())
                    .deleteResolver(JioBoardCommentDeleteResolver())
                    .build()
            )
            .build()
    }

    /**
     * Hands out the shared store so other code uses the same connection and the same change
     * notifications.
     */
    override fun sql(): StorIOSQLite {
        return mStorIOSQLite
    }

    /**
     * Disposing the previous subscription first leaves only one live board query feeding a list.
     * StorIO's asRxObservable emits the current result and emits again when the observed tables
     * change, and RxJavaInterop turns that RxJava 1 stream into an RxJava 2 one. The query joins
     * boards with members on the owner id, drops boards of type 'S' and puts the most recently
     * modified first.
     */
    override fun fillWithBoards(list: ObservableRxList<String, JioBoard>?) {
        mBoardsDisposable?.dispose()
        mBoardsDisposable = RxJavaInterop.toV2Observable(
            mStorIOSQLite.get()
                ?.listOfObjects(JioBoard::class.java)
                ?.withQuery(
                    Query.builder().table("Boards,Members")
                        .where("ownerId = memberIdFromServer And boardType != 'S'")
                        .orderBy("Boards.lastModifiedDate DESC ").build()
                )
                ?.prepare()
                ?.asRxObservable()
        ).subscribe({
            // Each emission is a whole result list, passed to addAll in one call.
            list?.addAll(it)
        }, {
            // Query errors are printed and not passed on, which ends this subscription.
            it.printStackTrace()
        })

    }

    /**
     * Dropping comes first so createTables starts from an empty schema; the result is empty tables
     * in the same layout.
     */
    override fun clearBoardData() {
        TableMigrator.dropTables(mStorIOSQLite)
        TableMigrator.createTables(mStorIOSQLite)
    }

    /**
     * Returns the first row whose ObjectKey matches, or null when no row matches.
     */
    override fun getBoardOperationData(boardKey: String?): BoardOperation? {
        return mStorIOSQLite.get().`object`(BoardOperation::class.java)
            .withQuery(
                Query.builder().table("OperationTable")
                    .where("ObjectKey= ?").whereArgs(boardKey).build()
            )
            .prepare().executeAsBlocking()
    }

    /**
     * Reads at most 10 queued operations; with no ORDER BY, SQLite chooses which rows and in what
     * order.
     */
    override fun getBoardOperation(): List<BoardOperation> {
        return mStorIOSQLite.get().listOfObjects(BoardOperation::class.java)
            .withQuery(
                Query.builder().table("OperationTable")
                    .limit(10).build()
            )
            .prepare().executeAsBlocking()
    }

    /**
     * A null id returns without touching the store; otherwise every row whose ParentKey equals the
     * id is deleted.
     */
    override fun removeFromOperation(operationUDID: String?) {
        if (operationUDID != null)
            mStorIOSQLite.delete()
                .byQuery(
                    DeleteQuery.builder().table("OperationTable")
                        .where("ParentKey = ? ").whereArgs(operationUDID).build()
                )
                .prepare()
                .executeAsBlocking()
    }

    /**
     * Runs one delete per map entry; the key is matched against ObjectKey and the value against
     * OperationUDID. For example, the map {"b1" to "u9"} removes only rows with ObjectKey b1 and
     * OperationUDID u9.
     */
    override fun removeFromOperation(map: HashMap<String, String>) {
        for ((k, v) in map) {
            val id = k
            val time = v

            mStorIOSQLite.delete()
                .byQuery(
                    DeleteQuery.builder().table("OperationTable")
                        .where("ObjectKey = ? AND OperationUDID = ?").whereArgs(
                            id,
                            time
                        )
                        .build()
                )
                .prepare()
                .executeAsBlocking()
        }
    }

    /**
     * A null key skips the delete; any failure is rethrown wrapped in an unchecked
     * RuntimeException.
     */
    override fun removeFromBoardMapping(objectKey: String?) {
        try {
            if (objectKey != null)
                mStorIOSQLite.delete()
                    .byQuery(
                        DeleteQuery.builder().table("ObjectMemberMapping")
                            .where("objectKey = ? ").whereArgs(objectKey).build()
                    )
                    .prepare()
                    .executeAsBlocking()
        } catch (ex: Exception) {
            throw RuntimeException(ex)
        }
    }

    /**
     * The Members join brings the owner's member columns into the row the file resolver reads; no
     * match gives null.
     */
    override fun getBoardFileByKey(objectKey: String?): JioBoardFile? {
        return mStorIOSQLite.get()?.`object`(JioBoardFile::class.java)?.withQuery(
            Query.builder().table("BoardFile join Members on ownerID = memberIdFromServer")
                .where("objectKey = ?").whereArgs(objectKey).build()
        )?.prepare()?.executeAsBlocking()
    }

    /**
     * Writes the whole list in one batch put; the cast states the element type of the generic
     * batch result.
     */
    override fun addBoards(board: ArrayList<JioBoard>): PutResults<JioBoard> {
        return mStorIOSQLite.put()?.objects(board)?.prepare()?.executeAsBlocking() as PutResults<JioBoard>
    }

    override fun addBoard(boards: JioBoard?): PutResult? {
        return mStorIOSQLite.put()?.`object`(boards)?.prepare()?.executeAsBlocking()
    }

    /**
     * Each put goes through the file put resolver, which decides the row the object maps to.
     */
    override fun addFileToBoard(boardFile: JioBoardFile): PutResult {
        return mStorIOSQLite.put().`object`(boardFile).prepare().executeAsBlocking()
    }

    /**
     * A null list returns null and runs no query.
     */
    override fun addFilesToBoard(boardFiles: ArrayList<JioBoardFile>?, parentKey: String?): PutResults<*>? {
        if (boardFiles == null)
            return null
        return mStorIOSQLite.put().objects(boardFiles).prepare().executeAsBlocking()
    }

    /**
     * The JSON snapshot is taken before setBoardName so the operation keeps both the old and the
     * new state; taking it later would make both snapshots equal. A null name leaves the board
     * unchanged but it is still written.
     */
    override fun renameBoard(board: JioBoard?, boardName: String?): Boolean {
        //append it to the operations table
        val oldBoard = if (board != null) BoardsParser.convertBoardToJson(board) else null
        if (boardName != null) {
            if (board != null) {
                board.setBoardName(boardName)
            }
        }
        val result = mStorIOSQLite.put().`object`(board).prepare().executeAsBlocking()
        // StorIO's PutResult leaves the updated-row count null for an insert, so false means the
        // board had no row and was inserted, and no operation is recorded.
        return if (result.numberOfRowsUpdated() == null)
            false
        else {
            val newBoard = if (board != null) BoardsParser.convertBoardToJson(board) else null
            // The rename is queued in the operations table with the board key, new and old JSON,
            // the rename type and the current board name.
            mStorIOSQLite.put()
                .`object`(
                    BoardOperation.createOperation(
                        board?.getBoardKey(),
                        newBoard.toString(), oldBoard.toString(),
                        BoardOperation.OperationType.BOARD_RENAME.getName(),
                        board?.getBoardName()
                    )
                )
                .prepare()
                .executeAsBlocking()
            true
        }
    }

    override fun deleteBoard(board: JioBoard): DeleteResult? {
        return mStorIOSQLite.delete()?.`object`(board)?.prepare()?.executeAsBlocking()

    }

    /**
     * Matches on boardKey only, so suggested boards are found as well; returns null when no row
     * matches.
     */
    override fun getBoardByKey(boardKey: String?): JioBoard? {

        return mStorIOSQLite.get()?.`object`(JioBoard::class.java)?.withQuery(
            Query.builder().table("Boards")
                .where("boardKey = ?").whereArgs(boardKey).build()
        )?.prepare()?.executeAsBlocking()
    }

    /**
     * Removing the key and disposing its subscription in one step prevents two live queries from
     * feeding the same list. Only files with status 'A' are read, newest modifiedDate first,
     * joined with their owner's member row.
     */
    override fun fillBoardWithFiles(boardKey: String?, list: ObservableRxList<String, JioBoardFile>) {
        mFilesDisposables.remove(boardKey)?.dispose()
        mFilesDisposables[boardKey] = RxJavaInterop.toV2Observable(
            mStorIOSQLite.get()
                ?.listOfObjects(JioBoardFile::class.java)
                ?.withQuery(
                    Query.builder().table("BoardFile join Members on ownerID = memberIdFromServer")
                        .where("boardKey=? and status=? ")
                        .whereArgs(boardKey, "A")
                        .orderBy("modifiedDate DESC ")
                        .build()
                )
                ?.prepare()
                ?.asRxObservable()
        ).subscribe {
            list.addAll(it)
        }
    }

    /**
     * A null path keeps the existing cover URL, but the board is still written; returns true only
     * when the put updated an existing row, and no operation is recorded.
     */
    override fun addCoverPicPath(board: JioBoard, coverPath: String?): Boolean {
        if (coverPath != null) {
            board.setCoverPicUrl(coverPath)
        }
        val result = mStorIOSQLite.put().`object`(board).prepare().executeAsBlocking()
        return result.numberOfRowsUpdated() != null
    }

    /**
     * Same order as renameBoard: snapshot, change, put, then queue an operation only when the put
     * was an update; a null description leaves the text unchanged.
     */
    override fun updateBoardDescription(board: JioBoard?, boardDescription: String?): Boolean {
        //append it to the operations table
        val oldBoard = if (board != null) BoardsParser.convertBoardToJson(board) else null
        if (boardDescription != null) {
            if (board != null) {
                board.setBoardDescription(boardDescription)
            }
        }
        val result = mStorIOSQLite.put().`object`(board).prepare().executeAsBlocking()
        return if (result.numberOfRowsUpdated() == null)
            false
        else {
            val newBoard = if (board != null) BoardsParser.convertBoardToJson(board) else null
            mStorIOSQLite.put()
                .`object`(
                    BoardOperation.createOperation(
                        board?.getBoardKey(),
                        newBoard.toString(), oldBoard.toString(),
                        BoardOperation.OperationType.BOARDS_DESCRIPTION_UPDATE.getName(),
                        board?.getBoardName()
                    )
                )
                .prepare()
                .executeAsBlocking()
            true
        }
    }

    /**
     * Unlike renameBoard, the name is assigned even when fileName is null. The queued operation
     * carries parentKey as the board and the file's objectKey, with the before and after JSON.
     */
    override fun renameBoardFile(
        boardFile: JioBoardFile?,
        fileName: String?,
        parentKey: String?
    ): Boolean {
        //append it to the operations table
        val oldBoard =
            if (boardFile != null) BoardsParser.convertBoardFileToJson(boardFile) else null
        if (boardFile != null) {
            boardFile.objectName = fileName
        }
        val result = mStorIOSQLite.put().`object`(boardFile).prepare().executeAsBlocking()
        return if (result.numberOfRowsUpdated() == null)
            false
        else {
            val newBoard =
                if (boardFile != null) BoardsParser.convertBoardFileToJson(boardFile) else null
            mStorIOSQLite.put()
                .`object`(
                    BoardOperation.createFileOperation(
                        parentKey,
                        boardFile?.objectKey,
                        newBoard.toString(), oldBoard.toString(),
                        BoardOperation.OperationType.OPERATION_RENAME.getName()
                    )
                )
                .prepare()
                .executeAsBlocking()
            true
        }
    }

    override fun getBoardComments(boardKey: String?): List<JioBoardComment> {
        // quotes are doubled so the key stays inside the SQL string literal
        var query = "SELECT * FROM boardComments WHERE boardKey = '" + boardKey?.replace("'", "''") + "'"
        // Newest comments come first.
        query += " ORDER BY createdDate DESC"
        return mStorIOSQLite.get().listOfObjects(JioBoardComment::class.java).withQuery(
            RawQuery.builder().query(
                query
            ).build()
        ).prepare().executeAsBlocking()
    }

    /**
     * The three lists are read from fixed map keys, and a missing key skips that step. Added and
     * updated members are handled the same way: the member row is put, then a mapping row built
     * from that member. Deletions run last, so a member in both the add and delete lists ends up
     * removed.
     */
    override fun updateMemberList(memberMap: HashMap<String, ArrayList<JioBoardMember>>) {
        val membersTobeAdded = memberMap["membersTobeAdded"]
        if (membersTobeAdded != null) {
            for (i in 0 until membersTobeAdded.size) {
                mStorIOSQLite.put().`object`(membersTobeAdded[i]).prepare()
                    .executeAsBlocking()
                val objectMembermap = JioObjectMemberMap(membersTobeAdded[i])
                mStorIOSQLite.put().`object`(objectMembermap).prepare().executeAsBlocking()
            }
        }

        val membersTobeUpdated = memberMap["membersTobeUpdated"]
        if (membersTobeUpdated != null) {
            for (i in 0 until membersTobeUpdated.size) {
                mStorIOSQLite.put().`object`(membersTobeUpdated[i]).prepare().executeAsBlocking()
                val objectMembermap = JioObjectMemberMap(membersTobeUpdated[i])
                mStorIOSQLite.put().`object`(objectMembermap).prepare().executeAsBlocking()
            }
        }

        val membersTobeDeleted = memberMap["membersTobeDeleted"]
        if (membersTobeDeleted != null) {
            for (i in 0 until membersTobeDeleted.size) {
                removeBoardMember(membersTobeDeleted[i])
            }
        }
    }

    /**
     * The member row and its mapping row are deleted separately; the mapping is rebuilt from the
     * member so its delete resolver finds the same row the puts wrote.
     */
    override fun removeBoardMember(jioBoardMember: JioBoardMember) {
        //delete from the member table
        mStorIOSQLite.delete().`object`(jioBoardMember).prepare().executeAsBlocking()
        //delete from the object member map
        val objectMembermap = JioObjectMemberMap(jioBoardMember)
        mStorIOSQLite.delete().`object`(objectMembermap).prepare().executeAsBlocking()
    }

    /**
     * The objectKey test sits in the ON clause of an inner join, so it filters rows just as a
     * WHERE would; members are sorted by memberType descending, then first name.
     */
    override fun getMemberList(boardKey: String?): List<JioBoardMember> {
        var query = "SELECT * FROM Members INNER JOIN ObjectMemberMapping ON memberKey=memberIdFromServer" +
                " AND objectKey = '" + boardKey?.replace("'", "''") + "'"
        query += " ORDER BY memberType DESC, memberFirstName ASC"
        return mStorIOSQLite.get().listOfObjects(JioBoardMember::class.java).withQuery(
            RawQuery.builder().query(
                query
            ).build()
        ).prepare().executeAsBlocking()
    }

    /**
     * Same join as getMemberList but keeps only the three members with the latest
     * memberCreatedDate.
     */
    override fun getRecentMembers(boardKey: String?): List<JioBoardMember> {
        var query = "SELECT * FROM Members INNER JOIN ObjectMemberMapping ON memberKey=memberIdFromServer" +
                " AND objectKey = '" + boardKey?.replace("'", "''") + "'"
        query += " ORDER BY memberCreatedDate DESC  LIMIT 3"
        return mStorIOSQLite.get().listOfObjects(JioBoardMember::class.java).withQuery(
            RawQuery.builder().query(
                query
            ).build()
        ).prepare().executeAsBlocking()
    }

    /**
     * Rows whose timeStamp is '0' are left out; the ten with the largest timeStamp come first,
     * joined with the owner's member row.
     */
    override fun getRecentlyPlyedList(boardKey: String?): List<JioBoardFile> {
        val query = "Select * From BoardFile join Members on ownerID = memberIdFromServer" +
                " where boardKey = '" + boardKey?.replace("'", "''") + "' AND timeStamp != '0'" +
                " order by  timeStamp DESC LIMIT 10 "
        return mStorIOSQLite.get().listOfObjects(JioBoardFile::class.java).withQuery(
            RawQuery.builder().query(
                query
            ).build()
        ).prepare().executeAsBlocking()
    }

    /**
     * Quotes are doubled once and reused in every literal. Boards of type 'S' are never returned,
     * and the exclusion clause is added only when boardToExclude is non-null.
     */
    override fun getSearchBoardList(searchKey: String?, boardToExclude: String?): List<JioBoard> {
        // quotes are doubled so the values stay inside the SQL string literals
        val s = searchKey?.replace("'", "''")
        val excludedBoardKey = boardToExclude?.replace("'", "''")
        var query = "SELECT * from Boards" +
                " where boardName LIKE '%$s%' AND boardType != 'S'"

        if (boardToExclude != null)
            query += " AND boardKey != '$excludedBoardKey' "

        // Ranks matches, then sorts ties by name ignoring case. For the search "art": "Art" is 1,
        // "art class" is 2, "artwork" is 3, "my art", "pop art show" and "my artwork" are 4, and
        // "smart" is 5.
        query += " ORDER BY" +
                " CASE WHEN LOWER(boardName)=LOWER('$s') THEN 1" +
                " WHEN LOWER(boardName) LIKE LOWER('$s %') THEN 2" +
                " WHEN LOWER(boardName) LIKE LOWER('$s%') THEN 3" +
                " WHEN LOWER(boardName) LIKE LOWER('% $s') THEN 4" +
                " WHEN LOWER(boardName) LIKE LOWER('% $s %') THEN 4" +
                " WHEN LOWER(boardName) LIKE LOWER('% $s%') THEN 4" +
                " WHEN LOWER(boardName) LIKE LOWER('%$s%') THEN 5" +
                " ELSE 6" +
                " END," +
                "boardName COLLATE NOCASE ASC "
        return mStorIOSQLite.get().listOfObjects(JioBoard::class.java).withQuery(
            RawQuery.builder()
                .query(query).build()
        ).prepare().executeAsBlocking()
    }

    /**
     * Added and updated comments both go through put, which leaves insert-or-update to the comment
     * put resolver; deletions run last.
     */
    override fun updateComments(commentsMap: HashMap<String, ArrayList<JioBoardComment>>) {
        val commentsTobeAdded = commentsMap["commentsTobeAdded"]
        val commentsTobeUpdated = commentsMap["commentsTobeUpdated"]
        val commentsTobeDeleted = commentsMap["commentsTobeDeleted"]

        if (commentsTobeAdded != null)
            mStorIOSQLite.put().objects(commentsTobeAdded).prepare().executeAsBlocking()

        if (commentsTobeUpdated != null)
            mStorIOSQLite.put().objects(commentsTobeUpdated).prepare().executeAsBlocking()


        if (commentsTobeDeleted != null)
            mStorIOSQLite.delete().objects(commentsTobeDeleted).prepare().executeAsBlocking()
    }

    /**
     * Reads the boards of type 'S', then fills each board's file list from the one-argument
     * overload. Boards go into the returned list only after every file lookup has finished, so any
     * exception leaves the result empty and is only logged.
     */
    override fun getSuggestedBoardList(): ArrayList<JioBoard> {
        val list = ArrayList<JioBoard>()
        try {
            val query = "Select * From Boards Where boardType = 'S'"
            val boardsList = mStorIOSQLite.get()
                .listOfObjects(JioBoard::class.java)
                .withQuery(
                    RawQuery.builder().query(
                        query
                    ).build()
                )
                .prepare()
                .executeAsBlocking()


            boardsList.forEach {
                // When getFileList().list is null, that board keeps no files.
                it.getFileList().list?.addAll(getSuggestedBoardList(it.getBoardKey().toString()))
            }

            list.addAll(boardsList)
        } catch (e: Exception) {
            LogUtils.debug("Refreshtokendebug", "getSuggestedBoardList: Exception" + e.message)
        }
        return list
    }

    /**
     * Returns every file of the board whatever its status, joined with the owner's member row; an
     * unmatched key gives an empty list.
     */
    override fun getSuggestedBoardList(parentKey: String?): List<JioBoardFile> {
        val query = "Select * From BoardFile join Members on ownerID = memberIdFromServer" +
                " where boardKey = '" + parentKey?.replace("'", "''") + "'"
        return mStorIOSQLite.get()
            .listOfObjects(JioBoardFile::class.java)
            .withQuery(
                RawQuery.builder().query(
                    query
                ).build()
            )
            .prepare()
            .executeAsBlocking()
    }

    override fun updateLastStreamDuration(
        boardFile: JioBoardFile?,
        currentTimeForSendingPlaytime: String?,
        currentDate: String?
    ): Boolean {
        // Stops when the stored timestamp already equals currentDate, so at most one write happens
        // for each date value; a file with no stored timestamp always goes on.
        if (boardFile?.getmTimeStamp() != null && boardFile.getmTimeStamp() == currentDate)
            return false

        if (boardFile != null) {
            BoardsParser.convertBoardFileToJson(boardFile)
        }
        if (boardFile != null) {
            boardFile.setmLastStreamDuration(currentTimeForSendingPlaytime)
        }
        if (boardFile != null) {
            boardFile.setmTimeStamp(currentDate)
        }
        // True only when the put updated an existing row; an insert gives false.
        val result = mStorIOSQLite.put().`object`(boardFile).prepare().executeAsBlocking()
        return if (result.numberOfRowsUpdated() == null)
            false
        else {
            if (boardFile != null) {
                BoardsParser.convertBoardFileToJson(boardFile)
            }
            true
        }
    }

    override fun deleteBoards(board: ArrayList<JioBoard>): DeleteResults<JioBoard> {
        // Batch delete through the board delete resolver, which picks each row to remove.
        return mStorIOSQLite.delete()?.objects(board)?.prepare()?.executeAsBlocking() as DeleteResults<JioBoard>
    }

    /**
     * A null list returns null and runs no query.
     */
    override fun deleteBoardFiles(files: ArrayList<JioBoardFile>?): DeleteResults<JioBoardFile>? {
        return files?.let {
            mStorIOSQLite.delete()?.objects(it)?.prepare()?.executeAsBlocking() as DeleteResults<JioBoardFile>
        }
    }

    /**
     * Marks each file INACTIVE instead of removing its row, then queues a delete operation with
     * the before and after JSON. Each file gets its own status put and operation put.
     */
    override fun deleteBoardFile(files: ArrayList<JioBoardFile>, boardKey: String) {
        files.forEach {
            val oldFile = BoardsParser.convertBoardFileToJson(it)
            it.fileStatus = JioBoard.BoardStatus.INACTIVE.toString()
            mStorIOSQLite.put().`object`(it).prepare().executeAsBlocking()

            val newFile = BoardsParser.convertBoardFileToJson(it)

            mStorIOSQLite.put()
                .`object`(
                    BoardOperation.createFileOperation(
                        boardKey,
                        it.objectKey,
                        newFile.toString(), oldFile.toString(),
                        BoardOperation.OperationType.OPERATION_DELETE.getName()
                    )
                )
                .prepare()
                .executeAsBlocking()
        }
    }

    /**
     * Removes every board of type 'S' in one query; failures are printed and not passed on.
     */
    override fun deleteAllSuggestedBoard() {
        try {
            val query = DeleteQuery.builder().table("Boards")
                .where("boardType = ?")
                .whereArgs("S")
                .build()
            mStorIOSQLite.delete().byQuery(query).prepare().executeAsBlocking()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * One delete per board removes every BoardFile row with that board's key; an empty list runs
     * no query.
     */
    override fun deleteAllFilesForBoards(boardKeyList: ArrayList<JioBoard>) {
        for (board in boardKeyList) {
            val query = DeleteQuery.builder().table("BoardFile")
                .where("boardKey = ? ")
                .whereArgs(board.getBoardKey())
                .build()
            mStorIOSQLite.delete().byQuery(query).prepare().executeAsBlocking()
        }
    }

    /**
     * The type condition leaves a board with this key untouched unless its type is 'S'; returns
     * true when at least one row was deleted.
     */
    override fun deleteSuggestedBoard(boardFileKey: String?): Boolean {
        val deleteSuggestedBoardKey = DeleteQuery.builder().table("Boards")
            .where("boardKey = ? AND boardType = ?")
            .whereArgs(boardFileKey, "S")
            .build()
        val numberOFRowDelete =
            mStorIOSQLite.delete().byQuery(deleteSuggestedBoardKey).prepare().executeAsBlocking()
        return numberOFRowDelete.numberOfRowsDeleted() > 0
    }

    /**
     * Deletes only files whose parentObjectKey matches and whose objectType is the value given;
     * true when any row was removed.
     */
    override fun deleteSuggestedFilesByBoardKey(boardFileKey: String?): Boolean {
        val deleteSuggestedBoardKey = DeleteQuery.builder().table("BoardFile")
            .where("parentObjectKey = ? And objectType =? ")
            .whereArgs(boardFileKey, "FE")
            .build()
        val numberOFRowDelete =
            mStorIOSQLite.delete().byQuery(deleteSuggestedBoardKey).prepare().executeAsBlocking()
        return numberOFRowDelete.numberOfRowsDeleted() > 0
    }

    /**
     * An isBoard of 1 takes the board branch, and any other value, null included, takes the file
     * branch. The JSON is parsed into the object taken from the cache, the cache is updated, and
     * the object is then written to the store. Malformed JSON is printed and returns null.
     */
    override fun restoreOldMetadata(
        boardKey: String?,
        fileKey: String?,
        metadata: String?,
        isBoard: Int?,
        cache: BoardCache
    ): PutResult? {
        return try {
            if (isBoard == 1) {
                val jsonObject = JSONObject(metadata)
                val boards = BoardsParser.parseCreateBoardResponse(
                    jsonObject,
                    cache.getBoard(boardKey),
                    null
                )
                cache.updateBoard(boards)
                mStorIOSQLite.put().`object`(boards).prepare().executeAsBlocking()
            } else {
                // Looks up the file by both board key and file key, so the parser fills in that
                // cached file.
                val file = cache.getBoardFile(boardKey, fileKey)

                val boardFile = BoardsParser.parseBoardFileObject(
                    JSONObject(metadata),
                    mContext,
                    file,
                    null,
                    null
                )
                // The update runs only when the cache holds a file list for this board; the
                // database write happens either way.
                cache.getFiles(boardKey)?.update(boardFile)
                mStorIOSQLite.put().`object`(boardFile)
                    .prepare()
                    .executeAsBlocking()
            }
        } catch (ex: JSONException) {
            ex.printStackTrace()
            null
        }
    }

}
