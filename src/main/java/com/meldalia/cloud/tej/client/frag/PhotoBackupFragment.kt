/*
 * Runs the photo backup settings screen. It reads the current backup settings map, shows switches
 * for photo backup and camera-folder backup, and writes each change back through the Amiko
 * settings helper, BackupUtil.updateConfig and the login preferences. Folder configs come from the
 * fragment arguments or from JioDriveAPI, and a config counts as a camera folder when its path
 * contains any of three ImageBackupHelper path constants. Turning photo backup on starts a
 * storage-permission flow whose result arrives in onRequestPermissionsResult or onActivityResult.
 * Backups are started through a Handler message, and backup status updates are only acted on
 * between register() and unregister().
 */
package com.meldalia.cloud.tej.client.frag

import com.google.android.material.snackbar.Snackbar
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
import com.galsavik.coresdk.service.manager.PermissionManager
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
import com.vallelia.jio.jiosdk.util.DriveConstants
import com.vallelia.jio.jiosdk.util.JioUtils
import com.vallelia.jio.jiosdk.util.JioWorkManagerUtil
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.amiko.fragment.AppSettingFileBackupFragment
import com.meldalia.cloud.tej.amiko.helper.AMActivityHelper
import com.meldalia.cloud.tej.client.app.BaseCompatActivity
import com.meldalia.cloud.tej.common.BackupUtil
import com.meldalia.cloud.tej.common.UserAnalyticsProfile
import com.privilix.StringProvider
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import unnamed.AMPreferences
import unnamed.BackupFolderCallback
import unnamed.BackupFolderType
import unnamed.ScanStatus
import unnamed.DrawableIds2
import unnamed.BackupFolderSelectionListener
import unnamed.FragmentPhotoBackupBinding
import unnamed.LayoutIds3
import unnamed.LogUtils
import unnamed.NetworkUtils3
import unnamed.ResourceIds
import unnamed.StringResourceIds2
import unnamed.SdkModule
import unnamed.ServiceLocator

/**
 * Also serves as the selection listener for FragmentBackupDeviceFolder: onClickFolderBackup passes
 * this fragment to it, and it reports choices back through folderSelected and selectedAll.
 */
class PhotoBackupFragment : BaseFragment(), BackupFolderSelectionListener {

    /**
     * Read from the "back_press_finish" argument in onViewCreated and defaults to false.
     */
    private var mFinishOnBackPress: Boolean = false

    /**
     * Image folder configs, either taken from the fragment arguments or replaced by the list that
     * loadBackupFolders fetches. A non-null empty list is the signal that the folders have not yet
     * been scanned.
     */
    var backupFolderConfigs: List<BackupFolderConfig>? = null
    /**
     * Working copy of the backup settings, loaded from BackupUtil.getCurrentSetting. Methods
     * change it in memory, and nothing is persisted until updateBackUpSetting and amSaveSettings
     * run. onDestroy clears it and sets it to null, so later writes through ?. are skipped.
     */
    var mSettingsMap: ConcurrentHashMap<DriveConstants.SettingKey, Any>? =
            null
    /**
     * Rebuilt from scratch on every amPrepareSettings call, so it only ever holds the models for
     * the latest save.
     */
    private var amSettingList: CopyOnWriteArrayList<SettingModel>? = null

    /**
     * Guards the folder-scan start so that register, showProgressDialog and the backup trigger run
     * at most once across onStart, onResume and the permission callbacks.
     */
    var prepareFilesFlag: Boolean = false
    /**
     * Fragment container id from the "container" argument. The value -1 means none was given, and
     * onClickFolderBackup then falls back to the app setting container.
     */
    private var mContainerId: Int = -1
    /**
     * Set by the first empty folder list from loadBackupFolders. That first empty result is
     * ignored, and any later empty result is shown.
     */
    private var forceChecked = false
    /**
     * Request code shared by the permission request, the storage dialog and the rationale. The
     * result handlers only change the photo switch when this code comes back.
     */
    val PHOTO_PERMISSION_DIALOG_ID = 42
    var mListener: AppSettingFileBackupFragment.BackupChangeListener? = null
    /**
     * Passed as the backup source to BackupUtil.startBackup and BackupUtil.prepareBackup.
     */
    val currentBackupType = BackupConfig.maxRetries
    /**
     * Gate read by backupStatusListener. It is true only between register() and unregister().
     */
    private var isBackupStatusListenerActive = false

    /**
     * Builds the Amiko setting models from the current backup settings.
     */
    private fun amPrepareSettings() {
        // A new list each call, so models from an earlier save are not sent again.
        amSettingList = CopyOnWriteArrayList()
        var model: SettingModel
        // With no user details, the list stays empty and updateSettings receives an empty list.
        val user = JioUtils.fetchUserDetails(App.getAppContext())
        if (user != null) {
            val userId = user.title

            model = SettingModel()
            // Reused for both settings below. For example, a map with BACKUP_CAMERA_ONLY=true and
            // BACKUP_PHOTOS=false produces two models with the values "1" and "0".
            var cameraOnly = -1 // 1 - true, 0 - false,-1 undefined
            if (mSettingsMap == null) {
                // Loads the map lazily so that a call made before onViewCreated still has settings
                // to read.
                getCurrentBackupSettings()
            }
            if (mSettingsMap != null && mSettingsMap!![DriveConstants.SettingKey.BACKUP_CAMERA_ONLY] != null) {
                // A missing or non-Boolean value fails the as? cast and counts as false, giving
                // "0".
                val b = (mSettingsMap?.get(DriveConstants.SettingKey.BACKUP_CAMERA_ONLY) as? Boolean) == true
                cameraOnly = if (b) 1 else 0
                model.settingID = DriveConstants.SettingKey.BACKUP_CAMERA_ONLY.getId()
                model.settingName = DriveConstants.SettingKey.BACKUP_CAMERA_ONLY.getName()
                model.currentValue = cameraOnly.toString() + ""
                model.userId = userId
                amSettingList?.add(model)
            }
            if (mSettingsMap != null && mSettingsMap!![DriveConstants.SettingKey.BACKUP_PHOTOS] != null) {
                val b = (mSettingsMap?.get(DriveConstants.SettingKey.BACKUP_PHOTOS) as? Boolean) == true
                cameraOnly = if (b) 1 else 0
                // A fresh model is needed here, because the camera-only model created above may
                // already be in the list.
                model = SettingModel()
                model.settingID = DriveConstants.SettingKey.BACKUP_PHOTOS.getId()
                model.settingName = DriveConstants.SettingKey.BACKUP_PHOTOS.getName()
                model.currentValue = cameraOnly.toString() + ""
                model.userId = userId
                amSettingList?.add(model)
            }
        }
    }

