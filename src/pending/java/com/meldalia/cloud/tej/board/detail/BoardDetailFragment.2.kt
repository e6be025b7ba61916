package com.meldalia.cloud.tej.board.detail

import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.text.TextUtils
import android.view.View

import androidx.annotation.RequiresApi
import androidx.compose.runtime.internal.StabilityInferred
import com.google.android.material.appbar.AppBarLayout
import com.vallelia.jio.jioboardsdk.expose.BoardMemberService
import com.vallelia.jio.jioboardsdk.expose.BoardSyncService
import com.vallelia.jio.jioboardsdk.system.JioBoard
import com.vallelia.jio.jioboardsdk.system.JioBoardFile
import com.vallelia.jio.jiosdk.UploadFile
import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager
import com.vallelia.jio.jiosdk.rx.ObservableModel
import com.vallelia.jio.jiosdk.rx.ObservableRxList
import com.vallelia.jio.jiosdk.sync.JioFileCache
import com.vallelia.jio.jiosdk.system.IFile
import com.vallelia.jio.jiosdk.system.JioFile
import com.meldalia.cloud.tej.board.common.BoardFileFagment
import com.meldalia.cloud.tej.client.ui.snackbar.CustomSnackBar
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.meldalia.cloud.tej.sdk.helper.FilesHelper
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet

import jio.cloud.drive.log.JioLog
import unnamed.FragmentBoardDetailBinding
import unnamed.FragmentHost
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.StringResourceIds2

@StabilityInferred(parameters = 0)
class BoardDetailFragment:BoardFileFagment() ,CustomSnackBar.Callback2,AppBarLayout.f , FragmentHost {

    private var binding: FragmentBoardDetailBinding? = null

    private var mDetailViewAdapter: BoardDetailAdapter? = null

    private var mBoardMemberServiceConnection: ServiceConnection? = null

    private var mSyncServiceConn: ServiceConnection? = null

    private var boardMemberService: BoardMemberService? = null

    private var mSelectedFiles: HashSet<JioBoardFile> = HashSet()

    private var boardFileList: ObservableRxList<String, JioBoardFile>? = null

    private var mBoard: JioBoard? = null

    private var mBoardKey: String? = null

