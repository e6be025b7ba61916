/*
 * Binds a JioBoardFile to a ThumbnailCard in a board detail list and routes taps on the card to a
 * BoardItemActionListener. bind stores the file and resubscribes to its upload status and progress
 * streams. It then sets the card data and tag, the selection tick, and the offline or sync icon.
 * The multi-select flag and the set of selected keys belong to the caller, so the holder reads
 * their current values at bind and click time and never writes to them. onClick and onLongClick
 * report through the listener and toggle the tick locally, and onDestroy drops the references the
 * holder keeps.
 */
package com.meldalia.cloud.tej.board.detail

import android.annotation.SuppressLint
import android.content.res.Resources
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import com.vallelia.jio.jioboardsdk.system.JioBoardFile
import com.vallelia.jio.jiosdk.system.IFile
import com.vallelia.jio.jiosdk.system.JioUser
import com.meldalia.cloud.tej.board.ui.BoardFileOptionMenu
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton
import com.meldalia.cloud.tej.common.FileUtil
import com.meldalia.cloud.tej.common.Util
import java.util.HashSet
import java.util.concurrent.atomic.AtomicBoolean
import unnamed.BoardAdapterHost
import unnamed.ColorResourceIds
import unnamed.ResourceIds
import unnamed.StringResourceIds
import unnamed.ThumbnailCard
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class BoardDetailViewHolder : BoardAdapterHost, View.OnClickListener, View.OnLongClickListener  {
    /**
     * Sets up only the views, listener and user; no click handlers are attached here, and rotate
     * stays null, so the sync icon is shown without spinning.
     */
    constructor(itemView: ThumbnailCard, listener: BoardFileOptionMenu.BoardItemActionListener?, user: JioUser?) : super(itemView as View) {
        mItemView = itemView
        mUser = user
        mListener = listener
        rotate = null
        offlineView = this.itemView.findViewById<View>(ResourceIds.offline_icon_details_board) as ShapeFontButton
        selectionCheck = this.itemView.findViewById<View>(ResourceIds.selected_icon_board_detail) as ShapeFontButton
    }

    private var mItemView: ThumbnailCard
    private var mItem: JioBoardFile? = null
    private var mUser: JioUser? = null

    var offlineView: ShapeFontButton? = null
    var selectionCheck: ShapeFontButton? = null

    /**
     * Spin animation for the sync icon; it is null when the holder is built through the shorter
     * constructor, and every use goes through ?. for that reason.
     */
    private val rotate: RotateAnimation?
    private var mListener: BoardFileOptionMenu.BoardItemActionListener? = null
    private var mUploadStatus: Disposable? = null
    private var mUploadProgress: Disposable? = null
    /**
     * Shared with the caller and read on each bind and click, so flipping it changes how later
     * clicks behave without a rebind.
     */
    private var mIsMultiSelect: AtomicBoolean? = null
    private var isPublicBoard=false
    /**
     * Keys of the selected files, owned by the caller; this holder only reads the set in bind.
     */
    private var mSelectedFileKeys: HashSet<String>? = null
    private var mResource: Resources? = null

    constructor(itemView: ThumbnailCard, listener: BoardFileOptionMenu.BoardItemActionListener?, user: JioUser?,
                isMultiSelectEnabled: AtomicBoolean?, isPublicBoard: Boolean, selectedFileKeys: HashSet<String>?
    ) : super(itemView as View) {
        mListener = listener
        mItemView = itemView
        mUser = user
        this.itemView.setOnClickListener(this)
        this.itemView.setOnLongClickListener(this)
        mIsMultiSelect = isMultiSelectEnabled
        this.isPublicBoard=isPublicBoard
        mSelectedFileKeys = selectedFileKeys
        mResource = this.itemView.context.resources
        // Turns from 180 to 0 degrees about the view's centre every 2000 ms at a constant rate,
        // which is 90 degrees per second, and repeats until cleared.
        rotate = RotateAnimation(180f,
            0f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f).also {
            it.duration = 2000
            it.repeatCount = Animation.INFINITE
            it.fillAfter = true
            it.interpolator = LinearInterpolator()
        }
        offlineView = this.itemView.findViewById<View>(ResourceIds.offline_icon_details_board) as ShapeFontButton
        selectionCheck = this.itemView.findViewById<View>(ResourceIds.selected_icon_board_detail) as ShapeFontButton
    }

    private fun createUploadStatusObservable() {
        // Disposing first keeps a recycled holder from receiving the status or progress of the
        // file it showed before.
        mUploadStatus?.dispose()
        mUploadProgress?.dispose()
        // The stream is observed on the main thread because setUploadStatus updates views. Each
        // new status is paired with the item's current progress, and errors are dropped, which
        // ends the stream silently.
        mUploadStatus = mItem?.uploadFileStatusObservable
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({ status: String? ->
                if (mItem != null) {
                    val progress = mItem!!.progress
                    mItemView.setUploadStatus(status, progress)
                }
            }) { e: Throwable -> StatusErrorIgnorer.invoke(e) }
        registerDisposable(mUploadStatus)
        // Each new progress value is paired with the current status string, so the card reflects
        // whichever stream emitted last.
        mUploadProgress = mItem?.uploadFileProgressObservable
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({ integer: Int ->
                mItemView.setUploadStatus(mItem?.uploadFileStatus, integer)
            }) { e: Throwable -> ProgressErrorIgnorer.invoke(e) }
        registerDisposable(mUploadProgress)
        // Pushes the current state once, so the card is correct before either stream emits.
        if (mItem != null) {
            val progress = mItem!!.progress
            mItemView.setUploadStatus(mItem?.uploadFileStatus, progress)
        }
    }

    private fun updateExpandIcon() {
        if (mItem?.uploadFileStatus.equals("file_waiting_to_upload", ignoreCase = true) ||
            mItem?.uploadFileStatus.equals("file_upload_started", ignoreCase = true) ||
            mItem?.uploadFileStatus.equals("file_upload_paused", ignoreCase = true) ||
            mItem?.uploadFileStatus.equals("file_storage_full", ignoreCase = true)) {
        }
    }


    /**
     * Status 1 shows the static offline icon and 2 shows the sync icon spinning. Any other value
     * hides the view with GONE, so it takes no layout space.
     */
    private fun updateOfflineIcon(file: IFile?) {
        when (FileUtil.getFileOfflineStatus(itemView.context, file)) {
            1 -> {
                // Stops and rewinds any running spin before the static icon is shown, since a
                // recycled view may still be animating.
                rotate?.cancel()
                if (offlineView != null) {
                    offlineView?.clearAnimation()
                    rotate?.reset()
                    offlineView?.setVisibility(View.VISIBLE)
                    offlineView?.setIconText(mResource?.getString(StringResourceIds.icon_offline))
                }
            }
            2 -> {
                if (offlineView != null) {
                    offlineView?.setVisibility(
                        View.VISIBLE)
                    offlineView?.clearAnimation()
                    // Resetting before the start makes every spin begin from 180 degrees.
                    rotate?.reset()
                    offlineView?.setIconText(mResource?.getString(StringResourceIds.icon_new_sync))
                    offlineView?.startAnimation(rotate)
                }
            }
            else -> offlineView?.setVisibility(View.GONE)
        }
    }


    @SuppressLint("SetTextI18n")
    fun bind(boardFile: JioBoardFile) {
        // Must be set before createUploadStatusObservable, which reads mItem.
        mItem = boardFile
        createUploadStatusObservable()
        mItemView?.setData(boardFile)
        val thumbnailView = mItemView?.rootView
        // The key with "_tag" appended; for example, key k1 gives k1_tag, and a null key gives
        // null_tag.
        thumbnailView?.setTag(mItem?.getKey() + "_tag")
        if (boardFile !is JioEmptyBoard) {
            // The tick is shown only in multi-select mode and only for a key found in the shared
            // set. Otherwise it is made INVISIBLE, which keeps its layout space.
            if (mIsMultiSelect != null && mIsMultiSelect?.get() == true) {

                if (mSelectedFileKeys != null && mSelectedFileKeys?.contains(boardFile.objectKey) == true ) {
                    selectionCheck?.setVisibility(View.VISIBLE)
                    selectionCheck?.setIconText(mResource?.getString(StringResourceIds.icon_check))
                    selectionCheck?.setIconColorRes(ColorResourceIds.iconInactive)
                } else {
                    selectionCheck?.setVisibility(View.INVISIBLE)
                }
            } else {
                if (isPublicBoard){
                    selectionCheck?.setVisibility(View.INVISIBLE)
                }else{
                    selectionCheck?.setVisibility(View.INVISIBLE)
                }

            }
        }
        if (!TextUtils.isEmpty(mItem?.uploadFileStatus)) { // check for file in upload state
            updateExpandIcon()
        }
        // Runs on every bind, so the icon and its animation are reset for the newly bound file.
        updateOfflineIcon(Util.convertBoardFileToIFile(mItem))
    }

    /**
     * The checks run in order: the stop-upload and info ids first, then multi-select toggling,
     * then a plain item click.
     */
    override fun onClick(v: View) {
        val id = v.id
        if (id == ResourceIds.action_stop_upload) {
            if (mListener != null) {
                mListener!!.cancelSingleUpload(mItem)
            }

        } else if (id == ResourceIds.icon_info) {
            if (mListener != null) {
                mListener!!.onInfoClick(adapterPosition, mItem)
            }
            // Do not process click if a file is in upload state.
        } else if (mIsMultiSelect != null && mIsMultiSelect?.get() == true) {
            // Files with a non-empty upload status can't be selected, so the click is ignored.
            if (!TextUtils.isEmpty(mItem?.uploadFileStatus)) {
                return
            }
            if (mListener != null) {
                // Reports the selection change through the same callback as a long press, then
                // flips the tick locally without a rebind.
                mListener!!.onItemLongClick(adapterPosition, mItem)
            }
            selectionCheck?.apply {
                if (this.getVisibility() == View.VISIBLE) {
                    this.setVisibility(View.INVISIBLE)
                } else {
                    setIconTextRes(StringResourceIds.icon_check)
                    this.setVisibility(View.VISIBLE)
                    this.setIconText(mResource?.getString(StringResourceIds.icon_check))
                    this.setIconColorRes(ColorResourceIds.iconInactive)
                }
            }

        } else if (mListener != null) {
            mListener!!.onItemClick(absoluteAdapterPosition, mItemView.thumbnailView, mItem)
        }
    }

    /**
     * Clears the click listener and the item, user and resource references.
     */
    override fun onDestroy() {
        itemView?.setOnClickListener(null)
        mListener = null

        mItem = null
        mUser = null
        mResource = null
        // isInitialized becomes true only once a view has set the animation up, so an animation
        // that never ran is left alone.
        if (rotate != null && rotate.isInitialized) {
            rotate.reset()
        }
    }

    /**
     * Consumes the press only for a loaded, non-empty, non-public file with no upload status, and
     * then reports it and toggles the tick. Returning false leaves the press unconsumed, so
     * Android can still deliver onClick when the finger lifts.
     */
    override fun onLongClick(v: View): Boolean {
        var isHandled = false
        if (mItem != null) {
            if (TextUtils.isEmpty(mItem?.uploadFileStatus)) {
                if (mItem !is JioEmptyBoard) {
                    if (!isPublicBoard) {
                        if (mListener != null) {
                            mListener!!.onItemLongClick(adapterPosition, mItem)
                        }
                        selectionCheck?.apply {
                            if (this.getVisibility() == View.VISIBLE) {
                                this.setVisibility(View.INVISIBLE)
                            } else {
                                this.setVisibility(View.VISIBLE)
                                this.setIconText(mResource?.getString(StringResourceIds.icon_check))
                                this.setIconColorRes(ColorResourceIds.iconInactive)
                            }
                        }
                        isHandled = true
                    }
                }
            }
        }

        return isHandled
    }

}