    /**
     * Update Amiko Settings
     */
    fun amSaveSettings() {
        // Must run first, since updateSettings sends whatever amSettingList holds at that moment.
        amPrepareSettings()
        AMActivityHelper.updateSettings(App.getAppContext(), amSettingList)
    }

    /**
     * parse the configs and accordingly change the settings
     */
    private fun checkBackupFolders() {
        // Reached after camera folder configs have been updated, through the folderBackupUpdate
        // callback, or directly when no camera folder exists.
        val configs = backupFolderConfigs
        if (configs != null && configs.size > 0) {
            var man = false
            // Camera folders are skipped, so man ends true only when some non-camera folder has a
            // backup status above 0. For example, a camera folder with status 1 and another folder
            // with status 0 leave man false.
            for (config in configs) {
                if (null != config && null != config.getFolderPath() && (config.getFolderPath()).contains(ImageBackupHelper.DCIM_CAMERA_PATH)) {
                    continue
                } else if (null != config && null != config.getFolderPath() && (config.getFolderPath()).contains(ImageBackupHelper.CAMERA_100ANDRO_PATH)) {
                    continue
                } else if (null != config && null != config.getFolderPath() && (config.getFolderPath()).contains(ImageBackupHelper.CAMERA_100MEDIA_PATH)) {
                    continue
                }
                if (config != null && config.getBackupStatus() > 0) {
                    man = true
                }
            }
            // if no folder other than the camera folders is enabled, fall back to the camera-only handling
            if (!man) {
                // Lets procesPhotobackup decide between camera-only backup and turning photo
                // backup off, based on the camera switch.
                procesPhotobackup()
            } else {
                // With other folders enabled and the camera switch on, backup covers more than the
                // camera, so camera-only is cleared, saved, and the backup restarted.
                if (binding?.cameraBackupSwitch?.isChecked == true) {
                    if (mSettingsMap == null) {
                        getCurrentBackupSettings()
                    }
                    mSettingsMap?.put(DriveConstants.SettingKey.BACKUP_CAMERA_ONLY, false)
                    // Amiko Settings
                    amSaveSettings()
                    Util.logStatsInfo(getActivity(), "***Trigger**Photobackupfragment> checkBackupFolders>updateBackUpSetting()")
                    updateBackUpSetting()
                    reInitiateBackup()
                    settingChanged()
                }
            }
            // update the sub text at right
            setSubtext(backupFolderConfigs)
            mListener?.onBackupFolderChanged(BackupFolderType.Images.name,
                    backupFolderConfigs)
        } else {
            // A null or empty folder list is handled like the case with no other folder enabled.
            procesPhotobackup()
        }
        mSettingsMap?.let {
            UserAnalyticsProfile.postPhotoBackupFolders(it, backupFolderConfigs)
        }
    }

    /**
     * Changes only the UI and the in-memory map. Callers follow it with amSaveSettings and
     * updateBackUpSetting to persist the change.
     */
    private fun disablePhotobackup() {
        binding?.photoBackupSwitch?.isChecked = false
        binding?.backupSettingsLayout?.visibility = View.GONE
        setBackupOffLayout(true)
        mSettingsMap?.put(DriveConstants.SettingKey.BACKUP_PHOTOS, false)
        postAnalyticEventForON_OFF(false)
    }

    /**
     * Reverses showProgressDialog and makes the folder row clickable again, so the folder picker
     * can be opened once loading ends.
     */
    private fun dismissProgressDialog() {
        binding?.folderSubtext?.visibility = View.VISIBLE
        binding?.loadingFoldersText?.visibility = View.GONE
        binding?.progressLayout?.visibility = View.GONE
        binding?.folderBackupLayout?.isClickable = true
    }

    private fun getCurrentBackupSettings() {
        mSettingsMap = BackupUtil.getCurrentSetting(App.getAppContext())
    }

    /**
     * Decides the camera switch when no camera folder exists in the configs.
     */
    private fun handleNoCameraFolder() {
        val flag = AMPreferences.getBooleanOrDefault(context,
                "backup_folder_photos_camera_setting_changed",
                false) // stores the value when user is toggling folder backup switch manually

        // The saved camera flag is read only after the user has toggled the camera switch. Without
        // that, the switch is forced on.
        if (flag) { // get the saved preference only if the user  has toggled the switch
            val tempCameraFolderToggle = AMPreferences.getBooleanOrDefault(context,
                    "shared_pref_backup_folder_photos_camera_flag",
                    false)
            if (tempCameraFolderToggle) {
                binding?.cameraBackupSwitch?.isChecked = true
            } else {
                binding?.cameraBackupSwitch?.isChecked = false
            }
        } else { // no manual toggle: keep camera backup on
            binding?.cameraBackupSwitch?.isChecked = true
        }
    }


    /**
     * Saves the Amiko settings first, then posts a backup start only when the
     * BACKUP_ON_OFF_SWITCH_SETTINGS value is true and a network is available. Otherwise it only
     * logs.
     */
    private fun iniateBackHupHandler() {
        amSaveSettings()
        val isAutoBackupEnable = (mSettingsMap?.get(DriveConstants.SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS) as? Boolean) == true
        if (isAutoBackupEnable) {
            val context = App.getAppContext()
            if (context != null && NetworkUtils3.isNetworkAvailable(context)) {
                LogUtils.logAtLevel("upload", "handle toggle - restart backup", 3)
                // START_BACKUP_DELAY is 0, so the message goes to mBackupStartHandler with no
                // delay.
                mBackupStartHandler?.sendEmptyMessageDelayed(START_BACKUP_MSG,
                        START_BACKUP_DELAY.toLong())
            } else {
                LogUtils.logAtLevel("upload", "handle toggle - Network off - do nothing", 3)
            }
        } else {
            LogUtils.logAtLevel("upload", "handle toggle - do nothing", 3)
        }
    }

    private fun isStoragePermission(): Boolean {
        // Status 0 is what this class treats as having storage permission. Every other status
        // needs a request, a dialog or the rationale.
        return PermissionManager.getPermissionStatus(getActivity(), PermissionManager.PermissionCategory.STORAGE) == 0
    }

