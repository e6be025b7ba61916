/*
 * Keeps the local notification store for the signed-in user in step with the server and with
 * registered listeners. Push payloads and paged sync responses are parsed and written through the
 * DB controller, and repeats of the same event can be merged into one summary row. After a write,
 * listeners get add, update, delete or list-updated events, followed by a fresh unread count and
 * app badge. Status changes such as read or delete are written locally and also sent as a network
 * call request, whose callback finishes the local work once the server answers. Many methods first
 * resolve the current user, whose title is the user key for each database query, and do nothing
 * when there is none.
 */
package com.vallelia.jio.jiosdk.Notification

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.os.ResultReceiver
import android.preference.PreferenceManager
import android.text.TextUtils
import com.vallelia.jio.jiosdk.detector.JioNetworkUtil
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.http.HttpRequestHandler
import com.vallelia.jio.jiosdk.http.retrofit.notification.UpdateLastNotificationSeenTimeRequestBody
import com.vallelia.jio.jiosdk.http.retrofit.notification.UpdateNotificationStatusRequestBody
import com.vallelia.jio.jiosdk.http.retrofit.security.UpdateRegistrationParamRequestBody
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import com.vallelia.jio.jiosdk.system.ISdkEventInterface.SdkEventListner
import com.vallelia.jio.jiosdk.system.JioUser
import com.vallelia.jio.jiosdk.util.DriveConstants
import com.vallelia.jio.jiosdk.util.DriveConstants.BoardNotificationType
import com.vallelia.jio.jiosdk.util.JioUtils
import com.vallelia.jio.jiosdk.util.LocalNotificationSender
import com.vallelia.jio.jiosdk.util.ParserUtil
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.Collections
import java.util.HashMap
import kotlinx.coroutines.Job
import unnamed.ActionCallback
import unnamed.CallRequest
import unnamed.CallRequestHelper
import unnamed.DataSourceType
import unnamed.DbController
import unnamed.DeviceDetailsLoader
import unnamed.DeviceInfo2
import com.google.gson.JsonParser
import unnamed.LogUtils
import unnamed.MessageFilter
import unnamed.CryptoUtils

/**
 * Each constructor argument may be null; a null context or DB controller turns the matching steps
 * into no-ops through safe calls. The init block loads the current user once, so later calls can
 * reuse the cached value.
 */
class JioNotificationManager(private val mContext: Context?, internal val mDBController: DbController?, private val mHttpManager: HttpRequestHandler?) : NotificationApi {
    /**
     * Registered event listeners. At most one per simple class name is kept, because
     * addNotificationListener replaces an existing entry whose class has the same simple name.
     */
    private val mListener: java.util.ArrayList<SdkEventListner?>? = java.util.ArrayList()
    /**
     * Cached user. getCurrentUser refills it whenever it is null or has an empty title, and
     * clearData resets it so the next lookup reloads it.
     */
    private var mCurrentUser: JioUser? = null

    /**
     * Kind of change sent by broadcastChangeToListeners. ADD, UPDATE and DELETE map to
     * onNotificationAdded, onNotificationUpdate and onNotificationDelete.
     */
    enum class ChangeType {
        ADD, UPDATE, DELETE
    }

    /**
     * Callback type accepted by processNotification; it adds no members to ActionCallback.
     */
    interface ProcessingCallback : ActionCallback {}

    init {
        getCurrentUser()
    }

    /**
     * Calls the matching listener method on each registered listener in list order and skips null
     * entries. The notification is passed through unchanged and may be null.
     */
    internal fun broadcastChangeToListeners(c1: ChangeType, notification: JioNotification?) {
        if (mListener != null) {
            for (b1 in mListener.indices) {
                val listner = mListener[b1]
                if (listner != null) {
                    when (c1) {
                        ChangeType.ADD -> listner.onNotificationAdded(notification)
                        ChangeType.UPDATE -> listner.onNotificationUpdate(notification)
                        ChangeType.DELETE -> listner.onNotificationDelete(notification)
                    }
                }
            }
        }
    }

    /**
     * Tells each listener that the whole list changed. processNotificationData uses it after a
     * sync page instead of sending one event per row.
     */
    private fun broadcastNotificationListUpdated() {
        if (mListener != null) {
            for (b1 in mListener.indices) {
                val o = mListener[b1]
                o!!.onNotificationListUpdate()
            }
        }
    }

    /**
     * Passes each listener the bundle built by getUnReadNotificationCount, which holds the count
     * under unread_count only when the database returned one.
     */
    private fun broadcastUnreadCount(bundle: Bundle) {
        if (mListener != null) {
            for (b1 in mListener.indices) {
                val o = mListener[b1]
                o!!.onNotificationUnReadCountUpdate(bundle)
            }
        }
    }

