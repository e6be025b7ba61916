/*
 * Acts as the board file service by binding three Android services and delegating to them: listing
 * private boards, copying repository files onto a board, uploading local files and reading recent
 * members. fireServiceBinding starts the bindings, and each ServiceConnection stores its service
 * in a public field when its binder arrives, so those fields stay null until the callbacks run.
 * Operations that find a null service skip their work or return an empty result, while board
 * listing falls back to filtering the board cache directly.
 */
package com.vallelia.jio.jioboardsdk.expose

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.net.Uri
import android.os.IBinder

import com.vallelia.jio.jioboardsdk.system.JioBoard
import com.vallelia.jio.jioboardsdk.system.JioBoardMember
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.autobackup.core.Util
import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.util.JioUtils

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import unnamed.BoardFileService
import io.reactivex.schedulers.Schedulers
import unnamed.NetworkUtils3
import unnamed.ResultCallback

object BoardDataRepository : BoardFileService, KoinComponent {

    /**
     * Resolved lazily from Koin on first access, with this repository passed as the injection
     * parameter.
     */
    val mContext: Context by inject(parameters = InjectParametersProvider)

    private val syncServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
            // The binder type check leaves the field unset if a different binder arrives.
            if (iBinder is BoardSyncService.LocalBinder) {
                mBoardSyncService = iBinder.service
            }
        }

        override fun onServiceDisconnected(componentName: ComponentName) {
        }
    }

    private val memberServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
            if (iBinder is BoardMemberService.LocalBinder) {
                mBoardMemberService = iBinder.service
            }
        }

        override fun onServiceDisconnected(componentName: ComponentName) {
        }
    }

    private val operationServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
            if (iBinder is BoardOperationsService.ServiceBinder) {
                mBoardOperationsService = iBinder.getService()
            }
        }

        override fun onServiceDisconnected(componentName: ComponentName) {
        }
    }

    /**
     * Written only by the connection callbacks; every operation below must tolerate null here.
     */
    var mBoardSyncService: BoardSyncService? = null
    var mBoardOperationsService: BoardOperationsService? = null
    var mBoardMemberService: BoardMemberService? = null

    override fun fetchBoardFileList(selectedFileIds: List<String>): List<JioBoard>? {
        // Connection callbacks are delivered later, so this call cannot count on the sync service
        // being set yet.
        fireServiceBinding()
        return with (mBoardSyncService) {
            if (this != null) {
                getPrivateBoardsList()
            } else {
                getPrivateBoardsList()
            }
        }
    }

    @SuppressLint("CheckResult")
    override fun addRepoFilesToBoard(selectedIDs: List<String>, boardKey: String, callback: ResultCallback<JioFile>) {
        // If the operations service is not bound, nothing is subscribed and the callback is never
        // called; otherwise the work runs on the IO scheduler.
        mBoardOperationsService?.addFilesFromRepo(selectedIDs, boardKey)?.let { observable ->
            observable.subscribeOn(Schedulers.io())
                ?.subscribe(RepoFilesSuccessHandler(callback), RepoFilesErrorHandler(callback))
        }
    }

    override fun uploadlocalFilesToBoard(selectedIDs: List<String>, boardKey: String) {
        val uriList = prepareURIList(selectedIDs)
        Util.logStatsInfo(mContext, "***Trigger** BoardDataRepository uploadlocalFilesToBoard > requestFileUpload")
        JioDriveAPI.requestFileUpload(mContext, uriList, boardKey, true, 2, "", "", false)
        // Converts the URIs back to local paths, dropping any that cannot be resolved, so this
        // list may be shorter than the selection.
        val localFilesSelection = mutableListOf<String>().also { localPath ->
            uriList.forEach { uri ->
                JioUtils.getPath(mContext, uri)?.let { localPath.add(it) }
            }
        }
        mBoardSyncService?.addUploadingFileToBoard(localFilesSelection, boardKey, null)

    }

    override fun getRecentMembers(boardKey: String): List<JioBoardMember> {
        // Empty when the member service has not connected.
        return mBoardMemberService?.getRecentMembers(boardKey) ?: emptyList()
    }

    override fun isNetworkConnected(): Boolean {
        return  NetworkUtils3.isConnectedNow(mContext)
    }

    /**
     * BIND_AUTO_CREATE creates each service if it is not running; each call issues fresh bind
     * requests.
     */
    fun fireServiceBinding() {
        mContext.bindService(Intent(mContext, BoardSyncService::class.java), syncServiceConnection,
            Context.BIND_AUTO_CREATE)
        mContext.bindService(Intent(mContext, BoardOperationsService::class.java), operationServiceConnection,
            Context.BIND_AUTO_CREATE)
        mContext.bindService(Intent(mContext, BoardMemberService::class.java), memberServiceConnection,
            Context.BIND_AUTO_CREATE)
    }

    fun getPrivateBoardsList(): MutableList<JioBoard> {
        val privateBoardsList = mutableListOf<JioBoard>()
        // A missing cache or board list yields an empty result; public boards are excluded.
        JioBoardCache.getInstance()?.getBoards()?.list?.forEach {
            if (!it.isPublicBoard()) {
                privateBoardsList.add(it)
            }
        }
        return privateBoardsList
    }

    fun prepareURIList(selectedItems: List<String>): ArrayList<Uri> {
        val uris = ArrayList<Uri>()
        selectedItems.forEach {
            uris.add(Uri.parse("file://$it"))
        }
        return uris
    }
}
