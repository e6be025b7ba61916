package unnamed

import android.app.Activity
import android.os.Bundle
import android.os.ResultReceiver
import com.meldalia.cloud.tej.amiko.fragment.AlertDialogFragment

/**
 * Shows the app's alert (dialogId 1, 5) and progress (dialogId 2) dialogs through
 * AlertDialogFragment. Button clicks go to the result receiver as 101 (positive), 102 (negative),
 * 103 (neutral) and 104 (back).
 */
object DialogHelper {

    @JvmStatic
    fun showDialog(
        dialogId: Int,
        resultReceiver: ResultReceiver?,
        title: String?,
        message: String?,
        drawableId: Int,
        positiveBtnText: String?,
        negativeBtnText: String?,
        neutralBtnText: String?,
        isCancellable: Boolean,
        activity: Activity?,
        isAutoDismiss: Boolean,
        dialogType: Int
    ) {
        val args = Bundle()
        args.putInt("dialogId", dialogId)
        args.putParcelable("resultReceiver", resultReceiver)
        args.putString("title", title)
        args.putString("message", message)
        args.putInt("drawableID", drawableId)
        args.putString("positiveBtnText", positiveBtnText)
        args.putString("negativeBtnText", negativeBtnText)
        args.putString("neutralBtnText", neutralBtnText)
        args.putBoolean("isCancellable", isCancellable)
        args.putBoolean("isAutoDismiss", isAutoDismiss)
        args.putInt("dialog_type", dialogType)
        show(args, activity)
    }

    @JvmStatic
    fun showDialog(
        dialogId: Int,
        message: String?,
        resultReceiver: ResultReceiver?,
        isCancellable: Boolean,
        isIndeterminate: Boolean,
        isOutsideCancellable: Boolean,
        subDialogId: Int,
        title: String?,
        activity: Activity?
    ) {
        val args = Bundle()
        args.putInt("dialogId", dialogId)
        args.putString("message", message)
        args.putParcelable("resultReceiver", resultReceiver)
        args.putBoolean("isCancellable", isCancellable)
        args.putBoolean("isIndeterminate", isIndeterminate)
        args.putBoolean("isOutsideCancellable", isOutsideCancellable)
        args.putInt("subDialogId", subDialogId)
        args.putString("title", title)
        show(args, activity)
    }

    /** Closes the alert and the progress dialog, whichever is open. */
    @JvmStatic
    fun dismissDialog() {
        AlertDialogFragment.dismissAlertDialog(1)
        AlertDialogFragment.dismissProgressDialog(2)
    }

    private fun show(args: Bundle, activity: Activity?) {
        if (activity == null) {
            return
        }
        val fragment = AlertDialogFragment()
        fragment.arguments = args
        fragment.show(activity.fragmentManager, AlertDialogFragment.TAG + args.getInt("dialogId"))
    }
}
