/*
 * Shows the user's contact backup snapshots fetched through the SDK, lets them pick one, and
 * drives and displays the contact restore that follows. onCreate registers a RestoreHook with the
 * SDK contact helper, and most later results (snapshot list, progress ticks, faults, completion)
 * come back through that hook rather than through return values. A snapshot tap passes through
 * debounce and blocking checks in displayConfirm, then opens RestoreAccountsFragment.
 * initiateRestore later stores the chosen snapshot in preferences, settles the contact permission
 * and calls startRestore. Progress is redrawn from the restore state kept in preferences, so
 * onResume can rebuild it after callbacks were dropped while hidden.
 */
package com.meldalia.cloud.tej.amiko.fragment

import android.animation.ObjectAnimator
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import android.os.SystemClock
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.google.android.material.snackbar.Snackbar
import com.galsavik.coresdk.service.manager.PermissionManager
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.contact.AMUtils
import com.vallelia.jio.jiosdk.contact.ContactEnums
import com.vallelia.jio.jiosdk.contact.backup.ServiceHandler
import com.vallelia.jio.jiosdk.contact.restore.Device
import com.vallelia.jio.jiosdk.contact.restore.RestoreContactSummaryResponse
import com.vallelia.jio.jiosdk.contact.restore.RestoreSummary
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.service.AMContactPhotoUploadService
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.amiko.activity.AmikoActivity
import com.meldalia.cloud.tej.amiko.adapter.RestoreArrayAdapter
import com.meldalia.cloud.tej.amiko.customui.AMTextView
import com.meldalia.cloud.tej.amiko.helper.AMActivityHelper
import com.meldalia.cloud.tej.amiko.util.Utils
import com.meldalia.cloud.tej.client.ui.snackbar.CustomSnackBar
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.meldalia.cloud.tej.sdk.helper.AMContactHelper

import java.util.Collections

import jio.cloud.drive.log.JioLog

import org.json.JSONArray
import org.json.JSONObject

import unnamed.AmikoQueryBuilder
import unnamed.AMPreferences
import unnamed.AppRuntime
import unnamed.BackupMessenger
import unnamed.CabQueryManager
import unnamed.ColorResourceIds
import unnamed.FileProviderUris
import unnamed.LayoutIds3
import unnamed.NetworkUtils3
import unnamed.RestoreAction
import unnamed.RestoreBinding
import unnamed.RestoreEvent
import unnamed.JioRestoreInfo
import unnamed.ResourceIds
import unnamed.ServiceLocator
import unnamed.SdkModule
import unnamed.StringRepository
import unnamed.StringResourceIds2

/**
 * The adapter calls displayConfirm when a snapshot row is confirmed. onClick serves the pause
 * button, the cancel layout and the rationale dialog's cancel button.
 */
class RestoreFragment : BackPressFragment(), RestoreArrayAdapter.ConfirmListener, RestoreArrayAdapter.CabRestoreListener, View.OnClickListener {
    private var mPermissionDialogView: View? = null
    private var mStorageRationaleAlert: AlertDialog? = null
    private var mProgressAnimation: ObjectAnimator? = null
    private var mDecelerateInterpolator: DecelerateInterpolator? = null
    private var mAmikoActivity: Activity? = null
    private var mRestoreArrayAdapter: RestoreArrayAdapter? = null
    private var mRestoreDialogFragment: RestoreDialogFragment? = null
    private var mContext: Context? = null
    /**
     * Contact count of the chosen snapshot. It is written to "restore_total_count" so the progress
     * bar maximum can be read back from preferences.
     */
    private var mTotalCount = 0
    /**
     * Row picked in displayConfirm. resultReceiver reuses it to reopen the accounts screen after
     * the low-battery dialog is accepted.
     */
    private var mSelectedItemPosition: Int = 0
    private var selectedRestoreAccount: String? = null
    private var mRestoreHook: AMContactHelper.RestoreHook? = null
    /**
     * JSON request body from createJSONObject. It is also stored under "selected_snapshot".
     */
    private var mRequestJSON: String? = null
    /**
     * Time of the last accepted tap, from SystemClock.elapsedRealtime. Device clock changes do not
     * affect the debounce.
     */
    private var mLastClickTime: Long = 0
    private var mLayoutInflater: LayoutInflater? = null
    /**
     * Last snapshot list from onSnapshotListReceived. onItemClick indexes its restoreSummary by
     * row position.
     */
    private var mParsedRestoreContactSummaryResponse: RestoreContactSummaryResponse? = null
    var binding: RestoreBinding? = null;
    /**
     * Row last opened by onItemClick. onPause hands it to the dialog so the dialog can be shown
     * again on return.
     */
    private var mListItemPosition: Int=0
    private val stringRepository: Lazy<StringRepository> = ServiceLocator.resolve(StringRepository::class.java)
    /**
     * Calling value here resolves StringRepository while the fragment is being constructed, not on
     * first use. Every user-facing text below comes from this provider.
     */
    private val stringProvider = stringRepository.value.createStringProvider(SdkModule.CONTACT_MODULE)
    companion object {
        val TAG = RestoreFragment::class.java.simpleName
    }

    /**
     * Runs from both onDestroyView and onDestroy. Afterwards every binding?. call is a no-op, and
     * mContext stays null until onAttach or onViewCreated sets it again.
     */
    fun cleanUpResources() {
        mPermissionDialogView = null
        mStorageRationaleAlert = null
        mProgressAnimation = null
        mDecelerateInterpolator = null
        mAmikoActivity = null
        mRestoreArrayAdapter = null
        mLayoutInflater = null
        mParsedRestoreContactSummaryResponse = null
        mContext = null
        binding = null
    }

