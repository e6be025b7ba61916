/*
 * Provides the shared handling for actions on single board files: opening file info, download,
 * open-with or use-as, share link, send, delete, rename, adding to another board and setting the
 * board cover picture. BoardOperationsService is bound in onViewCreated, and calls that need it
 * are skipped until it connects. A clicked file is kept in pendingFile so that, after a storage
 * permission grant or a return from the all-files-access screen, takeActionForClick can replay the
 * same action from its request code. setBoard or setBaseBoard must supply mBoard before option
 * menus or the cover picture action can do anything. A FilesHelper hook is attached on each resume
 * and removed in onDestroy, so download completions reach the open option menu.
 */
package com.meldalia.cloud.tej.board.common

import android.app.Activity
import android.app.AlertDialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.IBinder
import android.os.Parcel
import android.os.ResultReceiver
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.galsavik.coresdk.service.JioAudioPlayerHelper
import com.galsavik.coresdk.service.manager.PermissionManager
import com.galsavik.filesdk.fragments.StorageAlertFragment
import com.galsavik.filesdk.navigation.IStorageResponse
import com.google.android.material.snackbar.Snackbar
import com.vallelia.jio.jioboardsdk.expose.BoardOperationsService
import com.vallelia.jio.jioboardsdk.system.JioBoard
import com.vallelia.jio.jioboardsdk.system.JioBoardFile
import com.vallelia.jio.jiosdk.UploadFile
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.system.IFile
import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.system.JioUser
import com.vallelia.jio.jiosdk.util.JioUtils
import com.meldalia.cloud.tej.board.addboard.AddToBoardActivity
import com.meldalia.cloud.tej.board.detail.BoardDetailActivity
import com.meldalia.cloud.tej.board.ui.BoardFileOptionMenu
import com.meldalia.cloud.tej.client.ui.snackbar.CustomSnackBar
import com.meldalia.cloud.tej.common.FileUtil
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.meldalia.cloud.tej.sdk.helper.FilesHelper

import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject
import unnamed.StringResourceIds2
import unnamed.IntentExtras
import unnamed.BaseServiceFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import unnamed.LayoutIds3
import unnamed.ResourceIds

