/*
 * Android service that keeps the board list and each board's file list in sync, and tracks uploads
 * that are in progress. A lazily built BoardSyncManager, created only once JioBoardCache has an
 * instance, does the sync and cache work, and most public methods forward to it; read-only board
 * queries go straight to JioBoardCache. Work arrives three ways: bound clients call methods
 * through LocalBinder, start commands and the companion helpers pass Intents to handleIntent, and
 * a local broadcast receiver registered in onCreate handles notification messages. Background sync
 * runs in Singles on the io scheduler, and their results and errors are discarded.
 */
package com.vallelia.jio.jioboardsdk.expose

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Binder
import android.os.IBinder
import com.vallelia.jio.jioboardsdk.boardOperations.BoardSdkEventHelper
import com.vallelia.jio.jioboardsdk.system.JioBoard
import com.vallelia.jio.jioboardsdk.system.JioBoardFile
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.analytics.JioAnalyticsManager
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.rx.ObservableRxList
import com.vallelia.jio.jiosdk.sync.JioFileCache
import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.util.DriveConstants
import com.vallelia.jio.jiosdk.util.JioUtils
import java.io.File
import java.util.ArrayList
import org.json.JSONException
import org.json.JSONObject
import unnamed.BoardSyncManager
import io.reactivex.schedulers.Schedulers
import unnamed.ListUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import unnamed.ConfigInitializer
import io.reactivex.Single
import unnamed.BoardSyncControllers
import unnamed.BoardSyncType

class BoardSyncService : Service() {
    /**
     * Registered in onCreate and unregistered in onDestroy; it stays null until onCreate runs.
     */
    var mNotificationReceiver: BroadcastReceiver? = null

    private var syncController: BoardSyncManager? = null
    private var mBinder: LocalBinder? = null
    private var mSdkEventHelper: BoardSdkEventHelper? = null

    /**
     * Creates the helper on first call only, so repeated resume callbacks reuse one instance.
     */
    private fun getSdkEventHelper() {
        if (mSdkEventHelper == null) {
            mSdkEventHelper = BoardSdkEventHelper()
        }
    }

    /**
     * Synchronized so the background warm-up thread and callers on other threads cannot each build
     * a controller. If JioBoardCache has no instance yet, it returns null and tries again on the
     * next call.
     */
    @Synchronized
    internal fun getSyncController(): BoardSyncManager? {
        return if (syncController != null) {
            syncController
        } else {
            val cache = JioBoardCache.getInstance()
            if (cache != null) {
                syncController = BoardSyncControllers.createController(this, cache, BoardSyncType.TYPE_JAVA)
            }
            syncController
        }
    }

    /**
     * Starts the full initial sync of the board list. Nothing happens while the controller cannot
     * be built.
     */
    private fun refreshBoardListCache() {
        val controller = getSyncController()
        controller?.startBoardsInitialSync()
    }