    /**
     * Fetches the image folder configs asynchronously. The callback updates state only while the
     * fragment is attached to an activity.
     */
    private fun loadBackupFolders() {
        JioDriveAPI.fetchAutoBackupFolders(getContext(),
                BackupFolderType.Images.name,
                object : BackupFolderCallback {
                    override fun backupFolderList(list: MutableList<BackupFolderConfig>?) {
                        if (getActivity() != null) {
                            backupFolderConfigs = list
                            val configs = backupFolderConfigs
                            // The first empty list is dropped and forceChecked is set, so only a
                            // repeated empty result reaches the UI and the listener.
                            if (configs != null && configs.size == 0 && !forceChecked) {
                                forceChecked = true
                                return
                            }
                            // populateCameraView may write camera-only settings and push camera
                            // folder configs, so it runs before the progress view is hidden and
                            // the listener is told.
                            populateCameraView(backupFolderConfigs)
                            dismissProgressDialog()
                            mSettingsMap?.let {
                                UserAnalyticsProfile.postPhotoBackupFolders(it,
                                        backupFolderConfigs)
                            }
                            if (mListener != null) {
                                mListener?.onBackupFolderChanged(BackupFolderType.Images.name,
                                        backupFolderConfigs)
                            }
                        }

                    }

                    override fun folderBackupUpdate(success: Boolean) {

                    }

                    override fun showError(error: String?) {

                    }
                })

    }

    /**
     * Reloads the folders while images are being scanned. On FINISHED it stops listening before
     * the final reload, so later updates are ignored.
     */
    private fun onBackupStatusUpdate(status: BackupStatus?) {
        if (status != null && null != status.trigger && ScanStatus.FINISHED == status.trigger) {
            unregister()
            loadBackupFolders()
        } else if (status != null && null != status.trigger && ScanStatus.SCANNING_IMAGES == status.trigger) {
            loadBackupFolders()
        }
    }

    /**
     * perform various UI updates based on permission and current settings
     */
    private fun performUIupdates() {

        // Photo backup shows as on only when storage permission holds and BACKUP_PHOTOS is the
        // Boolean true. Every other case forces the in-memory value to false.
        if (isStoragePermission() && mSettingsMap != null && mSettingsMap?.containsKey(
                        DriveConstants.SettingKey.BACKUP_PHOTOS) == true && (mSettingsMap?.containsKey(
                        DriveConstants.SettingKey.BACKUP_PHOTOS) == true) && (mSettingsMap?.get(DriveConstants.SettingKey.BACKUP_PHOTOS) as? Boolean) == true) {
            mSettingsMap?.put(DriveConstants.SettingKey.BACKUP_PHOTOS, true)
            binding?.photoBackupSwitch?.isChecked = true
            binding?.photoBackupSwitch?.contentDescription = activity?.resources?.getString(StringResourceIds2.switch_disable_photo_backup)
            binding?.backupSettingsLayout?.visibility = View.VISIBLE
            setBackupOffLayout(false)
        } else {
            mSettingsMap?.put(DriveConstants.SettingKey.BACKUP_PHOTOS, false)
            binding?.photoBackupSwitch?.isChecked = false
            binding?.photoBackupSwitch?.contentDescription = activity?.resources?.getString(StringResourceIds2.switch_enable_photo_backup)
            binding?.backupSettingsLayout?.visibility = View.GONE
            setBackupOffLayout(true)
        }

        // Without storage permission the camera switch is left as it is and no camera event is
        // sent.
        if (isStoragePermission()) {
            //photosVideos toggle -camera only
            if (mSettingsMap != null && mSettingsMap!!.containsKey(DriveConstants.SettingKey.BACKUP_CAMERA_ONLY)) {

                val isCameraChecked = (mSettingsMap?.get(DriveConstants.SettingKey.BACKUP_CAMERA_ONLY) as? Boolean) == true

                // A true camera-only setting turns the switch on directly. Otherwise the switch
                // follows the camera folder's own backup status through updateCameraView.
                if (isCameraChecked) {
                    binding?.cameraBackupSwitch?.isChecked = true
                } else {
                    updateCameraView(backupFolderConfigs)
                }

            } else {
                updateCameraView(backupFolderConfigs)
            }

            UserAnalyticsProfile.sendPhotosVideosCameraBackupEvent(binding?.cameraBackupSwitch?.isChecked, true)
        }
    }

    /**
     * Sets the camera switch and the camera-only setting from the fetched configs, and may persist
     * the result. If several configs match a camera path, the last one wins.
     */
    private fun populateCameraView(folderConfigs: List<BackupFolderConfig>?) {
        if (folderConfigs != null && folderConfigs.size > 0) {
            var neverCameraFolderEnabled = false
            var dcimCameraPathFound = false
            var tempBackupConfig: BackupFolderConfig? = null
            for (config in folderConfigs) {
                if (null != config && null != config.getFolderPath() && config.getFolderPath().contains(ImageBackupHelper.DCIM_CAMERA_PATH)) {
                    dcimCameraPathFound = true
                    tempBackupConfig = config
                    continue
                } else if (null != config && null != config.getFolderPath() && config.getFolderPath().contains(ImageBackupHelper.CAMERA_100ANDRO_PATH)) {
                    dcimCameraPathFound = true
                    tempBackupConfig = config
                    continue
                } else if (null != config && null != config.getFolderPath() && config.getFolderPath().contains(ImageBackupHelper.CAMERA_100MEDIA_PATH)) {
                    dcimCameraPathFound = true
                    tempBackupConfig = config
                    continue
                }
                // Only non-camera folders get here, because every camera match ends with continue.
                if (config != null && config.getBackupStatus() > 0) {
                    neverCameraFolderEnabled = true
                }
            }
            //if other folder is enabled
            if (neverCameraFolderEnabled) {
                // Other folders are enabled but no camera folder exists, so camera-only is cleared
                // and the switch falls back to the saved manual toggle.
                if (!dcimCameraPathFound || tempBackupConfig == null) {
                    mSettingsMap?.put(DriveConstants.SettingKey.BACKUP_CAMERA_ONLY, false)
                    handleNoCameraFolder()
                } else {
                    // Other folders are enabled and a camera folder exists, so the switch mirrors
                    // that folder's status, and the settings map is left unchanged.
                    binding?.cameraBackupSwitch?.isChecked =
                            tempBackupConfig.getBackupStatus() > 0
                }
            } else {
                // No non-camera folder is enabled, so backup is treated as camera-only and the
                // switch is forced on.
                binding?.cameraBackupSwitch?.isChecked = true
                mSettingsMap?.put(DriveConstants.SettingKey.BACKUP_CAMERA_ONLY, true)
                //scenario when only photos is enabled
                if (dcimCameraPathFound && tempBackupConfig != null) {
                    // Marks the camera folder as backed up before updateCameraFolderBackupConfig.
                    // That call then sets status 1 from the switch just checked and sends the
                    // update to JioDriveAPI.
                    tempBackupConfig.setBackupStatus(1)
                    updateCameraFolderBackupConfig()
                } else {
                    // With no camera folder to update, the camera choice is stored in preferences
                    // as a manual toggle that was switched on, so handleNoCameraFolder later
                    // restores it as on.
                    AMPreferences.applyBoolean(context,
                            "backup_folder_photos_camera_setting_changed",
                            true)
                    AMPreferences.applyBoolean(context,
                            "shared_pref_backup_folder_photos_camera_flag",
                            true)
                }
                // Amiko Settings

                amSaveSettings()
                updateBackUpSetting()
                settingChanged()
            }
            // update the sub text on item selected
            setSubtext(backupFolderConfigs)

            mListener?.onBackupFolderChanged(BackupFolderType.Images.name,
                    backupFolderConfigs)
        } else {
            // A null or empty folder list is treated as camera-only backup, with the same
            // preference writes as above.
            binding?.cameraBackupSwitch?.isChecked = true
            mSettingsMap?.put(DriveConstants.SettingKey.BACKUP_CAMERA_ONLY, true)
            //scenario when only photos is enabled
            AMPreferences.applyBoolean(context,
                    "backup_folder_photos_camera_setting_changed",
                    true)
            AMPreferences.applyBoolean(context,
                    "shared_pref_backup_folder_photos_camera_flag",
                    true)
            // Amiko Settings

            amSaveSettings()
            updateBackUpSetting()
            settingChanged()
        }
        // Sent on every path, with the switch state as this method left it.
        UserAnalyticsProfile.sendPhotosVideosCameraBackupEvent(binding?.cameraBackupSwitch?.isChecked, true)
    }