open class BoardFileFagment : BaseServiceFragment(),
    BoardFileOptionMenu.BoardItemActionListener {
    /**
     * Filled in onViewCreated; its title is compared with owner ids when deciding who may delete a
     * file.
     */
    private var jioUser: JioUser? = null
    /**
     * A new hook is created and registered with the shared FilesHelper on every onResume;
     * onDestroy removes it and clears the field.
     */
    open var mFileHelperHook: FilesHelper.FileListHookBase? = null
    /**
     * Set to the host activity in onViewCreated, so the connectivity snackbar, permission status
     * and rationale dialogs that read it see null before then.
     */
    @JvmField
    var mContext: Activity? = null
    /**
     * Menu last built by onExpandActionClicked or onMultiSelect; download completions are reported
     * to it and a rename error dismisses it.
     */
    private var boardFileOptionMenu: BoardFileOptionMenu? = null
    /**
     * Board the listed files belong to; while it is null no option menu is built and setting a
     * cover picture does nothing.
     */
    private var mBoard: JioBoard? = null
    /**
     * File of the latest action click, kept so a permission-gated action can run on it later;
     * removeSelection clears it.
     */
    protected var pendingFile: JioBoardFile? = null
    /**
     * Callback from the latest expand click; it is told about selection changes and receives
     * forwarded multi-select deletes.
     */
    open var optionMenuListener: BoardFileOptionMenu.MultiSelectCallback? = null
    /**
     * Null until the service connection delivers it, and every call through it uses a safe call,
     * so actions that need it do nothing before then.
     */
    @JvmField
    protected var mBoardOperationService: BoardOperationsService? = null
    /**
     * Handed to takeActionForShare together with each public link; within this class it is only
     * read.
     */
    var selectedIdsHashMap: HashMap<String, String> = HashMap()
    /**
     * Unregisters the hook from the process-wide FilesHelper so download events stop reaching this
     * fragment once it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        val sdkWrapper = SdkWrapper.getInstance()

        sdkWrapper?.fileHelper?.removeHook(mFileHelperHook)
        mFileHelperHook = null
    }

    /**
     * Binding with BIND_AUTO_CREATE creates the service if needed; the service reference arrives
     * later through mOperationServiceConn, not here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        jioUser = JioUtils.fetchUserDetails(activity)
        val service = Intent(activity, BoardOperationsService::class.java)
        requireActivity().bindService(
            service, mOperationServiceConn, Context.BIND_AUTO_CREATE
        )
        mContext = activity
    }

    /**
     * Receives the bound service and passes the connection to the base fragment through
     * registerServiceConnection.
     */
    private val mOperationServiceConn: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            registerServiceConnection(this)
            // A binder of any other type leaves the field null.
            mBoardOperationService =
                (if (service is BoardOperationsService.ServiceBinder) service else null)?.getService()
        }

        // Nothing is cleared on disconnect, so the last service reference stays in the field.
        override fun onServiceDisconnected(className: ComponentName) {}
    }

    override fun setToolbarTitle() {}
    /**
     * Maps a failure to a message: a JioTejException whose code has a board error text gets the
     * not-member dialog, otherwise its displayError as a short snackbar, otherwise the generic
     * text; any other throwable gets the generic text. A new Consumer is built on each read.
     */
    private val onError: Consumer<Throwable>
        get() = object : Consumer<Throwable> {
            override fun accept(throwable: Throwable) {
                if (throwable is JioTejException) {
                    val ex = throwable
                    val errorMessage = com.meldalia.cloud.tej.board.util.Util.getErrorMessage(
                        ex.code.toString(),
                        activity, view
                    )
                    if (!errorMessage.isNullOrEmpty()) {
                        com.meldalia.cloud.tej.board.util.Util.showNotMemberDialog(
                            activity, errorMessage,
                            false
                        )
                    } else if (!ex.displayError.isNullOrEmpty()) {
                        Util.showCustomSnackBar(
                            activity,
                            ex.displayError,
                            Snackbar.LENGTH_SHORT
                        )
                    } else {
                        Util.showCustomSnackBar(
                            activity,
                            getString(StringResourceIds2.something_went_wrong),
                            Snackbar.LENGTH_SHORT
                        )
                    }
                } else {
                    Util.showCustomSnackBar(
                        activity,
                        getString(StringResourceIds2.something_went_wrong),
                        Snackbar.LENGTH_SHORT
                    )
                }
            }
        }

    /**
     * Creates a subject for a service call such as deleteBoardFile: Int results go to
     * UploadResultConsumer with requestId on the main thread, and the subscription is registered
     * with the base fragment. Errors only show the not-member dialog when their code maps to a
     * board error text.
     */
    private fun registerGenericObservable(requestId: Int): PublishSubject<Int> {
        val observable: PublishSubject<Int> = PublishSubject.create()
        registerDisposable(
            observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(UploadResultConsumer(requestId, this@BoardFileFagment),
                    object : Consumer<Throwable> {
                        override fun accept(throwable: Throwable) {
                            // Other throwables give a null ex, so the code string looked up is
                            // "null".
                            val ex =
                                if (throwable is JioTejException) throwable as JioTejException? else null
                            val errorMessage = com.meldalia.cloud.tej.board.util.Util.getErrorMessage(
                                ex?.code.toString(),
                                activity, view
                            )
                            if (!errorMessage.isNullOrEmpty()) {
                                com.meldalia.cloud.tej.board.util.Util.showNotMemberDialog(
                                    activity, errorMessage,
                                    false
                                )
                            }
                        }
                    })
        )
        return observable
    }

    /**
     * Three branches: the add-to-board result, the board-info result which is ignored, and any
     * other code, which on Android 11 or later replays the action for that code when all-files
     * access is granted or shows the permission snackbar if not; on older versions that branch
     * does nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_ADD_TO_BOARD) {
            if (resultCode == Activity.RESULT_OK) {
                // AddToBoardActivity reports a status text; when it is missing or empty nothing is
                // shown.
                val status = data?.getStringExtra("add_repo_to_board")
                val view = requireActivity().window.decorView.findViewById<View>(android.R.id.content)
                if (!status.isNullOrEmpty()) {
                    // The source-board error is recognised by comparing texts, ignoring case, and
                    // shown as a dialog instead of a snackbar.
                    if (status.equals(getString(R.string.source_board_error), ignoreCase = true)) {
                        com.meldalia.cloud.tej.board.util.Util.showNotMemberDialog(
                            activity,
                            getString(R.string.source_board_error),
                            true
                        )
                    } else {
                        val snackBar = CustomSnackBar.make(
                            view, status,
                            CustomSnackBar.LENGTH_VERY_LONG
                        )
                        // Only the success text (compared ignoring case) or the formatted failure
                        // text (compared exactly) adds a View action that opens
                        // BoardDetailActivity with the board key sent back in the result.
                        if (status.equals(getString(R.string.upload_to_board_successful), ignoreCase = true) || status == getString(
                                R.string.upload_to_board_failed_formatted
                            )
                        ) {
                            snackBar
                                .setActionPrimary(
                                    Util.createSnackBarOption(activity,
                                        getString(StringResourceIds2.view)
                                    )
                                ) {
                                    val intent = Intent(
                                        activity,
                                        BoardDetailActivity::class.java
                                    )
                                    intent.putExtra(
                                        IntentExtras.BOARD_KEY,
                                        data?.getStringExtra(IntentExtras.BOARD_KEY)
                                    )
                                    startActivity(intent)
                                }
                        }
                        snackBar.show()
                    }
                }
            }
        } else if (requestCode == REQUEST_CODE_OPEN_BOARD_INFO) {
            //do nothing
        } else {
            val mContext = activity
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                //Manage External Storage Permissions Granted
                if (Environment.isExternalStorageManager()) {
                    takeActionForClick(requestCode)
                } else if (!Environment.isExternalStorageManager()) {
                    Util.showPermissionSnackbar(mContext, requestCode)
                }
            }
        }
    }

    override fun onItemClick(boardId: Int, view: View?, file: JioBoardFile?) {}
    /**
     * The file is stored as pending before dispatching on the clicked view id, so a permission
     * request started here can later run the action on the same file. Actions guarded by
     * isConnected show the no-connectivity snackbar and stop when offline.
     */
    override fun onBoardItemActionClicked(view: View?, file: JioBoardFile?) {
        pendingFile = file
        when (view?.id) {
            ResourceIds.action_file_info -> if (file != null) {
                actionFileInfo(file)
            }
            ResourceIds.action_download -> {
                if (isConnected(mContext)) {
                    // Only status 0 lets the download run now; any other status goes through
                    // initiatePermissionCheck with 2015, which takeActionForClick maps back to the
                    // download.
                    if (PermissionManager.getPermissionStatus(mContext, PermissionManager.PermissionCategory.STORAGE) == 0) {
                        val sdkWrapper = SdkWrapper.getInstance()
                        sdkWrapper?.fileHelper?.takeActionForDownloadFile(Util.convertBoardFileToIFile(file))
                        removeSelection()
                    } else {
                        initiatePermissionCheck(2015)
                    }
                }
            }
            ResourceIds.action_open_with, ResourceIds.action_use_as -> {
                if (isConnected(mContext)) {
                    if (PermissionManager.getPermissionStatus(mContext,PermissionManager.PermissionCategory.STORAGE) == 0) {
                        if (file != null) {
                            actionOpenWith(file, view!!.id)
                        }
                    } else if (view?.id == ResourceIds.action_open_with) {
                        initiatePermissionCheck(2025)
                    } else if (file != null && file.mimeType?.equals(
                            "image", ignoreCase = true) == true
                    ) {
                        //open_with_img
                        initiatePermissionCheck(2026)
                    } else {
                        //open_with
                        initiatePermissionCheck(2027)
                    }
                }
            }
            ResourceIds.action_share -> if (file != null) {
                actionShareFile(file)
            }
            ResourceIds.action_send_file, ResourceIds.btn_share -> {
                if (isConnected(mContext)) {
                    if (PermissionManager.getPermissionStatus(mContext,PermissionManager.PermissionCategory.STORAGE) == 0) {
                        if (file != null) {
                            actionSendFile(file)
                        }
                    } else {
                        // Code 6 is the one that takeActionForClick and showRationale map to
                        // sending a file.
                        initiatePermissionCheck(6)
                    }
                }
            }
            // Delete needs a connection and a file, but no storage permission.
            ResourceIds.btn_delete, ResourceIds.action_delete -> if (isConnected(mContext)
                && file != null
            ) {
                actionDeleteFile(file)
            }
            // The analytics event is logged before the file check, so it is sent even for a null
            // file.
            ResourceIds.action_add_to_board -> {
                mContext?.applicationContext?.let {
                    JioAnalyticUtil.logAddToAnotherBoardEvent(it)
                }
                if (file != null) {
                    actionAddToOtherBoard(file)
                }
            }
            ResourceIds.action_set_as_cover_pic -> {
                mContext?.let {
                    JioAnalyticUtil.postSetCoverPhoto(it)
                }
                if (file != null) {
                    actionSetAsCoverPic(file)
                }
            }
        }
    }

    /**
     * Sets the board name as the file's parent before the helper shows file info, then clears the
     * selection.
     */
    private fun actionFileInfo(file: JioBoardFile) {
        val iFile = Util.convertBoardFileToIFile(file)
        iFile?.parentObjectType = mBoard?.getBoardName()
        SdkWrapper.getInstance()?.fileHelper
            ?.takeActionForFileInfo(activity, iFile)
        removeSelection()
    }

    /**
     * Opens AddToBoardActivity for one file when online; a null objectKey results in an empty key
     * list.
     */
    private fun actionAddToOtherBoard(file: JioBoardFile) {
        if (isConnected(activity)) {
            val intent = Intent(
                activity, AddToBoardActivity::class.java
            )
            // The file's key and its board's key are passed. The result returns through
            // onActivityResult with REQUEST_ADD_TO_BOARD.
            intent.putStringArrayListExtra(IntentExtras.Keys.filesToAddKey, ArrayList(listOfNotNull(file.objectKey)))
            intent.putExtra(IntentExtras.SOURCE_BOARD_KEY, file.boardKey)
            startActivityForResult(intent, REQUEST_ADD_TO_BOARD)
        }
    }

    /**
     * The passed context is used for the check, but the no-connectivity snackbar is shown through
     * mContext; callers stop when this returns false.
     */
    private fun isConnected(context: Context?): Boolean {
        val isConnected = Util.isConnected(context)
        if (!isConnected) {
            val mContext = this.mContext
            Util.showCustomSnackBar(
                mContext,
                mContext?.resources?.getString(StringResourceIds2.no_connectivity),
                Snackbar.LENGTH_LONG
            )
        }
        return isConnected
    }

    /**
     * Only the board owner or the file owner gets the confirmation flow; anyone else gets the
     * can't-delete message. The ResultReceiver posts to a Handler on the calling thread's looper,
     * and on RESULT_OK it clears the selection, updates the audio player, then deletes through the
     * service.
     */
    private fun actionDeleteFile(file: JioBoardFile) {
        val handler = Handler()
        val resultReceiver: ResultReceiver =
            object : ResultReceiver(handler) {
                override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                    super.onReceiveResult(resultCode, resultData)
                    if (resultCode == Activity.RESULT_OK) {
                        removeSelection()
                        val audioHelper = JioAudioPlayerHelper
                        // When audio is playing from this file's board, the player is told about
                        // the deleted key.
                        if (audioHelper.isPlayerActive()) {
                            val audioItem = audioHelper.activeMedia
                            if (audioItem != null && audioItem.getIsBoard()
                                && audioItem.parentKey == file.boardKey
                            ) {
                                val objectId = file.getKey()
                                if (objectId != null) {
                                    audioHelper.onFileDeleted(objectId)
                                }
                            }
                        }

                        val set: HashSet<JioBoardFile> = HashSet()
                        set.add(file)

                        // The file goes in as a one-element set with its board key as a string;
                        // errors on the returned observable are dropped by NoOpErrorHandler, while
                        // errors on the subject from registerGenericObservable(6003) are handled
                        // by that subject's subscriber.
                        mBoardOperationService?.deleteBoardFile(
                            set,
                            java.lang.String.valueOf(file.boardKey),
                            registerGenericObservable(6003)
                        )?.subscribeOn(
                            Schedulers.io()
                        )
                            ?.subscribe({ integer -> onFilesDeleted(integer) }, NoOpErrorHandler())
                    }
                }


                fun onFilesDeleted(integer: Int?) {

                }
            }
        if (isBoardOrFileOwner(file)) {
            val activity = requireActivity()
            Util.deleteJioBoardFile(activity, file, resultReceiver)
        } else {
            Util.showMsgCantDelete(requireActivity())
        }
    }

    /**
     * Owner ids are compared with the user's title: the board owner may delete any file in the
     * board, otherwise the file's owner id must be non-null and equal to it.
     */
    private fun isBoardOrFileOwner(file: JioBoardFile): Boolean {
        if (this.mBoard != null && (this.mBoard!!.getBoardOwnerInfo()?.ownerUserId
                    == jioUser?.title)
        ) {
            return true
        }
        return file.fileOwnerInfo?.ownerUserId != null && file.fileOwnerInfo?.ownerUserId == jioUser?.title
    }

    /**
     * The view id tells the helper whether to open with or use as; the selection is cleared even
     * when the fragment has no activity.
     */
    private fun actionOpenWith(file: JioBoardFile, id: Int) {
        val mvbFile = Util.convertBoardFileToIFile(file)
        val activity = activity
        if (activity != null) {
            SdkWrapper.getInstance()?.fileHelper
                ?.takeActionForOpenWith(activity, mvbFile, id)
        }
        removeSelection()
    }

    /**
     * Needs a connection and mBoard. The service result is observed on the main thread, where
     * success shows a snackbar and a JioTejException goes to showCoverPicErrorMessage; the
     * selection is cleared as soon as the request is subscribed, not when it ends.
     */
    private fun actionSetAsCoverPic(file: JioBoardFile) {
        if (isConnected(activity)) {
            val bridge = mBoard
            if (bridge != null) {
                registerDisposable(
                    mBoardOperationService?.updateBoardCoverPic(
                        file.objectKey.toString(),
                        bridge
                    )?.subscribeOn(
                        Schedulers.io()
                    )?.observeOn(
                        AndroidSchedulers.mainThread()
                    )?.subscribe(
                        { result: Boolean? ->
                            Util.showCustomSnackBar(
                                activity,
                                resources.getString(StringResourceIds2.cover_pic_upload_successful),
                                Snackbar.LENGTH_SHORT
                            )
                            val board = bridge
                            board.setCoverPicUrl(board.getCoverPicUrl().toString())
                        },
                        { error: Throwable? ->
                            if (error is JioTejException) {
                                showCoverPicErrorMessage(error)
                            } else {
                                Util.showCustomSnackBar(
                                    activity,
                                    resources.getString(StringResourceIds2.cover_pic_upload_failed),
                                    Snackbar.LENGTH_LONG, null
                                )
                            }
                        }
                    )
                )
                removeSelection()
            }
        }
    }

    /**
     * A board error text for the code is shown as the not-member dialog; otherwise the
     * cover-failure snackbar is shown. Nothing is shown once the fragment has no activity.
     */
    private fun showCoverPicErrorMessage(error: JioTejException) {
        if (activity != null) {
            val errorMessage =
                com.meldalia.cloud.tej.board.util.Util.getErrorMessage(error.code.toString(), activity, view)
            if (!errorMessage.isNullOrEmpty()) {
                com.meldalia.cloud.tej.board.util.Util.showNotMemberDialog(activity, errorMessage, false)
            } else {
                Util.showCustomSnackBar(
                    activity,
                    resources.getString(StringResourceIds2.cover_pic_upload_failed),
                    Snackbar.LENGTH_LONG,
                    null
                )
            }
        }
    }

    /**
     * Builds a one-entry map from object key to board key, both as strings, plus a one-file list,
     * for the helper's send action.
     */
    private fun actionSendFile(file: JioBoardFile) {
        val selecteIdsHashmap =
            HashMap<String, String>()
        selecteIdsHashmap[java.lang.String.valueOf(file.objectKey)] =
            java.lang.String.valueOf(file.boardKey)
        val filesList = ArrayList<IFile>()
        filesList.add(Util.convertBoardFileToIFile(file))
        SdkWrapper.getInstance()?.fileHelper?.takeActionForSendBoardFile(
            activity, selecteIdsHashmap, filesList
        )
        removeSelection()
    }

    /**
     * Requests a public link for this single file; the link comes back through the subject from
     * registerPublicLinkObservable, which passes it to the share helper. The share is logged with
     * a count of 1 under "Boards".
     */
    private fun actionShareFile(file: JioBoardFile) {
        if (isConnected(activity)) {
            val myList = ArrayList<String>()
            myList.add(file.objectKey.toString())
            mBoardOperationService?.generateFilePublicShareLink(
                file.boardKey.toString(), myList,
                registerPublicLinkObservable()
            )?.subscribeOn(Schedulers.io())?.subscribe()
            mContext?.applicationContext?.let {
                JioAnalyticUtil.logShareLinkEvent(
                    true, null, file.mimeType, file.boardKey,
                    myList.size, null, "Boards", it
                )
            }
            removeSelection()
        }
    }

    /**
     * Ends the current single-file action by forgetting the pending file and letting the
     * multi-select callback refresh its selection.
     */
    private fun removeSelection() {
        pendingFile = null
        if (optionMenuListener != null) {
            optionMenuListener?.onSelectionChanged()
        }
    }

    /**
     * Works like registerGenericObservable but for link strings: each link is handed to
     * takeActionForShare with selectedIdsHashMap on the main thread, and a mapped error shows the
     * not-member dialog with its flag set to true.
     */
    private fun registerPublicLinkObservable(): PublishSubject<String> {
        val observable: PublishSubject<String> = PublishSubject.create()
        registerDisposable(observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer { publicLink ->
                    SdkWrapper.getInstance()?.fileHelper?.takeActionForShare(activity,
                        selectedIdsHashMap, null,publicLink)
                },
                Consumer { error ->
                    val ex: JioTejException? =
                        if (error is JioTejException) error as JioTejException? else null
                    val errorMessage =
                        com.meldalia.cloud.tej.board.util.Util.getErrorMessage(
                            ex?.code.toString(), activity,
                            view
                        )
                    if (!errorMessage.isNullOrEmpty()) {
                        com.meldalia.cloud.tej.board.util.Util.showNotMemberDialog(activity, errorMessage, true)
                    }
                })
        )
        return observable
    }

    /**
     * Shows the option menu for one item. With no activity or no mBoard the field becomes null, so
     * nothing is shown.
     */
    open fun onExpandActionClicked(
        view: View?, item: JioBoardFile?,
        callback: BoardFileOptionMenu.MultiSelectCallback?
    ) {
        optionMenuListener = callback
        val clickedItemList: MutableList<JioBoardFile> = ArrayList()
        if (item != null) {
            clickedItemList.add(item)
        }
        boardFileOptionMenu =
            activity?.let {
                mBoard?.let { it1 ->
                    BoardFileOptionMenu.getInstance(
                        it,
                        item, it1, this, clickedItemList, null
                    )
                }
            }
        boardFileOptionMenu?.show()
    }

    /**
     * Unlike onExpandActionClicked, the field is only replaced when both the activity and mBoard
     * exist, so otherwise the previous menu, if any, is shown again; null entries in files are
     * dropped.
     */
    open fun onMultiSelect(
        files: List<JioBoardFile?>?,
        listener: BoardFileOptionMenu.MultiSelectClickListener?
    ) {
        activity?.let {
            mBoard?.let { it1 ->
                boardFileOptionMenu =
                    BoardFileOptionMenu.getInstance(
                        it,
                        null, it1, this, files?.filterNotNull(), listener
                    )
            }
        }
        boardFileOptionMenu?.show()
    }

    /**
     * The new name is newFileName followed by extension, so "report" and ".pdf" give "report.pdf",
     * and a null part appears as "null". Success clears the selection and an error dismisses the
     * menu. The returned flag is read right away, before the rename finishes.
     */
    override fun onRenameFileActionClicked(
        file: JioBoardFile?, newFileName: String?,
        extension: String?
    ): Boolean {
        val success = booleanArrayOf(false)
        try {
            registerDisposable(
                mBoardOperationService?.renameBoardFile(
                    file?.objectKey.toString(),
                    file?.boardKey.toString(), newFileName + extension
                )?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribe(
                        { success1: Boolean? ->
                            removeSelection()
                        }
                    ) {
                        dismissBoardFileOptionMenu()
                    }
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return success[0]
    }

    /**
     * Delegates a multi-select delete to the callback set in onExpandActionClicked; with no
     * callback nothing happens.
     */
    override fun deleteFromMultiSelect() {
        if (optionMenuListener != null) {
            optionMenuListener?.deleteFromMultiSelect()
        }
    }
    private fun dismissBoardFileOptionMenu() {
        if (boardFileOptionMenu == null) return
        boardFileOptionMenu?.dismiss()

    }



    /**
     * Marking offline only clears the selection here.
     */
    override fun markOffline() {
        removeSelection()
    }

    /**
     * REQUEST_ADD_TO_BOARD pairs startActivityForResult with onActivityResult;
     * REQUEST_CODE_OPEN_BOARD_INFO is ignored when its result returns.
     */
    companion object {
        @JvmStatic
        val REQUEST_CODE_FILES_FAB = 2001
        val REQUEST_ADD_TO_BOARD = 2564
        @JvmField
        val REQUEST_CODE_OPEN_BOARD_INFO = 2563
    }

    /**
     * These listener callbacks are empty here; as overrides in an open class they can be
     * overridden again.
     */
    override fun onInfoClick(position: Int, view: JioBoardFile?) {
    }

    override fun onItemLongClick(position: Int, view: JioBoardFile?) {

    }

    override fun cancelSingleUpload(view: JioBoardFile?) {
    }

    /**
     * PermissionManager reports the outcome: a non-empty granted list replays the action for its
     * request code, an empty list shows the permission snackbar, and a null list does nothing.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>,
                                            grantResults: IntArray) {
        val mContext = activity
        PermissionManager.onRequestPermissionsResult(activity, requestCode, permissions, grantResults, object : PermissionManager.PermissionResultListener {
            override fun onPermissionResult(
                granted: ArrayList<PermissionManager.PermissionCategory?>?,
                denied: ArrayList<PermissionManager.PermissionCategory?>?,
                deniedAndNeverShowAgain: ArrayList<PermissionManager.PermissionCategory?>?,
                requestCode: Int
            ) {
                if (granted != null) {
                    if (granted.size > 0) {
                        takeActionForClick(requestCode)
                    } else {
                        Util.showPermissionSnackbar(mContext, requestCode)
                    }
                }
            }
        })
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Registers a fresh download hook every time the fragment resumes.
     */
    override fun onResume() {
        super.onResume()
        attachHookToHelper()
    }

    /**
     * setBoard and setBaseBoard have the same effect: both replace mBoard.
     */
    fun setBoard(bridge: JioBoard?) {
        mBoard = bridge
    }

    fun setBaseBoard(bridge: JioBoard?) {
        mBoard = bridge
    }

    /**
     * Upload queue updates are ignored. On each download completion the file is converted to a
     * board file and the open option menu is told its offline status; a null file is passed on as
     * null.
     */
    private fun attachHookToHelper() {
        mFileHelperHook =
            object : FilesHelper.FileListHookBase() {

                override fun onFetchUploadQueue(
                    list: List<UploadFile>?,
                    online: Boolean
                )  {
                }

                override fun onDownloadComplete(jioFile: JioFile?, fileURLResponse: Int) {
                    super.onDownloadComplete(jioFile, fileURLResponse)
                    var jioBoardFile: JioBoardFile? = null
                    if (jioFile != null) {
                        jioBoardFile = Util.convertFileToBoardJioFile(
                            jioFile,
                            activity
                        )
                    }
                    com.meldalia.cloud.tej.board.util.Util.notifyItemDownloaded(
                        boardFileOptionMenu,
                        jioBoardFile,
                        FileUtil.getFileOfflineStatus(
                            activity,
                            Util.convertBoardFileToIFile(
                                jioBoardFile
                            )
                        )
                    )
                }
            }
        val sdkWrapper = SdkWrapper.getInstance()
        sdkWrapper?.fileHelper?.setHook(mFileHelperHook)
    }

    /**
     * Chooses the message for the request code (6 send, 2015 download, 2020 offline, 2025
     * open-with, any other code the default) and shows it as HTML in a dialog that does not close
     * on outside touch. OK asks for storage again with the same code; Cancel shows the permission
     * snackbar for it.
     */
    private fun showRationale(clickCase: Int) {
        val mContext = this.mContext
        val resources = mContext?.resources
        var rationaleMessage: String? = null
        when (clickCase) {
            6 -> {
                rationaleMessage = resources?.getString(StringResourceIds2.rationale_message_send_file)
            }
            2015 -> {
                rationaleMessage = mContext?.getString(StringResourceIds2.rationale_message_download_file)
            }
            2020 -> {
                rationaleMessage = mContext?.resources?.getString(StringResourceIds2.get_permission_offline)
            }
            2025 -> {
                rationaleMessage = resources?.getString(StringResourceIds2.rationale_message_open_with)
            }
            else -> {
                rationaleMessage = mContext?.resources?.getString(StringResourceIds2.default_rationale)
            }
        }
        val dialogLayout = LayoutInflater.from(mContext).inflate(LayoutIds3.dialog_fragment, null)
        val dialogBox = AlertDialog.Builder(mContext).create()
        dialogBox.setView(dialogLayout,0,0,0,0)
        dialogBox.setCanceledOnTouchOutside(false)

        // Each dialog view is used only if it has the expected type; otherwise the safe calls
        // below skip it.
        val body = dialogLayout.findViewById<View>(ResourceIds.dialog_details)
        var messageFiles: TextView? = null
        if (body is TextView) {
            messageFiles = body
        }
        messageFiles?.visibility = View.VISIBLE

        val cancel = dialogLayout.findViewById<View>(ResourceIds.cancel_btn)
        var cancelBtn: Button? = null
        if (cancel is Button) {
            cancelBtn = cancel
        }
        val ok = dialogLayout.findViewById<View>(ResourceIds.ok_btn)
        var yes: Button? = null
        if (ok is Button) {
            yes = ok
        }
        yes?.text = mContext?.getString(StringResourceIds2.dialog_ok)
        messageFiles?.setText(Html.fromHtml(rationaleMessage))

        yes?.setOnClickListener {
            dialogBox.dismiss()
            this.mContext?.let {
                PermissionManager.requestPermission(it, arrayOf(PermissionManager.PermissionCategory.STORAGE), clickCase)
            }
        }
        cancelBtn?.setOnClickListener {
            dialogBox.dismiss()
            Util.showPermissionSnackbar(this.mContext, clickCase)
        }
        dialogBox.show()

    }

    /**
     * Each known request code runs its action on the last clicked file once storage is allowed
     * (2015 downloads it). Unknown codes, and 2020 (offline, which BoardDetailFragment runs on its
     * own selection), do nothing.
     */
    private fun takeActionForClick(requestCode: Int) {
        // Each branch checks storage permission again before acting on pendingFile, so a call
        // without permission or without a pending file does nothing.
        when (requestCode) {
            6 -> {
                if (JioUtils.isStoragePermissionAllowed(mContext?.applicationContext)) {
                    pendingFile?.let { actionSendFile(it) }
                }
            }

            2015 -> {
                if (JioUtils.isStoragePermissionAllowed(mContext?.applicationContext)) {
                    pendingFile?.let {
                        SdkWrapper.getInstance()?.fileHelper?.takeActionForDownloadFile(Util.convertBoardFileToIFile(it))
                        removeSelection()
                    }
                }
            }

            2025 -> {
                if (JioUtils.isStoragePermissionAllowed(mContext?.applicationContext)) {
                    pendingFile?.let { actionOpenWith(it, ResourceIds.action_open_with) }
                }
            }

            // Codes 2026 and 2027 both replay the use-as action.
            2026 -> {
                if (JioUtils.isStoragePermissionAllowed(mContext?.applicationContext)) {
                    pendingFile?.let { actionOpenWith(it, ResourceIds.action_use_as) }
                }
            }

            2027 -> {
                if (JioUtils.isStoragePermissionAllowed(mContext?.applicationContext)) {
                    pendingFile?.let { actionOpenWith(it, ResourceIds.action_use_as) }
                }
            }
        }
    }

    /**
     * Storage is the only category this method adds, and only when it is not allowed. Status 1
     * means a rationale is needed: on Android 11 or later the storage dialog is shown, earlier the
     * rationale dialog. Any other status requests storage at once. If storage is already allowed,
     * the action runs directly, so code 2015 reaches takeActionForClick(2015) and downloads the
     * pending file.
     */
    fun initiatePermissionCheck(clickCase: Int) {
        val activity = activity
        var showRationale = false
        var openNow = false
        var showGoto = false
        // Sized for every category, then copied into an array of exactly i entries, so
        // requireNoNulls sees only the filled slots.
        val androidPermissions =
            arrayOfNulls<PermissionManager.PermissionCategory>(PermissionManager.PermissionCategory.values().size)
        var i = 0
        if (!(JioUtils.isStoragePermissionAllowed(mContext?.applicationContext))) {
            androidPermissions[i] = PermissionManager.PermissionCategory.STORAGE
            if (PermissionManager.getPermissionStatus(activity,
                    (androidPermissions[i])!!) == 1
            ) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    showGoto = true
                }
                showRationale = true
            } else {
                openNow = true
            }
            i++
        }

        val requiredAndroidPermissions =
            arrayOfNulls<PermissionManager.PermissionCategory>(i)
        System.arraycopy(androidPermissions, 0,
            requiredAndroidPermissions, 0, i)
        if (showRationale) {
            if (showGoto) {
                showStorageDialog(
                    requiredAndroidPermissions.requireNoNulls(), clickCase)
            } else {
                showRationale(clickCase)
            }
        } else if (openNow) {
            PermissionManager.requestPermission(requireActivity(),
                requiredAndroidPermissions.requireNoNulls(), clickCase)
        } else {
            takeActionForClick(clickCase)
        }
    }

    /**
     * Shows a non-cancelable StorageAlertFragment for the request code. onStorageReady shows the
     * permission snackbar and onStorageError requests storage again. The response object satisfies
     * Parcelable by writing nothing.
     */
    private fun showStorageDialog(permList: Array<PermissionManager.PermissionCategory>, clickCase: Int) {
        if (activity == null) {
            return
        }
        val alertFragment = StorageAlertFragment.newInstance(
            null,
            object : IStorageResponse {
                override fun onStorageReady() {
                    Util.showPermissionSnackbar(mContext, clickCase)
                }

                override fun onStorageError() {
                    val permissionCategory =
                        arrayOf<PermissionManager.PermissionCategory>(PermissionManager.PermissionCategory.STORAGE)
                    mContext?.let {
                        PermissionManager.requestPermission(it, permissionCategory, clickCase)
                    }
                }

                override fun describeContents(): Int {
                    return 0
                }

                override fun writeToParcel(dest: Parcel, flags: Int) {}
            }
        )
        alertFragment.isCancelable = false
        alertFragment.show(requireActivity().supportFragmentManager,
            "dialog")
    }

    /**
     * Maps each category to its manifest permission and requests through the fragment, so the
     * result comes back to this fragment's onRequestPermissionsResult with clickCase.
     */
    fun reqFragPermissions(permList: Array<PermissionManager.PermissionCategory>, clickCase: Int) {
        val permissions = arrayOfNulls<String>(permList.size)
        var i = 0
        val len = permList.size
        while (i < len) {
            permissions[i] = permList[i].manifestPermission
            i++
        }
        requestPermissions(permissions.requireNoNulls(), clickCase)
    }
}
