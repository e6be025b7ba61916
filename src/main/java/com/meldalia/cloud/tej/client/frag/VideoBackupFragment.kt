/*
 * Drives a settings screen that turns video auto-backup on and off, chooses between camera-only
 * and selected-folder backup, and keeps an in-memory settings map in step with the backup SDK and
 * stored preferences. onViewCreated loads the settings map and folder list, onStart draws the
 * switches from them, and click handlers, permission results and folder-picker callbacks change
 * the map. Most changes then run amSaveSettings, updateBackUpSetting and settingChanged in that
 * order, and may queue a restart through reInitiateBackup. A status listener, active only between
 * register and unregister, reloads the folder list while videos are scanned and after the scan
 * finishes.
 */
package com.meldalia.cloud.tej.client.frag

import android.util.Log
import unnamed.StringRepository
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
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import com.galsavik.coresdk.service.manager.PermissionManager
import com.galsavik.coresdk.service.manager.PermissionManager.PermissionCategory
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.autobackup.IBackupManager
import com.vallelia.jio.jiosdk.autobackup.core.ImageBackupHelper
import com.vallelia.jio.jiosdk.autobackup.core.Util
import com.vallelia.jio.jiosdk.autobackup.model.BackupConfig
import com.vallelia.jio.jiosdk.autobackup.model.BackupFolderConfig
import com.vallelia.jio.jiosdk.autobackup.model.BackupStatus
import com.vallelia.jio.jiosdk.contact.SettingModel
import com.vallelia.jio.jiosdk.system.JioUser
import com.vallelia.jio.jiosdk.util.DriveConstants.SettingKey
import com.vallelia.jio.jiosdk.util.JioUtils
import com.vallelia.jio.jiosdk.util.JioWorkManagerUtil
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.amiko.fragment.AppSettingFileBackupFragment
import com.meldalia.cloud.tej.amiko.helper.AMActivityHelper
import com.meldalia.cloud.tej.client.app.BaseCompatActivity
import com.meldalia.cloud.tej.common.BackupUtil
import com.meldalia.cloud.tej.common.UserAnalyticsProfile
import com.privilix.StringProvider
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import jio.cloud.drive.log.JioLog
import unnamed.AMPreferences
import unnamed.BackupFolderType
import unnamed.ServiceLocator
import unnamed.DrawableIds2
import unnamed.BackupFolderCallback
import unnamed.BackupFolderSelectionListener
import unnamed.FragmentVideoBackupBinding
import unnamed.ResourceIds

import unnamed.LayoutIds3
import unnamed.NetworkUtils3
import unnamed.ScanStatus
import unnamed.SdkModule
import unnamed.StringResourceIds2

class VideoBackupFragment : BaseFragment(), BackupFolderSelectionListener {
    /**
     * Request code shared by the runtime permission request, the storage dialog and
     * onActivityResult; results with any other code do not enable video backup.
     */
    private val VIDEO_PERMISSION_DIALOG_ID = 43
    /**
     * Passed as the trigger argument to BackupUtil.startBackup and BackupUtil.prepareBackup.
     */
    private val currentBackupType = BackupConfig.maxRetries

    /**
     * Fragment container used when opening the folder picker; it stays -1 unless the "container"
     * argument is supplied, and then the settings container is used.
     */
    private var mContainerId = -1

    var binding: FragmentVideoBackupBinding? = null

    /**
     * Video folder list, set from arguments or from the SDK; an empty list is what starts the
     * first scan and the progress display.
     */
    var backupFolderConfigs: List<BackupFolderConfig>? = null

    /**
     * Makes the first-scan setup (register, progress display, backup start) run at most once;
     * nothing in this class sets it back to false.
     */
    var prepareFilesFlag = false
    /**
     * Settings loaded in onViewCreated; values are read with an "as? Boolean == true" test, so a
     * missing key or a non-Boolean value counts as off.
     */
    var mSettingsMap: ConcurrentHashMap<SettingKey, Any>? = null
    private val stringRepository: Lazy<StringRepository> = ServiceLocator.inject(StringRepository::class.java)
    private val stringProvider: StringProvider = stringRepository.value.createStringProvider(SdkModule.MISC_MODULE)

