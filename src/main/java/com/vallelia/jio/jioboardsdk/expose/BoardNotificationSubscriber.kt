/*
 * Reacts to a board notification broadcast by reading a JSON string extra from the intent and
 * dispatching on its notificationCode. Codes are compared with BoardNotificationType names,
 * ignoring case. joinBoard, boardOwnerChanged, removeBoardMember and leaveBoard refresh the
 * board's member list through the service's controller, and ownerRemovedMember removes the board
 * for the user.
 */
package com.vallelia.jio.jioboardsdk.expose

import android.content.Intent
import com.vallelia.jio.jiosdk.util.DriveConstants.BoardNotificationType
import org.json.JSONException
import org.json.JSONObject
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

class BoardNotificationSubscriber(
    private val intent: Intent,
    private val service: BoardMemberService
) : SingleOnSubscribe<Void> {
    override fun subscribe(emitter: SingleEmitter<Void>) {
        val notificationMessageData = intent.getStringExtra("notification_message_data")
        try {
            val dataObject = JSONObject(notificationMessageData)
            // optString returns an empty string when the key is missing, so such a message matches
            // no branch and no controller call is made; a missing boardKey below is likewise
            // passed on as an empty string.
            val notificationCode = dataObject.optString("notificationCode")
            if (notificationCode.equals(BoardNotificationType.joinBoard.name, ignoreCase = true) ||
                notificationCode.equals(BoardNotificationType.boardOwnerChanged.name, ignoreCase = true) ||
                notificationCode.equals(
                    BoardNotificationType.removeBoardMember.name,
                    ignoreCase = true
                )
            ) {
                service.getBoardMemberController().getMemberList(dataObject.optString("boardKey"))
            } else if (notificationCode.equals(
                    BoardNotificationType.ownerRemovedMember.name,
                    ignoreCase = true
                )
            ) {
                service.getBoardMemberController().removeBoardForUser(dataObject.optString("boardKey"))
            } else if (notificationCode.equals(
                    BoardNotificationType.leaveBoard.name,
                    ignoreCase = true
                )
            ) {
                service.getBoardMemberController().getMemberList(dataObject.optString("boardKey"))
            }
        } catch (e: JSONException) {
            // Malformed JSON is printed and passed to the emitter as an error.
            e.printStackTrace()
            emitter.onError(e)
        }
    }
}
