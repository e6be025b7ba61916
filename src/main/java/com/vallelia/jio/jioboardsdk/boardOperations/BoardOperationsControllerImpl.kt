package com.vallelia.jio.jioboardsdk.boardOperations

import android.content.Context
import android.util.Pair
import com.vallelia.jio.jioboardsdk.system.JioBoard
import com.vallelia.jio.jioboardsdk.system.JioBoardFile
import com.vallelia.jio.jioboardsdk.system.JioBoardMember
import com.vallelia.jio.jioboardsdk.utils.BoardsParser
import com.vallelia.jio.jiosdk.exception.JioTejException
import org.json.JSONException
import unnamed.AMPreferences
import io.reactivex.subjects.PublishSubject
import com.vallelia.jio.jiosdk.http.HttpRequestHandler
import unnamed.BoardCache
import unnamed.BoardOperationManager
import unnamed.BoardRepository2
import unnamed.BoardRequestHandler
import unnamed.ApiRouter
import unnamed.BoardControllers
import unnamed.BoardDbManagerFactory
import unnamed.BoardSyncType
import unnamed.DbOperationCleaner
import unnamed.JioBoardRepository
import io.reactivex.SingleEmitter
import jio.cloud.drive.R
/**
 * Board repository that keeps the in-memory BoardCache in step with the local database and
 * delegates server work to the operation manager. Most lookups try the cache first and fall back
 * to the database.
 */
class BoardOperationsControllerImpl(context: Context, cache: BoardCache) : JioBoardRepository() {

    //region Custom Variables
    private var mBoardFileManager: BoardRequestHandler? = null
    private var mOperationManager: BoardOperationManager? = null
    private var mDbManager: BoardRepository2? = null
    lateinit var mCache : BoardCache
    lateinit var mContext: Context
    private var httpManager: HttpRequestHandler?=null

    //endregion

    //region initialize method
    init {
        // Runs init at construction, so the four managers exist before any method uses them.
        // Several methods check the fields directly for null instead of going through the getters.
        init(context,cache)
    }

    /**
     * Can be called again. The cache and context are replaced, but each manager is kept if it
     * already exists, because the getters only create one when the field is null.
     */
    override fun init(
        context: Context,
        cache: BoardCache
    ) {
        this.mCache = cache
        this.mContext = context
        getBoardOperationManager(context)
        getDBManager(context)
        getBoardFileManager(context)
        getHttpManager(context)
    }
    //endregion

    //region getManager methods
    private fun getBoardFileManager(context: Context): BoardRequestHandler {
        // Created once and reused on later calls.
        if (mBoardFileManager == null) {
            mBoardFileManager = BoardControllers.createRequestHandler(context, BoardSyncType.TYPE_JAVA)
        }
        return mBoardFileManager as BoardRequestHandler
    }

    private fun getBoardOperationManager(context: Context): BoardOperationManager {
        if (mOperationManager == null) {
            mOperationManager = BoardControllers.createOperationManager(context, BoardSyncType.TYPE_JAVA)
        }
        return mOperationManager as BoardOperationManager
    }

    private fun getDBManager(context: Context): BoardRepository2 {
        if (mDbManager == null) {
            mDbManager = BoardDbManagerFactory.create(context, BoardSyncType.TYPE_JAVA)
        }
        return mDbManager as BoardRepository2
    }

    private fun getHttpManager(context: Context): HttpRequestHandler {
        if (httpManager == null) {
            httpManager = ApiRouter.getInstance().createHttpClient(context, null, ApiRouter.ApiType.TYPE_VOLLEY)
        }
        return httpManager as HttpRequestHandler
    }
    //endregion

