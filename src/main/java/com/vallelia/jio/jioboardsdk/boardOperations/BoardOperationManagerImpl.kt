package com.vallelia.jio.jioboardsdk.boardOperations

import android.content.Context
import android.net.Uri
import com.android.volley.VolleyError
import com.vallelia.jio.jioboardsdk.expose.BoardSyncService
import com.vallelia.jio.jioboardsdk.network.retrofit.boardapi.AddCoverPicRequestBody
import com.vallelia.jio.jioboardsdk.network.retrofit.boardapi.CreateBoardRequestBody
import com.vallelia.jio.jioboardsdk.network.retrofit.boardapi.CreateSuggestionRequestBody
import com.vallelia.jio.jioboardsdk.network.retrofit.boardapi.SharePublicLinkOption
import com.vallelia.jio.jioboardsdk.network.retrofit.boardapi.SharePublicLinkRequestBody
import com.vallelia.jio.jioboardsdk.network.retrofit.boardapi.SuggestionFile
import com.vallelia.jio.jioboardsdk.network.retrofit.boardapi.UpdateBoardMetadataRequestBody
import com.vallelia.jio.jioboardsdk.system.BoardsPrefManager
import com.vallelia.jio.jioboardsdk.system.JioBoard
import com.vallelia.jio.jioboardsdk.system.JioBoardFile
import com.vallelia.jio.jioboardsdk.utils.BoardsParser
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.system.ISdkEventInterface
import com.vallelia.jio.jiosdk.util.JioUtils
import java.io.File
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import unnamed.AMPreferences
import io.reactivex.subjects.PublishSubject
import com.vallelia.jio.jiosdk.http.HttpRequestHandler
import unnamed.BoardCache
import unnamed.BoardRepository2
import unnamed.BoardOperationManager
import unnamed.CallRequest
import unnamed.CallRequestHelper
import unnamed.DataSourceType
import unnamed.DbOperationCleaner
import unnamed.ErrorCallback
import com.google.gson.JsonParser
import unnamed.BoardSyncStatus
import unnamed.ModuleFactoryProvider
import io.reactivex.SingleEmitter
import unnamed.StringResourceIds2
import com.android.volley.Response
import jio.cloud.drive.R

/**
 * Implementation of [BoardOperationManager] operations on boards and board files
 */
class BoardOperationManagerImpl(context: Context) : BoardOperationManager() {

    private var mContext: Context? = null
    /**
     * This lock serializes pushBatchChangesToServer on this instance.
     */
    private val lock = Any()

    init {
        init(context)
    }

    override fun init(context: Context) {
        this.mContext = context
    }

    @Throws(JioTejException::class)
    override fun pushBatchChangesToServer(cache: BoardCache, dbManager: BoardRepository2, httpManager: HttpRequestHandler): Int {
        // Pushes on this instance run one at a time. Concurrent calls therefore cannot read and
        // send the same pending operations while an earlier pass is still in flight.
        synchronized(lock) {
            var totalUpdateCount = 0
            do {
                val operationList = dbManager.getBoardOperation()
                var shouldProcessAgain = false
                if (operationList.size > 0) {
                    // A batch of exactly OPERATION_BATCH_SIZE is taken to mean more operations may
                    // still be pending, so the loop runs again. A shorter batch, including an
                    // empty one, ends it. For example, batches of 10, 10 and 4 make three passes.
                    shouldProcessAgain = operationList.size == OPERATION_BATCH_SIZE
                    val metadataRequest = getMetadataRequest(operationList, cache)
                    val jsonParser = JsonParser()
                    // The org.json object is re-parsed through JsonParser because the request body
                    // is built from that parser's object type, not from JSONObject.
                    val metadataJson = jsonParser.parse(metadataRequest.toString()).asJsonObject

                    // Create request body
                    val updateBoardMetadataRequestBody = UpdateBoardMetadataRequestBody(metadataJson)

                    // Params
                    val params = HashMap<String, Any>()
                    params["updateBoardMetadataRequestBody"] = updateBoardMetadataRequestBody

                    // call request
                    val request = CallRequest("BOARD_MODULE",
                            "UpdateBoardMetadataService",
                            DataSourceType.NETWORK, params)

                    // Execute http call
                    val responseJsonObject = mContext?.let {
                        CallRequestHelper.executeForJson(request, it.getString(R.string.local_error_message))
                    }
                    // With no context or no response, nothing is parsed, this batch adds
                    // nothing to the total and the loop ends.
                    if (responseJsonObject != null) {
                        // The returned count is summed over all batches. For example, batches that
                        // report 10 and 3 give a total of 13.
                        val count = BoardsParser.parseMetadataResponse(mContext, responseJsonObject, cache, dbManager)
                        totalUpdateCount += count
                    } else {
                        shouldProcessAgain = false
                    }
                }
                if (shouldProcessAgain) {
                    continue
                } else {
                    // Sync starts once, after the last partial or empty batch, not after every
                    // batch sent.
                    mContext?.let {
                        BoardSyncService.fireDelta(it)
                    }

                }
                // This is the only exit from the do/while(true). The continue above is the only
                // way back to the top.
                break
            } while (true)
            return totalUpdateCount
        }
    }

