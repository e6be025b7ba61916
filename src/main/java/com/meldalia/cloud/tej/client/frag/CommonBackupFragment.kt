/*
 * Hosts a settings screen that turns backup of either audio or document folders on and off, chosen
 * by the INTENT_BACKUP_DEVICE_FOLDER argument read in onViewCreated. Every branch tests backupType
 * against "AUDIO_BACKUP_FOLDERS" and treats any other value as documents. The backup switch, a
 * permission result and a folder choice each write the shared mSettingsMap, persist it through
 * amSaveSettings and updateBackUpSetting, and report to mListener. When the known folder list is
 * empty, checkBackupFolders or onStart raises prepareFilesFlag, activates the status listener and
 * starts a backup. A FINISHED status then reloads the folder list and runs checkBackupFolders
 * again, while a Handler delays backup starts so that repeated requests collapse into one.
 */
package com.meldalia.cloud.tej.client.frag

import android.app.AlertDialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.os.Parcel
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.galsavik.coresdk.service.manager.PermissionManager
import com.google.android.material.snackbar.Snackbar
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.autobackup.IBackupManager
import com.vallelia.jio.jiosdk.autobackup.core.Util
import com.vallelia.jio.jiosdk.autobackup.model.BackupConfig
import com.vallelia.jio.jiosdk.autobackup.model.BackupFolderConfig
import com.vallelia.jio.jiosdk.autobackup.model.BackupStatus
import com.vallelia.jio.jiosdk.contact.SettingModel
import com.vallelia.jio.jiosdk.util.DriveConstants
import com.vallelia.jio.jiosdk.util.JioUtils
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.amiko.fragment.AppSettingFileBackupFragment
import com.meldalia.cloud.tej.amiko.helper.AMActivityHelper
import com.meldalia.cloud.tej.client.app.BaseCompatActivity
import com.meldalia.cloud.tej.common.BackupUtil
import com.meldalia.cloud.tej.common.UserAnalyticsProfile
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import jio.cloud.drive.log.JioLog
import kotlin.jvm.JvmStatic
import unnamed.BackupFolderSelectionListener
import unnamed.BackupFolderCallback
import unnamed.CommonBackupBinding
import unnamed.DrawableIds2
import unnamed.FileCategory
import unnamed.ResourceIds
import unnamed.LayoutIds3
import unnamed.NetworkUtils3
import unnamed.ScanStatus
import unnamed.ServiceLocator
import unnamed.SdkModule
import unnamed.StringRepository

/**
 * Implements BackupFolderSelectionListener so that the FragmentBackupDeviceFolder opened by
 * onClickAudioBackupFolder can report its choices back through folderSelected and selectedAll.
 */
class CommonBackupFragment : BaseFragment(), BackupFolderSelectionListener {


    /**
     * Assigned in onCreateView, so any access before the view exists throws.
     */
    lateinit var binding: CommonBackupBinding
    private val stringRepository = ServiceLocator.inject(StringRepository::class.java)
    /**
     * The misc-module provider supplies every label here except the folder prompt, which comes
     * from the settings provider below.
     */
    private val stringProvider = stringRepository.value.createStringProvider(SdkModule.MISC_MODULE)
    private val settingStringProvider =
        stringRepository.value.createStringProvider(SdkModule.SETTINGS_MODULE)

    private var mFinishOnBackPress = false

    /**
     * Set through setListener; while it is null, every notification is skipped by the safe calls.
     * It is internal so that PermissionResultHandler can reach it.
     */
    internal var mListener: AppSettingFileBackupFragment.BackupSettingCallback? = null

    /**
     * Null until the arguments or a folder fetch supply it, and checkBackupFolders does nothing
     * while it is null. An empty list means the folders have not been scanned yet.
     */
    private var backupFolderConfigs: List<BackupFolderConfig>? = null

    /**
     * Compared case-insensitively with "AUDIO_BACKUP_FOLDERS" everywhere. setBackupOffLayout also
     * checks "DOCS_BACKUP_FOLDERS", so a value matching neither leaves the off-layout texts unset.
     */
    private var backupType: String? = null
    /**
     * True while a scan started here is pending. It stops checkBackupFolders and onStart from
     * starting a second scan and stops restarts after a folder update. Only
     * onClickAudioBackupLayout clears it, when backup is switched on with access granted.
     */
    private var prepareFilesFlag: Boolean = false
    /**
     * Assigned in onViewCreated only when BackupUtil.getCurrentSetting returns non-null; reading
     * it while unassigned throws. The switch keys are cast to Boolean, so they must hold Boolean
     * values.
     */
    lateinit var mSettingsMap: ConcurrentHashMap<DriveConstants.SettingKey, Any>
    /**
     * Rebuilt from scratch on every amPrepareSettings call.
     */
    private var amSettingList: CopyOnWriteArrayList<SettingModel>? = null

    /**
     * Gates backupStatusListener.onUpdate; register and unregister flip it.
     */
    private var isBackupStatusListenerActive = false