    /**
     * Method to add selected cover pic to JioBoard
     * The board is looked up in the cache first and in the local database otherwise.
     * @param  coverPicPath In this param we send path of cover pic which will be used as a model for board representation.
     * @param  boardKey Board key of Board for which user want to add coverPic.
     * @return        true if the board is found and the cover pic is stored successfully. false otherwise.
     */
    override fun addCoverPicToDatabase(coverPicPath: String, boardKey: String): Boolean {
        // Returns false when the board is in neither the cache nor the database, or when
        // mDbManager is null.
        var isBoardCoverPicAdded = false
        var board = mCache?.getBoard(boardKey)
        if (board == null) {
            board = getDBManager(mContext).getBoardByKey(boardKey)
            if (board != null) {
                // A board loaded from the database is added to the cached list as stored. Its
                // coverPicUrl is not set here; only a cached board gets the new path before the
                // operation manager call.
                mCache?.getBoards()?.add(board)
            }
        } else {
            board.setCoverPicUrl(coverPicPath)
            mCache?.updateBoard(board)
        }
        if (board != null && mDbManager != null) {
            isBoardCoverPicAdded = getBoardOperationManager(mContext).addCoverPicToDatabase(
                board,
                coverPicPath,
                mDbManager!!
            )
        }
        return isBoardCoverPicAdded
    }

    /**
     * Returns the result message for adding files to a JioBoard from another JioBoard.
     * @param  sourceBoardKey In this param we send boardkey of source Board from where the file is added to any Board.
     * @param  destinationBoardKey we supply this param with boardkey of Board on which file is added.
     * @param objectKey In this param we send object keys of files which need to be added to destination Board.
     * @return message which denotes if files are added successfully.
     */
    override fun addFileFromBoard(
        context: Context,
        objectKey: List<String>,
        sourceBoardKey: String,
        destinationBoardKey: String
    ): String {
        // The result is the success message unless a JSONException is caught.
        var result = context.getString(R.string.upload_to_board_successful)
        try {
            objectKey.size
        } catch (e: JSONException) {
            e.printStackTrace()
            result = context.getString(R.string.upload_to_board_failed)
        }
        return result
    }

    override fun addFileFromBrateRia(context: Context) {
        getBoardFileManager(mContext).initialize(context)
    }

