package com.meldalia.cloud.tej.board.detail

import android.app.Activity
import android.content.Intent
import android.graphics.PorterDuff
import android.net.Uri
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.engine.GlideException
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import com.galsavik.coresdk.service.manager.PermissionManager
import com.vallelia.jio.jioboardsdk.system.JioBoard
import com.vallelia.jio.jioboardsdk.system.JioBoardFile
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.rx.ObservableRxList
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.board.comment.BoardCommentActivity
import com.meldalia.cloud.tej.board.common.BoardFileFagment
import com.meldalia.cloud.tej.board.info.BoardInfoActivity
import com.meldalia.cloud.tej.board.ui.BoardFileOptionMenu
import com.meldalia.cloud.tej.client.model.SharedFileInfo
import com.meldalia.cloud.tej.client.ui.snackbar.CustomSnackBar
import com.meldalia.cloud.tej.client.util.SharedFilePathUtil
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.sdk.SdkWrapper
import io.reactivex.subjects.BehaviorSubject
import unnamed.BoardDetailBinding
import unnamed.FragmentHost
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import unnamed.IntentExtras
import io.reactivex.schedulers.Schedulers
import unnamed.LoadDataSource
import unnamed.RxConsumer
import io.reactivex.android.schedulers.AndroidSchedulers
import com.meldalia.cloud.tej.board.util.Util as BoardUtil
import unnamed.DrawableIds2
import unnamed.StringResourceIds2

class BoardDetailFragment : BoardFileFagment(), CustomSnackBar.Callback, AppBarLayout.f, FragmentHost {

    companion object {
        fun getStoragePermissionCode(): Int {
            return CODE_STORAGE_PERM
        }

        fun getInstance(): BoardDetailFragment? {
            // The first call creates the shared instance, and later calls return that same one.
            if (mInstance == null) {
                mInstance = BoardDetailFragment()
            }
            return mInstance
        }
    }

    enum class FileTypeFilter {
        All, IMAGE, VIDEO, AUDIO, OFFLINE, OTHER
    }

    private var mBoardKey: String? = null


    private var mBoard: JioBoard? = null