    /**
     * Passed unchanged to BackupUtil.prepareBackup and startBackup.
     */
    private val currentBackupType = BackupConfig.maxRetries
    /**
     * -1 means no "container" argument was given, and onClickAudioBackupFolder then falls back to
     * fragment_app_setting_container.
     */
    private var mContainerId: Int = -1


    companion object {
        private const val UPDATE_BACKUP_FOLDER_DELAY = 500
        /**
         * The message code that mBackupStartHandler handles. Removing it before re-sending keeps
         * at most one pending start.
         */
        private const val START_BACKUP_MSG = 0
        private const val UPDATE_BACKUP_FOLDER_MSG = 1
        private const val START_BACKUP_DELAY = 0
        /**
         * The request code used both for the system permission request and for the dialogs that
         * lead to it.
         */
        private const val AUDIO_PERMISSION_DIALOG_ID = 44

        @JvmStatic
        fun newInstance(): CommonBackupFragment {
            return CommonBackupFragment()
        }

    }

    /**
     * Function to prepare the auto backup settings list for the selected backup type
     **/
    private fun amPrepareSettings() {
        // A fresh list on each call, so settings from earlier calls do not pile up.
        amSettingList = CopyOnWriteArrayList()
        // If no user details come back, the list stays empty and AMActivityHelper.updateSettings
        // receives an empty list.
        val user = JioUtils.fetchUserDetails(App.appContext)

        if (user != null) {
            val userId = user.title

            if ("AUDIO_BACKUP_FOLDERS".equals(
                    backupType,
                    ignoreCase = true
                )
            ) {
                // One SettingModel carrying the switch as "1" or "0". For example, BACKUP_AUDIO =
                // true gives currentValue "1". The cast throws if the key is missing.
                val model = SettingModel().apply {
                    settingID = DriveConstants.SettingKey.BACKUP_AUDIO.getId()
                    settingName = DriveConstants.SettingKey.BACKUP_AUDIO.getName()
                    currentValue =
                        (if (mSettingsMap[DriveConstants.SettingKey.BACKUP_AUDIO]
                                    as Boolean
                        ) 1 else 0).toString()
                    this.userId = userId
                }
                amSettingList?.add(model)
            } else {
                val model = SettingModel().apply {
                    settingID = DriveConstants.SettingKey.BACKUP_DOCUMENT.getId()
                    settingName = DriveConstants.SettingKey.BACKUP_DOCUMENT.getName()
                    currentValue =
                        (if (mSettingsMap[DriveConstants.SettingKey.BACKUP_DOCUMENT]
                                    as Boolean
                        ) 1 else 0).toString()
                    this.userId = userId
                }
                amSettingList?.add(model)
            }
        }
    }

    internal fun amSaveSettings() {
        // Rebuilds the list from mSettingsMap before pushing it, so updateSettings must run first
        // for a change to reach it.
        amPrepareSettings()
        AMActivityHelper.updateSettings(App.appContext, amSettingList)
    }

    /**
     * Decides what to do with the current folder list. With counts, it refreshes the subtext and
     * listener and may restart backup. With an empty list, it starts a scan once. With a null
     * list, it does nothing.
     */
    internal fun checkBackupFolders() {
        if (backupFolderConfigs != null) {
            if (backupFolderConfigs!!.isNotEmpty()) {
                // Despite the name, this becomes true once any folder has a file count above zero,
                // and it stays true afterwards. Counts [0, 3, 0] give true; counts [0, 0] give
                // false.
                var allZero = false
                for (folderConfig in backupFolderConfigs!!) {
                    folderConfig?.let {
                        if (allZero || it.getFileCount() > 0) {
                            allZero = true
                        }
                    }
                }
                // When no folder has files, every count is forced to 1 and the list is written
                // through updateBackupFolders, whose callback may restart backup. The ArrayList
                // cast requires that runtime type.
                if (!allZero) {
                    backupFolderConfigs!!.forEach { folderConfig ->
                        folderConfig?.let { folderConfig.setFileCount(1) }
                    }
                    setSubtext(backupFolderConfigs!!)
                    notifyFolderBackup(backupFolderConfigs!!)
                    updateBackupFolders(backupFolderConfigs!! as ArrayList<BackupFolderConfig>)
                } else {
                    setSubtext(backupFolderConfigs!!)
                    notifyFolderBackup(backupFolderConfigs!!)
                    // A pending scan will bring its own FINISHED update, so the restart is skipped
                    // while prepareFilesFlag is set.
                    if (!prepareFilesFlag) {
                        reInitiateBackup(0)
                    }

                }
                updateAnalytics()
            } else {
                // An empty list means the device folders are unknown. A scan is started only if
                // none is already pending.
                if (prepareFilesFlag.not()) {
                    // Registered before the backup starts, so that its FINISHED status is not
                    // ignored by onUpdate.
                    register()
                    prepareFilesFlag = true
                    showProgressDialog()
                    if (App.appContext?.let { NetworkUtils3.isNetworkAvailable(it) } == true) {
                        // Online, the backup start goes through the handler after 100 ms. Offline,
                        // only prepareBackup runs.
                        reInitiateBackup(100)
                    } else {
                        BackupUtil.prepareBackup(mSettingsMap, currentBackupType)
                    }

                }
            }
        }
    }

