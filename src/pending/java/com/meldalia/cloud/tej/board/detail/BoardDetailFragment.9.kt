package com.meldalia.cloud.tej.board.detail

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.app.ActivityCompat
import com.google.android.material.appbar.AppBarLayout
import com.vallelia.jio.jioboardsdk.system.JioBoardFile
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.rx.ObservableRxList
import com.vallelia.jio.jiosdk.system.JioUser
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.board.common.BoardFileFagment
import com.meldalia.cloud.tej.client.ui.snackbar.CustomSnackBar
import com.meldalia.cloud.tej.common.Util
import java.util.concurrent.atomic.AtomicBoolean
import unnamed.BoardDetailBinding
import unnamed.BoardFlowConstants
import unnamed.FragmentHost
import io.reactivex.schedulers.Schedulers
import unnamed.StringResourceIds2
import io.reactivex.android.schedulers.AndroidSchedulers

class BoardDetailFragment : BoardFileFagment(), CustomSnackBar.Callback2,
    AppBarLayout.f, FragmentHost {

    var binding: BoardDetailBinding? = null
        private set

    private var boardFileList: ObservableRxList<String, JioBoardFile>? = null

    private var isPublicBoard = false

    private var mDetailViewAdapter: BoardDetailAdapter? = null

    private val mSelectedFileKeys = HashSet<String>()

    private var mSelectedFiles = HashSet<JioBoardFile>()

    private var mIsMultiSelectEnabled = AtomicBoolean()

    private var mOwnFilesSelectedToDelete = HashSet<JioBoardFile>()

    private var handler = Handler(Looper.getMainLooper())

    private var mNameDescClickListener: View.OnClickListener? = null


    enum class FileTypeFilter {
        All, IMAGE, VIDEO, AUDIO, OFFLINE, OTHER
    }


    /**
     * Every switch, on or off, drops the whole selection so no stale picks carry into the next
     * mode.
     */
    fun changeMultiSelectMode(multiSelectModeFlag: Boolean) {
        mIsMultiSelectEnabled.set(multiSelectModeFlag)

        mSelectedFileKeys.clear()
        mSelectedFiles.clear()
        mOwnFilesSelectedToDelete.clear()
        requireActivity().invalidateOptionsMenu()
        mDetailViewAdapter?.notifyDataSetChanged()

        if (multiSelectModeFlag) {
            binding?.fab?.hide()
            binding?.selectionBar?.visibility = View.VISIBLE
            updateOfflineIcons()

            // disabling listeners on header views
            binding?.nameDescView?.setOnClickListener(null)
            binding?.descView?.setOnClickListener(null)
        } else {
            binding?.fab?.show()
            binding?.selectionBar?.visibility = View.GONE
            binding?.countText?.setText("")

            // reverting listeners on header views
            binding?.nameDescView?.setOnClickListener(mNameDescClickListener)
            binding?.descView?.setOnClickListener(mNameDescClickListener)
        }
    }

    fun createFloatingPopupMenu() {
        ActionsHandler().bindOfflineButton()
    }

    //to get the formatted comment count text
    fun getFormattedCommentCountText(commentCount: Int): String? {
        // Counts under 1000 use the plural resource, so the word agrees with the number.
        if (commentCount < 1000) return binding?.anchorView?.getResources()
            ?.getQuantityString(R.plurals.comment_count, commentCount, commentCount)
        val valK = getString(StringResourceIds2.comment_msg_k)
        // Counts from 1000 up are shown in thousands with at most one decimal, truncated rather
        // than rounded: 1500 gives "1.5", 2000 gives "2.0" and then "2", 1290 gives "1.29" and
        // then "1.2".
        val sb = StringBuilder((commentCount / 1000.0f).toString())
        var k = sb.indexOf(".")

        return if (k < 0) {
            sb.toString() + valK
        } else if (sb.substring(k + 1, k + 2)
                .equals("0", ignoreCase = true)
        ) {
            sb.substring(0, k).toString() + valK
        } else {
            sb.replace(
                k,
                sb.length,
                sb.substring(
                    k,
                    if (k + 2 > sb.length - 1) sb.length else k + 2
                )
            )
            sb.toString() + valK
        }
    }

    fun getRecentlyBoardFile(fileKey: String?) {
        val getRecentlyBoardFileObservable = mBoardOperationService?.getRecentlyPlayedList(fileKey)
            ?.subscribeOn(Schedulers.io())?.observeOn(
                AndroidSchedulers.mainThread()
            )
        // The subscription is handed to registerDisposable instead of being kept locally.
        val disposableRecentlyBoardFile = getRecentlyBoardFileObservable?.subscribe({
            setRecentlyAdapter(it)
        }, getOnError(0))
        registerDisposable(disposableRecentlyBoardFile)

    }


    fun getRecentlyFiles() {
        if (Util.isConnected(context)) {
            JioDriveAPI.getRecentlyStream(
                context, object : JioUser.StringResultCallback {
                    override fun onSuccess(streamId: String?) {
                        // This Handler binds to the looper of the thread that runs the callback;
                        // the stream duration is written to the database 2000 ms after the stream
                        // id arrives.
                        val handler = Handler()
                        handler.postDelayed({
                            if (streamId != null) {
                                updateLastStreamDurationInDB(streamId)
                            }
                        }, 2000)

                    }

                    override fun showError(extras: Bundle?) {
                        try {
                            // This error code shows the same message as other errors but also
                            // triggers a token refresh.
                            if (extras != null && extras.get("errorCode") == "TEJGA0401") {
                                Util.showCustomSnackBar(
                                    activity,
                                    getString(StringResourceIds2.something_went_wrong), -1
                                )
                                JioDriveAPI.refreshToken(activity)
                            } else {
                                Util.showCustomSnackBar(
                                    activity,
                                    getString(StringResourceIds2.something_went_wrong), -1
                                )
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
        } else {
            Util.showCustomSnackBar(
                activity,
                getString(StringResourceIds2.internet_not_connected), -1
            )
        }
    }


    fun isMultiSelectModeEnabled(): Boolean {
        return mIsMultiSelectEnabled.get()
    }

    // shared element transition
    private var mTmpReenterState: Bundle? = null

    /**
     * On activity reenter after a shared element transition
     **/
    fun onActivityReenter(result: Intent) {
        mTmpReenterState = Bundle(result.extras)
        // The returned position indexes boardFileList; it is mapped to the adapter's position for
        // that item before scrolling.
        if (result.hasExtra(BoardFlowConstants.currentItemPositionKey)) {
            var startingPosition =
                result.getIntExtra(BoardFlowConstants.currentItemPositionKey, 0)
            try {
                if (boardFileList?.size()?.let { startingPosition < it } == true) {
                    val selItem = boardFileList?.get(startingPosition)
                    mDetailViewAdapter?.let {
                        startingPosition = it.getPositionForItem(selItem)
                    }
                }
                if (isPublicBoard) binding?.publicRecyclerView?.scrollToPosition(startingPosition)
                else binding?.privateRecyclerView?.scrollToPosition(startingPosition)
            } catch (ex: Exception) {
                if (isPublicBoard) binding?.publicRecyclerView?.scrollToPosition(startingPosition)
                else binding?.privateRecyclerView?.scrollToPosition(startingPosition)
            }
        }

        // Outside Android Go the enter transition waits until the list is about to draw, so the
        // shared element lands on a laid-out row.
        if (App.getInstance()?.isAndroidGoVersion() != true) {
            // hold the enter transition until the list has been laid out
            ActivityCompat.postponeEnterTransition(requireActivity())

            val v =
                if (isPublicBoard) binding?.publicRecyclerView else binding?.privateRecyclerView
            v?.viewTreeObserver?.addOnPreDrawListener(

                object : ViewTreeObserver.OnPreDrawListener {
                    // The listener removes itself on the first pre-draw, so the transition is
                    // started only once.
                    override fun onPreDraw(): Boolean {
                        if (isPublicBoard) binding?.publicRecyclerView?.viewTreeObserver?.removeOnPreDrawListener(
                            this
                        )
                        else binding?.privateRecyclerView?.viewTreeObserver?.removeOnPreDrawListener(
                            this
                        )
                        if (isPublicBoard) binding?.publicRecyclerView?.requestLayout()
                        else binding?.privateRecyclerView?.requestLayout()
                        ActivityCompat.startPostponedEnterTransition(requireActivity())
                        return true
                    }
                })
        }

    }


    companion object {
        val codeStoragePerm: Int
            get() = CODE_STORAGE_PERM

        /**
         * The first call creates the instance; later calls return that same one.
         */
        fun getInstance(): BoardDetailFragment? {
            if (mInstance == null) {
                mInstance = BoardDetailFragment()
            }
            return mInstance
        }
    }

}
