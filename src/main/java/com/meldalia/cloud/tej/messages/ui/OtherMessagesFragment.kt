/*
 * Shows the other-messages list from MessageLocalSyncService in a RecyclerView, and offers restore
 * and delete-all actions from a toolbar overflow menu. On each resume the fragment connects to
 * JioMessageApi and takes the service instance. It then starts the sync and subscribes to the
 * service's other-messages change stream and to a Boolean stream, applying list changes to the
 * adapter with DiffUtil on the main thread. The binding, the adapter and the service are shared
 * nullable state, so every view update goes through safe calls and does nothing once clearResource
 * has nulled them. Empty, progress, sync-status and total-count views are switched from several
 * callbacks through a few shared helpers.
 */
package com.meldalia.cloud.tej.messages.ui

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.DividerItemDecoration
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.rx.ObservableRxList
import com.vallelia.jio.jiosdk.util.DriveConstants.SettingKey
import com.vallelia.jio.msgsdk.JioMessageApi
import com.vallelia.jio.msgsdk.expose.MessageLocalSyncService
import com.vallelia.jio.msgsdk.system.JioLocalMessage
import com.vallelia.jio.msgsdk.utils.MessageUtil
import com.vallelia.jio.msgsdk.utils.MessagePreferences
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.amiko.customui.AMTextView
import com.meldalia.cloud.tej.amiko.fragment.AppSettingFileBackupFragment
import com.meldalia.cloud.tej.amiko.fragment.AlertDialogFragment
import com.galsavik.coreuisdk.WrapContentLinearLayoutManager
import com.meldalia.cloud.tej.client.ui.TejSwipeRefreshLayout
import com.meldalia.cloud.tej.common.BackupUtil
import com.meldalia.cloud.tej.common.Util
import jio.cloud.drive.log.JioLog
import java.util.ArrayList
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.BaseServiceFragment
import io.reactivex.functions.Consumer
import unnamed.DialogHelper
import io.reactivex.disposables.Disposable
import unnamed.ErrorMessages
import unnamed.FragmentOtherMessagesBinding
import unnamed.MessageDiffCallback
import jio.cloud.drive.R
import io.reactivex.schedulers.Schedulers
import unnamed.TaskStatus
import unnamed.ToolbarScrollListener

/**
 * Also receives row clicks from OtherMessagesAdapter and opens a conversation screen for the
 * clicked row.
 */
class OtherMessagesFragment : BaseServiceFragment(), OtherMessagesAdapter.RowClickListener {
    private var mOtherMessagesAdapter: OtherMessagesAdapter? = null

    /**
     * Adapter attached to the RecyclerView: created in initRecyclerView, given new data by
     * initMessageAdapter and set to null by clearResource.
     */
    private var mMessagesAdapter: OtherMessagesAdapter? = null
    private var mLinearLayoutManager: LinearLayoutManager? = null
    private var binding: FragmentOtherMessagesBinding? = null
    private var mFloatingActionButton: FloatingActionButton? = null

    /**
     * Overflow toolbar found in initializeToolBar; its menu holds the delete-all and restore
     * items, which are disabled while a delete runs.
     */
    private var mCABToolbarOverflow: Toolbar? = null
    private var mContext: Context? = null
    private var mActivity: Activity? = null
    private var mMessageObjectLinkedList = ArrayList<JioLocalMessage>()
    private var mSwipeRefreshLayout: TejSwipeRefreshLayout? = null

    private var mTopBarScrollListener: ToolbarScrollListener? = null
    private var mDisposable: Disposable? = null
    private var mErrorObserver: Consumer<Throwable>? = null
    private var mBoardListObserver: Consumer<*>? = null
    /**
     * Set when JioMessageApi reports the app is ready; while it is null, the feed, delete, error
     * and row-click paths skip their service calls.
     */
    private var messageLocalSyncService: MessageLocalSyncService? = null


    /**
     * Left empty; the title text is written in initializeToolBar, which runs from onViewCreated.
     */
    override fun setToolbarTitle() {

    }


