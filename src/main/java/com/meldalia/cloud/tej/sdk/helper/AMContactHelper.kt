/*
 * Relays contact backup, copy, trash, restore and delete-all requests to JioDriveAPI and fans each
 * asynchronous result out to the registered hooks. Every callback walks the shared mHookList and
 * calls only the hooks that implement the matching sub-interface, for example BackupEventHook,
 * TrashHook, CopyHook, RestoreHook or ContactBackupStatusHook. Some callbacks also broadcast local
 * intents, cancel alarms, record analytics or start a CAB download. A hook must be registered
 * through setContactHook before the request it listens to is made. Results that arrive while no
 * matching hook is registered are dropped.
 */
package com.meldalia.cloud.tej.sdk.helper

import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.contact.AMUtils
import com.vallelia.jio.jiosdk.contact.CABContact
import com.vallelia.jio.jiosdk.contact.ContactEnums
import com.vallelia.jio.jiosdk.contact.Contact
import com.vallelia.jio.jiosdk.contact.backup.AMBackupStatus
import com.vallelia.jio.jiosdk.contact.restore.RestoreContactSummaryResponse
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import com.vallelia.jio.jiosdk.settings.SettingHelper
import com.vallelia.jio.jiosdk.settings.SharedSettingManager
import com.vallelia.jio.jiosdk.util.DriveConstants
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.amiko.fragment.AMDialogFragment
import com.meldalia.cloud.tej.sdk.SdkWrapper
import jio.cloud.drive.log.JioLog
import java.io.Serializable
import java.util.concurrent.CopyOnWriteArrayList
import unnamed.AMPreferences
import unnamed.ActionCallback
import unnamed.BackupCallback
import unnamed.BackupState
import unnamed.BackupState.BackupEvent
import unnamed.ContactBackupNotifier
import unnamed.ContactListState
import com.vallelia.jio.jiosdk.system.AmContactCallback
import unnamed.CopyCallback
import unnamed.CabDataRequest
import unnamed.Dismissible
import unnamed.ExpandableState
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import unnamed.NetworkUtils3
import unnamed.NoOpCallbacks
import unnamed.ActionResultCallback
import unnamed.Restorable
import unnamed.ServiceLifecycleCallbacks

class AMContactHelper : HelperBase(), Serializable {

    /**
     * Holds at most one hook per runtime class, because setContactHook evicts an earlier instance
     * of the same class. Every dispatch loop iterates this plain ArrayList directly. Calling
     * setContactHook or removeHook from inside a hook method while a loop is running would throw
     * ConcurrentModificationException.
     */
    private val mHookList = ArrayList<ContactHook>()

    /**
     * The getter builds a new callback object on each access. Only the boolean result and its
     * exception reach BackupEventHook.allContactsDeleted. onFault is ignored, so a fault reported
     * through it notifies no hook.
     */
    val deleteAllContactsCallback: ActionResultCallback
        get() = object : ActionResultCallback {
            override fun onResult(result: Boolean, exception: JioTejException?) {
                for (hook in mHookList) {
                    if (hook is BackupEventHook) {
                        hook.allContactsDeleted(result, exception)
                    }
                }
            }

            override fun onFault(e: JioTejException?) {}
        }

