/*
 * Drives a screen that restores cloud-backed messages from devices the user picks in a list,
 * optionally backing up this phone's unsent messages first. When the view is created, the fragment
 * connects the message API, loads the count of local messages not yet backed up and the list of
 * devices, and enables the restore button only once at least one device exists. Pressing restore
 * either starts a backup, whose hook callbacks then start the restore, or starts the restore
 * directly. Writing restored messages into the phone needs this app to be the default SMS app, so
 * the flow asks the user to make it default, saves the previous default package, and asks again to
 * revert afterwards. The flags mIsBackupInProgress, mCheckingDefaultMessagingApp and
 * mIsRestoreCompleted carry state between Rx callbacks, hook callbacks, activity results and
 * onResume.
 */
package com.meldalia.cloud.tej.messages.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.role.RoleManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.provider.Telephony
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.RequiresApi

import com.google.android.material.snackbar.Snackbar
import com.galsavik.coresdk.service.manager.PermissionManager
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.msgsdk.JioMessageApi
import com.vallelia.jio.msgsdk.expose.MessageLocalSyncService
import com.vallelia.jio.msgsdk.system.MSGbackupStatus
import com.vallelia.jio.msgsdk.utils.MessagePreferences
import com.vallelia.jio.msgsdk.utils.MessageUtil
import com.vallelia.jio.msgsdk.utils.NetworkUtils
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.R
import com.meldalia.cloud.tej.amiko.customui.AMTextView
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.meldalia.cloud.tej.sdk.helper.MessageHelper
import com.privilix.StringProvider

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.util.ArrayList

import jio.cloud.drive.log.JioLog

import unnamed.BackupProgress
import unnamed.BaseServiceFragment
import unnamed.DbManager
import unnamed.DialogHelper
import io.reactivex.schedulers.Schedulers
import unnamed.MessageManagers
import unnamed.MessageRestoreBinding
import unnamed.ServiceLocator
import unnamed.SdkModule
import unnamed.StringRepository
import unnamed.TextPair

/**
 * Registers itself with MessageHelper as both status and backup hook, so the overrides below are
 * called by the helper; the hook is removed in onDestroy.
 */
class RestoreFragment : BaseServiceFragment(), MessageHelper.MessageStatusHook, MessageHelper.MessageBackupHook {
    private var mRootView: View? = null
    var binding: MessageRestoreBinding? = null

    private var mContext: Context? = null
    private var deviceAdapter: DevicesListAdapter? = null
    var messageLocalSyncService: MessageLocalSyncService? = null
    /**
     * Request code shared by the permission request, the rationale dialog and
     * PermissionResultCallback, which compares against it; it is internal so the nested callback
     * can read it.
     */
    internal val MESSAGE_PERMISSION_DIALOG_ID = 47
    /**
     * A no-argument Handler binds to the looper of the thread that constructs the fragment; every
     * dialog show and dismiss is posted through it, so they run in the order they were posted.
     */
    private val mUIHandler = Handler()
    /**
     * Set true once messages were written to the phone or a revert finished; onResume reads it to
     * keep asking for the default SMS app to be reverted, and each new restore resets it to false.
     */
    private var mIsRestoreCompleted: Boolean = false
    /**
     * True only between sending a backup request from startMsgBackup and the next non-null backup
     * callback; it keeps callbacks from backups not started here from triggering a restore or an
     * error dialog.
     */
    private var mIsBackupInProgress: Boolean = false
    private var mActivity: Activity? = null
    internal var mRestoreInterface: RestoreInterface? = null
    /**
     * Whether unsent local messages are backed up before restoring; starts true and is flipped by
     * the select button or forced back to true by the backup warning dialog.
     */
    var isChecked: Boolean = true
    /**
     * The repository is resolved through the lazy on the next line, during construction, so the
     * injection must be ready before this fragment is created.
     */
    private val stringRepository: Lazy<StringRepository> = ServiceLocator.inject(StringRepository::class.java)
    private val stringProvider: StringProvider = stringRepository.value.createStringProvider(SdkModule.FILE_MODULE)

    companion object {
        val TAG = RestoreFragment::class.java.simpleName
        // Dialog types for showRestoreWarningPopup; REVERT_BRATERIA_FROM_DEFAULT is also passed as
        // the request code to launchSMSSupportingApps and matched in onActivityResult.
        private const val BACKUP_DIALOG = 100
        private const val BACKUP_ERROR_DIALOG = 101
        private const val NO_DEVICE_DIALOG = 102
        private const val SET_BRATERIA_DEFAULT = 103
        private const val REVERT_BRATERIA_FROM_DEFAULT = 104
        // Request codes for startActivityForResult, handled in onActivityResult.
        const val BECOME_DEFAULT_SMS_APP = 10
        const val REVERT_DEFAULT_SMS_APP = 11

        // Kept in the companion, so one value is shared by all instances and each onAttach
        // overwrites it.
        private var messageDbManager: DbManager? = null
    }

    /**
     * True while a prompt to become or stop being the default SMS app is pending;
     * setDefaultMessagingApp and resetDefaultMessagingApp return early while it is set, and
     * onActivityResult and the dialog cancel paths clear it.
     */
    var mCheckingDefaultMessagingApp = false
    /**
     * Count of local messages not yet backed up; a value above zero routes the restore button
     * through backup or the warning dialog, zero goes straight to restore.
     */
    var mUploadMsgCount = 0

