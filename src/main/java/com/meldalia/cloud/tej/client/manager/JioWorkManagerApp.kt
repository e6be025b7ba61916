/*
 * A WorkManager worker that reads a type string from its input data and runs one matching action:
 * a backup-state notification, a permission-denied, welcome, weekly backup or invite-friend
 * notification, an email or mobile verification reminder, a sticky notification, or posting a user
 * property. Counters kept in LoginPrefManager limit how often the invite and verification
 * reminders repeat. The verification branches cancel their own pending work and enqueue a new
 * reminder only while the count stays below a configured maximum. Some work runs on launched
 * coroutines that doWork does not wait for.
 */
package com.meldalia.cloud.tej.client.manager

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.util.JioUtils
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.amiko.util.Utils
import com.meldalia.cloud.tej.client.util.JioWorkManagerAppUtil
import com.meldalia.cloud.tej.common.UserAnalyticsProfile
import com.meldalia.cloud.tej.notification.BackupStatusManager
import com.meldalia.cloud.tej.notification.JioLocalNotificationManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import unnamed.AppDispatchers
import kotlinx.coroutines.GlobalScope

class JioWorkManagerApp  (context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {
    override fun doWork(): Result {

        // The input key is read under the exact spelling "notificatiotype". Any type containing
        // NOTIFICATION_BACKUP_STATE takes the backup branch. A missing type gives null, which
        // compares as false and falls through to the exact-match dispatch.
        when (inputData.getString("notificatiotype")?.contains("NOTIFICATION_BACKUP_STATE")==true) {
           true -> {
               val notificationName = inputData.getString("NOTIFICATION_NAME")
               // Defaults to 0 when the worker was enqueued without a count.
               val backupStateCount =
                   inputData.getInt("NOTIFICATION_BACKUP_STATE_COUNT", 0)

               // Null whenever NOTIFICATION_NAME is absent, which leaves both title and message
               // null.
               val notificationContentFromBackUpStateJSON: Pair<String, String>? =
                   notificationName?.let {
                       BackupStatusManager.getNotificationMessageFromBackUpStateJSON(
                           it,
                           backupStateCount
                       )
                   }

               val notificationTitle = notificationContentFromBackUpStateJSON?.first
               val notificationMessage = notificationContentFromBackUpStateJSON?.second

               val notificationsType = BackupStatusManager.getNotificationsType()
               // The backup notification is shown only if its name still equals the type
               // BackupStatusManager currently reports. On a mismatch nothing is shown, and
               // notifications for the current type are scheduled instead.
               if (notificationName == notificationsType) {
                   notificationMessage?.let {
                       notificationName?.let {
                           JioLocalNotificationManager.getInstance().showBackUpStateNotification(
                               notificationTitle,
                               it, notificationName
                           )
                       }
                   }
                   // Logged whenever the names match, even if the message was null and no
                   // notification was shown.
                   JioAnalyticUtil.logBackupStateNotificationEvent(
                       applicationContext,
                       "User_Notification_Sent",
                       notificationName
                   )
                   // The follow-up 24-hour reminder is scheduled only when message, title and name
                   // are all non-null. It passes the same backupStateCount it received.
                   notificationMessage?.let {
                       notificationTitle?.let {
                           notificationName?.let {
                               BackupStatusManager.scheduleNext24hrNoti(notificationMessage,
                                   notificationTitle, notificationName, backupStateCount)
                           }
                       }
                   }
               } else {
                   // Launched on GlobalScope, so doWork returns success before this scheduling
                   // finishes.
                   GlobalScope.launch {
                           withContext(AppDispatchers.io) {
                               BackupStatusManager.scheduleLocalNotifications(
                                   notificationsType
                               )
                           }
                   }
               }

           }
         // Exact string match. A null or unrecognised type matches no branch and does nothing.
         false ->  when (inputData.getString("notificatiotype")) {

             "USER_DEVICE_LANGUAGE_CAPTURE" -> UserAnalyticsProfile.postUserPropertyCaptured()

             "NOTIFICATION_ACCESS_PERMISSION_CONTACTS" -> {
                 JioLocalNotificationManager.getInstance().showPermissionDeniedNotification()
             }

             "NOTIFICATION_ACCESS_PERMISSION_STORAGE" -> {
                 JioLocalNotificationManager.getInstance().showPermissionDeniedNotification()
             }

             "NOTIFICATION_ACCESS_PERMISSION_STORAGE_CONTACTS" -> JioLocalNotificationManager.getInstance()
                 .showPermissionDeniedNotification()

             "NOTIFICATION_WEEKLY_BACKUP" -> {
                 JioLocalNotificationManager.getInstance().showWeeklyBackupNotification()
             }

             "NEW_USER_WELCOME" -> {
                 JioLocalNotificationManager.getInstance().showWelcomeNotification()
             }

             "NEW_USER_REFERRAL_AFTER_12HR" -> {
                 JioLocalNotificationManager.getInstance().showNewUser12HrsNotification()
             }

             "NEW_USER_LOGIN_AFTER_6HR" -> {
                 JioLocalNotificationManager.getInstance().showNewUser6HrsNotification()
             }

             "INVITED_FRIEND" -> {
                 // The counter is read and then stored incremented before the limit check. With a
                 // stored 4, the notification is shown and 5 is saved. On the next run 5 > 4, so
                 // the counter is removed and INVITED_FRIEND work is cancelled without a
                 // notification. If App.context is null, count is null and nothing happens.
                 val count = App.context?.let { LoginPrefManager.getInstance(it)?.getInt("NOTIFICATION_COUNT",0) }
                 App.context?.let { count?.let { it1 -> LoginPrefManager.getInstance(it)?.putInt("NOTIFICATION_COUNT", it1+1) } };

                 if (count != null) {
                     if(count > 4){
                         App.context?.let { LoginPrefManager.getInstance(it)?.remove("NOTIFICATION_COUNT") }
                         App.context?.let {
                             JioWorkManagerAppUtil.cancelWork(it,
                                 "INVITED_FRIEND"
                             )
                         }
                     }
                     else {
                         JioLocalNotificationManager.getInstance().showWeeklyInviteFriendsNotification()
                     }
                 }
             }
             "EMAIL_VERIFICATION_REMINDERS" -> {
                 // The pending EMAIL_VERIFICATION_REMINDERS work is cancelled first. A new
                 // reminder is enqueued further down only if the count is still below the
                 // configured maximum.
                 App.context?.let {
                     JioWorkManagerAppUtil.cancelWork(
                         it,
                         "EMAIL_VERIFICATION_REMINDERS"
                     )
                 }
                 val userDetails = JioUtils.fetchUserDetails(App.context)

                 var currentCount = App.context?.let { LoginPrefManager.getInstance(it)?.getInt("EMAIL_VERIFICATION_COUNT",0) }
                 // For prepaid users the counter is cleared and currentCount becomes null. The
                 // null skips the notification, the increment and the rescheduling below.
                 if(userDetails?.prepaid == true){
                     currentCount = null //reset
                     App.context?.let { LoginPrefManager.getInstance(it)?.remove("EMAIL_VERIFICATION_COUNT") }
                 }
                 if(App.context != null && currentCount != null) {
                     JioLocalNotificationManager.getInstance()?.showWeeklyEmailVerificationNotification(false, currentCount, userDetails)
                 }
                 if(currentCount != null) {
                     val count: Int = currentCount
                     App.context?.let {
                         LoginPrefManager.getInstance(it)?.putInt("EMAIL_VERIFICATION_COUNT", count + 1)
                     }
                     // The maximum comes from configuration and is compared with the count before
                     // it was incremented. With a maximum of 3 and a count of 2, the reminder is
                     // shown, 3 is stored and another is scheduled. On the next run, 3 is not
                     // below 3, so no further reminder is enqueued.
                     val maxInterval = Utils.getConfigValueFromNotificationCount(true)
                     if (maxInterval > count) {
                         JioWorkManagerAppUtil.addEmailVerificationNotification(
                             Utils.getConfigValueFromJSON("email_verify_duration", true)
                         )
                     }
                 }
             }

             "MOBILE_VERIFICATION_REMINDERS" -> {
                 App.context?.let {
                     JioWorkManagerAppUtil.cancelWork(
                         it,
                         "MOBILE_VERIFICATION_REMINDERS"
                     )
                 }
                 val userDetails = JioUtils.fetchUserDetails(App.context)
                 // This branch reads and writes the EMAIL_VERIFICATION_COUNT key, the same key the
                 // email branch uses.
                 var currentCount = App.context?.let { LoginPrefManager.getInstance(it)?.getInt("EMAIL_VERIFICATION_COUNT",0) }
                 // Active users, and users for whom an enterprise user is found, have the counter
                 // removed. Their null count skips the notification and rescheduling.
                 if(userDetails?.active==true  || JioUtils.getEnterpriseUser(App.context)!=null){
                     currentCount = null //reset
                     App.context?.let { LoginPrefManager.getInstance(it)?.remove("EMAIL_VERIFICATION_COUNT") }
                 }
                 currentCount?.let { JioLocalNotificationManager.getInstance().showMobileVerificationNotification(it) }

                 if(currentCount != null) {
                     val count = currentCount
                     App.context?.let {
                         LoginPrefManager.getInstance(it)?.putInt("EMAIL_VERIFICATION_COUNT", count + 1)
                     }
                     // Passing false selects the mobile limit, where the email branch passes true.
                     // The limit check otherwise works the same way.
                     val maxInterval = Utils.getConfigValueFromNotificationCount(false)
                     if (maxInterval > count) {
                         JioWorkManagerAppUtil.addMobileVerificationNotification(
                             Utils.getConfigValueFromJSON("mobile_verify_duration", false)
                         )
                     }
                 }
             }

             "STICKY_NOTIFICATION" -> {
                 // The enum is resolved by name inside a new IO coroutine that the worker does not
                 // wait for. Enum valueOf throws IllegalArgumentException for any name that
                 // matches no constant.
                 inputData.getString("STICKY_NOTIFICATION_MSG_TYPE").let {
                     CoroutineScope(AppDispatchers.io).launch {
                         JioLocalNotificationManager.getInstance().showStickyNotification(
                             JioWorkManagerAppUtil.StickyNotificationType.valueOf(
                                 it ?: ""
                             )
                         )
                     }
                 }
             }
         }
      }

    // Success is returned for every type, including unrecognised ones, and regardless of whether
    // the launched coroutines have finished.
    return Result.success()
    }


}