    /**
     * Builds a new summary notification from the existing rows plus a new one. Its user name
     * becomes a JSON-style array with one name/id object per distinct user id, and its collated
     * user list holds those names in the same order. Every other copied field comes from the new
     * notification, and no id or collation id is set, so callers assign those. Example: existing
     * rows from users 7 and 9 plus a new one from user 7 give two entries, 7 then 9, with the
     * trailing comma removed, and two collated names.
     */
    private fun createCollatedNotification(notifications: MutableList<JioNotification>, newNotification: JioNotification): JioNotification {
        val notification = JioNotification()
        val list = java.util.ArrayList<String?>()
        val builder = StringBuilder("[")
        val size = notifications.size
        for (i1 in 0 until size) {
            val notification1 = notifications[i1]
            // An id counts as present if its text occurs anywhere in the builder so far, including
            // inside a name or a longer id; for example, id 1 is found once an entry for id 12
            // exists.
            if (!builder.toString().contains(notification1.mUserId.toString())) {
                list.add(notification1.mUserName)
                // Each existing entry ends with a comma. The new notification's entry then closes
                // the array without one, or, when its user is already listed, the last comma is
                // dropped instead.
                builder.append("{\"name\":\"").append(notification1.mUserName).append("\",\"id\":\"").append(notification1.mUserId).append("\"},")
            }
        }
        if (!builder.toString().contains(newNotification.mUserId.toString())) {
            list.add(newNotification.mUserName)
            builder.append("{\"name\":\"").append(newNotification.mUserName).append("\",\"id\":\"").append(newNotification.mUserId).append("\"}")
        } else {
            // Removes the comma after the last existing entry so the array still ends cleanly
            // before the closing bracket.
            builder.deleteCharAt(builder.lastIndexOf(","))
        }
        builder.append("]")
        notification.mNotificationCode = newNotification.mNotificationCode
        notification.mNotificationTime = newNotification.mNotificationTime
        notification.mNotificationImageUrl = newNotification.mNotificationImageUrl
        notification.mInviteCode = newNotification.mInviteCode
        notification.mDeviceType = newNotification.mDeviceType
        notification.mNoDuplicates = newNotification.mNoDuplicates
        notification.mBoardKey = newNotification.mBoardKey
        notification.mBoardName = newNotification.mBoardName
        notification.mFileName = newNotification.mFileName
        notification.mObjectKey = newNotification.mObjectKey
        // On summary rows the user name field holds the array text rather than a single name, so
        // code that reads collated rows must parse it.
        notification.mUserName = builder.toString()
        @Suppress("UNCHECKED_CAST")
        notification.mCollatedUsers = list as MutableList<String>
        notification.mStatus = newNotification.mStatus
        notification.mIsLocal = newNotification.mIsLocal
        notification.mPriority = newNotification.mPriority
        notification.mShareKey = newNotification.mShareKey
        notification.mEncRequestKey = newNotification.mEncRequestKey
        return notification
    }

    companion object {
        @JvmStatic
        fun checkForShareObject(notification: JioNotification?) {
            if (notification != null) {
                if (notification.mShareKey != null && (notification.mShareKey == null || !notification.mShareKey!!.isEmpty()) && notification.link == "cloud://cloudapp.example/newShareDisplay") {
                    notification.link += "?s=" + notification.mShareKey
                } else if (notification.mShareKey != null && (notification.mShareKey == null || !notification.mShareKey!!.isEmpty()) && notification.mEncRequestKey != null && (notification.mEncRequestKey == null || !notification.mEncRequestKey!!.isEmpty()) && notification.link == "cloud://cloudapp.example/newShareGrantAccess") {
                    notification.link += "?s=" + notification.mShareKey + "&accessId=" + notification.mEncRequestKey
                }
            }
        }
    }

    /**
     * Stores a notification and merges repeats that share its code, board key and object key for
     * this user into one summary row. z decides whether listeners and the unread count are
     * notified. Synchronized so that two calls cannot build competing summaries for the same
     * group.
     */
    @Synchronized
    private fun createCollation(notification: JioNotification, z: Boolean) {
        if (getCurrentUser() != null && getCurrentUser()?.title != null) {
            val p: String? = getCurrentUser()?.title
            val list: MutableList<JioNotification>? = mDBController?.getNotifications(notification.mNotificationCode?.name, notification.mBoardKey, notification.mObjectKey, getCurrentUser()?.title)
            // No earlier match: the notification is stored as a plain row.
            if (list != null && list.isEmpty()) {
                mDBController?.insertNotification(mContext, notification, p)
                if (z) {
                    broadcastChangeToListeners(ChangeType.ADD, notification)
                }
            } else if (list != null && list.size == 1) {
                val notification1 = createCollatedNotification(list, notification)
                val l: Long? = mDBController?.insertNotification(notification1, p)
                if (l != null) {
                    mDBController?.updateNotificationCollId(list[0].mNotificationId, l)
                }
                if (l != null) {
                    notification1.mCollationId = l
                }
                if (l != null) {
                    notification.mCollationId = l
                }
                // The new notification now carries the summary's collation id. It is updated in
                // place if it already exists and inserted otherwise.
                if (mDBController?.updateNotificationForApp(mContext, notification, p) != true) {
                    mDBController?.insertNotification(mContext, notification, p)
                }
                if (z) {
                    // Listeners see the single earlier row removed and the summary added in its
                    // place.
                    broadcastChangeToListeners(ChangeType.DELETE, list[0])
                    broadcastChangeToListeners(ChangeType.ADD, notification1)
                }
            } else {
                // Two or more earlier rows: the first row's collation id names the existing
                // summary. A value of 0 means none exists yet, so a fresh summary is inserted and
                // its id is used instead.
                val notification1: JioNotification? = if (list != null) createCollatedNotification(list, notification) else null
                var l: Long? = list?.get(0)?.mCollationId
                if (l != null && notification1 != null) {
                    notification1.mCollationId = l
                }
                if (l != null && l == 0L) {
                    l = mDBController?.insertNotification(notification1, p)
                } else {
                    mDBController?.updateNotification(notification1, p)
                }
                if (list != null) {
                    // Every earlier row is repointed to the summary id, so all members share one
                    // collation id.
                    for (notification3 in list) {
                        if (l != null) {
                            mDBController?.updateNotificationCollId(notification3.mNotificationId, l)
                        }
                    }
                }
                if (l != null) {
                    notification.mCollationId = l
                }
                if (mDBController?.updateNotificationForApp(mContext, notification, p) != true) {
                    mDBController?.insertNotification(mContext, notification, p)
                }
                if (z) {
                    // A delete followed by an add with the same summary object lets listeners
                    // replace their copy of it.
                    broadcastChangeToListeners(ChangeType.DELETE, notification1)
                    broadcastChangeToListeners(ChangeType.ADD, notification1)
                }
            }
            if (z) {
                getUnReadNotificationCount()
            }
        }
    }