    /**
     * Sets the toolbar title from resources and makes the home button pop this fragment off the
     * back stack.
     */
    private fun initializeToolBar(layout: LinearLayout?) {
        val titleText = layout?.findViewById<View>(R.id.title_toolbar) as? AMTextView
        titleText?.gravity = Gravity.CENTER_VERTICAL
        titleText?.text = (mContext?.getString(R.string.restore))
        titleText?.setAMTypeFace(resources.getInteger(R.integer.helvetica_book))
        val back = layout?.findViewById<View>(R.id.home_button)
        back?.setOnClickListener {
            fragmentManager?.popBackStack()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading activity here relies on the fragment already being attached; a host that does
        // not implement RestoreInterface makes creation fail immediately instead of failing later
        // on setBusy calls.
        if (activity !is RestoreInterface) {
            throw ClassCastException("Hosting activity must implement BackHandlerInterface")
        } else {
            mRestoreInterface = activity as RestoreInterface
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Registers the hook before the view exists; onViewCreated registers the same instance
        // again.
        attachHook()
        // Inflated without attaching to the container, as the fragment manager adds the returned
        // root itself.
        binding = MessageRestoreBinding.inflate(inflater, container, false)
        return binding?.root
    }

    private fun attachHook() {
        SdkWrapper.getInstance()?.messageHelper?.setMessageHook(this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        // The safe cast leaves mActivity null when the context is not an Activity, rather than
        // throwing.
        mActivity = context as? Activity
        if (getActivity() != null)
            messageDbManager = MessageManagers.getDbManager(getActivity()!!)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.selectButton?.setOnClickListener {
            // The flag is toggled here; checkSelection only redraws the icon, colour and content
            // description for it.
            isChecked = !isChecked
            checkSelection(isChecked)
        }
        initializeToolBar(binding?.toolbarBinding?.toolbarLayout)
        // Stays disabled until DevicesLoadedConsumer receives a non-empty device list.
        binding?.restoreButton?.isEnabled = (false)
        fireServiceBinding()
        binding?.restoreButton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Example of the branches: with a device selected and 5 unsent messages, an
                // unchecked box shows the backup warning, a checked box backs up first and
                // restores from msgBackupCompleted, and with 0 unsent messages the restore starts
                // directly whatever the box says.
                if (deviceAdapter != null && App.getContext() != null && NetworkUtils
                        .isNetworkConnected(App.getContext()!!)) {
                    if (isDeviceDeviceSelected) {
                        // Selected device keys and delete flags are written to preferences before
                        // any branch, so they are already stored whether the restore starts now,
                        // after a backup, or from the dialog.
                        saveDevicesToRestoreAndDeleteFlag()
                        if (!isChecked && mUploadMsgCount > 0) {
                            showRestoreWarningPopup(
                                getString(R.string.msg_restore_warning_text), BACKUP_DIALOG)
                        } else if (isChecked && mUploadMsgCount > 0) {
                            startMsgBackup()
                        } else {
                            startMsgRestore()
                        }
                    } else {
                        Util.showCustomSnackBar(getActivity(), getString(R.string.msg_select_device), Snackbar.LENGTH_LONG)
                    }
                } else if (deviceAdapter == null) {
                    Util.showCustomSnackBar(getActivity(), getString(R.string.msg_no_backup), Snackbar.LENGTH_LONG)
                } else {
                    Util.showCustomSnackBar(getActivity(), getString(R.string.msg_error_connection), Snackbar.LENGTH_LONG)
                }
            }
        })
        SdkWrapper.getInstance()?.messageHelper?.setMessageHook(this)
    }

    /**
     * Purely visual: a checked state uses the filled icon and call-to-action colour, an unchecked
     * state the inactive icon and secondary colour.
     */
    private fun checkSelection(isCheck: Boolean) {
        if (isCheck) {
            binding?.selectButton?.setIconText(mContext?.getString(R.string.icon_checked_filled))
            mContext?.resources?.apply { binding?.selectButton?.setIconColor(
                this.getColor(R.color.paletteCall2Action)) }
            binding?.selectButton?.contentDescription = mContext?.getString(R.string.select)
        } else {
            binding?.selectButton?.setIconText(mContext?.getString(R.string.icon_select_All_inActive))
            binding?.selectButton?.contentDescription = mContext?.getString(R.string.unselect)
            mContext?.resources?.apply { binding?.selectButton?.setIconColor(
                this.getColor(R.color.typoSecondary)) }
        }
    }

    /**
     * Data loading starts only after the message API reports readiness through
     * resumeApplicationInit; the service singleton is fetched there, and both queries run on the
     * io scheduler with results delivered on the main thread.
     */
    private fun fireServiceBinding() {
        App.getContext()?.let {
            JioMessageApi.connect(it,
                object : JioMessageApi.ApplicationInitListener {
                    override fun resumeApplicationInit() {
                        messageLocalSyncService = MessageLocalSyncService.getInstance()

                        // The unsent count is requested whether or not a network is present; only
                        // the device list needs a connection.
                        setNotBackedMsgCount()

                        //Get the all the device
                        if (Util.isConnected(App.getContext())) {
                            // doOnSubscribe shows the please-wait dialog as the query starts;
                            // DevicesLoadedConsumer or DevicesErrorConsumer hides it again.
                            val disposable = messageLocalSyncService?.allDevice
                                ?.doOnSubscribe(PleaseWaitAction(this@RestoreFragment))
                                ?.subscribeOn(Schedulers.io())
                                ?.observeOn(AndroidSchedulers.mainThread())
                                ?.subscribe(
                                    DevicesLoadedConsumer(this@RestoreFragment),
                                    DevicesErrorConsumer(this@RestoreFragment)
                                )
                            registerDisposable(disposable)
                        } else {
                            Util.showCustomSnackBar(activity, getString(R.string.msg_error_connection), Snackbar.LENGTH_LONG)
                        }
                    }
                })
        }
    }