    private fun dismissProgressDialog() {
        // Reverses showProgressDialog, restoring the folder names and making the folder row
        // clickable again.
        if (binding.progressBar != null && binding.folderLayout != null) {
            binding.loadingText.setVisibility(View.GONE)
            binding.folderNamesText.setVisibility(View.VISIBLE)
            binding.progressBar.setVisibility(View.GONE)
            binding.folderLayout.setClickable(true)
        }
    }


    /**
     * Function to load the backup folders for audio or document
     **/
    private fun loadBackupFolders() {
        // Audio for "AUDIO_BACKUP_FOLDERS", documents for anything else.
        val fileType: String
        if ("AUDIO_BACKUP_FOLDERS".equals(
                backupType,
                ignoreCase = true
            )
        ) fileType = FileCategory.Audio.name else fileType = FileCategory.Document.name

        // Errors and folderBackupUpdate are ignored; only the list result is handled.
        JioDriveAPI.fetchAutoBackupFolders(
            context,
            fileType,
            object : BackupFolderCallback {
                override fun folderBackupUpdate(status: Boolean) {}
                override fun showError(errorMessage: String?) {}

                override fun backupFolderList(backupFolderConfigs: MutableList<BackupFolderConfig>?) {
                    // Results that arrive after the fragment is detached are dropped.
                    if (activity != null) {
                        this@CommonBackupFragment.backupFolderConfigs = backupFolderConfigs
                        // prepareFilesFlag is still true after a scan, so an empty result here
                        // does not start another one.
                        checkBackupFolders()
                        dismissProgressDialog()
                    }
                }
            })
    }

    /**
     * Function to notify backup fragment changes
     **/
    internal fun notifyBackupFragment(backupStatus: Boolean) {
        // Routes the on/off state to the listener method for the current type.
        if ("AUDIO_BACKUP_FOLDERS".equals(
                backupType,
                ignoreCase = true
            )
        ) mListener?.onAudioChanged(backupStatus) else mListener?.onDocumentsChanged(backupStatus)
    }

    private fun notifyFolderBackup(backupFolderConfigs: List<BackupFolderConfig>?) {
        if ("AUDIO_BACKUP_FOLDERS".equals(
                backupType,
                ignoreCase = true
            )
        ) {
            // The cast to a non-null List requires callers to pass a list, not null.
            mListener?.onBackupFolderChanged(
                FileCategory.Audio.name,
                backupFolderConfigs as List<BackupFolderConfig>
            )
        } else mListener?.onBackupFolderChanged(
            FileCategory.Document.name,
            backupFolderConfigs as List<BackupFolderConfig>
        )
    }

    private fun onBackupStatusUpdate(backupStatus: BackupStatus?) {
        // Only a FINISHED trigger matters. The listener is deactivated first, so later updates
        // from the same run are ignored, and then the folders are reloaded.
        if (null != backupStatus && null != backupStatus.trigger && ScanStatus.FINISHED == backupStatus.trigger) {
            unregister()
            loadBackupFolders()
        }
    }