    /**
     * Method to add files from the Jio Repository of user to the supplied JioBoard.
     * @param  objectKeys In this param we send object keys of files which need to be added to the Board.
     * @param  sourceBoardKey we supply this param with boardkey of Board on which files are added.
     * @return message which denotes if files are added successfully to the Board.
     */
    override fun addFilesFromRepo(
        context: Context,
        objectKeys: List<String>,
        sourceBoardKey: String
    ): String {
        // Keys go out in batches of at most 20. For example, 45 keys are sent as 0..20, 20..40 and
        // 40..45, and exactly 40 keys as two batches of 20. An empty list breaks out on the first
        // pass, and the summary below then reports success because 0 ignored equals 0 keys.
        var sub_objMap: List<String>? = null
        var i = 0
        var uploadedFilesSize = 0
        var errorMsg: String
        var error20 = 0
        var unprocessedFileErrorCount = 0
        var unprocessedFileSizeErrorCount = 0
        // Object keys are sent in batches of at most 20
        do {
            try {
                if (objectKeys.size - i > 20 && objectKeys.size >= i + 20) {
                    sub_objMap = objectKeys.subList(i, i + 20)
                    i += 20
                } else if (i < objectKeys.size) {
                    sub_objMap = objectKeys.subList(i, objectKeys.size)
                    i += sub_objMap.size
                } else {
                    break
                }
                // Null when either manager is missing. Such a batch is then neither added nor
                // counted as an error.
                val result =
                    if (mDbManager != null && httpManager != null)
                        getBoardFileManager(mContext).sendBoardObjects(
                            context,
                            sub_objMap,
                            sourceBoardKey,
                            httpManager!!,
                            mDbManager!!
                        )
                    else null
                if (result != null) {
                    var addedDeletedSyncedFiles:Pair<HashMap<String, ArrayList<JioBoardFile>>, HashMap<String, ArrayList<JioBoardMember>>>?=null
                    // Parsing needs both the "objects" array and the source board's files in the
                    // cache. Otherwise addedDeletedSyncedFiles stays null, and the database calls
                    // below receive null lists.
                    if (result.has("objects")) {
                        val sourceBoardModel = mCache.getFiles(sourceBoardKey)
                        if (sourceBoardModel != null) {
                            val jsonResponse = result.getJSONArray("objects")
                            addedDeletedSyncedFiles = BoardsParser.parseBoardFileObject(
                                jsonResponse,
                                mContext,
                                sourceBoardModel
                            )
                        }
                        if (mDbManager != null) {
                            mDbManager!!.addFilesToBoard(
                                addedDeletedSyncedFiles?.first?.get("filesAddedList"),
                                sourceBoardKey
                            )
                        }

                        if (mDbManager != null) {
                            mDbManager!!.deleteBoardFiles(addedDeletedSyncedFiles?.first?.get("filesDeletedList"))
                        }

                        if (addedDeletedSyncedFiles != null &&addedDeletedSyncedFiles.second!= null && mDbManager != null)
                            mDbManager?.updateMemberList(addedDeletedSyncedFiles.second!!)
                        // After the database update, the cached board's filesCount is rebuilt from
                        // the cached file list with null entries dropped. The board list entry is
                        // then refreshed.
                        val sourceBoard = mCache.getFiles(sourceBoardKey)
                        if (sourceBoard != null) {
                            val sourceBoardFiles = sourceBoard.list
                            if (sourceBoardFiles != null) {
                                val currentBoard =
                                    mCache.getBoard(sourceBoardKey)
                                if (currentBoard != null) {
                                    currentBoard.setFilesCount(
                                        sourceBoardFiles.filterNotNull())
                                }
                            }
                        }
                        val currentBoard =
                            mCache.getBoard(sourceBoardKey)
                        if (currentBoard != null)
                            mCache.getBoards()?.update(currentBoard)

                    }
                    var batchUploadedSize = 0
                    if (addedDeletedSyncedFiles != null) {
                        uploadedFilesSize += addedDeletedSyncedFiles.first?.get("filesAddedList")?.size ?: 0
                        batchUploadedSize = addedDeletedSyncedFiles.first?.get("filesAddedList")?.size ?: 0
                    }
                        // Fewer files added than keys sent means part of the batch failed, so the
                        // "unprocessed" array is read. If that array is absent, getJSONArray
                        // throws a JSONException. The catch below then counts the whole batch as
                        // failed: a batch of 20 with 15 added adds 20 to error20.
                        if (batchUploadedSize < sub_objMap.size) {
                            val unprocessedFiles =
                                BoardsParser.parseUnprocessedBoardFiles(result.getJSONArray("unprocessed"))
                            for (f in unprocessedFiles) {
                                // BRSOM0062 entries are counted apart and left out of error20.
                                // BRSOM0110 ends the whole upload at once with the
                                // destination-board message, and later batches are not sent.
                                // TEJUM0409 only sets the storage-full flag and still counts
                                // toward error20.
                                if ("BRSOM0062" == f.errorCode) {
                                    unprocessedFileErrorCount++
                                    continue
                                } else if ("BRSOM0110" == f.errorCode) {
                                    errorMsg =
                                        context.getString(R.string.destination_board_error)
                                    return errorMsg
                                } else if ("TEJUM0409" == f.errorCode) {
                                    unprocessedFileSizeErrorCount = 1
                                }
                                error20++
                            }
                        }
                    }

            } catch (jioTejException: JioTejException) {
                // A JioTejException stops all remaining batches. The display error is returned, or
                // the source-board message when the code occurs anywhere in the comma-joined
                // string. This is a substring match, so a code that is part of one of the listed
                // codes also matches.
                sub_objMap?.size
                errorMsg = jioTejException.displayError.toString() + """"""
                if ("BRSOM0404,BRSOM0110,BINVS0003,TEJUF0437".contains(
                        jioTejException.code.toString() + ""
                    )
                ) {
                    errorMsg = context.getString(R.string.source_board_error)
                }
                return errorMsg
            } catch (jsonException: JSONException) {
                if (sub_objMap != null) {
                    error20 += sub_objMap.size
                }
            }
        } while (i < objectKeys.size)
        // The summary is computed over all keys. For example, with 30 keys: 28 added plus 2
        // BRSOM0062 gives success. 25 added, 2 BRSOM0062 and 3 others gives the partial message
        // formatted with 3 and 30. Nothing added and all BRSOM0062 gives success. Nothing added
        // and any TEJUM0409 gives storage full.
        errorMsg = if (uploadedFilesSize == 0) {
            if (unprocessedFileErrorCount == objectKeys.size) {
                context.getString(R.string.upload_to_board_successful)
            } else if (unprocessedFileSizeErrorCount != 0) {
                context.getString(R.string.upload_to_board_storage_full)
            } else {
                context.getString(R.string.upload_to_board_failed)
            }
        } else if (uploadedFilesSize + unprocessedFileErrorCount == objectKeys.size) {
            context.getString(R.string.upload_to_board_successful)
        } else {
            val failedResString =
                context.getString(R.string.upload_to_board_failed_partially)
            String.format(failedResString, error20, objectKeys.size)
        }

        return errorMsg
    }