    /**
     * Builds the metadata update request for the given pending board operations
     */
    private fun getMetadataRequest(operationList: List<BoardOperation>, cache: BoardCache): JSONObject {
        val metaDataRequestJson = JSONObject()
        try {
            val operationArray = JSONArray()
            for (boardOperation in operationList) {
                val operationJsonObject = JSONObject()
                operationJsonObject.put("operation", boardOperation.operationType)
                operationJsonObject.put("correlationId", boardOperation.operationUdid)
                val objectJson = JSONObject()
                val operation = boardOperation.operationType
                // Kind 1 is a board-level operation. Any other kind is treated as a file inside a
                // board.
                if (boardOperation.getIsBoard() == 1) {
                    //Board operation
                    val jioBoard = BoardsParser.parseCreateBoardResponse(JSONObject(boardOperation.boardNewMetadata
                    ), cache.getBoard(boardOperation.getObjectKey().toString()), operation)
                    objectJson.put("boardKey", jioBoard.getBoardKey())
                    // Only rename and description update add a field. Other board operations send
                    // just the board key.
                    if (operation.equals(BoardOperation.OperationType.BOARD_RENAME.getName(), ignoreCase = true)) {
                        objectJson.put("boardName", jioBoard.getBoardName())
                    } else if (operation.equals(BoardOperation.OperationType.BOARDS_DESCRIPTION_UPDATE.getName(), ignoreCase = true)) {
                        objectJson.put("boardDescription", jioBoard.getBoardDescription())
                    }
                } else {
                    // The cached file is looked up by parent key and object key. The parent key
                    // plays the role of the board key here.
                    val jioBoardFile = BoardsParser.parseBoardFileObject(JSONObject(boardOperation.newMetadata), mContext,
                            cache.getBoardFile(boardOperation.getParentKey().toString(), boardOperation.getObjectKey().toString()),
                            null, null)
                    objectJson.put("boardKey", jioBoardFile.boardKey)
                    // The object key comes from the queued operation, not from the parsed file.
                    objectJson.put("objectKey", boardOperation.getObjectKey())
                    if (operation.equals(BoardOperation.OperationType.OPERATION_RENAME.getName(), ignoreCase = true)) {
                        objectJson.put("objectName", jioBoardFile.objectName)
                    }
                }
                operationJsonObject.put("object", objectJson)
                operationArray.put(operationJsonObject)
            }
            // If any operation throws while being built, this line is skipped and the failure is
            // reported as a JioTejException, so no request goes out.
            metaDataRequestJson.put("operations", operationArray)
        } catch (e: Exception) {
            e.printStackTrace()
            throw JioTejException()
        }

        return metaDataRequestJson
    }

    @Throws(JioTejException::class)
    override fun getSuggestedFileList(boardkey: String, dbManager: BoardRepository2): List<JioBoardFile> {
        return dbManager.getSuggestedBoardList(boardkey)
    }

