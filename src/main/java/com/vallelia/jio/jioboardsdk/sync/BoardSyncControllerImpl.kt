/*
 * Keeps a local board store in step with the server by paging through sync feeds, first for the
 * list of boards and then for each board's files and members. Each worker sends a CallRequest with
 * the stored next link, applies the JSON page to the BoardRepository2 and the BoardCache, then
 * stores the new next link and a BoardSyncStatus ordinal in BoardsPrefManager. A worker emits
 * success only when the server returns a further next link; the start methods then subscribe again
 * on the io scheduler, so pages are fetched one after another until a page has no next link. init
 * must run before any other call, since it sets the cache, the repository and mContext that every
 * worker reads. Upload helpers key pending files by file name, length and board key, so later
 * status updates find the same cache entry.
 */
package com.vallelia.jio.jioboardsdk.sync

import com.vallelia.jio.jioboardsdk.utils.BoardConstants
import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import com.vallelia.jio.jioboardsdk.expose.BoardOperationsService
import com.vallelia.jio.jioboardsdk.system.BoardsPrefManager
import com.vallelia.jio.jioboardsdk.system.JioBoard
import com.vallelia.jio.jioboardsdk.system.JioBoardAndFileOwner
import com.vallelia.jio.jioboardsdk.system.JioBoardFile
import com.vallelia.jio.jioboardsdk.system.JioBoardMember
import com.vallelia.jio.jioboardsdk.utils.BoardsParser
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.autobackup.core.Util
import com.vallelia.jio.jiosdk.contact.AppUrls
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.rx.ObservableRxList
import com.vallelia.jio.jiosdk.util.JioUtils
import java.io.File
import jio.cloud.drive.log.JioLog
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import unnamed.AMPreferences
import com.vallelia.jio.jiosdk.http.HttpRequestHandler
import unnamed.BoardCache
import unnamed.BoardRepository2
import unnamed.BoardResponseParser
import unnamed.ApiRouter
import unnamed.BoardDbManagerFactory
import unnamed.BoardSyncType
import unnamed.BoardSyncManager
import unnamed.CallRequest
import unnamed.CallRequestHelper
import unnamed.ConfigInitializer
import unnamed.DataSourceType
import unnamed.BoardSyncStatus
import io.reactivex.SingleEmitter
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single
import jio.cloud.drive.R

/**
 * The constructor passes its arguments straight to init, so the lateinit fields are set before any
 * other member can run.
 */