    /**
     * Method to set the file with the supplied object key as cover pic of the supplied Board.
     * @param  fileObjectKey object key of the file which is used as cover pic.
     * @param  boardKey boardkey of the Board whose cover pic is set.
     */
    @Throws(JioTejException::class)
    override fun addUpdateCoverPic(context: Context, fileObjectKey: String, boardKey: String) {
        // Does nothing when the operation manager is null.
        if (mOperationManager != null) {
            mOperationManager!!.addBoardCoverPic(
                boardKey,
                fileObjectKey,
                getDBManager(mContext),
                getHttpManager(mContext),
                mCache
            )
        }
    }

    /**
     * Method to create a new JioBoard.
     * @param  boardName In this param we supply boardname of Board which user want to create.
     * @param  description In this param we supply the description of the Board.
     * @return        the created board on successful creation. An empty JioBoard is returned
     * otherwise.
     */
    override fun createBoard(context: Context, boardName: String, description: String) : JioBoard {
        // The cache is updated and listeners are notified only when a board came back. Callers get
        // an empty JioBoard instead of null on failure.
        var model: JioBoard? = null

        if (mOperationManager != null) {
            model = mOperationManager!!.createBoard(context, boardName, description, getHttpManager(mContext), getDBManager(mContext))
        }
        if (model != null) {
            mCache.addBoard(model)
            mCache.sortBoards()
        }
        return model ?: JioBoard()
    }

    /* creates suggested Boards from a Board. */
    @Throws(JioTejException::class)
    override fun createSuggestedBoard(
        context: Context,
        boardName: String?,
        boardKey: String?,
        boardFile: HashMap<String, Long>?
    ): Int? {
        // Null when the operation manager call was not made.
        var unprocessedFileSizeErrorCount: Int? = null
        if (mContext != null) {
            if (mCache != null) {
                unprocessedFileSizeErrorCount =
                    getBoardOperationManager(mContext).createSuggestedBoard(
                        context,
                        boardName,
                        boardKey,
                        boardFile,
                        getHttpManager(mContext),
                        getDBManager(mContext),
                        mCache
                    )
            }
        }
        return unprocessedFileSizeErrorCount
    }

    /* Updates local database, DB, in case - User declined suggested board */
    @Throws(JioTejException::class)
    override fun declineBoardSuggestion(boardKey: String): Boolean {
        var isSuggestedBoardDeclined = false
        isSuggestedBoardDeclined = getBoardOperationManager(mContext).declineSuggestedBoards(
            getHttpManager(mContext),
            getDBManager(mContext), boardKey, mCache
        )
        return isSuggestedBoardDeclined
    }