    /**
     * Returns the recently played files of a board
     *
     * @param boardkey    key of the board
     */
    @Throws(JioTejException::class)
    override fun getRecentlyPlayedList(boardkey: String, dbManager: BoardRepository2): List<JioBoardFile>? {
        return dbManager.getRecentlyPlyedList(boardkey)
    }

    /**
     * this will update lastStreamDuration field available in recently played list
     *
     * @param board              file which is being updated
     * @param lastStreamDuration duration from when user wants to resume a file
     * @param updateDate         date on which lastStreamDuration is updated
     * @return true if the update is successful, else false
     */
    @Throws(JioTejException::class)
    override fun updateLastStreamDuration(board: JioBoardFile, lastStreamDuration: String, updateDate: String, dbManager: BoardRepository2, httpManager: HttpRequestHandler, cache: BoardCache): Boolean {
        return dbManager.updateLastStreamDuration(board, lastStreamDuration, updateDate)
    }

    /**
     * Add a cover pic to a board
     *
     * @param boardkey key of board for which cover pic is to be added
     * @param fileObjectKey object key of the file to be used as cover pic
     * @return object corresponding to board after cover pic is added else null
     */
    @Throws(JioTejException::class)
    override fun addBoardCoverPic(boardkey: String, fileObjectKey: String, dbManager: BoardRepository2, httpManager: HttpRequestHandler, cache: BoardCache): JioBoard? {
        var board : JioBoard? = null
        val addCoverPicRequestBody = AddCoverPicRequestBody(fileObjectKey)
        val params = HashMap<String, Any>()
        params["addCoverPicRequestBody"] = addCoverPicRequestBody
        params["board_key"] = boardkey
        val request = CallRequest("BOARD_MODULE",
                "AddCoverPicService",
                DataSourceType.NETWORK, params)
        val responseJsonObject = CallRequestHelper.executeForJson(request, mContext?.getString(StringResourceIds2.cover_pic_upload_failed).toString())
        val cachedBoards = cache.getBoards()
        var oldBoard : JioBoard? = null
        if (cachedBoards != null) {
            oldBoard = cachedBoards.getItemByKey(boardkey)
        }
        // The cached board, if any, is passed in as the previous state. A null cache list means
        // parsing starts with none.
        board = BoardsParser.parseCreateBoardResponse(responseJsonObject, oldBoard, null)
        if (board != null) {
            val m=dbManager.addBoard(board)
            // A null or unsuccessful database write makes the method return null, even though the
            // server call succeeded.
            if (m == null || !(m.wasInserted() || m.wasUpdated())){
                board=null
            }
        }
        return board
    }

    /**
     * Add cover pic to database
     *
     * @param board       board object to be updated in database
     * @param coverPicPath cover pic path of board to be stored
     * @return true on successful update else false
     */
    override fun addCoverPicToDatabase(board: JioBoard, coverPicPath: String, dbManager: BoardRepository2): Boolean {
        return dbManager.addCoverPicPath(board, coverPicPath)
    }

    /**
     * Request server to create a board
     *
     * @param boardName name of the board to be created
     * @param description description of the board
     * @returns JioBoard object, or null if creation fails.
     */
    override fun createBoard(context: Context, boardName: String, description: String, httpManager: HttpRequestHandler, dbManager: BoardRepository2): JioBoard? {
        var board : JioBoard? = null
        try {
            val createBoardRequestBody = CreateBoardRequestBody(boardName, description)
            val params = HashMap<String, Any>()
            params["createBoardRequestBody"] = createBoardRequestBody
            val request = CallRequest("BOARD_MODULE",
                    "CreateBoardService",
                    DataSourceType.NETWORK, params)
            val responseJsonObject = CallRequestHelper.executeForJson(request, "Something went wrong. Please try again late")
            board = BoardsParser.parseCreateBoardResponse(responseJsonObject, null, null)
            if (board != null) {
                val m=dbManager.addBoard(board)
                // A null or unsuccessful database write makes the method return null, even though
                // the server call succeeded.
                if (m == null || !(m.wasInserted() || m.wasUpdated())){
                    board=null
                }
            }
        } catch (e: JioTejException) {
            e.printStackTrace()
        }

        return board
    }