    /**
     * The binder is created here so onBind has it. ConfigInitializer runs before the controller is
     * loaded.
     */
    public override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        mBinder = LocalBinder(this)
        ConfigInitializer.initialize()
        loadSyncController()
    }

    /**
     * Builds the controller on a separate thread so startup does not block. The synchronized
     * getter makes later callers wait for it or reuse it.
     */
    private fun loadSyncController() {
        Thread(Runnable { getSyncController() }).start()
    }

    override fun onBind(intent: Intent): IBinder? {
        return mBinder
    }

    // Binder handed to clients bound to this service
    inner class LocalBinder(@JvmField val service: BoardSyncService) : Binder() {
        /**
         * Returns the same service that is held in the service field.
         */
        val serviceInstance: BoardSyncService
            get() = service
    }

    /**
     * Errors from unregistering are ignored, so super.onDestroy always runs.
     */
    override fun onDestroy() {
        try {
            mNotificationReceiver?.let { LocalBroadcastManager.getInstance(this).unregisterReceiver(it) }
        } catch (e: Exception) {
        }
        super.onDestroy()
    }

    /**
     * Stores an uploaded file through the controller when the file is present. With fireDelta set,
     * it also starts a board list sync in the background.
     */
    fun insertFilesToDb(jioBoardFile: JioBoardFile?, fireDelta: Boolean) {
        jioBoardFile?.let { getSyncController()?.insertUploadedFileToDb(it) }
        if (fireDelta) startBoardSyncSubscribe()
    }

    /**
     * The detail delta sync runs on each subscription, on whatever scheduler the caller picks.
     */
    fun startBoardDetailSync(boardKey: String): Single<Void> {
        return Single.create {
            getSyncController()?.startBoardDetailsDeltaSync(boardKey)
        }
    }


    /**
     * Passes a copy of uploadingFiles, so later changes to the caller's list do not reach the
     * controller. Null or empty lists and a null board key are ignored.
     */
    fun addUploadingFileToBoard(uploadingFiles: List<String>?, boardKey: String?, uploadedFiles: ArrayList<String>?) {
        if (uploadingFiles != null && uploadingFiles.isNotEmpty() && boardKey != null) {
            getSyncController()?.addUploadFileToBoard(ListUtils.copyOf(uploadingFiles), boardKey, uploadedFiles)
        }
    }

    open fun removeUploadFileFromCache(fileKey: String?, parentKey: String?) {
        if (fileKey != null && parentKey != null) {
            getSyncController()?.removeUploadingFileFromCache(fileKey, parentKey)
        }
    }

    /**
     * The cache key is fileKey followed by parentKey. For example, fileKey "x5" and parentKey "p"
     * give "x5p". A null status skips the update.
     */
    private fun updateUploadFileStatusInCache(fileKey: String, parentKey: String, progress: Int, status: String?) {
        if (status != null)
            getSyncController()?.updateUploadFileStatusInCache("$fileKey$parentKey", parentKey, progress, status)
    }

    /**
     * Clears controller data first and then the cached board list.
     */
    fun clearBoardData() {
        getSyncController()?.clearBoardData()
        JioBoardCache.getInstance()?.clearBoards()
    }

    fun getBoardList(): ObservableRxList<String, JioBoard>? {
        return JioBoardCache.getInstance()?.getBoards()
    }

    open fun getBoardByKey(mBoardKey: String?): JioBoard? {
        var board: JioBoard? = null
        if (mBoardKey != null) {
            board = getSyncController()?.getBoardDetails(mBoardKey)
        }
        return board
    }

    /**
     * Keeps boards whose isPublicBoard is false. For example, three cached boards with one public
     * give a list of two.
     */
    fun getPrivateBoardsList(): List<JioBoard> {
        val list = ArrayList<JioBoard>()
        val boards = JioBoardCache.getInstance()?.getBoards()?.getList() as List<JioBoard>
        if (boards.size > 0) {
            for (jioBoard in boards) {
                if (jioBoard.isPublicBoard() == false) {
                    list.add(jioBoard)
                }
            }
        }
        return list
    }

    /**
     * Counts the same boards that getPrivateBoardsList returns, without building a list.
     */
    fun getPrivateBoardsCount(): Int {
        var count = 0
        val boards = JioBoardCache.getInstance()?.getBoards()?.getList() as List<JioBoard>
        if (boards.size > 0) {
            for (jioBoard in boards) {
                if (!jioBoard.isPublicBoard()) {
                    count = count + 1
                }
            }
        }
        return count
    }


    fun getBoardFilesObservable(boardKey: String): ObservableRxList<String, JioBoardFile>? {
        return getSyncController()?.getBoardDetailsObservable(boardKey)
    }

    /**
     * The MIME type compare ignores case. A null parentKey becomes the string "null" through
     * toString.
     */
    fun getFileListByMimeType(parentKey: String?, mimeType: String?): List<JioBoardFile> {
        val list = JioBoardCache.getInstance()?.getFiles(parentKey.toString())
        val allFiles = list!!.getList()
        val filesByMimeType = ArrayList<JioBoardFile>()
        for (jioFile in allFiles) {
            if (jioFile.mimeType.equals(mimeType,true))
                filesByMimeType.add(jioFile)
        }
        return filesByMimeType
    }



    /**
     * The subscriber fills in the board's details and then always emits true.
     */
    fun populateBoardFiles(boardKey: String, networkConnected: Boolean): Single<Boolean> {
        return Single.create(PopulateBoardSubscriber(boardKey, this, networkConnected))
    }

    /**
     * Starts a board list sync at creation and subscribes to notification broadcasts on the local
     * broadcast manager.
     */
    override fun onCreate() {
        super.onCreate()
        JioAnalyticsManager.getInstance(this.applicationContext)
        startBoardSyncSubscribe()
        registerSdkEventHelper()

        mNotificationReceiver = getMessageBoardcastReceiver()
        mNotificationReceiver?.let {
            LocalBroadcastManager.getInstance(this).registerReceiver(it, IntentFilter("NOTIFICATION_INTENT_ACTION"))
        }
    }

    /**
     * The board list is refreshed only when stored user details exist and have a non-empty title.
     */
    fun startBoardSync(): Single<Void> = Single.create {
        val user = JioUtils.fetchUserDetails(this.applicationContext)
        user?.let {
            if (!user.title.isNullOrEmpty()) {
                refreshBoardListCache()
            }
        }
    }

    /**
     * The SDK event helper is created and attached only when JioDriveAPI calls
     * resumeApplicationInit.
     */
    private fun registerSdkEventHelper() {
        JioDriveAPI.checkForServiceBinding(object : JioDriveAPI.ResumeListener {
            override fun resumeApplicationInit() {
                getSdkEventHelper()
                JioDriveAPI.addSdkEventHelperListener(this@BoardSyncService, mSdkEventHelper)
            }
        })
    }

    private fun startBoardSyncSubscribe() {
        this.startBoardSync().subscribeOn(Schedulers.io()).subscribe({ VoidResultIgnorer(it) }, { ErrorIgnorer(it) })
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        handleIntent(intent)
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Each block below checks the intent on its own, so one intent can trigger several actions in
     * order: upload status, pending-upload sweep, board list sync, detail sync, upload error, then
     * data clear.
     */
    fun handleIntent(intent: Intent?) {
        var parcelableExtra: JioFile?
        var jioBoardFile: JioBoardFile?
        var parentKey: String?
        var boardKey: String?
        var exception: JioTejException?


        if ((intent != null) and (intent?.hasExtra("send_upload_error") == false) == true &&
                intent!!.hasExtra("board_file_object") && intent.hasExtra("board_file_upload_status")) {
            // When an upload starts, its key is filePath followed by fileSize, and the parent key
            // is added to that in updateUploadFileStatusInCache.
            if (intent.getStringExtra("board_file_upload_status").equals("file_upload_started",true)) {
                parcelableExtra = intent.getParcelableExtra("board_file_object")
                val progress = intent.getIntExtra("file_upload_progress", 0)
                updateUploadFileStatusInCache("${parcelableExtra?.filePath}${parcelableExtra?.fileSize}",
                        "${parcelableExtra?.parentKey}", progress, "file_upload_started")
            } else if (intent.getStringExtra("board_file_upload_status").equals("file_upload_complete",true)) {
                // When an upload completes, the local path may be a content Uri. If the raw path
                // does not exist, the path resolved from the Uri is tried instead. The cache key
                // is the file name, then its length, then the board key.
                jioBoardFile = JioBoardFile()
                if (intent.hasExtra("board_file_object")) {
                    jioBoardFile = intent.getParcelableExtra("board_file_object")
                }
                parentKey = intent.getStringExtra("board_local_file")
                var file = File(parentKey)
                val file_uri = Uri.parse(parentKey)
                parentKey = JioUtils.getFilePath(file_uri, applicationContext)
                if (!file.exists() && parentKey != null) {
                    file = File(parentKey)
                }
                if (file.exists()) {
                    val length = file.length()
                    removeUploadFileFromCache("${file.name}$length${jioBoardFile?.boardKey}", jioBoardFile?.boardKey.toString())
                }
                insertFilesToDb(jioBoardFile, false)
            } else if (intent.getStringExtra("board_file_upload_status").equals("file_upload_cancel",true)) {
                // When an upload is cancelled, the key is filePath, then fileSize, then parentKey,
                // the same order used when the upload started.
                parcelableExtra = intent.getParcelableExtra("board_file_object")
                parentKey = parcelableExtra?.filePath
                val fileSize = parcelableExtra?.fileSize
                val parentId = parcelableExtra?.parentKey
                removeUploadFileFromCache("$parentKey$fileSize$parentId", "${parcelableExtra?.parentKey}")
            }
        }
        // This runs for every intent that carries a status, including those handled above. Except
        // for file_upload_clear, that status is written with progress -1 to every entry in the
        // parent key cache, and then the cache is emptied.
        if (intent != null && intent!!.hasExtra("board_file_upload_status")) {
            if (intent.getStringExtra("board_file_upload_status").equals("file_upload_clear",true)) {
                val cache = JioFileCache.getInstance()?.getParentKeyCache()
                cache?.snapshot()?.let {
                    for ((key, value) in it) {
                        removeUploadFileFromCache(key, value)
                    }
                }
                JioFileCache.getInstance()?.clearParentKeyCache()
            } else {
                // Any other status is applied to every pending upload before the cache is cleared
                val cache = JioFileCache.getInstance()?.getParentKeyCache()
                cache?.snapshot()?.let {
                    for ((key, value) in it) {
                        updateUploadFileStatusInCache(key, value, -1, intent.getStringExtra("board_file_upload_status"))
                    }
                }
                JioFileCache.getInstance()?.clearParentKeyCache()
            }
        }

        // A sync starts when startBoardSync is true or trigger_delta_after_upload is present, and
        // trigger_delta_after_upload is not false. For example, startBoardSync=true with no
        // trigger extra starts a sync; a trigger extra set to false blocks it.
        if (intent != null && ((intent.getBooleanExtra("startBoardSync", false) or intent.hasExtra("trigger_delta_after_upload")) && intent.getBooleanExtra("trigger_delta_after_upload", true))) {
            startBoardSyncSubscribe()
        }
        if (intent != null && intent.hasExtra("trigger_delta_for_board_detil")) {
            boardKey = intent.getStringExtra("board_key_passed_intent")
            getSyncController()?.startBoardDetailsDeltaSync(boardKey.toString())
        }
        // Upload errors are passed to the board's file holder before the pending entry is removed.
        if (intent != null && intent!!.hasExtra("send_upload_error")) {
            boardKey = intent.getStringExtra("board_key_passed_intent")
            parcelableExtra = intent.getParcelableExtra("board_file_object")
            exception = intent.getSerializableExtra("send_upload_error") as JioTejException?
            sendUploadErrorToUI(exception, boardKey.toString())
            val fileSize = parcelableExtra?.fileSize
            // Empty files are dropped from the board cache instead of the upload cache
            if ((parcelableExtra != null) && fileSize != null && fileSize.toLong() == 0L) {
                getSyncController()?.removeDeletedFileFromCache(parcelableExtra?.filePath ?: "", boardKey.toString())
            } else {
                // Here the key is filePath, then fileSize, then boardKey. For example, "/a.jpg",
                // 10 and "b1" give "/a.jpg10b1".
                removeUploadFileFromCache("${parcelableExtra?.filePath}${parcelableExtra?.fileSize?:null}$boardKey", boardKey.toString())
            }
        }

        // Board data is cleared only when the extra is present and set to true.
        if (intent != null && intent.hasExtra("clearBoardData")) {
            if (intent.getBooleanExtra("clearBoardData", false)) {
                clearBoardData()
            }
        }
    }

    /**
     * The error reaches observers of that board's file list through throwError. Nothing happens if
     * the board has no cached holder.
     */
    fun sendUploadErrorToUI(e: JioTejException?, boardKey: String) {
        val jioBoardCache = JioBoardCache.getInstance()
        val boardFilesHolder = jioBoardCache?.getFiles(boardKey)
        boardFilesHolder?.throwError(e)
    }

    fun getMessageBoardcastReceiver(): BroadcastReceiver {
        return object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                this@BoardSyncService.handleIntentReceivedFromMessage(intent).subscribeOn(Schedulers.io()).subscribe({ }, { })
            }
        }
    }

    /**
     * Only the ownerRemovedMember notification code, compared without case, triggers a detail sync
     * for the boardKey in the message. JSON that cannot be parsed is logged and skipped.
     */
    private fun handleIntentReceivedFromMessage(intent: Intent): Single<Void> {
        return Single.create {
            val data = intent.getStringExtra("notification_message_data")
            try {
                val jsonObject = JSONObject(data)
                if (jsonObject.optString("notificationCode").equals(DriveConstants.BoardNotificationType.ownerRemovedMember.name, true)) {
                    Companion.triggerBoardDetailSync(jsonObject.optString("boardKey"), this)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    companion object {
        @JvmField
        var boardSyncService: BoardSyncService? = null

        /**
         * Sends the intent straight to handleIntent instead of starting the service. The trigger
         * extra set to true meets the sync condition there, and nothing happens while
         * boardSyncService is null.
         */
        @JvmStatic
        fun fireDelta(context: Context) {
            val intent = Intent(context, BoardSyncService::class.java)
            intent.putExtra("trigger_delta_after_upload", true)
            boardSyncService?.handleIntent(intent)
        }

        /**
         * Also goes through boardSyncService. handleIntent reads the board key from
         * board_key_passed_intent and starts a delta sync for that board.
         */
        fun triggerBoardDetailSync(boardKey: String, context: Context) {
            val intent = Intent(context, BoardSyncService::class.java)
            intent.putExtra("trigger_delta_for_board_detil", true)
            intent.putExtra("board_key_passed_intent", boardKey)
            boardSyncService?.handleIntent(intent)
        }
    }
}
