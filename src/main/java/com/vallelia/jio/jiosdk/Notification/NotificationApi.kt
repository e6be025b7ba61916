/*
 * Declares the operations on locally kept notifications: querying by filter or board, counting,
 * updating, deleting, adding, clearing and processing incoming payloads. Most methods return
 * nothing and hand results back through an android ResultReceiver, so callers get answers
 * asynchronously. processNotificationData instead returns a String and takes a coroutine Job. SDK
 * event listeners can be registered and removed.
 */
package com.vallelia.jio.jiosdk.Notification

import android.os.ResultReceiver
import com.vallelia.jio.jiosdk.system.ISdkEventInterface
import kotlinx.coroutines.Job
import org.json.JSONObject
import unnamed.ActionCallback
import com.vallelia.jio.jiosdk.exception.JioTejException
import unnamed.MessageFilter

interface NotificationApi {
    /**
     * An ActionCallback that ignores the fault (JioNotificationManager.getDICallback hands one
     * out).
     */
    open class EmptyImpl : ActionCallback {
        override fun onFault(e: JioTejException?) {
        }
    }

    /**
     * Overloaded with the board-key version below; a caller passing a bare null first argument
     * must cast it so Kotlin can pick one.
     */
    fun getNotification(
        filterType: MessageFilter?,
        actionCallback: ResultReceiver?
    )

    fun getNewNotificationCount()

    fun getNotification(
        boardKey: String?,
        actionCallback: ResultReceiver?
    )

    fun clearData()

    fun updateNotification(
        receivedJioNotification: JioNotification?,
        markAllAsRead: Boolean,
        actionCallback: ResultReceiver?
    )

    fun updateNotification(
        map: Map<String, String>?, actionCallback: ResultReceiver?
    )

    fun deleteNotification(
        receivedJioNotification: JioNotification?,
        actionCallback: ResultReceiver?
    )

    fun updateNotificationLastSeenTime(lastSeenTime: Long)

    fun updateRegistrationId(regId: String?)

    fun updateSponsoredContentHomeCard(actionCallback: ResultReceiver?)

    fun getBoardSpecificNotifications(
        boardKey: String?, notityFilter: MessageFilter?,
        actionCallback: ResultReceiver?
    )

    fun getDistinctUser(
        boardKey: String?,
        userIdentifier: String?, notityFilter: MessageFilter?,
        actionCallback: ResultReceiver?
    )

    /**
     * The nullable return lets implementations answer with no JSON at all.
     */
    fun deletedNotificationJson():
            JSONObject?

    fun deleteAllNotification(boardKey: String?)

    fun addLocalNotification(
        receivedJioNotification: JioNotification?,
        actionCallback: ResultReceiver?
    )

    fun processNotificationData(response: JSONObject?, job: Job?):String?

    fun processNotification(
        jiodata: String?, resultReceiver: ResultReceiver?,
        processingCallback: JioNotificationManager.ProcessingCallback?
    )

    /**
     * Pair with removeNotificationListener using the same listener instance to stop receiving
     * events.
     */
    fun addNotificationListener(sdkEventListner: ISdkEventInterface.SdkEventListner?)
    fun removeNotificationListener(sdkEventListner: ISdkEventInterface.SdkEventListner?)
}