    /** Request server to create a suggested board
     *
     *  @param context Context of current class
     *  @param boardName name of the board to be created
     *  @param boardKey key of the suggested board for which empty board is to be created
     *  @param boardFiles array of different files used in creation of board.
     * @throws JioTejException
     * @returns value parsed from the server response, or null if boardKey is null
     */
    @Throws(JioTejException::class)
    override fun createSuggestedBoard(context: Context, boardName:String?, boardKey : String? , boardFiles : HashMap<String, Long>?, httpManager: HttpRequestHandler, dbManager: BoardRepository2, mCache: BoardCache): Int? {
        try {
            var fileList = ArrayList<SuggestionFile>()
            boardFiles?.entries?.forEach{
                val fileKey = it.key
                // A null boardFiles map yields an empty file list. Sizes are sent as decimal
                // strings, so 2048L becomes "2048".
                val fileSize = it.value.toLong()
                val suggestionFile : SuggestionFile = SuggestionFile(fileKey, fileSize.toString())
                fileList.add(suggestionFile)
            }
            var createSuggestionRequestBody : CreateSuggestionRequestBody? = null
            val params = HashMap<String, Any?>()

            if(boardKey!=null && boardName!=null) {
                createSuggestionRequestBody = CreateSuggestionRequestBody(boardKey, boardName, fileList)
            }
            // If either the key or the name is null, the body is sent as null.
            params["createSuggestionRequestBody"] = createSuggestionRequestBody

            val request = CallRequest("BOARD_MODULE",
                    "create_suggestion_boards",
                    DataSourceType.NETWORK, params)
            val responseJsonObject = CallRequestHelper.executeForJson(request, "")
            var numCopiedFiles : Int? = null
            // The copied-file count is parsed only when a board key was given. Otherwise the
            // method returns null.
            if(boardKey!=null) {
                numCopiedFiles = BoardsParser.parseCreateSuggestedBoardResponse(context, responseJsonObject, boardKey,dbManager)
            }
            BoardSyncService.fireDelta(context)
            // The cache is emptied and refilled with suggested boards on success. If the fetch
            // returns null, the cache stays empty.
            mCache.clearCachedBoards()
            val boards : ArrayList<JioBoard>? = fetchSuggestedBoards(httpManager, dbManager)
            if (boards != null)
                mCache.addCachedBoards(boards)
            return numCopiedFiles
        }catch (ex : JioTejException){
            // The cache is rebuilt the same way on failure, and the original exception is then
            // rethrown.
            mCache.clearCachedBoards()
            val boards : ArrayList<JioBoard>? = fetchSuggestedBoards(httpManager, dbManager)
            if (boards != null)
                mCache.addCachedBoards(boards)
            throw ex
        }
    }

    @Throws(JioTejException::class)
    override fun fetchSuggestedBoardsList(httpManager: HttpRequestHandler, dbManager: BoardRepository2):  ArrayList<JioBoard>?{
        // Whether to go to the server is decided by the cleaner's schedule. Otherwise the stored
        // suggestions are returned without a network call.
        return if (DbOperationCleaner.shouldFetchSuggestions(mContext, true))
            this.fetchSuggestedBoards(httpManager, dbManager)
        else {
            dbManager.getSuggestedBoardList()
        }
    }