    /**
     * Method to delete a JioBoard from the local database and the cache.
     * @param  boardKey In this param we supply boardKey of Board which user want to delete.
     * @return        true is returned if the Board is found in the cache and deleted. false is returned otherwise.
     */
    override fun deleteBoard(context: Context, boardKey: String): Boolean {
        // Only boards present in the cache are deleted. A board that exists only in the database
        // gives false and is left untouched. No server call is made here.
        var isBoardDeleted = false
        val boardModel = mCache?.getBoard(boardKey)
        if (boardModel != null) {
            isBoardDeleted = true
            mDbManager?.deleteBoard(boardModel)
            mCache?.removeBoard(boardModel)
        }
        return isBoardDeleted
    }

    /**
     * On a cache miss, the board's cached file list is filled from the database once and the
     * lookup is retried. Keys found in neither place are left out of the batch. Returns null when
     * mDbManager is null.
     */
    @Throws(JioTejException::class)
    override fun deleteBoardFile(objKeys: HashSet<JioBoardFile>, boardKey: String): Int? {
        var deleteFiles : Int?=null
        val boardFileList = ArrayList<JioBoardFile>()

        for (fileObjectKey in objKeys) {
            var deleteFile = mCache?.getBoardFile(boardKey,fileObjectKey.objectKey.toString())
            if (deleteFile == null) {
                val boardFiles = mCache?.getFiles(boardKey)
                if (boardFiles != null) {
                    getDBManager(mContext).fillBoardWithFiles(boardKey, boardFiles)
                }
                deleteFile = mCache?.getBoardFile(boardKey,fileObjectKey.objectKey.toString())
            }
            if (deleteFile != null) {
                boardFileList.add(deleteFile)
            }
        }
        if (mDbManager != null) {
            deleteFiles = getBoardOperationManager(mContext).deleteBoardFile(boardFileList,mDbManager!!, boardKey,
                getHttpManager(mContext)
                ,mCache)
        }
        return deleteFiles
    }

    /* Fetches suggested boards and update database */
    @Throws(JioTejException::class)
    override fun fetchSuggestedBoards(): List<JioBoard>? {
        return getBoardOperationManager(mContext).fetchSuggestedBoards(
            getHttpManager(mContext), getDBManager(mContext)
        )
    }

    /* Loads suggested boards from the server or the local database into the cache */
    @Throws(JioTejException::class)
    override fun fetchSuggestedBoardsList(): Boolean {
        // Goes to the server when it reports suggested boards and the cache holds fewer than the
        // client threshold, or when the cleaner asks for a refresh. Otherwise only the database is
        // read.
        var isSuggestedBoardAvailable: Boolean = false
        val noOfSuggestedBoardsOnServer =
            AMPreferences.getInt(mContext, "SUG_BRDS_AVAILABLE_ON_SERVER")
        if ((noOfSuggestedBoardsOnServer > 0 && mCache.getCachedBoards().size() < AMPreferences.getInt(mContext, "SUG_BRDS_CLIENT_THRESH"))
            || DbOperationCleaner.shouldFetchSuggestions(
                mContext,
                false
            )
        ) {
            // The cache is cleared before the fetch. A null result or a thrown exception therefore
            // leaves it empty.
            mCache?.clearCachedBoards()
            val suggestedBoardList =
                getBoardOperationManager(mContext).fetchSuggestedBoardsList(
                    getHttpManager(mContext), getDBManager(mContext)
                )
            if (suggestedBoardList != null) {
                mCache?.addCachedBoards(suggestedBoardList)
                if (suggestedBoardList.size > 0) {
                    isSuggestedBoardAvailable = true
                }
            }
        } else {
            val boardList = getDBManager(mContext).getSuggestedBoardList()
            if (boardList != null && boardList.size > 0) {
                mCache?.addCachedBoards(boardList)
                isSuggestedBoardAvailable = true
            }
        }
        return isSuggestedBoardAvailable
    }

