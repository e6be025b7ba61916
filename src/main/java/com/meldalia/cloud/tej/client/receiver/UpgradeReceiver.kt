/*
 * Handles the app upgrade broadcast. It first checks that the intent concerns this app's own
 * package, then refreshes URLs, remote-config notifications, schedulers, the UI language and a set
 * of upgrade preference flags, and runs UpgradeTasks. The stored "upgrade_mode" then selects a
 * table rebuild with post-login re-initialisation, a logout, or, when no mode is stored, clearing
 * app data. A block that runs only when the app version has grown and the work-manager flag is not
 * set schedules new-user, verification and referral notifications. A forced delta sync runs once,
 * when the data store count first reaches the threshold.
 */
package com.meldalia.cloud.tej.client.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Environment
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager
import com.vallelia.jio.jiosdk.autobackup.core.Util
import com.vallelia.jio.jiosdk.contact.AMUtils
import com.vallelia.jio.jiosdk.contact.AppUrls
import com.vallelia.jio.jiosdk.service.JioController
import com.vallelia.jio.jiosdk.settings.SharedSettingManager
import com.vallelia.jio.jiosdk.sync.JioFileCache
import com.vallelia.jio.jiosdk.util.DriveConstants
import com.vallelia.jio.jiosdk.util.JioUtils
import com.vallelia.jio.jiosdk.util.JioWorkManagerUtil
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.amiko.util.Utils
import com.meldalia.cloud.tej.client.util.JioWorkManagerAppUtil
import com.meldalia.cloud.tej.common.BackupUtil
import com.meldalia.cloud.tej.common.UserAnalyticsProfile
import com.meldalia.cloud.tej.sdk.SdkWrapper
import unnamed.AMPreferences
import unnamed.LogUtils
import unnamed.PreferencesManager
import org.koin.core.qualifier.named
import unnamed.ServiceLocator
import unnamed.StringRepository
import unnamed.UpgradeTasks

class UpgradeReceiver : BroadcastReceiver() {

    /**
     * Both dependencies are resolved lazily through ServiceLocator on first `.value` access; the
     * controller is looked up under the "RepoService" qualifier.
     */
    private val stringRepository: Lazy<StringRepository> = ServiceLocator.inject(StringRepository::class.java)
    private val jioController: Lazy<JioController> = ServiceLocator.inject(JioController::class.java, named("RepoService"))
    /**
     * Threshold compared with `dataStoreCount` in triggerInitialSyncForUpgrade; a count of 71 or
     * more allows the forced sync.
     */
    private val UPGRADE_DB_VERSION_FOR_FORCE_FILE_SYNC = 71

    /**
     * Clears the repeating backup, folder backup and device info alarms so that the 24-hour work
     * scheduled right after in onReceive starts from a clean state.
     */
    private fun cancelSchedulers(context: Context) {
        LogUtils.debug("UpgradeReceiver", "### Cancelled existing alarms")

        BackupUtil.cancelRepeatAlarm(context)

        Util.cancelFolderBackupAlarm(context)
        Util.cancelDeviceInfoAlarm(context)
    }