    /**
     * A single backup callback instance, passed to amStartContactBackup by contactBackupRequest.
     * Each event is logged and then forwarded to BackupEventHook listeners. onSuccess only logs.
     */
    val contactBackupImplementor: BackupCallback = object : BackupCallback() {

            override fun nothingToBackup(message: Message?) {
                JioLog.d(tag, "Nothing TO Backup")
                for (hook in mHookList) {
                    if (hook is BackupEventHook) {
                        hook.nothingToBackup()
                    }
                }
            }

            override fun onSuccess(message: Message?) {
                JioLog.d(tag, "Request Success")
            }

            override fun onBackupStarted(message: Message?) {
                JioLog.d(tag, "Backup Started")
                for (hook in mHookList) {
                    if (hook is BackupEventHook) {
                        hook.backupStarted()
                    }
                }
            }

            // The CAB download is triggered before the hooks hear about the chunk, so each
            // received chunk also refreshes the CAB data when the device is online.
            override fun onChunkReceived(message: Message?) {
                JioLog.d(tag, "Chunk Received")
                notifyCab()
                for (hook in mHookList) {
                    if (hook is BackupEventHook) {
                        hook.chunkReceived()
                    }
                }

            }

            // Hooks are told first. After that, the pending backup alarm is cancelled, stored
            // backup data is cleared and a CAB refresh runs.
            override fun onBackupCompleted(message: Message?) {
                JioLog.d(tag, "Backup Completed")
                for (hook in mHookList) {
                    if (hook is BackupEventHook) {
                        hook.backupCompleted(message)
                    }
                }
                val cancelAlarmIntent =
                        AMUtils.createCancelAlarmIntent(ContactEnums.AlarmCancelType.CANCEL_ALARM_TO_CANCEL_BACKUP, App.context)
                AMUtils.cancelAlarm(App.context, cancelAlarmIntent)
                AMUtils.clearBackupData(App.context)

                notifyCab()

                val context = App.context
                // The success analytic is posted only when the "is_from_auto" flag in the
                // preference file is true; it defaults to false when the flag is absent.
                if (context != null && AMPreferences.getBooleanFromFile(context, AMPreferences.preferenceFileName, "is_from_auto", false)) {
                    JioAnalyticUtil.postContactBackUpComplete("SUCCESS", App.context)
                }
            }

            // Picks the event reported to ContactBackupNotifier instead of notifying hooks. It
            // starts at ERROR and becomes INTERNET_ERROR when the stored backup_status equals that
            // event's id. Error code TEJAG0202 is checked last, so it wins: a stored
            // INTERNET_ERROR status plus code TEJAG0202 yields MERGE_IN_PROGRESS_ERROR.
            override fun onFault(jioTejException: JioTejException?) {
                var backupEvent = BackupEvent.ERROR
                // Integer.MIN_VALUE is the default returned when no status has been stored.
                val status = AMPreferences.getIntOrDefault(App.context, "backup_status", Integer.MIN_VALUE)
                if (status == BackupEvent.INTERNET_ERROR.id) {
                    backupEvent = BackupEvent.INTERNET_ERROR
                }
                if (jioTejException != null && !TextUtils.isEmpty(jioTejException.code) && jioTejException.code == "TEJAG0202") {
                    backupEvent = BackupEvent.MERGE_IN_PROGRESS_ERROR
                }
                val context = App.context
                if (context != null) {
                    ContactBackupNotifier.INSTANCE.sendBackupStatus(context, false, backupEvent)
                }
            }

            override fun closeScreen(message: Message?) {
                JioLog.d(tag, "Close Screen")
                for (hook in mHookList) {
                    if (hook is BackupEventHook) {
                        hook.closeScreen()
                    }
                }
            }

        }

    /**
     * Starts a CAB download with a fresh CabDataRequest only when a context exists and the network
     * is connected right now. If SdkWrapper or its cabHelper is null, the safe calls skip the
     * download silently.
     */
    private fun notifyCab() {
        val context = App.context
        if (context != null && NetworkUtils3.isConnectedNow(context)) {
            AMDialogFragment.currentDialog
            val sdkWrapper = SdkWrapper.getInstance()
            sdkWrapper?.cabHelper?.startCabDownload(CabDataRequest())
        }
    }

    /**
     * Starts a backup only once the stored server retry time has passed. For example, a stored
     * time of now + 60000 ms skips the call, and no hook or callback is told about the skip.
     */
    fun contactBackupRequest() {
        val time = AMPreferences.getLong(App.context, "contact_server_retry_time")
        if (time <= System.currentTimeMillis())
            JioDriveAPI.amStartContactBackup(App.context, true, contactBackupImplementor)

    }