    /**
     * A non-null count is stored and shown with a plural string, e.g. 3 gives the quantity text
     * for 3; zero hides the layout, and a null result leaves both the count and layout unchanged.
     */
    private fun setNotBackedMsgCount() {
        val disposable = messageLocalSyncService?.notBackedMsgCount
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({ integer ->
                if (integer != null) {
                    mUploadMsgCount = integer
                }
                integer?.let {
                    if (it > 0) {
                        binding?.msgCountLayout?.visibility = View.VISIBLE
                        val msgText =
                            resources.getQuantityString(R.plurals.backup_msg_count,
                                integer, integer)
                        binding?.msgCountText?.text = msgText
                    } else {
                        binding?.msgCountLayout?.visibility = View.GONE
                    }
                }
            }, IgnoreErrorConsumer())
        registerDisposable(disposable)
    }

    /**
     * Holds an explicit fragment reference instead of being an inner class; a null or empty list
     * shows the no-device dialog, whose OK leaves the screen, and keeps restore disabled.
     */
    class DevicesLoadedConsumer internal constructor(private val fragment: RestoreFragment) :
        Consumer<ArrayList<TextPair>?> {
        override fun accept(devices: ArrayList<TextPair>?) {
            fragment.hideProgressBar()
            if (devices != null && devices.size > 0) {
                fragment.binding?.restoreButton?.isEnabled = true
                fragment.binding?.restoreNoticeView?.visibility = View.VISIBLE
                fragment.setAdapter(devices)
            } else {
                fragment.showRestoreWarningPopup(fragment.getString(R.string.msg_no_backup), NO_DEVICE_DIALOG)
                fragment.binding?.restoreButton?.isEnabled = false
            }
        }
    }

    /**
     * Runs when the device query is subscribed, before any result arrives.
     */
    class PleaseWaitAction(private val fragment: RestoreFragment) : Consumer<Disposable?> {
        override fun accept(disposable: Disposable?) {
            fragment.showProgressDialog(fragment.getString(R.string.msg_please_wait))
        }
    }

    /**
     * UI work happens only while the fragment is visible, but the host is always told it is no
     * longer busy.
     */
    class DevicesErrorConsumer(private val fragment: RestoreFragment) :
        Consumer<Throwable?> {
        override fun accept(throwable: Throwable?) {
            if (fragment.isVisible) {
                fragment.hideProgressBar()
                Util.showCustomSnackBar(fragment.activity,
                    fragment.getString(R.string.something_went_wrong),
                    Snackbar.LENGTH_LONG
                )
            }
            fragment.mRestoreInterface?.setBusy(true)
        }
    }

    /**
     * False when no adapter exists, because the null key string counts as empty; true once the
     * adapter reports any selected key.
     */
    private val isDeviceDeviceSelected: Boolean
        get()  = !TextUtils.isEmpty(deviceAdapter?.getDeviceKeys())

    internal fun setAdapter(
        devices: ArrayList<TextPair>?
    ) {
        // A null device list yields a null adapter, which the restore button treats as no backup
        // available.
        deviceAdapter = devices?.let { DevicesListAdapter(mContext, it) }
        binding?.devicesList?.setAdapter(deviceAdapter)
        // Returning true consumes every group click, so the list's default expand and collapse
        // handling never runs.
        binding?.devicesList?.setOnGroupClickListener { parent, v, groupPosition, id -> true }
    }

    internal fun showProgressDialog(message: String?) {
        // Posted to the handler so it can be called from any thread; the argument values belong to
        // DialogHelper and are passed through unchanged.
        mUIHandler.post { DialogHelper.showDialog(2, message, null, false, true, false, 0, null, activity) }
    }

    internal fun hideProgressBar() {
        // Because show and hide share one handler queue, a hide posted after a show always runs
        // after it.
        mUIHandler.post { DialogHelper.dismissDialog() }
    }

    /**
     * Writes both key strings to MessagePreferences; when the fragment has no activity nothing is
     * stored, though the keys are still logged.
     */
    private fun saveDevicesToRestoreAndDeleteFlag() {
        JioLog.d("Restore Device Keys=", deviceAdapter?.getDeviceKeys())
        JioLog.d("Restore Device Keys Delete=", deviceAdapter?.getDeleteFlagKeys())
        var activity = activity
        if (activity != null) {
            MessagePreferences.getInstance(activity).putString("com.vallelia.jio.MSG_RESTORE_DEVICE_KEY", deviceAdapter?.getDeviceKeys())
            MessagePreferences.getInstance(activity).putString("com.vallelia.jio.MSG_RESTORE_DELETE_FLAG", deviceAdapter?.getDeleteFlagKeys())
        }
    }