    /**
     * Returns the cached user and reloads it through fetchUserDetails when the cache is null or
     * its title is empty. The result can still be null, which is why callers check both the user
     * and its title.
     */
    private fun getCurrentUser(): JioUser? {
        if (mCurrentUser == null || TextUtils.isEmpty(mCurrentUser?.title)) {
            mCurrentUser = JioUtils.fetchUserDetails(mContext)
        }
        return mCurrentUser
    }

    /**
     * Callback for the last-seen-time request. On success it calls markNotificationsSeen on the
     * database; a fault is ignored.
     */
    private fun getLastNotificationSeenTimeHTTPCallBack(): HttpRequestHandler.ResultCallback {
        return object : HttpRequestHandler.ResultCallback {
            override fun onResult(s: String?, `object`: JSONObject?) {
                mDBController?.markNotificationsSeen()
            }

            override fun onFault(e: JioTejException?) {}
        }
    }

    @Throws(JSONException::class)
    private fun getNotificationStatus(notificationId: String?, status: String?): JSONObject {
        val obj = JSONObject()
        obj.put("notificationId", notificationId)
        obj.put("status", status)
        return obj
    }

    /**
     * Builds the payload for a status change. For a notification with a positive collation id it
     * lists each member of that collation whose stored status already equals status, ignoring
     * case; otherwise it looks up the single row by id. It returns null when there is no user,
     * when nothing matches, or when building the JSON fails. Example: deleting a summary whose
     * three members were already marked D locally gives three entries.
     */
    private fun getNotificationStatusJson(notification: JioNotification?, userId: String?, status: String?): JSONObject? {
        var notifications: List<JioNotification>? = null
        if (getCurrentUser() != null && getCurrentUser()?.title != null) {
            val obj = JSONObject()
            val array = JSONArray()
            try {
                // A zero or null collation id means the notification stands alone, so only the
                // lookup by id below runs.
                if ((notification?.mCollationId ?: 0L) > 0L) {
                    notifications = mDBController?.getNotificationsByCollection(notification?.mCollationId.toString(), userId)
                }
                if (notifications != null && notifications.size > 0) {
                    val size = notifications.size
                    for (i1 in 0 until size) {
                        if (status.equals(notifications[i1].mStatus, ignoreCase = true)) {
                            array.put(getNotificationStatus(notifications[i1].mNotificationId, status))
                        }
                    }
                } else {
                    val notification1 = mDBController?.getNotificationById(notification?.mNotificationId, userId)
                    if (notification1 != null && status.equals(notification1.mStatus, ignoreCase = true)) {
                        array.put(getNotificationStatus(notification1.mNotificationId, status))
                    }
                }
                if (array.length() > 0) {
                    obj.put("notifications", array)
                    return obj
                }
            } catch (e1: JSONException) {
                e1.printStackTrace()
            }
        }
        return null
    }