    /**
     * Passed to BackupUtil.startBackup. The Parcelable members are empty: writeToParcel writes
     * nothing and describeContents returns 0. Folder-config updates are ignored.
     */
    private val backupStatusListener = object : IBackupManager.BackupStatusListener {
        override fun onFolderConfigUpdate(backupFolderConfigs: List<BackupFolderConfig>?) {
        }

        override fun onUpdate(backupStatus: BackupStatus?) {
            // Updates are ignored once detached, or until register has run in checkBackupFolders
            // or onStart.
            if (activity == null || !isBackupStatusListenerActive) {
                return
            }

            onBackupStatusUpdate(backupStatus)


        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(p0: Parcel, p1: Int) {
        }

    }

    /**
     * Function to performUI updates according to saved values and permission
     **/
    private fun performUIupdates() {
        // The code treats storage status 0 as granted. Both branches show the switch as on only
        // when access is granted and the type's setting is true.
        val permissionGranted =
            PermissionManager.getPermissionStatus(
                activity,
                PermissionManager.PermissionCategory.STORAGE
            ) == 0
        if ("AUDIO_BACKUP_FOLDERS".equals(
                backupType,
                ignoreCase = true
            )
        ) {
            // Compared with true, so a missing or non-Boolean value shows as off.
            if (permissionGranted and mSettingsMap.containsKey(DriveConstants.SettingKey.BACKUP_AUDIO) && mSettingsMap[DriveConstants.SettingKey.BACKUP_AUDIO] == true) {
                binding.backupSwitch.setChecked(true)
                binding.folderLayout.setVisibility(View.VISIBLE)
                setBackupOffLayout(false)
            } else {
                binding.backupSwitch.setChecked(false)
                binding.folderLayout.setVisibility(View.GONE)
                setBackupOffLayout(true)
            }
        } else {
            // containsKey short-circuits a missing key to off; a present value must be a Boolean
            // for the cast.
            if (permissionGranted and mSettingsMap.containsKey(DriveConstants.SettingKey.BACKUP_DOCUMENT) && mSettingsMap[DriveConstants.SettingKey.BACKUP_DOCUMENT] as Boolean) {
                binding.backupSwitch.setChecked(true)
                binding.folderLayout.setVisibility(View.VISIBLE)
                setBackupOffLayout(false)
            } else {
                binding.backupSwitch.setChecked(false)
                binding.folderLayout.setVisibility(View.GONE)
                setBackupOffLayout(true)
            }
        }
    }

    /**
     * Logs "AUDIO" or "DOCUMENT"; the folder toggle events in onClickAudioBackupLayout use
     * "DOCUMENTS" instead.
     */
    internal fun postAnalyticEventForON_OFF(status: Boolean) {
        when {
            "AUDIO_BACKUP_FOLDERS".equals(
                backupType,
                ignoreCase = true
            ) -> JioAnalyticUtil.logBackupToggleEvent(App.appContext, "AUDIO", status)

            else -> JioAnalyticUtil.logBackupToggleEvent(App.appContext, "DOCUMENT", status)
        }
    }

    /**
     * Saves settings first, then schedules a start only when the master switch
     * BACKUP_ON_OFF_SWITCH_SETTINGS is true and the network is up.
     */
    private fun reInitiateBackup(delay: Int) {
        amSaveSettings()
        val sync = mSettingsMap[DriveConstants.SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS]
        // The cast requires that key to be present as a Boolean.
        if (sync as Boolean) {
            if (App.appContext?.let { NetworkUtils3.isNetworkAvailable(it) } == true) {
                JioLog.writeLog("upload", "handle toggle - restart backup", Log.DEBUG)
                // After onDestroy the handler is null and no start is scheduled. Removing the
                // pending message first merges bursts: calls at 0 ms and 50 ms with a 100 ms delay
                // give one start at about 150 ms.
                if (mBackupStartHandler != null) {
                    mBackupStartHandler!!.removeMessages(START_BACKUP_MSG)
                    mBackupStartHandler!!.sendEmptyMessageDelayed(START_BACKUP_MSG, delay.toLong())
                }
            } else {
                JioLog.writeLog("upload", "handle toggle - Network off - do nothing", Log.DEBUG)
            }
        } else {
            JioLog.writeLog("upload", "handle toggle - do nothing", Log.DEBUG)
        }
    }


    private fun requestPermFrag(requestCode: Int) {
        val permissionArray = arrayOf<PermissionManager.PermissionCategory>(
            PermissionManager.PermissionCategory.STORAGE
        )
        // Below M, nothing is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity != null) {
            PermissionManager.requestPermission(requireActivity(), permissionArray, requestCode)
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment. Each
     * message fetches the backup status and then starts the backup with backupStatusListener
     * attached.
     */
    private var mBackupStartHandler: Handler? = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            BackupUtil.fetchStatus()
            startActionBackUpNow(currentBackupType)
        }
    }

