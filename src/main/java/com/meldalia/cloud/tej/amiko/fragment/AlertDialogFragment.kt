/*
 * Shows one of three dialog kinds chosen by the "dialogId" argument: 1 builds an AMAlertDialog
 * with up to three buttons, 2 builds a ProgressDialog, and 5 builds an UpgradeDialog with two
 * buttons. Button and back presses are reported through the ResultReceiver passed in the
 * arguments, with result code 101 for positive, 102 for negative, 103 for neutral and 104 for
 * back. The dialogs built here are kept in companion fields shared by every instance, so the
 * static dismiss and query helpers can reach the latest alert or progress dialog without a
 * fragment reference. onDestroyView and onDestroy clear those fields only while they still point
 * at this fragment's dialog.
 */
package com.meldalia.cloud.tej.amiko.fragment

import android.app.Dialog
import android.app.DialogFragment
import android.app.FragmentManager
import android.app.ProgressDialog
import android.os.Bundle
import android.os.Parcelable
import android.os.ResultReceiver
import android.text.TextUtils
import android.view.KeyEvent
import androidx.compose.runtime.internal.StabilityInferred
import com.meldalia.cloud.tej.amiko.customui.AMAlertDialog
import com.meldalia.cloud.tej.amiko.customui.UpgradeDialog
import java.util.Locale