    /**
     * A null state returns before any copy starts. Otherwise the copy callback broadcasts
     * progress, informs CopyHooks and, on completion, on an already-present contact and on a
     * fault, broadcasts "am_action_dismiss_progress_dialog" so the progress dialog closes.
     */
    fun onCopyContactRequest(contactListState: ContactListState?) {
        if (contactListState == null) return
        val copyCallback = object : CopyCallback {
            override fun copyIsInProgress() {
                val intent = Intent()
                intent.action = "com.meldalia.cablist.copy_is_in_progress"
                if (App.context != null) {
                    LocalBroadcastManager.getInstance(App.context!!)
                            .sendBroadcast(intent)
                }
            }

            // Each CopyHook gets its own Message obtained from the pool, with the result bundle as
            // obj.
            override fun onCopyCompleted(data: Bundle?) {
                for (hook in mHookList) {
                    if (hook is CopyHook) {
                        val message = Message.obtain()
                        message.obj = data
                        hook.onCopyContactComplete(message)
                    }
                }
                if (App.context != null) {
                    LocalBroadcastManager.getInstance(App.context!!)
                            .sendBroadcast(Intent("am_action_dismiss_progress_dialog"))
                }
            }

            override fun copyPermissionDenied() {
                // not used
            }

            fun onIgnoredListEncountered(ignoredContactCount: Int, ignoredList: java.util.ArrayList<Contact>?, resultReceiver: JioResultReceiver?) {
                // not used
            }

            // One Message is shared by every CopyHook. It carries arg1 = 404 and the contact name
            // as obj, so a hook that changes it affects the hooks called after it.
            override fun onAlreadyPresent(contactName: String?) {
                val message = Message.obtain()
                message.arg1 = 404
                message.obj = contactName
                for (hook in mHookList) {
                    if (hook is CopyHook) {
                        hook.onContactAlreadyPresent(message)
                    }
                }

                if (App.context != null) {
                    LocalBroadcastManager.getInstance(App.context!!)
                            .sendBroadcast(Intent("am_action_dismiss_progress_dialog"))
                }
            }

            override fun onFault(jioTejException: JioTejException?) {
                for (hook in mHookList) {
                    if (hook is CopyHook) {
                        hook.onFault(jioTejException)
                    }
                }
                if (App.context != null) {
                    LocalBroadcastManager.getInstance(App.context!!)
                            .sendBroadcast(Intent("am_action_dismiss_progress_dialog"))
                }
            }

        }
        // The contact map, contact list, loaded flag and position all come from the same
        // ContactListState, together with the callback above.
        JioDriveAPI.amStartContactCopy(App.context, contactListState.contactMap,
                contactListState.contacts, contactListState.loaded, copyCallback, contactListState.position)

    }

    /**
     * Empties the contact trash. Success reaches TrashHook.onTrashEmptied and a fault reaches
     * TrashHook.onFault. A loaded contact list is not expected here and is ignored.
     */
    fun onEmptyContactTrashRequest() {
        JioDriveAPI.amEmptyContactTrash(App.context, object : AmContactCallback.ContactsCallback {
            override fun onContactsLoaded(contactList: ArrayList<CABContact>?) {
                // not used
            }

            override fun onFault(jioTejException: JioTejException?) {
                for (hook in mHookList) {
                    if (hook is TrashHook) {
                        hook.onFault(jioTejException)
                    }
                }
            }

            override fun onSuccess() {
                for (hook in mHookList) {
                    if (hook is TrashHook) {
                        hook.onTrashEmptied()
                    }
                }
            }
        })
    }

    /**
     * Loads trash contacts, passing pageOffset through unchanged. Loaded contacts go to
     * onTrashContactsLoaded; a bare onSuccess is ignored.
     */
    fun onGetTrashContactRequest(pageOffset: Boolean) {
        JioDriveAPI.amGetTrashContact(App.context, pageOffset, object : AmContactCallback.ContactsCallback {
            override fun onSuccess() {
                // not used
            }

            override fun onFault(jioTejException: JioTejException?) {
                for (hook in mHookList) {
                    if (hook is TrashHook) {
                        hook.onFault(jioTejException)
                    }
                }
            }

            override fun onContactsLoaded(contactList: ArrayList<CABContact>?) {
                for (hook in mHookList) {
                    if (hook is TrashHook) {
                        hook.onTrashContactsLoaded(contactList)
                    }
                }
            }

        })
    }

    /**
     * On success, hooks receive the same id list that was passed in, not a server-provided list. A
     * null list is forwarded as null.
     */
    fun onDeleteTrashContactRequest(data: java.util.concurrent.CopyOnWriteArrayList<String>?) {
        JioDriveAPI.amDeleteContactTrash(App.context, data, object : AmContactCallback.ContactsCallback {
            override fun onContactsLoaded(contactList: ArrayList<CABContact>?) {
                // not used
            }

            override fun onFault(jioTejException: JioTejException?) {
                for (hook in mHookList) {
                    if (hook is TrashHook) {
                        hook.onFault(jioTejException)
                    }
                }
            }

            override fun onSuccess() {
                for (hook in mHookList) {
                    if (hook is TrashHook) {
                        hook.onTrashContactsDeleted(data)
                    }
                }
            }

        })
    }

