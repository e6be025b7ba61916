/*
 * Handles the result of a permission request for an AppSettingFileBackupFragment, with the request
 * code telling which backup setting the request was for. Each branch checks the current permission
 * status from PermissionManager, and only the first matching branch runs. Granted branches turn
 * the setting on in the fragment's settings map and start or refresh backup. Later branches keyed
 * only on the request code turn the setting off, and all but the request 41 case show a snackbar.
 * Every call ends by posting the settings map to analytics when the map exists.
 */
package com.meldalia.cloud.tej.amiko.fragment

import android.app.Activity
import android.content.pm.PackageManager
import android.view.View
import com.galsavik.coresdk.service.manager.PermissionManager
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.autobackup.model.BackupConfig
import com.vallelia.jio.jiosdk.util.DriveConstants
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.common.BackupUtil
import com.meldalia.cloud.tej.common.UserAnalyticsProfile
import com.meldalia.cloud.tej.common.Util

    /**
     * The activity is used for permission status checks and snackbars; every state change goes
     * through the fragment's fields and methods.
     */
    class PermissionResultCallback(private val thisActivity: Activity, private val fragment: AppSettingFileBackupFragment) : PermissionManager.PermissionResultListener {

        override fun onPermissionResult(
            permittedList: ArrayList<PermissionManager.PermissionCategory?>?,
            deniedList: ArrayList<PermissionManager.PermissionCategory?>?,
            neverAskAgainList: ArrayList<PermissionManager.PermissionCategory?>?,
            requestCode: Int
        ) {
            // Branches are tested top to bottom, so the granted checks must stay above the
            // request-code-only fallbacks; otherwise a granted request would be handled as a
            // denial. Request 41 requires storage.
            if (PermissionManager.getPermissionStatus(
                            thisActivity,
                            PermissionManager.PermissionCategory.STORAGE
                    ) == PackageManager.PERMISSION_GRANTED &&
                    requestCode == 41
            ) {
                // Request 41 with storage granted marks the settings to be sent and saves them,
                // then starts an immediate backup with BackupConfig.maxRetries and schedules the
                // recurring one.
                fragment.sendBackupSettings = true
                fragment.amSaveSettings()
                fragment.startActionBackUpNow(BackupConfig.maxRetries)
                fragment.scheduleBackUpSetting()
            } else if ((PermissionManager.getPermissionStatus(
                            thisActivity,
                            PermissionManager.PermissionCategory.STORAGE
                    ) == PackageManager.PERMISSION_GRANTED ||
                            PermissionManager.getPermissionStatus(
                                    thisActivity,
                                    PermissionManager.PermissionCategory.CONTACT
                            ) == PackageManager.PERMISSION_GRANTED) &&
                    requestCode == fragment.AUTO_BACKUP_PERMISSION_DIALOG_ID
            ) {
                // For the main auto-backup toggle, either storage or contacts being granted is
                // enough. The map is updated and saved before BackupUtil.updateConfig receives it,
                // and the backup is started and scheduled after that.
                JioAnalyticUtil.logBackupToggleEvent(App.getContext(), "MAIN", true)
                fragment.mSettingsMap?.put(DriveConstants.SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS, true)
                fragment.amSaveSettings()
                fragment.sendBackupSettings = true
                fragment.mFileBackupSwitchButton?.isChecked = true
                com.vallelia.jio.jiosdk.autobackup.core.Util.logStatsInfo(App.getContext(), "***Trigger** AppSettingFileBackUpFragment>onRequestPermissionsResult>updateConfig")
                BackupUtil.updateConfig(fragment.mSettingsMap)
                fragment.startActionBackUpNow(BackupConfig.maxRetries)
                fragment.scheduleBackUpSetting()
                fragment.settingChanged()
                fragment.performUIupdates()
                fragment.setBackupOffLayout(false)
                fragment.mAutoBackupOnLayout?.visibility = View.VISIBLE
                if (fragment.mListener != null) {
                    fragment.mListener?.onSettingChanged(true)
                }
            } else if ((PermissionManager.getPermissionStatus(
                            thisActivity,
                            PermissionManager.PermissionCategory.STORAGE
                    ) == PackageManager.PERMISSION_GRANTED) &&
                    requestCode == fragment.AUDIO_PERMISSION_DIALOG_ID
            ) {
                // Audio here and documents below need storage; the flag is put into the map first,
                // then the fragment updates settings, re-initiates backup and refreshes the UI.
                fragment.mSettingsMap?.put(DriveConstants.SettingKey.BACKUP_AUDIO, true)
                fragment.updateBackUpSetting()
                fragment.settingChanged()
                fragment.reInitiateBackup(true)
                fragment.performUIupdates()
                if (fragment.mListener != null) {
                    fragment.mListener?.onSettingChanged(true)
                }
            } else if (PermissionManager.getPermissionStatus(
                            thisActivity,
                            PermissionManager.PermissionCategory.STORAGE
                    ) == PackageManager.PERMISSION_GRANTED &&
                    requestCode == fragment.DOCUMENT_PERMISSION_DIALOG_ID
            ) {
                fragment.mSettingsMap?.put(DriveConstants.SettingKey.BACKUP_DOCUMENT, true)
                fragment.updateBackUpSetting()
                fragment.settingChanged()
                fragment.reInitiateBackup(true)
                fragment.performUIupdates()
                if (fragment.mListener != null) {
                    fragment.mListener?.onSettingChanged(true)
                }
            } else if (PermissionManager.getPermissionStatus(
                            thisActivity,
                            PermissionManager.PermissionCategory.SMS
                    ) == PackageManager.PERMISSION_GRANTED &&
                    requestCode == fragment.MESSAGE_PERMISSION_DIALOG_ID
            ) {
                // Message backup is the only case gated on SMS rather than storage; besides
                // enabling the setting, it logs the toggle and an Allow permission event for
                // MESSAGES.
                fragment.sendBackupSettings = true
                // The switch is only ticked when its view exists.
                fragment.mMessageBackupOnOffSwitch.let { if (it != null) it.isChecked = true }
                fragment.mSettingsMap?.put(DriveConstants.SettingKey.BACKUP_MESSAGES, true)
                fragment.updateMessageSetting()
                fragment.performUIupdates()
                UserAnalyticsProfile.postMessageAutobackup(fragment.mSettingsMap)
                JioAnalyticUtil.logBackupToggleEvent(App.getContext(), "MESSAGE", true)
                App.getContext()?.let { JioAnalyticUtil.postAppPermissionEvent(it, "MESSAGES", "Allow") }
            } else if (requestCode == 41) {
                // From here on the permission was not granted for the given code. Request 41 only
                // clears the main switch in the map and the UI, without saving or showing a
                // snackbar.
                fragment.mSettingsMap?.put(DriveConstants.SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS, false)
                fragment.mFileBackupSwitchButton?.isChecked = false
            } else if (requestCode == fragment.AUDIO_PERMISSION_DIALOG_ID) {
                // Example: AUDIO_PERMISSION_DIALOG_ID with storage denied skips the audio granted
                // branch and lands here; the audio flag is turned off and snackbar type 17 is
                // shown, the same type used for documents below.
                fragment.mSettingsMap?.put(DriveConstants.SettingKey.BACKUP_AUDIO, false)
                fragment.updateBackUpSetting()
                fragment.settingChanged()
                Util.showPermissionSnackbar(thisActivity, 17)
            } else if (requestCode == fragment.DOCUMENT_PERMISSION_DIALOG_ID) {
                fragment.mSettingsMap?.put(DriveConstants.SettingKey.BACKUP_DOCUMENT, false)
                fragment.updateBackUpSetting()
                fragment.settingChanged()
                Util.showPermissionSnackbar(thisActivity, 17)
            } else if (requestCode == fragment.AUTO_BACKUP_PERMISSION_DIALOG_ID) {
                // Main toggle denial logs the toggle as off, clears the switch, cancels the
                // scheduled backup and updates settings, then shows the auto-backup-on layout and
                // notifies the listener.
                JioAnalyticUtil.logBackupToggleEvent(App.getContext(), "MAIN", false)
                fragment.mSettingsMap?.put(DriveConstants.SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS, false)
                fragment.mFileBackupSwitchButton?.isChecked = false
                fragment.settingChanged()
                fragment.cancelBackUpSetting()
                fragment.updateBackUpSetting()
                fragment.setBackupOffLayout(false)
                fragment.mAutoBackupOnLayout?.visibility = View.VISIBLE
                if (fragment.mListener != null) {
                    fragment.mListener?.onSettingChanged(true)
                }
                Util.showPermissionSnackbar(thisActivity, 0)

            } else if (requestCode == fragment.MESSAGE_PERMISSION_DIALOG_ID) {
                // Message denial unchecks the message switch, stores the off state, shows snackbar
                // type 16 and posts a Deny event for MESSAGES.
                JioAnalyticUtil.logBackupToggleEvent(App.getContext(), "MESSAGE", false)
                fragment.mMessageBackupOnOffSwitch?.isChecked = false
                fragment.mSettingsMap?.put(DriveConstants.SettingKey.BACKUP_MESSAGES, false)
                fragment.updateBackUpSetting()
                fragment.settingChanged()
                Util.showPermissionSnackbar(thisActivity, 16)
                App.getContext()?.let {
                    JioAnalyticUtil.postAppPermissionEvent(it, "MESSAGES", "Deny")
                }
            }
            // Runs after every branch, including when none matched, so analytics receives the
            // current map whenever it is not null.
            fragment.mSettingsMap?.let { UserAnalyticsProfile.postAutoBackUpSetting(it) }

        }

    }