    private var boardFileList: ObservableRxList<String, JioBoardFile>? = null
    private var mCoverPicInProgress: Boolean = false
    private var isPublicBoard = false
    private var binding: BoardDetailBinding? = null
    private var mSharedFileInfoList: HashMap<Uri, SharedFileInfo>? = HashMap()
    private val mSelectedFileKeys: HashSet<String>
    private var mSelectedFiles: HashSet<JioBoardFile>
    interface BooleanCallback {
        /*
        To get the Boolean Result back to the caller
         */
        fun onResult(result: Boolean)
    }
    private fun loadCoverPic(url: String, isThumbnail: Boolean) {
        // Only one cover load runs at a time. A call made while one is in flight is dropped, not
        // queued, and both callbacks clear the flag so a later call can load again.
        if (mCoverPicInProgress) {
            return
        }
        mCoverPicInProgress = true

        // Request the large size unless a thumbnail is wanted
        var newUrl = url
        if (!isThumbnail) {
            // This appends with '&', so url must already carry a query string. For example,
            // "...?id=7" becomes "...?id=7&size=l".
            newUrl = "$url&size=l"
        }

        Util.loadImage(newUrl, binding?.ivCover,
                ImageView.ScaleType.CENTER_CROP, object : RequestListener<Any> {
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Any>, isFirstResource: Boolean): Boolean {
                        // The empty-album placeholder replaces the cover, and the flag is cleared
                        // so a retry is possible.
                        getBinding()?.ivCover?.setImageResource(DrawableIds2.album_empty)
                        mCoverPicInProgress = false
                        return false
                    }

                    override fun onResourceReady(resource: Any, model: Any, target: Target<Any>?, dataSource: LoadDataSource, isFirstResource: Boolean): Boolean {
                        mCoverPicInProgress = false
                        return false
                    }
                }, binding?.ivCover?.context, isThumbnail, binding?.ivCover?.context?.let {
                    ContextCompat.getDrawable(it, DrawableIds2.transparent_drawable)
                }, false, true)
    }

    /*
        Fetch profile picture from url and set it to a imageView, if and only if the url passed
        is non-empty. If it is empty, we do nothing. Things such as a progress bar or a circle to denote
        loading are not a part of this method.
     */
    private fun loadMemberProfilePic(profileUrl: String?, profileImageView: ImageView) {

        if (!TextUtils.isEmpty(profileUrl)) {
            // requireContext throws when the fragment is detached, so call this only while
            // attached.
            Util.loadImage(profileUrl, profileImageView,
                    ImageView.ScaleType.CENTER_CROP, object : RequestListener<Any> {
                        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Any>, isFirstResource: Boolean): Boolean {
                            return false
                        }

                        override fun onResourceReady(resource: Any, model: Any, target: Target<Any>?, dataSource: LoadDataSource, isFirstResource: Boolean): Boolean {
                            return false
                        }
                    }, profileImageView.context, false,
                    ContextCompat.getDrawable(requireContext(), DrawableIds2.transparent_drawable), true, false, true)
        }
    }

    private fun markOffline(offlineAccess: Boolean) {
        // The checks run in this order: empty selection, then connectivity, then permission. No
        // permission prompt is raised while offline or with nothing selected.
        if (mSelectedFiles.isEmpty()) {
            Util.showCustomSnackBar(activity, getString(StringResourceIds2.select_file_offline),
                    Snackbar.LENGTH_SHORT)
            return
        }
        if (!Util.isConnected(activity)) {
            Util.showCustomSnackBar(activity, getString(StringResourceIds2.no_connectivity),
                    Snackbar.LENGTH_LONG)
            return
        }

        // Only a status of 0 goes straight to the action. Any other status starts the permission
        // request with code 2020.
        if (PermissionManager.getPermissionStatus(mContext, PermissionManager.PermissionCategory.STORAGE) == 0) {
            actionOfflineAccess(offlineAccess)
        } else {
            initiatePermissionCheck(2020)
        }
    }
    private fun checkGoVersion() {
        // This acts only when the recycler view for the current board type is bound. A missing App
        // instance is treated as not a Go build.
        if (isPublicBoard) {
            if (binding?.publicBoardRecyclerView != null) {
                val app = App.getInstance()
                if (app == null || !app.isAndroidGoVersion()) {
                    ActivityCompat.n(requireActivity())
                }
            }
        } else {
            if (binding?.boardRecyclerView != null) {
                val app = App.getInstance()
                if (app == null || !app.isAndroidGoVersion()) {
                    ActivityCompat.n(requireActivity())
                }
            }
        }
    }
    private fun enableItem(item: MenuItem) {
        item.isEnabled = true
    }

    private fun onRetryButtonClick(view: View) {
        retryClicked()
    }

    private fun onCommentButtonClick(view: View) {
        openCommentScreen()
    }

    private fun onWriteCommentButtonClick(view: View) {
        openWriteComment()
    }

    private fun onDownloadButtonClick(view: View) {
        downloadSelectedFiles()
    }

    private fun onShareButtonClick(view: View) {
        shareSelectedFiles()
    }

    private var optionMenuListener: BoardFileOptionMenu.MultiSelectCallback? = null
    private val multiselectClickListener: BoardFileOptionMenu.MultiSelectClickListener

    private fun onSelectionActionClick(anchorView: View, view: View) {
        // With exactly one key, the per-file menu opens for that key. If the key is no longer in
        // the list, nothing happens.
        if (mSelectedFileKeys.size == 1) {
            for (key in mSelectedFileKeys) {
                val jbFile = boardFileList?.getItemByKey(key)
                if (jbFile != null) {
                    val listener = getOptionMenuListener()
                    if (listener != null) {
                        onExpandActionClicked(anchorView, jbFile, listener)
                    }
                }

                break
            }
        } else {
            // multi select
            val fileList: MutableList<JioBoardFile?> = ArrayList()
            for (key in mSelectedFileKeys) {
                fileList.add(boardFileList?.getItemByKey(key))
            }
            onMultiSelect(fileList, multiselectClickListener)
        }
    }

    private fun openBoardInfo(showAlbumCover: Boolean,
                              firstImageThumbnailUrl: String?, firstImageHiResUrl: String?) {
        val intent = Intent(activity, BoardInfoActivity::class.java)
        intent.putExtra(IntentExtras.BOARD_KEY, mBoardKey)
        intent.putExtra(IntentExtras.IS_PUBLIC_BOARD, isPublicBoard)
        // Album cover extras are sent only when showAlbumCover is true. The empty-board flag is
        // always sent.
        if (showAlbumCover) {
            intent.putExtra(IntentExtras.SHOW_ALBUM_COVER, showAlbumCover)
            intent.putExtra(IntentExtras.FIRST_IMAGE_THUMBNAIL_URL, firstImageThumbnailUrl)
            intent.putExtra(IntentExtras.FIRST_IMAGE_HI_RES_URL, firstImageHiResUrl)
        }
        intent.putExtra(IntentExtras.IS_EMPTY_BOARD, isEmptyBoard())
        startActivityForResult(intent, BoardFileFagment.REQUEST_CODE_OPEN_BOARD_INFO)
        JioAnalyticUtil.logOpenBoardInfoClickEvent(requireContext().applicationContext)
    }
    private fun openComment(isWriteMode: Boolean) {
        // If the board is not loaded, the screen sets RESULT_OK with no data and shows an error
        // instead of opening comments.
        if (mBoard == null) {
            val snackBar = CustomSnackBar.make(
                    requireView(), getString(StringResourceIds2.something_wrong_boards), 1500)
            snackBar.show()
            requireActivity().setResult(Activity.RESULT_OK, null)
            return
        }
        // While in multi-select mode, comment taps are ignored.
        if (isMultiSelectModeEnabled()) {
            return
        }
        val intent = Intent(activity, BoardCommentActivity::class.java)
        intent.putExtra(IntentExtras.BOARD_KEY, mBoardKey)
        intent.putExtra("jio.write.comment", isWriteMode)
        intent.putExtra(IntentExtras.BOARD_NAME, mBoard?.boardName)
        intent.putExtra("jio.board.owner.id", mBoard?.boardOwnerInfo?.ownerUserId)
        startActivity(intent)

        val context = context
        // The analytics event is logged only while the fragment still has a context.
        if (context != null) {
            JioAnalyticUtil.logCommentEvent("TAP_VIEW_COMMENT", context)
        }
    }
    private fun performDeleteRequest(files: HashSet<JioBoardFile>) {
        // When the board or service is missing, this returns without any message.
        val boardKey = mBoard?.boardKey ?: return
        val boardOperationService = mBoardOperationService ?: return

        val single = boardOperationService.deleteBoardFile(
                files, boardKey, registerGenericObservable(6003, files.size)) ?: return
        val scheduled = single.subscribeOn(Schedulers.io()) ?: return
        // Success here ends multi-select mode, and errors from this single are ignored. User
        // feedback comes from the subject registered above.
        scheduled.subscribe(RxConsumer<Int> {
            changeMultiSelectMode(false)
        }, RxConsumer<Throwable> { })
    }
    private fun processContentUri(contentUri: Uri, intent: Intent) {
        // requireActivity would throw once the fragment is detached or being removed, so the URI
        // is skipped then.
        if (activity == null || isRemoving) return
        val shareFileInfo = SharedFilePathUtil.getFileNameFromUri(requireActivity(), contentUri, intent.type)
        // Entries are keyed by content URI, so sharing the same URI again replaces its earlier
        // entry.
        mSharedFileInfoList?.put(contentUri, shareFileInfo)
    }
    private fun registerGenericObservable(reqType: Int, totalSize: Int): BehaviorSubject<Int> {
        val observable = BehaviorSubject.create<Int>()
        // Results are observed on the main thread, and the subscription is held through
        // registerDisposable.
        registerDisposable(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : RxConsumer<Int> {
                    override fun accept(failedCount: Int) {
                        // Both the success and error paths hide the progress view and leave
                        // multi-select mode.
                        getBinding()?.progressView?.visibility = View.GONE
                        if (failedCount > 0) {
                            // failedCount is reported against the current size of mSelectedFiles,
                            // while the success text uses totalSize captured at registration. For
                            // example, 2 failures with 5 files selected shows "Failed to delete 2
                            // out of 5 Files".
                            Util.showCustomSnackBar(activity, "Failed to delete " + failedCount + " out of " +
                                    mSelectedFiles.size + " Files", Snackbar.LENGTH_SHORT)
                        } else {
                            Util.showCustomSnackBar(activity, totalSize.toString() + " files deleted", Snackbar.LENGTH_SHORT)
                        }
                        changeMultiSelectMode(false)
                    }
                }, object : RxConsumer<Throwable> {
                    override fun accept(throwable: Throwable) {
                        getBinding()?.progressView?.visibility = View.GONE
                        val description: String?
                        val exception = throwable as JioTejException
                        description = BoardUtil.getErrorDescription(exception.code.toString(), activity, view)
                        if (!TextUtils.isEmpty(description)) {
                            // Codes in this list get the full error message and any other code
                            // gets the short form. Nothing is shown when no description is found
                            // for the code.
                            if ("BRSOM0404,BRSOM0110,BINVS0003,TEJUF0437".contains(exception.code.toString())) {
                                BoardUtil.showFullErrorMessage(activity, description, true)
                            } else {
                                BoardUtil.showErrorMessage(activity, description, true)
                            }
                        }
                        changeMultiSelectMode(false)
                    }
                }))
        return observable
    }

    private fun registerPublicLinkObservable(): BehaviorSubject<String> {
        val observable = BehaviorSubject.create<String>()
        registerDisposable(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : RxConsumer<String> {
                    override fun accept(link: String?) {
                        /*
                            Once the action link has been generated, we then call the function which
                            will handle the get link action
                         */
                        val payload = HashMap<String, String?>()
                        // Every selected file key maps to this board's key, so the share action
                        // treats all the files as belonging to the same board.
                        for (s in mSelectedFileKeys) {
                            payload[s] = mBoardKey
                        }
                        SdkWrapper.getInstance()?.fileHelper?.takeActionForShare(activity, payload, null, link)
                        changeMultiSelectMode(false)
                    }
                }, object : RxConsumer<Throwable> {
                    override fun accept(throwable: Throwable) {
                        val description: String?
                        val exception = throwable as JioTejException
                        // Errors must be JioTejException here too. Unlike the delete subject, a
                        // failure here leaves multi-select mode on.
                        description = BoardUtil.getErrorDescription(exception.code.toString(), activity, view)
                        if (!TextUtils.isEmpty(description)) {
                            if ("BRSOM0404,BRSOM0110,BINVS0003,TEJUF0437".contains(exception.code.toString())) {
                                BoardUtil.showFullErrorMessage(activity, description, true)
                            } else {
                                BoardUtil.showErrorMessage(activity, description, true)
                            }
                        }
                    }
                }))
        return observable
    }

    private fun resetOverFlowIcon(color: Int) {
        // The tint runs after posting to the toolbar. By then the fragment may be detached, and
        // reading resources would throw.
        binding?.toolbar?.post(Runnable {
            if (activity == null) {
                return@Runnable
            }
            val icon = binding?.toolbar?.overflowIcon
            icon?.setColorFilter(resources.getColor(color), PorterDuff.Mode.SRC_IN)
        })
    }
}
