/*
 * Turns taps on the app's tray notifications into navigation, background jobs and analytics,
 * choosing the behaviour from the broadcast action. Most actions build an Intent for MainActivity
 * or a dedicated screen. They mark it with IS_FROM_ACTION_NOTIFICATION_FLOW and
 * NOTIFICATION_INTENT_ACTION so the screen can tell which notification led there, cancel the
 * matching notification id, and start the activity. A few actions open nothing and only start a
 * scan, a backup notification, a cancellation or an alarm update. After dispatch, every non-null
 * action is reported as tapped, and actions that set updateLaunchEvent also trigger a launch event
 * unless the sender marked analytics as already updated.
 */
package com.meldalia.cloud.tej.client.receiver

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.sync.JioFileCache
import com.vallelia.jio.jiosdk.system.JioVersionInfo
import com.vallelia.jio.jiosdk.util.DriveConstants
import java.util.concurrent.ConcurrentHashMap
import com.vallelia.jio.jiosdk.util.FreeUpSpaceNotifier
import com.vallelia.jio.jiosdk.util.JioUtils
import com.vallelia.jio.jiosdk.util.LocalNotificationManager
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.amiko.activity.AppSettingActivity
import com.meldalia.cloud.tej.amiko.activity.NewStorageActivity
import com.meldalia.cloud.tej.board.createWithFiles.CreateBoardWithFilesActivity
import com.meldalia.cloud.tej.client.app.AppStartActivity
import com.meldalia.cloud.tej.client.app.FreeUpSpaceActivity
import com.meldalia.cloud.tej.client.app.MainActivity
import com.meldalia.cloud.tej.client.app.ReferAndEarnBonusActivity
import com.meldalia.cloud.tej.common.BackupUtil
import com.meldalia.cloud.tej.onboarding.OnBoardingNavActivity
import unnamed.AMPreferences
import unnamed.LogUtils
import androidx.core.app.TaskStackBuilder

class NotificationActionReceiver : BroadcastReceiver() {

    /**
     * Cached NotificationManager used to cancel the tapped notification. It is looked up from the
     * context on the first onReceive that finds it null, and the cached value is reused on later
     * calls to this receiver instance.
     */
    var notificationManager: NotificationManager? = null

