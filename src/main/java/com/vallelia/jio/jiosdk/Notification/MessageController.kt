/*
 * Turns a pushed message string into the right local effects: it URL-decodes and parses the
 * payload, reads the code in its "data" object and either acts at once (remote logout, contact
 * wipe, backup settings, spotlight sync) or routes the payload by its delivery channel. Routing
 * sends in-app notifications to JioBackgroundService through intents, updates preference flags for
 * silent ones and posts tray notifications through LocalNotificationManager. For board and comment
 * events the tray text is built only after a second request to the background service answers
 * through a JioResultReceiver, whose listener calls addNotificationInSystemTray. One shared
 * instance holds the Context it was first created with.
 */
package com.vallelia.jio.jiosdk.Notification

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.contact.ContactRepository
import com.vallelia.jio.jiosdk.eventobserver.Event
import com.vallelia.jio.jiosdk.eventobserver.EventController
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import com.vallelia.jio.jiosdk.service.JioBackgroundService
import com.vallelia.jio.jiosdk.util.DriveConstants.BoardNotificationType
import com.vallelia.jio.jiosdk.util.DriveConstants.NotificationChannel
import com.vallelia.jio.jiosdk.util.JioUtils
import com.vallelia.jio.jiosdk.util.LocalNotificationManager
import com.vallelia.jio.jiosdk.util.ParserUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import unnamed.AMPreferences
import unnamed.AppDispatchers
import unnamed.SyncMode
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import unnamed.LogUtils
import unnamed.MessageFilter
import unnamed.R
import unnamed.ServiceLocator
import unnamed.StringLookup

/**
 * The suppression covers deprecated framework calls used below, such as the no-argument Handler
 * constructor, LocalBroadcastManager and the untyped getParcelableArrayList.
 */
@Suppress("DEPRECATION")
class MessageController private constructor(private val mContext: Context) {
    companion object {
        /**
         * Resolved when the companion object is first used, so the lookup must be registered with
         * ServiceLocator before any MessageController access.
         */
        private val sdkStringRepository: Lazy<unnamed.StringLookup> = ServiceLocator.inject(unnamed.StringLookup::class.java)
        /**
         * Internal so UnreadCountReceiver can format its comment message with the same lookup.
         */
        internal val sdkStringProvider: unnamed.StringLookup = sdkStringRepository.value
        private var sMessageController: MessageController? = null

        /**
         * The first call creates the instance with its context; every later call returns that same
         * instance and ignores the context it is given.
         */
        fun getInstance(context: Context): MessageController? {
            if (sMessageController == null) {
                sMessageController = MessageController(context)
            }
            return sMessageController
        }
    }

    /**
     * Parses the payload and does nothing if parsing yields null; otherwise it stores the
     * notification, logs delivery and shows it in the tray. An empty sysTrayMsg means "use the
     * notification's own message", while aggregated text from the board and comment receivers
     * replaces it.
     */
    @Throws(JSONException::class)
    internal fun addNotificationInSystemTray(json: JSONObject, sysTrayMsg: String) {
        val jioNotification = ParserUtil.parseNotification(json)
        if (jioNotification != null) {
            // Skipped without error when the background service has no controller at the moment.
            JioBackgroundService.controller?.addLocalNotification(jioNotification, null)
            val notificationCode: String = LocalNotificationManager.Companion.toCodeName(jioNotification)
            // Delivery is logged only for notifications that map to a non-empty code name.
            if (notificationCode.isNotEmpty())
            JioAnalyticUtil.logNotificationDelivieredEvent(mContext, notificationCode, "System_Tray")
            if (TextUtils.isEmpty(sysTrayMsg)) {
                LocalNotificationManager.getInstance().showBoardNotification(jioNotification, jioNotification.mNotificationMessage)
            } else {
                LocalNotificationManager.getInstance().showBoardNotification(jioNotification, sysTrayMsg)
            }
        }
    }