    /**
     * Counts unseen notifications newer than the later of two times, the stored last-seen time and
     * the sender's cutoff, and sends the count to listeners and the app badge. With no cached user
     * the badge is reset to 0 and listeners hear nothing. Any exception is printed and swallowed.
     */
    private fun getUnReadNotificationCount() {
        try {
            if (mCurrentUser != null && getCurrentUser()?.title != null) {
                // A missing preference reads as 0, which the check below then raises to the
                // cutoff. Example: a stored 0 with cutoff T gives T, while a stored T+5000 stays
                // as it is.
                var lastSeenTimeInMillis: Long = PreferenceManager.getDefaultSharedPreferences(mContext).getLong("last_notification_seen_time", 0L)
                // Unread notifications are never counted from before the minimum seen time
                if (lastSeenTimeInMillis <= LocalNotificationSender.getCutoffTimeMillis()) {
                    lastSeenTimeInMillis = LocalNotificationSender.getCutoffTimeMillis()
                }
                var integer: Int? = null
                integer = mDBController?.countUnseenNotifications(getCurrentUser()?.title, lastSeenTimeInMillis)
                val bundle = Bundle()

                // When the DB controller is null, listeners get an empty bundle and the badge
                // keeps its current value.
                if (integer != null)
                    bundle.putInt("unread_count", integer)
                broadcastUnreadCount(bundle)
                if (integer != null)
                    JioUtils.showBadgeCount(integer, mContext)
            } else {
                JioUtils.showBadgeCount(0, mContext)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Keeps at most one stored row per notification code for the user; addLocalNotification routes
     * four codes here. An existing row is overwritten in place, and listeners get a delete event
     * carrying the new notification; otherwise the notification is inserted. In both cases
     * listeners then get an add and the unread count is refreshed.
     */
    @Synchronized
    private fun handleUniqueNotification(notification: JioNotification?) {
        if (getCurrentUser() != null && getCurrentUser()?.title != null) {
            val notification1: JioNotification? = mDBController?.getNotificationByCode(notification?.mNotificationCode, getCurrentUser()?.title)
            if (notification1 != null) {
                mDBController?.updateNotificationForApp(mContext, notification, getCurrentUser()?.title)
                broadcastChangeToListeners(ChangeType.DELETE, notification)
                LogUtils.debug(DriveConstants.LogTag.tag, "handleUniqueNotification : updated : " + notification1.mNotificationCode)
            } else {
                mDBController?.insertNotification(mContext, notification, getCurrentUser()?.title)
            }
            broadcastChangeToListeners(ChangeType.ADD, notification)
            getUnReadNotificationCount()
        }
    }

    /**
     * Sends the server a D status for the notification, or for its whole collation, only when the
     * connection status is neither unknown nor disconnected and the payload is non-null. Its
     * callback removes the rows locally after success. Offline, nothing is sent and the rows keep
     * their local D status.
     */
    private fun sendDeleteStatus(notification: JioNotification?) {
        if (getCurrentUser() != null && getCurrentUser()?.title != null) {
            val p: String? = getCurrentUser()?.title
            var notificationStatusJson: JSONObject? = null
            if (p != null) {
                notificationStatusJson = getNotificationStatusJson(notification, p, "D")
                if (JioNetworkUtil.getInstance().getCurrentConnectionStatus() != JioNetworkUtil.ConnectionStatus.TYPE_UNKNOWN && JioNetworkUtil.getInstance().getCurrentConnectionStatus() != JioNetworkUtil.ConnectionStatus.TYPE_DISCONNECTED && notificationStatusJson != null) {
                    // The org.json payload is parsed again into a Gson object because the request
                    // body takes that type.
                    val body: UpdateNotificationStatusRequestBody = UpdateNotificationStatusRequestBody(JsonParser.parseString(notificationStatusJson.toString()).asJsonObject)
                    val map: MutableMap<String, Any> = HashMap()
                    map["updateNotificationStatusRequestBody"] = body
                    val eq = CallRequest("JIO_SDK_MODULE", "UpdateNotificationStatusService", DataSourceType.NETWORK, map)
                    CallRequestHelper.enqueue(null, eq, updateNotificationDeleteStatusHTTPCallback(notification, p), "")
                }
            }
        }
    }

    /**
     * Fault results use RESULT_SERVER, while the other senders here use RESULT_LOCAL.
     */
    private fun sendExceptionToReceiver(receiver: ResultReceiver, e1: JioTejException?) {
        val bundle = Bundle()
        bundle.putString("JIOSERVICE_RESULT_TYPE", "JIOSERVICE_FAULT")
        bundle.putSerializable("JIOSERVICE_EXCEPTION", e1)
        receiver.send(JioResultReceiver.RESULT_SERVER, bundle)
    }

    private fun sendNotificationListToReceiver(receiver: ResultReceiver?, list: java.util.ArrayList<JioNotification>) {
        val bundle = Bundle()
        bundle.putString("JIOSERVICE_RESULT_TYPE", "JIOSERVICE_RESULT")
        bundle.putParcelableArrayList("get_notification_result", list)
        receiver?.send(JioResultReceiver.RESULT_LOCAL, bundle)
    }

    private fun sendNotificationToReceiver(receiver: ResultReceiver?, notification: JioNotification?) {
        val bundle = Bundle()
        bundle.putString("JIOSERVICE_RESULT_TYPE", "JIOSERVICE_RESULT")
        bundle.putParcelable("get_notification_result", notification)
        receiver?.send(JioResultReceiver.RESULT_LOCAL, bundle)
    }

    /**
     * Reports a true or false update or delete outcome. updateNotificationStatusHTTPCallback can
     * call it once per map entry, so a receiver may get several results for one request.
     */
    internal fun sendResultToReceiver(receiver: ResultReceiver, z: Boolean) {
        val bundle = Bundle()
        bundle.putString("JIOSERVICE_RESULT_TYPE", "JIOSERVICE_RESULT")
        bundle.putBoolean("notification_update_delete_result", z)
        receiver.send(JioResultReceiver.RESULT_LOCAL, bundle)
    }

    /**
     * Rebuilds the collation for one code, board key and object key group after a change. If only
     * one row is left and it still carries a collation id, the summary is deleted and the row's
     * collation id is reset to 0. A larger group gets its summary rebuilt and updated.
     */
    private fun updateCollation(i1: BoardNotificationType, s: String?, s1: String?) {
        if (getCurrentUser() != null && getCurrentUser()?.title != null) {
            val p: String? = getCurrentUser()?.title
            var list: MutableList<JioNotification>? = null
            list = mDBController?.getNotifications(i1.name, s, s1, getCurrentUser()?.title)
            if (list != null && !list.isEmpty()) {
                if (list.size == 1) {
                    if (list[0].mCollationId != 0L) {
                        val notification = JioNotification()
                        notification.mCollationId = list.get(0).mCollationId
                        mDBController?.deleteNotification(notification, p)
                        mDBController?.updateNotificationCollId(list.get(0).mNotificationId, 0L)
                    }
                } else {
                    // The first row is taken out and treated as the newest entry. removeAt shifts
                    // the list, so list[0] on the next lines is the second original row, and its
                    // collation id names the summary.
                    val o: JioNotification = list.removeAt(0)
                    val notification = createCollatedNotification(list, o)
                    notification.mCollationId = list.get(0).mCollationId
                    mDBController?.updateNotification(notification, p)
                }
            }
        }
    }

    /**
     * On server success the rows are deleted locally for user c. On a fault only a log line is
     * written, and the local D status remains.
     */
    private fun updateNotificationDeleteStatusHTTPCallback(b: JioNotification?,c:String?): HttpRequestHandler.ResultCallback{
        return object : HttpRequestHandler.ResultCallback {
            override fun onFault(e: JioTejException?) {
                LogUtils.debug(DriveConstants.LogTag.tag, "Exception : delete : updateNotificationStatus " + e?.message)
            }

            override fun onResult(s: String?, o: JSONObject?) {
                mDBController?.deleteNotification(b, c)
                LogUtils.debug(DriveConstants.LogTag.tag, "Delete : onNotificationStatusUpdateSuccess: ")
            }
        }
    }

    /**
     * On success, applies each requested status locally. Keys recorded as collation ids update all
     * members of that collation; other keys update one row by id. For each key the receiver gets a
     * result, listeners get an update with the reloaded notification, and the unread count is
     * recomputed. Every map entry is applied, including keys that added no entry to the payload
     * because their rows were not U.
     */
    private fun updateNotificationStatusHTTPCallback(map: Map<String, String>?,collationIds : MutableList<String?>,userId:String?,receiver: ResultReceiver?): HttpRequestHandler.ResultCallback{
        return object : HttpRequestHandler.ResultCallback {
            override fun onFault(e: JioTejException?) {
                LogUtils.debug(DriveConstants.LogTag.tag, "updateNotification: updateNotificationStatus " + e?.message)
            }

            override fun onResult(s: String?, o: JSONObject?) {
                for (entry in map!!.entries) {
                    val key = entry.key
                    val value = entry.value

                    var b1: Boolean?=null
                    var notification: JioNotification? = null
                    if (collationIds.contains(key)) {
                        // A null controller counts as false here, so the receiver still gets a
                        // result; in the single-row branch a null controller gives no result.
                        b1 = mDBController != null && mDBController!!.updateCollationStatus(key, value, userId)
                        notification = mDBController?.getNotification(key, userId)
                    } else {
                        b1 = mDBController?.updateNotificationStatus(key, value, userId)
                        notification = mDBController?.getNotificationById(key, userId)
                    }

                    if (receiver != null && b1 != null) {
                        sendResultToReceiver(receiver, b1)
                    }
                    if (notification != null) {
                        broadcastChangeToListeners(ChangeType.UPDATE, notification)
                    }
                    getUnReadNotificationCount()
                }
            }
        }
    }

    /**
     * Only logs whether the registration update succeeded.
     */
    private fun updateRegIDHTTPCallback(): HttpRequestHandler.ResultCallback {
        return object : HttpRequestHandler.ResultCallback {
            override fun onFault(e: JioTejException?) {
                LogUtils.debug(DriveConstants.LogTag.tag, "updateRegistrationId: failure")
            }

            override fun onResult(s: String?, o: JSONObject?) {
                LogUtils.debug(DriveConstants.LogTag.tag, "updateRegistrationId: success")
            }
        }
    }

    /**
     * Adds a notification for the current user after patching its share link. The quota and backup
     * codes listed go through handleUniqueNotification, so one row per code exists. Every other
     * code is inserted as a new row and announced as an add. The unread count is refreshed
     * afterwards.
     */
    override fun addLocalNotification(notification: JioNotification?, receiver: ResultReceiver?) {
        checkForShareObject(notification)
        if (getCurrentUser() != null && getCurrentUser()?.title != null) {
            when (notification?.mNotificationCode) {
                BoardNotificationType.userQuotaConsumption, BoardNotificationType.backupDisabled, BoardNotificationType.backupDisabledBattery, BoardNotificationType.backupPausedQuotafull -> handleUniqueNotification(notification)
                else -> {
                    mDBController?.insertNotification(mContext, notification, getCurrentUser()?.title)
                    broadcastChangeToListeners(ChangeType.ADD, notification)
                }
            }
            getUnReadNotificationCount()
        }
    }

    /**
     * Listeners are matched by simple class name, not by identity. Registering a second instance
     * of the same class replaces the earlier one and moves it to the end; for example, with A and
     * B registered, a new B-class instance gives A then the new B. A null listener is ignored.
     */
    override fun addNotificationListener(sdkEventListner: SdkEventListner?) {
        var i1 = -1
        var eventListener: SdkEventListner?
        if (mListener != null && sdkEventListner != null) {
            var i2 = 0
            val size = mListener.size
            while (i2 < size) {
                eventListener = mListener[i2]
                if (eventListener!!.javaClass.simpleName == sdkEventListner.javaClass.simpleName) {
                    i1 = i2
                    break
                }
                i2++
            }
        }
        if (sdkEventListner != null && mListener != null) {
            synchronized(mListener) {
                if (i1 == -1) {
                    mListener.add(sdkEventListner)
                } else {
                    // Removing before adding keeps one entry per class name.
                    mListener.removeAt(i1)
                    mListener.add(sdkEventListner)
                }
            }
        }
    }

    /**
     * Forgets the cached user so the next lookup reloads it, and resets the badge. Stored
     * notifications and listeners are left as they are.
     */
    override fun clearData() {
        mCurrentUser = null
        JioUtils.showBadgeCount(0, mContext)

    }

    /**
     * Deletes the current user's rows selected by status s. No listener event, server call or
     * count refresh follows.
     */
    override fun deleteAllNotification(s: String?) {
        if (getCurrentUser() != null && getCurrentUser()?.title != null) {
            mDBController?.deleteNotificationsByStatus(s, getCurrentUser()?.title)
        }
    }

    /**
     * A local-only notification is removed from the database outright. Any other notification is
     * marked D, the whole collation when its collation id is positive, and the server is told
     * through sendDeleteStatus, whose success callback removes the rows. The receiver gets the
     * outcome when there is one, listeners hear a delete only when it is true, and the unread
     * count is recomputed.
     */
    override fun deleteNotification(notification: JioNotification?, receiver: ResultReceiver?) {
        if (getCurrentUser() != null && getCurrentUser()?.title != null) {
            val p: String? = getCurrentUser()?.title
            var `object`: Boolean? = null
            if (notification != null && notification.mIsLocal) {
                `object` = if (mDBController != null) mDBController!!.deleteNotification(notification, if (getCurrentUser() != null) getCurrentUser()?.title else null) else false
            } else {
                if ((notification?.mCollationId ?: 0L) > 0L) {
                    `object` = mDBController?.updateCollationStatus(notification?.mCollationId.toString(), "D", p)
                } else {
                    `object` = mDBController?.updateNotificationStatus(notification?.mNotificationId, "D", p)
                }
                // This must run after the local change to D, because the payload only includes
                // rows whose stored status is already D.
                sendDeleteStatus(notification)
            }
            if (receiver != null && `object` != null) {
                sendResultToReceiver(receiver, `object`)
            }
            if (`object` == true) {
                broadcastChangeToListeners(ChangeType.DELETE, notification)
            }
            getUnReadNotificationCount()
        }
    }

    /**
     * Builds a status payload with a D entry for each stored row the DELETE filter returns. It
     * returns null when there is no cached user or no such rows. It reads mCurrentUser directly,
     * so it returns null until another call has loaded the user.
     */
    override fun deletedNotificationJson(): JSONObject? {
        if (mCurrentUser != null && mCurrentUser!!.title != null) {
            val p: String? = mCurrentUser!!.title
            val list: java.util.ArrayList<JioNotification>? = if (mDBController != null) mDBController!!.getNotifications(MessageFilter.DELETE, p) else null
            val obj = JSONObject()
            val array = JSONArray()
            val size: Int? = list?.size
            if (size != null) {
                for (i1 in 0 until size) {
                    try {
                        array.put(getNotificationStatus(list?.get(i1)?.mNotificationId, "D"))
                    } catch (e1: JSONException) {
                        e1.printStackTrace()
                    }
                }
            }
            if (array.length() > 0) {
                try {
                    obj.put("notifications", array)
                    return obj
                } catch (e1: JSONException) {
                }

            }
        }
        return null
    }

    fun getAIBundle(): Bundle {
        var bundle = Bundle()
        return  bundle
    }

    /**
     * Sends the board's rows for the filter, sorted by NotificationComparator. Unlike
     * getNotification, the bundle has no result-type entry, a null list is sent as a null entry,
     * and no unread refresh follows.
     */
    override fun getBoardSpecificNotifications(s: String?, f1: MessageFilter?, receiver: ResultReceiver?) {
        if (getCurrentUser() != null && getCurrentUser()?.title != null) {
            var list: java.util.ArrayList<JioNotification>? = null
            list = if (mDBController != null) mDBController!!.getNotifications(s, f1, getCurrentUser()?.title) else null
            if (list != null) {
                Collections.sort(list, JioUtils.NotificationComparator())
            }
            val bundle = Bundle()
            bundle.putParcelableArrayList("get_notification_result", list)
            receiver?.send(JioResultReceiver.RESULT_LOCAL, bundle)
        }
    }

    fun getBundleForDI(): Bundle {
        val bundle = Bundle()
        return  bundle
    }

    fun getDICallback(inviteCode: String, receiver: ResultReceiver): NotificationApi.EmptyImpl {
        return object : NotificationApi.EmptyImpl() {}
    }

    /**
     * Sends the number from countNotifications under count; a null controller gives an empty
     * bundle.
     */
    override fun getDistinctUser(s: String?, s1: String?, f1: MessageFilter?, receiver: ResultReceiver?) {
        if (getCurrentUser() != null && getCurrentUser()?.title != null) {
            var integer: Int? = null
            integer = if (mDBController != null) mDBController!!.countNotifications(s, s1, f1, getCurrentUser()?.title) else null
            val bundle = Bundle()
            if (integer != null)
                bundle.putInt("count", integer)
            receiver?.send(JioResultReceiver.RESULT_LOCAL, bundle)
        }
    }

    /**
     * Results go to listeners and the badge, not to a receiver.
     */
    override fun getNewNotificationCount() {
        getUnReadNotificationCount()
    }

    /**
     * Sends the filtered, sorted list and then refreshes the unread count. When the list is null
     * the receiver gets nothing, but the count still runs.
     */
    override fun getNotification(f1: MessageFilter?, receiver: ResultReceiver?) {
        if (getCurrentUser() != null && getCurrentUser()?.title != null) {
            var list: java.util.ArrayList<JioNotification>? = null
            list = if (mDBController != null) mDBController!!.getNotifications(f1, getCurrentUser()?.title) else null
            if (list != null) Collections.sort(list, JioUtils.NotificationComparator())
            if (list != null)
                sendNotificationListToReceiver(receiver, list)
            getUnReadNotificationCount()
        }
    }

    @Deprecated("")
    fun updateCommentsNotificationRead(s: String?, list: java.util.ArrayList<String>?) {
        if (getCurrentUser() != null && getCurrentUser()?.title != null) {
            getCurrentUser()
            var list1: java.util.ArrayList<JioNotification>? = null
            list1 = mDBController?.getNotifications(list, s, MessageFilter.UNREAD, getCurrentUser()?.title)
            val obj = JSONObject()
            try {
                val array = JSONArray()
                if (list1 != null) {
                    for (notification in list1) {
                        // Only rows stored as U are included, each with status R.
                        if (notification != null && "U".equals(notification.mStatus, ignoreCase = true)) {
                            val obj1 = JSONObject()
                            obj1.put("notificationId", notification.mNotificationId)
                            obj1.put("status", "R")
                            array.put(obj1)
                        }
                    }
                }
                obj.put("notifications", array)
            } catch (e1: JSONException) {
                e1.printStackTrace()
            }

        }
    }

    /**
     * A notification with collation id 0 is treated as a standalone row and goes through
     * updateNotificationForApp. Anything else, including null, goes to updateNotification, which
     * also covers summary rows. Listeners get an update event whether or not the write succeeded.
     */
    override fun updateNotification(notification: JioNotification?, z: Boolean, receiver: ResultReceiver?) {
        if (getCurrentUser() != null && getCurrentUser()?.title != null) {
            var b1: Boolean? = null
            LogUtils.debug(DriveConstants.LogTag.tag, "JNM : updateNotification: " + notification)
            if (notification != null && notification.mCollationId == 0L) {
                b1 = mDBController?.updateNotificationForApp(mContext, notification, getCurrentUser()?.title)
            } else {
                b1 = mDBController?.updateNotification(notification, getCurrentUser()?.title)
            }
            if (receiver != null && b1 != null) {
                sendResultToReceiver(receiver, b1)
            }
            broadcastChangeToListeners(ChangeType.UPDATE, notification)
            getUnReadNotificationCount()
        }
    }

    /**
     * The request carries the time of this call. On success the callback marks stored
     * notifications seen.
     */
    override fun updateNotificationLastSeenTime(l: Long) {
        val body: UpdateLastNotificationSeenTimeRequestBody = UpdateLastNotificationSeenTimeRequestBody(System.currentTimeMillis())
        val map: MutableMap<String, Any> = HashMap()
        map["updateLastNotificationSeenTimeRequestBody"] = body
        val eq = CallRequest("JIO_SDK_MODULE", "UpdateLastNotiSeentimeService", DataSourceType.NETWORK, map)
        CallRequestHelper.enqueue(null, eq, getLastNotificationSeenTimeHTTPCallBack(), "")
    }

    /**
     * Builds the body only when s and all three device values (android id, client version and
     * platform version) are available; each value is fetched only if the one before it was found.
     * If any is missing, the request is still enqueued with a null body.
     */
    override fun updateRegistrationId(s: String?) {
        var body: UpdateRegistrationParamRequestBody? = null
        if (s != null) {
            val c1: DeviceInfo2? = if (mContext != null) DeviceDetailsLoader.getDeviceDetails(mContext) else null
            val androidId: String? = c1?.getAndroid_id(mContext)
            val clientVersion: String? = if (androidId != null) c1?.getClient_version() else null
            val platformVersion: String? = if (clientVersion != null) c1?.getPlatform_version() else null
            if (c1 != null && androidId != null && clientVersion != null && platformVersion != null) {
                body = UpdateRegistrationParamRequestBody(s, androidId, clientVersion, platformVersion)
            }
        }
        var map: MutableMap<String, Any?> = HashMap()
        map["updateRegistrationParamRequestBody"] = body
        var eq = CallRequest("JIO_SDK_MODULE", "UpdateRegistrationParamsService", DataSourceType.NETWORK, map)
        CallRequestHelper.enqueue(null, eq, updateRegIDHTTPCallback(), "")

    }

    /**
     * Forwards a sponsored-content card update to each listener in order.
     */
    override fun updateSponsoredContentHomeCard(receiver: ResultReceiver?) {

        if (mListener!= null) {
            for (b1 in mListener.indices) {
                val o = mListener[b1]
                o!!.sponSoredContentCardUpdate()
            }
        }
    }

    /**
     * Parses a push payload string, takes its data object and stores the parsed notification
     * through addLocalNotification. For any non-empty input, whatever the parse outcome, it then
     * schedules a notification alarm two seconds ahead and broadcasts an intent with a fixed
     * cancel action. A null context skips only that broadcast, and empty or null input does
     * nothing.
     */
    override fun processNotification(s: String?, receiver: ResultReceiver?, b1: ProcessingCallback?) {
        LogUtils.debug("JioNotificationManager", "processNotification: $s")
        if (!TextUtils.isEmpty(s)) {
            try {
                try{
                    var notificationObject = JSONObject(s)
                    var notificationData: JSONObject? = notificationObject.optJSONObject("data")
                    val notification: JioNotification? = ParserUtil.parseNotification(notificationData)
                    if (notification != null) {
                        addLocalNotification(notification, null)
                    }
                }catch (e: JSONException) {
                    e.printStackTrace()
                }
            } finally {
                JioUtils.createNotificationAlarm(mContext, System.currentTimeMillis()+ 2000L)
                mContext ?: return
                mContext.sendBroadcast(Intent("com.meldalia.cloud.tej.intent_cancel_notification_alarm"))
            }
        }
    }
    /**
     * Applies one page of a server notification sync and returns the next-page link, or null when
     * there is none. Each entry's message field holds JSON text: silent entries are skipped, D
     * entries are deleted, and the rest are updated in place or inserted after share-link
     * patching. A null or cancelled job stops the page and returns null, with no sync time saved
     * and no listener events. Otherwise the sync time for the user is saved, and listeners get a
     * list-updated event and a new unread count when the page had entries.
     */
    override fun processNotificationData(data: JSONObject?,ctx : Job?): String? {
        var _nextLink: String? = null
        if (data != null) {
            var isNotificationResult = false
            try {
                val userId = data.optString("userId")
                var previousLink = data.optString("previousLink")
                _nextLink = data.optString("nextLink")
                // optLong gives 0 when the key is absent; the time from the next link may replace
                // it below.
                var lastSyncDate = data.optLong("lastSyncDate")
                val notifications = data.optJSONArray("notifications")
                if (notifications != null && notifications.length() > 0) {
                    isNotificationResult = true
                    val length = notifications.length()

                    for (i in 0 until length) {
                        val notification = notifications.getJSONObject(i)
                        val status = notification.optString("status")
                        val message = notification.optString("message")
                        val isSeen = notification.optBoolean("isSeen")
                        // Removing every backslash turns escaped quotes back into plain ones
                        // before the text is parsed.
                        val replacedMessage = message.replace("\\", "")
                        val jioNotificationResponse = ParserUtil.parseNotification(JSONObject(replacedMessage))
                        if (jioNotificationResponse != null) {

                            if (DriveConstants.NotificationChannel.SILENT.value == jioNotificationResponse.notificationType) {
                                // Silent notifications are skipped
                                continue
                            }
                            if (ctx != null && !ctx.isCancelled) {
                            jioNotificationResponse.mStatus = status
                            jioNotificationResponse.isSeen = isSeen
                            if (status.equals("D", ignoreCase = true)) {
                                mDBController?.deleteNotification(jioNotificationResponse, userId)
                            } else if (mDBController?.updateNotificationForApp(mContext, jioNotificationResponse, userId) != true) {
                                checkForShareObject(jioNotificationResponse)
                                mDBController?.insertNotification(mContext, jioNotificationResponse, userId)
                            }

                            }else return null
                        }
                    }
                }
                if (!TextUtils.isEmpty(userId) && ctx != null && !ctx.isCancelled) {
                // The key is per user: the user id is encrypted with CryptoUtils before it is
                // appended. With a null context the preferences are null, so nothing is saved.
                val notificationSyncTimeKey = "last_notification_sync_time_" + (mContext?.let { CryptoUtils.encryptString(it, userId) })
                val notificationSyncTime = mContext?.getSharedPreferences("com.vallelia.jio.jiosdk.SHARED_PREFERENCE_SYNC_NOTIFICATION", Context.MODE_PRIVATE)
                val editor: SharedPreferences.Editor? = notificationSyncTime?.edit()

                    if (!TextUtils.isEmpty(_nextLink)) {
                        // When the next link has a time query parameter, it replaces lastSyncDate;
                        // for example, a next link ending in time=5000 stores 5000. A non-numeric
                        // value throws, is caught below, and no time is saved.
                        val nextLinkUrl = Uri.parse(_nextLink)
                        val timeStamp = nextLinkUrl.getQueryParameter("time")
                        if (!TextUtils.isEmpty(timeStamp)) {
                            lastSyncDate = java.lang.Long.parseLong(timeStamp)
                        }
                    }

                    if (editor != null) {
                        editor.putLong(notificationSyncTimeKey, lastSyncDate)
                    }
                    editor?.apply()
                }
            } catch (e: Exception) {
                // An exception part-way through, such as a malformed message, ends the page. Rows
                // already written stay, and listeners are still told if entries were present.
                e.printStackTrace()
            }

            if (isNotificationResult) {
                broadcastNotificationListUpdated()
                getUnReadNotificationCount()
            }
        } else {
            LogUtils.debug("Notification", "processNotificationData: notification data is null")

        }

        LogUtils.debug("Notification", "processNotificationData: next Link :: " + _nextLink)
        return if (!TextUtils.isEmpty(_nextLink)) _nextLink else null

    }
    /**
     * Removes the first entry equal to the given listener while holding the list lock. Unlike
     * adding, this compares with equals, so a listener that replaced an earlier instance must be
     * removed with that same instance.
     */
    override fun removeNotificationListener(sdkEventListner: SdkEventListner?) {
        if (mListener != null) {
            synchronized(mListener) {
                val iterator: MutableIterator<SdkEventListner?> = mListener.iterator()
                while (iterator.hasNext()) {
                    val listner = iterator.next()
                    if (listner != null && listner == sdkEventListner) {
                        iterator.remove()
                        break
                    }
                }
            }
        }
    }

    /**
     * Map keys are collation ids or notification ids, and values are the new status. For each key
     * the collation is tried first: if it has members, the key is recorded as a collation, and
     * every member still stored as U gets an entry. Otherwise the single row is looked up by id
     * and included only if it is U. A request is enqueued only when at least one entry was built,
     * and the local update waits for the server's success callback. Example: key 42 with value R,
     * where collation 42 has two U members and one R member, sends two entries.
     */
    override fun updateNotification(map: Map<String, String>?, receiver: ResultReceiver?) {
        if (getCurrentUser() != null && getCurrentUser()?.title != null) {
            val p: String? = getCurrentUser()?.title
            if (map != null && map.size > 0) {
                val obj = JSONObject()
                val collationIds = ArrayList<String?>()
                var array: JSONArray? = null
                try {
                    array = JSONArray()
                    for ((key, value) in map) {
                        val notifications: List<JioNotification>? = mDBController?.getNotificationsByCollection(key, p)
                        if (notifications != null && notifications.size > 0) {
                            collationIds.add(key)
                            for (notification in notifications) {
                                if ("U".equals(notification.mStatus, ignoreCase = true)) {
                                    val obj1 = JSONObject()
                                    obj1.put("notificationId", notification.mNotificationId)
                                    obj1.put("status", value)
                                    array.put(obj1)
                                }
                            }
                        } else {
                            val notification: JioNotification? = mDBController?.getNotificationById(key, p)
                            if (notification != null && "U".equals(notification.mStatus, ignoreCase = true)) {
                                val obj1 = JSONObject()
                                obj1.put("notificationId", notification.mNotificationId)
                                obj1.put("status", value)
                                array.put(obj1)
                            }
                        }
                    }
                    obj.put("notifications", array)
                } catch (e1: JSONException) {
                    e1.printStackTrace()
                }
                if (array != null && array.length() > 0) {
                    val body: UpdateNotificationStatusRequestBody = UpdateNotificationStatusRequestBody(JsonParser.parseString(obj.toString()).asJsonObject)
                    val map1: MutableMap<String, Any> = HashMap()
                    map1["updateNotificationStatusRequestBody"] = body
                    val eq = CallRequest("JIO_SDK_MODULE", "UpdateNotificationStatusService", DataSourceType.NETWORK, map1)
                    CallRequestHelper.enqueue(null, eq, updateNotificationStatusHTTPCallback(map, collationIds, p, receiver), "")
                }

            }
        }
    }

    /**
     * Sends the single row with id s to the receiver; nothing is sent when there is no user or the
     * row is not found.
     */
    override fun getNotification(s: String?, receiver: ResultReceiver?) {
        var notification: JioNotification? = null
        if (getCurrentUser() != null && getCurrentUser()?.title != null) {
            notification = if (mDBController != null) mDBController!!.getNotificationById(s, getCurrentUser()?.title) else null
            if (notification != null)
                sendNotificationToReceiver(receiver, notification)
        }
    }

}