@StabilityInferred(parameters = 0)
class AlertDialogFragment() : DialogFragment() {
    companion object {
        @JvmField
        val TAG: String = AlertDialogFragment::class.java.getSimpleName()
        /**
         * Latest progress dialog built by any instance; replaced whenever a new one is built and
         * cleared by dismissProgressDialog or onDestroy.
         */
        @JvmStatic
        private var progressDialog: ProgressDialog? = null
        /**
         * Latest alert built for dialogId 1 or 5; both kinds share this field, so building one
         * overwrites the reference to the other.
         */
        @JvmStatic
        private var dialog: Dialog? = null

        /**
         * Dismisses and releases the shared alert only when called with id 1; any other id leaves
         * it untouched, and errors from dismiss are printed and swallowed.
         */
        @JvmStatic
        fun dismissAlertDialog(dialogId: Int) {
            try {
                if ((dialogId == 1) && (dialog != null)) {
                    dialog?.dismiss()
                    AlertDialogFragment.Companion.dialog = null

                }

            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        /**
         * Acts only for id 2; the reference is nulled after dismiss, so a second call does
         * nothing.
         */
        fun dismissProgressDialog(dialogId: Int) {
            try {
                if (dialogId == 2 && progressDialog != null) {
                    progressDialog!!.dismiss()
                    progressDialog = null
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        /**
         * Accepts 1 or 5 because both alert kinds live in the same field; returns false for other
         * ids, when no alert is held, or when the check throws.
         */
        fun isAlertDialogShowing(dialogId: Int): Boolean {
            try {
                if (((dialogId == 1) || (dialogId == 5)) && (dialog != null)) {
                    return dialog?.isShowing as Boolean
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return false
        }
    }

    /**
     * Every option comes from the fragment arguments, so they must be set before show(). Each
     * branch returns its dialog directly; the final null is reached only for an unrecognised
     * dialogId or when building dialog 5 throws.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog? {
        val dialogId = arguments.getInt("dialogId")
        // Passed unchanged to the alert builders' setDialogFor; the progress dialog does not use
        // it.
        val dialogTypeId = arguments.getInt("dialog_type")
        when (dialogId) {
            1 -> try {
                val title = arguments.getString("title")
                val message = arguments.getString("message")
                // 0 is the default and means no icon, since only positive resource ids are
                // applied.
                val drawableId = arguments.getInt("drawableID", 0)
                val posButtonText = arguments.getString("positiveBtnText")
                val negButtonText = arguments.getString("negativeBtnText")
                val neuButtonText = arguments.getString("neutralBtnText")
                // Drives both back-key cancel and touch-outside cancel for the alert.
                val isCancellable = arguments.getBoolean("isCancellable", true)
                // A value under "resultReceiver" that is not a ResultReceiver throws here and
                // sends control into the progress-dialog fallback below.
                val resultCode: ResultReceiver? = arguments.getParcelable<Parcelable>("resultReceiver") as ResultReceiver?
                val isAutodismiss = arguments.getBoolean("isAutoDismiss", true)
                val resultBundle = Bundle()
                resultBundle.putInt("dialogId", 1)
                val builder: AMAlertDialog.Builder = AMAlertDialog.Builder(getActivity())
                if (!TextUtils.isEmpty(title)) {
                    builder.setTitle(title)
                }
                if (!TextUtils.isEmpty(message)) {
                    builder.setMessage(message)
                }
                if (drawableId > 0) {
                    builder.setIcon(drawableId)
                }
                if (!TextUtils.isEmpty(posButtonText)) {
                    // Dismisses first, then sends 101; without a receiver the button only closes
                    // the dialog.
                    builder.setPositiveButton(posButtonText) { dialog, which ->
                        if (isAutodismiss) {
                            dialog.dismiss()
                        }
                        if (resultCode != null) {
                            resultCode.send(101, resultBundle)
                        }
                    }
                }
                if (!TextUtils.isEmpty(negButtonText)) {
                    builder.setNegativeButton(negButtonText) { dialog, which ->
                        if (isAutodismiss) {
                            dialog.dismiss()
                        }
                        if (resultCode != null) {
                            resultCode.send(102, resultBundle)
                        }
                    }
                }
                if (!TextUtils.isEmpty(neuButtonText)) {
                    // Unlike the other two buttons, the neutral one sends 103 before dismissing.
                    builder.setNeutralButton(neuButtonText) { dialog, which ->
                        if (resultCode != null) {
                            resultCode.send(103, resultBundle)
                        }
                        if (isAutodismiss) {
                            dialog.dismiss()
                        }
                    }
                }
                builder.setDialogFor(dialogTypeId)
                // Stored in the companion so dismissAlertDialog and isAlertDialogShowing can reach
                // it later.
                AlertDialogFragment.Companion.dialog = builder.create()
                AlertDialogFragment.Companion.dialog?.setCanceledOnTouchOutside(isCancellable)
                AlertDialogFragment.Companion.dialog?.setCancelable(isCancellable)
                // Returning true consumes the key. With a receiver and cancellable set, back sends
                // 104, closes the dialog and is consumed; otherwise the result is !isCancellable,
                // so a non-cancellable alert swallows every key including back, while a
                // cancellable one without a receiver lets default handling cancel it.
                AlertDialogFragment.Companion.dialog?.setOnKeyListener { dialog, keyCode, event ->
                    if ((keyCode == KeyEvent.KEYCODE_BACK) && (resultCode != null) && (isCancellable == true)) {
                        resultCode.send(104, resultBundle)
                        dialog.dismiss()
                        true
                    } else !isCancellable
                }
                return AlertDialogFragment.Companion.dialog
            } catch (e: Exception) {
                e.printStackTrace()
                // Fall back to a progress dialog when the alert cannot be built
                val progressBundle = Bundle()
                // Progress results are tagged with dialogId 2, also on this fallback path.
                progressBundle.putInt("dialogId", 2)
                val resultCode = arguments.getParcelable<Parcelable>("resultReceiver") as ResultReceiver?
                val message = arguments.getString("message")
                val title = arguments.getString("title")
                val isCancellable = arguments.getBoolean("isCancellable", true)
                val isIndeterminate = arguments.getBoolean("isIndeterminate", true)
                val isOutSideCancellable = arguments.getBoolean("isOutsideCancellable", false)
                // subDialogId, default 0, lets the receiver tell apart the progress dialogs that
                // send 104.
                progressBundle.putInt("subDialogId", arguments.getInt("subDialogId", 0))
                // Any previous progress dialog is closed and dropped first, so the companion field
                // refers to one progress dialog at a time.
                if (progressDialog != null) {
                    if (progressDialog!!.isShowing) {
                        progressDialog!!.dismiss()
                    }
                    progressDialog = null
                }
                progressDialog = ProgressDialog(getActivity())
                if (!TextUtils.isEmpty(title)) {
                    // Titles are upper-cased with the device's default locale.
                    progressDialog!!.setTitle(title!!.uppercase(Locale.getDefault()))
                }
                if (!TextUtils.isEmpty(message)) {
                    progressDialog!!.setMessage(message)
                }
                progressDialog!!.setCancelable(isCancellable)
                progressDialog!!.setIndeterminate(isIndeterminate)
                progressDialog!!.setCanceledOnTouchOutside(isOutSideCancellable)
                // Back sends 104 only on ACTION_UP, so one press reports once, and it is consumed
                // only when not cancellable; of all other keys only SEARCH is consumed.
                progressDialog!!.setOnKeyListener { dialog, keyCode, event ->
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (resultCode != null && event.action == KeyEvent.ACTION_UP) {
                            resultCode.send(104, progressBundle)
                        }
                        !isCancellable
                    } else keyCode == KeyEvent.KEYCODE_SEARCH
                }
                return progressDialog
            }

            // Builds the same progress dialog as the alert fallback, from the same arguments and
            // with the same key handling.
            2 -> {
                val progressBundle = Bundle()
                progressBundle.putInt("dialogId", 2)
                val resultCode = arguments.getParcelable<Parcelable>("resultReceiver") as ResultReceiver?
                val message = arguments.getString("message")
                val title = arguments.getString("title")
                val isCancellable = arguments.getBoolean("isCancellable", true)
                val isIndeterminate = arguments.getBoolean("isIndeterminate", true)
                val isOutSideCancellable = arguments.getBoolean("isOutsideCancellable", false)
                progressBundle.putInt("subDialogId", arguments.getInt("subDialogId", 0))
                if (progressDialog != null) {
                    if (progressDialog!!.isShowing) {
                        progressDialog!!.dismiss()
                    }
                    progressDialog = null
                }
                progressDialog = ProgressDialog(getActivity())
                if (!TextUtils.isEmpty(title)) {
                    progressDialog?.setTitle(title?.uppercase(Locale.getDefault()))
                }
                if (!TextUtils.isEmpty(message)) {
                    progressDialog?.setMessage(message)
                }
                progressDialog?.setCancelable(isCancellable)
                progressDialog?.setIndeterminate(isIndeterminate)
                progressDialog?.setCanceledOnTouchOutside(isOutSideCancellable)
                progressDialog?.setOnKeyListener { dialog, keyCode, event ->
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (resultCode != null && event.action == KeyEvent.ACTION_UP) {
                            resultCode.send(104, progressBundle)
                        }
                        !isCancellable
                    } else keyCode == KeyEvent.KEYCODE_SEARCH
                }
                return progressDialog
            }

            5 -> {
                try {
                    val title = arguments.getString("title")
                    val message = arguments.getString("message")
                    val drawableId = arguments.getInt("drawableID", 0)
                    val posButtonText = arguments.getString("positiveBtnText")
                    val negButtonText = arguments.getString("negativeBtnText")
                    val isCancellable = arguments.getBoolean("isCancellable", true)
                    val resultCode: ResultReceiver? = arguments.getParcelable<Parcelable>("resultReceiver") as ResultReceiver?
                    val isAutodismiss = arguments.getBoolean("isAutoDismiss", true)
                    val resultBundle = Bundle()
                    // Results from this dialog carry dialogId 1, the same tag as the standard
                    // alert.
                    resultBundle.putInt("dialogId", 1)
                    val builder: UpgradeDialog.Builder = UpgradeDialog.Builder(getActivity())
                    if (!TextUtils.isEmpty(title)) {
                        builder.setTitle(title)
                    }
                    if (!TextUtils.isEmpty(message)) {
                        builder.setMessage(message)
                    }
                    if (drawableId > 0) {
                        builder.setIcon(drawableId)
                    }
                    if (!TextUtils.isEmpty(posButtonText)) {
                        // The positive button only sends 101 and never dismisses, whatever
                        // isAutoDismiss holds.
                        builder.setPositiveButton(posButtonText) { dialog, which ->
                            if (resultCode != null) {
                                resultCode.send(101, resultBundle)
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(negButtonText)) {
                        // Sends 102 before dismissing, and dismisses only when isAutoDismiss is
                        // true.
                        builder.setNegativeButton(negButtonText) { dialog, which ->
                            if (resultCode != null) {
                                resultCode.send(102, resultBundle)
                            }
                            if (isAutodismiss) {
                                dialog.dismiss()
                            }
                        }
                    }
                    builder.setDialogFor(dialogTypeId)
                    AlertDialogFragment.Companion.dialog = builder.create()
                    AlertDialogFragment.Companion.dialog?.setCanceledOnTouchOutside(isCancellable)
                    AlertDialogFragment.Companion.dialog?.setCancelable(isCancellable)
                    // Same back-key rules as the standard alert: with a receiver and cancellable,
                    // back sends 104 and closes; otherwise a key is consumed exactly when the
                    // dialog is not cancellable.
                    AlertDialogFragment.Companion.dialog?.setOnKeyListener { dialog, keyCode, event ->
                        if ((keyCode == KeyEvent.KEYCODE_BACK) && (resultCode != null) && (isCancellable == true)) {

                            resultCode.send(104, resultBundle)
                            dialog.dismiss()
                            true
                        } else !isCancellable
                    }
                    return AlertDialogFragment.Companion.dialog
                } catch (e: Exception) {
                    // A failure while building dialog 5 is printed and falls through to the null
                    // return.
                    e.printStackTrace()
                }
            }

        }
        return null
    }

    /**
     * Dialog this instance displayed, kept so onDestroy can compare it with the shared fields.
     */
    private var shownDialog: Dialog? = null

    override fun onDestroyView() {
        // Captured before the base call so the reference is still at hand in onDestroy.
        shownDialog = getDialog()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Drops the static references that point at this fragment's dialog.
        if (shownDialog === progressDialog) {
            dismissProgressDialog(2)
        }
        if (shownDialog === AlertDialogFragment.Companion.dialog) {
            AlertDialogFragment.Companion.dialog = null
        }
        super.onDestroy()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // A fragment already registered under the tag blocks a second show, and
            // executePendingTransactions commits at once so an immediate repeat call finds it.
            if (manager.findFragmentByTag(tag) == null) {
                super.show(manager, tag)
                manager.executePendingTransactions()
            }
        } catch (e: Exception) {
            // Any exception from the transaction is printed and not passed on to the caller.
            e.printStackTrace()
        }
    }
}