    /**
     * Each callback in this hook works only on this fragment's own state; the hook takes effect
     * once it is passed to the shared file helper at the end.
     */
    private fun attachHookToHelper() {
        setMFileHelperHook(object : FilesHelper.FileListHookBase() {
            override fun networkChanged(isWifiConnected: Boolean) {
                super.networkChanged(isWifiConnected)
                // Re-fetches board details only when Wi-Fi comes back and the loaded file list is
                // empty. A non-empty list is kept as is, and a null list makes no request.
                if (isWifiConnected && boardFileList != null) {
                    val list = boardFileList
                    if (list != null) {
                        val list_ = list.getList()
                        if (list_ != null && list_.size == 0) {
                            callBoardDetailApi()
                        }
                    }
                }
            }

            override fun onFetchUploadQueue(
                uploadFileList: List<UploadFile>?,
                isBackup: Boolean
            ) {
            }
            override fun refreshSponsoredContentBoard() {
                try {
                    val activity = activity
                    if (activity != null) {
                        val fragmentManager = activity.fragmentManager
                        fragmentManager?.popBackStack()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // A null file or a missing adapter means there is no row to refresh, so the result is
            // ignored.
            override fun onDownloadComplete(jioFile: JioFile?, resultCode: Int) {
                if (jioFile == null || mDetailViewAdapter == null) {
                    return
                }
                val jioBoardFile =
                    Util.convertFileToBoardJioFile(jioFile, activity)
                val mAdapterDetail = mDetailViewAdapter
                var jioBoardFileFromColl: JioBoardFile? = null
                var position = -1
                val detailItemList =
                    mAdapterDetail?.getCurrentAdapterColl()
                if (detailItemList != null) {

                    val size = detailItemList.size
                    // Matches on objectKey ignoring case and stops at the first hit. Rows with no
                    // board file or an empty key never match.
                    for (i in 0 until size) {
                        if (detailItemList[i].boardFile != null) {
                            if (!TextUtils.isEmpty(detailItemList[i].boardFile?.objectKey)) {
                                if (detailItemList[i].boardFile?.objectKey.equals(
                                        jioBoardFile.objectKey,
                                        ignoreCase = true
                                    )
                                ) {
                                    position = i
                                    jioBoardFileFromColl = detailItemList[i].boardFile
                                    break
                                }
                            }
                        }
                    }
                }
                // -1 means the file is not in the current adapter collection, so no row is
                // refreshed and handleFileChanges is skipped.
                if (position != -1) {
                    mDetailViewAdapter?.notifyItemChanged(jioBoardFileFromColl, position)
                    handleFileChanges()
                }
            }
        })
        SdkWrapper.getInstance()?.fileHelper?.setHook(getMFileHelperHook())
    }

    /**
     * Pads single-digit positive counts with a leading zero.
     */
    private fun addSuffix(count: Int): String {
        // 5 gives "05" and 10 gives "10". Zero and negative counts are not padded: 0 gives "0", -3
        // gives "-3".
        val str: String = if (count > 0 && count < 10) {
            "0"
        } else {
            ""
        }
        return str + count
    }

    private fun bindSyncService() {
        // Any earlier connection is unbound before a new one is created, so rebinding does not
        // leave the previous connection bound.
        if (mBoardMemberServiceConnection != null) {
            requireActivity().unbindService(mBoardMemberServiceConnection!!)
        }
        initBoardMemberServiceConnection()
        val boardMemberIntent = Intent(activity, BoardMemberService::class.java)
        mBoardMemberServiceConnection?.let {
            requireActivity().bindService(
                boardMemberIntent,
                it,
                Context.BIND_AUTO_CREATE
            )
        }
        if (mSyncServiceConn != null) {
            requireActivity().unbindService(mSyncServiceConn!!)
        }
        initSyncServiceConnection()
        val intent = Intent(activity, BoardSyncService::class.java)
        mSyncServiceConn?.let {
            requireActivity().bindService(intent, it, Context.BIND_AUTO_CREATE)
        }
    }

    interface BooleanCallback {
        fun onResult(result: Boolean)
    }

    private fun addBoardFilesCountObservable() {
        // Counts are delivered on the scheduler from AndroidSchedulers.mainThread() before any view is touched. If mBoard
        // is null, no subscription is made.
        val disposable = mBoard?.filesCountObservable?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe { count: Int ->
                val boardFileCountText: String? = getBinding()?.boardCountLayout?.fileCountText
                    ?.resources
                    ?.getQuantityString(
                        R.plurals.files,
                        count,
                        count
                    )
                getBinding()?.boardCountLayout?.fileCountText?.setText(boardFileCountText)
            }
        registerDisposable(disposable)
    }

    private fun addBoardMemberCountObservable() {
        val disposable = mBoard?.membersCountObservable?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe { count: Int ->
                val boardMemberCountText = getBinding()?.boardCountLayout?.memberCountText
                    ?.resources
                    ?.getQuantityString(
                        R.plurals.members,
                        count,
                        count
                    )
                getBinding()?.boardCountLayout?.memberCountText?.setText(boardMemberCountText)
                // Member avatars are filled only for a shared album while the member service is
                // bound. Otherwise every avatar view and the "more" text are hidden.
                if (mBoard != null && mBoard?.isShareAlbum == true && boardMemberService != null) {
                    setBoardMembers(boardMemberService?.getRecentMembers(mBoardKey.toString()))
                } else {
                    getBinding()?.memberAvatarLayout?.memberImageOne?.visibility = View.GONE
                    getBinding()?.memberAvatarLayout?.memberImageTwo?.visibility = View.GONE
                    getBinding()?.memberAvatarLayout?.memberImageThree?.visibility = View.GONE
                    getBinding()?.memberAvatarLayout?.memberFrameOne?.visibility = View.GONE
                    getBinding()?.memberAvatarLayout?.memberFrameTwo?.visibility = View.GONE
                    getBinding()?.memberAvatarLayout?.moreMembersText?.visibility = View.GONE
                }
            }
        registerDisposable(disposable)
    }

    private fun actionSendMultipleFile(selectedFiles: HashSet<JioBoardFile>) {
        val files: ArrayList<IFile> = ArrayList()
        val map: HashMap<String, String> =
            HashMap()
        for (file: JioBoardFile in selectedFiles) {
            if (mBoard != null) {
                map[mBoard!!.getBoardKey().toString()] = file.objectKey.toString()
            }
            files.add(
                Util.convertBoardFileToIFile(
                    file,
                )
            )
        }
        SdkWrapper.getInstance()?.fileHelper?.takeActionForSendBoardFile(
            activity,
            map,
            files
        )
        // Runs after the loop and the hand-off, so the loop above is not disturbed when the
        // argument is this same set.
        mSelectedFiles.clear()
    }

    private fun addBoardNameObservable() {
        val disposable = mBoard?.boardNameObservable?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe { boardName: String? ->
                getBinding()?.boardNameText?.setText(boardName)
                getBinding()?.boardNameTitle?.setText(boardName)
                context?.let {
                    val prefManager =
                        LoginPrefManager.getInstance(it)
                    // Each name update is also written under the "boardName" preference key.
                    prefManager?.putString("boardName", boardName)
                }
                JioLog.d("##############KKKK", boardName)
            }
        registerDisposable(disposable)
    }

    private fun addBoardStatusObservable() {
        val disposable = mBoard?.statusObservable?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe { status: ObservableModel.Status? ->
                if (status === ObservableModel.Status.REMOVED && isAdded) {
                    com.meldalia.cloud.tej.board.util.Util.hideUploadOptionMenu()
                    com.meldalia.cloud.tej.board.util.Util.showNotMemberDialog(
                        activity,
                        getString(StringResourceIds2.board_no_longer_exist),
                        true
                    )
                }
            }
        registerDisposable(disposable)
    }

    private fun addCommentCountObservable() {
        val disposable = mBoard?.commentCountObservable?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe { commentCount: Int ->
                if (getBinding() != null && getBinding()?.commentCountText != null) {
                    getBinding()?.commentCountText?.setText(
                        getFormattedCommentCountText(
                            commentCount
                        )
                    )
                }
            }
        registerDisposable(disposable)
    }


    private fun actionDownloadMultipleFiles(selectedFiles: HashSet<JioBoardFile>) {
        for (file: JioBoardFile in selectedFiles) {
            SdkWrapper.getInstance()?.fileHelper?.takeActionForDownloadFile(
                Util.convertBoardFileToIFile(
                    file,
                )
            )
        }
        mSelectedFiles.clear()
    }

    private fun actionOfflineAccess(isAdd: Boolean) {
        val jioFileCache: JioFileCache? = JioFileCache.instance
        val objectKeys: ArrayList<String> =
            ArrayList()
        // Each selected file is put in the file cache before its key is collected. Key order
        // follows HashSet iteration and is not fixed.
        for (file: JioBoardFile in mSelectedFiles) {
            val jioFile: JioFile = Util.convertBoardFileToJioFile(file, mContext)
            jioFileCache?.putFile(jioFile)
            objectKeys.add(file.objectKey.toString())
        }
        activity?.let {
            SdkWrapper.getInstance()?.fileHelper?.takeActionForOfflineAccess(
                it,
                objectKeys,
                isAdd,
                true
            )
        }
        // Leaving multi-select mode ends the selection once the offline request has been handed
        // off.
        changeMultiSelectMode(false)
    }

    /**
     * transitionName exists only from API 21, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private fun addTransitionName() {
        binding?.coverImage?.transitionName =
            resources.getString(StringResourceIds2.shared_transition_coverpic)
        binding?.boardNameText?.transitionName =
            resources.getString(StringResourceIds2.shared_transition_boardname)
        binding?.boardCountLayout?.fileCountText?.transitionName =
            resources.getString(StringResourceIds2.shared_transition_fileCount)
        binding?.boardCountLayout?.memberCountText?.transitionName =
            resources.getString(StringResourceIds2.shared_transition_memberCount)
    }


    companion object {
        fun getCodeStoragePerm(): Int {
            return CODE_STORAGE_PERM
        }

        /**
         * Creates the instance on the first call and returns that same instance on every later
         * call.
         */
        fun getInstance(): BoardDetailFragment? {
            if (mInstance == null) {
                mInstance = BoardDetailFragment()
            }
            return mInstance
        }
    }

    enum class FileTypeFilter {
        All, IMAGE, VIDEO, AUDIO, OFFLINE, OTHER
    }
}