    internal fun startMsgBackup() {
        // Backup requires auto backup to be on; otherwise the user gets a snackbar and neither
        // backup nor restore starts.
        if (!MessageUtil.isMessageAutoBackupOn(App.getContext())) {
            Util.showCustomSnackBar(getActivity(), getString(R.string.msg_error_autobackup), Snackbar.LENGTH_LONG)
            return
        }

        // Proceeds only when the SMS permission status is 0, the same value
        // PermissionResultCallback checks before retrying; any other status goes to the permission
        // flow.
        if (PermissionManager.getPermissionStatus(getActivity(), PermissionManager.PermissionCategory.SMS) == 0) {
            showProgressDialog(getString(R.string.msg_upload_text))
            // Set before the request so the hook callbacks that follow recognise this backup as
            // started here.
            mIsBackupInProgress = true
            SdkWrapper.getInstance()?.messageHelper?.messageBackupRequest()
            // The analytics event is posted when the request is sent, not when the backup
            // finishes.
            JioAnalyticUtil.postMessageBackupEvent(App.getContext() , "SUCCESS")

        } else {
            requestMsgPermission()
        }
    }

    /**
     * Restore has two stages: initMessageRestore fetches the data, and on true the messages are
     * written by saveMsgToDevice, directly if this app is the default SMS app, or after the
     * default-app prompt returns through onActivityResult.
     */
    private fun startMsgRestore() {
        if (Util.isConnected(App.getContext())) {
            val disposable = messageLocalSyncService?.initMessageRestore()
                ?.doOnSubscribe(object : Consumer<Disposable?> {
                    override fun accept(disposable: Disposable?) {
                        Log.d(TAG, "restore inside doOnSubscribe ")
                        if (messageLocalSyncService != null) {
                            // Cleared so onResume does not ask to revert the default app while a
                            // new restore is still running.
                            mIsRestoreCompleted = false
                            mRestoreInterface?.setBusy(false)
                            showProgressDialog(getString(R.string.msg_restore_text))
                        }
                    }
                })
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({ aBoolean ->
                    if (aBoolean == true) {
                        mRestoreInterface?.setBusy(true)
                        // Checked because getString and the default-app prompt need the fragment
                        // attached; a detached fragment only releases the busy state.
                        if (isAdded) {
                            hideProgressBar()
                            if (mContext != null && MessageUtil.isDefaultSmsApp(mContext!!)) {
                                saveMsgToDevice()
                            } else {
                                // Starts the prompt; on success onActivityResult with
                                // BECOME_DEFAULT_SMS_APP continues to saveMsgToDevice.
                                setDefaultMessagingApp()
                            }
                        }
                    } else {
                        hideProgressBar()
                        Util.showCustomSnackBar(activity, getString(R.string.something_went_wrong),
                            Snackbar.LENGTH_LONG
                        )
                        mRestoreInterface?.setBusy(true)
                        Log.d(TAG, "restore inside else error ")
                    }
                }, { throwable ->
                    RestoreErrorConsumer().accept(throwable)
                    hideProgressBar()
                    if (isAdded) {
                        Util.showCustomSnackBar(activity, getString(R.string.something_went_wrong), Snackbar.LENGTH_LONG)
                    }
                    mRestoreInterface?.setBusy(true)
                })
            registerDisposable(disposable)
        } else {
            Util.showCustomSnackBar(getActivity(), getString(R.string.msg_error_connection),
                Snackbar.LENGTH_LONG
            )
        }
    }

    /**
     * Writes the fetched messages into the phone; on every outcome busy is released, and whenever
     * the fragment is attached and still the default SMS app, the user is asked to revert it.
     */
    private fun saveMsgToDevice() {
        val disposable = messageLocalSyncService?.restoreMsgToDevice()
            ?.doOnSubscribe(object : Consumer<Disposable?> {
                override fun accept(disposable: Disposable?) {
                    Log.d(TAG, "restore save inside doOnSubscribe ")
                    if (messageLocalSyncService != null) {
                        mRestoreInterface?.setBusy(false)
                        showProgressDialog(getString(R.string.msg_restore_text))
                    }
                }
            })
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({ aBoolean ->
                mRestoreInterface?.setBusy(true)

                // Removed after both success and false results, clearing the value the backup
                // warning dialog's cancel path stored.
                activity?.let { MessagePreferences.getInstance(it).remove("com.vallelia.jio.MSG_BACKUP_ON_RESTORE") }

                if (aBoolean == true) {
                    // Makes onResume keep prompting for the revert until this app stops being the
                    // default.
                    mIsRestoreCompleted = true

                    // Saves the completion time in milliseconds.
                    App.getContext()?.let { context -> MessagePreferences.getInstance(context).putLong(
                        "com.vallelia.jio.msgsdk.SHARED_MESSAGE_LAST_LOCAL_SAVE_TIME",
                        System.currentTimeMillis()
                    ) }

                    // Visibility is checked so UI updates are skipped if the user has left the
                    // screen.
                    if (isVisible) {
                        hideProgressBar()
                        hideMsgBackupCountLayout()
                        Util.showCustomSnackBar(
                            activity,
                            getString(R.string.msg_restore_completed),
                            Snackbar.LENGTH_LONG
                        )
                    }
                    if (mContext != null) {
                        if (isAdded && MessageUtil.isDefaultSmsApp(mContext!!)) {
                            resetDefaultMessagingApp()
                        }
                    }
                } else {
                    Util.showCustomSnackBar(activity, getString(R.string.something_went_wrong), Snackbar.LENGTH_LONG)
                    hideProgressBar()
                    if (mContext != null) {
                        if (MessageUtil.isDefaultSmsApp(mContext!!) && isAdded) {
                            resetDefaultMessagingApp()
                        }
                    }
                    Log.d(TAG, "restore save inside else error ")
                }
            }, { throwable ->
                mRestoreInterface?.setBusy(true)
                hideProgressBar()
                if (isAdded) {
                    Util.showCustomSnackBar(activity, getString(R.string.something_went_wrong), Snackbar.LENGTH_LONG)
                    if (mContext != null && MessageUtil.isDefaultSmsApp(mContext!!)) {
                        resetDefaultMessagingApp()
                    }
                }
            })
        registerDisposable(disposable)
    }