    /**
     * Method to generate public link.
     * @param  objectKey In this param we send object keys of files for which public link is to be generated.
     * @param  boardKey we supply this param with boardkey of board for which public link is to be generated.
     * @param generateLinkObservable Observable to observe change in public link value for each object generated.
     */
    override fun generatePublicLink(
        boardKey: String, objectKey: List<String>,
        generateLinkObservable: PublishSubject<String>
    ) {
            // No-op when the operation manager is null.
            if (mContext != null)
                mOperationManager?.generatePublicLink(boardKey, objectKey, generateLinkObservable, getHttpManager(mContext))

    }

    /**
     * Method to get recently played List of a board.
     */
    @Throws(JioTejException::class)
    override fun getRecentlyPlayedList(boardkey: String): List<JioBoardFile>? {
        return getBoardOperationManager(mContext).getRecentlyPlayedList(boardkey,getDBManager(mContext))
    }

    /**
     * Method to get searched boardlist.
     */
    override fun getSearchBoardList(
        context: Context,
        searchKey: String,
        boardKeyToExclude: String?
    ): List<JioBoard>? {
        // Null when mDbManager is null.
        return mDbManager?.getSearchBoardList(searchKey,boardKeyToExclude)
    }

    @Throws(JioTejException::class)
    override fun getSuggestedFileList(boardkey: String): List<JioBoardFile>? {
        return getBoardOperationManager(mContext).getSuggestedFileList(boardkey,getDBManager(mContext))
    }

     @Throws(JioTejException::class)
     override fun pushBatchChangesToServer(cache: BoardCache) {

         if(mContext!=null)
            mOperationManager?.pushBatchChangesToServer(cache,getDBManager(mContext), getHttpManager(mContext))

    }

    /**
     * Method to rename file object present on a board. Passed file will be renamed to the new name.
     * @param  newName In this param we supply the new name for the board file
     * @param  boardKey pass the boardkey from which the object is to be renamed.
     * @param  objKey object key of which file has to be renamed.
     * @return   True if rename is successful false otherwise.
     */
    @Throws(JioTejException::class)
    override fun renameBoardFile(objKey: String, boardKey: String, newName: String): Boolean {
        // On a cache miss the file is loaded from the database. The result is false when the file
        // is in neither place, when mDbManager is null, or when the manager returns null.
        var boardAlbumModel = mCache?.getBoardFile(boardKey, objKey)
        var isAlbumFileRenamed: Boolean? = null
        if (boardAlbumModel == null) {
            boardAlbumModel = getDBManager(mContext).getBoardFileByKey(objKey)
            if (boardAlbumModel != null) {
                val sourceBoardModel = mCache?.getFiles(boardKey)
                if (sourceBoardModel != null) {
                    sourceBoardModel.add(boardAlbumModel)
                }
            }
        }
        if (mDbManager != null) {
            if (boardAlbumModel != null) {
                isAlbumFileRenamed = getBoardOperationManager(mContext).renameBoardFile(boardAlbumModel, newName,mDbManager!!, boardKey, getHttpManager(mContext),mCache)
            }
        }
        return isAlbumFileRenamed == true
    }