    /**
     * In-app path: logs delivery, then asks JioBackgroundService to store the parsed notification
     * locally through its add-local action.
     */
    private fun addNotificationToDatabase(json: JSONObject) {
        val notification = ParserUtil.parseNotification(json)
        val loggedNoti: String? = if (notification != null) {
            LocalNotificationManager.Companion.toCodeName(notification)
        } else {
            null
        }
        if (loggedNoti != null && loggedNoti.length > 0) {
            JioAnalyticUtil.logNotificationDelivieredEvent(mContext, loggedNoti, "In_App")
        }
        val addNotificationIntent = Intent()
        addNotificationIntent.setClass(mContext, JioBackgroundService::class.java)
        addNotificationIntent.putExtra(
            "JIOSERVICE_ACTION",
            "com.meldalia.cloud.tej.jio_notification_add_local"
        )
        addNotificationIntent.putExtra("extra_jio_notification", notification)
        JioDriveAPI.runIntentViaService(mContext, addNotificationIntent)
        // Sponsored content gets an extra public-board delivery event on top of the generic one
        // above.
        if (notification?.mNotificationCode != null && notification!!.mNotificationCode.toString() == "SponsorContent") {
            JioAnalyticUtil.logPublicBoardNotification(
                "User_Notification_Delivered",
                "In_App",
                notification.mNotificationCode.toString(),
                mContext
            )
        }
    }