    /**
     * Works like the delete request: on success the caller's id list is echoed back through
     * onTrashContactsRestored.
     */
    fun onRestoreTrashContactRequest(data: java.util.concurrent.CopyOnWriteArrayList<String>?) {
        JioDriveAPI.amRestoreTrashContact(App.context, data, object : AmContactCallback.ContactsCallback {
            override fun onContactsLoaded(contactList: ArrayList<CABContact>?) {
                // not used
            }

            override fun onFault(jioTejException: JioTejException?) {
                for (hook in mHookList) {
                    if (hook is TrashHook) {
                        hook.onFault(jioTejException)
                    }
                }
            }

            override fun onSuccess() {
                for (hook in mHookList) {
                    if (hook is TrashHook) {
                        hook.onTrashContactsRestored(data)
                    }
                }
            }

        })
    }

    /**
     * Stops the running backup and then cancels its scheduled alarm, so it is not started again by
     * the alarm.
     */
    fun cancelBackupRequest() {
        JioDriveAPI.cancelContactBackup(App.context)
        AMUtils.cancelBackupAlarm(App.context)
    }

    fun onCopyContactMappingRequest() {
        JioDriveAPI.amContactCopiedToNative(App.context)
    }

    /**
     * Only countCalculated is overridden. Its message is not forwarded, so hooks are told that the
     * count is ready but not its value.
     */
    fun onContactsToBackupRequest() {
        JioDriveAPI.amIdentifyNumberOfContactsToBackup(App.context, object : BackupCallback() {

            override fun countCalculated(message: Message?) {
                for (hook in mHookList) {
                    if (hook is BackupEventHook) {
                        hook.countCalculated()
                    }
                }
            }

        })
    }

    /**
     * NoOpCallbacks reuses lifecycle method names: here onPause is treated as the signal to send
     * onRestoreSuccess to RestoreHooks.
     */
    fun onLastRestoreSuccessTimeRequest() {
        JioDriveAPI.amLastRestoreSuccessTime(App.context, object : NoOpCallbacks() {
            override fun onPause() {
                for (hook in mHookList) {
                    if (hook is RestoreHook) {
                        hook.onRestoreSuccess()
                    }
                }
            }
        })
    }

    /**
     * Reads the summary from "contact_snapshot_data" in the result bundle. When that entry is
     * missing, each RestoreHook gets onFault with the serializable under "JIOSERVICE_EXCEPTION",
     * which may be null.
     */
    fun onContactSnapshotListRequest() {
        JioDriveAPI.amStartDownloadContactSnapshotData(App.context, object : Restorable {
            override fun onRestoreState(data: Bundle?) {
                val contacts = data?.getParcelable<RestoreContactSummaryResponse>("contact_snapshot_data")
                val exception = data?.getSerializable("JIOSERVICE_EXCEPTION") as? JioTejException

                for (hook in mHookList) {
                    if (hook is RestoreHook) {
                        if (contacts != null)
                            hook.onSnapshotListReceived(contacts)
                        else
                            hook.onFault(exception)
                    }
                }
            }

            override fun onFault(exception: JioTejException?) {
                for (hook in mHookList) {
                    if (hook is RestoreHook) {
                        hook.onFault(exception)
                    }
                }
            }
        })
    }

    fun onContactRestoreRequest() {
        // Maps lifecycle-named callbacks to restore events: onStart to started, onCreate to data,
        // onResume to completed, onPause to success, onFault to fault, and onDestroy to stopped.
        JioDriveAPI.amStartContactRestore(App.context, object : ServiceLifecycleCallbacks {
            override fun onStart() {
                for (hook in mHookList) {
                    if (hook is RestoreHook) {
                        hook.onRestoreStarted()
                    }
                }
            }

            override fun onCreate(data: Bundle?) {
                for (hook in mHookList) {
                    if (hook is RestoreHook) {
                        hook.onRestoreData(data)
                    }
                }
            }

            // The restore alarm is cancelled before hooks hear of completion, so it does not fire
            // again for a finished restore.
            override fun onResume() {
                AMUtils.cancelAlarm(App.context, AMUtils.createCancelAlarmIntent(ContactEnums.AlarmCancelType.CANCEL_ALARM_TO_CANCEL_RESTORE, App.context))
                for (hook in mHookList) {
                    if (hook is RestoreHook) {
                        hook.onRestoreCompleted()
                    }
                }
            }

            override fun onPause() {
                for (hook in mHookList) {
                    if (hook is RestoreHook) {
                        hook.onRestoreSuccess()
                    }
                }
            }

            override fun onFault(result: JioTejException?) {
                for (hook in mHookList) {
                    if (hook is RestoreHook) {
                        hook.onRestoreFault(result)
                    }
                }
                // The analytic gets a null code when the exception itself is null.
                JioAnalyticUtil.logContactRestoreEvent(App.context, result?.code)
            }

            override fun onDestroy() {
                for (hook in mHookList) {
                    if (hook is RestoreHook) {
                        hook.onRestoreStopped()
                    }
                }
            }
        })
    }