    fun postAnalyticEventForON_OFF(status: Boolean) {
        JioAnalyticUtil.logBackupToggleEvent(App.getAppContext(), "PHOTO", status)
    }

    /**
     * Applies the camera switch to the whole photo backup. When the switch is on, or the fragment
     * is detached, backup becomes camera-only and restarts. When it is off, photo backup is turned
     * off and listeners are told.
     */
    private fun procesPhotobackup() {
        Util.logStatsInfo(getActivity(), "***Trigger**Photobackupfragment> procesPhotobackup >updateBackUpSetting()")
        // A null activity goes down the camera-only path, because the switch state cannot be
        // relied on without one.
        if (getActivity() == null || binding?.cameraBackupSwitch?.isChecked == true) {
            mSettingsMap?.put(DriveConstants.SettingKey.BACKUP_CAMERA_ONLY, true)
            // Amiko Settings
            amSaveSettings()
            updateBackUpSetting()
            reInitiateBackup()
            settingChanged()
        } else {
            disablePhotobackup()
            // Amiko Settings
            amSaveSettings()
            updateBackUpSetting()
            settingChanged()
            mListener?.onPhotosChanged(false)
        }
    }

    /**
     * Cancels any pending start message first, so repeated toggles queue at most one start. After
     * onDestroy the handler is null and this does nothing.
     */
    fun reInitiateBackup() {
        if (null != mBackupStartHandler) {
            mBackupStartHandler?.removeMessages(START_BACKUP_MSG)
            iniateBackHupHandler()
        }
    }

