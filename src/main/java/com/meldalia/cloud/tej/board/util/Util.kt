/*
 * Helpers for the board screens that turn server error codes into either a snackbar or a returned
 * message, show a one-button not-member dialog, and open or close the file and upload option
 * menus. getErrorMessage checks its code string against fixed codes in a set order, so the first
 * matching branch wins and only two branches return text. Callers get an empty string whenever a
 * snackbar was shown instead. The upload menu helpers share BoardUploadOptionMenu.currentInstance,
 * which showUploadOptionMenu sets and both read, so a second menu is not opened while the stored
 * one is open.
 */
package com.meldalia.cloud.tej.board.util

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import android.text.TextUtils
import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.vallelia.jio.jioboardsdk.system.JioBoardFile
import com.meldalia.cloud.tej.board.ui.BoardFileOptionMenu
import com.meldalia.cloud.tej.board.ui.BoardUploadOptionMenu
import com.meldalia.cloud.tej.client.app.MainActivity
import com.meldalia.cloud.tej.common.Util.showCustomSnackBar
import kotlin.jvm.JvmStatic
import unnamed.DialogHelper
import unnamed.ErrorMessageResolver
import unnamed.StringResourceIds2

object Util {

    /**
     * Shows a snackbar for the given error codes; membership and server errors are
     * returned as a message instead, otherwise an empty string is returned.
     */
    @JvmStatic
    fun getErrorMessage(errorCodes: String, activity: Activity?, fragmentView: View?): String {
        // An empty code string or a null activity falls back to the generic server error snackbar;
        // with a null activity the message passed is itself null.
        if (TextUtils.isEmpty(errorCodes) || activity == null) {
            showCustomSnackBar(
                activity,
                activity?.getString(StringResourceIds2.board_server_error_message),
                Snackbar.LENGTH_LONG
            )
        } else if (errorCodes.contains(
                "TEJUM0409"
            )
        ) {
            // contains matches the code anywhere in errorCodes, so a string holding several codes
            // still selects this branch, and earlier branches take precedence.
            showCustomSnackBar(
                activity,
                activity.getString(StringResourceIds2.quota_full_msg_board),
                Snackbar.LENGTH_LONG
            )
        } else if (errorCodes.contains("TEJUF0429")) {
            // Only this branch hands fragmentView to showCustomSnackBar, using the overload that
            // also takes a view.
            showCustomSnackBar(
                activity, fragmentView,
                activity.getString(StringResourceIds2.file_already_present),
                Snackbar.LENGTH_LONG
            )
        } else if (errorCodes.equals("TEJUF0437", ignoreCase = true)
            || "BRSOM0404,BRSOM0110,BINVS0003,TEJUF0437".contains(errorCodes)
        ) {
            // The second test runs the other way round: it is true when errorCodes is a substring
            // of the fixed list, e.g. "BINVS0003" or just "SOM04". Empty input never reaches it
            // because the first branch catches it.
            return activity.getString(StringResourceIds2.not_member_msg)
        } else if (errorCodes.contains("BINVS0006")) {
            // This branch and the one above return without showing anything, which leaves the
            // display to the caller.
            return activity.getString(StringResourceIds2.board_server_error_message)
        } else {
            // The resolver is used only when its shared instance exists; a null instance or a null
            // result leads to the generic message below.
            if (ErrorMessageResolver.instance?.resolveErrorCode(activity, errorCodes) != null) {
                showCustomSnackBar(
                    activity,
                    ErrorMessageResolver.instance?.resolveErrorCode(activity, errorCodes),
                    Snackbar.LENGTH_LONG
                )
            } else {
                showCustomSnackBar(
                    activity,
                    activity.getString(StringResourceIds2.board_server_error_message),
                    Snackbar.LENGTH_LONG
                )
            }
        }
        // Reached after every snackbar branch, so an empty result means the error has already been
        // shown.
        return ""
    }

    @JvmStatic
    fun showNotMemberDialog(
        activity: Activity?,
        message: String?,
        finishCurrentFlow: Boolean
    ) {
        // Handler() binds to the calling thread's Looper, so this must run on a thread that has
        // one, and the dialog result is delivered on that thread.
        val handler = Handler()
        DialogHelper.showDialog(
            1,
            object : ResultReceiver(handler) {
                override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                    super.onReceiveResult(resultCode, resultData)
                    // Every result code is handled the same way: either finish the current
                    // activity or open MainActivity with remove_board_flow set to true.
                    if (finishCurrentFlow) {
                        activity?.finish()
                    } else {
                        val intent = Intent(activity, MainActivity::class.java)
                        intent.putExtra("remove_board_flow", true)
                        activity?.startActivity(intent)
                    }
                }
            },
            activity?.getString(StringResourceIds2.not_member_title),
            message,
            DialogInterface.BUTTON_POSITIVE,
            activity?.getString(android.R.string.ok),
            null,
            null,
            false,
            activity,
            true,
            100
        )
    }

    /**
     * Same dialog as showNotMemberDialog, except the OK label moves two argument positions later
     * and the slot right after BUTTON_POSITIVE gets null; the result handling is identical.
     */
    @JvmStatic
    fun showNotMemberDialogAlt(
        activity: Activity?,
        message: String?,
        finishCurrentFlow: Boolean
    ) {
        val handler = Handler()
        DialogHelper.showDialog(
            1,
            object : ResultReceiver(handler) {
                override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                    super.onReceiveResult(resultCode, resultData)
                    if (finishCurrentFlow) {
                        activity?.finish()
                    } else {
                        val intent = Intent(activity, MainActivity::class.java)
                        intent.putExtra("remove_board_flow", true)
                        activity?.startActivity(intent)
                    }
                }
            },
            activity?.getString(StringResourceIds2.not_member_title),
            message,
            DialogInterface.BUTTON_POSITIVE,
            null,
            null,
            activity?.getString(android.R.string.ok),
            false,
            activity,
            true,
            100
        )
    }

    @JvmStatic
    fun notifyItemDownloaded(
        boardFileOptionMenu: BoardFileOptionMenu?, jioBoardFile: JioBoardFile?,
        position: Int
    ) {
        // Comparing isOpen with true treats anything but true as closed, so nothing is forwarded
        // unless the menu is open and the file is present.
        if (boardFileOptionMenu != null && boardFileOptionMenu.isOpen == true && jioBoardFile != null) {
            boardFileOptionMenu.onItemDownloaded(jioBoardFile.objectKey.toString(), position)
        }
    }

    fun hideUploadOptionMenu() {
        val menu = BoardUploadOptionMenu.currentInstance
        if (menu != null && menu.isOpen == true) {
            // currentInstance is not cleared here, so showUploadOptionMenu later checks this same
            // object's isOpen.
            menu.hide()
            menu.dismiss()
        }
    }

    fun showUploadOptionMenu(
        activity: Activity?,
        uploadOptionsListener: BoardUploadOptionMenu.UploadOptionsListener?
    ) {
        val menu = BoardUploadOptionMenu.currentInstance
        if (menu != null && menu.isOpen == true) {
            // An already open menu is left as it is, and the listener passed in this call is not
            // used.
            return
        } else {
            val boardUploadOptionMenu =
                BoardUploadOptionMenu(activity, uploadOptionsListener)
            // Stored before show so that hideUploadOptionMenu and later calls can find it.
            BoardUploadOptionMenu.currentInstance = boardUploadOptionMenu
            boardUploadOptionMenu.show()
        }
    }
}