    /**
     * Logs a fixed line and nothing else; startMsgRestore handles the UI itself after calling it.
     */
    class RestoreErrorConsumer : Consumer<Throwable?> {
        override fun accept(throwable: Throwable?) {
            Log.d(TAG, "restore inside throwable error ")
        }
    }

    /**
     * Zeroing the count makes the next restore press go straight to startMsgRestore.
     */
    fun hideMsgBackupCountLayout() {
        mUploadMsgCount = 0
        binding?.msgCountLayout?.visibility = View.GONE
    }

    fun onMsgSuccess() {
    }

    /**
     * Removing the hook stops MessageHelper from calling a destroyed fragment, and the host is
     * released from the busy state.
     */
    override fun onDestroy() {
        super.onDestroy()
        SdkWrapper.getInstance()?.messageHelper?.removeHook(this)
        mRestoreInterface?.setBusy(true)
    }

    /**
     * A null event returns early without clearing mIsBackupInProgress; any other event clears it
     * at the end even when detached, so a later msgBackupCompleted or msgNothingToBackup will not
     * start the restore.
     */
    override fun onMessageBackupEvent(event: BackupProgress?) {
        Log.d(TAG, "messagecallback onMessageBackupEvent")
        if (event == null) {
            return
        }

        if (isAdded) {
            hideProgressBar()
            mRestoreInterface?.setBusy(true)

            var errorText = ""
            // For an active event only an ERROR state, matched by id, produces text; for an
            // inactive one ERROR, BATTERY_ERROR and INTERNET_ERROR are matched by identity, and
            // any other state produces no snackbar.
            if (event.active) {
                if (event.state != null && event.state!!.id == BackupProgress.BackupStatus2.ERROR.id) {
                    JioLog.writeLog(TAG, "Event Bus Error:" + (event.errorText), Log.ERROR)
                    if (event.state != null) {
                        errorText = getString(event.state!!.message)
                    }
                }
            } else { //all kinds of error at one place for message backup
                if (event.state === BackupProgress.BackupStatus2.ERROR) {
                    if (event.state != null) {
                        errorText = getString(event.state!!.message)
                    }
                    JioLog.writeLog(TAG, "Event Bus Error:" + (event.errorText), Log.ERROR)
                } else if (event.state === BackupProgress.BackupStatus2.BATTERY_ERROR) {
                    errorText = getString(R.string.battery_error_settings)
                } else if (event.state === BackupProgress.BackupStatus2.INTERNET_ERROR) {
                    errorText = getString(R.string.msg_error_connection)
                }
            }

            if (!TextUtils.isEmpty(errorText)) {
                Util.showCustomSnackBar(activity, errorText, Snackbar.LENGTH_LONG)
            }
        }
        mIsBackupInProgress = false
    }

    /**
     * Shows the retry dialog only for a backup started here; its try-again button calls
     * startMsgBackup again.
     */
    override fun onFault(fault: JioTejException?) {
        Log.d(TAG, "messagecallback onFault")
        if (mIsBackupInProgress) {
            showRestoreWarningPopup(getString(R.string.msg_backup_error_text), BACKUP_ERROR_DIALOG)
        }
        mIsBackupInProgress = false
    }

    override fun onMessageBackupStatus(status: MSGbackupStatus?) {
        Log.d(TAG, "messagecallback onMessageBackupStatus")
    }

    override fun msgBackupStarted() {
        Log.d(TAG, "messagecallback msgBackupStarted")
    }

    /**
     * Nothing needed backing up, so a backup started here proceeds directly to the restore.
     */
    override fun msgNothingToBackup() {
        Log.d(TAG, "messagecallback msgNothingToBackup")
        if (isAdded && mIsBackupInProgress) {
            startMsgRestore()
        }
        mIsBackupInProgress = false
    }

    /**
     * After a backup started here, restore begins and the count layout is hidden because those
     * messages are now uploaded.
     */
    override fun msgBackupCompleted(message: Message?) {
        Log.d(TAG, "messagecallback msgBackupCompleted")
        if (isAdded && mIsBackupInProgress) {
            startMsgRestore()
            hideMsgBackupCountLayout()
        }
        mIsBackupInProgress = false
    }

    override fun msgChunkReceived() {
        Log.d(TAG, "messagecallback msgChunkReceived")
        MessageUtil.isBackUpInProgress(App.getContext())
    }

    fun msgCountCalculated() {}
    override fun closeScreen() {}
    override fun setToolbarTitle() {}