    private fun requestPermFrag(requestCode: Int) {
        val permissions = arrayOf(PermissionManager.PermissionCategory.STORAGE)
        // Below Android M no runtime request is made, so the permission result callbacks do not
        // fire.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity?.let {
                PermissionManager.requestPermission(it,
                        permissions,
                        requestCode)
            }
        }
    }

    fun scheduleBackUpSetting() {
        if (getActivity() != null) {
            // Needs an attached activity. When detached, the 24-hour schedule is not set.
            JioWorkManagerUtil.schedule24HoursSchedulerSerivce(getActivity())
        }
    }

    /**
     * Passing true shows the backup-off placeholder with its heading, sub-headings and image.
     * Passing false hides it.
     */
    fun setBackupOffLayout(status: Boolean) {
        if (status) {
            binding?.backupOffView?.visibility = View.VISIBLE
            binding?.backupOffView?.setHeadingText(stringProvider.getString("enable_photo_backup"))
            binding?.backupOffView?.setSubHead1(stringProvider.getString("photo_backup_off_1"))
            binding?.backupOffView?.setSubHead2(stringProvider.getString("photo_backup_off_2"))
            binding?.backupOffView?.setPlaceholderImage(DrawableIds2.backupoff_photo)
        } else {
            binding?.backupOffView?.visibility = View.GONE
        }
    }

    /**
     * Sets the text on the right sub text in backup folders view.
     *
     * @param configs the folder configs
     */
    private fun setSubtext(configs: List<BackupFolderConfig>?) {
        // Skipped while detached, so the subtext can lag until the next call made while attached.
        if (getActivity() != null) {
            binding?.folderSubtext?.text = Util.getBackupFolderNames(BackupFolderType.Images.name, configs, true)
            binding?.folderSubtext?.ellipsize = TextUtils.TruncateAt.END
        }
    }

    private fun setTextOnUi() {
        binding?.photoBackupTitle?.text = stringProvider.getString("photo_backup")
        binding?.cameraBackupTitle?.text = stringProvider.getString("camera_backup")
        binding?.selectOtherFoldersText?.text = stringProvider.getString("select_other_folders")
    }

    /**
     * Marks in the login preferences that the user changed a setting.
     */
    fun settingChanged() {
        val context = App.getAppContext()
        if (context != null) {
            val mLoginPrefManager = LoginPrefManager.getInstance(context)
            mLoginPrefManager?.putBoolean("user_changed_setting", true)
        }
    }

    /**
     * Shows the loading text in place of the folder subtext and makes the folder row unclickable
     * until dismissProgressDialog runs.
     */
    fun showProgressDialog() {
        binding?.progressLayout?.visibility = View.VISIBLE
        binding?.loadingFoldersText?.visibility = View.VISIBLE
        binding?.folderSubtext?.visibility = View.INVISIBLE
        binding?.folderBackupLayout?.isClickable = false
    }

    /**
     * Shows the storage rationale in a custom dialog that cannot be dismissed by touching outside
     * it. OK calls requestPermFrag with the same request code. Cancel shows the permission
     * snackbar instead.
     */
    private fun showRationale(requestCode: Int) {
        val dialogText = stringProvider.getString("rationale_message_storage")
        val layoutInflaterAndroid = LayoutInflater.from(getActivity())
        val v = layoutInflaterAndroid.inflate(LayoutIds3.dialog_fragment, null)
        val dialog = AlertDialog.Builder(getActivity()).create()
        dialog.setView(v, 0, 0, 0, 0)
        dialog.setCanceledOnTouchOutside(false)

        val detailsText = v.findViewById<View>(ResourceIds.dialog_details) as? TextView
        detailsText?.visibility = View.VISIBLE
        val cancelBtn = v.findViewById<View>(ResourceIds.cancel_btn) as? Button
        val okBtn = v.findViewById<View>(ResourceIds.ok_btn) as? Button
        okBtn?.text = stringProvider.getString("dialog_ok")

        detailsText?.text = Html.fromHtml(dialogText)

        // Captured before the listeners are built, so the cancel handler uses the activity as it
        // was when the dialog opened.
        val activity = getActivity()
        okBtn?.setOnClickListener {
            dialog.dismiss()
            requestPermFrag(requestCode)
        }
        cancelBtn?.setOnClickListener {
            dialog.dismiss()
            com.meldalia.cloud.tej.common.Util.showPermissionSnackbar(activity, 17)
        }
        dialog.show()
    }

    /**
     * Starts the backup with the current settings and backupStatusListener, whose updates are
     * acted on only while registered.
     */
    private fun startActionBackUpNow(backUpSource: Int) {
        BackupUtil.startBackup(mSettingsMap,
                backUpSource,
                backupStatusListener)
    }

    /**
     * Pushes the current backup settings to the backup configuration.
     */
    fun updateBackUpSetting() {
        // Persists the in-memory settings map. Changes made with put have no effect on the backup
        // until this runs.
        BackupUtil.updateConfig(mSettingsMap)
    }

    /**
     * Copies the camera switch state into every camera folder config and sends each one to
     * JioDriveAPI. When no camera folder exists, it calls checkBackupFolders directly.
     */
    private fun updateCameraFolderBackupConfig() {
        var dcimCameraPathFound = false
        val configs = backupFolderConfigs
        if (configs != null && configs.size > 0) {
            for (config in configs) {
                if (null != config && null != config.getFolderPath() && config.getFolderPath()
                                .contains(ImageBackupHelper.DCIM_CAMERA_PATH)
                        || null != config && null != config.getFolderPath() && config.getFolderPath()
                                .contains(ImageBackupHelper.CAMERA_100ANDRO_PATH)
                        || null != config && null != config.getFolderPath() && config.getFolderPath()
                                .contains(ImageBackupHelper.CAMERA_100MEDIA_PATH)) {
                    // Status 1 when the switch is on and 0 when it is off. The switch is read
                    // again for each matching folder.
                    if (binding?.cameraBackupSwitch?.isChecked == true) {
                        config.setBackupStatus(1)
                    } else {
                        config.setBackupStatus(0)
                    }
                    val context = App.getAppContext()
                    if (context != null) {
                        JioDriveAPI.updateBackupFolderConfig(context,
                                config,
                                object : BackupFolderCallback {
                                    override fun backupFolderList(list: MutableList<BackupFolderConfig>?) {

                                    }

                                    override fun folderBackupUpdate(success: Boolean) {
                                        // Runs on every update callback, success or not, so with
                                        // two camera folders checkBackupFolders runs twice.
                                        checkBackupFolders()
                                    }

                                    override fun showError(error: String?) {

                                    }
                                })
                    }
                    dcimCameraPathFound = true
                }
            }
        }
        // Without a camera folder there is no callback to wait for, so the follow-up check runs
        // now.
        if (!dcimCameraPathFound) {
            checkBackupFolders()
        }
    }

    /**
     * Changes only the camera switch, never the settings map. A null or empty list leaves the
     * switch untouched.
     */
    private fun updateCameraView(folderConfigs: List<BackupFolderConfig>?) {
        if (folderConfigs != null && folderConfigs.size > 0) {
            var dcimCameraPathFound = false
            var tempBackupConfig: BackupFolderConfig? = null

            for (config in folderConfigs) {
                if (null != config && null != config.getFolderPath() && config.getFolderPath().contains(ImageBackupHelper.DCIM_CAMERA_PATH)) {
                    dcimCameraPathFound = true
                    tempBackupConfig = config
                    continue
                } else if (null != config && null != config.getFolderPath() && config.getFolderPath().contains(ImageBackupHelper.CAMERA_100ANDRO_PATH)) {
                    dcimCameraPathFound = true
                    tempBackupConfig = config
                    continue
                } else if (null != config && null != config.getFolderPath() && config.getFolderPath().contains(ImageBackupHelper.CAMERA_100MEDIA_PATH)) {
                    dcimCameraPathFound = true
                    tempBackupConfig = config
                    continue
                }
            }
            if (dcimCameraPathFound) {
                // The switch is on only when the last matching camera folder has a backup status
                // above 0.
                binding?.cameraBackupSwitch?.isChecked = (!(tempBackupConfig == null || tempBackupConfig.getBackupStatus() <= 0))
            } else {
                handleNoCameraFolder()
            }
        }
    }


    /**
     * Callback from the folder picker. It tests whether any folder is selected in
     * backupFolderConfigs, but uses folderConfigs for the subtext and the listener.
     */
    override fun folderSelected(
            handleBackup: Boolean,
            folderConfigs: MutableList<BackupFolderConfig>?) {
        // Selecting any folder turns photo backup on and camera-only off, then persists the change
        // and refreshes the UI.
        if (com.meldalia.cloud.tej.common.Util.isAnyFolderSelected(BackupFolderType.Images.name, backupFolderConfigs)) {
            mSettingsMap?.put(DriveConstants.SettingKey.BACKUP_PHOTOS, true)
            mSettingsMap?.put(DriveConstants.SettingKey.BACKUP_CAMERA_ONLY, false)
            setSubtext(folderConfigs)
            // Amiko Settings
            amSaveSettings()

            Util.logStatsInfo(App.getAppContext(), "***Trigger**Photobackupfragment> folderSelected>updateBackUpSetting()")
            updateBackUpSetting()
            settingChanged()
            performUIupdates()
        }
        mSettingsMap?.let {
            UserAnalyticsProfile.postPhotoBackupFolders(it, backupFolderConfigs)
        }
        if (null != mListener)
            mListener?.onBackupFolderChanged(BackupFolderType.Images.name,
                    folderConfigs)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // From Android R on, the result depends on all-files access. Below R this method only
        // calls super.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager()) {
            mListener?.onChangeCompleted()
            // Runs the same enable sequence as onPermissionResult for the photo request code. It
            // exits early if the switch is already on, so the sequence does not run twice.
            if (requestCode == PHOTO_PERMISSION_DIALOG_ID) {
                if (binding?.photoBackupSwitch?.isChecked == true) {
                    return
                }
                mSettingsMap?.put(DriveConstants.SettingKey.BACKUP_PHOTOS, true)
                // Amiko Settings
                amSaveSettings()
                Util.logStatsInfo(getActivity(), "***Trigger**Photobackupfragment> onActivityResult>updateBackUpSetting()")
                updateBackUpSetting()
                settingChanged()
                scheduleBackUpSetting()

                binding?.backupSettingsLayout?.visibility = View.VISIBLE
                setBackupOffLayout(false)
                binding?.photoBackupSwitch?.isChecked = true
                val configs = backupFolderConfigs
                // A non-null empty folder list means no scan has run yet. It starts one, or
                // prepares the backup when offline, and prepareFilesFlag keeps it to once.
                if (!prepareFilesFlag && configs != null && configs.size == 0) {
                    register()
                    prepareFilesFlag = true
                    showProgressDialog()
                    val context = App.getAppContext()
                    if (context != null && NetworkUtils3.isNetworkAvailable(context)) {
                        reInitiateBackup()
                    } else {
                        BackupUtil.prepareBackup(mSettingsMap, currentBackupType)
                    }
                } else {
                    mSettingsMap?.let {
                        UserAnalyticsProfile.postPhotoBackupFolders(it, backupFolderConfigs)
                    }
                }
                if (mListener != null) {
                    binding?.photoBackupSwitch?.let {
                        mListener?.onPhotosChanged(it.isChecked)
                    }
                }
                postAnalyticEventForON_OFF(true)
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
            if (requestCode == PHOTO_PERMISSION_DIALOG_ID) {
                mSettingsMap?.put(DriveConstants.SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS, false)
                binding?.photoBackupSwitch?.isChecked = false
                binding?.backupSettingsLayout?.visibility = View.GONE
                setBackupOffLayout(true)
                postAnalyticEventForON_OFF(false)
            }
            com.meldalia.cloud.tej.common.Util.showPermissionSnackbar(getActivity(), 17)
        }
    }

    fun onClickBackArrow(view: View?) {
        val activity = activity
        activity?.supportFragmentManager?.popBackStack()
    }

    /**
     * Records that the user toggled the camera switch, flips it, stores the new value and pushes
     * it to the camera folder configs.
     */
    fun onClickCameraBackup(view: View?) {
        AMPreferences.applyBoolean(context,
                "backup_folder_photos_camera_setting_changed",
                true)
        mListener?.onChangeCompleted()
        // The switch is flipped by hand here, so this click handler alone decides its new value.
        if (binding?.cameraBackupSwitch != null && binding?.cameraBackupSwitch!!.isChecked) {
            binding?.cameraBackupSwitch?.isChecked = false
            AMPreferences.applyBoolean(context,
                    "shared_pref_backup_folder_photos_camera_flag",
                    false)
            updateCameraFolderBackupConfig()
            JioAnalyticUtil.logFolderToggleEvent(App.getAppContext(), "PHOTO", false)
        } else {
            binding?.cameraBackupSwitch?.isChecked = true
            AMPreferences.applyBoolean(context,
                    "shared_pref_backup_folder_photos_camera_flag",
                    true)
            updateCameraFolderBackupConfig()
            JioAnalyticUtil.logFolderToggleEvent(App.getAppContext(), "PHOTO", true)
        }
        UserAnalyticsProfile.sendPhotosVideosCameraBackupEvent(binding?.cameraBackupSwitch?.isChecked,
                true)
    }

    /**
     * Opens the folder picker with this fragment as listener. The folder list is passed only if it
     * is an ArrayList, because as? yields null for other list types.
     */
    fun onClickFolderBackup(view: View?) {
        val fragment = FragmentBackupDeviceFolder.newInstance()
        fragment.setListener(this)
        val bundle = Bundle()
        bundle.putString("INTENT_BACKUP_DEVICE_FOLDER",
                "PHOTO_BACKUP_FOLDERS")
        bundle.putParcelableArrayList("INTENT_BACKUP_FOLDER_LIST",
                backupFolderConfigs as? ArrayList<BackupFolderConfig>)
        fragment.arguments = bundle
        // Nothing happens unless the host is a BaseCompatActivity. mContainerId -1 falls back to
        // the app setting container.
        if (getActivity() is BaseCompatActivity) {
            if (mContainerId != -1)
                com.meldalia.cloud.tej.common.Util.setNewFragment(if (activity is BaseCompatActivity) activity as BaseCompatActivity else null,
                        fragment,
                        mContainerId,
                        FragmentBackupDeviceFolder::class.java.canonicalName,
                        true)
            else {
                com.meldalia.cloud.tej.common.Util.setNewFragment(if (activity is BaseCompatActivity) activity as BaseCompatActivity else null,
                        fragment,
                        ResourceIds.fragment_app_setting_container,
                        FragmentBackupDeviceFolder::class.java.canonicalName,
                        true)
            }
        }
    }

    /**
     * Toggles photo backup. Turning off persists right away, while turning on first goes through
     * the storage-permission check.
     */
    fun onClickPhotoBackupOnOffLayout(view: View?) {
        if (binding?.photoBackupSwitch != null && binding?.photoBackupSwitch!!.isChecked) {

            disablePhotobackup()
            // Amiko Settings
            amSaveSettings()
            updateBackUpSetting()
            settingChanged()
            mListener?.onChangeCompleted()
            mSettingsMap?.let {
                UserAnalyticsProfile.postPhotoBackupFolders(it, backupFolderConfigs)
            }
            JioAnalyticUtil.logFolderToggleEvent(App.getAppContext(), "PHOTO", false)

        } else {
            binding?.photoBackupSwitch?.isChecked = true
            // Disables the row for 2000 ms, until mSwitchCompactButtonEnableHandler re-enables it,
            // so quick repeated taps are ignored.
            binding?.photoBackupOnOffLayout?.isEnabled = false
            mSwitchCompactButtonEnableHandler?.sendEmptyMessageDelayed(START_BACKUP_MSG, 2000)
            // The missing-connectivity snackbar only warns. The enable flow below continues either
            // way.
            if (getActivity() == null || !NetworkUtils3.isConnectedNow(getActivity()!!)) {
                com.meldalia.cloud.tej.common.Util.showCustomSnackBar(getActivity(),
                        stringProvider.getString("no_connectivity"),
                        Snackbar.LENGTH_LONG)
            }
            Util.logStatsWarning(getActivity(), "***Trigger**Photobackupfragment> onClickPhotoBackupOnOffLayout>updateBackUpSetting()")
            // Status 0 enables backup at once. Status 2 requests the permission. Any other status
            // resets the switch and shows the storage dialog on R and later, or the rationale
            // before R.
            if (PermissionManager.getPermissionStatus(getActivity(),
                            PermissionManager.PermissionCategory.STORAGE) == 0) {
                mSettingsMap?.put(DriveConstants.SettingKey.BACKUP_PHOTOS, true)
                binding?.backupSettingsLayout?.visibility = View.VISIBLE
                setBackupOffLayout(false)

                postAnalyticEventForON_OFF(true)
                // Amiko Settings
                amSaveSettings()

                updateBackUpSetting()
                settingChanged()
                mListener?.onChangeCompleted()

                // Runs after BACKUP_PHOTOS is stored, so camera-only handling and any camera
                // folder update see photo backup as on.
                populateCameraView(backupFolderConfigs)
                reInitiateBackup()
                mSettingsMap?.let {
                    UserAnalyticsProfile.postPhotoBackupFolders(it,
                            backupFolderConfigs)
                }
            } else if (PermissionManager.getPermissionStatus(getActivity(),
                            PermissionManager.PermissionCategory.STORAGE) == 2) {
                // The switch goes back to off until a permission result turns it on again.
                binding?.photoBackupSwitch?.isChecked = false
                requestPermFrag(PHOTO_PERMISSION_DIALOG_ID)
            } else {
                binding?.photoBackupSwitch?.isChecked = false
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    showStorageDialogFragment(PHOTO_PERMISSION_DIALOG_ID)
                } else {
                    showRationale(PHOTO_PERMISSION_DIALOG_ID)
                }
            }
            JioAnalyticUtil.logFolderToggleEvent(App.getAppContext(), "PHOTO", true)
        }
        if (mListener != null) {
            // Reports the final switch state, which stays off on the request, dialog and rationale
            // paths.
            mListener?.onPhotosChanged(binding?.photoBackupSwitch?.isChecked == true)
        }
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Every binding?. access depends on this assignment. It is never cleared in the code shown
        // here.
        binding = FragmentPhotoBackupBinding.inflate(inflater, container, false)
        setTextOnUi()
        return binding?.root
    }

    /**
     * Removes pending handler messages and drops the handlers, the settings map, the Amiko list
     * and the listener. Calls after this turn into no-ops through ?., including reInitiateBackup
     * and every settings write.
     */
    override fun onDestroy() {
        if (mBackupStartHandler != null) {
            mBackupStartHandler?.removeMessages(START_BACKUP_MSG)
            mBackupStartHandler = null
        }
        if (mSwitchCompactButtonEnableHandler != null) {
            mSwitchCompactButtonEnableHandler?.removeMessages(START_BACKUP_MSG)
            mSwitchCompactButtonEnableHandler = null
        }
        if (mSettingsMap != null) {
            mSettingsMap?.clear()
            mSettingsMap = null
        }
        if (amSettingList != null) {
            amSettingList?.clear()
            amSettingList = null
        }
        mListener = null
        super.onDestroy()
    }

    /**
     * Lets PermissionManager sort the grant results, then checks the storage status again instead
     * of relying on the given lists.
     */
    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<String>,
                                            grantResults: IntArray) {
        val activity = activity
        PermissionManager.onRequestPermissionsResult(getActivity(),
                requestCode,
                permissions,
                grantResults,
                object : PermissionManager.PermissionResultListener {
                    override fun onPermissionResult(deniedList: ArrayList<PermissionManager.PermissionCategory?>?,
                                                    allowedList: ArrayList<PermissionManager.PermissionCategory?>?,
                                                    blockedList: ArrayList<PermissionManager.PermissionCategory?>?,
                                                    sourceRequestCode: Int) {
                        val isStorage = PermissionManager.getPermissionStatus(activity,
                                PermissionManager.PermissionCategory.STORAGE) == 0
                        if (isStorage) {

                            if (mListener != null) mListener?.onChangeCompleted()
                            // Only the photo request code turns backup on. The early return keeps
                            // a switch that is already on from running the enable sequence again.
                            if (sourceRequestCode == PHOTO_PERMISSION_DIALOG_ID) {
                                if (binding?.photoBackupSwitch?.isChecked == true) {
                                    return
                                }
                                mSettingsMap?.put(DriveConstants.SettingKey.BACKUP_PHOTOS, true)
                                // Amiko Settings
                                amSaveSettings()
                                Util.logStatsInfo(getActivity(), "***Trigger**Photobackupfragment> onPermissionResult>updateBackUpSetting()")
                                updateBackUpSetting()
                                settingChanged()

                                scheduleBackUpSetting()
                                binding?.backupSettingsLayout?.visibility = View.VISIBLE
                                setBackupOffLayout(false)
                                binding?.photoBackupSwitch?.isChecked = true
                                val configs = backupFolderConfigs
                                // Same one-time scan start as in onStart. It restarts the backup
                                // when online, or prepares it from the settings map when offline.
                                if (!prepareFilesFlag && configs != null && configs.size == 0) {
                                    register()
                                    prepareFilesFlag = true
                                    showProgressDialog()
                                    val context = App.getAppContext()
                                    if (context != null && NetworkUtils3.isNetworkAvailable(context)) {
                                        reInitiateBackup()
                                    } else {
                                        BackupUtil.prepareBackup(mSettingsMap,
                                                currentBackupType)
                                    }
                                } else {
                                    mSettingsMap?.let {
                                        UserAnalyticsProfile.postPhotoBackupFolders(it,
                                                backupFolderConfigs)
                                    }
                                }

                                if (mListener != null) {
                                    mListener?.onPhotosChanged(binding?.photoBackupSwitch?.isChecked ==
                                            true)
                                }
                                postAnalyticEventForON_OFF(true)
                            }
                        } else {
                            // A refusal only resets the photo switch for the photo request code.
                            // The permission snackbar appears for any request code.
                            if (sourceRequestCode == PHOTO_PERMISSION_DIALOG_ID) {
                                mSettingsMap?.put(DriveConstants.SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS, false)
                                binding?.photoBackupSwitch?.isChecked = false
                                binding?.backupSettingsLayout?.visibility = View.GONE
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
     * Uses the same guard as onStart but only registers and shows progress, without starting a
     * backup. Once onStart has set prepareFilesFlag, it does nothing.
     */
    override fun onResume() {
        super.onResume()
        val configs = backupFolderConfigs
        if (!prepareFilesFlag && configs != null && configs.size == 0 && isStoragePermission()) {
            register()
            prepareFilesFlag = true
            showProgressDialog()
        }
    }

    /**
     * Refreshes the switches from the settings map first, then starts the one-time folder scan
     * when the list is empty and storage permission holds.
     */
    override fun onStart() {
        super.onStart()
        performUIupdates()
        val configs = backupFolderConfigs
        if (!prepareFilesFlag && configs != null && configs.size == 0 && isStoragePermission()) {
            register()
            prepareFilesFlag = true
            showProgressDialog()

            val context = App.getAppContext()
            if (context != null && NetworkUtils3.isNetworkAvailable(context)) {
                reInitiateBackup()
            } else {
                BackupUtil.prepareBackup(mSettingsMap, currentBackupType)
            }
        }
    }

    /**
     * Loads the settings and reads the arguments before the click listeners are set. A null folder
     * list from the arguments skips the fetch, and only an empty list triggers loadBackupFolders.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.toolbar?.title?.text = stringProvider.getString("app_setting_photo_back_up")
        mSettingsMap = BackupUtil.getCurrentSetting(App.getAppContext())
        binding?.progressLayout?.visibility = View.GONE
        binding?.loadingFoldersText?.text = stringProvider.getString("app_setting_loading_folders")
        if (arguments != null) {
            mFinishOnBackPress = arguments?.getBoolean("back_press_finish", false) == true
            mContainerId = arguments?.getInt("container", -1) ?: -1
            backupFolderConfigs = arguments?.getParcelableArrayList<BackupFolderConfig>(
                    "INTENT_BACKUP_FOLDER_LIST")
            setSubtext(backupFolderConfigs)
            val configs = backupFolderConfigs
            if (configs != null && configs.size == 0 && isStoragePermission()) {

                loadBackupFolders()
            }

        }
        binding?.toolbar?.backArrow?.setOnClickListener(View.OnClickListener { view -> onClickBackArrow(view) })
        binding?.photoBackupOnOffLayout?.setOnClickListener(View.OnClickListener { view -> onClickPhotoBackupOnOffLayout(view) })
        binding?.folderBackupLayout?.setOnClickListener { view -> onClickFolderBackup(view) }
        binding?.cameraBackupLayout?.setOnClickListener { view -> onClickCameraBackup(view) }

    }

    /**
     * Select-all callback. Deselecting everything keeps backup as camera-only while the camera
     * switch is on, and otherwise turns photo backup off.
     */
    override fun selectedAll(selected: Boolean, folderConfigs: MutableList<BackupFolderConfig>?) {

        if (selected) {
            mSettingsMap?.put(DriveConstants.SettingKey.BACKUP_CAMERA_ONLY, false)
            setSubtext(folderConfigs)
        } else {
            binding?.folderSubtext?.text = "No folder selected"
            if (binding?.cameraBackupSwitch != null && binding?.cameraBackupSwitch!!.isChecked) {
                mSettingsMap?.put(DriveConstants.SettingKey.BACKUP_CAMERA_ONLY, true)
            } else {
                disablePhotobackup()
                mListener?.onPhotosChanged(false)
            }
        }
        Util.logStatsWarning(App.getAppContext(), "***Trigger**Photobackupfragment> selectedAll>updateBackUpSetting()")
        // Amiko Settings
        amSaveSettings()

        // Every branch, including the one that turns backup off, is persisted and refreshed here.
        updateBackUpSetting()
        settingChanged()
        performUIupdates()
        mSettingsMap?.let {
            UserAnalyticsProfile.postPhotoBackupFolders(it, backupFolderConfigs)
        }
        mListener?.onBackupFolderChanged(BackupFolderType.Images.name,
                folderConfigs)

    }

    override fun setToolbarTitle() {

    }

    /**
     * Forwards status updates to onBackupStatusUpdate on the UI thread, but only while registered
     * and attached. Folder config updates and the parceling methods do nothing.
     */
    private val backupStatusListener: IBackupManager.BackupStatusListener = object : IBackupManager.BackupStatusListener {
        override fun onUpdate(status: BackupStatus?) {
            if (activity != null && isBackupStatusListenerActive) {
                activity?.runOnUiThread {
                    onBackupStatusUpdate(status)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun onFolderConfigUpdate(list: List<BackupFolderConfig>?) {
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
        }
    }

    /**
     * Called before a folder scan starts so that scan status updates trigger folder reloads.
     */
    fun register() {
        isBackupStatusListenerActive = true
    }

    private fun unregister() {
        isBackupStatusListenerActive = false
    }

    fun setListener(mListener: AppSettingFileBackupFragment.BackupChangeListener?) {
        this.mListener = mListener
    }

    /**
     * Each message fetches the backup status and then starts a backup with currentBackupType as
     * its source.
     */
    private var mBackupStartHandler: Handler? = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            BackupUtil.fetchStatus()
            startActionBackUpNow(currentBackupType)
        }
    }

    /**
     * Re-enables the photo on/off row. It is posted with the same message code as the backup
     * handler but on its own Handler, so the two never cancel each other.
     */
    private var mSwitchCompactButtonEnableHandler: Handler? = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            getBinding()?.photoBackupOnOffLayout?.isEnabled = true
        }
    }

    companion object {
        /**
         * Resolved when the companion is initialised. The stringProvider below is built from it
         * once and shared by every instance.
         */
        private val stringRepository: Lazy<StringRepository> = ServiceLocator.inject(StringRepository::class.java)
        /**
         * The message code used by both handlers. It is 0, and the start delay is also 0.
         */
        private val START_BACKUP_MSG = 0
        private val START_BACKUP_DELAY = 0
        private val stringProvider: StringProvider = stringRepository.value.createStringProvider(SdkModule.MISC_MODULE)

        fun createInstance(): PhotoBackupFragment {
            return PhotoBackupFragment()
        }

    }

    private var binding: FragmentPhotoBackupBinding? = null

    /**
     * Replaces the view binding used by every UI update in this class.
     */
    fun setBinding(binding: FragmentPhotoBackupBinding?) {
        this.binding = binding
    }

    fun getBinding(): FragmentPhotoBackupBinding? {
        return binding
    }
}