    override fun onReceive(context: Context, intent: Intent) {


        // Set by the actions after which the launch event is reported
        var updateLaunchEvent = false
        // Fetched before dispatch because many branches call cancel on it; the calls use ?. so a
        // missing manager only skips the cancel.
        if (notificationManager == null) {
            notificationManager = context
                .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        }
        // Sender-supplied flag. When true, it suppresses the launch-event update at the end of
        // onReceive even if the chosen branch set updateLaunchEvent.
        val is_analytics_updated = intent.getBooleanExtra("is_analytics_updated", false)
        // With a null action nothing runs at all, not even the tapped analytics below; any
        // non-null action that matches no branch still reaches the analytics.
        if (intent.action != null) {
            when (intent.action) {
                "android.intent.action.OPEN_STORAGE" -> {
                    val userOpenStorage = JioUtils.fetchUserDetails(context)
                    // The storage screen opens only for a user whose details have a non-null
                    // title. updateLaunchEvent is set either way, so a tap with no such user still
                    // counts as a launch.
                    if (userOpenStorage?.title != null) {
                        val openStorageIntent =
                            Intent(context, NewStorageActivity::class.java)
                        openStorageIntent.putExtra("intent_open_storage", true)
                        // The receiver context is not an Activity, so NEW_TASK is required to
                        // start a screen from here; CLEAR_TOP reuses an existing instance of the
                        // target screen and drops whatever sits above it.
                        openStorageIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                                Intent.FLAG_ACTIVITY_CLEAR_TOP
                        notificationManager?.cancel(7991)
                        context.startActivity(openStorageIntent)
                        JioAnalyticUtil.logScreenViewed(context, "Storage", "Notification")

                    }
                    updateLaunchEvent = true
                }
                "android.intent.action.OPEN_SETTINGS" -> {
                    val user = JioUtils.fetchUserDetails(context)
                    // Same user check as the storage branch; without a titled user nothing opens
                    // and nothing is logged, but the launch event is still flagged.
                    if (user?.title != null) {
                        val settingsIntent =
                            Intent(context, AppSettingActivity::class.java)
                        settingsIntent.putExtra("intent_open_settings", true)
                        settingsIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                                Intent.FLAG_ACTIVITY_CLEAR_TOP
                        notificationManager?.cancel(7991)
                        context.startActivity(settingsIntent)
                        JioAnalyticUtil.logTapNotificationToLaunchApp(
                            App.getContext()!!,
                            "App_Upgrade"
                        )
                        JioAnalyticUtil.postLocalBackupCicked(App.getContext())

                        JioAnalyticUtil.logScreenViewed(context, "Settings", "Notification")

                    }
                    updateLaunchEvent = true
                }

                "android.intent.action.OPEN_AUDIO_PLAYER_NOTIFICATION" -> {
                    // Reuses the incoming broadcast intent, retargeted to MainActivity, so its
                    // action and all its extras reach the activity unchanged. CLEAR_TASK replaces
                    // any existing task, and no launch event is flagged.
                    intent.setClass(context, MainActivity::class.java)
                    intent.flags =
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    context.startActivity(intent)
                }

                "com.meldalia.cloud.tej.intent.ACCOUNT_CHANGE_NOTIFICATION" -> {
                    LogUtils.debug("notificationclicked", "HANDLE_ACCOUNT_CHANGE_NOTIFICATION")
                    val intent1 = Intent(context, MainActivity::class.java)
                    val bundle1 = Bundle()
                    // The original action string is forwarded so MainActivity can branch on it;
                    // the IS_FROM_ACTION_NOTIFICATION_FLOW flag marks the launch as
                    // notification-driven.
                    bundle1.putString("NOTIFICATION_INTENT_ACTION", intent.getAction())
                    bundle1.putBoolean("IS_FROM_ACTION_NOTIFICATION_FLOW", true)
                    intent1.putExtras(bundle1)
                    intent1.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_CLEAR_TASK
                    context.startActivity(intent1)
                    updateLaunchEvent = true
                }


                "android.intent.action.OPEN_DEVICE_FREEUP_NOTIFICATION" -> {

                    // Only for a titled user: starts a free-up scan with a null argument and
                    // resets the device_freeup_notification preference to 0. No screen opens and
                    // no launch event is flagged.
                    val userFreeUp = JioUtils.fetchUserDetails(context.applicationContext)
                    if (userFreeUp?.title != null) {
                        FreeUpSpaceNotifier.getInstance(context)?.startFreeUpScan(null)

                        AMPreferences.applyLong(
                            context,
                            "device_freeup_notification",
                            0L
                        )
                    }

                }
                "com.meldalia.cloud.tej.intent.ACTION_BACKUP_SETTING_CHANGED" -> {
                    val intent1 = Intent(context, MainActivity::class.java)
                    val bundle1 = Bundle()
                    // Puts the action as a literal constant rather than intent.getAction(); the
                    // value is the same because this branch only runs for that action.
                    bundle1.putString(
                        "NOTIFICATION_INTENT_ACTION",
                        "com.meldalia.cloud.tej.intent.ACTION_BACKUP_SETTING_CHANGED"
                    )
                    bundle1.putBoolean("IS_FROM_ACTION_NOTIFICATION_FLOW", true)
                    intent1.putExtras(bundle1)
                    intent1.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_CLEAR_TASK
                    notificationManager?.cancel(7998)
                    context.startActivity(intent1)
                    JioAnalyticUtil.logTapNotificationToLaunchApp(
                        App.getContext()!!,
                        "Backup_Setting_Changed"
                    )
                    updateLaunchEvent = true
                }

                "NOTIFICATION_ACCESS_PERMISSION_STORAGE" -> {
                    LogUtils.debug("notificationclicked", "NOTIFICATION_ACCESS_PERMISSION_CONTACTS")
                    val intent1 = Intent(context, MainActivity::class.java)
                    val bundle1 = Bundle()
                    bundle1.putString("NOTIFICATION_INTENT_ACTION", intent.getAction())
                    bundle1.putBoolean("IS_FROM_ACTION_NOTIFICATION_FLOW", true)
                    intent1.putExtras(bundle1)
                    // REORDER_TO_FRONT brings an existing MainActivity forward instead of clearing
                    // the task, unlike most branches, so the user's place in the app is kept.
                    intent1.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                    notificationManager?.cancel(9004)
                    context.startActivity(intent1)
                    updateLaunchEvent = true
                }

                "NOTIFICATION_ACCESS_PERMISSION_STORAGE_CONTACTS",
                "NOTIFICATION_ACCESS_PERMISSION_CONTACTS" -> {
                    LogUtils.debug("notificationclicked", "NOTIFICATION_ACCESS_PERMISSION_CONTACTS")
                    val intent1 = Intent(context, MainActivity::class.java)
                    val bundle1 = Bundle()
                    bundle1.putString("NOTIFICATION_INTENT_ACTION", intent.getAction())
                    bundle1.putBoolean("IS_FROM_ACTION_NOTIFICATION_FLOW", true)
                    intent1.putExtras(bundle1)
                    intent1.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                    notificationManager?.cancel(9004)
                    context.startActivity(intent1)
                    updateLaunchEvent = true
                }

                "com.meldalia.cloud.tej.intent.ACTION_APP_UPGRADE_AVAILABLEE" -> {
                    // The Play Store URL comes from preferences, is stored in a JioVersionInfo's
                    // minVersion field, and is read back from there to build the ACTION_VIEW Uri
                    // that the system opens.
                    val playStoreUrl = AMPreferences.getStringOrDefault(context, "play_store_url", "")
                    val info = JioVersionInfo()
                    info.minVersion = playStoreUrl
                    notificationManager?.cancel(7999)
                    context.startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse(info.minVersion))
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or
                                    Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    )
                    JioAnalyticUtil.logTapNotificationToLaunchApp(
                        App.getContext()!!,
                        "App_Upgrade"
                    )
                    updateLaunchEvent = true
                }

                "android.intent.action.ON_BACKUP_NOTIFICATION_CANCELLED" -> if (com.vallelia.jio.jiosdk.autobackup.core.Util.showBackupNotification(
                        BackupUtil.getCurrentSetting(context.getApplicationContext()) as ConcurrentHashMap<DriveConstants.SettingKey?, Any?>?,
                        context
                    )
                ) {
                    com.vallelia.jio.jiosdk.autobackup.core.Util.setNotificationAlarm(context, true)
                } else {
                    com.vallelia.jio.jiosdk.autobackup.core.Util.setNotificationAlarm(context, false)
                }

                "com.meldalia.cloud.tej.intent.BOARD_NOTIFICATION" -> {
                    // Both groupId paths send the same boardKey, boardName, groupId and action
                    // extras to MainActivity with CLEAR_TASK. Only the non-BR003 path can add a
                    // notificationcode extra.
                    if ("BR003" == intent.getStringExtra("groupId")) {
                        val boardIntent = Intent(context, MainActivity::class.java)
                        val bundle = Bundle()
                        bundle.putString("boardKey", intent.getStringExtra("boardKey"))
                        bundle.putString("boardName", intent.getStringExtra("boardName"))
                        bundle.putString("groupId", intent.getStringExtra("groupId"))
                        bundle.putString(
                            "NOTIFICATION_INTENT_ACTION",
                            "com.meldalia.cloud.tej.intent.BOARD_NOTIFICATION"
                        )
                        bundle.putBoolean("IS_FROM_ACTION_NOTIFICATION_FLOW", true)
                        boardIntent.flags =
                            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

                        boardIntent.putExtras(bundle)
                        context.startActivity(boardIntent)
                    } else {
                        val boardIntent = Intent(context, MainActivity::class.java)
                        val bundle = Bundle()
                        bundle.putString("boardKey", intent.getStringExtra("boardKey"))
                        bundle.putString("boardName", intent.getStringExtra("boardName"))
                        bundle.putString("groupId", intent.getStringExtra("groupId"))
                        bundle.putString(
                            "NOTIFICATION_INTENT_ACTION",
                            "com.meldalia.cloud.tej.intent.BOARD_NOTIFICATION"
                        )

                        bundle.putBoolean("IS_FROM_ACTION_NOTIFICATION_FLOW", true)
                        boardIntent.flags =
                            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

                        val groupId = intent.getStringExtra("groupId")
                        // A missing notificationcode extra reads as -1. For example, groupId BR001
                        // with a code equal to suggestedBoard.value adds the code to the bundle
                        // and logs the suggested-board tap. Any other groupId, or a different
                        // code, leaves the bundle without it.
                        val notificationcode = intent.getIntExtra("notificationcode", -1)
                        if ("BR001" == groupId && notificationcode == DriveConstants.BoardNotificationType.suggestedBoard.value) {
                            bundle.putInt("notificationcode", notificationcode)
                            JioAnalyticUtil.logTapSBSystemTryNotification(context, "Suggested Board")
                            LogUtils.debug(
                                "NOtificationReceiver",
                                "suggestedBoard onReceive "
                            )
                        }

                        // putExtras runs after the optional notificationcode entry so that the
                        // entry is part of what MainActivity receives.
                        boardIntent.putExtras(bundle)
                        context.startActivity(boardIntent)
                    }
                    updateLaunchEvent = true
                }
                "com.meldalia.cloud.tej.intent.ACTION_CANCEL_FREE_UP_DEVICE" -> {
                    // Cancels a running device free-up and logs the cancel click; nothing opens
                    // and no launch event is flagged.
                    JioDriveAPI.cancelDeviceFreeUp(context)
                    JioAnalyticUtil.logFreeupSpaceCancelClicked(context)
                }
                "com.meldalia.cloud.tej.intent.ACTION_FREE_UP_DEVICE" -> {
                    // Picks the target by layers, the last match winning. MainActivity is the
                    // default. FreeUpSpaceActivity is used when the remote config has
                    // android_show_free_up_device true. OnBoardingNavActivity is used if, on top
                    // of that, is_network_preference_agreed is not true. For example, flag on and
                    // preference false opens onboarding with intent_device_freeup_action set.
                    intent.setClass(context, MainActivity::class.java)
                    val jioFileCache = JioFileCache.getOrCreateInstance()
                    if (jioFileCache != null) {
                        val remoteConfig =
                            jioFileCache.remoteConfig
                        if (remoteConfig != null && remoteConfig.getBoolean("android_show_free_up_device")) {
                            intent.setClass(
                                context,
                                FreeUpSpaceActivity::class.java
                            )

                            // The check is != true, so a null App context or a missing
                            // LoginPrefManager counts as not agreed and routes to onboarding.
                            if (App.getContext()?.let { LoginPrefManager.getInstance(it) }
                                    ?.getBoolean(
                                        "is_network_preference_agreed",
                                        false
                                    ) != true) {
                                intent.setClass(context, OnBoardingNavActivity::class.java)
                            }

                            // The free-up extra is added only when the remote-config flag is on;
                            // with the flag off, or with no cache or config, MainActivity opens
                            // without it.
                            intent.putExtra("intent_device_freeup_action", true)
                        }
                    }
                    intent.flags =
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    context.startActivity(intent)
                    updateLaunchEvent = true


                }
                "com.meldalia.cloud.tej.intent.ACTION_OPEN_TRAY_NOTIFICATION" -> {
                    // Like the audio-player branch, this forwards the original broadcast intent
                    // and all its extras to MainActivity, but it also flags a launch event.
                    intent.setClass(context, MainActivity::class.java)
                    intent.flags =
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    context.startActivity(intent)
                    updateLaunchEvent = true
                }
                "android.intent.action.OPEN_APP" -> {
                    val appIntent = Intent(context, AppStartActivity::class.java)
                    // The DEEP_LINK extra becomes the activity's data Uri only when present;
                    // otherwise AppStartActivity starts with no data.
                    if (intent.getStringExtra("DEEP_LINK") != null) {
                        val uri = Uri.parse(
                            intent.getStringExtra(
                                "DEEP_LINK"
                            )
                        )
                        appIntent.data = uri
                    }


                    appIntent.flags =
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    notificationManager?.cancel(7910)
                    context.startActivity(appIntent)
                    // App.getContext() is dereferenced with !!, so here and in the other analytics
                    // calls a null application context throws instead of skipping the event.
                    JioAnalyticUtil.logTapNotificationToLaunchApp(
                        App.getContext()!!,
                        "Silent_Login"
                    )
                    // The Memories and SponsorContent extras each add one more analytics event on
                    // top of the launch log; both default to false, so a plain tap logs neither.
                    if (intent.getBooleanExtra(
                            "Memories",
                            false
                        )
                    ) {
                        JioAnalyticUtil.postNotificationTapped(
                            App.getContext()!!,
                            DriveConstants.BoardNotificationType.Memories.toString(),
                            "System_Tray"
                        )
                    }
                    if (intent.getBooleanExtra("SponsorContent", false)) {
                        JioAnalyticUtil.logPublicBoardNotification(
                            "User_Notification_Clicked",
                            intent.getStringExtra("SponsorContent_Message"),
                            "System_Tray",
                            context
                        )
                    }
                    updateLaunchEvent = true

                }
                "android.intent.action.OPEN_BACKUP_NOTIFICATION" -> {
                    val user = JioUtils.fetchUserDetails(context.applicationContext)
                    if (user?.title != null) {
                        // For a titled user this shows the start-backup notification, resets the
                        // backup_notification preference to 0, and posts a backup analytics event.
                        // No screen opens and no launch event is flagged.
                        LocalNotificationManager.getInstance().showStartBackupNotification()

                        AMPreferences.applyLong(
                            context,
                            "backup_notification",
                            0L
                        )
                        JioAnalyticUtil.postLocalBackupSent(App.getContext())
                    }
                }

                "com.meldalia.cloud.tej.intent.ACTION_OPEN_CREATE_BOARD" -> {
                    // TaskStackBuilder starts MainActivity and CreateBoardWithFilesActivity
                    // together as one back stack, so leaving the create screen returns to
                    // MainActivity. The notification is cancelled only after the activities start.
                    val stackBuilder =
                        TaskStackBuilder.create(context)
                    stackBuilder.addParentStack(MainActivity::class.java)
                    val intent1 = Intent(context, MainActivity::class.java)
                    stackBuilder.addNextIntent(intent1)

                    val intentUploadFile =
                        Intent(context, CreateBoardWithFilesActivity::class.java)
                    // The timestamp string is passed through as is; if the broadcast lacks it, the
                    // extra is null.
                    intentUploadFile.putExtra(
                        "BOARD_FETCH_FILE_TILL_TIMESTAMP",
                        intent.getStringExtra("BOARD_FETCH_FILE_TILL_TIMESTAMP")
                    )
                    stackBuilder.addNextIntent(intentUploadFile)
                    stackBuilder.startActivities()

                    JioAnalyticUtil.postLocalSuggestionClicked(App.getContext())

                    notificationManager?.cancel(7917)
                    updateLaunchEvent = true
                }

                "android.intent.action.OPEN_FILE_TARGET" -> {
                    val contentIntent = Intent(context, MainActivity::class.java)

                    // Each upload detail is copied from the broadcast into a fresh bundle. Missing
                    // strings arrive as null and missing booleans as false, so MainActivity always
                    // receives every key.
                    val upload_target = intent.getStringExtra("board_or_folder_id")
                    val fileName = intent.getStringExtra("FILE_NAME")

                    val fileTarget = intent.getStringExtra("FILE_UPLOAD_TARGET")

                    val isUploadFailed = intent.getBooleanExtra("IS_UPLOAD_FAILED", false)
                    val isUploadStorageFull =
                        intent.getBooleanExtra("IS_UPLOAD_STORAGE_FULL", false)

                    val upload_error = intent.getStringExtra("UPLOAD_ERROR")

                    val extras = Bundle()
                    extras.putBoolean("IS_FROM_ACTION_NOTIFICATION_FLOW", true)
                    extras.putString("board_or_folder_id", upload_target)
                    extras.putBoolean("IS_UPLOAD_FAILED", isUploadFailed)
                    extras.putBoolean("IS_UPLOAD_STORAGE_FULL", isUploadStorageFull)
                    extras.putString("FILE_NAME", fileName)
                    extras.putString("FILE_UPLOAD_TARGET", fileTarget)
                    extras.putString("UPLOAD_ERROR", upload_error)
                    extras.putString("NOTIFICATION_INTENT_ACTION", intent.action)

                    contentIntent.putExtras(extras)

                    contentIntent.flags =
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    context.startActivity(contentIntent)
                    JioAnalyticUtil.logTapNotificationToLaunchApp(
                        App.getContext()!!,
                        "File_Upload_Or_Storage_Failed"
                    )
                    updateLaunchEvent = true

                }

                "android.intent.action.OPEN_GRANT_ACCESS_WEB_VIEW" -> {
                    // This and the share-link branch open MainActivity with no extras and flag no
                    // launch event, so MainActivity gets no indication of which notification was
                    // tapped.
                    val webViewIntent = Intent(context, MainActivity::class.java)
                    webViewIntent.flags =
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    context.startActivity(webViewIntent)
                }

                "android.intent.action.OPEN_SHARE_LINK_WEB_VIEW" -> {
                    val webViewIntent = Intent(context, MainActivity::class.java)
                    webViewIntent.flags =
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    context.startActivity(webViewIntent)
                }

                "NEW_USER_LOGIN_AFTER_6HR" -> {
                    val intent1 = Intent(context, MainActivity::class.java)
                    val bundle1 = Bundle()
                    bundle1.putString(
                        "NOTIFICATION_INTENT_ACTION",
                        "NEW_USER_LOGIN_AFTER_6HR"
                    )
                    bundle1.putBoolean("IS_FROM_ACTION_NOTIFICATION_FLOW", true)
                    intent1.putExtras(bundle1)
                    // The 6-hour login reminder clears the task, while the 12-hour referral
                    // reminder below uses REORDER_TO_FRONT to keep an existing MainActivity.
                    intent1.flags =
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    notificationManager?.cancel(9002)
                    context.startActivity(intent1)
                    updateLaunchEvent = true
                }
                "NEW_USER_REFERRAL_AFTER_12HR" -> {
                    val intent1 = Intent(context, MainActivity::class.java)
                    val bundle1 = Bundle()
                    bundle1.putString(
                        "NOTIFICATION_INTENT_ACTION",
                        "NEW_USER_REFERRAL_AFTER_12HR"
                    )
                    bundle1.putBoolean("IS_FROM_ACTION_NOTIFICATION_FLOW", true)
                    intent1.putExtras(bundle1)
                    intent1.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                    notificationManager?.cancel(9003)
                    context.startActivity(intent1)
                    updateLaunchEvent = true
                }

                "android.intent.action.OPEN_REFERRAL_SECTION" -> {
                    val intent1 = Intent(context, ReferAndEarnBonusActivity::class.java)
                    intent1.putExtra("intent_open_referral_action", true)
                    // Only NEW_TASK is set here, so an existing task and its activities are left
                    // in place when the referral screen opens.
                    intent1.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    notificationManager?.cancel(7993)
                    context.startActivity(intent1)
                     JioAnalyticUtil.logAppLunchEvent(App.getContext()!!, "Open_Storage")

                     JioAnalyticUtil.logScreenViewed(context, "Refer_&_Earn", "Notification")
                    updateLaunchEvent = true
                }


                "NEW_USER_WELCOME" -> {
                    val intent1 = Intent(context, MainActivity::class.java)
                    val bundle1 = Bundle()
                    bundle1.putString("NOTIFICATION_INTENT_ACTION", "NEW_USER_WELCOME")
                    bundle1.putBoolean("IS_FROM_ACTION_NOTIFICATION_FLOW", true)
                    intent1.putExtras(bundle1)
                    intent1.flags =
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    notificationManager?.cancel(9001)
                    context.startActivity(intent1)
                    updateLaunchEvent = true
                }
            }
            // Runs for every non-null action, matched or not, using the raw action string as the
            // event name.
            JioAnalyticUtil.postNotificationTapped(
                context,
                intent.action.toString(),
                "System_Tray"
            )
            // The launch event and token update fire at most once per tap, and only when a branch
            // flagged it and the sender had not already marked analytics as updated.
            if (!is_analytics_updated && updateLaunchEvent) {
                JioUtils.launchEventAndTokenUpdateFromForeground(
                    context,
                    "NOTIFICATION_TAPPED"
                )
            }
        }
    }

}