    /**
     * Receives the message sent 2000 ms after onClickAudioBackupLayout disables the backup button,
     * and enables the button again.
     */
    private var mSwitchCompactButtonEnableHandler: Handler? = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            binding.backupButton.isEnabled = true
        }
    }


    /**
     * Persists the settings both through AMActivityHelper and through BackupUtil.updateConfig, and
     * marks the setting as user-changed. A restart is requested only when switching on.
     */
    private fun restartBackup(switchState: Boolean) {
        amSaveSettings()
        Util.logStatsInfo(
            App.appContext,
            "***Trigger** CommonBackUpFragment>restartBackup>updateBackUpSetting"
        )
        updateBackUpSetting()
        settingChanged()
        if (switchState) {
            reInitiateBackup(0)
        }
    }

    internal fun setBackupOffLayout(enable: Boolean) {
        if (enable) {
            // While shown, the off layout carries type-specific texts and images. Each time it is
            // shown, logVideoBackupEvent(false) is logged.
            binding.offLayout.setVisibility(View.VISIBLE)

            when {
                "AUDIO_BACKUP_FOLDERS".equals(
                    backupType,
                    ignoreCase = true
                ) -> {
                    binding.offLayout.setHeadingText(stringProvider.getString("enable_audio_backup"))
                    binding.offLayout.setSubHead1(stringProvider.getString("audio_backup_off_1"))
                    binding.offLayout.setSubHead2(stringProvider.getString("audio_backup_off_2"))
                    binding.offLayout.setPlaceholderImage(DrawableIds2.audio_backup_off)

                }
                "DOCS_BACKUP_FOLDERS".equals(
                    backupType,
                    ignoreCase = true
                ) -> {
                    binding.offLayout.setHeadingText(stringProvider.getString("enable_document_backup"))
                    binding.offLayout.setSubHead1(stringProvider.getString("document_backup_off_1"))
                    binding.offLayout.setSubHead2(stringProvider.getString("document_backup_off_2"))
                    binding.offLayout.setPlaceholderImage(DrawableIds2.no_other_file)
                }
            }
            JioAnalyticUtil.logVideoBackupEvent(false, null, context?.applicationContext)
        } else {
            binding.offLayout.setVisibility(View.GONE)
        }
    }


    /**
     * Builds the folder line from the given configs through Util.getBackupFolderNames. Nothing is
     * updated while detached.
     */
    private fun setSubtext(backupFolderConfigs: List<BackupFolderConfig>?) {
        val folderType: String
        if ("AUDIO_BACKUP_FOLDERS".equals(
                backupType,
                ignoreCase = true
            )
        ) folderType = FileCategory.Audio.name else folderType = FileCategory.Document.name
        if (activity != null) {
            val backupFolderNames: String? = Util.getBackupFolderNames(
                folderType,
                backupFolderConfigs,
                false
            )
            binding.folderNamesText!!.text = backupFolderNames
            binding.folderNamesText!!.setEllipsize(TextUtils.TruncateAt.END)
        }
    }

    /**
     * Sets the persistent "user_changed_setting" flag to true; nothing here clears it.
     */
    internal fun settingChanged() {
        val appContext = App.appContext
        if (appContext != null) {
            val loginPrefManager = LoginPrefManager.getInstance(appContext)
            loginPrefManager?.putBoolean(
                "user_changed_setting",
                true
            )
        }
    }


    /**
     * Folder names become INVISIBLE rather than GONE, so the row keeps its size. The row is made
     * unclickable so the picker cannot open during a scan.
     */
    private fun showProgressDialog() {
        binding.loadingText.setVisibility(View.VISIBLE)
        binding.folderNamesText.setVisibility(View.INVISIBLE)
        binding.progressBar.setVisibility(View.VISIBLE)
        binding.folderLayout.setClickable(false)
    }

    /**
     * Shows a custom dialog explaining the storage permission; touching outside does not dismiss
     * it. OK goes on to the system request; Cancel shows the permission snackbar instead.
     */
    private fun showRationale(requestCode: Int) {
        var message = stringProvider.getString("rationale_message_storage")
        val layoutInflater = LayoutInflater.from(requireActivity())
        val fragmentDialogLayout: View =
            layoutInflater.inflate(LayoutIds3.dialog_fragment, null)
        val dialog = AlertDialog.Builder(requireActivity()).create()
        dialog.setView(fragmentDialogLayout, 0, 0, 0, 0)
        dialog.setCanceledOnTouchOutside(false)
        val title = fragmentDialogLayout.findViewById<TextView>(ResourceIds.dialog_title)
        val details = fragmentDialogLayout.findViewById<TextView>(ResourceIds.dialog_details)
        details.setVisibility(View.VISIBLE)
        val cancelButton = fragmentDialogLayout.findViewById<Button>(ResourceIds.cancel_btn)
        val okButton = fragmentDialogLayout.findViewById<Button>(ResourceIds.ok_btn)
        okButton.setText(stringProvider.getString("dialog_ok"))
        // The message is parsed as HTML.
        details.setText(Html.fromHtml(message))
        // Captured when the dialog is built, for use by the Cancel click.
        val activity = activity
        okButton.setOnClickListener(View.OnClickListener {
            dialog.dismiss()
            requestPermFrag(requestCode)
        })
        cancelButton.setOnClickListener(View.OnClickListener {
            dialog.dismiss()
            com.meldalia.cloud.tej.common.Util.showPermissionSnackbar(activity, 17)
        })
        dialog.show()
    }


    /**
     * Function to initiate back now action
     **/
    private fun startActionBackUpNow(currentBackupType: Int) {
        // Passing backupStatusListener is what lets onUpdate see the FINISHED status of this run.
        BackupUtil.startBackup(mSettingsMap, currentBackupType, backupStatusListener)
    }

    private fun updateAnalytics() {
        // Posts the folder list together with the current settings under the type's profile event.
        if ("AUDIO_BACKUP_FOLDERS".equals(
                backupType,
                ignoreCase = true
            )
        ) UserAnalyticsProfile.postAudioBackupFolders(
            mSettingsMap,
            backupFolderConfigs
        ) else UserAnalyticsProfile.postDocumentBackupFolders(mSettingsMap, backupFolderConfigs)
    }

    internal fun updateBackUpSetting() {
        Util.logStatsInfo(
            App.appContext,
            "***Trigger** CommonBackUpFragment>updateBackUpSetting>updateConfig"
        )
        // Pushes the whole settings map to the backup engine; changes made through updateSettings
        // reach it only through this call.
        BackupUtil.updateConfig(mSettingsMap)
    }

    private fun updateBackupFolders(backupFolderConfigs: ArrayList<BackupFolderConfig>) {
        // Writes the folder configs. On completion, when online and no scan is pending, backup
        // restarts at once. The subtext refreshes from the field whether or not the network is up.
        JioDriveAPI.updateMultipleBackupFolderConfig(
            App.appContext,
            backupFolderConfigs,
            object : BackupFolderCallback {
                override fun folderBackupUpdate(backupStatus: Boolean) {
                    if (App.appContext?.let { NetworkUtils3.isNetworkAvailable(it) } == true) {
                        JioLog.d(
                            "FragementBackupDeviceFolder",
                            "@@@ update backup folder finished"
                        )
                        if (!prepareFilesFlag) {
                            reInitiateBackup(0)
                        }
                    }
                    setSubtext(this@CommonBackupFragment.backupFolderConfigs)
                }

                override fun showError(errorMessage: String?) {}

                override fun backupFolderList(backupFolderList: MutableList<BackupFolderConfig>?) {}
            })
    }

    /**
     * Writes only into mSettingsMap. amSaveSettings and updateBackUpSetting must follow for the
     * change to be persisted or applied.
     */
    internal fun updateSettings(statusEnable: Boolean) {
        if ("AUDIO_BACKUP_FOLDERS".equals(
                backupType,
                ignoreCase = true
            )
        ) mSettingsMap[DriveConstants.SettingKey.BACKUP_AUDIO] = statusEnable else mSettingsMap[DriveConstants.SettingKey.BACKUP_DOCUMENT] =
            statusEnable
    }


    /**
     * Called by the folder picker. When the switch is off and the stored backupFolderConfigs field
     * (not the list passed in) has any folder selected, backup is switched on and restarted.
     */
    override fun folderSelected(
        backupStatus: Boolean,
        backupFolderList: MutableList<BackupFolderConfig>?
    ) {
        var folderType: String
        if ("AUDIO_BACKUP_FOLDERS".equals(
                backupType,
                ignoreCase = true
            )
        ) folderType = FileCategory.Audio.name else folderType = FileCategory.Document.name
        if (com.meldalia.cloud.tej.common.Util.isAnyFolderSelected(
                folderType,
                backupFolderConfigs
            ) && !binding.backupSwitch.isChecked()
        ) {
            updateSettings(true)
            restartBackup(true)
            notifyBackupFragment(true)
        }
        // The UI and listener are refreshed in every case, using the list the picker passed.
        setSubtext(backupFolderList)
        performUIupdates()
        notifyFolderBackup(backupFolderList)
        updateAnalytics()
    }

    override fun selectedAll(status: Boolean, backupFolderConfigs: MutableList<BackupFolderConfig>?) {
        // Selecting all switches backup on and restarts it. Clearing the selection shows a fixed
        // text and saves the off state without a restart.
        if (status) {
            setSubtext(backupFolderConfigs)
            updateSettings(true)
            restartBackup(true)
            notifyBackupFragment(true)
        } else {
            binding.folderNamesText!!.text = "No folder selected"
            updateSettings(false)
            restartBackup(false)
            notifyBackupFragment(false)
        }
        performUIupdates()
        updateAnalytics()
    }


    /**
     * On R and above, this branches on all-files access regardless of requestCode or resultCode.
     * When access is granted, it runs the same enable sequence as PermissionResultHandler; below
     * R, nothing happens.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) && Environment.isExternalStorageManager()) {
            mListener?.onChangeCompleted()
            binding.backupSwitch.setChecked(true)
            binding.folderLayout.setVisibility(View.VISIBLE)
            updateSettings(true)
            binding.backupButton.setVisibility(View.VISIBLE)
            amSaveSettings()
            Util.logStatsInfo(
                App.appContext,
                "***Trigger** CommonBackUpFragment>onActivityResult>updateBackUpSetting"
            )
            updateBackUpSetting()
            settingChanged()
            setBackupOffLayout(false)
            notifyBackupFragment(true)
            checkBackupFolders()
            postAnalyticEventForON_OFF(true)
        } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) && !Environment.isExternalStorageManager()) {
            com.meldalia.cloud.tej.common.Util.showPermissionSnackbar(activity, 17)
            binding.backupSwitch.setChecked(false)
            setBackupOffLayout(true)
            postAnalyticEventForON_OFF(false)
        }
    }

    override fun setToolbarTitle() {
    }

    fun onClickAudioBackupFolder(view: View?) {
        // Opens the folder picker for either type, with the current list and this fragment as its
        // listener.
        val fragmentBackupDeviceFolder = FragmentBackupDeviceFolder.newInstance()
        fragmentBackupDeviceFolder.setListener(this)
        val bundle = Bundle()
        if ("AUDIO_BACKUP_FOLDERS".equals(
                backupType,
                ignoreCase = true
            )
        ) bundle.putString(
            "INTENT_BACKUP_DEVICE_FOLDER",
            "AUDIO_BACKUP_FOLDERS"
        ) else bundle.putString(
            "INTENT_BACKUP_DEVICE_FOLDER",
            "DOCS_BACKUP_FOLDERS"
        )
        bundle.putParcelableArrayList(
            "INTENT_BACKUP_FOLDER_LIST",
            backupFolderConfigs as ArrayList<BackupFolderConfig>?
        )
        fragmentBackupDeviceFolder.arguments = bundle
        // The picker is opened only when hosted by BaseCompatActivity, in the container from the
        // arguments or else the default container.
        if (activity is BaseCompatActivity) {
            if (mContainerId != -1) {
                com.meldalia.cloud.tej.common.Util.setNewFragment(
                    activity as BaseCompatActivity?,
                    fragmentBackupDeviceFolder,
                    mContainerId,
                    FragmentBackupDeviceFolder::class.java.canonicalName,
                    true
                )
            } else {
                com.meldalia.cloud.tej.common.Util.setNewFragment(
                    activity as BaseCompatActivity?,
                    fragmentBackupDeviceFolder,
                    ResourceIds.fragment_app_setting_container,
                    FragmentBackupDeviceFolder::class.java.canonicalName,
                    true
                )
            }
        }
    }

    /**
     * Toggles backup based on the switch's current state.
     */
    fun onClickAudioBackupLayout(view: View?) {
        if (!binding.backupSwitch.isChecked()) {
            binding.backupSwitch.setChecked(true)
            binding.folderLayout.setVisibility(View.VISIBLE)
            // The button stays disabled for 2000 ms, until mSwitchCompactButtonEnableHandler
            // enables it again.
            binding.backupButton.setEnabled(false)
            if (mSwitchCompactButtonEnableHandler != null) {
                mSwitchCompactButtonEnableHandler!!.sendEmptyMessageDelayed(0, 2000)
            }

            val activity = activity
            // With no connection, the snackbar only warns; enabling still goes ahead.
            if (activity == null || !NetworkUtils3.isConnectedNow(activity)) {
                com.meldalia.cloud.tej.common.Util.showCustomSnackBar(
                    activity,
                    stringProvider.getString("no_connectivity"),
                    Snackbar.LENGTH_LONG
                )
            }


            val permissionCat = PermissionManager.PermissionCategory.STORAGE
            // Access counts as present when the status is 0 on Q or lower, or with all-files
            // access on R and above; on R and above, status 0 alone does not count.
            if ((PermissionManager.getPermissionStatus(
                    activity,
                    permissionCat
                ) == 0 && Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) && Environment.isExternalStorageManager()
            ) {
                // Clearing the flag lets checkBackupFolders start a fresh scan if the folder list
                // is empty.
                prepareFilesFlag = false
                updateSettings(true)
                binding.backupButton.setVisibility(View.VISIBLE)
                mListener?.onChangeCompleted()
                amSaveSettings()
                updateBackUpSetting()
                settingChanged()
                setBackupOffLayout(false)
                notifyBackupFragment(true)
                checkBackupFolders()
                updateAnalytics()
                postAnalyticEventForON_OFF(true)
            } else {
                // Status 2 goes straight to the system request; any other status first shows a
                // dialog. The switch is reverted until a grant arrives through
                // PermissionResultHandler or onActivityResult.
                if (PermissionManager.getPermissionStatus(
                        activity,
                        permissionCat
                    ) == 2
                ) {
                    binding.backupSwitch.setChecked(false)
                    binding.folderLayout.setVisibility(View.GONE)
                    requestPermFrag(AUDIO_PERMISSION_DIALOG_ID)
                } else {
                    binding.backupSwitch.setChecked(false)
                    binding.folderLayout.setVisibility(View.GONE)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        showStorageDialogFragment(AUDIO_PERMISSION_DIALOG_ID)
                    } else {
                        showRationale(AUDIO_PERMISSION_DIALOG_ID)
                    }
                }
            }
            // Logged as on even when access was missing and the switch was reverted.
            if ("AUDIO_BACKUP_FOLDERS".equals(
                    backupType,
                    ignoreCase = true
                )
            )
                JioAnalyticUtil.logFolderToggleEvent(
                    App.appContext,
                    "AUDIO",
                    true
                )
            else JioAnalyticUtil.logFolderToggleEvent(
                App.appContext,
                "DOCUMENTS",
                true
            )
        } else {
            binding.backupSwitch.setChecked(false)
            binding.folderLayout.setVisibility(View.GONE)
            // When switching off, the backup button stays visible only for audio.
            if ("AUDIO_BACKUP_FOLDERS".equals(
                    backupType,
                    ignoreCase = true
                )
            ) binding.backupButton.setVisibility(
                View.VISIBLE
            )
            updateSettings(false)
            amSaveSettings()
            updateBackUpSetting()
            settingChanged()
            notifyBackupFragment(false)
            setBackupOffLayout(true)
            mListener?.onChangeCompleted()
            updateAnalytics()
            postAnalyticEventForON_OFF(false)
            if ("AUDIO_BACKUP_FOLDERS".equals(
                    backupType,
                    ignoreCase = true
                )
            )
                JioAnalyticUtil.logFolderToggleEvent(
                    App.appContext,
                    "AUDIO",
                    false
                )
            else JioAnalyticUtil.logFolderToggleEvent(
                App.appContext,
                "DOCUMENTS",
                false
            )
        }
    }


    fun onClickBackArrow(view: View?) {
        activity?.let {
            val fragmentManager: FragmentManager = it.supportFragmentManager
            // Returns to the previous screen by popping the activity's back stack.
            fragmentManager.popBackStack()
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view must exist before onViewCreated and every UI method, all of which read binding.
        binding = CommonBackupBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears pending messages and nulls both handlers, so later delayed starts and
        // reInitiateBackup calls do nothing. Both handlers use message code 0.
        if (mBackupStartHandler != null) {
            mBackupStartHandler!!.removeMessages(START_BACKUP_MSG)
            mBackupStartHandler = null
        }
        if (mSwitchCompactButtonEnableHandler != null) {
            mSwitchCompactButtonEnableHandler!!.removeMessages(START_BACKUP_MSG)
            mSwitchCompactButtonEnableHandler = null
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Hands the result to PermissionManager, which reports it to a PermissionResultHandler
        // bound to this fragment.
        PermissionManager.onRequestPermissionsResult(
            activity, requestCode, permissions,
            grantResults,
            PermissionResultHandler(activity, this)
        )
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start. It refreshes the switch, then starts a scan only if the folder list
        // is known and empty, access is granted and no scan is pending.
        performUIupdates()
        val permissionGranted =
            PermissionManager.getPermissionStatus(
                activity,
                PermissionManager.PermissionCategory.STORAGE
            ) == 0
        if (!prepareFilesFlag && backupFolderConfigs != null && backupFolderConfigs!!.size == 0 && permissionGranted) {
            register()
            prepareFilesFlag = true
            showProgressDialog()
            if (App.appContext?.let { NetworkUtils3.isNetworkAvailable(it) } == true) {
                reInitiateBackup(100)
            } else {
                BackupUtil.prepareBackup(mSettingsMap, currentBackupType)
            }
        }

    }

    override fun onStop() {
        super.onStop()
        // Updates that arrive while stopped are ignored. onStart registers again only when it
        // starts a new scan.
        unregister()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // mSettingsMap is assigned only when a setting is returned; otherwise later reads throw.
        val setting = BackupUtil.getCurrentSetting(App.appContext)
        if (setting != null) {
            mSettingsMap = setting
        }
        binding.folderLayout.setVisibility(View.GONE)
        binding.progressBar.setVisibility(View.GONE)
        binding.loadingText.setText(stringProvider.getString("app_setting_loading_folders"))
        binding.selectFolderText.setText(settingStringProvider.getString("select_device_folders"))

        val arguments = arguments
        if (arguments != null) {
            // Missing keys fall back to false and -1.
            mFinishOnBackPress = requireArguments().getBoolean("back_press_finish", false)
            mContainerId = requireArguments().getInt("container", -1)
            backupType = arguments.getString("INTENT_BACKUP_DEVICE_FOLDER")
            if ("AUDIO_BACKUP_FOLDERS".equals(
                    backupType,
                    ignoreCase = true
                )
            ) {
                binding.header.title.setText(stringProvider.getString("app_setting_audio_back_up"))
                binding.subtitleText.setText(stringProvider.getString("audio_backup"))
            } else {
                binding.header.title.setText(stringProvider.getString("app_setting_docs_back_up"))
                binding.subtitleText.setText(stringProvider.getString("doc_backup"))
            }
            // A null list here leaves checkBackupFolders inactive.
            backupFolderConfigs =
                arguments.getParcelableArrayList("INTENT_BACKUP_FOLDER_LIST")
            setSubtext(backupFolderConfigs)
        }

        binding.header.backArrow.setOnClickListener {
            onClickBackArrow(it)
        }
        binding.backupButton.setOnClickListener {
            onClickAudioBackupLayout(it)
        }
        binding.folderLayout.setOnClickListener {
            onClickAudioBackupFolder(it)
        }
    }

    /**
     * Only the flag changes; backupStatusListener is always passed to startBackup, and this flag
     * decides whether it acts.
     */
    private fun register() {
        isBackupStatusListenerActive = true

    }

    /**
     * Must be called before user actions for the changes to reach the caller.
     */
    fun setListener(callback: AppSettingFileBackupFragment.BackupSettingCallback?) {
        mListener = callback
    }

    private fun unregister() {
        isBackupStatusListenerActive = false
    }
}