class BoardSyncControllerImpl(context: Context, jioBoardCacheImpl: BoardCache)
    : BoardSyncManager() {

    /**
     * Created once in init; every DB write in the workers goes through it and is skipped, by a
     * safe call or an early return, while it is null.
     */
    private var mDbManager: BoardRepository2? = null
    /**
     * Built once in init through ApiRouter with the Volley client type.
     */
    private var mHttpManager: HttpRequestHandler? = null
    lateinit var jioBoardCacheImpl: BoardCache
    /**
     * Assigned at the end of init; reading it before init has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mContext: Context

    /**
     * JSON keys read from sync pages: lastSyncDate is stored and later sent as If-Modified-Since,
     * boards holds the board array of a list page, board holds the single board object of a detail
     * page, and files holds that board's file array.
     */
    private val lastSyncDateOptStringKey = "lastSyncDate"
    private val boardsOptStringKey = "boards"
    private val singleBoardOptStringKey = "board"
    private val boardFileskEyOptStringKey = "files"

    /**
     * This block must stay below the mDbManager and mHttpManager initializers; Kotlin runs them in
     * source order, and if it came first the null assignments would overwrite what init created.
     */
    init{
        init(context, jioBoardCacheImpl)
    }

        /**
         * Fetches one page of the board-list delta feed. It applies the page through
         * processBoardsResponse, updates the storage quota when both quota fields are present,
         * then either saves the new next link and emits success so startDeltaSyncTask fetches
         * again, or resets the status, clears the link and sorts the cached boards.
         */
        private fun deltaSyncWorker(emitter: SingleEmitter<Boolean>) {
            Util.logStatsInfo(mContext,"***Trigger** deltaSyncWorker > getOptimumChunkSize ")
            //Fetch next link for doing delta sync
            val nextLinkOpt = BoardsPrefManager.getString(mContext,"com.vallelia.jio.JioBoardSdk.feed_delta_sync_next_link", "")
            // The time written by processBoardsResponse after the previous page; it is sent as
            // text, so 1234 becomes "1234".
            val lastSyncDate = BoardsPrefManager.getLong(mContext,"com.vallelia.jio.JioBoardSdk.feed_sync_last_sync_time")
            try {
                val requestParams = HashMap<String, String?>()
                requestParams["next_link"] = nextLinkOpt
                requestParams["If-Modified-Since"] = lastSyncDate.toString()
                val responsePayload = CallRequest("BOARD_MODULE", "board_delta_sync_service", DataSourceType.NETWORK, requestParams)
                // A null response skips every state change, so nothing is emitted, the loop stops
                // and the stored link stays as it was.
                val response = CallRequestHelper.executeForJson(responsePayload,mContext.getString(R.string.local_error_message))

                if(response != null) {

                    // Runs before the next-link handling; if it throws, the link and status are
                    // not advanced and the same page is requested on the next start.
                    processBoardsResponse(response)

                    // Persist changes back to JB Cache and update shared preferences (next link, delta link, last update date etc)
                    if (response.has("allocatedSpace") && response.has("usedSpace")) {
                        var allocatedSpace: Long = 0
                        var usedSpace: Long = 0
                        if (response.has("allocatedSpace")) {
                            allocatedSpace = response.getLong("allocatedSpace")
                        }
                        if (response.has("usedSpace")) {
                            usedSpace = response.getLong("usedSpace")
                        }
                        // The arguments go in the order used space, then allocated space.
                        JioDriveAPI.updateUserStorageSpace(mContext,usedSpace, allocatedSpace)
                    }

                    // optString returns an empty string when nextLink is absent, so a missing key
                    // takes the else branch just like an empty one.
                    val nextLink: String? = response.optString(nextLinkOptKey)

                    // Update cache when no further data is to be fetched
                    if (null != nextLink &&
                            !nextLink.isNullOrEmpty()) {
                        // Example: a page with nextLink "abc" stores "abc" and IN_PROGRESS;
                        // onSuccess makes startDeltaSyncTask subscribe again, which passes the
                        // IN_PROGRESS-with-link test in nestedWorkerForDelta and sends "abc" next.
                        BoardsPrefManager.putString(mContext,"com.vallelia.jio.JioBoardSdk.feed_delta_sync_next_link", nextLink)
                        BoardsPrefManager.putInt(mContext,"com.vallelia.jio.JioBoardSdk.feed_delta_sync_status",BoardSyncStatus.IN_PROGRESS.ordinal)
                        emitter.onSuccess(true)

                    } else {
                        // On the last page the status goes to NOT_STARTED rather than COMPLETED
                        // and the link is cleared, so the next startBoardsDeltaSync begins a fresh
                        // pass; nothing is emitted, so the loop ends here.
                        BoardsPrefManager.putInt(mContext,"com.vallelia.jio.JioBoardSdk.feed_delta_sync_status",BoardSyncStatus.NOT_STARTED.ordinal)
                        BoardsPrefManager.putString(mContext,"com.vallelia.jio.JioBoardSdk.feed_delta_sync_next_link","")
                        jioBoardCacheImpl.sortBoards()
                    }

                }
            } catch (je: JioTejException) {
                // A request failure is pushed to the board list observers through throwError; the
                // Single gets no result, so the loop ends with the stored state unchanged.
                val liveData = jioBoardCacheImpl.getBoards()
                liveData?.throwError(je)

                je.printStackTrace()
            }
            catch (je: JSONException) {
                // A JSONException, including one rethrown by processBoardsResponse, is printed
                // only; the page is not marked as applied and nothing is emitted.
                je.printStackTrace()
            }

        }

        /**
         * lastSyncDate is written once the page is applied, even when absent. optLong then gives 0,
         * and the next delta request sends If-Modified-Since "0".
         */
        private fun processBoardsResponse(response: JSONObject) {

            val finalResult = response

            val lastSyncDate = finalResult.optLong(lastSyncDateOptStringKey)

            try {

                // An absent boards key leaves an empty array, which skips all DB work but still
                // stores lastSyncDate below.
                var boards = JSONArray()
                if (finalResult.has(boardsOptStringKey)) {
                    boards = finalResult.getJSONArray(boardsOptStringKey)
                }
                if(boards.length() > 0) {

                    // With no DB manager, the page's boards are dropped and the sync time is not
                    // stored.
                    val mDbManager = mDbManager ?: return

                    // Takes the page, the cached board list and the repository, and returns a pair
                    // whose first is a map of board lists keyed boardAddedList and
                    // boardDeletedList and whose second is the members map.
                    val boardsTupleResp = BoardsParser.parseBoardsJson(mContext,boards,
                        jioBoardCacheImpl.getBoards(), mDbManager)

                    //Reset quota exhaust time when boards were deleted
                    val boardDeleteResponseList = boardsTupleResp.first["boardDeletedList"] as ArrayList<JioBoard>?
                    if(boardDeleteResponseList != null) {
                        if (boardDeleteResponseList.isNotEmpty()) {
                            JioUtils.resetQuotaExhaustTime(mContext)
                        }
                    }

                    //Boards added or updated
                    val boardsAddedList = boardsTupleResp.first["boardAddedList"] as ArrayList<JioBoard>?
                    if(boardsAddedList != null) {
                        mDbManager.addBoards(boardsAddedList)
                    }

                    // Read from the same boardDeletedList key as the quota check, so board rows
                    // and their files are removed for the same set of boards.
                    val boardsDeletedList = boardsTupleResp.first["boardDeletedList"] as ArrayList<JioBoard>?
                    if(boardsDeletedList != null) {
                        mDbManager.deleteBoards(boardsDeletedList)
                    }

                    val deleteAllFilesForBoardsList = boardsTupleResp.first["boardDeletedList"] as ArrayList<JioBoard>?
                    if(deleteAllFilesForBoardsList != null) {
                        // Drops every file row of the deleted boards, so no file rows stay behind
                        // for a board whose row was just removed.
                        mDbManager.deleteAllFilesForBoards(deleteAllFilesForBoardsList)
                    }

                    val boardMembersMap = boardsTupleResp.second

                    if(boardMembersMap != null) {
                        // The parsed members map is written as a whole; a null map leaves member
                        // rows as they are.
                        mDbManager.updateMemberList(boardMembersMap)
                    }

                }

                // Stored even for a page with no boards, so an empty delta page still moves the
                // If-Modified-Since value forward.
                BoardsPrefManager.putLong(mContext,"com.vallelia.jio.JioBoardSdk.feed_sync_last_sync_time",lastSyncDate)

            } catch (e: Exception) {
                // Every exception from parsing or the DB is printed and passed on, so the caller
                // does not move on to next-link handling.
                e.printStackTrace()
                throw e
            }
        }

        /**
         * A new Single is built on every read of this property, and its body runs once per
         * subscription on the io thread. When initial sync is already COMPLETED it emits nothing,
         * so the loop in startInitialSyncTask stops.
         */
        val nestedWorker: Single<Boolean>
            get() = Single.create { subjectNestedEmitter ->
                if (BoardsPrefManager.getInt(mContext, "com.vallelia.jio.JioBoardSdk.feed_initial_sync_status", 0) != BoardSyncStatus.COMPLETED.ordinal) {
                    initialSyncWorker(subjectNestedEmitter)
                }
            }

        @SuppressLint("CheckResult")
        private fun startInitialSyncTask() {
            // Each success subscribes again, giving one request per page in sequence; the error
            // handler does nothing, so an error ends the loop. The Disposable is not kept, which
            // is why CheckResult is suppressed, and the loop cannot be cancelled from here.
            nestedWorker.subscribeOn(Schedulers.io())
                    .subscribe(
                            //On Success
                            {
                                //Trigger next call only when current one is completed
                                startInitialSyncTask()
                            },
                            //On Error
                            {
                            }
                    )
        }

        /**
         * Fetches one page of the board-list initial feed with the stored initial next link. For
         * an enterprise user no request is sent and the response stays null, so nothing changes
         * and nothing is emitted. A JSONException from processBoardsResponse is not caught here
         * and reaches the Single's error path, ending the loop.
         */
        private fun initialSyncWorker(emitter: SingleEmitter<Boolean>) {

            val nextLinkOpt = BoardsPrefManager.getString(mContext,"com.vallelia.jio.JioBoardSdk.feed_initial_sync_next_link", "")
            //Boards are not synced for enterprise users
            try {
                var response: JSONObject? = null
                val enterpriseUser = JioUtils.getEnterpriseUser(mContext)
                if (enterpriseUser == null) {
                    val requestParams = HashMap<String, String?>()
                    requestParams["next_link"] = nextLinkOpt
                    val responsePayload = CallRequest("BOARD_MODULE", "board_initial_sync_service", DataSourceType.NETWORK, requestParams)
                    val errorMsg = mContext.getString(R.string.local_error_message)

                    if(errorMsg != null) {
                        response = CallRequestHelper.executeForJson(responsePayload, errorMsg)
                    }
                }

                if (response != null) {
                    processBoardsResponse(response)

                    // Persist changes back to JB Cache and update shared preferences (next link, delta link, last update date etc)
                    val nextLink = response.optString(nextLinkOptKey)
                    // Update cache when no further data is to be fetched
                    if (null != nextLink &&
                            !nextLink.isNullOrEmpty()) {

                        BoardsPrefManager.putString(mContext,"com.vallelia.jio.JioBoardSdk.feed_initial_sync_next_link", nextLink)
                        BoardsPrefManager.putInt(mContext,"com.vallelia.jio.JioBoardSdk.feed_initial_sync_status",BoardSyncStatus.IN_PROGRESS.ordinal)
                        emitter.onSuccess(true)

                    } else {
                        // On the last page COMPLETED makes later startBoardsInitialSync calls go
                        // to delta sync, and nestedWorkerForDelta stops routing to this worker.
                        BoardsPrefManager.putInt(mContext,"com.vallelia.jio.JioBoardSdk.feed_initial_sync_status",BoardSyncStatus.COMPLETED.ordinal)
                        BoardsPrefManager.putString(mContext,"com.vallelia.jio.JioBoardSdk.feed_initial_sync_next_link","")
                        jioBoardCacheImpl.sortBoards()
                    }

                    // Called after every applied page, middle pages included, with true as its
                    // second argument.
                    BoardOperationsService.deleteSuggestedBoardAndFetchData(mContext,true)
                }
            } catch (je: JioTejException) {
                // The error goes to board list observers; the stored link and status stay as they
                // were, so the next start resumes from the same page.
                val liveData = jioBoardCacheImpl.getBoards()
                liveData?.throwError(je)

                je.printStackTrace()

            }

        }

        /**
         * While initial sync is not COMPLETED this routes to initialSyncWorker, so
         * startDeltaSyncTask keeps paging the initial feed first and only then moves on to delta
         * pages.
         */
        val nestedWorkerForDelta: Single<Boolean>

            get() = Single.create { subjectNestedEmitter ->
                val nextLink = BoardsPrefManager.getString(mContext,"com.vallelia.jio.JioBoardSdk.feed_delta_sync_next_link", "")
                //Run initial sync in case board initial sync is still not completed
                if (BoardsPrefManager.getInt(mContext,"com.vallelia.jio.JioBoardSdk.feed_initial_sync_status", 0) != BoardSyncStatus.COMPLETED.ordinal) {
                    initialSyncWorker(subjectNestedEmitter)
                }
                // Initial sync is complete, lets perform delta sync
                else {
                    // Delta runs when its status is NOT_STARTED or COMPLETED, or IN_PROGRESS with
                    // a stored link. Example: IN_PROGRESS with an empty link fails all three
                    // tests, so no request is sent and the loop stops.
                    if (BoardsPrefManager.getInt(mContext,"com.vallelia.jio.JioBoardSdk.feed_delta_sync_status", 0) == BoardSyncStatus.NOT_STARTED.ordinal ||
                        BoardsPrefManager.getInt(mContext,"com.vallelia.jio.JioBoardSdk.feed_delta_sync_status", 0) == BoardSyncStatus.COMPLETED.ordinal ||
                        (BoardsPrefManager.getInt(mContext,"com.vallelia.jio.JioBoardSdk.feed_delta_sync_status", 0) == BoardSyncStatus.IN_PROGRESS.ordinal &&
                            !nextLink.isNullOrEmpty())) {
                        deltaSyncWorker(subjectNestedEmitter)
                    }
                }

            }

        /**
         * Downloads one page of a board's files and members. Next link and status are stored per
         * board key through BoardConstants.SyncKeys.
         */
        private fun boardDetailInitialSyncWorker(emitter: SingleEmitter<Boolean>, boardKey: String) {
            Util.logStatsInfo(mContext, "***Trigger** boardDetailInitialSyncWorker > processBoardDetailsData ")

            var nextLinkOpt: String? = ""
            try {
                // Read with no default; if it throws, the message is logged and the empty string
                // set above is sent instead.
                nextLinkOpt = BoardsPrefManager.getString(mContext, BoardConstants.SyncKeys.initialSyncNextLinkKey(boardKey))
            } catch (ex: Exception) {
                JioLog.d("nextLink", "Exception in fetching next link from shared pref")
            }

            try {
                val requestParams = HashMap<String, String?>()
                // A null stored link is sent as an empty string.
                requestParams.put("next_link", nextLinkOpt ?: "")
                requestParams.put("board_key", boardKey)
                val requestPayload = CallRequest("BOARD_MODULE", "board_detail_initial_sync_service", DataSourceType.NETWORK, requestParams)
                val response = CallRequestHelper.executeForJson(requestPayload, mContext.getString(R.string.local_error_message))
                if (response != null) {

                    // processBoardDetailsData rethrows JSONException, which the catch below does
                    // not take, so the Single's error path ends the loop and the link is not
                    // advanced.
                    processBoardDetailsData(boardKey, response)

                    // Persist changes back to JB Cache and update shared preferences (next link, delta link, last update date etc)
                    val nextLink = response.optString(nextLinkOptKey)
                    // Update cache when no further data is to be fetched
                    if (null != nextLink &&
                            !nextLink.isNullOrEmpty()) {
                        BoardsPrefManager.putString(mContext, BoardConstants.SyncKeys.initialSyncNextLinkKey(boardKey), nextLink)
                        BoardsPrefManager.putInt(mContext, BoardConstants.SyncKeys.initialSyncStatusKey(boardKey), BoardSyncStatus.IN_PROGRESS.ordinal)
                        emitter.onSuccess(true)
                    } else {
                        // On the last page COMPLETED makes populateBoardDetails load this board
                        // from the DB and start detail delta sync on later calls.
                        BoardsPrefManager.putInt(mContext, BoardConstants.SyncKeys.initialSyncStatusKey(boardKey), BoardSyncStatus.COMPLETED.ordinal)
                        BoardsPrefManager.putString(mContext, BoardConstants.SyncKeys.initialSyncNextLinkKey(boardKey), "")
                        jioBoardCacheImpl.sortFiles(boardKey)
                    }
                }
            } catch (je: JioTejException) {
                // A request failure also marks this board's initial detail sync COMPLETED, so the
                // next populateBoardDetails takes the DB and delta path instead of resuming
                // initial paging; the error goes to the board's file list observers.
                BoardsPrefManager.putInt(mContext,BoardConstants.SyncKeys.initialSyncStatusKey(boardKey),BoardSyncStatus.COMPLETED.ordinal)

                val liveData = jioBoardCacheImpl.getFiles(boardKey)
                liveData?.throwError(je)
                je.printStackTrace()

            }

        }

        fun getNestedDetailInitWorker(boardKey: String): Single<Boolean> {
            return Single.create { subjectNestedEmitter ->
                val isCompleted = BoardsPrefManager.getInt(mContext,BoardConstants.SyncKeys.initialSyncStatusKey(boardKey))
                if (isCompleted != BoardSyncStatus.COMPLETED.ordinal) {
                    boardDetailInitialSyncWorker(subjectNestedEmitter, boardKey)
                }
            }
        }

        /**
         * Fetches one page of a board's detail delta feed. If-Modified-Since comes from the detail
         * sync time kept on the cached board object, set in processBoardDetailsData, not from
         * preferences.
         */
        private fun boardDetailDeltaSyncWorker(emitter: SingleEmitter<Boolean>, boardKey: String) {
            // Fetch last updated date for the board details
            val nextLinkOpt = BoardsPrefManager.getString(mContext,BoardConstants.SyncKeys.deltaSyncNextLinkKey(boardKey),"")
            val liveData = this.jioBoardCacheImpl.getBoards()
            val board = liveData?.getItemByKey(boardKey)
            // A board missing from the cache, or a cache with no board list, sends "0".
            val lastUpdatedDate = board?.getBoardDetailLastSyncTime() ?: 0L
            try {
                val requestParams = HashMap<String, String?>()
                requestParams["next_link"] = nextLinkOpt
                requestParams["board_key"] = boardKey
                requestParams["If-Modified-Since"] = lastUpdatedDate.toString()
                val requestPayload1 = CallRequest("BOARD_MODULE", "board_detail_delta_sync_service", DataSourceType.NETWORK, requestParams)
                val response = CallRequestHelper.executeForJson(requestPayload1, mContext.getString(R.string.local_error_message))

                Util.logStatsInfo(mContext, "***Trigger** boardDetailDeltaSyncWorker > processBoardDetailsData ")
                if (null != response) {
                    processBoardDetailsData(boardKey, response)

                    val nextLink = response.optString(nextLinkOptKey)

                    // Update cache when no further data is to be fetched
                    if (null != nextLink &&
                        !nextLink.isNullOrEmpty()) {
                        BoardsPrefManager.putString(mContext,BoardConstants.SyncKeys.deltaSyncNextLinkKey(boardKey), nextLink)
                        BoardsPrefManager.putInt(mContext,BoardConstants.SyncKeys.deltaSyncStatusKey(boardKey),BoardSyncStatus.IN_PROGRESS.ordinal)
                        emitter.onSuccess(true)
                    } else {
                        // On the last page the status goes to NOT_STARTED and the link is cleared,
                        // so the next startBoardDetailsDeltaSync for this board starts a fresh
                        // delta pass.
                        BoardsPrefManager.putInt(mContext,BoardConstants.SyncKeys.deltaSyncStatusKey(boardKey),BoardSyncStatus.NOT_STARTED.ordinal)
                        BoardsPrefManager.putString(mContext,BoardConstants.SyncKeys.deltaSyncNextLinkKey(boardKey),"")
                        jioBoardCacheImpl.sortFiles(boardKey)
                    }
                }
            } catch (je: JioTejException) {
                // Unlike the initial detail worker, the status is left as it was, so a board left
                // IN_PROGRESS with a stored link resumes that page next time.
                val liveData = jioBoardCacheImpl.getFiles(boardKey)
                liveData?.throwError(je)
                je.printStackTrace()

            }
        }

        /**
         * Loads a board's files from the DB into its cached file list at most once per board
         * object: the flag is set before the load, so later calls skip it even when the file list
         * was null at that time. The board is then written back to the cache even when no load
         * happened.
         */
        private fun populateFileDetailsFromDb(boardKey: String) {
            //Populate details in the board obj
            val liveData = jioBoardCacheImpl.getFiles(boardKey)
            val board = jioBoardCacheImpl.getBoard(boardKey)

            if (board != null) {
                if (!board.isCreateCacheCalled) {
                    board.isCreateCacheCalled = true
                    if (liveData != null) {
                        mDbManager?.fillBoardWithFiles(boardKey, liveData)
                    }
                }
            }

            if (board != null) {
                jioBoardCacheImpl.updateBoard(board)
            }
        }

        /**
         * Applies one detail page: the cached board object is updated in place from the board
         * JSON, files are added and deleted in the DB from the parser's result map, members are
         * parsed again with the current user's id, and the board row is saved last with its new
         * detail sync time. A page without a board object, or a key missing from the cache,
         * changes nothing, the sync time included.
         */
        private fun processBoardDetailsData(boardKey: String, jsonResponse: JSONObject) {

            val response = jsonResponse
            val lastSyncDate = response.optLong(lastSyncDateOptStringKey)
            try {
                var boardDetail = JSONObject()
                if (response.has(singleBoardOptStringKey)) {
                    boardDetail = response.getJSONObject(singleBoardOptStringKey)
                }
                // An absent board key leaves an empty object of length 0, which skips the whole
                // update.
                if(boardDetail.length() > 0) {
                    val liveData = jioBoardCacheImpl.getBoards()
                    val board: JioBoard? = liveData?.getItemByKey(boardKey)
                    if (board != null) {

                        // Updates the cached board object in place from boardDetail; the third
                        // argument is null.
                        BoardsParser.parseCreateBoardResponse(boardDetail, board, null)

                        val fileList = response.optJSONArray(boardFileskEyOptStringKey)

                        // Gets the cached file list and returns a pair whose first is a map
                        // holding filesAddedList and filesDeletedList.
                        val boardFilesTuple = BoardsParser.parseBoardFileObject(fileList,mContext,board.getFileList())

                        mDbManager?.addFilesToBoard(boardFilesTuple.first["filesAddedList"] as ArrayList<JioBoardFile>?,boardKey)

                        mDbManager?.deleteBoardFiles(boardFilesTuple.first["filesDeletedList"] as ArrayList<JioBoardFile>?)

                        // From here on, boardKey is the key read from the board object, not the
                        // parameter.
                        val boardKey = board.getBoardKey()
                        val membersArray = boardDetail.optJSONArray("boardMembers")
                        val eMembersList = board.getMemberColl()
                        val userDetails = JioUtils.fetchUserDetails(mContext)
                        // The current user's id comes from the title of the user details, and is
                        // null when no user details are returned.
                        val currUserId = userDetails?.title
                        val boardMembersMap = BoardResponseParser.parseMembers(boardKey, membersArray,
                            eMembersList,currUserId)

                        mDbManager?.updateMemberList(boardMembersMap)

                        //Reset quota exhaust time when files were deleted
                        val fileList1 = boardFilesTuple.first["filesDeletedList"] as ArrayList<*>?
                        if (fileList1 != null && fileList1.isNotEmpty()) {
                            JioUtils.resetQuotaExhaustTime(mContext)
                        }

                        // Set before addBoard below; boardDetailDeltaSyncWorker reads it back from
                        // the cached board as If-Modified-Since.
                        board.setBoardDetailLastSyncTime(lastSyncDate)

                        // Persist changes back to DB and update shared preferences (next link, delta link, last update date etc)
                        if (response.has("allocatedSpace") && response.has("usedSpace")) {
                            var allocatedSpace: Long = 0
                            var usedSpace: Long = 0
                            if (response.has("allocatedSpace")) {
                                allocatedSpace = response.getLong("allocatedSpace")
                            }
                            if (response.has("usedSpace")) {
                                usedSpace = response.getLong("usedSpace")
                            }
                            Util.logStatsInfo(mContext,"***Trigger** processBoardDetailsData > updateUserStorageSpace ")
                            JioDriveAPI.updateUserStorageSpace(mContext,usedSpace, allocatedSpace)
                        }
                        // Reached only when every step above finished without throwing.
                        mDbManager?.addBoard(board)
                    }
                }

            } catch (je: JSONException) {
                // A JSONException is printed and passed on, like any other exception, so the
                // calling worker does not store the next link.
                je.printStackTrace()
                throw je
            }
        }

        /**
         * Applies the same status gate as nestedWorkerForDelta, but per board and without routing
         * to initial sync; populateBoardDetails reaches it only after this board's initial detail
         * sync is COMPLETED. The log line runs when the Single is built, once per page, not when
         * it is subscribed.
         */
        fun getNestedDetailDeltaWorker(boardKey: String): Single<Boolean> {
            Util.logStatsInfo(mContext, "***Trigger** getNestedDetailDeltaWorker > boardDetailDeltaSyncWorker ")
            return Single.create { subjectNestedEmitter ->
                //	Fetch delta sync status for board details
                val nextLink = BoardsPrefManager.getString(mContext,BoardConstants.SyncKeys.deltaSyncNextLinkKey(boardKey))
                if (BoardsPrefManager.getInt(mContext, BoardConstants.SyncKeys.deltaSyncStatusKey(boardKey), 0) == BoardSyncStatus.NOT_STARTED.ordinal ||
                    BoardsPrefManager.getInt(mContext, BoardConstants.SyncKeys.deltaSyncStatusKey(boardKey), 0) == BoardSyncStatus.COMPLETED.ordinal ||
                    (BoardsPrefManager.getInt(mContext, BoardConstants.SyncKeys.deltaSyncStatusKey(boardKey), 0) == BoardSyncStatus.IN_PROGRESS.ordinal &&
                        nextLink != null && !TextUtils.isEmpty(nextLink))) {

                    boardDetailDeltaSyncWorker(subjectNestedEmitter, boardKey)
                }
            }
        }

    /**
     * The Method inits the service
     *
     * @param context The context
     * @param instance The board cache
     */
    override fun init(context: Context, instance: BoardCache) {

        // The cache and context are replaced on every call, but the repository and HTTP client are
        // created only on the first call, so later calls keep the first ones.
        this.jioBoardCacheImpl = instance

        if (mDbManager == null) {
            mDbManager = BoardDbManagerFactory.create(context, BoardSyncType.TYPE_JAVA)
        }

        if (mHttpManager == null) {
            mHttpManager = ApiRouter.getInstance().createHttpClient(context, null, ApiRouter.ApiType.TYPE_VOLLEY)
        }

        // Runs on every init call, not only the first.
        ConfigInitializer.initialize()

        // Fills the shared board list from the DB before any sync page arrives; mContext is
        // assigned only after this line.
        mDbManager?.fillWithBoards(jioBoardCacheImpl.getBoards())
        mContext = context
    }

    /**
     * Returns the cached board read before any loading, so the caller holds the same object that
     * the DB fill and later sync pages update. With COMPLETED initial detail sync, files come from
     * the DB and a connected call starts detail delta sync; otherwise files are loaded from the DB
     * when a link can be read, and a connected call resumes initial detail paging.
     */
    override fun populateBoardDetails(boardKey: String, networkConnect: Boolean):JioBoard? {
        val boardRef = jioBoardCacheImpl.getBoard(boardKey)
        val isDetailDataDownloaded = BoardsPrefManager.getInt(mContext, BoardConstants.SyncKeys.initialSyncStatusKey(boardKey), 0)
        if (isDetailDataDownloaded == BoardSyncStatus.COMPLETED.ordinal) {
            // If detail data sync is complete, populate it from the database
            populateFileDetailsFromDb(boardKey)

            if (networkConnect) {
                //Start board details delta sync task
                startBoardDetailsDeltaSync(boardKey)
            }
        } else {
            var nextLinkOpt: String? = ""
            try {
                nextLinkOpt = BoardsPrefManager.getString(mContext, BoardConstants.SyncKeys.initialSyncNextLinkKey(boardKey))
            } catch (ex: Exception) {
                JioLog.d("nextLink", "Exception in fetching next link from shared pref")
            }

            // If the read threw, nextLinkOpt is still "", which is not null, so the DB load still
            // runs; only a null returned by getString skips it.
            if (nextLinkOpt != null) {
                populateFileDetailsFromDb(boardKey)
            }

            if (networkConnect) {
                startBoardDetailsInitialSync(boardKey)
            }
        }

        return boardRef
    }


    /**
     * The Method starts the boards sync. Method checks for last boards sync pointer with server and fetches
     * for updates related to boards.
     */
    override fun startBoardsDeltaSync() {

        startDeltaSyncTask()

    }

    /**
     * The Method starts the boards initial sync. Method checks for last boards sync pointer with server and fetches
     * for updates related to boards.
     */
    override fun startBoardsInitialSync() {
        // A verified user is skipped until the 2FA flag in AMPreferences is true; a user who is
        // not verified, or no user details at all, goes on to sync.
        val userDetails = JioUtils.fetchUserDetails(mContext)
        //Skip sync until the 2FA validation is done for such users
        if (userDetails != null && userDetails.verified &&
            !AMPreferences.getBooleanOrDefault(mContext, "SHARED_PREFERENCE_2FA_VALIDATION", false)) {
            return
        }
        // Chosen by the stored list status: anything but COMPLETED resumes initial paging from the
        // stored link, COMPLETED goes to delta.
        if (BoardsPrefManager.getInt(mContext,"com.vallelia.jio.JioBoardSdk.feed_initial_sync_status", 0) != BoardSyncStatus.COMPLETED.ordinal) {
            startInitialSyncTask()
        } else {
            startBoardsDeltaSync()
        }
    }

    /**
     * Method starts delta sync of the details of the given board
     * @param boardKey board key
     */
    override fun startBoardDetailsDeltaSync(boardKey: String) {
        // Same subscribe-again loop as startDeltaSyncTask, but per board; loops for several boards
        // can run at once, since each board has its own preference keys.
        Util.logStatsInfo(mContext, "***Trigger** startBoardDetailsDeltaSync>getNestedDetailDeltaWorker ")
        val nestedWorkerForDelta = getNestedDetailDeltaWorker(boardKey)
        nestedWorkerForDelta.subscribeOn(Schedulers.io()).subscribe(
                //On Success
                {
                    //Trigger next call only when current one is completed
                    startBoardDetailsDeltaSync(boardKey)
                },
                //On Error
                {
                })
    }

    /**
     * Starts background task to download all content associated with a board.
     */
    @SuppressLint("CheckResult")
    override fun startBoardDetailsInitialSync(boardKey: String) {
        // Each page's success builds a new worker for the same board; the loop ends when a page
        // has no next link, when the status is COMPLETED, or on an error.
        val nestedDetailInitWorker = getNestedDetailInitWorker(boardKey)
        nestedDetailInitWorker.subscribeOn(Schedulers.io()).subscribe(
                //on Succes
                {
                    //Trigger next call only when current one is completed
                    startBoardDetailsInitialSync(boardKey)
                },
                //onError
                {
                }
        )

    }


    /**
     * Method adds files being uploaded to the board cache
     * @param filePaths       the list of file paths to upload to server
     * @param boardKey      the board key to be associated with the post on server
     * @param fileUploadStatus       the status of list of files
     */
    override fun addUploadFileToBoard(filePaths: MutableList<String>, boardKey: String, fileUploadStatus: ArrayList<String>?) {
        // count walks fileUploadStatus only for paths that pass the null and MIME checks, so
        // statuses pair with accepted files in order, not with positions in filePaths. Example:
        // paths [a.txt, x], where x has no MIME type, and statuses [s0, s1] give a.txt s0, and x
        // takes no status.
        var count = 0
        for (s in filePaths) {
            if (s != null) {
                val file = File(s)
                val fileType = JioUtils.getMimeType(file.absolutePath)
                if (fileType != null) {
                    // Joins name, byte length and board key with no separator;
                    // updateUploadingFileStatus builds the same key, so both must change together.
                    // Example: "a.jpg" of 2048 bytes on board "B1" gives "a.jpg2048B1".
                    val fileKey = file.name + file.length() + boardKey
                    val userDetails = JioUtils.fetchUserDetails(mContext)
                    val board = jioBoardCacheImpl.getFiles(boardKey)
                    var boardFile: JioBoardFile? = board?.getItemByKey(fileKey)
                    // A new entry is made only when the key is not cached and user details exist;
                    // otherwise only the status of the entry with that key is updated, which
                    // covers the case of missing user details too.
                    if (boardFile == null && userDetails != null) {
                        // Splits the MIME type on slashes and drops trailing empty parts;
                        // "image/jpeg" gives type image and subtype jpeg.
                        val fileTypes = fileType.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        boardFile = JioBoardFile()
                        boardFile.fileUrl = file.absolutePath
                        boardFile.setKey(fileKey)
                        boardFile.boardKey = boardKey
                        boardFile.createdDate = System.currentTimeMillis()
                        boardFile.lastModifiedDate = System.currentTimeMillis()
                        val jioBoardAndFileOwner = JioBoardAndFileOwner()
                        jioBoardAndFileOwner.ownerUserId = userDetails.title
                        boardFile.currUserIsOwner = true
                        boardFile.fileOwnerInfo = jioBoardAndFileOwner
                        boardFile.objectName = file.name
                        boardFile.mimeType = fileTypes[0]
                        boardFile.mimeSubType = fileTypes[1]
                        boardFile.sourceFolder = file.parentFile.absolutePath
                        if (fileUploadStatus == null) {
                            boardFile.uploadFileStatus = "file_waiting_to_upload"
                        } else {
                            // When fewer statuses than new files are given, the extra files get no
                            // status set here.
                            if (fileUploadStatus.size > count) {
                                boardFile.uploadFileStatus = fileUploadStatus[count]
                                count++
                            }
                        }
                        jioBoardCacheImpl.addBoardFile(boardFile)
                    } else {

                        if (fileUploadStatus == null) {
                            // -1 is passed as the progress value for a status-only update.
                            updateUploadFileStatusInCache(fileKey, boardKey, -1, "file_waiting_to_upload")
                        } else {
                            if (fileUploadStatus.size > count) {
                                updateUploadFileStatusInCache(fileKey, boardKey, -1, fileUploadStatus[count])
                                count++
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Updates cache (live data) with file upload status
     * @param filekey       key of file
     * @param boardKey      board key
     * @param progressValue status code for progress / status
     * @param fileStatus    status string for file upload process
     */
    override fun updateUploadFileStatusInCache(filekey: String, boardKey: String, progressValue: Int, fileStatus: String) {
        jioBoardCacheImpl.updateUploadProgress(filekey, boardKey, progressValue, fileStatus)
    }

    /**
     * The Method retrieves all boards in the board account associated with this user
     *
     * @return the observable list containing all boards
     */
    override fun getAllBoards(): ObservableRxList<String, JioBoard>? {
        return jioBoardCacheImpl.getBoards()
    }

    /**
     * This method and removeUploadingFileFromCache both call removeUploadingFile on the cache with
     * the same arguments.
     */
    override fun removeDeletedFileFromCache(boardfile: String, boardKey: String) {
        jioBoardCacheImpl.removeUploadingFile(boardfile, boardKey)
    }

    override fun removeUploadingFileFromCache(boardfile: String, boardKey: String) {
        jioBoardCacheImpl.removeUploadingFile(boardfile, boardKey)
    }

    /**
     * The Method clears the stored board data
     */
    override fun clearBoardData() {
        // Clears every BoardsPrefManager entry, which holds the sync links and statuses, along
        // with the DB board data; the in-memory cache is not touched here.
        BoardsPrefManager.clear(mContext)
        mDbManager?.clearBoardData()
    }

    /**
     * The Method fetches details of board - name, description, assets, etc.
     *
     * @param boardKey
     * @return the board from the cache, else from the database
     */
    override fun getBoardDetails(boardKey: String): JioBoard? {
        // Looks in the cache first; a DB hit is put into the cache so later calls find it there,
        // and a key found in neither returns null.
        var jiosBoard = jioBoardCacheImpl.getBoard(boardKey)

        if (jiosBoard == null) {
            jiosBoard = mDbManager?.getBoardByKey(boardKey)
            if (jiosBoard != null) {
                jioBoardCacheImpl.addBoard(jiosBoard)
            }
        }
        return jiosBoard
    }

    /**
     * The Method fetches the files of a board
     *
     * @param boardKey
     * @return the observable list of board files
     */
    override fun getBoardDetailsObservable(boardKey: String): ObservableRxList<String, JioBoardFile>? {
        return jioBoardCacheImpl.getFiles(boardKey)
    }

    private fun startDeltaSyncTask() {
        // A fresh Single from the property getter, so each page reads the stored statuses and link
        // again.
        val nestedWorkerForDelta = nestedWorkerForDelta
        nestedWorkerForDelta.subscribeOn(Schedulers.io()).subscribe(
                //On Success
                {
                    //Trigger next call only when current one is completed
                    startDeltaSyncTask()
                },
                //On Error
                {
                }
        )
    }

    override fun insertUploadedFileToDb(boardFile: JioBoardFile) {
        // Writes the uploaded file to the DB first, then adds it to the cache.
        this.mDbManager?.addFileToBoard(boardFile)
        jioBoardCacheImpl.addBoardFile(boardFile)
    }

    override fun updateUploadingFileStatus(filePaths: MutableList<String>, boardKey: String, status: ArrayList<String>) {
        // Unlike addUploadFileToBoard, the status carries over: once the statuses run out, later
        // files reuse the last one given. Example: three paths and statuses [s0, s1] give s0, s1,
        // s1; an empty list gives file_waiting_to_upload to every file.
        var count = 0
        var fileStatus: String = "file_waiting_to_upload"
        for (file in filePaths) {
            val uploadFile = File(file)

            if (status != null && status.size > count) {
                fileStatus = status.get(count)
                count++
            }
            // Uses the same key scheme as addUploadFileToBoard, so the key only matches while the
            // file's length is the same as when it was added.
            val fileKey = uploadFile.name + uploadFile.length() + boardKey
            jioBoardCacheImpl.updateUploadProgress(fileKey, boardKey, -1, fileStatus)
        }
    }

    companion object {
        /**
         * JSON key of the paging link read by all four sync workers.
         */
        private const val nextLinkOptKey = "nextLink"
    }

}
