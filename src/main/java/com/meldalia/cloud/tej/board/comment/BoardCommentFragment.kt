/*
 * Shows one board's comment thread with an input for posting, deleting and retrying comments. It
 * binds to the member and sync services. When the member service connects, it takes the board's
 * observable comment list, subscribes mCommentListObserver to it on the main thread and requests
 * the latest comments; the sync connection only checks that the board still exists. Each list
 * change event drives adapter notifications and the empty, retry and error states, and the first
 * non-error event creates the adapter. Scrolling to the oldest loaded comment pages older ones
 * using the last comment's update time, and unsent input is stored on the board in onStop and
 * restored when the board loads.
 */
package com.meldalia.cloud.tej.board.comment

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Typeface
import android.os.Bundle
import android.os.IBinder
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.vallelia.jio.jioboardsdk.expose.BoardMemberService
import com.vallelia.jio.jioboardsdk.expose.BoardSyncService
import com.vallelia.jio.jioboardsdk.system.JioBoard
import com.vallelia.jio.jioboardsdk.system.JioBoardComment
import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.rx.ObservableRxList
import com.galsavik.coreuisdk.WrapContentLinearLayoutManager
import com.meldalia.cloud.tej.board.util.Util as BoardUtil
import com.meldalia.cloud.tej.client.ui.ViewAnimationHelper
import com.meldalia.cloud.tej.client.ui.snackbar.CustomSnackBar
import com.meldalia.cloud.tej.common.Util
import unnamed.BaseServiceFragment
import io.reactivex.functions.Consumer
import unnamed.FragmentBoardCommentBinding
import unnamed.IntentExtras
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import unnamed.SdkModule
import unnamed.ServiceLocator
import unnamed.StringRepository
import unnamed.StringResourceIds
import unnamed.ColorResourceIds

/**
 * Passed as the row listener to CommentAdapter, so comment rows call back into onDelete and
 * onRetry here.
 */
class BoardCommentFragment : BaseServiceFragment(), CommentViewHolder.CommentActionListener {
    var binding: FragmentBoardCommentBinding? = null
    /**
     * Paging cursor: the lastUpdatedDate of the last list item, which is the oldest comment. It
     * stays 0 until a bulk add or an idle scroll records one, and no older-page request is made
     * while it is 0.
     */
    private var mLastCommentUpdatedTime: Long? = 0
    private var mBoardSyncService: BoardSyncService? = null
    private var mBoardOwnerId: String? = null
    /**
     * Built in initObserver and subscribed in mMemberServiceConn, so it must be built before that
     * subscription.
     */
    private var mCommentListObserver: Consumer<ObservableRxList.RxList<JioBoardComment>>? = null
    private var mMemberService: BoardMemberService? = null
    /**
     * The adapter is given this list's backing list directly, so the positions in change events
     * index the same items the adapter shows.
     */
    private var mCommentsList: ObservableRxList<String, JioBoardComment>? = null
    private var mBoardKey: String? = null
    /**
     * True while an older-page request is pending. It stops ADD_BULK from jumping to position 0
     * and lets a COMPLETE comment status close the spinner; it is reset after each handled list
     * event.
     */
    private var mFetchPreviousComments = false
    private var mBoard: JioBoard? = null
    /**
     * Mirrors whether the retry container is showing; only showRetryScreen and hideRetryScreen
     * change it.
     */
    private var retryScreen = false
    private val stringRepository: Lazy<StringRepository> = ServiceLocator.inject(StringRepository::class.java)
    private val stringProvider = stringRepository.value.createStringProvider(SdkModule.FILE_MODULE)
    /**
     * Cleared once the board reports COMPLETE comment status during a paging fetch, after which
     * scrolling never requests older comments again.
     */
    private var mShouldFetchRemaining = true