    fun onPerformRestoreSuccessCall() {
        JioDriveAPI.amPerformRestoreSuccess(App.context)
    }

    fun onChangeLogRequest() {
        JioDriveAPI.amIdentifyChangeLog(App.context)
    }

    /**
     * Makes no API call; it only relays the given state to ContactBackupStatusHook listeners.
     */
    fun onContactBackupEvent(state: BackupState?) {
        for (hook in mHookList) {
            if (hook is ContactBackupStatusHook) {
                hook.onContactBackupEvent(state)
            }
        }
    }

    fun onContactBackupStatus(status: AMBackupStatus?) {
        for (hook in mHookList) {
            if (hook is ContactBackupStatusHook) {
                hook.onContactBackupStatus(status)
            }
        }
    }

    /**
     * Cancels the restore. The bundle handed to onCreate is forwarded to RestoreHooks as restore
     * data.
     */
    fun onContactRestoreCancelRequest() {
        JioDriveAPI.amCancelRestore(App.context, object : NoOpCallbacks() {
            override fun onCreate(result: Bundle?) {
                for (hook in mHookList) {
                    if (hook is RestoreHook) {
                        hook.onRestoreData(result)
                    }
                }
            }
        })
    }

    /**
     * Makes no API call; it only relays the pause bundle to RestoreHooks.
     */
    fun onRestorePauseRequest(data: Bundle?) {
        for (hook in mHookList) {
            if (hook is RestoreHook) {
                hook.onRestorePaused(data)
            }
        }

    }

    fun onDeleteAllContactsRequest() {
        JioDriveAPI.onDeleteAllContacts(App.context, deleteAllContactsCallback)
    }

    /**
     * Restarts the backup only when the restore status is 102. For example, a status of 101 calls
     * the listener's onClose when one is present and returns without any API call.
     */
    fun onRestartBackupRequest(expandableState: ExpandableState?) {
        val status = AMUtils.getRestoreStatus(App.context)
        // Backup is restarted only when the restore status is 102
        if (status != 102) {
            if (expandableState?.listener != null)
                expandableState?.listener?.onClose()
            return
        }
        // The listener and a RestartCallback built from the same state are both handed to the API.
        JioDriveAPI.restartBackupRequest(App.context, expandableState?.listener, RestartCallback(expandableState))

    }

    /**
     * Removal uses equals, so a different instance of the same class stays registered unless
     * equals says otherwise.
     */
    fun removeHook(hook: ContactHook) {
        mHookList.remove(hook)
    }

    // Replaces any registered hook of the same class with the given one
    fun setContactHook(hook: ContactHook) {
        // The class comparison is exact. A subclass instance does not match its parent's class, so
        // both would stay registered.
        var existingHook: ContactHook? = null
        for (i in 0 until mHookList.size) {
            if (mHookList[i].javaClass == hook.javaClass) {
                existingHook = mHookList[i]
                break
            }
        }
        if (existingHook != null) {
            mHookList.remove(existingHook)
        }
        mHookList.add(hook)
    }