    /**
     * Given as the error handler so a failed query does not reach RxJava's handling for
     * subscriptions without an error callback.
     */
    class IgnoreErrorConsumer : Consumer<Throwable?> {
        override fun accept(enums: Throwable?) {
        }
    }

  /**
   * A status of 2 requests the permission directly; any other status first shows the rationale
   * dialog.
   */
  private  fun requestMsgPermission() {
      val category=PermissionManager.PermissionCategory.SMS
        if (PermissionManager.getPermissionStatus(activity, category) == 2) {
            requestMessagePerm(MESSAGE_PERMISSION_DIALOG_ID)
        } else {
            showRationale(MESSAGE_PERMISSION_DIALOG_ID)
        }
    }

  /**
   * Runtime requests exist only from API 23; below it nothing happens here.
   */
  private  fun requestMessagePerm(requestCode: Int) {
        val permissions  =
            arrayOf(PermissionManager.PermissionCategory.SMS.manifestPermission)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(permissions, requestCode)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // The manager reports through PermissionResultCallback, which re-reads the permission
        // status instead of trusting the result arrays.
        PermissionManager.onRequestPermissionsResult(activity,requestCode, permissions, grantResults, PermissionResultCallback(activity,this))
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * The rationale text is rendered from HTML; continue dismisses and requests the permission,
     * cancel dismisses and shows the permission snackbar.
     */
    private fun showRationale(requestcode: Int) {
        val message = resources.getString(R.string.rationale_message14)
        val convertView = LayoutInflater.from(activity).inflate(R.layout.dialog_fragment, null)
        val dialog = AlertDialog.Builder(activity).create()
        dialog.setView(convertView, 0, 0, 0, 0)
        dialog.setCanceledOnTouchOutside(false)

        val heading = convertView.findViewById<TextView>(R.id.dialog_title)
        val details = convertView.findViewById<TextView>(R.id.dialog_details)
        details.visibility = (View.VISIBLE)
        val cancelButton = convertView.findViewById<Button>(R.id.cancel_btn)
        val okButton = convertView.findViewById<Button>(R.id.ok_btn)
        okButton.text = (getString(R.string.dialog_continue))
        details.text = (Html.fromHtml(message))

        // Captured as a local so the cancel lambda uses the activity present when the dialog was
        // built.
        val activity = activity

        (okButton.setOnClickListener {
            dialog.dismiss()
            if (requestcode == MESSAGE_PERMISSION_DIALOG_ID) {
                requestMessagePerm(requestcode)
            }
        })
        (cancelButton.setOnClickListener {
            dialog.dismiss()
            Util.showPermissionSnackbar(activity, Snackbar.LENGTH_LONG)
        })
        dialog.show()
    }

    /**
     * One dialog layout serves five types; it is shown before the type-specific labels are set, an
     * unknown type keeps the layout defaults, and every button press ends in dismiss.
     */
    fun showRestoreWarningPopup(message: String?, dialogType: Int) {
        val convertView = LayoutInflater.from(activity).inflate(R.layout.dialog_fragment, null)
        val dialog = AlertDialog.Builder(activity).create()
        dialog.setView(convertView, 0, 0, 0, 0)
        dialog.setCanceledOnTouchOutside(false)

        val details = convertView.findViewById<View>(R.id.dialog_details) as? TextView
        details?.visibility = (View.VISIBLE)
        val cancelButton = convertView.findViewById<View>(R.id.cancel_btn) as? Button
        val okButton = convertView.findViewById<View>(R.id.ok_btn) as? Button
        val pleaseReadLayout = convertView.findViewById<View>(R.id.plear_read_layout) as? LinearLayout
        val pleaseRead = convertView.findViewById<View>(R.id.please_read) as? TextView
        details?.setTextColor(resources.getColor(R.color.typoPrimary))
        details?.text = (message)
        dialog.show()

        when (dialogType) {
            BACKUP_DIALOG -> {
                okButton?.text = getString(R.string.dialog_ok)
                cancelButton?.setText(R.string.dialog_cancel)
            }
            BACKUP_ERROR_DIALOG -> {
                okButton?.text = (getString(R.string.msg_try_again))
                cancelButton?.text = (getString(R.string.msg_dialog_CANCEL))
            }
            NO_DEVICE_DIALOG -> {
                details?.textSize = 16f
                okButton?.text = (getString(R.string.msg_dialog_ok))
                cancelButton?.visibility = View.GONE
                // Not cancelable, so leaving the screen through OK is the only way out.
                dialog.setCancelable(false)
            }
            SET_BRATERIA_DEFAULT -> {
                okButton?.text = (getString(R.string.msg_dialog_ok))
                pleaseRead?.text = stringProvider.getString("please_read")
                pleaseRead?.setTextColor(resources.getColor(R.color.typoPrimary))
                cancelButton?.visibility = View.VISIBLE
                cancelButton?.text = (getString(R.string.msg_dialog_CANCEL))
                pleaseReadLayout?.visibility = View.VISIBLE
                // Cancelable with back, whose cancel listener below clears the pending default-app
                // flag.
                dialog.setCancelable(true)
                dialog.setCanceledOnTouchOutside(false)
            }
            REVERT_BRATERIA_FROM_DEFAULT -> {
                okButton?.text = (getString(R.string.msg_dialog_ok))
                pleaseReadLayout?.visibility = View.VISIBLE
                pleaseRead?.visibility = View.GONE
                cancelButton?.visibility = View.GONE
                dialog.setCancelable(false)
            }
        }

        (okButton?.setOnClickListener {
            when (dialogType) {
                BACKUP_DIALOG -> {
                    // Rechecks the box and backs up first, so the restore follows from the backup
                    // callbacks.
                    isChecked = true
                    checkSelection(isChecked)
                    startMsgBackup()
                }
                BACKUP_ERROR_DIALOG -> startMsgBackup()
                NO_DEVICE_DIALOG -> if (isAdded) {
                    activity?.supportFragmentManager?.popBackStack()
                }
                // Only Q and above use the role request; the dialog of this type is shown only
                // there by setDefaultMessagingApp.
                SET_BRATERIA_DEFAULT -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    setRoleAsDefaultSMS()
                }
                REVERT_BRATERIA_FROM_DEFAULT -> {
                    dialog.dismiss()
                    // Opens the system app chooser with this request code; onActivityResult then
                    // marks the restore completed so onResume can ask again.
                    activity?.let { MessageUtil.launchSMSSupportingApps(it, REVERT_BRATERIA_FROM_DEFAULT) }
                    // Cleared at once so the re-check in onResume is not skipped by
                    // resetDefaultMessagingApp's pending guard.
                    mCheckingDefaultMessagingApp = false
                }
            }
            dialog.dismiss()
        })
        (cancelButton?.setOnClickListener {
            when (dialogType) {
                BACKUP_DIALOG -> {
                    // Stores false for backup-on-restore and restores without backing up;
                    // saveMsgToDevice removes this key again.
                    activity?.let { MessagePreferences.getInstance(it).putBoolean("com.vallelia.jio.MSG_BACKUP_ON_RESTORE", false) }
                    startMsgRestore()
                }
                SET_BRATERIA_DEFAULT -> mCheckingDefaultMessagingApp = false
            }
            dialog.dismiss()
        })
        // Only the default-app dialog resets the flag on cancel; other cancelable types just
        // close.
        dialog.setOnCancelListener { if (dialogType == SET_BRATERIA_DEFAULT) mCheckingDefaultMessagingApp = false }
    }