    /**
     * Rows tapped less than 1000 ms apart are ignored. Example: an accepted tap at 5000 ms and
     * another at 5600 ms give 600 < 1000, so the second returns at once.
     */
    override fun displayConfirm(view: View?, mSelectedItemPosition: Int) {

        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return
        }
        mLastClickTime = SystemClock.elapsedRealtime()
        this.mSelectedItemPosition = mSelectedItemPosition;
        try {
            // A null item or null count makes this cast throw. The catch below only logs it, so
            // nothing else happens for that tap.
            mTotalCount = (mRestoreArrayAdapter?.getItem(mSelectedItemPosition) as RestoreSummary?)?.count as Int
            mRequestJSON = createJSONObject(mRestoreArrayAdapter?.getItem(mSelectedItemPosition) as RestoreSummary?, false)
            // The selection is saved before the blocking checks, so an attempt that stops early
            // still leaves it in preferences.
            AMPreferences.applyInt(mContext, "restore_total_count", mTotalCount)
            AMPreferences.applyString(mContext, "selected_snapshot", mRequestJSON)

            if (TextUtils.isEmpty(mRequestJSON)) {
                return
            }
            // Checks run in this order: running restore, running backup, then crash-reporting and
            // battery conditions. The first one that returns true has already posted its own
            // message or dialog.
            if (restoreRunning(true)) {
                return
            }
            if (backupRunning()) {
                return
            }
            if (preconditionTest()) {
                return
            }
            onItemClick("Test", mSelectedItemPosition);
            // Analytics are logged only once every check has passed and navigation has started.
            JioAnalyticUtil.logSnapshotSelectedEvent(mSelectedItemPosition, requireContext().applicationContext)
        } catch (e: Exception) {
            JioLog.writeLog(RestoreFragment.TAG, JioLog.getStackTrace(e), Log.ERROR)
        }
    }

    /**
     * Returns true when the restore must not go on yet. The low-battery branch shows a
     * non-cancellable RestoreDialogFragment with dialogId 4. The user's answer comes back through
     * resultReceiver. The dialog is kept in mRestoreDialogFragment so onPause, onResume and
     * createJSONObject can reach it.
     */
    private fun preconditionTest(): Boolean {
        if (AppRuntime.crashReportingEnabled) {
            Utils.showCopyInProgress()
            return true
        }
        if (!ServiceHandler.isBatterySufficient(mContext)) {
            val fm: FragmentManager = requireActivity().supportFragmentManager
            val fragmentTransaction = fm.beginTransaction()
            val dialogFragmentArgs = Bundle()
            dialogFragmentArgs.putShort("dialogId", 4)
            dialogFragmentArgs.putParcelable("resultReceiver", resultReceiver)
            dialogFragmentArgs.putString("title", stringProvider.getString("low_battery_title"))
            dialogFragmentArgs.putString("dialog_description", stringProvider.getString("restore_may_not_complete"))
            dialogFragmentArgs.putString("positiveBtnText", stringProvider.getString("continue_text"))
            dialogFragmentArgs.putString("negativeBtnText", stringProvider.getString("cancel_dialog_text"))
            dialogFragmentArgs.putBoolean("isCancellable", false)
            dialogFragmentArgs.putBoolean("isAutoDismiss", true)
            mRestoreDialogFragment = RestoreDialogFragment()
            mRestoreDialogFragment?.arguments = dialogFragmentArgs
            mRestoreDialogFragment?.show(fragmentTransaction, "restore_battery_dialog")
            return true
        }
        return false
    }

    private fun backupRunning(): Boolean {
        // A backup status of 101 or 100 counts as a running backup. It posts event 416 and blocks
        // the tap.
        if (AMUtils.getBackupStatus(App.getContext()) == 101
            || AMUtils.getBackupStatus(App.getContext()) == 100
        ) {
            BackupMessenger.postEventCode416()
            return true
        }
        return false
    }

    private fun restoreRunning(showDialog: Boolean): Boolean {
        // Any restore status other than 102 blocks the tap and posts event 417.
        if (AMUtils.getRestoreStatus(App.getContext()) != 102) {
            BackupMessenger.postEventCode417()
            return true
        }
        return false
    }

    /**
     * Finds the summary by position in the parsed response rather than in the adapter. This works
     * because UpdateUI sorts that same list in place before handing it to the adapter, so row and
     * index match. With no parsed response, a null summary is put in the bundle.
     */
    fun onItemClick(restoreText: String?, listItemPosition: Int) {
        mListItemPosition = listItemPosition
        val first: Fragment = RestoreAccountsFragment()
        val restoreSummary = mParsedRestoreContactSummaryResponse?.restoreSummary?.get(mListItemPosition)
        val bundle = Bundle()
        bundle.putParcelable("INTENT_CONTACT_RESTORE_ITEM_KEY", restoreSummary)
        first.arguments = bundle
        val amikoActivity = activity as AmikoActivity?
        amikoActivity?.switchFragment(first, false, RestoreAccountsFragment.getTag())
    }

    /**
     * ResultReceiver posts onReceiveResult through this handler, so results arrive on the
     * handler's looper thread.
     */
    private var handler: Handler = RestoreMessageHandler()

    // Receives the result of the low battery dialog.
    var resultReceiver: ResultReceiver = object : ResultReceiver(handler) {
        // Only resultCode 101 with a non-null bundle is acted on. The photo upload flag is cleared
        // for any such result before the dialog id is checked. Id 4 (low battery) forces the
        // battery preference and reopens the accounts screen for the saved row.
        override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
            super.onReceiveResult(resultCode, resultData)
            if (resultCode == 101) {
                if (resultData == null) {
                    return
                }
                AMContactPhotoUploadService.shouldContinue = false
                when (resultData.getInt("dialogId")) {
                    4 -> {
                        AMPreferences.applyBoolean(mContext, "force_restore_battery", true)
                        onItemClick("test", mSelectedItemPosition)
                    }
                    else -> {
                    }
                }
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back from the accounts screen the view is made again without onAttach, and onDestroyView cleared these.
        mAmikoActivity = requireActivity()
        mContext = mAmikoActivity?.applicationContext
        // The snapshot request needs mContext set just above, or it takes the offline branch.
        initContactSnapshotList()
        if (binding != null ) {
            val l = binding?.toolbar
            if(l != null){
                val toolbarLayout = l.toolbarLayout
                if (toolbarLayout != null) {
                    initializeToolBar(toolbarLayout)
                }
            }
        }
        prepareProgressBar()
        setTextOnUi()
        val h = binding?.progressBar
        if (h != null) {
            val indeterminateDrawable = h.indeterminateDrawable
            if(indeterminateDrawable != null){
                // SRC_IN replaces the spinner's own colours with the palette colour while keeping
                // its shape.
                indeterminateDrawable.setColorFilter(resources.getColor(ColorResourceIds.paletteCall2Action), PorterDuff.Mode.SRC_IN)
            }
        }
        val toolbarView = binding?.toolbar?.toolbarView
        if (toolbarView != null) {
            toolbarView.visibility =View.GONE
            binding?.toolbar?.toolbarView?.isClickable = false
        }
    }
    /**
     * Called from onViewCreated and onResume. With no stored state, an unknown processId or a
     * finished restore, stale progress keys are removed and the progress layout is left as it is.
     * Otherwise the bar is redrawn from the stored state.
     */
    private fun prepareProgressBar() {
        val restoreState = AMUtils.getRestoreState(mContext)
        var restoreEvent: RestoreEvent? = null
        if (restoreState != null) restoreEvent = RestoreEvent.fromCode(restoreState.processId)
        if (restoreState == null || restoreEvent == null || restoreEvent === RestoreEvent.FINISHED_RESTORE) {
            clearRestorePreference()
        } else {
            updateProgressBarState(restoreState)
        }
    }
    /**
     * Removes the keys that describe an in-flight restore. updateProgressBarState also calls this
     * when stored numbers fail to parse.
     */
    private fun clearRestorePreference() {
        AMPreferences.removeKey(mContext, "percentage")
        AMPreferences.removeKey(mContext, "total_count")
        AMPreferences.removeKey(mContext, "process_id")
        AMPreferences.removeKey(mContext, "rollback_state")
        AMPreferences.removeKey(mContext, "copy_start_from")
        AMPreferences.removeKey(mContext, "caching_ids_start_from")
    }
    private fun initializeToolBar(mContactToolbar: LinearLayout) {
        var tvTitle: AMTextView = mContactToolbar.findViewById(ResourceIds.title_toolbar)
        tvTitle.gravity = Gravity.CENTER_VERTICAL

        val titleText: String =stringProvider.getString("restore_title")
        tvTitle.text = titleText
        // The isAdded check stops popBackStack from being called on a fragment that has been
        // detached.
        mContactToolbar.findViewById<View>(ResourceIds.home_button).setOnClickListener {
            if (isAdded) {
                requireFragmentManager().popBackStack()
            }
        }
    }

    private fun setTextOnUi() {
        binding?.loadingText?.text = stringProvider.getString("no_restore_point")
        binding?.progressText?.text = stringProvider.getString("restore_contact_text")
    }

    /**
     * Offline: posts event 408 and shows the empty view with the "go online" text, without making
     * a request. Online: shows the spinner and asks the SDK for snapshots. The reply arrives at
     * onSnapshotListReceived or onFault.
     */
    fun initContactSnapshotList() {
        val isConnected = mContext?.let { NetworkUtils3.isConnectedNow(it) }
        if (mContext == null || !isConnected!!) {
            BackupMessenger.postEventCode408()

            binding?.restoreEmptyView?.visibility =View.VISIBLE
            binding?.loadingText?.text = stringProvider.getString("go_online")
            binding?.restoreList?.visibility = View.INVISIBLE
            binding?.loadingProgress?.visibility = View.GONE
            return
        }
        binding?.loadingProgress?.visibility = View.VISIBLE
        SdkWrapper.getInstance()?.contactHelper?.onContactSnapshotListRequest()
    }

    /**
     * The restore_deleted_contacts table is dropped and then rebuilt through the execute-SQL
     * content URI, which carries each statement in the sortOrder argument. This happens before the
     * restore request is sent. Pressing resume in onClick runs this whole sequence again.
     */
    private fun startRestore() {
        Utils.updateRestoreBatteryCondition(mContext)
        CabQueryManager.getInstance().dropTable("restore_deleted_contacts")
        App.getContext()?.contentResolver?.query(FileProviderUris.getExecuteSqlUri(), null, null, null, AmikoQueryBuilder.instance.getRestoreDeletedContactsTableSql())
        App.getContext()?.contentResolver?.query(FileProviderUris.getExecuteSqlUri(), null, null, null, AmikoQueryBuilder.instance.restoreDeletedContactsIndexSql)
        SdkWrapper.getInstance()?.contactHelper?.onContactRestoreRequest()
        // Cancels the pending cancel-restore alarm once the restore request is out.
        AMUtils.cancelAlarm(mContext, AMUtils.createCancelAlarmIntent(ContactEnums.AlarmCancelType.CANCEL_ALARM_TO_CANCEL_RESTORE, mContext))
        binding?.progressBar?.progress = 0
    }

    private fun attachHook() {
        // One hook object serves the fragment's whole lifetime. It is registered in onCreate and
        // removed in onDestroy. Most callbacks return early while the fragment is not visible, and
        // onResume rebuilds progress from preferences to make up for the dropped updates.
        mRestoreHook = object : AMContactHelper.RestoreHook {
            override fun onRestorePaused(response: Bundle?) {
                if (!isVisible) {
                    return
                }
                // The pause reason code: 28 shows the battery message and 29 the connectivity
                // message. Any other value leaves the UI untouched.
                val restoreEvent = response?.getInt("am_intent_string_key1")
                when {
                    restoreEvent == 28 -> {
                        updatePauseButton(StringResourceIds2.icon_video)
                        updateRestoreProgressTextView(stringProvider.getString("restore_paused"))
                        Utils.showToast(stringProvider.getString("battery_error"))
                    }
                    restoreEvent == 29 -> {
                        updatePauseButton(StringResourceIds2.icon_video)
                        updateRestoreProgressTextView(stringProvider.getString("restore_paused"))
                        Utils.showToast(stringProvider.getString("no_connectivity"))
                    }
                }
            }

            // The response is stored before the list is drawn so onItemClick can index it.
            override fun onSnapshotListReceived(response: RestoreContactSummaryResponse?) {
                if (!isVisible) {
                    return
                }
                mParsedRestoreContactSummaryResponse = response
                handleContactSnapshotDataReceived(response)
                updateLastRestoreTime()
            }

            override fun onRestoreStarted() {
                if (activity != null) {
                    Util.showCustomSnackBar(activity, stringProvider.getString("unable_to_start_restore"), Snackbar.LENGTH_SHORT)
                    // Hides the progress layout only when the binding still holds a view.
                    if (binding?.restoreProgressLayout != null) {
                        progressBarHide()
                    }
                }
            }

            override fun onRestoreData(response: Bundle?) {
                if (response != null) {
                    // 1012 swaps in an adapter with an empty list. 1245 and 1246 report a finished
                    // rollback or cancel and hide the progress layout. Other values are ignored.
                    when (response.getInt("show_dialog")) {
                        1012 -> {
                            val fragmentActivity = activity
                            if (fragmentActivity != null) {
                                // If there is no activity, the old adapter is kept and simply set
                                // again below.
                                mRestoreArrayAdapter = RestoreArrayAdapter(fragmentActivity, ArrayList(), true, this@RestoreFragment)
                            }
                            mRestoreArrayAdapter?.setOnClickListener(this@RestoreFragment)
                            binding?.restoreList?.adapter = mRestoreArrayAdapter
                            mRestoreArrayAdapter?.notifyDataSetChanged()
                        }
                        1245 ->{
                            Util.showCustomSnackBar(mAmikoActivity, stringProvider.getString("restore_rollback_successfully"), Snackbar.LENGTH_LONG)
                            progressBarHide()
                        }
                        1246 -> {
                            Util.showCustomSnackBar(mAmikoActivity, stringProvider.getString("restore_cancelled_successfully"), Snackbar.LENGTH_LONG)
                            progressBarHide()
                        }
                        else -> {
                        }
                    }
                } else {
                    // A null bundle is a progress tick. The current state is read back from
                    // preferences rather than taken from the callback.
                    val restoreState = AMUtils.getRestoreState(mContext)
                    updateProgressBarState(restoreState)
                }
            }

            override fun onRestoreCompleted() {
                if (!isVisible) {
                    return
                }
                if (isAdded) {
                    progressBarHide()
                    Toast.makeText(mContext, stringProvider.getString("contact_restore_completed"), Toast.LENGTH_SHORT).show()

                }
            }

            // Uses isAdded rather than isVisible, so a hidden but attached fragment still hides
            // its spinners. Code TEJAG0202 picks the merge-in-progress text. A null exception or
            // empty code keeps the generic message.
            override fun onRestoreFault(jioTejException: JioTejException?) {
                if (isAdded) {
                    binding?.loadingProgress?.visibility = View.GONE
                    binding?.restoreProgressLayout?.visibility = View.GONE
                    var errorStr: String? = stringProvider.getString("comments_likes_error_message")
                    if (jioTejException != null && !TextUtils.isEmpty(jioTejException.code)) {
                        if (jioTejException.code == "TEJAG0202") {
                            errorStr = stringProvider.getString("merge_in_progress_error")
                        }
                    }
                    Util.showCustomSnackBar(activity, errorStr, Snackbar.LENGTH_SHORT)
                }
            }


            override fun onRestoreSuccess() {
                if (!isVisible) {
                    return
                }
                updateLastRestoreTime()
            }

            // Fetch failures replace both the list and the progress layout with the empty view.
            override fun onFault(jioTejException: JioTejException?) {
                if (!isVisible) {
                    return
                }
                binding?.loadingProgress?.visibility = View.GONE
                binding?.restoreList?.visibility = View.GONE
                binding?.restoreEmptyView?.visibility = View.VISIBLE
                binding?.restoreProgressLayout?.visibility = View.GONE
            }

            override fun onRestoreStopped() {
                if (!isVisible) {
                    return
                }
                Util.showCustomSnackBar(activity, stringProvider.getString("no_connectivity"), Snackbar.LENGTH_SHORT)
            }
        }
        val contactHelper = SdkWrapper.getInstance()?.contactHelper
        // Registers the hook with the SDK helper. A missing SDK instance means no callbacks ever
        // arrive.
        contactHelper?.setContactHook(mRestoreHook as AMContactHelper.RestoreHook)
    }

    /**
     * Entry point reached from outside this fragment after an account is chosen. An empty request
     * body returns before any preference is written. Permission status 1 shows the rationale
     * first, 2 requests directly, and any other value starts the restore at once. Both permission
     * paths use request code 1010, which onRequestPermissionsResult checks.
     */
    fun initiateRestore(mRequestJSON: String?, mTotalCount: Int, selectedRestoreAccount: String?) {
        this.mTotalCount = mTotalCount
        this.mRequestJSON = mRequestJSON
        this.selectedRestoreAccount = selectedRestoreAccount

        if (TextUtils.isEmpty(mRequestJSON)) {
            return
        }

        AMPreferences.applyInt(mContext, "restore_total_count", this.mTotalCount)
        AMPreferences.applyString(mContext, "selected_snapshot", this.mRequestJSON)
        AMPreferences.applyString(mContext, "restore_selected_account_id", this.selectedRestoreAccount)
        // Forcing the battery preference here means the restore is not stopped again for low
        // battery after the user got this far.
        AMPreferences.applyBoolean(mContext, "force_restore_battery", true)
        AMActivityHelper.deleteRestoreContactsMapping(mContext)

        if (PermissionManager.getPermissionStatus(mAmikoActivity, PermissionManager.PermissionCategory.CONTACT) == 1) {
            showRationale(1010)

        } else if (PermissionManager.getPermissionStatus(mAmikoActivity, PermissionManager.PermissionCategory.CONTACT) == 2) {
            requestPermFrag(1010)
        } else {
            startRestore()
        }
    }

    private fun progressBarHide() {
        binding?.restoreProgressLayout?.visibility = View.GONE
        // Also clears focusability so the hidden layout cannot keep focus.
        binding?.restoreProgressLayout?.isFocusable = false
    }

    private fun requestPermFrag(requestCode:Int){
        val readStoragePermission = PermissionManager.PermissionCategory.CONTACT.manifestPermission
        val readExternalStoragePermission = PermissionManager.PermissionCategory.CONTACT_READ.manifestPermission
        val permissionCodes = arrayOf(readStoragePermission, readExternalStoragePermission)
        // Runtime permission requests exist only from API 23. Below that the call is skipped and
        // no result callback follows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(permissionCodes, requestCode)
        }
    }
    /**
     * The snackbar action opens this app's system settings page in a new task, so the user can
     * grant the permission by hand.
     */
    private fun showPermissionSnackBar() {
        if (activity == null || mAmikoActivity == null) {
            return
        }
        val snackView = mAmikoActivity?.getWindow()?.getDecorView()?.findViewById<View>(android.R.id.content) as View
        val customSnackBar = CustomSnackBar.make(snackView, stringProvider.getString("rationale_message_contact_restore"), Snackbar.LENGTH_LONG)
        customSnackBar.setActionPrimary(Util.createSnackBarOption(mAmikoActivity, stringProvider.getString("view")), object : View.OnClickListener {
            override fun onClick(view: View) {
                val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", view.context.packageName, null))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            }
        })
        customSnackBar.show()

    }

    /**
     * Builds an AlertDialog from a custom layout that cannot be closed by touching outside. OK
     * dismisses it and requests the permissions. Cancel goes to onClick's cancel_btn branch, which
     * shows the permission snackbar instead.
     */
    private fun showRationale(requestCode:Int) {

        val permissionRationaleMessage = stringProvider.getString("rationale_message_restore")
        mPermissionDialogView = LayoutInflater.from(activity).inflate(LayoutIds3.dialog_fragment, null)
        mStorageRationaleAlert = AlertDialog.Builder(activity).create()
        mStorageRationaleAlert?.setView(mPermissionDialogView, 0, 0, 0, 0)
        mStorageRationaleAlert?.setCanceledOnTouchOutside(false)
        val titleText = mPermissionDialogView!!.findViewById<View>(ResourceIds.dialog_title) as TextView
        val detailsText = mPermissionDialogView!!.findViewById<View>(ResourceIds.dialog_details) as TextView
        detailsText.visibility = View.VISIBLE
        val cancelBtn = mPermissionDialogView!!.findViewById<View>(ResourceIds.cancel_btn) as Button
        val okBtn = mPermissionDialogView!!.findViewById<View>(ResourceIds.ok_btn) as Button
        okBtn.setText(stringProvider.getString("dialog_ok"))

        // The rationale text may carry HTML markup, which fromHtml turns into styled text.
        detailsText.text = Html.fromHtml(permissionRationaleMessage)

        okBtn.setOnClickListener {
            if (mStorageRationaleAlert != null) {
                if (mStorageRationaleAlert != null) {
                    mStorageRationaleAlert?.dismiss()
                }
            }
            requestPermFrag(requestCode)
        }
        cancelBtn.setOnClickListener(this)
        mStorageRationaleAlert?.show()
    }

    /**
     * Reads the permission status again instead of reading grantResults. Status 0 starts the
     * restore; any other value shows the settings snackbar. Results that arrive after the fragment
     * is detached are ignored.
     */
    override fun onRequestPermissionsResult(processCoreRequestCode: Int, perms: Array<String>, grantResults: IntArray) {
        if (processCoreRequestCode == 1010 && this.isAdded) {
            if (PermissionManager.getPermissionStatus(mAmikoActivity, PermissionManager.PermissionCategory.CONTACT) == 0) {
                startRestore()
            } else {
                showPermissionSnackBar()
            }
        }
        super.onRequestPermissionsResult(processCoreRequestCode, perms, grantResults)
    }

    /**
     * A null response changes nothing. A non-empty list is sorted in place with Collections.sort,
     * which keeps onItemClick's indexes in step with the adapter rows. An empty or missing list
     * shows the empty view, but only while both views exist.
     */
    private fun UpdateUI(restoreContactSummaryResponse: RestoreContactSummaryResponse?) {
        if (restoreContactSummaryResponse != null) {
            val restoreSummaryList = restoreContactSummaryResponse.restoreSummary
            if (restoreSummaryList != null && restoreSummaryList.size > 0) {
                Collections.sort(restoreSummaryList)
                mRestoreArrayAdapter = RestoreArrayAdapter(requireActivity(), restoreSummaryList, true, this)
                mRestoreArrayAdapter?.setOnClickListener(this)
                if (binding != null ) {
                    val l = binding?.restoreList
                    if (l != null) {
                        l.adapter = mRestoreArrayAdapter
                    }
                }
                mRestoreArrayAdapter?.notifyDataSetChanged()
            } else {
                val l = binding?.restoreList
                if(l != null){
                    val emptyView = binding?.restoreEmptyView
                    if(emptyView != null){
                        binding?.restoreList?.visibility= View.GONE
                        binding?.restoreEmptyView?.visibility= View.VISIBLE
                    }
                }
            }
        }

    }

    override fun onBackPressed(): Boolean {
        return false
    }


    /**
     * Activity overload of onAttach. It sets the activity and application context before onCreate
     * runs.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        mAmikoActivity = activity
        mContext = activity.applicationContext
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mSelectedItemPosition = 0
        // The hook is attached before any request below, so their replies have a receiver.
        attachHook()
        // Restore status 105 sends a restore request again and 104 sends a cancel request. Any
        // other status sends neither.
        if (AMUtils.getRestoreStatus(App.getContext()) == 105) {
            SdkWrapper.getInstance()?.contactHelper?.onContactRestoreRequest()
        } else if (AMUtils.getRestoreStatus(App.getContext()) == 104) {
            SdkWrapper.getInstance()?.contactHelper?.onContactRestoreCancelRequest()
        }
        SdkWrapper.getInstance()?.userHelper?.getUserQuota()
        SdkWrapper.getInstance()?.contactHelper?.onLastRestoreSuccessTimeRequest()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after onViewCreated, so the binding already exists when these listeners are set.
        binding?.pauseButton?.setOnClickListener(this)
        binding?.restoreCancelLayout?.setOnClickListener(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding  = RestoreBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Produces {"transId": current millis, "snapshotId": ..., "devices": [deviceKey, ...]}. With
     * isDevicesModified the devices come from the dialog's checked list, otherwise from the
     * snapshot itself. Example: a snapshot with two devices yields a two-key devices array. A null
     * device list makes the !! below throw.
     */
    private fun createJSONObject(snapshotSummary: RestoreSummary?, isDevicesModified: Boolean): String {
        val restoreContactRequest: JSONObject
        restoreContactRequest = JSONObject()
        restoreContactRequest.put("transId", System.currentTimeMillis())
        restoreContactRequest.put("snapshotId", snapshotSummary?.snapshotid)
        var devices: ArrayList<Device>? = null
        if (isDevicesModified) {
            if (mRestoreDialogFragment != null) {
                devices = mRestoreDialogFragment!!.getCheckedDevices()
            }
        } else {
            if (snapshotSummary != null) {
                devices = snapshotSummary.devices
            }
        }
        val devicesArray = JSONArray()
        for (device in devices!!) {

            devicesArray.put(device.deviceKey)
        }
        restoreContactRequest.put("devices", devicesArray)
        return restoreContactRequest.toString()
    }


    private fun handleContactSnapshotDataReceived(restoreContactSummaryResponse: RestoreContactSummaryResponse?) {
        // Snapshot replies that arrive after detach are dropped.
        if (!isAdded) return
        binding?.loadingProgress?.visibility = View.GONE
        if (restoreContactSummaryResponse != null) {
            if (binding?.restoreList?.visibility != View.VISIBLE) {
                binding?.restoreList?.visibility = View.VISIBLE
            }
            if (binding?.restoreEmptyView!=null && binding?.restoreEmptyView?.visibility == View.VISIBLE) {
                binding?.restoreEmptyView?.visibility= View.GONE
            }
            UpdateUI(restoreContactSummaryResponse)
        } else {
            binding?.restoreList?.visibility =View.GONE
            binding?.restoreEmptyView?.visibility =View.VISIBLE
        }
    }

    /**
     * Sets the bar maximum to the stored total and its progress to the stored count. Example:
     * total 200 and count 50 fill a quarter of the bar.
     */
    private fun handleRestoreInProgress() {
        if (isAdded) {
            val totalCount = AMPreferences.getInt(mContext, "restore_total_count")
            val progressCount = AMPreferences.getInt(mContext, "restore_progress_count")
            updateRestoreProgressTextView(stringProvider.getString("restore_contact_text"))
            binding?.markerProgress?.visibility = View.GONE
            if (binding?.restoreProgressLayout?.visibility != View.VISIBLE) {
                binding?.restoreProgressLayout?.visibility = View.VISIBLE
                binding?.restoreCancelLayout?.visibility = View.VISIBLE
            }
            // The icon text shows the current state: a video icon means paused. Seeing it while
            // progress is reported switches the icon back to pause.
            if (binding?.pauseIconButton?.getIconText() == getString(StringResourceIds2.icon_video)) {
                updatePauseButton(StringResourceIds2.icon_pause)
            }
            binding?.progressBar?.max = totalCount
            binding?.progressBar?.progress = progressCount
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Pause stores RestoreAction.PAUSE under "is_restore_is_in_progress". Resume restarts
            // through startRestore and forces the battery preference.
            ResourceIds.pause_button_restore -> if (binding?.pauseIconButton?.getIconText() == getString(StringResourceIds2.icon_pause)) {
                updatePauseButton(StringResourceIds2.icon_video)
                updateRestoreProgressTextView(stringProvider.getString("restore_paused"))
                AMPreferences.applyInt(mContext, "is_restore_is_in_progress", RestoreAction.PAUSE.id)
            } else {
                updateRestoreProgressTextView(stringProvider.getString("restore_contact_text"))
                updatePauseButton(StringResourceIds2.icon_pause)
                startRestore()
                AMPreferences.applyBoolean(mContext, "force_restore_battery", true)
            }
            ResourceIds.restore_cancel_layout -> {
                // Cancel resets the bar to 0, shows the rollback text at 0 and hides the cancel
                // control so it cannot be pressed twice. It then asks the SDK to cancel.
                animateProgressBar(0)
                binding?.progressText?.text = String.format(stringProvider.getString("rolling_back_changes"), "0")
                binding?.restoreCancelLayout?.visibility = View.GONE
                binding?.markerProgress?.visibility = View.VISIBLE
                SdkWrapper.getInstance()?.contactHelper?.onContactRestoreCancelRequest()

                JioAnalyticUtil.logCancelRestoreProgressBarEvent(requireContext().applicationContext)

            }
            ResourceIds.cancel_btn -> {
                if (mStorageRationaleAlert != null) {
                    if (mStorageRationaleAlert != null) {
                        mStorageRationaleAlert?.dismiss()
                    }
                }
                // If the activity reference is already gone, the dialog is dismissed without
                // showing the snackbar.
                val nullFragmentActivity = mAmikoActivity ?: return
                Util.showPermissionSnackbar(nullFragmentActivity, 5)
            }
        }
    }

    /**
     * Redraws the progress layout from a stored JioRestoreInfo. A null cv throws at the !! and the
     * NullPointerException catch just hides the layout. During rollback the raw percentage becomes
     * the bar value. Otherwise the finishing, finished and rollback-completed stages end the
     * display, and the other stages map onto fixed bands.
     */
    private fun updateProgressBarState(cv: JioRestoreInfo?) {
        try {
            var restoreEvent: RestoreEvent?
            if (binding?.restoreProgressLayout?.visibility != View.VISIBLE) {
                binding?.restoreProgressLayout?.visibility = View.VISIBLE
            }
            restoreEvent = RestoreEvent.fromCode(cv!!.processId)
            val isRollbackState: Boolean = AMPreferences.getBoolean(mContext, "rollback_state")
            if (restoreEvent != null) {
                if (isRollbackState) {
                    binding?.progressText?.text = String.format(stringProvider.getString("rolling_back_changes"), cv.percentage?.let { AMUtils.formatDecimal(it.toDouble()) })
                    binding?.restoreCancelLayout?.visibility = View.GONE
                    binding?.markerProgress?.visibility = View.VISIBLE
                    cv.percentage?.let { animateProgressBar(it.toDouble().toInt()) }
                } else {
                    // restoreEvent.message is a string resource whose format takes the formatted
                    // percentage.
                    binding?.progressText?.text = String.format(getString(restoreEvent!!.message), cv.percentage?.let { AMUtils.formatDecimal(it.toDouble()) })
                    if (restoreEvent === RestoreEvent.FINISHING_RESTORE || restoreEvent === RestoreEvent.FINISHED_RESTORE || restoreEvent === RestoreEvent.ROLLBACK_COMPLETED) {
                        if (restoreEvent === RestoreEvent.FINISHING_RESTORE) {
                            binding?.restoreCancelLayout?.visibility = View.GONE
                            binding?.markerProgress?.visibility = View.VISIBLE
                            binding?.progressBar?.progress = (100)
                        } else if (restoreEvent === RestoreEvent.FINISHED_RESTORE) {
                            progressBarHide()
                            Util.showCustomSnackBar(activity, stringProvider.getString("contact_restore_completed"), Snackbar.LENGTH_LONG)
                            JioAnalyticUtil.logRestoreCompleteEvent(true, requireContext().applicationContext)
                        } else if (restoreEvent === RestoreEvent.ROLLBACK_COMPLETED) {
                            progressBarHide()
                            Util.showCustomSnackBar(activity, getString(restoreEvent.message), Snackbar.LENGTH_LONG)
                        } else {
                            progressBarHide()
                        }
                    } else {
                        // CLEAN_UP never brings the cancel control back.
                        if (binding?.restoreCancelLayout?.visibility != View.VISIBLE && restoreEvent !== RestoreEvent.CLEAN_UP) {
                            binding?.restoreCancelLayout?.visibility = View.VISIBLE
                        }
                        var baseProgress = 0.0
                        // Each stage owns a 20-point band of the 0–100 bar. Stages not listed here
                        // use the last band and hide cancel.
                        when (restoreEvent) {
                            RestoreEvent.DOWNLOADING_CONTACTS -> {
                                baseProgress = 0.0
                            }
                            RestoreEvent.DOWNLOADING_IMAGES -> {
                                baseProgress = 20.0
                            }
                            RestoreEvent.CREATING_RESTORE_POINT -> {
                                baseProgress = 40.0
                            }
                            RestoreEvent.SAVING_CONTACTS -> {
                                baseProgress = 60.0
                            }
                            else -> {
                                binding?.restoreCancelLayout?.visibility = View.GONE
                                baseProgress = 80.0
                            }
                        }
                        // The stage percentage is scaled into its band. Example: SAVING_CONTACTS
                        // at 50 gives 60 + 50/100*20 = 70. A null percentage counts as 1.0, adding
                        // 0.2. A formatDecimal result that does not parse raises
                        // NumberFormatException, which hides the layout and clears the stored
                        // keys.
                        animateProgressBar((baseProgress + AMUtils.formatDecimal((cv.percentage?.toDouble() ?: 1.0) / 100 * 20).toDouble()).toInt())
                        if (binding?.markerProgress?.visibility == View.VISIBLE) binding?.markerProgress?.visibility = View.GONE
                    }
                }
            } else {
                progressBarHide()
            }
        } catch (e: NullPointerException) {
            progressBarHide()
        } catch (e: NumberFormatException) {
            progressBarHide()
            clearRestorePreference()
        }
    }

    private fun updateRestoreProgressTextView(restoreStatusText: String) {
    }


    /***
     * To Set play/pause button state
     * @param iconId (StringResourceIds2.icon_video/StringResourceIds2.icon_pause)
     */
    private fun updatePauseButton(iconId: Int) {
        binding?.pauseIconButton?.setIconText(getString(iconId))

        // The accessibility description follows the icon: the video icon is read as paused and the
        // pause icon as playing.
        if (iconId == StringResourceIds2.icon_video) Utils.setContentDescription(binding?.pauseIconButton, stringProvider.getString("paused_string")) else if (iconId == StringResourceIds2.icon_pause) {
            Utils.setContentDescription(binding?.pauseIconButton, stringProvider.getString("cd_playing_string"))
        }
    }

    /**
     * The stored time string is converted to millis and then formatted as a date. An empty or
     * missing value shows "not available".
     */
    private fun updateLastRestoreTime() {
        if (!isAdded) {
            return
        }
        val lastRestoreTime = AMPreferences.getString(mContext, "last_restore_time")
        if (!TextUtils.isEmpty(lastRestoreTime)) {
            val date = Util.getFormattedDate(Utils.convertStringToMillis(lastRestoreTime!!))
            binding?.restoreTimeLayout?.messageDetailsTextView?.text = date
        } else {
            binding?.restoreTimeLayout?.messageDetailsTextView?.text = stringProvider.getString("not_available")
        }
    }

    override fun onStop() {
        super.onStop()

    }


    override fun onDestroyView() {
        // The hook stays registered until onDestroy. Callbacks that arrive between these two
        // points find a null binding and change nothing.
        cleanUpResources()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Unregistering stops the SDK helper from calling into a destroyed fragment.
        mRestoreHook?.let {
            SdkWrapper.getInstance()?.contactHelper?.removeHook(it)
        }

        cleanUpResources()
        super.onDestroy()

    }

    /**
     * Progress and last-restore time are rebuilt on every resume. If onPause dismissed the
     * low-battery dialog (id 4) and marked it for app restart, preconditionTest shows it again.
     */
    override fun onResume() {
        super.onResume()
        prepareProgressBar()
        updateLastRestoreTime()
        if (mRestoreDialogFragment != null && mRestoreDialogFragment!!.isOnAppRestart) {
            if (mRestoreDialogFragment == null || mRestoreDialogFragment!!.itemPosition >= 0) {
                if (mRestoreDialogFragment != null && mRestoreDialogFragment!!.getmDialogID()?.toInt() == 4) {
                    preconditionTest()
                }
            }
        }
    }
    override fun onPause() {
        super.onPause()
        // A dialog with a row position is closed here and remembers mListItemPosition, so onResume
        // can bring it back.
        if (mRestoreDialogFragment != null && mRestoreDialogFragment!!.itemPosition >= 0) {
            mRestoreDialogFragment!!.showOnAppRestart(true, mListItemPosition)
            mRestoreDialogFragment!!.dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
    }



    /**
     * Animates from the bar's current value to the target over 500 ms, slowing near the end.
     */
    private fun animateProgressBar(progress: Int) {
        mProgressAnimation = ObjectAnimator.ofInt(binding?.progressBar, "progress", progress)
        mProgressAnimation?.duration = 500 // 0.5 second
        mDecelerateInterpolator = DecelerateInterpolator()
        mProgressAnimation?.interpolator = mDecelerateInterpolator
        mProgressAnimation?.start()
    }

}