    /**
     * Dismissal callback for the backup restart. It keeps the ExpandableState so it can schedule a
     * new backup alarm once the dialog is dismissed.
     */
    private inner class RestartCallback(State: ExpandableState?) : Dismissible {
        var expandableState: ExpandableState? = null

        init {
            expandableState = State
        }

        /**
         * Faults from the restart are ignored.
         */
        override fun onFault(e: JioTejException?) {}

        /**
         * Reads the restore status again at dismissal time rather than reusing the value checked
         * before the restart.
         */
        override fun dismiss() {
            val status = AMUtils.getRestoreStatus(App.context)


            val settingManager = SharedSettingManager.getInstance()
            val settingList = settingManager?.getCurrentAppSettings(App.context)
            val helper = SettingHelper.getInstance()
            val outerSettingHM = helper?.getCurrentSetting(settingList)
            var contactAutoBackupRestore = false
            if (settingList != null) {
                // The loop does not break, so when several settings have id 10 the last one
                // decides. The flag is true only when that setting's currentValue is exactly "1".
                for (settingModel in settingList) {
                    if (settingModel != null && settingModel.settingID == 10) {
                        if (settingModel.currentValue == "1") {
                            contactAutoBackupRestore = true
                        } else {
                            contactAutoBackupRestore = false
                        }
                    }
                }
            }
            var allowWifiOnly = true
            var allowRoaming = true
            if (outerSettingHM?.get(DriveConstants.SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS) != null) {
                val value = outerSettingHM[DriveConstants.SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS]
                if (value is Boolean) {
                    allowWifiOnly = value
                }
            }
            if (outerSettingHM?.get(DriveConstants.SettingKey.CONTACTS_AUTO_BACKUP_ON_OFF_SWITCH_SETTINGS) != null) {
                val value = outerSettingHM[DriveConstants.SettingKey.CONTACTS_AUTO_BACKUP_ON_OFF_SWITCH_SETTINGS]
                if (value is Boolean) {
                    allowRoaming = value
                }
            }
            // Schedules a backup alarm at the current time only when the status is 102, the id-10
            // setting is on and a state exists. The alarm's visibility comes from the state's
            // visible field.
            if (status == 102) {
                if (contactAutoBackupRestore) {
                    if (expandableState != null) {
                        AMUtils.setBackupAlarm(App.context, System.currentTimeMillis(), expandableState!!.visible, false)
                    }
                }
            }
        }
    }

    /**
     * Receives only the relays made by onContactBackupStatus and onContactBackupEvent; no API
     * callback reaches it.
     */
    interface ContactBackupStatusHook : ContactHook {
        fun onContactBackupStatus(data: AMBackupStatus?)
        fun onContactBackupEvent(data: BackupState?)
    }

    /**
     * Base type stored in mHookList. Dispatch loops pick the sub-interface they need with an is
     * check.
     */
    interface ContactHook : ActionCallback


    /**
     * Receives backup progress from contactBackupImplementor, count results from
     * onContactsToBackupRequest and the delete-all result.
     */
    interface BackupEventHook : ContactHook {
        fun backupStarted()
        fun chunkReceived()
        fun backupCompleted(result: Message?)
        fun nothingToBackup()
        fun allContactsDeleted(result: Boolean, exception: JioTejException?)
        fun closeScreen()
        fun countCalculated()
    }

    /**
     * Receives the results of the four trash requests. The delete and restore callbacks echo back
     * the caller's id list.
     */
    interface TrashHook : ContactHook {
        fun onTrashContactsLoaded(data: ArrayList<CABContact>?)
        fun onTrashEmptied()
        fun onTrashContactsDeleted(data: java.util.concurrent.CopyOnWriteArrayList<String>?)
        fun onTrashContactsRestored(data: java.util.concurrent.CopyOnWriteArrayList<String>?)
    }

    /**
     * Receives copy completion and already-present notices. Copy faults reach the same hooks
     * through onFault.
     */
    interface CopyHook : ContactHook {
        fun onContactAlreadyPresent(message: Message?)
        fun onCopyContactComplete(message: Message?)
    }

    /**
     * Receives snapshot, restore lifecycle, last-restore-success, cancel and pause events from the
     * request methods above.
     */
    interface RestoreHook : ContactHook {
        fun onSnapshotListReceived(result: RestoreContactSummaryResponse?)
        fun onRestoreStarted()
        fun onRestoreData(result: Bundle?)
        fun onRestoreCompleted()
        fun onRestoreFault(result: JioTejException?)
        fun onRestoreSuccess()
        fun onRestoreStopped()
        fun onRestorePaused(data: Bundle?)
    }

    /**
     * The simple class name serves as the log tag for the backup callback's JioLog calls.
     */
    companion object {

        private val TAG: String = AMContactHelper::class.java.simpleName

        val tag: String
            get() = TAG
    }

}