    /**
     * Requests the SMS role only when it is available and not already held; the result comes back
     * as BECOME_DEFAULT_SMS_APP.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    private fun setRoleAsDefaultSMS() {
        val roleManager = mContext?.getSystemService(RoleManager::class.java)
        if (roleManager != null) {
            if (roleManager.isRoleAvailable(RoleManager.ROLE_SMS)) {
                if (!roleManager.isRoleHeld(RoleManager.ROLE_SMS)) {
                    val intent = roleManager.createRequestRoleIntent(RoleManager.ROLE_SMS)
                    startActivityForResult(intent, BECOME_DEFAULT_SMS_APP)
                }
            }
        }
    }

    @SuppressLint("NewApi", "InlinedApi")
    fun setDefaultMessagingApp(): Boolean {
        if (mCheckingDefaultMessagingApp) {
            return true
        }
        val sdkVersion = Build.VERSION.SDK_INT
        val ourPackageName: String? = activity?.packageName
        val smsPackageName = Telephony.Sms.getDefaultSmsPackage(activity)

        // Below Q the default is judged by comparing package names; from Q on MessageUtil decides,
        // overriding this value when a context exists.
        var weAreDefaultMessagingApp = smsPackageName == ourPackageName
        if (sdkVersion >= Build.VERSION_CODES.Q) {
            mContext?.let {
                weAreDefaultMessagingApp = MessageUtil.isDefaultSmsApp(it)
            }
        }
        Log.d(TAG, "setDefaultMessagingApp: the default sms package is " +
                smsPackageName +
                ", we are " + activity?.packageName + " ? .. we are " +
                (if (weAreDefaultMessagingApp) "" else "not ") +
                " the default messaging app")

        if (!weAreDefaultMessagingApp) {
            mCheckingDefaultMessagingApp = true

            // remember which app was the default, so it can be restored later
            activity?.let {
                MessagePreferences.getInstance(it).putString(
                    "com.vallelia.jio.MSG_DEFAULT_SMS_PACKAGE",
                    smsPackageName
                )
            }
            if (sdkVersion >= Build.VERSION_CODES.Q) { // Android 10
                showRestoreWarningPopup(getString(R.string.set_brateria_default_messaging_app), SET_BRATERIA_DEFAULT)
            } else {
                // launch the system prompt on the UI thread
                mUIHandler.post(Runnable {
                    val intent = Intent(
                        Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT
                    )
                    intent.putExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME, ourPackageName)
                    Log.d(TAG, "setDefaultMessagingApp: intent=$intent")
                    startActivityForResult(intent, BECOME_DEFAULT_SMS_APP)
                    Log.d(TAG, "setDefaultMessagingApp: mCheckingDefaultMessagingApp? $mCheckingDefaultMessagingApp")
                })
            }
        } else {
            mCheckingDefaultMessagingApp = false
        }
        return mCheckingDefaultMessagingApp
    }

    /**
     * True when the activity is gone or the prompt did not return RESULT_OK; e.g. a cancelled role
     * request gives RESULT_CANCELED, so nothing is written to the phone.
     */
    private fun notSetAsDefault(resultCode: Int): Boolean {
        return activity == null || resultCode != Activity.RESULT_OK
    }

