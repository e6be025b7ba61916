/*
 * Shows an alert dialog whose title, message, icon, buttons and cancel behaviour all come from the
 * fragment's arguments, and reports the user's choice through a ResultReceiver passed in those
 * arguments. onCreateDialog builds the dialog with AMAlertDialog.Builder and attaches one listener
 * per non-empty button label. Each listener sends its own result code with a shared bundle. The
 * dialog built last is also kept in a companion field, so dismissDialog and isDialogShowing can
 * reach it without the fragment, and onDestroy clears that field.
 */
package com.meldalia.cloud.tej.amiko.fragment

import android.app.Dialog
import android.app.DialogFragment
import android.app.FragmentManager
import android.content.DialogInterface
import android.os.Bundle
import android.os.ResultReceiver
import android.text.TextUtils
import android.view.KeyEvent
import com.meldalia.cloud.tej.amiko.customui.AMAlertDialog

class AMDialogFragment : DialogFragment() {

    /**
     * The dialog this instance built, kept so onDestroy can tell whether the shared companion slot
     * still holds it or now holds a newer fragment's dialog.
     */
    private var createdDialog: Dialog? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog? {
        try {
            // Missing keys fall back to defaults: a missing drawableID gives 0, so no icon is set,
            // and missing isCancellable or isAutoDismiss give true. If arguments itself is null,
            // these values are null and the later !! calls throw into the catch below.
            val title = arguments?.getString("title")
            val message = arguments?.getString("message")
            val icon = arguments?.getInt("drawableID",0)
            val posBtnText = arguments?.getString("positiveBtnText")
            val negBtnText = arguments?.getString("negativeBtnText")
            val neuBtnText = arguments?.getString("neutralBtnText")
            val isCancellable = arguments?.getBoolean("isCancellable", true)
            val resultReceiver = arguments?.getParcelable<ResultReceiver>("resultReceiver")
            val isAutoDismiss = arguments?.getBoolean("isAutoDismiss", true)

            // One bundle, holding only dialogId 1, is shared by every listener, so all result
            // codes arrive with the same data.
            val resultData = Bundle()
            resultData.putInt("dialogId", 1)

            val builder = AMAlertDialog.Builder(activity!!)

            if (!TextUtils.isEmpty(title)) {
                builder.setTitle(title)
            }

            if (!TextUtils.isEmpty(message)) {
                builder.setMessage(message)
            }

            if (icon!!>0) {
                builder.setIcon(icon)
            }

            if (!TextUtils.isEmpty(posBtnText)) {
                builder.setPositiveButton(posBtnText, PositiveClickListener(resultReceiver, resultData, isAutoDismiss!!))
            }

            if (!TextUtils.isEmpty(negBtnText)) {
                builder.setNegativeButton(negBtnText, NegativeClickListener(resultReceiver, resultData, isAutoDismiss!!))
            }

            if (!TextUtils.isEmpty(neuBtnText)) {
                builder.setNeutralButton(neuBtnText, NeutralClickListener(resultReceiver, resultData, isAutoDismiss!!))
            }

            // The companion slot is written first, so it replaces any dialog from an earlier
            // fragment and dismissDialog then acts on this one.
            currentDialog = builder.create()
            createdDialog = currentDialog
            currentDialog?.setCanceledOnTouchOutside(isCancellable!!)
            currentDialog?.setCancelable(isCancellable!!)

            // The back-key listener is attached only to cancellable dialogs, so a non-cancellable
            // dialog never sends 104.
            if (isCancellable!!) {
                currentDialog?.setOnKeyListener(BackKeyListener(resultReceiver, resultData))
            }
            return currentDialog
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    override fun onDestroy() {
        // Clears the shared slot, when it still holds this dialog, so the companion does not keep
        // this dialog after the fragment is gone.
        if (currentDialog === createdDialog) {
            currentDialog = null
        }
        createdDialog = null
        super.onDestroy()
    }

    override fun show(manager: FragmentManager, tag: String) {
        try {
            // Locking on the class and running pending transactions before leaving lets the tag
            // check see a fragment added by an earlier call, so two quick calls with the same tag
            // show one dialog.
            synchronized(AMDialogFragment::class.java) {
                if (manager.findFragmentByTag(tag) == null) {
                    super.show(manager, tag)
                    manager.executePendingTransactions()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    companion object {

        val TAG = AlertDialogFragment::class.java.simpleName

        /**
         * Holds the last dialog created by any instance, and is null before the first one and
         * after its fragment is destroyed.
         */
        var currentDialog: Dialog? = null

        @JvmStatic
        fun dismissDialog() {
            try {
                if (currentDialog != null) {
                    currentDialog?.dismiss()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        fun isDialogShowing(): Boolean? {
            try {
                if (currentDialog != null) {
                    return currentDialog?.isShowing
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return false
        }

    }

    /**
     * Sends result code 101 with the shared bundle when a receiver was given, then dismisses only
     * if auto-dismiss is on. The negative and neutral listeners follow the same steps with 102 and
     * 103.
     */
    class PositiveClickListener(private val receiver: ResultReceiver?, private val bundle: Bundle,
                                private val autoDismiss: Boolean) : DialogInterface.OnClickListener {

        override fun onClick(dialog: DialogInterface, which: Int) {

            if (receiver != null) {
                receiver.send(101, bundle)
            }

            if (autoDismiss) {
                dialog.dismiss()
            }
        }
    }

    class NegativeClickListener(private val receiver: ResultReceiver?, private val bundle: Bundle,
                                private val autoDismiss: Boolean) : DialogInterface.OnClickListener {

        override fun onClick(dialog: DialogInterface, which: Int) {

            if (receiver != null) {
                receiver.send(102, bundle)
            }

            if (autoDismiss) {
                dialog.dismiss()
            }
        }
    }

    class NeutralClickListener(private val receiver: ResultReceiver?, private val bundle: Bundle,
                               private val autoDismiss: Boolean) : DialogInterface.OnClickListener {

        override fun onClick(dialog: DialogInterface, which: Int) {

            if (receiver != null) {
                receiver.send(103, bundle)
            }

            if (autoDismiss) {
                dialog.dismiss()
            }
        }
    }

    /**
     * Consumes only the back key, and only when a receiver exists: it sends 104, dismisses and
     * returns true. Otherwise it returns false, so the dialog's own back handling, which cancels a
     * cancellable dialog, still runs.
     */
    class BackKeyListener(private val receiver: ResultReceiver?, private val bundle: Bundle) : DialogInterface.OnKeyListener {

        override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (receiver != null) {
                    receiver.send(104, bundle)
                    dialog.dismiss()
                    return true
                }
            }
            return false
        }
    }
}