    /**
     * Asks the background service for this board's unread notifications, then shows one tray entry
     * whose text joins all their messages. If the answer is null or the list is empty, nothing is
     * shown. A payload without boardKey throws before the request is sent, and the error is only
     * logged.
     */
    private fun getAllUnreadBoardNotification(jsonObject: JSONObject) {
        try {
            // The no-argument Handler binds to the calling thread's Looper, so the result callback
            // runs on that thread, and the caller must have a Looper.
            val notificationResultReceiver = JioResultReceiver(Handler())
            notificationResultReceiver.receiver =
                object : JioResultReceiver.ResultListener {
                    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                        if (resultData != null) {
                            try {
                                val message: String?
                                val jioNotifications =
                                    resultData.getParcelableArrayList<JioNotification>(
                                        "get_notification_result"
                                    )
                                if (jioNotifications != null && jioNotifications.size > 0) {
                                    val sb = StringBuilder()
                                    // Messages are separated by " \n" with none after the last,
                                    // e.g. ["A joined", "B left"] becomes "A joined \nB left".
                                    for (i in jioNotifications.indices) {
                                        if (i == jioNotifications.size - 1) {
                                            sb.append(jioNotifications[i].mNotificationMessage)
                                        } else {
                                            sb.append(jioNotifications[i].mNotificationMessage + " \n")
                                        }
                                    }
                                    message = sb.toString()
                                    // The tray entry still uses the original push payload; only
                                    // its displayed text is replaced by the joined messages.
                                    addNotificationInSystemTray(jsonObject, message)
                                }
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            val getNotificationIntent = Intent()
            getNotificationIntent.setClass(
                mContext,
                JioBackgroundService::class.java
            )
            getNotificationIntent.putExtra(
                "JIOSERVICE_ACTION",
                "com.meldalia.cloud.tej.jio_get_board_specific_notifications"
            )
            getNotificationIntent.putExtra(
                "JIOSERVICE_RECEIVER",
                notificationResultReceiver
            )
            getNotificationIntent.putExtra(
                "boardKey",
                jsonObject.getString("boardKey")
            )
            getNotificationIntent.putExtra(
                "notification_filter_type",
                MessageFilter.UNREAD
            )
            JioDriveAPI.runIntentViaService(
                mContext,
                getNotificationIntent
            )
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }


    /**
     * Same request pattern as getAllUnreadBoardNotification, but asks for an unread count and
     * leaves the tray text to UnreadCountReceiver, which calls back into
     * addNotificationInSystemTray.
     */
    private fun getAllUnreadNotificationCount(jsonObject: JSONObject) {
        try {
            val notificationResultReceiver = JioResultReceiver(Handler())
            notificationResultReceiver.receiver =
                UnreadCountReceiver(
                    jsonObject,
                    this
                )
            val getUnreadCountIntent = Intent()
            getUnreadCountIntent.setClass(
                mContext,
                JioBackgroundService::class.java
            )
            getUnreadCountIntent.putExtra(
                "JIOSERVICE_ACTION",
                "com.meldalia.cloud.tej.jio_get_unread_notifications"
            )
            getUnreadCountIntent.putExtra(
                "JIOSERVICE_RECEIVER",
                notificationResultReceiver
            )
            getUnreadCountIntent.putExtra(
                "boardKey",
                jsonObject.getString("boardKey")
            )
            // Marks the count request with the "comment" notification type.
            getUnreadCountIntent.putExtra(
                "NOTIFICATION_TYPE",
                "comment"
            )
            getUnreadCountIntent.putExtra(
                "notification_filter_type",
                MessageFilter.UNREAD
            )
            JioDriveAPI.runIntentViaService(
                mContext,
                getUnreadCountIntent
            )
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Routes by the parsed notificationType: BOTH stores in-app and posts to the tray, IN_APP only
     * stores, SILENT only changes local flags, SYSTEM_TRAY only posts. A null parse result or an
     * empty type matches no branch, so nothing happens.
     */
    private fun handleAndSetNotificationType(jsonObject: JSONObject) {
        val jioNotification: JioNotification? = ParserUtil.parseNotification(jsonObject)
        try {
            if (!TextUtils.isEmpty(jioNotification?.notificationType)) {
                if (NotificationChannel.BOTH.value == jioNotification?.notificationType) {
                    // Storing comes before the tray step, so the in-app entry is requested even if
                    // the tray step throws.
                    addNotificationToDatabase(jsonObject)
                    if (jioNotification != null) {
                        handleSystemTrayNotification(jsonObject, jioNotification)
                    }
                } else if (NotificationChannel.IN_APP.value == jioNotification?.notificationType) {
                    addNotificationToDatabase(jsonObject)
                } else if (NotificationChannel.SILENT.value == jioNotification?.notificationType) {
                    // Silent notifications only update local flags
                    if (jsonObject.optString("notificationCode") == "consentFlagSetting") {
                        // The home card refresh is requested before the new consent value is
                        // saved; both are driven only by this silent code.
                        updateSponsoredContentHomeCard()
                        val preferencesManager = LoginPrefManager.getInstance(mContext)
                        preferencesManager?.putString(
                            "publicBoardConsent",
                            jsonObject.optString("flagValue")
                        )
                    } else if (jsonObject.optString("notificationCode") == "advanceSearchFlag") {
                        val advFlagBack = jsonObject.optString("flagValue")
                        // parseBoolean yields true only for "true" in any case, so "TRUE" turns
                        // the flag on while "yes" or an empty flagValue turns it off.
                        AMPreferences.applyBoolean(
                            mContext,
                            "isAdvSearchOn",
                            java.lang.Boolean.parseBoolean(advFlagBack)
                        )
                    }
                } else if (NotificationChannel.SYSTEM_TRAY.value == jioNotification?.notificationType) {
                    // The non-null assertion holds because an empty or null type, which includes a
                    // null notification, was excluded by the outer check.
                    handleSystemTrayNotification(jsonObject, jioNotification!!)
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Forwards the raw message text unchanged to the background service under its
     * notification-received action.
     */
    private fun handleMessage(msg: String) {
        val pushJourneyIntent = Intent()
        pushJourneyIntent.setClass(mContext, JioBackgroundService::class.java)
        pushJourneyIntent.putExtra(
            "JIOSERVICE_ACTION",
            "com.meldalia.cloud.tej.jio_notification_received"
        )
        pushJourneyIntent.putExtra("notification_message_data", msg)
        JioDriveAPI.runIntentViaService(mContext, pushJourneyIntent)
    }

    /**
     * Referral codes reuse the ordinary channel routing; only sendMessage treats them differently,
     * by returning their code.
     */
    private fun handleReferralNotification(jsonObject: JSONObject) {
        handleAndSetNotificationType(jsonObject)
    }

    /**
     * Picks how the tray text is built from the notification code: board membership, file and
     * cover changes show all unread board messages, comments show a count-based message, and any
     * other code shows its own message.
     */
    @Throws(JSONException::class)
    private fun handleSystemTrayNotification(
        jsonObject: JSONObject,
        jioNotification: JioNotification
    ) {
        val code = jioNotification.mNotificationCode
        when (code) {
            BoardNotificationType.joinBoard, BoardNotificationType.boardNewFile, BoardNotificationType.updateCoverPic, BoardNotificationType.leaveBoard, BoardNotificationType.ownerRemovedMember, BoardNotificationType.boardOwnerChanged, BoardNotificationType.removeBoardMember -> getAllUnreadBoardNotification(
                jsonObject
            )
            BoardNotificationType.comment -> getAllUnreadNotificationCount(jsonObject)
            else -> addNotificationInSystemTray(jsonObject, "")
        }
    }

    /**
     * Sends the payload inside the app process so registered screens can react to board membership
     * changes. A payload without boardKey throws before anything is sent.
     */
    @Throws(JSONException::class)
    private fun sendNotificationBroadcast(jsonObject: JSONObject) {
        val intent = Intent("notification_flow_intent")
        intent.putExtra("notification_message_data", jsonObject.toString())
        // This replaces the action given to the constructor, so receivers must filter on
        // "NOTIFICATION_INTENT_ACTION".
        intent.action = "NOTIFICATION_INTENT_ACTION"
        intent.putExtra("boardKey", jsonObject.getString("boardKey"))
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent)
    }

    /**
     * Updates the backup setting first; only when that completes is the user told about the change
     * and the device's backup settings uploaded.
     */
    private fun showBackupSettingChangedNotification() {
        JioDriveAPI.updateBackupSetting(
            mContext,
            object : ContactRepository.NoOpContactQueryCallback() {
                override fun onComplete() {
                    try {
                        val message = sdkStringProvider.getString("backup_setting_notification_message")
                        val title = sdkStringProvider.getString("app_name")
                        val extras = Bundle()
                        extras.putString("jio_notification_code", "backupSettings")
                        val bm =
                            BitmapFactory.decodeResource(mContext.resources, R.drawable.jio_logo_svg)
                        LocalNotificationManager.getInstance()?.showBackupSettingChangedNotification(
                            message,
                            title,
                            extras,
                            bm
                        )
                    } catch (t: Exception) {
                        // Falls back to a fixed text when the exception has no message, so the log
                        // call always gets a non-null string.
                        val message = if (TextUtils.isEmpty(t.message)) "Notification error" else t.message
                        message?.let { LogUtils.debug("BackupNotificationError", it) }
                    }
                    // Placed after the try/catch, so the upload happens whether or not the
                    // notification could be shown.
                    JioDriveAPI.uploadDeviceBackupSettings(mContext)
                }
            })
    }

    /**
     * Runs on the IO dispatcher in its own scope, so sendMessage continues without waiting. A link
     * such as "...?objectKey=abc" yields "abc", which is published as a spotlight sync event. Any
     * failure, including a link that contains "objectKey" without "=", is caught and only logged.
     */
    private fun syncSpotlightIfNotSynced(jsonObject: JSONObject) {
        CoroutineScope(AppDispatchers.io).launch {
            try {
                val notification = ParserUtil.parseNotification(jsonObject)
                if (notification != null) {
                    val link = notification.link
                    if (link != null && link.contains("objectKey")) {
                        val split = link.split("objectKey=").toTypedArray()[1]
                        if (split.length > 0) {
                            EventController.publish(Event.SyncEvent(SyncMode.ON_NOTIFICATION_SPOTLIGHT_SYNC, split))
                        }
                    }
                }
            }catch (exp:Exception) {
                exp.printStackTrace()
            }
        }
    }

    private fun updateSponsoredContentHomeCard() {
        val pushJourneyIntent = Intent()
        pushJourneyIntent.setClass(mContext, JioBackgroundService::class.java)
        pushJourneyIntent.putExtra(
            "JIOSERVICE_ACTION",
            "com.meldalia.cloud.tej.jio_homecard_update"
        )
        JioDriveAPI.runIntentViaService(mContext, pushJourneyIntent)
    }

    /**
     * Public entry point for a pushed message. It returns the parsed code only for forceLogout,
     * contactsDeleted, referral and accept_referral; every other path, including decoding and JSON
     * failures, returns defaultNotification.
     */
    fun sendMessage(msg: String?): BoardNotificationType {
        try {
            var msg = msg

            try {
                // URLDecoder also turns "+" into a space, so a literal plus inside the JSON text
                // arrives as a space.
                msg = URLDecoder.decode(msg, "UTF-8")
                val responseObject = JSONObject(msg)
                val jsonObject = responseObject.getJSONObject("data")
                // The code string is mapped to a BoardNotificationType; cases are then compared by
                // identity, and anything unmatched takes the else branch.
                val messageType = JioUtils.findEnumValue(jsonObject.getString("notificationCode"))
                when {
                    BoardNotificationType.forceLogout === messageType -> {
                        LogUtils.debug("MessageController", "(*) forced remote logout ")
                        // Returns at once, so a logout push never produces a notification.
                        JioDriveAPI.performClearDataOnRemoteLogout(mContext)
                        return messageType
                    }

                    BoardNotificationType.contactsDeleted === messageType -> {
                        // The contact wipe runs only when user details can be fetched, i.e.
                        // someone is logged in; the code is returned either way.
                        val details = JioUtils.fetchUserDetails(mContext)
                        //IF User is LoggedIn then Proceed for Further clearing operation
                        if (details != null) {
                            JioDriveAPI.onDeleteAllContactPushReceived(mContext)
                        }
                        return messageType
                    }

                    BoardNotificationType.backupSettings === messageType -> {
                        // There is no early return here, so this case reports defaultNotification
                        // to the caller.
                        showBackupSettingChangedNotification()
                    }

                    BoardNotificationType.joinBoard === messageType || BoardNotificationType.leaveBoard === messageType || BoardNotificationType.ownerRemovedMember === messageType || BoardNotificationType.boardOwnerChanged === messageType || BoardNotificationType.removeBoardMember === messageType -> {
                        handleAndSetNotificationType(jsonObject)
                        // Broadcast after routing; because routing catches its own JSON errors, a
                        // missing boardKey fails only here and is caught below.
                        sendNotificationBroadcast(jsonObject)
                    }

                    BoardNotificationType.comment === messageType || BoardNotificationType.suggestedBoard === messageType || BoardNotificationType.promotions === messageType || BoardNotificationType.updateCoverPic === messageType || BoardNotificationType.boardNewFile === messageType -> {
                        handleAndSetNotificationType(jsonObject)
                    }

                    BoardNotificationType.referral === messageType || BoardNotificationType.accept_referral === messageType -> {
                        handleReferralNotification(jsonObject)
                        return messageType
                    }

                    BoardNotificationType.accountChanged === messageType -> {
                        handleAndSetNotificationType(jsonObject)
                    }

                    BoardNotificationType.createShare === messageType -> {
                        handleAndSetNotificationType(jsonObject)
                    }

                    BoardNotificationType.shareAccessRequest === messageType -> {
                        handleAndSetNotificationType(jsonObject)
                    }

                    BoardNotificationType.defaultNotification === messageType -> {
                        handleAndSetNotificationType(jsonObject)
                    }

                    BoardNotificationType.AdvanceSearchFlag === messageType -> {
                        handleAndSetNotificationType(jsonObject)
                    }
                    BoardNotificationType.spotlight === messageType -> {
                        // The spotlight sync is only launched here, so the routing on the next
                        // line can finish before the sync runs.
                        syncSpotlightIfNotSynced(jsonObject)
                        handleAndSetNotificationType(jsonObject)
                    }

                    else -> {
                        handleAndSetNotificationType(jsonObject)
                    }
                }
            } catch (ej: JSONException) {
                // Malformed JSON or a missing "data" object or "notificationCode" ends up here and
                // falls through to the default return.
                ej.printStackTrace()
            }
        } catch (ex: UnsupportedEncodingException) {
            ex.printStackTrace()
        }
        return BoardNotificationType.defaultNotification
    }
}
