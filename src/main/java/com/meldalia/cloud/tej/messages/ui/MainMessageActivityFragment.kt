/*
 * Shows the user's stored messages in a list with a header row, a total count, empty-screen states
 * and a toolbar menu for restoring or deleting all messages. On each resume the fragment connects
 * to the message API, and its callback stores the sync service and then subscribes through RxJava
 * to the service's list streams, with work on the io scheduler and results on the main thread.
 * List changes flow into onMessagesChanged, which diffs the new items against the current list and
 * pushes the updates to the recycler view adapter. Views are reached only through the nullable
 * binding, which onCreateView sets and onDestroy clears, so callbacks that arrive after that
 * update nothing.
 */
package com.meldalia.cloud.tej.messages.ui

import android.app.Activity
import android.content.Context
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.snackbar.Snackbar
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.rx.ObservableRxList
import com.vallelia.jio.jiosdk.util.DriveConstants
import com.vallelia.jio.msgsdk.JioMessageApi
import com.vallelia.jio.msgsdk.expose.MessageLocalSyncService
import com.vallelia.jio.msgsdk.system.JioLocalMessage
import com.vallelia.jio.msgsdk.utils.MessagePreferences
import com.vallelia.jio.msgsdk.utils.MessageUtil
import com.vallelia.jio.msgsdk.utils.NetworkUtils
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.amiko.customui.AMTextView
import com.meldalia.cloud.tej.amiko.fragment.AlertDialogFragment
import com.meldalia.cloud.tej.amiko.fragment.AppSettingFileBackupFragment
import com.galsavik.coreuisdk.WrapContentLinearLayoutManager
import com.meldalia.cloud.tej.common.BackupUtil
import com.meldalia.cloud.tej.common.Util

import java.util.ArrayList

import jio.cloud.drive.log.JioLog

import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.BaseServiceFragment
import unnamed.ColorResourceIds
import io.reactivex.functions.Consumer
import unnamed.DialogHelper
import unnamed.DrawableIds2
import unnamed.ErrorMessages
import unnamed.ResourceIds
import io.reactivex.schedulers.Schedulers
import unnamed.MessageDiffCallback
import unnamed.MessagesFragmentBinding
import unnamed.StringResourceIds2
import unnamed.TaskStatus
import jio.cloud.drive.R

/**
 * Acts as the toolbar's menu listener and as the row-click listener that the adapter calls back
 * into, so tapping a row opens that conversation.
 */
