/*
 * Handles the answer to MessageController's unread comment count request. It subtracts the current
 * comment from the count and, if others remain, builds a text naming the commenter, the number of
 * other comments and the board. Otherwise it lets the controller show the notification's own
 * message.
 */
package com.vallelia.jio.jiosdk.Notification

import android.os.Bundle
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import org.json.JSONException
import org.json.JSONObject

internal class UnreadCountReceiver(
    private val json: JSONObject,
    private val controller: MessageController
) : JioResultReceiver.ResultListener {

    override fun onReceiveResult(
        resultCode: Int,
        resultData: Bundle?
    ) {
        if (resultData != null) {
            try {
                // Bundle.getInt returns 0 for a missing key, so count is 3-1=2 for three unread
                // comments, 0 for one, and -1 when absent.
                val count = resultData.getInt("count") - 1
                if (count > 0) {
                    val msg = String.format(
                        MessageController.sdkStringProvider.getString("multiple_user_comment"),
                        json.getString("userName"),
                        count,
                        json.getString("boardName")
                    )
                    controller.addNotificationInSystemTray(json, msg)
                } else {
                    // The empty string tells addNotificationInSystemTray to use the notification's
                    // own message.
                    controller.addNotificationInSystemTray(json,"")
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }
    }
}