    /**
     * Fetches suggested boards from server when required, else returns the stored ones
     */
    @Throws(JioTejException::class)
    override fun fetchSuggestedBoards(httpManager: HttpRequestHandler, dbManager: BoardRepository2): ArrayList<JioBoard>? {
        var suggestedBoards: ArrayList<JioBoard>? = null
        // Ask the server when it has suggestions and fewer than the client threshold are stored locally, or when a fetch is due
        if ((AMPreferences.getInt(mContext, "SUG_BRDS_AVAILABLE_ON_SERVER") > 0
                        && dbManager.getSuggestedBoardList().size < AMPreferences.getInt(mContext, "SUG_BRDS_CLIENT_THRESH"))
                || DbOperationCleaner.shouldFetchSuggestions(mContext, false)) {
            val context = mContext
            if (context != null) {
                val feedinitialSyncStatus = BoardsPrefManager.getInt(context,
                        "com.vallelia.jio.JioBoardSdk.feed_initial_sync_status", 0)
                // The stored value is compared to an enum ordinal. Reordering BoardSyncStatus changes
                // which stored number counts as completed.
                if (feedinitialSyncStatus == BoardSyncStatus.COMPLETED.ordinal) {
                    val request = CallRequest("BOARD_MODULE",
                            "fetch_suggestion_boards",
                            DataSourceType.NETWORK, null)
                    val responseJsonObject = CallRequestHelper.executeForJson(request, "")
                    val fetchedBoards: ArrayList<JioBoard>
                    if (responseJsonObject != null) {
                        // Stored suggestions are removed before parsing, so the parsed response
                        // replaces them rather than adding to them.
                        dbManager.deleteAllSuggestedBoard()
                        try {
                            // The flag is added to the response before parsing, so the parser sees
                            // it alongside the server data.
                            responseJsonObject.put("suggestedBoardFiles", true)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                        fetchedBoards = BoardsParser.parseSuggestedBoardsData(mContext, responseJsonObject, dbManager)
                        if (fetchedBoards.size==0) {
                            // An empty result resets the last fetch time to 0, the same as a null
                            // response.
                            DbOperationCleaner.setLastSuggestionFetch(mContext,0L)
                        }else{
                            AMPreferences.applyBoolean(mContext,"is_first_time_suggestion_Call",false)
                            // Only a non-empty result records the current time and clears the
                            // first-time flag.
                            DbOperationCleaner.setLastSuggestionFetch(mContext,System.currentTimeMillis())
                        }
                    }
                    else{
                        DbOperationCleaner.setLastSuggestionFetch(mContext,0L) // forcefully set due to null response

                        fetchedBoards=ArrayList()
                    }
                    return fetchedBoards
                }
                // Reached only when the feed's initial sync is not complete. An empty list is
                // returned here, not the stored suggestions.
                suggestedBoards = ArrayList()
            }
        } else {
            suggestedBoards = dbManager.getSuggestedBoardList()
        }

        return suggestedBoards
    }

    /**
     * Add cover pic url to board
     *
     * @param mCache - Instance of default cache manager
     * @param mDbManager - Instance of default database manager
     * @param boardKey - key of board to update cover pic
     * @param uploadUrl - Cover pic url
     * @param e - Object to return observable successful result
     */
    override fun uploadBoardCoverPic(mCache: BoardCache, mDbManager: BoardRepository2, boardKey: String, uploadUrl: String, e: SingleEmitter<Boolean>) {
        val currentBoard:JioBoard? = mCache.getBoard(boardKey)
        var prevUrl: String? = null
        if (currentBoard != null) {
            prevUrl = currentBoard.getCoverPicUrl()
            // The cache is updated with the local upload URL before the upload starts. The old URL
            // is kept so the error listener can restore it.
            currentBoard.setCoverPicUrl(uploadUrl)
            mCache.updateBoard(currentBoard)
        }
        val coverPicUri = Uri.parse(uploadUrl)
        val moduleFactoryProvider = ModuleFactoryProvider()
        val fileUploadHandler = moduleFactoryProvider.createHttpTasks(mContext)
        // With no resolvable file path or no upload handler, no upload is started and the error
        // listener is run instead.
        val coverPicPath = JioUtils.getPath(mContext, coverPicUri)
        if (coverPicPath != null && fileUploadHandler != null) {
            val coverPicFile = File(coverPicPath)
            var error = VolleyError()
            val uploadItem = ISdkEventInterface.UploadItem()
            uploadItem.absolutePath = coverPicFile.absolutePath
            uploadItem.displayPath = coverPicFile.absolutePath
            uploadItem.isBoardFile = true
            fileUploadHandler?.uploadFileSingle(uploadItem, boardKey, getCoverPicResponseListener(mCache, mDbManager, boardKey, e),
                    getCoverPicErrorListener(mCache, boardKey, error, prevUrl, e),
                    null, false, null, true)
        } else {
            getCoverPicErrorListener(mCache, boardKey, VolleyError(), prevUrl, e).onError(null)
        }
    }

    /**
     * response listener for uploading of board cover pic
     * @param mCache - Instance of default cache manager
     * @param mDbManager - Instance of default database manager
     * @param boardKey - key of board to update cover pic
     * @param emitter - Object to return observable successful result
     */
    private fun getCoverPicResponseListener(mCache: BoardCache, mDbManager: BoardRepository2, boardKey: String, emitter: SingleEmitter<Boolean>): Response.Listener<String> {
        return Response.Listener { response ->
            var currentBoard = mCache.getBoard(boardKey)
            var coverPicUrl: String? = null
            try {
                // getString throws if "url" is missing, so coverPicUrl is non-null by the time it
                // is written to the database.
                coverPicUrl = JSONObject(response).getString("url")
                if (currentBoard == null) {
                    // A board missing from the cache is loaded from the database and appended to
                    // the cached list.
                    currentBoard=mDbManager.getBoardByKey(boardKey)
                    if (currentBoard != null)
                        mCache.getBoards()?.add(currentBoard)

                } else {
                    currentBoard?.setCoverPicUrl(coverPicUrl)
                    mCache.updateBoard(currentBoard)
                }
                // Both branches end with the server URL on the board object before it is written
                // to the database.
                currentBoard?.setCoverPicUrl(coverPicUrl)
                currentBoard?.let { addCoverPicToDatabase(it, coverPicUrl!!, mDbManager) }
                emitter.onSuccess(true)
            } catch (e: JSONException) {
                currentBoard?.coverPicObservable?.onError(e)
                CoverPicErrorListener(mCache, boardKey, mDbManager.getBoardByKey(boardKey)?.getCoverPicUrl(), emitter).onError(e)
            }
        }
    }

    /**
     * Error listener for uploading of board cover pic
     * @param mCache - Instance of default cache manager
     * @param boardKey - key of board in which cover pic is uploading
     * @param error - volley error received
     * @param prevUrl - old url of cover pic
     * @param emitter - Object to return observable successful result
     */
    private fun getCoverPicErrorListener(mCache: BoardCache, boardKey: String, error: VolleyError, prevUrl: String?, emitter: SingleEmitter<Boolean>): ErrorCallback {
        return CoverPicErrorListener(mCache, boardKey, prevUrl, emitter)
    }

    /**
     * Restores the previous cover pic of the board and reports the error when the cover pic upload fails
     */
    private class CoverPicErrorListener(private val mCache: BoardCache, private val boardKey: String, private val prevUrl: String?, private val emitter: SingleEmitter<Boolean>): ErrorCallback {
        override fun onError(e: Throwable?) {
            val currentBoard = mCache.getBoard(boardKey)
            if (currentBoard != null) {
                if (prevUrl != null) {
                    // The previous URL is restored only when one existed.
                    currentBoard.setCoverPicUrl(prevUrl)
                }
                mCache.updateBoard(currentBoard)
            }
            if(e is JioTejException){
                emitter.onError(e)
            }else{
                // Non-JioTejException errors are wrapped, so subscribers always receive a
                // JioTejException.
                emitter.onError(JioTejException())

            }
        }

    }

    /**
     * Rename board
     *
     * @param board    board object to be updated in database
     * @param newName  renamed name value of file on particular boardKey
     * @return true on successful update else false
     */
    @Throws(JioTejException::class)
    override fun renameBoards(board: JioBoard?, newName: String?, dbManager: BoardRepository2, httpManager: HttpRequestHandler, cache: BoardCache): Boolean {
        // The local change is written first, so the push that follows can send it. The result
        // reflects only the local write.
        val isUpdated = dbManager.renameBoard(board, newName)

        // A failure here throws after the local rename is already stored.
        pushBatchChangesToServer(cache, dbManager, httpManager)
        return isUpdated
    }

    /**
     * Change board description
     *
     * @param board    board object to be updated in database
     * @param description  new value of description
     * @return true on successful update else false
     */
    @Throws(JioTejException::class)
    override fun updateBoardDescription(board: JioBoard?, description: String?, dbManager: BoardRepository2, httpManager: HttpRequestHandler, cache: BoardCache): Boolean {
        val isUpdated = dbManager.updateBoardDescription(board, description)

        // A failure here throws after the local description is already stored.
        pushBatchChangesToServer(cache, dbManager, httpManager)
        return isUpdated
    }


    /**
     * this will rename a file available in board
     *
     * @param file        file which is being renamed
     * @param newName  renamed name value of file on particular Key
     * @return true on successful update else false
     */
    @Throws(JioTejException::class)
    override fun renameBoardFile(file: JioBoardFile?, newName: String?, dbManager: BoardRepository2, boardKey: String?, httpManager: HttpRequestHandler, cache: BoardCache): Boolean {
        val isUpdated = dbManager.renameBoardFile(file, newName, boardKey)

        // A failure here throws after the local file rename is already stored.
        pushBatchChangesToServer(cache, dbManager, httpManager)
        return isUpdated
    }

    /**
     * this will delete files available in board
     *
     * @param files        files which are being deleted
     * @return count returned by [pushBatchChangesToServer]
     */
    @Throws(JioTejException::class)
    override fun deleteBoardFile(files: ArrayList<JioBoardFile>, dbManager: BoardRepository2, boardKey: String, httpManager: HttpRequestHandler, cache: BoardCache): Int {
        dbManager.deleteBoardFile(files, boardKey)

        // The count returned is from the push, not from the local delete.
        return pushBatchChangesToServer(cache, dbManager, httpManager)
    }

    @Throws(JioTejException::class)
    override fun declineSuggestedBoards(httpManager: HttpRequestHandler, dbManager: BoardRepository2, boardKey: String, cache: BoardCache) : Boolean {
        try {
            val params = HashMap<String, Any>()
            params["boardKey"] = boardKey
            val request = CallRequest("BOARD_MODULE",
                    "decline_suggestion_boards",
                    DataSourceType.NETWORK, params)
            CallRequestHelper.executeForJson(request, "")
            // The local suggestion is deleted only after the decline call returns without
            // throwing.
            dbManager.deleteSuggestedBoard(boardKey)
            cache.clearCachedBoards()
            val boards : ArrayList<JioBoard>? = fetchSuggestedBoards(httpManager, dbManager)
            if (boards != null)
                cache.addCachedBoards(boards)
            return true
        }catch (ex : JioTejException){
            // Unlike the success path, the cache is not cleared before refilling on failure.
            val boards : ArrayList<JioBoard>? = fetchSuggestedBoards(httpManager, dbManager)
            if (boards != null)
                cache.addCachedBoards(boards)
            throw ex
        }
    }
    /**
     * Make HTTP call to generate sharable/public link of file(s).
     *
     * @param boardKey       Board key of file's board being shared
     * @param objectKey      List of object key(s) to be processed.
     */
    override fun generatePublicLink(boardKey: String, objectKey: List<String>, generateLinkObservable: PublishSubject<String>, httpManager: HttpRequestHandler) {
        try {
            val sharePublicLinkOptions = ArrayList<SharePublicLinkOption>()
            for (i in objectKey.indices) {
                sharePublicLinkOptions.add(SharePublicLinkOption(objectKey[i]))
            }
            val sharePublicLinkRequestBody = SharePublicLinkRequestBody("P",
                    boardKey, sharePublicLinkOptions)
            val params = HashMap<String, Any>()
            params["sharePublicLinkRequestBody"] = sharePublicLinkRequestBody
            val request = CallRequest("BOARD_MODULE",
                    "SharePublicLink",
                    DataSourceType.NETWORK, params)
            val responseJsonObject = CallRequestHelper.executeForJson(request, mContext?.getString(R.string.local_error_message).toString())
            val sharableLink = BoardsParser.parseShareLinkResponse(responseJsonObject)
            generateLinkObservable.onNext(sharableLink.toString())
        } catch (e: JioTejException) {
            generateLinkObservable.onError(e)
        }

    }


    companion object {

        /**
         * The loop in pushBatchChangesToServer treats a batch of exactly this size as a sign that
         * more may be waiting.
         */
        private const val OPERATION_BATCH_SIZE = 10
    }

}