class MainMessageActivityFragment : BaseServiceFragment(), Toolbar.OnMenuItemClickListener,
    MessagesHeaderAdapter.MessageRowClickListener {
    companion object {
        private val TAG: String = MainMessageActivityFragment::class.java.simpleName
    }

    /**
     * Overflow menu of the toolbar, set in initializeToolBar and inflateOptionsMenu; it is null
     * until then, so setVisibleMenuItem does nothing before the toolbar is built.
     */
    private var menu: Menu? = null

    /**
     * Receives the result of the delete-all confirmation dialog. Code 101 dismisses alert dialog
     * 1. Code 102 shows a progress dialog and starts deleteAllMessage only when a connection
     * exists; otherwise a short no-connectivity snackbar appears. Any other code is ignored. The
     * Handler is bound to the looper of the thread that constructs the fragment, so results are
     * delivered on that thread.
     */
    private val mDeleteAllMessageDialogResultReceiver: ResultReceiver = object : ResultReceiver(Handler()) {
        override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
            super.onReceiveResult(resultCode, resultData)

            if (resultCode == 101) {
                AlertDialogFragment.dismissAlertDialog(1)
            } else if (resultCode == 102) {
                if (Util.isConnected(activity)) {
                    DialogHelper.showDialog(2, getString(StringResourceIds2.delete_msg), null, false, false, false, 0, null, activity)
                    deleteAllMessage()
                } else {
                    Util.showCustomSnackBar(activity, getString(StringResourceIds2.no_connectivity), Snackbar.LENGTH_SHORT)

                }
            }
        }
    }

    private var mRootView: View? = null
    var binding: MessagesFragmentBinding? = null
    /**
     * Set only inside the message API's init callback; until then every list read in this class
     * sees null and most helpers return without change.
     */
    var messageLocalSyncService: MessageLocalSyncService?=null
    /**
     * Created in initRecyclerView and shared by the list-change handlers, which toggle its header
     * and refill its list.
     */
    private var mMessagesAdapter: MessagesHeaderAdapter? = null
    /**
     * True while manageSyncInProgressSnackBar shows the sync bar; cleared when sync is done and in
     * errorHandler.
     */
    var mIsSyncInProgressVisible: Boolean = false
    var mLinearLayoutManager: LinearLayoutManager? = null
    /**
     * Toolbar holding the overflow menu; deleteAllMessage disables its delete and restore items
     * while deletion runs.
     */
    var mCABToolbarOverflow: Toolbar? = null
    private var mActivity: Activity? = null
    private var mContext: Context? = null

    /**
     * Keeps the application context for the preference helpers and the activity for error text and
     * finish(); both are used after the view is built.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        mContext = getActivity()?.getApplicationContext()
        mActivity = activity
    }

    /**
     * Runs after onCreateView, so the binding exists here: it shows the progress bar, hides both
     * snackbar layouts and resets the sync flag. The toolbar is built before initRecyclerView
     * because that method's setVisibleMenuItem call needs the menu to exist.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)
        binding?.progressBar?.visibility= View.VISIBLE
        binding?.snackBar?.linearLayoutDeletion?.visibility=View.GONE
        binding?.snackBar?.linearLayoutSnackbar?.visibility = View.GONE
        mIsSyncInProgressVisible = false
        JioAnalyticUtil.logTapMessagesScreenEvent(context?.applicationContext)
        val toolbar = binding?.viewToolbar

        toolbar?.let { initializeToolBar(it) }
        initRecyclerView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        binding= MessagesFragmentBinding.inflate(inflater, container, false)
        // The binding stays set until onDestroy, not onDestroyView, so later callbacks can still
        // reach its views.
        return binding?.root
    }

    /**
     * Refreshes the header state through getOtherMsgList. The sync bar is shown only when the
     * stored sync status is still in progress and the bar is hidden, so repeated calls do not
     * reset it. Once sync is done, both the bar and the progress bar are hidden.
     */
    fun manageSyncInProgressSnackBar() {
        getOtherMsgList()
        if (binding?.snackBar?.linearLayoutSnackbar != null) {
            if (!isInitialSyncDone()) {
                JioLog.d(TAG, " manageSyncInProgressSnackBar check visibility " + binding!!.snackBar?.linearLayoutSnackbar?.visibility + " " + mIsSyncInProgressVisible)
                if (binding!!.snackBar?.linearLayoutSnackbar?.visibility==View.GONE &&
                                binding!!.snackBar!!.textViewDeletingMessage != null) {
                    JioLog.d(TAG, " manageSyncInProgressSnackBar sync in progress")

                    mIsSyncInProgressVisible = true
                    binding!!.snackBar?.textViewDeletingMessage?.setText(
                            "Sync in progress ")
                    binding?.snackBar?.linearLayoutSnackbar?.visibility=View.VISIBLE

                }
            } else {
                JioLog.d(TAG, " manageSyncInProgressSnackBar else")

                mIsSyncInProgressVisible = false
                binding?.progressBar?.visibility=View.GONE
                binding?.snackBar?.linearLayoutSnackbar?.visibility=View.GONE
            }
        }
    }

    /**
     * Subscribes to the other-messages stream; each emission goes to handleOtherMessages and
     * errors are ignored. Each call adds a new subscription.
     */
    private fun getOtherMsgList(): Unit {
        messageLocalSyncService?.otherMessagesList?.observeOn(AndroidSchedulers.mainThread())?.subscribeOn(Schedulers.io())?.subscribe(Consumer { aBoolean -> handleOtherMessages(aBoolean) }, NoOpErrorConsumer())

      return  Unit
}

    /**
     * Acts only on true with an adapter present. The header is turned on when either list is null
     * or at least one other message exists, and the shown total is the adapter count minus that
     * header row; for example 6 rows give a total of 5. With no other messages the header is
     * removed and the list redrawn.
     */
    private fun handleOtherMessages(aBoolean: Boolean) {
        if (aBoolean && mMessagesAdapter != null) {
            val messages: List<JioLocalMessage>? = messageLocalSyncService?.messagesListObservable?.list
            val otherMessages: List<JioLocalMessage>? = messageLocalSyncService?.otherMessagesListObservable?.list

            if (messages == null || otherMessages == null || otherMessages.size >= 1) {
                if (binding != null) {
                    mMessagesAdapter?.setHasHeader(true)
                    var totalMessages = 0
                    if (binding?.messageRecyclerView != null
                            && binding?.messageRecyclerView?.adapter != null)
                        totalMessages = binding!!.messageRecyclerView!!
                                .adapter!!.itemCount - 1
                    setTotalMessageCount(totalMessages)
                    mMessagesAdapter?.notifyDataSetChanged()
                    checkIfEmptyMessagesList()
                }
            } else {
                mMessagesAdapter?.setHasHeader(false)
                mMessagesAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Does nothing when App.context is null. The callback stores the sync service first because
     * every later step reads that field. It then fills the adapter and hides the first progress.
     * With a network connection it subscribes to list changes and starts the sync; without one it
     * hides the progress and shows a long error snackbar. initiateAdapter runs in both cases.
     */
    private fun fireServiceBinding() {
        val appContext = App.context
        if (appContext != null) {
            JioMessageApi.connect(appContext, object : JioMessageApi.ApplicationInitListener {
                override fun resumeApplicationInit() {
                    messageLocalSyncService  = MessageLocalSyncService.getInstance()
                    initMessageAdapter()
                    hideFirstTimeProgress()
                    val networkContext = App.context
                    if (networkContext != null && NetworkUtils.isNetworkConnected(networkContext)) {
                        // Each sync emission re-runs manageSyncInProgressSnackBar, and sync errors
                        // go to NoOpErrorConsumer.
                        callMessageFeedApi()
                        // Start the messages sync
                        val syncDisposable = messageLocalSyncService?.initMessagesSync()?.observeOn(AndroidSchedulers.mainThread())
                                ?.subscribeOn(Schedulers.io())
                                ?.subscribe(Consumer { aBoolean -> manageSyncInProgressSnackBar() }, NoOpErrorConsumer())
                        registerDisposable(syncDisposable)
                    } else {
                        binding?.progressBar?.visibility=View.GONE
                        Util.showCustomSnackBar(activity, getString(R.string.msg_error_connection), Snackbar.LENGTH_LONG)
                    }
                    initiateAdapter()
                }
            })
        }
    }

    /**
     * Hides the progress bar unless the message list is still empty.
     */
    private fun hideFirstTimeProgress() {
        // A null list does not count as empty here, so the bar is hidden. It stays visible only
        // while a known list has zero items, which leaves checkIfEmptyMessagesList to hide it.
        if (binding?.progressBar != null) {
            if (messageLocalSyncService?.messagesListObservable?.list?.isEmpty() == true) return
            binding?.progressBar?.visibility = View.GONE
        }
    }


    /**
     * Routes each list change to onMessagesChanged and any stream error to
     * checkIfEmptyMessagesList, then refreshes the header through getOtherMsgList. Without a
     * service it only settles the empty screen and the progress bar.
     */
    private fun callMessageFeedApi() {
        val syncService = messageLocalSyncService
        if (syncService != null) {
            val disposable = syncService.messagesListObservable?.observable?.observeOn(AndroidSchedulers.mainThread())?.subscribeOn(Schedulers.io())?.subscribe(Consumer { change ->
                this@MainMessageActivityFragment.onMessagesChanged(change)}, Consumer{this@MainMessageActivityFragment.checkIfEmptyMessagesList()})
            getOtherMsgList()
            registerDisposable(disposable)
        } else {

            checkIfEmptyMessagesList()
            hideFirstTimeProgress()
        }

    }

    /**
     * Initiate or update adapter based on list change
     *
     * @param change list change details
     */
    private fun onMessagesChanged(change: ObservableRxList.RxList<JioLocalMessage>) {
         hideFirstTimeProgress()

        checkIfEmptyMessagesList()
        manageSyncInProgressSnackBar()
        setVisibleMenuItem()

        // A missing adapter leads to a full fill instead of a diff. An ERROR change is the
        // exception: it falls to the branch below so that errorHandler runs.
        when {
            binding?.messageRecyclerView?.adapter == null && !change.changeType.name.equals(ObservableRxList.ChangeType.ERROR.name, ignoreCase = true) -> initMessageAdapter()
            else -> {

                    when (change.changeType) {
                        ObservableRxList.ChangeType.ADD -> {
                            JioLog.d(TAG,"mesgadded")
                            var  diffResult: DiffUtil.DiffResult? = null

                            // The diff treats the change's items as the old list and the service's
                            // current list as the new one. It then dispatches inserts, moves and
                            // updates to the recycler view adapter instead of redrawing every row.
                            messageLocalSyncService?.messagesListObservable?.list?.let {
                                diffResult=DiffUtil.calculateDiff(MessageDiffCallback(change.items, it));
                            }

                            binding?.messageRecyclerView?.adapter?.let {
                                diffResult?.dispatchUpdatesTo(it)
                            }

                            // Posted so the scroll runs after the dispatched updates are laid out;
                            // with reverseLayout off, position 0 is the top row.
                            binding?.messageRecyclerView?.post {
                                binding?.messageRecyclerView?.scrollToPosition(0)
                            }
                            // The total excludes the header row when other messages exist; for
                            // example 11 rows with a header give 10.
                            binding?.messageRecyclerView?.adapter?.run { setTotalMessageCount(countWithoutHeader(itemCount)) }
                            checkIfEmptyMessagesList()
                        }
                        // Bulk changes, single updates and sorting take the same diff, scroll and
                        // count steps as ADD.
                        ObservableRxList.ChangeType.UPDATE, ObservableRxList.ChangeType.UPDATE_BULK, ObservableRxList.ChangeType.ADD_BULK, ObservableRxList.ChangeType.SORTED -> {
                            var  diffResult: DiffUtil.DiffResult? = null

                            messageLocalSyncService?.messagesListObservable?.list?.let {
                                diffResult=DiffUtil.calculateDiff(MessageDiffCallback(change.items, it));
                            }

                                binding?.messageRecyclerView?.adapter?.let {
                                    diffResult?.dispatchUpdatesTo(it)
                                }

                            binding?.messageRecyclerView?.post {
                                binding?.messageRecyclerView?.scrollToPosition(0)
                            }
                            binding?.messageRecyclerView?.adapter?.run { setTotalMessageCount(countWithoutHeader(itemCount)) }
                            checkIfEmptyMessagesList()


                        }
                        // Removals and clears are only logged; the adapter is not updated for them
                        // here.
                        ObservableRxList.ChangeType.REMOVE -> JioLog.d("rxopstype", "REMOVE")
                        ObservableRxList.ChangeType.CLEAR -> JioLog.d("rxopstype", "CLEAR")
                        ObservableRxList.ChangeType.ERROR -> {
                            errorHandler(change)
                            checkIfEmptyMessagesList()
                        }
                        else -> {
                        }
                    }

            }
        }
    }

    /**
     * Updates the recycler view adapter with the current message list.
     */
    private fun initMessageAdapter() {
        // Does nothing until both the adapter and the service exist; the menu items are then
        // enabled or disabled to match the adapter's row count.
        mMessagesAdapter?.run { if (messageLocalSyncService != null) updateList(messageLocalSyncService?.messagesListObservable?.list) }
        setVisibleMenuItem()
    }

    /**
     * Check for empty message list generally after any list modifications
     */
    private fun checkIfEmptyMessagesList() {
        // Only a known, empty list shows the empty screen with its image, text and settings link;
        // a null or non-empty list hides both the placeholder and the empty screen.
        if (messageLocalSyncService?.messagesListObservable?.list != null) {
            messageLocalSyncService?.messagesListObservable?.list?.let {
                if (it.size < 1) {
                    binding?.progressBar?.visibility=View.GONE
                    if (binding?.listPlaceholder != null && binding?.emptyScreen != null) {
                        binding?.listPlaceholder?.visibility = View.GONE
                        binding?.emptyScreen?.visibility=View.VISIBLE
                        binding?.emptyScreen?.setPlaceholderImage( DrawableIds2.ic_empty_message)
                            binding?.emptyScreen?.setSubHeadingText2(getString(R.string.msg_empty_text))

                        setEmptyScreenViewSubHeading2()
                    } else if (binding?.emptyScreen != null && binding?.emptyScreen != null) {
                        binding?.listPlaceholder?.visibility = View.GONE
                        binding?.emptyScreen?.visibility=View.GONE
                    }
                    return
                }
            }
        }
        if (binding?.emptyScreen != null && binding?.emptyScreen != null) {
            binding?.listPlaceholder?.visibility = View.GONE
            binding?.emptyScreen?.visibility=View.GONE
        }
    }

    /**
     * Missing or non-Boolean setting values count as off. When auto backup or message backup is
     * off, the sub-heading gets a link that opens the file backup settings in the messages
     * container with a back-stack entry. When both are on, nothing is set.
     */
    private fun setEmptyScreenViewSubHeading2() {

            if (App.context != null) {
                val currentSetting = BackupUtil.getCurrentSetting(App.context)
                val autoBackupOn = currentSetting?.get(DriveConstants.SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS) as? Boolean ?: false
                val backupMessageOn = currentSetting?.get(DriveConstants.SettingKey.BACKUP_MESSAGES) as? Boolean ?: false
                val spannableString: SpannableString
                if (!autoBackupOn || !backupMessageOn) {
                    spannableString = SpannableString(getString(R.string.msg_go_to_setting_text))
                    val clickableSpan: ClickableSpan = object : ClickableSpan() {
                        override fun onClick(textView: View) {
                            val appSettingAutoBackupFragment: Fragment
                            appSettingAutoBackupFragment = AppSettingFileBackupFragment.Companion.getInstance()
                            val bundle = Bundle()
                            bundle.putInt("container", ResourceIds.message_fragments_container)
                            appSettingAutoBackupFragment.setArguments(bundle)
                            // The transaction runs only when this fragment sits in
                            // MainMessageActivity, whose container id is also passed to the
                            // settings fragment.
                            if (getActivity() is MainMessageActivity) {
                                val fragmentManager = getActivity()?.supportFragmentManager

                                val fragmentTransaction = fragmentManager?.beginTransaction()
                                fragmentTransaction?.replace(ResourceIds.message_fragments_container, appSettingAutoBackupFragment, AppSettingFileBackupFragment::class.java.canonicalName)
                                fragmentTransaction?.addToBackStack(null)
                                fragmentTransaction?.commit()
                            }
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            // Keeps the span's default drawing but drops its underline; the
                            // UnderlineSpan below adds one back over the same range.
                            ds.isUnderlineText = false

                        }
                    }
                    // All three spans cover characters from index 6 up to but not including 14, so
                    // the string must be at least 14 characters long or setSpan throws.
                    spannableString.setSpan(clickableSpan, 6, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    spannableString.setSpan(UnderlineSpan(), 6, 14, 0)
                    spannableString.setSpan(ForegroundColorSpan(resources.getColor(ColorResourceIds.paletteCall2Action)), 6, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    binding?.emptyScreen?.setSubHeadingText4(spannableString)

                }
            }

    }

    /**
     * Loads the message list and updates the total message count.
     */
    private fun initiateAdapter() {
        // Feeds each load result to onMessagesListLoaded and, on error, only settles the empty
        // screen.
        messageLocalSyncService?.messagesList?.observeOn(AndroidSchedulers.mainThread())?.subscribeOn(Schedulers.io())
                ?.subscribe(Consumer { aBoolean -> onMessagesListLoaded(aBoolean) }, Consumer { checkIfEmptyMessagesList() })
    }

    /**
     * On a true result, settles the empty screen and then sets the total. The total is the adapter
     * count minus one when other messages exist, since the header takes a row, and the full count
     * otherwise; with 4 rows and other messages it shows 3.
     */
    private fun onMessagesListLoaded(aBoolean: Boolean) {
        if (aBoolean) {
            checkIfEmptyMessagesList()

            if (binding?.messageRecyclerView != null) {
                val otherMessages = messageLocalSyncService?.otherMessagesListObservable?.list
                if (otherMessages != null && otherMessages.size >= 1) {
                    setTotalMessageCount(binding?.messageRecyclerView?.adapter?.run { itemCount - 1 } ?: 0)
                    return
                }
                binding?.messageRecyclerView?.adapter?.let { adapter ->
                    setTotalMessageCount(adapter.itemCount)
                }
            }
        }
    }

    /**
     * Before starting, turns message backup off, records that a delete is running and disables the
     * delete and restore items. inflateOptionsMenu reads the same flag, so a rebuilt menu stays
     * disabled. Without a connection only a snackbar is shown.
     */
    private fun deleteAllMessage() {
        if (Util.isConnected(activity)) {
            BackupUtil.disableMessageBackup()
            mContext?.let { MessageUtil.setMessageDeleteInvokeStatus(it,true) }

            val overflowMenu = mCABToolbarOverflow?.menu
                overflowMenu?.run {

                    // findItem is used without a null check here, so both ids must be in the
                    // inflated menu.
                    findItem(ResourceIds.delete_all_msg_action).isEnabled = false
                    findItem(ResourceIds.restore_action).isEnabled = false
                }

            binding?.snackBar?.textViewDeletingMessage?.visibility=View.GONE
            // Deletion runs on the io scheduler and results arrive on the main thread, where the
            // progress dialog is dismissed first in both outcomes.
            val disposable = messageLocalSyncService?.deleteAllMessagesRx()?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
                   ?.subscribe(Consumer{
                    success ->
                    DialogHelper.dismissDialog()
                    if (binding?.messageRecyclerView?.adapter != null) {
                        binding?.messageRecyclerView?.adapter?.notifyDataSetChanged()
                        // The count is taken before the header is turned off below, so one row is
                        // subtracted for it.
                        setTotalMessageCount(binding?.messageRecyclerView?.adapter?.run {  itemCount - 1 } ?: 0)

                    }
                    if (mMessagesAdapter != null) {
                        mMessagesAdapter?.setHasHeader(false)
                        checkIfEmptyMessagesList()
                    }
                    Util.showCustomSnackBar(activity, getString(StringResourceIds2.message_deleted_successfully), Snackbar.LENGTH_SHORT)
                    context?.let { JioAnalyticUtil.postDeleteMessage(it,"Success") }
                }, Consumer{
                    // Failure undoes each earlier step: backup is re-enabled, the running flag is
                    // cleared and both menu items are enabled again.
                    checkIfEmptyMessagesList()
                    DialogHelper.dismissDialog()
                    BackupUtil.enableMessageBackup()
                    mContext?.let { MessageUtil.setMessageDeleteInvokeStatus(it,false) }
                    overflowMenu?.run {
                        findItem(ResourceIds.delete_all_msg_action)?.isEnabled = true
                        findItem(ResourceIds.restore_action)?.isEnabled = true
                    }
                    Util.showCustomSnackBar(activity, getString(StringResourceIds2.something_went_wrong), Snackbar.LENGTH_SHORT)
                    context?.let { JioAnalyticUtil.postDeleteMessage(it,"FAIL") }
                })
            registerDisposable(disposable)

        } else {
            Util.showCustomSnackBar(activity, resources.getString(StringResourceIds2.no_connectivity), Snackbar.LENGTH_LONG)
        }
    }


    /**
     * Error handler while list change
     *
     * @param change list change details
     */
    private fun errorHandler(change: ObservableRxList.RxList<JioLocalMessage>) {
        // The code comes from the change's error only when it is a JioTejException; otherwise it
        // is null. A resolved title is shown when non-empty, otherwise the resolved message. The
        // sync bar and progress bar are then hidden.
        val errorCode: String? = (change.error as? JioTejException)?.code
        if (ErrorMessages.instance?.resolveErrorCode(mActivity, errorCode) != null) {
            if(messageLocalSyncService?.messagesListObservable?.list!= null && messageLocalSyncService?.messagesListObservable?.list?.size == 0) checkIfEmptyMessagesList()
        }
        val errorTitle: String? = ErrorMessages.instance?.resolveErrorCode(mActivity, errorCode)
        if (!TextUtils.isEmpty(errorTitle)) {
            Util.showCustomSnackBar(mActivity, errorTitle, Snackbar.LENGTH_SHORT)
        } else {
            Util.showCustomSnackBar(mActivity, ErrorMessages.instance?.resolveErrorMessage(mActivity, errorCode), Snackbar.LENGTH_SHORT)
        }
        binding?.progressBar?.visibility=View.GONE
        binding?.snackBar?.linearLayoutSnackbar?.visibility=View.GONE
        mIsSyncInProgressVisible = false
    }

    /**
     * False when no activity is attached. The stored status defaults to 0 when unset, and any
     * value other than the IN_PROGRESS ordinal counts as done.
     */
    private fun isInitialSyncDone(): Boolean {
        val currentActivity = mActivity
        return currentActivity != null && MessagePreferences.getInstance(currentActivity).getInt("com.vallelia.jio.MSG_SYNC_STATUS",0) !=TaskStatus.IN_PROGRESS.ordinal
    }

    private fun initRecyclerView() {
        // The adapter starts with an empty list so the view has something to bind before the
        // service connects. DividerItemDecoration follows the layout manager's orientation.
        mMessagesAdapter = MessagesHeaderAdapter(activity, activity as? MainMessageActivity, this)
        mLinearLayoutManager = WrapContentLinearLayoutManager(activity)
        val orientation = mLinearLayoutManager!!.orientation
        val dividerItemDecoration = DividerItemDecoration(binding?.messageRecyclerView?.context, orientation)
        binding?.messageRecyclerView?.addItemDecoration(dividerItemDecoration)
        // Top-to-bottom order keeps position 0, the scroll target in onMessagesChanged, at the
        // top.
        mLinearLayoutManager?.reverseLayout = false
        binding?.messageRecyclerView?.layoutManager = mLinearLayoutManager
        mMessagesAdapter?.updateList(emptyList())
        binding?.messageRecyclerView?.adapter = mMessagesAdapter

        setVisibleMenuItem()
    }

    /**
     * Sets the title text and typeface, makes the home button finish the activity, and wires the
     * overflow toolbar to this fragment; inflateOptionsMenu then rebuilds the menu from scratch.
     */
    private fun initializeToolBar(actionToolbar: LinearLayout) {

        (actionToolbar.findViewById<View>(ResourceIds.title_toolbar) as? AMTextView)?.run {
            gravity = Gravity.CENTER_VERTICAL
            text = mContext?.getString(StringResourceIds2.nav_drawer_msgs)
            setAMTypeFace(this@MainMessageActivityFragment.resources.getInteger(R.integer.helvetica_book))
        }

        actionToolbar.findViewById<View>(ResourceIds.home_button).setOnClickListener { v -> mActivity?.finish() }
        mCABToolbarOverflow = actionToolbar.findViewById<View>(ResourceIds.cab_overflow_toolbar) as? Toolbar
        mCABToolbarOverflow?.setOnMenuItemClickListener(this)
        mCABToolbarOverflow?.inflateMenu(R.menu.message_overflow_menu)
        menu = mCABToolbarOverflow?.menu
        inflateOptionsMenu()
    }

    private fun inflateOptionsMenu() {

        // Clearing before inflating keeps the items from being added twice, since
        // initializeToolBar already inflated the same menu.
        mCABToolbarOverflow?.menu?.clear()
        mCABToolbarOverflow?.inflateMenu(R.menu.message_overflow_menu)
        menu = mCABToolbarOverflow?.menu
        val overflowIcon = mCABToolbarOverflow?.overflowIcon
        overflowIcon?.setColorFilter(resources.getColor(ColorResourceIds.gray_bottom), PorterDuff.Mode.SRC_IN)
        // While a delete-all is still marked as running, delete and restore stay disabled;
        // otherwise both are enabled.
        if (mContext != null && MessageUtil.isMessageDeleteInvoked(mContext!!)) {
          menu?.findItem(ResourceIds.delete_all_msg_action)?.isEnabled = false
            menu?.findItem(ResourceIds.restore_action)?.isEnabled = false
        } else {
            menu?.findItem(ResourceIds.delete_all_msg_action)?.isEnabled = true
            menu?.findItem(ResourceIds.restore_action)?.isEnabled = true
        }

        // Returning true consumes the click so the toolbar's own listener does not see it.
        menu?.findItem(ResourceIds.restore_action)?.setOnMenuItemClickListener {
            val restoreFragment = RestoreFragment()
            setNewFragment(restoreFragment, OtherMessagesFragment::class.java.simpleName, true)
            JioAnalyticUtil.logReactEventWithoutProperty(mContext, "MESSAGE_RESTORE")
            JioAnalyticUtil.logMessageRestoreEvent(mContext, "SUCCESS")
            true
        }

        // Asks for confirmation through dialog 1, whose result arrives in
        // mDeleteAllMessageDialogResultReceiver. Returning false lets the click also reach
        // onMenuItemClick, which returns false as well.
        menu?.findItem(ResourceIds.delete_all_msg_action)?.setOnMenuItemClickListener {
            if (Util.isConnected(activity)) {
                DialogHelper.showDialog(1, mDeleteAllMessageDialogResultReceiver, getString(StringResourceIds2.delete_all_title), getString(StringResourceIds2.delete_all_message), -1, getString(StringResourceIds2.dialog_cancel), getString(StringResourceIds2.dialog_ok), null, false, activity, true, -1)
            } else {
                Util.showCustomSnackBar(activity, getString(StringResourceIds2.no_connectivity), Snackbar.LENGTH_SHORT)
            }
            false
        }
    }

    override fun setToolbarTitle() {
        // Do nothing
    }

    /**
     * Hides this fragment and adds the new one to the messages container rather than replacing it,
     * so this fragment stays in the manager. With a back-stack entry, Back reverses the
     * transaction and shows this fragment again. A null fragment or a missing activity does
     * nothing.
     */
    private fun setNewFragment(fragmentToLoad: BaseServiceFragment?, fragmentTag: String, shouldAddToBackStack: Boolean) {
        val fragmentManager = activity?.supportFragmentManager
        if (fragmentManager != null) {
            if (shouldAddToBackStack) {
                if (fragmentToLoad != null)

                    fragmentManager.beginTransaction()
                            .hide(this)
                            .add(ResourceIds.message_fragments_container, fragmentToLoad, fragmentTag)
                            .addToBackStack(null)
                            .commit()
            } else {
                if (fragmentToLoad != null)
                    fragmentManager.beginTransaction()
                            .hide(this)
                            .add(ResourceIds.message_fragments_container, fragmentToLoad, fragmentTag)
                            .commit()
            }
        }
    }

    /** The adapter's row count less the header row, which is counted while other messages exist. */
    private fun countWithoutHeader(itemCount: Int): Int =
        if (messageLocalSyncService?.otherMessagesListObservable?.list?.isNotEmpty() == true) itemCount - 1 else itemCount

    /**
     * A null count is ignored. Zero or less hides the total row, and any positive count shows the
     * total text followed by the number, so 12 appends "12".
     */
    private fun setTotalMessageCount(count: Int?) {
        if (count != null) {
            if (count > 0) {
                binding?.linerLayoutTotalCount?.visibility=View.VISIBLE
                binding?.textViewMessageCount?.text = getString(R.string.total_msg_txt) + count
            } else {
                binding?.linerLayoutTotalCount?.visibility=View.GONE
            }
        }
    }

    /**
     * Delete and restore are enabled whenever the adapter has any row, which may be only the
     * header.
     */
    private fun setVisibleMenuItem() {
        if (mMessagesAdapter != null && mMessagesAdapter!!.itemCount > 0) {

            menu?.findItem(ResourceIds.delete_all_msg_action)?.isEnabled=true

            menu?.findItem(ResourceIds.restore_action)?.isEnabled=true
        } else {
            menu?.findItem(ResourceIds.delete_all_msg_action)?.isEnabled=false
            menu?.findItem(ResourceIds.restore_action)?.isEnabled=false


        }
    }

    override fun onStart() {
      super.onStart()

    }

    /**
     * Connects to the message API on every resume, so the list and sync subscriptions are set up
     * again each time.
     */
    override fun onResume() {
        super.onResume()
        JioLog.d(TAG, "inside onResume")
        fireServiceBinding()

    }

    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        return false
    }

    private fun updateOptionsMenu() {
        val menuItem = mCABToolbarOverflow?.menu?.findItem(ResourceIds.cab_select_action)
        menuItem?.title = "selection"
    }

    /**
     * Fetch the selected message list and start new Fragment passing message list as Bundle.
     *
     * @param messageId        messageId clicked to view messages.
     * @param senderReceiverId Complete list of messages will be fetched for this sender.
     */

    override fun onMessagesRowViewClickListener(messageId: String?, senderReceiverId: String?) {
        // Without a service, the conversation opens with an empty list.
        var messageList: List<JioLocalMessage>? = null
        JioAnalyticUtil.logTapOtherMessagesScreenEvent(context?.applicationContext)
        if (messageLocalSyncService != null) {

            // Only the last ten characters are used for the lookup: a 13-character id drops its
            // first three, and one of ten or fewer stays whole.
            val phoneNumber = senderReceiverId?.substring(Math.max(0, senderReceiverId.length - 10))
            messageList = messageLocalSyncService!!.getAllMessageListUsingThreadId(messageId, phoneNumber)

        }
        val bundle = Bundle()
        val conversationFragment = ConversationViewFragment()
        val messages = ArrayList<JioLocalMessage>()
        if (messageList != null)
            messages.addAll(messageList)
        // The conversation fragment receives the thread's messages under messagesList and the
        // unshortened sender id under phoneNo.
        bundle.putParcelableArrayList("messagesList", messages)
        bundle.putString("phoneNo",senderReceiverId)
        conversationFragment.arguments = bundle
        setNewFragment(conversationFragment, ConversationViewFragment::class.java.simpleName, true)
    }

    override fun onDestroy() {

        super.onDestroy()
        clearResource()
    }

    private fun clearResource() {
        // Dropping the binding turns every later binding?. access in pending callbacks into a
        // no-op.
        binding = null
    }

    // INNER CLASSES
    private class NoOpErrorConsumer : Consumer<Throwable> {
        /**
         * Used as the error callback so a failing stream ends without any action, instead of
         * RxJava sending the error to its global handler.
         */
        override fun accept(throwable: Throwable?) {

        }
    }
}