    /**
     * Handler() binds to the looper of the thread that builds the fragment; each message refreshes
     * status and then starts a backup with backupStatusListener attached.
     */
    private var mBackupStartHandler: Handler? = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            BackupUtil.fetchStatus()
            startActionBackUpNow(currentBackupType)
        }
    }
    /**
     * Re-enables the video toggle row after the 2000 ms delay queued on every "turn on" tap, so
     * the row cannot be tapped again during that time.
     */
    private var mSwitchCompactButtonEnableHandler: Handler? = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            binding?.videoBackupLayout?.isEnabled = true
        }
    }

    var mListener: AppSettingFileBackupFragment.BackupSettingCallback? = null
    private var amSettingList: CopyOnWriteArrayList<SettingModel>? = null
    /**
     * Builds a new list on each call with two entries, camera-only and video, each stored as "1"
     * or "0" for the current user; if no user is found the list stays empty.
     */
    private fun amPrepareSettings() {
        amSettingList = CopyOnWriteArrayList<SettingModel>()
        val user: JioUser? = JioUtils.fetchUserDetails(App.appContext)
        if (user != null) {
            val mUserId = user.title

            // Camera-only video backup setting
            val isCameraPhotoBackup: Boolean = (mSettingsMap?.get(SettingKey.BACKUP_CAMERA_VIDEO_ONLY) as? Boolean) == true
            var settingModel: SettingModel = SettingModel()
            val cameraPhotoBackup: SettingKey = SettingKey.BACKUP_CAMERA_VIDEO_ONLY
            settingModel.settingID = cameraPhotoBackup.getId()
            settingModel.settingName = cameraPhotoBackup.getName()
            settingModel.currentValue = (if (isCameraPhotoBackup) 1 else 0).toString()
            settingModel.userId = mUserId
            amSettingList?.add(settingModel)

            // Video backup setting
            val isVideoOnlyEnabled: Boolean = (mSettingsMap?.get(SettingKey.BACKUP_VIDEO) as? Boolean) == true
            settingModel = SettingModel()
            val videoFileBackup: SettingKey = SettingKey.BACKUP_VIDEO
            settingModel.settingID = videoFileBackup.getId()
            settingModel.settingName = videoFileBackup.getName()
            settingModel.currentValue = (if (isVideoOnlyEnabled) 1 else 0).toString()
            settingModel.userId = mUserId
            amSettingList?.add(settingModel)
        }
    }

    /**
     * The list is rebuilt before each upload, so the values sent always match mSettingsMap at the
     * moment of the call.
     */
    fun amSaveSettings() {
        amPrepareSettings()
        AMActivityHelper.updateSettings(App.appContext, amSettingList)
    }

    /**
     * Runs after the SDK confirms a camera-folder update; "others" becomes true when any folder
     * that is not a camera folder has backupStatus above 0.
     */
    private fun checkBackupFolders() {
        // With no folders at all the decision falls straight to processVideoBackup at the else
        // branch.
        if (backupFolderConfigs != null && backupFolderConfigs!!.size > 0) {
            var others = false
            if (backupFolderConfigs != null) {
                for (backupFolderConfig in backupFolderConfigs!!) {
                    if (backupFolderConfig?.folderPath?.contains(ImageBackupHelper.DCIM_CAMERA_PATH) == true) {
                        continue
                    }
                    if (backupFolderConfig?.folderPath?.contains(ImageBackupHelper.CAMERA_100ANDRO_PATH) == true) {
                        continue
                    }
                    if (backupFolderConfig?.folderPath?.contains(ImageBackupHelper.CAMERA_100MEDIA_PATH) == true) {
                        continue
                    }
                    if (backupFolderConfig != null && backupFolderConfig.backupStatus > 0) {
                        others = true
                    }
                }
            }
            // With only camera folders (or none) selected, the camera switch alone decides whether
            // video backup stays on.
            if (!others) {
                processVideoBackup()
            } else {
                // With other folders selected and the camera switch on, camera-only mode is turned
                // off, because backup now covers more than the camera.
                if (binding?.cameraBackupSwitch?.isChecked == true) {
                    mSettingsMap?.put(SettingKey.BACKUP_CAMERA_VIDEO_ONLY, false)
                    amSaveSettings()
                    updateBackUpSetting()
                    reInitiateBackup()
                    settingChanged()
                }
            }
            setSubtext(backupFolderConfigs)
            mListener?.onBackupFolderChanged(BackupFolderType.Video.name, backupFolderConfigs)
        } else {
            processVideoBackup()
        }

        //Analytics
        mSettingsMap?.let { UserAnalyticsProfile.postVideoBackupFolders(it, backupFolderConfigs) }
    }

    /**
     * Turns off only the video switch and BACKUP_VIDEO; callers must still save and push the
     * settings themselves.
     */
    private fun disableVideobackup() {
        binding?.videoBackupSwitch?.isChecked = false
        binding?.videoBackupOptionsLayout?.visibility = View.GONE
        setBackupOffLayout(true)
        mSettingsMap?.put(SettingKey.BACKUP_VIDEO, false)
        postAnalyticEventForON_OFF(false)
    }

    /**
     * Reverses showProgressDialog: the folder summary comes back and the folder row can be tapped
     * again.
     */
    private fun dismissProgressDialog() {
        binding?.selectedFoldersText?.visibility = View.VISIBLE
        binding?.loadingFoldersText?.visibility = View.GONE
        binding?.foldersProgress?.visibility = View.GONE
        binding?.folderBackupLayout?.setClickable(true)
    }

    /**
     * Sets the camera switch when no camera folder is in the folder list.
     */
    private fun handleNoCameraFolder() {

        // Once the user has touched the camera switch, their stored choice is restored; until then
        // the switch defaults to on.
        if (AMPreferences.getBooleanOrDefault(context, "backup_folder_videos_camera_setting_changed", false)) {
            val state: Boolean = AMPreferences.getBooleanOrDefault(context, "shared_pref_backup_folder_videos_camera_flag", false)
            binding?.cameraBackupSwitch?.setChecked(state)
        } else {
            binding?.cameraBackupSwitch?.setChecked(true)
        }
        UserAnalyticsProfile.sendPhotosVideosCameraBackupEvent(binding?.cameraBackupSwitch?.isChecked, true)
    }

    /**
     * A status of 0 from PermissionManager is taken as granted; every other status counts as not
     * granted.
     */
    private val isStoragePermission: Boolean
        get() = (PermissionManager.getPermissionStatus(activity, PermissionCategory.STORAGE)
                == 0)

    /**
     * Both error and update callbacks are left empty, so only a delivered folder list changes
     * anything, and nothing happens after the fragment is detached.
     */
    private fun loadBackupFolders() {
        JioDriveAPI.fetchAutoBackupFolders(context, BackupFolderType.Video.name, object : BackupFolderCallback {
            override fun folderBackupUpdate(backupSuccess: Boolean) {}
            override fun showError(error: String?) {}
            override fun backupFolderList(folderList: MutableList<BackupFolderConfig>?) {
                if (activity != null) {
                    backupFolderConfigs = folderList
                    // The first empty list only sets forceChecked and leaves the progress display
                    // up; a later list, empty or not, is drawn. Example: empty then empty gives
                    // one skip, then populateCameraView with an empty list.
                    if (backupFolderConfigs != null && backupFolderConfigs!!.size == 0 && !forceChecked) {
                        forceChecked = true
                    } else {
                        populateCameraView(backupFolderConfigs)
                        dismissProgressDialog()

                        //Analytics
                        mSettingsMap?.let { UserAnalyticsProfile.postVideoBackupFolders(it, backupFolderConfigs) }
                        if (mListener != null) {
                            mListener?.onBackupFolderChanged(BackupFolderType.Video.name, backupFolderConfigs)
                        }
                    }
                }
            }
        })
    }

    //On Status Update view will be update
    private fun onBackupStatusUpdate(mBackupStatus: BackupStatus?) {
        // FINISHED stops listening before the reload so later updates are ignored; SCANNING_VIDEOS
        // reloads while staying registered, so the list can refresh during the scan.
        if (mBackupStatus?.trigger != null && ScanStatus.FINISHED === mBackupStatus.trigger) {
            unregister()
            loadBackupFolders()
        } else if (mBackupStatus?.trigger != null && ScanStatus.SCANNING_VIDEOS === mBackupStatus.trigger) {
            loadBackupFolders()
        }
    }

    /**
     * The video switch shows on only when storage permission is granted and BACKUP_VIDEO is true;
     * in every other case BACKUP_VIDEO is written back as false in memory.
     */
    private fun performUIupdates() {
        if (this.isStoragePermission && mSettingsMap != null && mSettingsMap!!.containsKey(SettingKey.BACKUP_VIDEO) && (mSettingsMap?.get(SettingKey.BACKUP_VIDEO) as? Boolean) == true) {
            //Enable UI
            mSettingsMap?.put(SettingKey.BACKUP_VIDEO, true)
            binding?.videoBackupSwitch?.setChecked(true)
            binding?.videoBackupSwitch?.contentDescription = activity?.resources?.getString(StringResourceIds2.switch_disable_video_backup)
            binding?.videoBackupOptionsLayout?.visibility = View.VISIBLE
            setBackupOffLayout(false)
        } else {
            mSettingsMap?.put(SettingKey.BACKUP_VIDEO, false)
            binding?.videoBackupSwitch?.setChecked(false)
            binding?.videoBackupSwitch?.contentDescription = activity?.resources?.getString(StringResourceIds2.switch_enable_video_backup)
            binding?.videoBackupOptionsLayout?.visibility = View.GONE
            setBackupOffLayout(true)
        }
        // Without permission the camera switch keeps its current state; with it, camera-only true
        // forces it on, otherwise the folder list decides.
        if (this.isStoragePermission) {
            if (mSettingsMap != null && mSettingsMap!!.containsKey(SettingKey.BACKUP_CAMERA_VIDEO_ONLY) && (mSettingsMap?.get(SettingKey.BACKUP_CAMERA_VIDEO_ONLY) as? Boolean) == true) {
                binding?.cameraBackupSwitch?.setChecked(true)
            } else {
                updateCameraView(backupFolderConfigs)
            }
            UserAnalyticsProfile.sendPhotosVideosCameraBackupEvent(binding?.cameraBackupSwitch?.isChecked, false)
        }
    }

    /**
     * Sets the camera switch from the folder list and saves the camera-only setting.
     *
     * @param folderList
     */
    private fun populateCameraView(folderList: List<BackupFolderConfig>?) {
        // A folder counts as a camera folder when its path contains the DCIM camera, 100ANDRO or
        // 100MEDIA path; if several match, the last one seen is kept.
        if (folderList != null && folderList.size > 0) {
            var selectedCameraFolder = false
            var otherSelected = false
            var cameraFolderConfig: BackupFolderConfig? = null
            for (folderConfig in folderList) {
                if (!(folderConfig != null && folderConfig.folderPath != null && folderConfig.folderPath!!.contains(ImageBackupHelper.DCIM_CAMERA_PATH))) {
                    if (folderConfig?.folderPath != null && folderConfig.folderPath!!.contains(ImageBackupHelper.CAMERA_100ANDRO_PATH)) {
                        selectedCameraFolder = true
                        cameraFolderConfig = folderConfig
                    } else if (folderConfig?.folderPath?.contains(ImageBackupHelper.CAMERA_100MEDIA_PATH) == true) {
                        selectedCameraFolder = true
                        cameraFolderConfig = folderConfig
                    }
                } else {
                    selectedCameraFolder = true
                    cameraFolderConfig = folderConfig
                }
                // Camera folders are skipped here, so otherSelected only reflects non-camera
                // folders with backupStatus above 0.
                if (folderConfig?.folderPath?.contains(ImageBackupHelper.DCIM_CAMERA_PATH) == true) {
                    continue
                }
                if (folderConfig?.folderPath?.contains(ImageBackupHelper.CAMERA_100ANDRO_PATH) == true) {
                    continue
                }
                if (folderConfig?.folderPath?.contains(ImageBackupHelper.CAMERA_100MEDIA_PATH) == true) {
                    continue
                }
                if (folderConfig != null && folderConfig.backupStatus > 0) {
                    otherSelected = true
                }
            }
            // With other folders also chosen, the camera switch simply mirrors the camera folder's
            // status and no settings are saved.
            if (otherSelected) {
                if (selectedCameraFolder && cameraFolderConfig != null) {
                    if (cameraFolderConfig.backupStatus > 0) {
                        binding?.cameraBackupSwitch?.setChecked(true)
                    } else {
                        binding?.cameraBackupSwitch?.setChecked(false)
                    }
                } else {
                    // No camera folder to mirror, so the switch falls back to the stored or
                    // default choice while camera-only stays off.
                    handleNoCameraFolder()
                    mSettingsMap?.put(SettingKey.BACKUP_CAMERA_VIDEO_ONLY, false)
                }
            } else {
                // Only camera folders, or no folders, are selected, so the screen goes to
                // camera-only mode and saves it.
                binding?.cameraBackupSwitch?.setChecked(true)
                mSettingsMap?.put(SettingKey.BACKUP_CAMERA_VIDEO_ONLY, true)
                if (selectedCameraFolder && cameraFolderConfig != null) {
                    // Marking the camera folder for backup and pushing it leads, through the SDK
                    // callback, into checkBackupFolders.
                    cameraFolderConfig.backupStatus = 1
                    updateCameraFolderBackupConfig()
                } else {
                    // With no camera folder to update, the choice is kept in preferences so
                    // handleNoCameraFolder can restore it later.
                    AMPreferences.applyBoolean(context, "backup_folder_videos_camera_setting_changed", true)
                    AMPreferences.applyBoolean(context, "shared_pref_backup_folder_videos_camera_flag", true)
                }
                amSaveSettings()
                updateBackUpSetting()
                settingChanged()
            }
            setSubtext(backupFolderConfigs)
            mListener?.onBackupFolderChanged(BackupFolderType.Video.name, backupFolderConfigs)
        } else {
            // A null or empty list also means camera-only mode; this is the path taken for the
            // second empty list in loadBackupFolders.
            binding?.cameraBackupSwitch?.setChecked(true)
            mSettingsMap?.put(SettingKey.BACKUP_CAMERA_VIDEO_ONLY, true)
            AMPreferences.applyBoolean(context, "backup_folder_videos_camera_setting_changed", true)
            AMPreferences.applyBoolean(context, "shared_pref_backup_folder_videos_camera_flag", true)
            amSaveSettings()
            updateBackUpSetting()
            settingChanged()
        }
        UserAnalyticsProfile.sendPhotosVideosCameraBackupEvent(binding?.cameraBackupSwitch?.isChecked, false)
    }

    /**
     * Logs the toggle under the "VIDEO" type; state is the new on or off value.
     */
    fun postAnalyticEventForON_OFF(state: Boolean) {
        JioAnalyticUtil.logBackupToggleEvent(App.appContext, "VIDEO", state)
    }

    /**
     * When attached with the camera switch off or missing, video backup is switched off entirely
     * and the listener is told; otherwise camera-only mode is kept on and a restart is queued.
     */
    private fun processVideoBackup() {
        if (activity != null) {
            if (binding == null || binding!!.cameraBackupSwitch == null || !binding!!.cameraBackupSwitch!!.isChecked) {
                disableVideobackup()
                amSaveSettings()
                updateBackUpSetting()
                settingChanged()
                mListener?.onCameraVideoChanged(false)
                return
            }
        }
        mSettingsMap?.put(SettingKey.BACKUP_CAMERA_VIDEO_ONLY, true)
        amSaveSettings()
        updateBackUpSetting()
        reInitiateBackup()
        settingChanged()
    }

    /**
     * A restart is queued only when the master backup switch is on and a network is available.
     * Removing pending messages first means several quick toggles start just one backup.
     */
    fun reInitiateBackup() {
        amSaveSettings()
        if ((mSettingsMap?.get(SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS) as? Boolean) == true) {
            val appContext = App.appContext
            if (appContext != null && NetworkUtils3.isNetworkAvailable(appContext)) {
                JioLog.writeLog("upload", "handle toggle - restart backup", Log.DEBUG)
                if (mBackupStartHandler != null) {
                    mBackupStartHandler?.removeMessages(START_BACKUP_MSG)
                    mBackupStartHandler?.sendEmptyMessageDelayed(START_BACKUP_MSG, START_BACKUP_DELAY.toLong())
                }
            } else {
                JioLog.writeLog("upload", "handle toggle - Network off - do nothing", Log.DEBUG)
            }
        } else {
            JioLog.writeLog("upload", "handle toggle - do nothing", Log.DEBUG)
        }
    }

    /**
     * Requests only the storage category, and only on API 23 and above while attached; the result
     * comes back through onRequestPermissionsResult with dialogId as request code.
     */
    private fun requestPermFrag(dialogId: Int) {
        val permissions: Array<PermissionCategory> = arrayOf(PermissionCategory.STORAGE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (activity != null) {
                activity?.let { PermissionManager.requestPermission(it, permissions, dialogId) }
            }
        }
    }

    /**
     * Runs the SDK's 24-hour scheduler setup; skipped when the fragment is detached.
     */
    fun scheduleBackUpSetting() {
        if (activity != null) {
            JioWorkManagerUtil.schedule24HoursSchedulerSerivce(activity)
        }
    }

    /**
     * Passing true shows the "backup off" placeholder and logs a video-backup-off event each time;
     * false only hides it.
     */
    fun setBackupOffLayout(hide: Boolean) {
        if (hide) {
            binding?.backupOffView?.visibility = View.VISIBLE
            binding?.backupOffView?.setHeadingText(stringProvider.getString("enable_auto_backup"))
            binding?.backupOffView?.setSubHead1(stringProvider.getString("video_backup_off_1"))
            binding?.backupOffView?.setSubHead2(stringProvider.getString("video_backup_off_2"))
            binding?.backupOffView?.setPlaceholderImage(DrawableIds2.backupoff_video)
            JioAnalyticUtil.logVideoBackupEvent(
                false,
                null,
                context?.applicationContext
            )
        } else {
            binding?.backupOffView?.visibility = View.GONE
        }
    }

    /**
     * Summary text comes from Util.getBackupFolderNames for the video type; it is skipped while
     * detached and cut with an ellipsis at the end.
     */
    private fun setSubtext(folderList: List<BackupFolderConfig>?) {
        if (activity != null) {
            val mSelectedFolder: String =
                Util.getBackupFolderNames(BackupFolderType.Video.name, folderList, true)
            binding?.selectedFoldersText?.text = mSelectedFolder
            binding?.selectedFoldersText?.setEllipsize(TextUtils.TruncateAt.END)
        }
    }

    private fun setTextOnUi() {
        binding?.videoBackupTitle?.setText(stringProvider.getString("video_backup"))
        binding?.cameraBackupTitle?.setText(stringProvider.getString("camera_backup"))
        binding?.selectOtherFoldersTitle?.setText(stringProvider.getString("select_other_folders"))
    }

    /**
     * Marks in login preferences that the user changed a setting; does nothing when the app
     * context is null.
     */
    fun settingChanged() {
        val appContext = App.appContext
        if (appContext != null)
            LoginPrefManager.getInstance(appContext)?.putBoolean("user_changed_setting", true)
    }

    /**
     * The summary is made INVISIBLE instead of GONE, so the row keeps its height while the loading
     * text and spinner show, and taps on the folder row are blocked.
     */
    fun showProgressDialog() {
        binding?.selectedFoldersText?.visibility = View.INVISIBLE
        binding?.loadingFoldersText?.visibility = View.VISIBLE
        binding?.foldersProgress?.visibility = View.VISIBLE
        binding?.folderBackupLayout?.setClickable(false)
    }

    /**
     * Explanation dialog used below API 30; a touch outside does not close it, OK starts the
     * permission request and Cancel shows the permission snackbar.
     */
    private fun showRationale(dialogId: Int) {
        val rationaleMessage: String = stringProvider.getString("rationale_message_storage")

        val childLayoutView: View = LayoutInflater.from(getActivity())
            .inflate(LayoutIds3.dialog_fragment, null)
        val alertDialog: AlertDialog = AlertDialog.Builder(getActivity()).create()
        alertDialog.setView(childLayoutView, 0, 0, 0, 0)
        alertDialog.setCanceledOnTouchOutside(false)
        val detailsDialog =
            childLayoutView.findViewById<TextView>(ResourceIds.dialog_details)

        detailsDialog.visibility = View.VISIBLE
        val cancelBtn =
            childLayoutView.findViewById<Button>(ResourceIds.cancel_btn)
        val okBtn = childLayoutView.findViewById<Button>(ResourceIds.ok_btn)
        okBtn.setText(stringProvider.getString("dialog_ok"))
        detailsDialog.text = Html.fromHtml(rationaleMessage)

        // Captured when the dialog is built, so the Cancel snackbar uses that activity reference.
        val activity = getActivity()
        okBtn.setOnClickListener(View.OnClickListener { v ->
            alertDialog.dismiss()
            requestPermFrag(dialogId)
        })

        cancelBtn.setOnClickListener(View.OnClickListener { v ->
            alertDialog.dismiss()
            com.meldalia.cloud.tej.common.Util.showPermissionSnackbar(activity, 17)
        })


        alertDialog.show()
    }

    /**
     * The listener passed here only forwards status while register() is active.
     */
    private fun startActionBackUpNow(trigger: Int) {
        BackupUtil.startBackup(mSettingsMap, trigger, backupStatusListener)
    }

    /**
     * update the onOffSettings after modification
     */
    fun updateBackUpSetting() {
        BackupUtil.updateConfig(mSettingsMap)
    }

    /**
     * Writes the camera switch state (1 on, 0 off) into each camera folder and sends one update
     * per folder. Each update's success callback runs checkBackupFolders, so two camera folders
     * lead to two runs.
     */
    private fun updateCameraFolderBackupConfig() {
        var update = false
        if (backupFolderConfigs != null && backupFolderConfigs!!.size > 0) {
            if (backupFolderConfigs != null) {
                for (backupFolderConfig in backupFolderConfigs!!) {
                    if (backupFolderConfig == null) {
                        continue
                    }
                    val folderPath: String? = backupFolderConfig.folderPath
                    val foldername: String? = backupFolderConfig.folderPath
                    if (folderPath?.contains(ImageBackupHelper.DCIM_CAMERA_PATH) == true || foldername?.contains(ImageBackupHelper.CAMERA_100ANDRO_PATH) == true || foldername?.contains(ImageBackupHelper.CAMERA_100MEDIA_PATH) == true) {
                        if (binding?.cameraBackupSwitch?.isChecked == true) {
                            backupFolderConfig.backupStatus = 1
                        } else {
                            backupFolderConfig.backupStatus = 0
                        }
                        update = true
                        val appContext = App.appContext
                        if (appContext != null)
                        JioDriveAPI.updateBackupFolderConfig(
                            appContext, backupFolderConfig,
                            object : BackupFolderCallback {
                                override fun folderBackupUpdate(backupSuccess: Boolean) {
                                    checkBackupFolders()
                                }

                                override fun backupFolderList(folderList: MutableList<BackupFolderConfig>?) {}
                                override fun showError(error: String?) {}
                            })
                    }
                }
                // With updates sent, checkBackupFolders waits for the callbacks; when none were
                // sent it runs directly below.
                if (update) {
                    return
                }
            }
        }
        checkBackupFolders()
    }

    /**
     * Only draws the camera switch from the folder list and never saves settings; a null or empty
     * list leaves the switch as it is.
     */
    private fun updateCameraView(folderList: List<BackupFolderConfig>?) {
        if (folderList != null && folderList.size > 0) {
            var selectedCameraFolder = false
            var cameraFolderConfig: BackupFolderConfig? = null
            for (folderConfig in folderList) {
                if (folderConfig == null) {
                    continue
                }
                val folderPath: String? = folderConfig.folderPath
                val foldername: String? = folderConfig.folderPath
                if (folderPath?.contains(ImageBackupHelper.DCIM_CAMERA_PATH) == true || foldername?.contains(ImageBackupHelper.CAMERA_100ANDRO_PATH) == true || foldername?.contains(ImageBackupHelper.CAMERA_100MEDIA_PATH) == true) {
                    selectedCameraFolder = true
                    cameraFolderConfig = folderConfig
                }
            }
            if (selectedCameraFolder) {
                if (cameraFolderConfig != null) {
                    if (cameraFolderConfig.backupStatus > 0) {
                        binding?.cameraBackupSwitch?.setChecked(true)
                    } else {
                        binding?.cameraBackupSwitch?.setChecked(false)
                    }
                }
            } else {
                handleNoCameraFolder()
            }
            UserAnalyticsProfile.sendPhotosVideosCameraBackupEvent(binding?.cameraBackupSwitch?.isChecked, false)
        }
    }

    /**
     * The check reads the backupFolderConfigs field while the summary uses the folderList
     * argument; when it passes, backup moves from camera-only to the selected folders.
     */
    override fun folderSelected(success: Boolean, folderList: MutableList<BackupFolderConfig>?) {
        if (com.meldalia.cloud.tej.common.Util.isAnyFolderSelected(BackupFolderType.Video.name, backupFolderConfigs)) {
            mSettingsMap?.put(SettingKey.BACKUP_VIDEO, true)
            mSettingsMap?.put(SettingKey.BACKUP_CAMERA_VIDEO_ONLY, false)
            setSubtext(folderList)
            amSaveSettings()
            updateBackUpSetting()
            settingChanged()
            performUIupdates()
        }


        //Analytics
        mSettingsMap?.let { UserAnalyticsProfile.postVideoBackupFolders(it, backupFolderConfigs) }
        mListener?.onBackupFolderChanged(BackupFolderType.Video.name, folderList)
    }

    /**
     * Handles the return from the all-files-access screen on API 30 and above; below API 30
     * nothing is done here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager()) {
            // Called for every request code once all-files access is granted, before the code is
            // compared.
            mListener?.onChangeCompleted()
            if (requestCode == VIDEO_PERMISSION_DIALOG_ID) {
                // Already on, so enabling again would repeat saves, scheduling and analytics.
                if (binding?.videoBackupSwitch?.isChecked == true) {
                    return
                }
                mSettingsMap?.put(SettingKey.BACKUP_VIDEO, true)
                amSaveSettings()
                updateBackUpSetting()
                settingChanged()
                scheduleBackUpSetting()
                binding?.videoBackupOptionsLayout?.visibility = View.VISIBLE
                setBackupOffLayout(false)
                binding?.videoBackupSwitch?.isChecked = true
                // First enable with an empty folder list: listen for scan status, show progress,
                // and either restart backup online or only prepare it offline.
                if (!prepareFilesFlag && backupFolderConfigs != null && backupFolderConfigs!!.size == 0) {
                    register()
                    prepareFilesFlag = true
                    showProgressDialog()
                    val appContext = App.appContext
                    if (appContext != null && NetworkUtils3.isNetworkAvailable(appContext)) {
                        reInitiateBackup()
                    } else {
                        BackupUtil.prepareBackup(mSettingsMap, currentBackupType)
                    }
                } else {
                    mSettingsMap?.let {
                        UserAnalyticsProfile.postVideoBackupFolders(
                            it,
                            backupFolderConfigs
                        )
                    }
                }
                if (mListener != null) {
                    binding?.videoBackupSwitch?.let { mListener?.onCameraVideoChanged(it.isChecked) }
                }
                postAnalyticEventForON_OFF(true)
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
            if (requestCode == VIDEO_PERMISSION_DIALOG_ID) {
                mSettingsMap?.put(SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS, false)
                binding?.videoBackupSwitch?.isChecked = false
                binding?.videoBackupOptionsLayout?.visibility = View.GONE
                setBackupOffLayout(true)
                postAnalyticEventForON_OFF(false)
            }
            com.meldalia.cloud.tej.common.Util.showPermissionSnackbar(getActivity(), 17)
        }
    }

    fun onClickBackArrow(v: View?) {
        activity?.supportFragmentManager?.popBackStack()
    }

    /**
     * Records that the user changed the camera setting, so handleNoCameraFolder keeps their choice
     * from now on.
     */
    fun onClickCameraVideoBackupOnOffLayout(v: View?) {
        AMPreferences.applyBoolean(context, "backup_folder_videos_camera_setting_changed", true)
        mListener?.onChangeCompleted()
        // Flips the switch, stores the new flag and pushes it to the camera folders; the SDK
        // callback then runs checkBackupFolders.
        if (binding?.cameraBackupSwitch?.isChecked == true) {
            binding?.cameraBackupSwitch?.setChecked(false)
            mSettingsMap?.put(SettingKey.BACKUP_CAMERA_VIDEO_ONLY, false)
            AMPreferences.applyBoolean(context, "shared_pref_backup_folder_videos_camera_flag", false)
            updateCameraFolderBackupConfig()
        } else {
            binding?.cameraBackupSwitch?.setChecked(true)
            mSettingsMap?.put(SettingKey.BACKUP_CAMERA_VIDEO_ONLY, true)
            AMPreferences.applyBoolean(context, "shared_pref_backup_folder_videos_camera_flag", true)
            updateCameraFolderBackupConfig()
            context?.applicationContext?.let {
                JioAnalyticUtil.logPhotoBackupEvent(
                    true, "ONLY_CAMERA", null,
                    it
                )
            }
        }

        UserAnalyticsProfile.sendPhotosVideosCameraBackupEvent(binding?.cameraBackupSwitch?.isChecked, false)
    }

    /**
     * Opens the folder picker with this fragment as listener; the result comes back through
     * folderSelected or selectedAll.
     */
    fun onClickFolderBackup(view: View?) {
        val backupDeviceFolder: FragmentBackupDeviceFolder = FragmentBackupDeviceFolder.newInstance()
        backupDeviceFolder.setListener(this)
        val bundle = Bundle()
        bundle.putString("INTENT_BACKUP_DEVICE_FOLDER", "VIDEO_BACKUP__FOLDERS")
        bundle.putParcelableArrayList(
            "INTENT_BACKUP_FOLDER_LIST",
            backupFolderConfigs as? ArrayList<BackupFolderConfig>
        )
        backupDeviceFolder.arguments = bundle
        // The picker opens only when the host is a BaseCompatActivity.
        if (getActivity() is BaseCompatActivity) {
            if (mContainerId != -1) {
                com.meldalia.cloud.tej.common.Util.setNewFragment(
                    getActivity() as? BaseCompatActivity, backupDeviceFolder,
                    mContainerId, FragmentBackupDeviceFolder::class.java.getCanonicalName(),
                    true
                )
            } else {
                com.meldalia.cloud.tej.common.Util.setNewFragment(
                    getActivity() as? BaseCompatActivity, backupDeviceFolder,
                    ResourceIds.fragment_app_setting_container,
                    FragmentBackupDeviceFolder::class.java.getCanonicalName(), true
                )
            }
        }
    }

    /**
     * Tapping when on turns video backup off and saves it; tapping when off runs the enable path
     * below.
     */
    fun onClickVideoBackupOnOffLayout(v: View?) {
        if (binding?.videoBackupSwitch?.isChecked == true) {
            disableVideobackup()
            amSaveSettings()
            updateBackUpSetting()
            settingChanged()
            mListener?.onChangeCompleted()
            mSettingsMap?.let { UserAnalyticsProfile.postVideoBackupFolders(it, backupFolderConfigs) }
            JioAnalyticUtil.logFolderToggleEvent(App.appContext, "VIDEO", false)
        } else {
            // The switch is set on first and then reset to off in the permission branches, so the
            // final listener call reports the real result.
            binding?.videoBackupSwitch?.isChecked = true
            binding?.videoBackupLayout?.isEnabled = false
            mSwitchCompactButtonEnableHandler?.sendEmptyMessageDelayed(START_BACKUP_MSG, 2000)
            val fragmentActivity = activity
            // Being offline only shows a snackbar; enabling still goes ahead and the backup
            // restart is skipped inside reInitiateBackup.
            if (fragmentActivity == null || !NetworkUtils3.isConnectedNow(fragmentActivity)) {
                com.meldalia.cloud.tej.common.Util.showCustomSnackBar(getActivity(), stringProvider.getString("no_connectivity"), Toast.LENGTH_SHORT)
            }
            if (PermissionManager.getPermissionStatus(getActivity(), PermissionCategory.STORAGE) == 0) {
                mSettingsMap?.put(SettingKey.BACKUP_VIDEO, true)
                binding?.videoBackupOptionsLayout?.visibility = View.VISIBLE
                setBackupOffLayout(false)
                mListener?.onChangeCompleted()
                amSaveSettings()
                updateBackUpSetting()
                settingChanged()
                populateCameraView(backupFolderConfigs)
                reInitiateBackup()
                mSettingsMap?.let { UserAnalyticsProfile.postVideoBackupFolders(it, backupFolderConfigs) }
                postAnalyticEventForON_OFF(true)
            } else if (PermissionManager.getPermissionStatus(
                    getActivity(),
                    PermissionCategory.STORAGE
                ) == 2
            ) {
                binding?.videoBackupSwitch?.isChecked = false
                requestPermFrag(VIDEO_PERMISSION_DIALOG_ID)
            } else {
                binding?.videoBackupSwitch?.isChecked = false
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    showStorageDialogFragment(VIDEO_PERMISSION_DIALOG_ID)
                } else {
                    showRationale(VIDEO_PERMISSION_DIALOG_ID)
                }
            }
            JioAnalyticUtil.logVideoBackupEvent(
                true,
                "Only Camera",
                context?.applicationContext
            )
            JioAnalyticUtil.logFolderToggleEvent(App.appContext, "VIDEO", true)
        }
        if (mListener != null) {
            binding?.videoBackupSwitch?.let { mListener?.onCameraVideoChanged(it.isChecked) }
        }
    }


    /**
     * Only inflates and sets static titles; listeners and data are set in onViewCreated, which
     * runs after this.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentVideoBackupBinding.inflate(inflater, container, false)
        setTextOnUi()
        return binding?.root
    }

    /**
     * Clearing pending messages and dropping both handlers stops delayed backup starts and
     * re-enables after destroy; reInitiateBackup then skips queuing because the handler is null.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (mBackupStartHandler != null) {
            mBackupStartHandler?.removeMessages(START_BACKUP_MSG)
            mBackupStartHandler = null
        }
        if (mSwitchCompactButtonEnableHandler != null) {
            mSwitchCompactButtonEnableHandler?.removeMessages(START_BACKUP_MSG)
            mSwitchCompactButtonEnableHandler = null
        }
        if (amSettingList != null) {
            amSettingList?.clear()
            amSettingList = null
        }
        mListener = null
    }

    /**
     * Storage status is read again through PermissionManager instead of from grantResults, and the
     * outcome repeats the enable or disable steps of onActivityResult.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        val activity = getActivity()
        PermissionManager.onRequestPermissionsResult(
            getActivity(),
            requestCode,
            permissions,
            grantResults,
            object : PermissionManager.PermissionResultListener {
                override fun onPermissionResult(
                    permissionsGranted: ArrayList<PermissionCategory?>?,
                    permissionsDenied: ArrayList<PermissionCategory?>?,
                    permissionsDeniedForever: ArrayList<PermissionCategory?>?,
                    requestCode: Int
                ) {
                    if (PermissionManager.getPermissionStatus(
                            activity,
                            PermissionCategory.STORAGE
                        ) == 0
                    ) {
                        mListener?.onChangeCompleted()
                        if (requestCode == VIDEO_PERMISSION_DIALOG_ID) {
                            if (binding?.videoBackupSwitch?.isChecked == true) {
                                return
                            }
                            mSettingsMap?.put(SettingKey.BACKUP_VIDEO, true)
                            amSaveSettings()
                            updateBackUpSetting()
                            settingChanged()
                            scheduleBackUpSetting()
                            binding?.videoBackupOptionsLayout?.visibility = View.VISIBLE
                            setBackupOffLayout(false)
                            binding?.videoBackupSwitch?.isChecked = true
                            if (!prepareFilesFlag && backupFolderConfigs != null && backupFolderConfigs!!.size == 0) {
                                register()
                                prepareFilesFlag = true
                                showProgressDialog()
                                val appContext = App.appContext
                                if (appContext != null && NetworkUtils3.isNetworkAvailable(
                                        appContext
                                    )
                                ) {
                                    reInitiateBackup()
                                } else {
                                    BackupUtil.prepareBackup(mSettingsMap, currentBackupType)
                                }
                            } else {
                                mSettingsMap?.let {
                                    UserAnalyticsProfile.postVideoBackupFolders(
                                        it,
                                        backupFolderConfigs
                                    )
                                }
                            }
                            if (mListener != null) {
                                binding?.videoBackupSwitch?.let { mListener?.onCameraVideoChanged(it.isChecked) }
                            }
                            postAnalyticEventForON_OFF(true)
                        }
                    } else {
                        // Denied: for this screen's request the master switch setting is set to
                        // false and the switch goes off; the snackbar shows for any request code.
                        if (requestCode == VIDEO_PERMISSION_DIALOG_ID) {
                            mSettingsMap?.put(SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS, false)
                            binding?.videoBackupSwitch?.isChecked = false
                            binding?.videoBackupOptionsLayout?.visibility = View.GONE
                            setBackupOffLayout(true)
                            postAnalyticEventForON_OFF(false)
                        }
                        com.meldalia.cloud.tej.common.Util.showPermissionSnackbar(activity, 17)
                    }
                }
            })
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Shows progress for the first scan without starting a backup; because onStart runs first and
     * sets prepareFilesFlag, this normally only fires if onStart's check failed.
     */
    override fun onResume() {
        super.onResume()
        if (!prepareFilesFlag && backupFolderConfigs != null && backupFolderConfigs!!.size == 0 && this.isStoragePermission) {
            register()
            prepareFilesFlag = true
            showProgressDialog()
        }
    }

    /**
     * Draws the switches from mSettingsMap, loaded in onViewCreated, then, on the first start with
     * an empty list and permission, starts the scan and backup or prepares backup offline.
     */
    override fun onStart() {
        super.onStart()
        performUIupdates()

        if (!prepareFilesFlag && backupFolderConfigs != null && backupFolderConfigs!!.size == 0 && this.isStoragePermission) {
            register()
            prepareFilesFlag = true
            showProgressDialog()
            val appContext = App.appContext
            if (appContext != null && NetworkUtils3.isNetworkAvailable(appContext)) {
                reInitiateBackup()
            } else {
                BackupUtil.prepareBackup(mSettingsMap, currentBackupType)
            }
        }
    }

    /**
     * The settings map is loaded here, before onStart's performUIupdates reads it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.toolbar?.title?.setText(stringProvider.getString("app_setting_video_back_up"))
        mSettingsMap = BackupUtil.getCurrentSetting(App.appContext)
        binding?.foldersProgress?.visibility = View.GONE
        binding?.loadingFoldersText?.setText(stringProvider.getString("app_setting_loading_folders"))
        // Without arguments the folder list stays null, so the empty-list scan and folder loading
        // never start.
        if (arguments != null) {
            backupFolderConfigs =
                arguments?.getParcelableArrayList<BackupFolderConfig>("INTENT_BACKUP_FOLDER_LIST")
            mContainerId = arguments?.getInt("container", -1) ?: -1
            setSubtext(backupFolderConfigs)
            if (backupFolderConfigs != null && backupFolderConfigs!!.size == 0 && this.isStoragePermission) {
                loadBackupFolders()
            }
        }
        binding?.toolbar?.backArrow?.setOnClickListener(View.OnClickListener { v -> onClickBackArrow(v) })
        binding?.videoBackupLayout?.setOnClickListener(View.OnClickListener { v -> onClickVideoBackupOnOffLayout(v) })
        binding?.cameraBackupLayout?.setOnClickListener(View.OnClickListener { v -> onClickCameraVideoBackupOnOffLayout(v) })
        binding?.folderBackupLayout?.setOnClickListener(View.OnClickListener { view -> onClickFolderBackup(view) })
    }

    /**
     * success means every video folder was chosen, so camera-only turns off; otherwise camera-only
     * stays only if the camera switch is on, and video backup is switched off if it is not.
     */
    override fun selectedAll(success: Boolean, folderList: MutableList<BackupFolderConfig>?) {
        if (success) {
            mSettingsMap?.put(SettingKey.BACKUP_CAMERA_VIDEO_ONLY, false)
            setSubtext(folderList)
            JioAnalyticUtil.logVideoBackupEvent(
                true,
                "All Videos"
                ,
                context?.applicationContext
            )
        } else {
            binding?.selectedFoldersText?.text = "No folder selected"
            if (binding?.cameraBackupSwitch?.isChecked == true) {
                mSettingsMap?.put(SettingKey.BACKUP_CAMERA_VIDEO_ONLY, true)
                JioAnalyticUtil.logVideoBackupEvent(
                    true,
                    "Only Camera"
                    ,
                    context?.applicationContext
                )
            } else {
                disableVideobackup()
                mListener?.onCameraVideoChanged(false)
            }
        }
        // Runs for both outcomes, so the saved settings and redrawn switches always match the map
        // just changed.
        amSaveSettings()
        updateBackUpSetting()
        settingChanged()
        performUIupdates()

        //Analytics
        mSettingsMap?.let { UserAnalyticsProfile.postVideoBackupFolders(it, backupFolderConfigs) }
        mListener?.onBackupFolderChanged(BackupFolderType.Video.name, folderList)
    }

    fun setListener(mListener: AppSettingFileBackupFragment.BackupSettingCallback?) {
        this.mListener = mListener
    }

    override fun setToolbarTitle() {}

    /**
     * Parcelable members are stubs (no contents, nothing written); updates reach the screen only
     * while attached and registered, and are moved to the UI thread before views are touched.
     */
    private val backupStatusListener: IBackupManager.BackupStatusListener = object : IBackupManager.BackupStatusListener {
        override fun onUpdate(status: BackupStatus?) {
            if (activity != null && isBackupStatusListenerActive) {
                activity?.runOnUiThread(Runnable { onBackupStatusUpdate(status) })
            }
        }

        override fun onFolderConfigUpdate(backupFolderConfigs: List<BackupFolderConfig>?) {
            //Nothing to do
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
        }
    }

    /**
     * Switched by register and unregister; FINISHED status is the only place it goes back to
     * false.
     */
    private var isBackupStatusListenerActive = false

    fun register() {
        isBackupStatusListenerActive = true
    }

    private fun unregister() {
        isBackupStatusListenerActive = false
    }

    // Set once an empty folder list has been received
    private var forceChecked = false

    /**
     * Both handlers use message id 0, and a delay of 0 queues the backup start for the next turn
     * of the main looper.
     */
    companion object {
        private const val START_BACKUP_DELAY = 0
        private const val START_BACKUP_MSG = 0
        /**
         * Returns an instance with no arguments, so onViewCreated reads no folder list or
         * container.
         */
        fun create6(): VideoBackupFragment {
            return VideoBackupFragment()
        }
    }
}