    /**
     * Keeps the application context and the activity for callbacks that run later, after
     * asynchronous work finishes.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        mContext = activity?.applicationContext
        mActivity = activity
    }

    /**
     * The binding is kept in a field that every helper reads; it stays null until this runs.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        binding = FragmentOtherMessagesBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Runs clearResource a second time after onDestroyView; repeating it only reassigns null.
     */
    override fun onDestroy() {
        super.onDestroy()
        clearResource()
    }

    /**
     * The binding is dropped before super, so any Rx callback that arrives later finds a null
     * binding and skips its view work.
     */
    override fun onDestroyView() {
        clearResource()
        super.onDestroyView()
    }

    /**
     * Subscribes on the io scheduler and observes on the main thread, so every callback below can
     * touch views directly.
     */
    private fun callMessageFeedApi() {
        messageLocalSyncService?.run {
            var disposable: Disposable? = null

            // If the service has no change stream, nothing is subscribed and disposable stays
            // null. Each emission first refreshes the progress, empty and sync views, then applies
            // the change.
            disposable = otherMessagesListObservable?.observable?.run {
                observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())?.subscribe({
                    hideFirstTimeProgress()
                    checkIfEmptyMessagesList()
                    manageSyncInProgressSnackBar()
                    val adapter = binding?.recyclerView
                        ?.adapter
                    // A change is applied only when an adapter is attached, except ERROR, which is
                    // always handled. Any other change with no adapter falls through to
                    // initMessageAdapter, which acts only when mMessagesAdapter exists.
                    if (adapter != null || it.changeType.name.equals(ObservableRxList.ChangeType.ERROR.name, ignoreCase = true)) {
                        when (it.changeType) {
                            ObservableRxList.ChangeType.ADD,
                            ObservableRxList.ChangeType.ADD_BULK,
                            ObservableRxList.ChangeType.UPDATE,
                            ObservableRxList.ChangeType.UPDATE_BULK,
                            ObservableRxList.ChangeType.SORTED -> {

                                // The diff goes from the item snapshot carried by the change to
                                // the service's current list, or to an empty list when the service
                                // or its list is gone. MessageDiffCallback decides which rows
                                // count as inserted, removed or changed.
                                val oldList = it.items
                                val newList = messageLocalSyncService?.otherMessagesListObservable?.list
                                        ?: emptyList()
                                DiffUtil.calculateDiff(MessageDiffCallback(oldList, newList)).also { result ->
                                    binding?.recyclerView?.adapter?.let { adapter ->
                                        result.dispatchUpdatesTo(adapter)
                                    }
                                }
                                // The scroll is posted so that it runs after the dispatched
                                // updates. The inner check is needed because the binding may be
                                // cleared before the post runs.
                                binding?.recyclerView?.post {
                                    if (binding?.recyclerView != null) {
                                        binding?.recyclerView?.scrollToPosition(0)
                                    }
                                }
                                // The total comes from the adapter's item count after the diff:
                                // for example, 12 items shows the total text followed by 12, and 0
                                // hides the count row.
                                binding?.recyclerView?.adapter?.apply {
                                    setTotalMessageCount(itemCount)
                                }
                                checkIfEmptyMessagesList()


                            }
                            // An ERROR change shows a snackbar through errorHandler and leaves the
                            // adapter unchanged.
                            ObservableRxList.ChangeType.ERROR -> {
                                errorHandler(it)
                                checkIfEmptyMessagesList()
                            }
                            else -> {

                            }

                        }
                    } else {
                        initMessageAdapter()
                    }
                }, {
                    // Handle error
                    checkIfEmptyMessagesList()
                })
            }

            // A true value refreshes the empty view and the total count; a false value is only
            // logged.
            val countDisposable = messageLocalSyncService?.otherMessagesList?.observeOn(AndroidSchedulers.mainThread())?.subscribeOn(Schedulers.io())?.subscribe({
                JioLog.d("Success", " " + it)
                if (it) {
                    checkIfEmptyMessagesList()
                    if (binding?.recyclerView != null) {
                        binding?.recyclerView
                                ?.adapter?.apply {
                            setTotalMessageCount(itemCount)
                        }
                    }
                }

            }, {
                checkIfEmptyMessagesList()
            })
            // Both the list-change subscription and the Boolean subscription above are registered.
            registerDisposable(disposable)
            registerDisposable(countDisposable)
        } ?: run {
            checkIfEmptyMessagesList()
            hideFirstTimeProgress()
        }
    }

    /**
     * Only a non-null list with no items shows the empty screen; a null or non-empty list hides
     * both the empty view and the placeholder view.
     */
    private fun checkIfEmptyMessagesList() {
        val dList = messageLocalSyncService?.otherMessagesListObservable?.list
        if (dList != null) {
            if (messageLocalSyncService?.otherMessagesListObservable?.list == null || messageLocalSyncService?.otherMessagesListObservable?.list!!.size < 1) {
                // The progress view is hidden here only in the empty case; for a non-empty list,
                // hideFirstTimeProgress or the sync status hides it.
                binding?.progressLayout?.visibility = View.GONE
                if (binding?.placeholderLayout != null && binding?.emptyScreenView != null) {
                    binding?.placeholderLayout?.visibility = View.GONE
                    binding?.emptyScreenView
                            ?.visibility = View.VISIBLE
                    binding?.emptyScreenView
                            ?.setPlaceholderImage(R.drawable.ic_empty_message)

                    binding?.emptyScreenView
                            ?.setSubHeadingText2(getString(R.string.msg_empty_text))
                    // Adds the settings link below the empty text when backup is switched off.
                    setEmptyScreenViewSubHeading2()
                } else if (binding?.emptyScreenView != null) {
                    binding?.placeholderLayout?.visibility = View.GONE
                    binding?.emptyScreenView
                            ?.visibility = View.GONE
                }
                return
            }
        }
        if (binding?.emptyScreenView != null) {
            binding?.placeholderLayout?.visibility = View.GONE
            binding?.emptyScreenView
                    ?.visibility = View.GONE
        }
    }

    /**
     * Starts deleting only when online. Backup is disabled, a delete flag is written and both menu
     * items are disabled before the service call, so the menu cannot start a restore or a second
     * delete meanwhile. The failure branch undoes these steps.
     */
    private fun deleteAllMessage() {
        if (Util.isConnected(activity)) {
            BackupUtil.disableMessageBackup()
            activity?.let { MessagePreferences.getInstance(it).putBoolean("com.vallelia.jio.MSG_DELETE_ALL_INVOKED", true) }
            val menu = mCABToolbarOverflow?.menu
            menu?.findItem(R.id.delete_all_msg_action)
                    ?.isEnabled = false
            menu?.findItem(R.id.restore_action)
                    ?.isEnabled = false
            binding?.syncStatusLayout?.statusText?.visibility = View.GONE

            // The delete runs on the io scheduler and both callbacks run on the main thread;
            // dialog 2, shown by the result receiver, is dismissed in each callback.
            val disposable = messageLocalSyncService
                    ?.deleteAllMessagesRx()
                    ?.subscribeOn(Schedulers.io())
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribe({
                        DialogHelper.dismissDialog()
                        if (binding?.recyclerView?.adapter != null) {

                            binding?.recyclerView?.adapter?.notifyDataSetChanged()
                            // One is subtracted from the adapter's count: for example, 1 item
                            // gives 0 and hides the count row, and 5 items gives 4.
                            setTotalMessageCount((binding?.recyclerView?.adapter?.itemCount ?: 0) - 1)
                        }
                        checkIfEmptyMessagesList()
                        Util.showCustomSnackBar(activity, getString(R.string.message_deleted_successfully), Snackbar.LENGTH_SHORT)
                        context?.let {
                            JioAnalyticUtil
                                    .postDeleteMessage(it, "SUCCESS")
                        }


                        // After a successful delete, the fragment leaves through the activity's
                        // back handling.
                        if (mActivity != null) {
                            mActivity?.onBackPressed()
                        }

                    }, {
                        DialogHelper.dismissDialog()
                        checkIfEmptyMessagesList()
                        // Re-enables backup, resets the delete status and re-enables both menu
                        // items, so the user can try again.
                        BackupUtil.enableMessageBackup()


                        mContext?.let { MessageUtil.setMessageDeleteInvokeStatus(it, false) }
                        if (menu != null) {
                            menu.findItem(R.id.delete_all_msg_action)
                                    ?.isEnabled = true
                            menu.findItem(R.id.restore_action)
                                    ?.isEnabled = true
                        }
                        Util.showCustomSnackBar(activity, getString(R.string.something_went_wrong), Snackbar.LENGTH_SHORT)
                        context?.let { context ->
                            JioAnalyticUtil
                                    .postDeleteMessage(context, "FAIL")
                        }
                    })
            registerDisposable(disposable)
        } else {
            Util.showCustomSnackBar(activity, resources.getString(R.string.no_connectivity), Snackbar.LENGTH_LONG)
        }
    }

    /**
     * Turns the change's error into a snackbar message. A JioTejException supplies its code, and
     * any other error, or no error, gives a null code.
     */
    private fun errorHandler(change: ObservableRxList.RxList<JioLocalMessage>?) {
        val error = change?.error as? JioTejException
        val errorCode = error?.code

        if (ErrorMessages.instance
                        ?.resolveErrorCode(mActivity, errorCode) != null) {
            // Reads the service's messagesListObservable list; the empty view is refreshed only
            // when that list is empty and the code resolves.
            messageLocalSyncService?.messagesListObservable?.list?.let {
                if (it.size == 0) {
                    checkIfEmptyMessagesList()
                }
            }
        }

        val result = ErrorMessages.instance
                ?.resolveErrorCode(mActivity, errorCode)


        // The text resolved from the code is shown first; when it is null or empty, the general
        // message for the same code is shown instead.
        if (!TextUtils.isEmpty(result)) {
            Util.showCustomSnackBar(mActivity, result, Snackbar.LENGTH_SHORT)
        } else {
            Util.showCustomSnackBar(mActivity, ErrorMessages.instance
                    ?.resolveErrorMessage(mActivity, errorCode), Snackbar.LENGTH_SHORT)
        }
    }

    /**
     * Connects with the application context, and all setup runs in the ready callback in this
     * order: service lookup, sync start, adapter refresh, progress update, feed subscription.
     * Because onResume calls this, each resume repeats the connect and registers new
     * subscriptions.
     */
    private fun fireServiceBinding() {
        App.getAppContext()?.let {
            JioMessageApi.connect(it, object : JioMessageApi.ApplicationInitListener {
                override fun resumeApplicationInit() {
                    messageLocalSyncService = MessageLocalSyncService.getInstance()
                    // The sync runs on the computation scheduler. When it completes, the sync
                    // status bar is updated on the main thread; failures are only logged.
                    val syncDisposable = messageLocalSyncService?.initMessagesSync()
                            ?.observeOn(AndroidSchedulers.mainThread())
                            ?.subscribeOn(Schedulers.computation())
                            ?.subscribe({
                                manageSyncInProgressSnackBar()
                            }, {
                                JioLog.writeLog(TAG, it.message, Log.ERROR)
                            })
                    registerDisposable(syncDisposable)
                    // The adapter receives the service's current list before the feed subscription
                    // starts.
                    initMessageAdapter()
                    hideFirstTimeProgress()
                    callMessageFeedApi()
                }
            })
        }


    }


    /**
     * Hides the progress layout only when the list exists and has items; an empty or missing list
     * leaves it visible for checkIfEmptyMessagesList or the sync status to handle.
     */
    private fun hideFirstTimeProgress() {
        messageLocalSyncService?.otherMessagesListObservable?.list?.let {
            val isEmptyFromDB = it.isEmpty()
            if (binding?.progressLayout != null) {
                if (messageLocalSyncService?.otherMessagesListObservable?.list != null && !isEmptyFromDB) {
                    binding?.progressLayout?.visibility = View.GONE
                }


            }
        }

    }

    /**
     * Loads the thread's messages from the service and copies them into an ArrayList, which stays
     * empty when the service returns null. It passes them, with s1 under "phoneNo", to a new
     * ConversationViewFragment added over this one with a back-stack entry.
     */
    override fun onMessagesRowViewClickListener(s: String?, s1: String?) {
        val messageList = messageLocalSyncService?.getAllMessageListUsingThreadId(s, s1)
        val conversionViewFragment = ConversationViewFragment()
        val arrayListOfMessages = ArrayList<JioLocalMessage>()
        if (messageList != null) {
            arrayListOfMessages.addAll(messageList)
        }
        val bundle = Bundle()
        bundle.putString("phoneNo", s1)
        bundle.putParcelableArrayList("messagesList", arrayListOfMessages)
        conversionViewFragment.arguments = bundle
        setNewFragment(conversionViewFragment, ConversationViewFragment::class.java.simpleName, true)

    }

    /**
     * While the initial sync is not done, shows the status bar with "Sync in progress ", changing
     * it only if it is currently GONE. Once the sync is done, hides both the progress layout and
     * the status bar.
     */
    fun manageSyncInProgressSnackBar() {
        try {
            if (!isInitialSyncDone()) {
                JioLog.d(TAG, " manageSyncInProgressSnackBar check visibility ${binding?.syncStatusLayout?.snackBarLayout?.visibility}")
                if (binding?.syncStatusLayout?.snackBarLayout?.visibility == View.GONE) {
                    JioLog.d(TAG, " manageSyncInProgressSnackBar sync in progress")
                    // The status text is set only when progressLayout exists in the binding, but
                    // the bar is shown either way.
                    if (binding?.progressLayout != null) {
                        binding?.syncStatusLayout?.statusText?.text = "Sync in progress "
                    }


                    binding?.syncStatusLayout?.snackBarLayout?.visibility = View.VISIBLE
                }
            } else {
                JioLog.d(TAG, " manageSyncInProgressSnackBar else")

                if (binding?.progressLayout != null) {

                    binding?.progressLayout?.visibility = View.GONE
                }

                binding?.syncStatusLayout?.snackBarLayout?.visibility = View.GONE
            }
        } catch (e: NullPointerException) {
            JioLog.writeLog(TAG, e.message, Log.ERROR)

        }

    }

    /**
     * Reads the stored status with a default of 0 and treats any value other than IN_PROGRESS's
     * ordinal as done. With no activity it reports not done, which keeps the status bar shown.
     */
    private fun isInitialSyncDone(): Boolean {
        if (mActivity != null) {
            return MessagePreferences.getInstance(mActivity!!).getInt("com.vallelia.jio.MSG_SYNC_STATUS", 0) != TaskStatus.IN_PROGRESS.ordinal
        }
        return false
    }


    override fun onResume() {
        super.onResume()
        fireServiceBinding()
    }

    override fun onStart() {
        super.onStart()

    }

    /**
     * Starts with the progress layout visible and the sync bar and its action hidden. The toolbar
     * must be initialized before initRecyclerView, because inflateOptionsMenu uses the overflow
     * toolbar found there.
     */
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        binding?.progressLayout?.visibility = View.VISIBLE
        binding?.syncStatusLayout?.actionView?.visibility = View.GONE
        binding?.syncStatusLayout?.snackBarLayout?.visibility = View.GONE
        binding?.toolbarLayout?.let { initializeToolBar(it) }
        initRecyclerView()
        setTextForMIDevice()
    }


    /**
     * Zero or negative counts hide the row; for example, 7 shows the total text followed by 7.
     */
    private fun setTotalMessageCount(i: Int) {
        if (i > 0) {
            binding?.totalMessageCountLayout?.visibility = View.VISIBLE
            binding?.totalMessageCountText?.text = getString(R.string.total_msg_txt) + i
        } else {
            binding?.totalMessageCountLayout?.visibility = View.GONE
        }
    }

    /**
     * When online, shows confirmation dialog 1, whose answer goes to
     * mDeleteAllMessageDialogResultReceiver; when offline, shows only a snackbar. Returning false
     * leaves the click unconsumed, so further menu handling can run.
     */
    private fun onDeleteAllMenuClick(menuItem: MenuItem): Boolean {
        if (Util.isConnected(activity)) {
            DialogHelper.showDialog(1,
                    mDeleteAllMessageDialogResultReceiver,
                    getString(R.string.delete_all_title),
                    getString(R.string.delete_all_message),
                    -1,
                    getString(R.string.dialog_cancel),
                    getString(R.string.dialog_ok),
                    null,
                    false,
                    activity,
                    true,
                    -1)
        } else {
            Util.showCustomSnackBar(activity, getString(R.string.no_connectivity), Snackbar.LENGTH_SHORT)
        }

        return false
    }

    /**
     * Opens RestoreFragment over this one with a back-stack entry, logs the restore analytics as
     * soon as the screen opens, and consumes the click.
     */
    private fun onRestoreMenuClick(menuItem: MenuItem): Boolean {
        setNewFragment(RestoreFragment(), OtherMessagesFragment::class.java.simpleName, true)

        JioAnalyticUtil.logReactEventWithoutProperty(mContext, "MESSAGE_RESTORE")
        JioAnalyticUtil.logMessageRestoreEvent(mContext, "SUCCESS")
        return true
    }

    /**
     * Only gives an existing adapter the service's current list and never creates one, so it has
     * no effect before initRecyclerView or after clearResource.
     */
    private fun initMessageAdapter() {

        if (mMessagesAdapter != null) {
            messageLocalSyncService?.let {
                val otherList = it.otherMessagesListObservable?.list
                mMessagesAdapter?.updateList(otherList)
            }
        }
    }

    private fun setTextForMIDevice() {
        if (MessageUtil.isMIUI()) {
            showMISettingAlert()
        }

    }

    /**
     * Shows a dialog with one button and the MIUI SMS setting message. It needs an attached
     * activity because of the non-null assertion, and touching outside the dialog does not close
     * it.
     */
    public fun showMISettingAlert() {
        val layoutInflater = LayoutInflater.from(activity)
        val promptView = layoutInflater.inflate(R.layout.dialog_fragment, null)
        val alertDialog = AlertDialog.Builder(activity!!).create()

        alertDialog.setView(promptView, 0, 0, 0, 0)
        alertDialog.setCanceledOnTouchOutside(false)

        val message = promptView.findViewById<View>(R.id.dialog_details) as? TextView
        message?.visibility = View.VISIBLE

        val cancel = promptView.findViewById<View>(R.id.cancel_btn) as? Button
        cancel?.visibility = View.GONE
        val ok = promptView.findViewById<View>(R.id.ok_btn) as? Button
        ok?.text = resources.getText(R.string.button_ok)


        message?.setTextColor(resources.getColor(R.color.paletteGreyOther))

        message?.text = resources.getText(R.string.msg_mi_service_sms_setting_message)
        alertDialog.show()

        ok?.setOnClickListener { alertDialog.dismiss() }

    }

    /**
     * Result code 101 only dismisses dialog 1. Result 102 checks connectivity again, shows dialog
     * 2 with the delete text and starts deleteAllMessage, whose callbacks dismiss that dialog. Any
     * other code is ignored.
     */
    private val mDeleteAllMessageDialogResultReceiver = object : ResultReceiver(Handler()) {
        override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
            super.onReceiveResult(resultCode, resultData)
            if (resultCode == 101) {

                AlertDialogFragment.dismissAlertDialog(1)
            } else if (resultCode == 102) {
                if (Util.isConnected(activity)) {
                    DialogHelper.showDialog(2,
                            getString(R.string.delete_msg),
                            null,
                            false,
                            false,
                            false,
                            0,
                            null,
                            activity)
                    deleteAllMessage()
                } else {
                    Util.showCustomSnackBar(activity, getString(R.string.no_connectivity), Snackbar.LENGTH_SHORT)
                }
            }
        }
    }

    /**
     * Clears the menu before inflating, so repeated calls do not duplicate items. Tints the
     * overflow icon and sets both items' enabled state from MessageUtil.isMessageDeleteInvoked;
     * with no context, the items keep their inflated state.
     */
    private fun inflateOptionsMenu() {
        mCABToolbarOverflow?.menu?.clear()
        mCABToolbarOverflow?.inflateMenu(R.menu.message_overflow_menu)
        val menu = mCABToolbarOverflow?.menu
        mCABToolbarOverflow?.overflowIcon?.setColorFilter(resources.getColor(R.color.gray_bottom), PorterDuff.Mode.SRC_IN)

        mContext?.let {
            if (MessageUtil.isMessageDeleteInvoked(it)) {
                menu?.findItem(R.id.delete_all_msg_action)
                        ?.isEnabled = false
                menu?.findItem(R.id.restore_action)
                        ?.isEnabled = false


            } else {
                menu?.findItem(R.id.delete_all_msg_action)
                        ?.isEnabled = true
                menu?.findItem(R.id.restore_action)
                        ?.isEnabled = true

            }
        }

        //restore menu item
        menu
                ?.findItem(R.id.restore_action)
                ?.setOnMenuItemClickListener {
                    onRestoreMenuClick(it)
                }

        //delete all menu item
        menu
                ?.findItem(R.id.delete_all_msg_action)
                ?.setOnMenuItemClickListener {
                    onDeleteAllMenuClick(it)
                }
    }

    /**
     * Renames the item only when the menu contains it; otherwise nothing changes.
     */
    private fun updateOptionsMenu() {
        val menu = mCABToolbarOverflow?.menu
        val item = menu?.findItem(R.id.cab_select_action)
        item?.title = "selection"
    }


    /**
     * Sets up the toolbar title, the back button and the overflow toolbar
     *
     * @param view
     */
    private fun initializeToolBar(view: LinearLayout?) {
        // The safe cast means a layout without an AMTextView title simply skips the title setup.
        val mTextViewTitle = view?.findViewById<View>(R.id.title_toolbar) as? AMTextView
        mTextViewTitle?.gravity = Gravity.CENTER_VERTICAL
        mTextViewTitle?.text = mContext?.getString(R.string.nav_drawer_other_msgs)
        mTextViewTitle?.setAMTypeFace(resources.getInteger(R.integer.helvetica_book))

        val backIcon = view?.findViewById<View>(R.id.home_button)
        // The back icon pops the fragment back stack instead of finishing the activity.
        backIcon?.setOnClickListener { fragmentManager?.popBackStack() }

        // Read by inflateOptionsMenu and deleteAllMessage; it stays null if the layout has no such
        // Toolbar, and all menu work then does nothing.
        mCABToolbarOverflow = view?.findViewById<View>(R.id.cab_overflow_toolbar) as? Toolbar
    }

    /**
     * sets up the listing view
     */
    private fun initRecyclerView() {
        // The divider takes the layout manager's orientation, falling back to 1 when there is
        // none. The adapter receives an empty list before it is attached, so it shows no rows
        // until service data arrives.
        mMessagesAdapter = OtherMessagesAdapter(activity, this)
        mLinearLayoutManager = WrapContentLinearLayoutManager(activity)
        val dividerItemDecoration = DividerItemDecoration(binding?.recyclerView?.context, mLinearLayoutManager?.orientation ?: 1)
        binding?.recyclerView?.addItemDecoration(dividerItemDecoration)
        mLinearLayoutManager?.reverseLayout = false


        binding?.recyclerView?.layoutManager = mLinearLayoutManager

        mMessagesAdapter?.updateList(emptyList())
        binding?.recyclerView?.adapter = mMessagesAdapter
        //init the menu
        inflateOptionsMenu()
    }

    /**
     * Hides this fragment and adds the new one to message_fragments_container, so this fragment
     * keeps its views underneath. With a back-stack entry, popping shows this fragment again. A
     * null frag or a missing activity does nothing.
     */
    private fun setNewFragment(frag: BaseServiceFragment?, fragmentName: String?, isAllowBackStack: Boolean) {

        val fragmentManager = activity?.supportFragmentManager
        fragmentManager?.run {
            if (frag != null) {
                if (isAllowBackStack) {
                    beginTransaction().hide(this@OtherMessagesFragment).add(R.id.message_fragments_container, frag, fragmentName).addToBackStack(null).commit()
                } else {
                    beginTransaction().hide(this@OtherMessagesFragment).add(R.id.message_fragments_container, frag, fragmentName).commit()
                }
            }
        }
    }

    /**
     * backupStatus is true only when the switch key is present and holds Boolean true.
     * messageBackupStatus is false when its key is absent and null when the key holds a
     * non-Boolean value. For example, switch true with messages false adds the link, both true
     * adds none, and a non-Boolean messages value skips the link.
     */
    private fun setEmptyScreenViewSubHeading2() {
        val data = BackupUtil.getCurrentSetting(App.getAppContext())
        var messageBackupStatus: Boolean? = null
        var backupStatus = false
        if (data != null) {
            backupStatus = data.containsKey(SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS) && data.get(SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS) as? Boolean == true
        }

        if (data?.get(SettingKey.BACKUP_MESSAGES) != null) {
            messageBackupStatus = data.get(SettingKey.BACKUP_MESSAGES) as? Boolean

        } else {
            messageBackupStatus = false
        }
        if (messageBackupStatus != null) {
            if (!backupStatus || !messageBackupStatus) {
                val string = getString(R.string.msg_go_to_setting_text)
                val ss = SpannableString(string)

                val clickableSpan = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        val mAppSettingFile: Fragment = AppSettingFileBackupFragment.newInstance()
                        val bundle = Bundle()
                        bundle.putInt("container", R.id.message_fragments_container)
                        mAppSettingFile.arguments = bundle

                        // Navigation happens only when the host is a MainMessageActivity; this
                        // replaces the container's fragment instead of adding over it, and adds a
                        // back-stack entry.
                        if (activity is MainMessageActivity) {
                            val fragmentManager = activity?.supportFragmentManager
                            val fragmentTransaction = fragmentManager?.beginTransaction()
                            fragmentTransaction?.replace(R.id.message_fragments_container, mAppSettingFile, AppSettingFileBackupFragment::class.java.canonicalName)
                            fragmentTransaction?.addToBackStack(null)
                            fragmentTransaction?.commit()
                        }
                    }

                    // Turns off the underline that ClickableSpan draws by default.
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.isUnderlineText = false
                    }
                }
                // The click, underline and colour spans share the range 6 to 14, end exclusive, so
                // the string must be at least 14 characters long or setSpan throws.
                ss.setSpan(clickableSpan, 6, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                ss.setSpan(UnderlineSpan(), 6, 14, 0)
                ss.setSpan(ForegroundColorSpan(resources.getColor(R.color.paletteCall2Action)), 6, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                binding?.emptyScreenView?.setSubHeadingText4(ss)

            }
        }


    }


    fun getMFloatingActionButton(): FloatingActionButton? {
        return mFloatingActionButton
    }

    fun setMFloatingActionButton(mFloatingActionButton: FloatingActionButton?) {
        this.mFloatingActionButton = mFloatingActionButton
    }

    fun getMLinearLayoutManager(): LinearLayoutManager? {
        return mLinearLayoutManager
    }

    fun setMLinearLayoutManager(mLinearLayoutManager: LinearLayoutManager?) {
        this.mLinearLayoutManager = mLinearLayoutManager
    }

    companion object {
        /**
         * Log tag for the JioLog calls in this class.
         */
        private val TAG = OtherMessagesFragment::class.java.simpleName

    }

    /**
     * releases the layout manager, the adapter and the binding
     */
    private fun clearResource() {
        // After this, the view helpers' safe calls find nulls and do nothing; the service and
        // toolbar fields are left as they were.
        mLinearLayoutManager = null
        mMessagesAdapter = null
        binding = null
    }

    /**
     * Exposes the binding that all view helpers read; setting a new one changes which views they
     * update.
     */
    fun getBinding(): FragmentOtherMessagesBinding? {
        return binding
    }

    fun setBinding(binding: FragmentOtherMessagesBinding?) {
        this.binding = binding
    }

    fun getMCABToolbarOverflow(): Toolbar? {
        return mCABToolbarOverflow
    }

    fun setMCABToolbarOverflow(mCABToolbarOverflow: Toolbar?) {
        this.mCABToolbarOverflow = mCABToolbarOverflow
    }

    fun getMessageLocalSyncService(): MessageLocalSyncService? {
        return messageLocalSyncService
    }

    fun setMessageLocalSyncService(messageLocalSyncService: MessageLocalSyncService?) {
        this.messageLocalSyncService = messageLocalSyncService
    }

    fun getMMessageObjectLinkedList(): ArrayList<JioLocalMessage> {
        return mMessageObjectLinkedList
    }

    fun setMMessageObjectLinkedList(mMessageObjectLinkedList: ArrayList<JioLocalMessage>) {
        this.mMessageObjectLinkedList = mMessageObjectLinkedList
    }


}