    /**
     * Runs the forced sync at most once per install. Example: with a count of 72 and FORCE_SYNC
     * false, the sync state is reset, a delta sync is triggered and FORCE_SYNC becomes true, so
     * later upgrades skip it. With a count of 70 nothing happens and the flag stays false, so a
     * later upgrade that reaches 71 still runs it.
     */
    private fun triggerInitialSyncForUpgrade(context: Context) {
        val currentDBVersion = jioController.value.dataStoreCount
        val NEXT_INFO = "com.vallelia.jio.jiosdk.SHARED_PREFERENCE_SYNC_NEXT"
        val SYNC_COMPLETE = "com.vallelia.jio.jiosdk.SHARED_PREFERENCE_SYNC_ISCOMPLETE"
        val FORCE_SYNC = "com.vallelia.jio.jiosdk.INITIAL_SYNC_ON_UPGRADE_DONE"

        val sharedPreference = context.getSharedPreferences("com.vallelia.jio.jiosdk.FILE_SHARED_PREFERENCE_SYNC", Context.MODE_PRIVATE)

        val initialSync = sharedPreference.getBoolean(FORCE_SYNC, false)

        if (currentDBVersion >= UPGRADE_DB_VERSION_FOR_FORCE_FILE_SYNC && !initialSync) {
            // commit() writes synchronously, so the completion flag and the next marker are reset
            // on disk before the delta sync is requested.
            sharedPreference.edit().putBoolean(SYNC_COMPLETE, false).commit()
            sharedPreference.edit().putString(NEXT_INFO, "").commit()
            JioDriveAPI.triggerDeltaSync(context)
            // The done flag is written only after the sync has been triggered, so an exception in
            // triggerDeltaSync leaves it false and the next broadcast tries again.
            sharedPreference.edit().putBoolean(FORCE_SYNC, true).commit()
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        LogUtils.debug(UpgradeReceiver::class.java.simpleName, "@@@ Upgrade broadcast received " + context.packageName + " ###  " + intent.getPackage() + " $$$ " + intent.action)
        // Runs before the package check, so REFRESH_TOKEN is reset even for broadcasts about other
        // packages.
        AMPreferences.applyBoolean(context, "REFRESH_TOKEN", false)

        SdkWrapper.instance?.fileHelper?.fetchRemoteConfigValues()
        val packageName = context.packageName
        // Continue only for this app's own package update
        if ((intent.getData() == null || packageName != intent.getData()?.getSchemeSpecificPart()) &&
            (!intent.action.equals(Intent.ACTION_MY_PACKAGE_REPLACED, true) || !context.packageName.equals(intent.getPackage(), true))) {
            // The intent passes if its data URI's scheme-specific part equals this package, or if
            // it is ACTION_MY_PACKAGE_REPLACED addressed to this package (data may be null then).
            // Any other intent only refreshes provider info.
            SharedSettingManager.getInstance()?.updateProviderInfo(context.applicationContext)
            return
        }
        AppUrls.instance.reUpdateUrls()
        // A null cache or remote config skips the weekly notification silently.
        JioFileCache.getOrCreateInstance()?.remoteConfig?.let { config->
            if (config.getBoolean("WEEKLY_BACKUP_COMPLETE_NOTIFICATION")) {
                JioWorkManagerAppUtil.addWeeklyBackupCompleteNotification()
            }
        }

        val user = JioUtils.fetchUserDetails(context)
        // A null user skips this flag and every user-dependent notification below, including the
        // final version info fetch.
        user?.let { LoginPrefManager.getInstance(context)?.putBoolean("IS_APP_INTRO_COMPLETE", true) }

        user?.let {
            if (!it.prepaid && it.nickname == "4") {
                JioWorkManagerAppUtil.addEmailVerificationNotification(Utils.getConfigValueFromJSON("email_verify_duration", true))
            }
        }

        user?.let {
            // Mobile verification is scheduled only for inactive users who have no enterprise user
            // record.
            if (JioUtils.getEnterpriseUser(App.getInstance()) == null && !it.active) {
                JioWorkManagerAppUtil.addMobileVerificationNotification(Utils.getConfigValueFromJSON("mobile_verify_duration", false))
            }
        }

        // Cancelling comes before rescheduling, so the existing alarms do not run alongside the
        // new 24-hour work.
        cancelSchedulers(context)
        LogUtils.debug("UpgradeReceiver", "### Scheduled 24 hours work manager")
        JioWorkManagerUtil.schedule24HoursSchedulerSerivce(context)

        // Falls back to the English code when no language was saved.
        LoginPrefManager.getInstance(context)
                ?.getString("com.meldalia.cloud.tej.client.SHARED_PREF_APP_LANG_SELECTED", DriveConstants.Language.ENGLISH.code)
                ?.let { stringRepository.value.setLanguage(it) }

        BackupUtil.reInitStringProviders()

        UpgradeTasks.runAll()

        PreferencesManager.getOrCreate(context)?.putString("USER_LOGIN_DATE", com.meldalia.cloud.tej.common.Util.currentDate)

        AMPreferences.applyBoolean(context, "APP_UPGRADE_FLAG", true)
        AMPreferences.applyString(context, "IS_NEW_USER", "N")

        UserAnalyticsProfile.postUserPropertyCaptured()


        AMPreferences.applyBoolean(context, "UPDATE_VERSION_SHARED_PREF", true)
        AMPreferences.applyBoolean(context, "ON_UPGRADE_UPDATE_DB", true)

        AMPreferences.applyBoolean(context, "fireSettingsAgain", false)

        // Called after the upgrade flags are set, so the forced sync only happens for broadcasts
        // that passed the package check.
        triggerInitialSyncForUpgrade(context)

        AMPreferences.applyLong(context, "TIMESTAMP_FOR_SCREENCARD_files", 0)
        AMPreferences.applyLong(context, "TIMESTAMP_FOR_SCREENCARD_theme", 0)
        AMPreferences.applyLong(context, "TIMESTAMP_FOR_SCREENCARD_string", 0)

        // Example: "dbrefresh" matches DBREFRESH because equals ignores case. Any other stored
        // value does nothing. A missing value clears all app data in the else branch.
        if (AMPreferences.getString(context, "upgrade_mode") != null) {
            if (AMPreferences.getString(context, "upgrade_mode").equals("DBREFRESH", true)) {
                LogUtils.debug(UpgradeReceiver::class.java.simpleName, "@@@ Upgrade broadcast received DBREFRESH")

                // Tables are recreated first so that the post-login init, backup settings,
                // favourite files and the contact rescan all work on the new tables.
                JioDriveAPI.reCreateTables(App.getInstance())
                JioDriveAPI.postLoginInit(context, null)
                JioDriveAPI.updateBackupSetting(context, BackupSettingListener())
                JioDriveAPI.fetchFavFiles(context)
                AMUtils.rescanContactAccounts(context)
            } else if (AMPreferences.getString(context, "upgrade_mode").equals("LOGOUT", true)) {
                LogUtils.debug(UpgradeReceiver::class.java.simpleName, "@@@ Upgrade broadcast received LOGOUT")
                SdkWrapper.instance?.fileHelper?.ssoAndDriveLogout(App.getInstance())
            }
        } else {
            LogUtils.debug(UpgradeReceiver::class.java.simpleName, "@@@ Upgrade broadcast received logout")
            App.getInstance()?.let { com.meldalia.cloud.tej.common.Util.clearAppData(it) }
        }

        // A missing stored version reads as -1, so any current version is greater and the one-time
        // block below can run.
        val existingVersion = AMPreferences.getIntOrDefault(context, "existing_version", -1)
        val currentVersion = com.meldalia.cloud.tej.common.Util.getCurrentAppVersion(context)

        val isWorkManagerIntroFlag = PreferencesManager.getOrCreate(context)?.getBoolean("WORKMANGER_INTRODUCE_FLAG", false)
        if (isWorkManagerIntroFlag != true && currentVersion > existingVersion) {

            // Only on Android R and newer without all-files access: a user who has not logged in
            // on R is marked as migrated.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {

                val isMigratedToAndroidR = PreferencesManager.getOrCreate(context)?.getBoolean("IS_MIGRATED_TO_ANDROID_R", false)
                if (!isMigratedToAndroidR!!) {

                    val isLoggedIntoAndroidR = PreferencesManager.getOrCreate(context)?.getBoolean("IS_LOGGED_IN_TO_ANDROID_R", false)
                    if (!isLoggedIntoAndroidR!!) {
                        PreferencesManager.getOrCreate(context)?.putBoolean("IS_MIGRATED_TO_ANDROID_R", true)
                    }
                }
            }

            PreferencesManager.getOrCreate(context)?.putBoolean("WORKMANGER_INTRODUCE_FLAG", true)

            // The three referral notifications each depend on their own remote config switch and
            // are scheduled only for users marked as new referral users.
            LoginPrefManager.getInstance(context)?.let {
                if (it.getBoolean("is_new_user_referral", false) == true) {
                    JioFileCache.getOrCreateInstance()?.remoteConfig
                        ?.let { config -> if (config.getBoolean("NEW_USER_WELCOME_NOTIFICATION")) JioWorkManagerAppUtil.addNewUserNotificationJobScheduler() }
                    JioFileCache.getOrCreateInstance()?.remoteConfig
                        ?.let { config -> if (config.getBoolean("NEW_USER_LOGIN_AFTER_6HR_NOTIFICATION")) JioWorkManagerAppUtil.addNewUser6HrsNotificationJobScheduler() }
                    JioFileCache.getOrCreateInstance()?.remoteConfig
                        ?.let { config -> if (config.getBoolean("NEW_USER_REFERRAL_AFTER_12HR_NOTIFICATION")) JioWorkManagerAppUtil.addNewUser12HrsNotification() }
                }
            }

            JioFileCache.getOrCreateInstance()?.remoteConfig?.let { config ->
                if (config.getBoolean("EMAIL_VERIFICATION_NOTIFICATION_COMPLETE")) {
                    user?.let {
                        if (!it.prepaid && it.nickname == "4") {
                            JioWorkManagerAppUtil.addEmailVerificationNotification(Utils.getConfigValueFromJSON("email_verify_duration", true))
                        }
                    }
                }
            }

            user?.let {
                if (JioUtils.getEnterpriseUser(App.getInstance()) == null && !it.active) {
                    JioWorkManagerAppUtil.addMobileVerificationNotification(Utils.getConfigValueFromJSON("mobile_verify_duration", false))
                }
            }
            // Scheduled whenever the one-time block runs, whether or not a user exists.
            JioWorkManagerAppUtil.addReferralInvitedFriendsNotification()
        }

        // A version info fetch follows only when user details were found.
        user?.let {
            Util.logStatsInfo(context, "***Trigger** UpgradeReceiver proceedWithSync > getVersionInfo  ")
            JioDriveAPI.getVersionInfo(context, null, false)
        }
    }
}
