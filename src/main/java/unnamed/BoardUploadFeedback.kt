/*
 * Implements the board snackbar actions: openUrl shows a not-member dialog, and shareContent shows
 * a very long snackbar with shareMessage, adding a primary action that opens the board detail
 * screen when the message is an upload result.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.view.View
import com.meldalia.cloud.tej.board.detail.BoardDetailActivity
import com.meldalia.cloud.tej.board.util.Util
import com.meldalia.cloud.tej.client.ui.snackbar.CustomSnackBar
import com.meldalia.cloud.tej.common.Util as CommonUtil

class BoardUploadFeedback : BoardSnackBarActions {
    companion object {
        /**
         * Starts BoardDetailActivity with jioBoardObjId stored under IntentExtras.BOARD_OBJECT_ID.
         */
        private fun openBoardDetail(activity: Activity, jioBoardObjId: String, v: View) {
            val newIntent = Intent(activity, BoardDetailActivity::class.java)
            newIntent.putExtra(IntentExtras.BOARD_OBJECT_ID, jioBoardObjId)
            activity.startActivity(newIntent)
        }
    }

    override fun openUrl(activity: Activity, message: String) {
        Util.showNotMemberDialog(activity, message, true)
    }

    override fun shareContent(activity: Activity, rootView: View, shareMessage: String, jioBoardObjId: String) {
        val snackBar = CustomSnackBar.make(rootView, shareMessage, CustomSnackBar.LENGTH_VERY_LONG)
        val msg = activity.getString(R.string.upload_to_board_successful)
        // The failure string is used as a regex pattern, so shareMessage must match it in full;
        // the success string is compared ignoring case.
        val errorMSg = activity.getString(R.string.upload_to_board_failed_formatted)
        // Upload results (success or formatted failure) offer a "View" action that opens the board
        if (msg.equals(shareMessage, ignoreCase = true) || errorMSg.toRegex().matches(shareMessage)) {
            snackBar.setActionPrimary(CommonUtil.createSnackBarOption(activity, activity.getString(StringResourceIds2.view))) { v -> openBoardDetail(activity, jioBoardObjId, v) }
        }
        // Shown in every case, with or without the action.
        snackBar.show()
    }
}