    /**
     * True means ask again: below Q any result other than RESULT_OK, e.g. RESULT_CANCELED,
     * re-prompts the revert, while RESULT_OK returns false and marks the restore completed; a
     * missing activity also returns true.
     */
    private fun setAsDefault(resultCode: Int): Boolean {
        Log.e(TAG, "setAsDefault: resultCode=$resultCode")
        val activity = activity
        return activity == null
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && resultCode != Activity.RESULT_CANCELED)
                || (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && resultCode != Activity.RESULT_OK)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cleared first so the set and reset calls below are not skipped by their pending guard.
        mCheckingDefaultMessagingApp = false
        Log.d(TAG, "RestoreFragment.onActivityResult")
        when (requestCode) {
            BECOME_DEFAULT_SMS_APP -> if (notSetAsDefault(resultCode)) {
                return
            } else {
                saveMsgToDevice()
            }

            REVERT_DEFAULT_SMS_APP -> {
                if (setAsDefault(resultCode)) {
                    resetDefaultMessagingApp()
                    return
                } else {
                    mIsRestoreCompleted = true
                }
            }

            // Only marks completion; onResume then checks whether this app is still the default.
            REVERT_BRATERIA_FROM_DEFAULT -> mIsRestoreCompleted = true
        }
    }

    @SuppressLint("NewApi", "InlinedApi")
    fun resetDefaultMessagingApp() {
        if (mCheckingDefaultMessagingApp) {
            return
        }
        try {
            val sdkVersion = Build.VERSION.SDK_INT
            val smsPackageName = Telephony.Sms.getDefaultSmsPackage(activity)

            val weAreDefaultMessagingApp = smsPackageName == activity?.packageName
            Log.d(TAG, "resetDefaultMessagingApp: the default sms package is $smsPackageName" +
                        ", we are " + activity?.packageName + " ? " + weAreDefaultMessagingApp)

            // we are the default messaging app
            if (weAreDefaultMessagingApp) {
                // let's see if we remember what app was the default
                val defaultMessagingApp = activity?.let {
                    MessagePreferences.getInstance(it)
                        .getString("com.vallelia.jio.MSG_DEFAULT_SMS_PACKAGE", null)
                }
                Log.i(TAG, "resetDefaultMessagingApp: old default messaging app was $defaultMessagingApp")
                mCheckingDefaultMessagingApp = true
                if (sdkVersion >= Build.VERSION_CODES.Q) { // Android 10
                    showRestoreWarningPopup(getString(R.string.reset_brateria_as_default_messaging_app), REVERT_BRATERIA_FROM_DEFAULT)
                } else {
                    // Android 9 (Pie) and below: launch the system prompt on the UI thread
                    mUIHandler.post(Runnable {
                        val intent = Intent(
                            Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT
                        )
                        intent.putExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME, defaultMessagingApp)
                        Log.d(TAG, "setDefaultMessagingApp: intent=$intent")
                        startActivityForResult(intent, REVERT_DEFAULT_SMS_APP)
                        Log.d(TAG, "setDefaultMessagingApp: mCheckingDefaultMessagingApp? $mCheckingDefaultMessagingApp")
                    })
                }
            } else { // we are not the default messaging app
                mCheckingDefaultMessagingApp = false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // delete from the non-existent conversation -1 on a background thread
        Thread {
            Log.d(TAG, "resetDefaultMessagingApp: call getContentResolver().delete")
            try {
                val rows = activity?.contentResolver?.delete(
                    Uri.parse("content://sms/conversations/-1"),
                    null,
                    null
                )
                Log.e(TAG, "resetDefaultMessagingApp: called getContentResolver().delete, deleted $rows rows")
            } catch (e: Exception) {
            }
        }.start()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()

        // Covers the return from the system screen opened for REVERT_BRATERIA_FROM_DEFAULT. If
        // this app is still the default SMS app, the user is asked again on every resume.
        if (mIsRestoreCompleted) {
            // The flag is also set by a successful saveMsgToDevice and by a declined revert below
            // Q, and the pending guard in resetDefaultMessagingApp keeps a resume during an open
            // prompt from stacking another.
            if (mContext != null && MessageUtil.isDefaultSmsApp(mContext!!)) {
                resetDefaultMessagingApp()
            }
        }
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * The fragment passes false when restore work starts and true when it ends, fails, or the
     * fragment is destroyed.
     */
    interface RestoreInterface {
        fun setBusy(isBusy: Boolean)
    }

    /**
     * Ignores the result lists and re-reads the SMS permission status; only status 0 with this
     * fragment's request code retries startMsgBackup, which checks auto backup again.
     */
    class PermissionResultCallback(
        private val activity: Activity?,
        private val fragment: RestoreFragment) : PermissionManager.PermissionResultListener {
        override fun onPermissionResult(
            grantedPermissions: ArrayList<PermissionManager.PermissionCategory?>?,
            deniedPermissions: ArrayList<PermissionManager.PermissionCategory?>?,
            deniedPermissionsFoDONTASKAgain: ArrayList<PermissionManager.PermissionCategory?>?,
            requestCode: Int
        ) {
            if (PermissionManager.getPermissionStatus(activity, PermissionManager.PermissionCategory.SMS) == 0 &&
                requestCode == fragment.MESSAGE_PERMISSION_DIALOG_ID) {
                fragment.startMsgBackup()
            } else {
                Util.showPermissionSnackbar(activity, Snackbar.LENGTH_LONG)
            }
        }
    }

}