    override fun setToolbarTitle() {
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentBoardCommentBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * On connect it registers itself with the base fragment, keeps the sync service and checks
     * that the board is still known to it.
     */
    private val mSyncServiceConn = object : ServiceConnection {

        override fun onServiceConnected(name: ComponentName, iBinder: IBinder) {
            registerServiceConnection(this)
            val binder = iBinder as? BoardSyncService.LocalBinder
            mBoardSyncService = binder?.service
            checkIfThisBoardExist()
        }

        override fun onServiceDisconnected(name: ComponentName) {}
    }

    /**
     * A missing sync service or an unknown key both count as a missing board: the spinner is
     * hidden and a blocking not-member dialog is shown.
     */
    private fun checkIfThisBoardExist() {
        if (mBoardSyncService?.getBoardByKey(mBoardKey.toString()) == null) {
            hideFirstTimeProgress()
            BoardUtil.showNotMemberDialog(activity, stringProvider.getString("source_board_error"), false)
        }
    }

    /**
     * Reads the board key, name and owner id from the host activity's intent. The key must be set
     * before bindService, because both connections read it when they connect.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBoardKey = requireActivity().intent.getStringExtra(IntentExtras.BOARD_KEY)
        binding?.toolbarBinding?.titleView?.text = requireActivity().intent.getStringExtra(IntentExtras.BOARD_NAME)
        binding?.toolbarBinding?.titleView?.setTypeface(Typeface.DEFAULT_BOLD)
        mBoardOwnerId = requireActivity().intent.getStringExtra("jio.board.owner.id")
        initRecyclerView()
        bindService()
        binding?.commentInput?.addTextChangedListener(mEditTextWatcher)
        setCommentCharLimit()
        // The "jio.write.comment" extra opens the screen with the input focused for typing;
        // otherwise the cursor stays hidden until the input is tapped.
        if (requireActivity().intent.getBooleanExtra("jio.write.comment", false)) {
            binding?.commentInput?.requestFocus()
            binding?.commentInput?.setCursorVisible(true)
        } else {
            Util.setAlpha(binding?.inputContainer, 1.0f)
            binding?.commentInput?.setCursorVisible(false)
        }

        binding?.commentInput?.setOnClickListener {
            binding?.commentInput?.setCursorVisible(true)
        }

        // Send stays disabled until the text watcher sees non-blank text.
        binding?.sendButton?.isEnabled = false

        // Pull-to-refresh starts disabled; initObserver turns the spinner on once the member
        // service connects.
        setSwipePreviousStatus(false)

        binding?.sendButton?.setOnClickListener {
            postComment()
        }

        binding?.retryButton?.setOnClickListener {
            retryClicked()
        }

        binding?.toolbarBinding?.closeButton?.setOnClickListener {
            onCloseButtonClick()
        }

    }

    fun onCloseButtonClick() {
        requireActivity().finish()
    }

    /**
     * Enables send and switches to the filled icon whenever the trimmed text is non-empty. trim {
     * it <= ' ' } drops spaces and control characters, so text of only newlines still counts as
     * empty.
     */
    private val mEditTextWatcher: TextWatcher = object : TextWatcher {

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            val text = s.toString()
            if (text.trim { it <= ' ' }.length > 0) {
                binding?.sendButton?.isEnabled = true
                binding?.sendButton?.setIconColor(resources.getColor(ColorResourceIds.iconActive))
                binding?.sendButton?.setIconText(resources.getString(StringResourceIds.icon_send_filled))
                Util.setAlpha(binding?.inputContainer, 1.0f)

            } else {
                binding?.sendButton?.isEnabled = false
                binding?.sendButton?.setIconColor(resources.getColor(ColorResourceIds.iconSecondary))
                binding?.sendButton?.setIconText(resources.getString(StringResourceIds.icon_send))
                Util.setAlpha(binding?.inputContainer, 1.0f)
            }
            // setCommentCharLimit caps input at 3600 characters. An edit beginning at offset 3599
            // or later, for example typing the 3600th character, shows the length error.
            if (start >= 3599) {
                displayError(stringProvider.getString("comments_length_error_message"))
            }

        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun afterTextChanged(s: Editable) {}
    }

    /**
     * Turns the refresh spinner on until the first list event arrives, then builds the consumer
     * that maps each list change to view updates.
     */
    private fun initObserver() {
        mFetchPreviousComments = false
        setSwipePreviousStatus(true)
        mCommentListObserver = Consumer<ObservableRxList.RxList<JioBoardComment>> { commentListChange ->
            hideFirstTimeProgress()
            binding?.swipeRefresh?.isRefreshing = false
            if (binding?.emptyStateContainer?.getVisibility() == View.VISIBLE) {
                binding?.emptyCommentsView?.setVisibility(View.GONE)
                binding?.commentsRecyclerView?.visibility = View.VISIBLE
            }
            if (retryScreen) {
                hideRetryScreen()
            }
            // The first event that is not an ERROR creates the adapter and returns. The adapter
            // then reads the whole current list, so that event's change is not notified
            // separately, and the flag reset at the end is skipped.
            if (this@BoardCommentFragment.binding?.commentsRecyclerView?.adapter == null && !commentListChange?.changeType?.name.equals(
                    ObservableRxList.ChangeType.ERROR.name,
                    true
                )
            ) {
                initAdapter()
                return@Consumer
            } else {
                when (commentListChange?.changeType) {
                    ObservableRxList.ChangeType.ERROR -> {
                        val exponeTejException = commentListChange.error as? JioTejException
                        // A code that equals the first code, or occurs anywhere in the
                        // comma-joined text of the others, opens a blocking dialog with the
                        // message that BoardUtil maps from the code.
                        if (null != exponeTejException?.code && (exponeTejException.code.equals("BRSOM0402", ignoreCase = true) || ("BRSOM0404,BRSOM0110,BINVS0003,TEJUF0437").contains(
                                exponeTejException.code.toString()
                            ))
                        ) {
                            val cm: String? = BoardUtil.getErrorMessage(exponeTejException.code.toString(), activity, view)
                            if (!TextUtils.isEmpty(cm)) {
                                BoardUtil.showNotMemberDialogAlt(activity, cm, false)
                            }
                        } else if (mCommentsList == null || (mCommentsList!!.list == null || mCommentsList!!.list!!.size <= 0)) {
                            if (exponeTejException?.error != null && exponeTejException.error!!.contains(
                                    stringProvider.getString("no_connection_error")
                                )
                            ) {
                                if (mBoard != null && mBoard!!.getCommentsCount() > 0) {
                                    showRetryScreen()
                                    binding?.emptyCommentsView?.visibility = View.GONE
                                } else {
                                    hideRetryScreen()
                                    checkIfEmptyComments()
                                }
                                setNoInternetBanner()
                                hideFirstTimeProgress()
                            } else {
                                showRetryScreen()
                            }
                        } else if (commentListChange.error is JioTejException) {
                            showCustomErrorMessage(commentListChange.error as JioTejException)
                        }
                    }
                    ObservableRxList.ChangeType.ADD -> {
                        // A position of -1 carries no index, so nothing is notified.
                        if (commentListChange.position == -1) {
                            return@Consumer
                        }
                        binding?.commentsRecyclerView?.adapter?.notifyItemInserted(
                            commentListChange.position
                        )
                        // Posted so that the scroll runs after the insert is laid out, bringing
                        // item 0, the newest comment, into view.
                        binding?.commentsRecyclerView?.post(ScrollToTopRunnable(this@BoardCommentFragment))
                    }

                    ObservableRxList.ChangeType.UPDATE -> {

                        // Update existing comment with the data item
                        if (commentListChange.position != -1) {
                            binding?.commentsRecyclerView?.adapter?.notifyItemChanged(commentListChange.position)
                        }

                    }
                    ObservableRxList.ChangeType.REMOVE -> {
                        if (binding?.commentsRecyclerView != null) {
                            binding?.commentsRecyclerView?.adapter?.notifyItemRemoved(commentListChange.position)
                        }
                        checkIfEmptyComments()
                    }
                    ObservableRxList.ChangeType.CLEAR -> {
                        if (binding?.commentsRecyclerView != null) {
                            binding?.commentsRecyclerView?.adapter?.notifyDataSetChanged()
                        }
                    }
                    ObservableRxList.ChangeType.ADD_BULK -> {
                        // Refreshes everything, then dispatches the DiffUtil result between the
                        // event's oldList and the current list. The view scrolls to the newest
                        // comment unless the event came from paging.
                        binding?.commentsRecyclerView?.adapter?.notifyDataSetChanged()
                        if (mCommentsList?.list != null) {
                            val entriesDiffResult: DiffUtil.DiffResult = DiffUtil.calculateDiff(
                                BoardCommentDiffUtil(
                                    commentListChange.oldList, mCommentsList?.list!!
                                )
                            )
                            entriesDiffResult.dispatchUpdatesTo(binding?.commentsRecyclerView?.adapter!!)
                            if (!mFetchPreviousComments) {
                                binding?.commentsRecyclerView?.scrollToPosition(0)
                            }
                            if ((mCommentsList?.list != null && mCommentsList?.list!!.size > 0)) {
                                // Records the oldest item as the next paging cursor. With 100
                                // comments, item 99's lastUpdatedDate becomes the time that
                                // getPreviousBoardComment pages from.
                                var mLastComment: JioBoardComment? = mCommentsList?.let { it.list?.get(it.size() - 1) }
                                if (mLastComment != null) {
                                    mLastCommentUpdatedTime = mLastComment.lastUpdatedDate
                                }
                            }
                        }
                    }
                    ObservableRxList.ChangeType.SORTED -> binding?.commentsRecyclerView?.adapter?.notifyDataSetChanged()
                    ObservableRxList.ChangeType.REMOVE_BULK -> if (mCommentsList?.list != null) {
                        val entriesDiffResult: DiffUtil.DiffResult = DiffUtil.calculateDiff(
                            BoardCommentDiffUtil(
                                commentListChange.oldList, mCommentsList?.list!!
                            )
                        )
                        entriesDiffResult.dispatchUpdatesTo(binding?.commentsRecyclerView?.adapter!!)
                        checkIfEmptyComments()
                    }
                    else -> {}
                }
            }
            // Each handled event ends any paging state and re-enables the input, which postComment
            // disables while a post is in flight.
            mFetchPreviousComments = false
            binding?.commentInput?.isEnabled = true
        }
    }

    private fun hideRetryScreen() {
        retryScreen = false
        binding?.commentsRecyclerView?.visibility = View.VISIBLE
        binding?.inputContainer?.visibility = View.VISIBLE
        binding?.retryContainer?.visibility = View.GONE
    }

    private fun showRetryScreen() {
        retryScreen = true
        binding?.commentsRecyclerView?.visibility = View.GONE
        binding?.inputContainer?.visibility = View.GONE
        binding?.retryContainer?.visibility = View.VISIBLE
    }


    /**
     * With no displayError text, a generic snackbar is shown. Otherwise a dialog shows the message
     * mapped from the exception's code, or nothing if that mapping is empty.
     */
    private fun showCustomErrorMessage(exponeTejException: JioTejException) {
        if (TextUtils.isEmpty(exponeTejException.displayError)) {
            view?.let {
                CustomSnackBar.make(it, stringProvider.getString("something_went_wrong"), Snackbar.LENGTH_SHORT).show()
            }
        } else {
            val cm: String? = BoardUtil.getErrorMessage(exponeTejException.code.toString(), activity, view)
            if (!TextUtils.isEmpty(cm)) {
                BoardUtil.showNotMemberDialog(activity, cm, false)
            }
        }
    }

    /**
     * The empty view shows only for a list that exists and is empty; a null list hides it.
     */
    private fun checkIfEmptyComments() {
        if (mCommentsList?.list != null && mCommentsList?.list!!.isEmpty()) {
            binding?.emptyCommentsView?.visibility = View.VISIBLE
            return
        }
        binding?.emptyCommentsView?.visibility = View.GONE
    }

    /**
     * Both services are bound with auto-create. Their connections may arrive in either order,
     * because each one only reads mBoardKey and its own service.
     */
    private fun bindService() {
        requireActivity().bindService(Intent(activity, BoardMemberService::class.java), mMemberServiceConn, Context.BIND_AUTO_CREATE)
        requireActivity().bindService(
            Intent(activity, BoardSyncService::class.java),
            mSyncServiceConn,
            Context.BIND_AUTO_CREATE
        )
    }

    /**
     * getCommentListObservable is called twice with the same key: once to keep the list and once
     * to subscribe to its change stream. initObserver must run before subscribe, or a null
     * consumer would be passed.
     */
    private val mMemberServiceConn = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, iBinder: IBinder) {
            registerServiceConnection(this)
            val binder = iBinder as? BoardMemberService.LocalBinder
            mMemberService = binder?.service
            mBoardKey?.let {
                mCommentsList = mMemberService?.getCommentListObservable(it)
            }

            initObserver()
            val commentsObservableList = mBoardKey?.let { mMemberService?.getCommentListObservable(it) }
            if (commentsObservableList != null) {
                registerDisposable(
                    commentsObservableList.observable.observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this@BoardCommentFragment.mCommentListObserver)
                )
            }
            callBoardCommentsAPI()
        }

        override fun onServiceDisconnected(name: ComponentName) {

        }
    }

    /**
     * Shows the progress view in place of the retry screen and runs the same load as the first
     * connection.
     */
    fun retryClicked() {
        hideRetryScreen()
        showProgressOnRetry()
        callBoardCommentsAPI()
    }

    /**
     * When online with a service, it requests the latest comments on the io scheduler; once that
     * emits, an empty list with no retry screen shows the empty state. It then loads the board and
     * restores its unsent text. Offline, or before the member service connects, it shows the empty
     * state and the no-internet banner instead.
     */
    private fun callBoardCommentsAPI() {
        if (mMemberService != null && Util.isConnected(activity)) {
            val latestCommentDisposable = mBoardKey?.let {
                mMemberService?.getLatestBoardComment(it)?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())?.subscribe(object : Consumer<Boolean> {
                    override fun accept(aBoolean: Boolean?) {
                        if (mCommentsList != null && mCommentsList?.size() == 0 && !retryScreen) {
                            if (binding?.commentsRecyclerView != null) {
                                binding?.commentsRecyclerView?.visibility = View.GONE
                                if (binding?.emptyStateContainer != null) {
                                    binding?.emptyCommentsView?.visibility = View.VISIBLE
                                }
                            }
                            if (binding?.swipeRefresh != null) {
                                setSwipePreviousStatus(false)
                            }
                        }
                    }
                })
            }
            registerDisposable(latestCommentDisposable)
            setSwipePreviousStatus(false)
            val previousBoard = mBoard
            mBoard = mMemberService?.getBoardForKey(mBoardKey)
            if (mBoard != null) {
                // The status subscriptions are added only when the board object differs from the
                // previous one, so a retry that returns the same board does not stack duplicate
                // subscribers.
                if (mBoard !== previousBoard) this.registerDisposable(
                    mBoard?.getCommentStatusObservable()?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())?.subscribe { commentStatus ->
                        if (mFetchPreviousComments && commentStatus === JioBoard.CommentStatus.COMPLETE) {
                            setSwipePreviousStatus(false)
                            mShouldFetchRemaining = false
                        }
                    }
                )
                if (!(TextUtils.isEmpty(mBoard?.getUnSentText()))) {
                    binding?.commentInput?.setText(mBoard?.getUnSentText())
                    // The cursor is placed at the end of the restored text.
                    mBoard?.getUnSentText()?.length?.let {
                        binding?.commentInput?.setSelection(
                            it
                        )
                    }
                }
                if (mBoard !== previousBoard) addBoardStatusObservable()
            }
        } else {
            checkIfEmptyComments()
            setNoInternetBanner()
            hideRetryScreen()
            hideFirstTimeProgress()
        }
    }

    /**
     * Drives both the spinner and the pull gesture from one flag, so the pull gesture is only
     * enabled while a load is showing.
     */
    fun setSwipePreviousStatus(mismrefresh: Boolean) {
        if (binding?.swipeRefresh != null) {
            binding?.swipeRefresh?.isRefreshing = mismrefresh
            binding?.swipeRefresh?.isEnabled = mismrefresh
        }
    }

    private fun setNoInternetBanner() {
        if (!Util.isConnected(activity)) {
            binding?.noInternetBinding?.container?.let { ViewAnimationHelper.slideInAndAutoHide(it) }
        }
    }

    private fun hideFirstTimeProgress() {
        binding?.progressView?.visibility = View.GONE
    }

    private fun showProgressOnRetry() {
        binding?.progressView?.visibility = View.VISIBLE
    }

    /**
     * A comment in retry status was never sent, so it is only removed from the local list, with no
     * request and no analytics. Otherwise it is deleted through the service, and the result is
     * ignored.
     */
    override fun onDelete(comment: JioBoardComment?) {

        // If comment is not sent yet
        if (comment?.status.equals(CommentViewHolder.getStatusRetry(), ignoreCase = true)) {
            comment?.let { mCommentsList?.remove(it) }
            return
        }

        // Check if internet is available
        if (Util.isConnected(activity)) {
            // A comment without a key makes no request and registers a null disposable.
            val deleteDisposable = comment?.commentKey
                ?.let { mMemberService?.deleteBoardComment(mBoardKey.toString(), it)?.subscribeOn(Schedulers.io())?.subscribe() }
            this.registerDisposable(deleteDisposable)
        } else {
            displayError(stringProvider.getString("no_connectivity"))
        }

        //Send Analytics
        val applicationContext = requireContext().applicationContext
        JioAnalyticUtil.logCommentEvent("TAP_DELETE_COMMENT", applicationContext)
    }

    open fun onEdit(comment: JioBoardComment?) {
    }

    /**
     * Checks in order: a missing board key, blank input, then connectivity, each showing its own
     * message. A valid post sends the trimmed text on the io scheduler; both result consumers
     * ignore the outcome, and the input stays disabled until the list observer handles its next
     * event.
     */
    fun postComment() {
        if (TextUtils.isEmpty(mBoardKey)) {
            view?.let {
                CustomSnackBar.make(it, stringProvider.getString("playback_error_message4"), Snackbar.LENGTH_SHORT).show()
            }
        } else if (!TextUtils.isEmpty(binding?.commentInput?.getText().toString().trim())) {
            if (Util.isConnected(activity)) {
                val postDisposable = mBoardKey?.let { boardKey ->
                    mMemberService?.postBoardComment(boardKey, binding?.commentInput?.getText().toString().trim())?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())?.subscribe(
                        PostCommentSuccessConsumer(), PostCommentErrorConsumer()
                    )
                }
                this.registerDisposable(postDisposable)
                // Cleared only after the text has been read into the request above.
                binding?.commentInput?.setText("")
                Util.hideSoftKeyboard(binding?.commentInput?.context, binding?.commentInput)
                binding?.commentInput?.isEnabled = false
                binding?.swipeRefresh?.isEnabled = true
                // Public boards, flagged in LoginPrefManager, log a different analytics event that
                // carries the board title.
                if (activity?.let { LoginPrefManager.getInstance(it)?.getBoolean(IntentExtras.IS_PUBLIC_BOARD, false) } == true) {
                    JioAnalyticUtil.logPublicBoardDescViewvedorCommented(
                        "User_PublicBoard_Commented ",
                        binding?.toolbarBinding?.titleView?.text.toString(),
                        context
                    )
                } else {
                    val applicationContext = requireContext().applicationContext
                    JioAnalyticUtil.logCommentEvent("TAP_SEND_COMMENT", applicationContext)
                }
            } else {
                displayError(stringProvider.getString("no_connectivity"))
            }
        } else {
            view?.let {
                CustomSnackBar.make(it, stringProvider.getString("comments_empty_error_message"), Snackbar.LENGTH_SHORT).show()
            }
        }

    }

    /**
     * Asks the service to resend a failed comment. The result is ignored; any change arrives
     * through the list observer.
     */
    override fun onRetry(comment: JioBoardComment?) {
        if (Util.isConnected(activity)) {
            val retryDisposable = mMemberService?.retryBoardComment(mBoardKey.toString(), comment)?.subscribeOn(Schedulers.io())?.subscribe()
            registerDisposable(retryDisposable)
        } else {
            displayError(stringProvider.getString("no_connectivity"))
        }
    }

    /**
     * reverseLayout with stackFromEnd keeps item 0, the newest comment, at the bottom. As a
     * result, findLastVisibleItemPosition refers to the topmost and oldest visible comment.
     */
    private fun initRecyclerView() {
        val mLayoutManager: LinearLayoutManager = WrapContentLinearLayoutManager(activity)
        // The newest comment is item 0 and sits at the bottom, above the input.
        mLayoutManager.reverseLayout = true
        mLayoutManager.stackFromEnd = true
        mLayoutManager.isSmoothScrollbarEnabled = true
        binding?.commentsRecyclerView?.layoutManager = mLayoutManager
        // With no item animator, the notify calls in the observer redraw without animation.
        binding?.commentsRecyclerView?.itemAnimator = null
        binding?.commentsRecyclerView?.setHasFixedSize(true)
        binding?.commentsRecyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            // When scrolling settles while online, it refreshes the paging cursor, then decides
            // whether to request older comments.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (!Util.isConnected(context)) {
                    return
                }

                if (newState != RecyclerView.SCROLL_STATE_IDLE) return
                if (binding?.commentsRecyclerView == null) return
                if (binding?.commentsRecyclerView?.adapter == null) return
                var totalItemCount = binding?.commentsRecyclerView?.adapter?.itemCount!!
                val lastVisiblePosition = (binding?.commentsRecyclerView?.layoutManager as? LinearLayoutManager)!!.findLastVisibleItemPosition()

                if ((mCommentsList?.list != null && mCommentsList?.list!!.size > 0)) {
                    var mLastComment: JioBoardComment? = mCommentsList?.list?.get(
                        if (mCommentsList?.list != null) {
                            mCommentsList?.list!!.size - 1
                        } else {
                            0
                        }
                    )
                    mLastCommentUpdatedTime = mLastComment?.lastUpdatedDate
                }
                // Pages only when no load is showing, the oldest item is visible, at least 100
                // items are loaded and more remain. For example, with 100 items and the last
                // visible position at 99, 99 <= 99 passes; with 99 items it never pages.
                if (binding?.swipeRefresh?.isRefreshing != true && totalItemCount - 1 <= lastVisiblePosition && totalItemCount >= Integer.parseInt("100") && mShouldFetchRemaining) {
                    if (null == mLastCommentUpdatedTime || mLastCommentUpdatedTime!! != 0L) {
                        setSwipePreviousStatus(true)
                        mFetchPreviousComments = true
                        val previousCommentsDisposable = mLastCommentUpdatedTime?.let {
                            mMemberService?.getPreviousBoardComment(mBoardKey.toString(), it)?.subscribeOn(Schedulers.io())?.subscribe()
                        }
                        this@BoardCommentFragment.registerDisposable(previousCommentsDisposable)
                        return
                    }
                }
                // Any idle scroll that does not start a page request stops the spinner.
                setSwipePreviousStatus(false)
            }
        })
    }

    /**
     * The adapter shares the live list reference, so later notify calls describe changes already
     * made to that list.
     */
    private fun initAdapter() {
        binding?.commentsRecyclerView?.visibility = View.VISIBLE
        binding?.commentsRecyclerView?.adapter =
            CommentAdapter(activity, mCommentsList?.list, this, mBoardOwnerId)
    }

    /**
     * All view access goes through binding?, so calls that arrive after the view is destroyed do
     * nothing.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /**
     * Replaces any filters on the input with a single 3600-character cap, which the watcher's
     * length message relies on.
     */
    private fun setCommentCharLimit() {
        val esetsmaxCharacter = InputFilter.LengthFilter(3600)
        binding?.commentInput?.filters = arrayOf<InputFilter>(esetsmaxCharacter)
    }

    /**
     * Shows the not-member dialog whenever the board's status changes to REMOVED.
     */
    private fun addBoardStatusObservable() {
        this.registerDisposable(
            mBoard?.statusObservable?.observeOn(AndroidSchedulers.mainThread())?.subscribe {
                if (it == JioBoard.Status.REMOVED) {
                    BoardUtil.showNotMemberDialog(activity, stringProvider.getString("source_board_error"), false)
                }
            }!!
        )
    }

    /**
     * requireView throws if the view is gone, unlike the view?.let snackbars used elsewhere.
     */
    private fun displayError(message: String) {
        CustomSnackBar.make(requireView(), message, Snackbar.LENGTH_SHORT).show()
    }

    /**
     * Saves the trimmed input as the board's unsent text, which callBoardCommentsAPI puts back
     * into the input.
     */
    override fun onStop() {
        super.onStop()
        if (mBoard != null) {
            mBoard?.setUnSentText(binding?.commentInput?.text.toString().trim())
        }
    }
}