    /**
     * Method to rename the JioBoard.
     * @param  newName In this param we supply the new name of some JioBoard.
     * @param  objKey we supply this param with boardkey of Board which user want to rename.
     * @return        true is returned on successful renaming of Board. false is returned otherwise.
     */
    @Throws(JioTejException::class)
    override fun renameBoards(objKey: String?, newName: String?): Boolean {
        // A cached board is renamed before persisting. A board loaded from the database goes into
        // the cached list with its old name, and the new name is only passed on to the operation
        // manager. A null newName leaves the cached name unchanged.
        var boardModel = mCache?.getBoard(objKey)
        var isBoardRenamed = false
        if (boardModel == null) {
            boardModel = getDBManager(mContext).getBoardByKey(objKey)
            if (boardModel != null) {
                val boardListModel = mCache?.getBoards()
                boardListModel?.add(boardModel)
            }
        } else {
            if (newName != null) {
                boardModel.setBoardName(newName)
            }
            mCache?.updateBoard(boardModel)
        }
        if (boardModel != null && mDbManager != null) {
            isBoardRenamed = getBoardOperationManager(mContext).renameBoards(
                boardModel,
                newName,
                mDbManager!!,
                getHttpManager(mContext),
                mCache
            ) == true
        }
        return isBoardRenamed
    }

    /**
     * Method to update Board description.
     * @param  description In this param we supply the description of board given by user.
     * @param objKey pass the boardkey of the board whose description is updated.
     * @return   True if description is updated successful false otherwise.
     */
    @Throws(JioTejException::class)
    override fun updateBoardDescription(objKey: String?, description: String?): Boolean {
        // The manager is called even when the board was not found, so boardModel may be null
        // there.
        var boardModel=mCache?.getBoard(objKey)
        var isBoardDescriptionUpdated=false
        if (boardModel == null) {
            boardModel = getDBManager(mContext).getBoardByKey(objKey)
            if (boardModel != null) {
                val boardListModel = mCache?.getBoards()
                if (boardListModel != null) {
                    boardListModel.add(boardModel)
                }
            }
        }
        if (mDbManager != null) {
                isBoardDescriptionUpdated =
                    getBoardOperationManager(mContext).updateBoardDescription(
                        boardModel,
                        description,
                        mDbManager!!,
                        getHttpManager(mContext), mCache)
        }
        return isBoardDescriptionUpdated
    }

    /**
     * Method to update stream duration for board file .
     * @param  lastStreamDuration In this param we supply the lastStreamDuration of file that has been updated.
     * @param  objKey In this param send object key of the file.
     * @param updateDate In this param send the timestamp at which object has been updated.
     * @param boardKey send boardKey for which stream duration to be updated
     * @return        result of the update, false if the file is not found
     */
    @Throws(JioTejException::class)
    override fun updateLastStreamDuration(boardKey: String, objKey: String, lastStreamDuration:String, updateDate:String): Boolean? {
        // Returns false when the file is in neither the cache nor the database, and null when
        // mDbManager is null.
        var boardAlbumFileModel = mCache.getBoardFile(boardKey, objKey)
        var updateLastStreamDuration:Boolean? = null
        if (boardAlbumFileModel == null) {
            boardAlbumFileModel = getDBManager(mContext).getBoardFileByKey(objKey)
            if (boardAlbumFileModel != null) {
                mCache?.addBoardFile(boardAlbumFileModel)
            } else
                return false
        }
        if (mDbManager != null) {
            updateLastStreamDuration = getBoardOperationManager(mContext).updateLastStreamDuration(boardAlbumFileModel, lastStreamDuration,updateDate, mDbManager!!, getHttpManager(mContext),mCache)
        }
        return updateLastStreamDuration
    }

    /**
     * Method to upload the cover picture of a board.
     * @param  uploadUrl In this param we supply the upload url of the board cover pic
     * @param  boardKey pass the boardkey of the board
     * @param  e emitter which receives the result of the upload.
     */
    override fun uploadBoardCoverPic(boardKey:String, uploadUrl:String, e:SingleEmitter<Boolean>) {
        // When either manager is null, nothing is delivered to e from here.
        if(mDbManager !=null) {
            if (mOperationManager!=null) {
                mOperationManager?.uploadBoardCoverPic(mCache,mDbManager!!, boardKey,uploadUrl,e)
            }
        }
    }



}
