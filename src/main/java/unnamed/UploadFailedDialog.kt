/*
 * Shows a non-cancelable AMAlertDialog built from a custom layout, filling its title, message and
 * button label from the fragment arguments "title", "message" and "positiveBtnText".
 * onCreateDialog keeps the created dialog in a field that onDestroy clears. Tapping the button or
 * pressing Back dismisses it. Failures while building or showing are printed and swallowed, so
 * onCreateDialog returns null in that case.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.app.DialogFragment
import android.app.FragmentManager
import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.meldalia.cloud.tej.amiko.customui.AMAlertDialog

class UploadFailedDialog : DialogFragment() {

    @JvmField
    var dialog: Dialog? = null

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): AMAlertDialog? {
        try {
            // Arguments must be set before showing. If they are null, this dereference throws and
            // the catch below leads to a null dialog.
            val message = arguments.getString("message")
            val title = arguments.getString("title")
            val positiveBtnText = arguments.getString("positiveBtnText")
            val activity: Activity = activity
            val dialogBuilder = AMAlertDialog.Builder(activity)
            val inflater = activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

            @SuppressLint("InflateParams") val dialogView = inflater.inflate(R.layout.failed_to_upload_dialog_layout, null)
            val messageTextView = dialogView.findViewById<View>(R.id.upload_failed_message) as TextView
            val positiveButton = dialogView.findViewById<View>(R.id.dialog_positive_button) as Button
            val titleTextView = dialogView.findViewById<View>(R.id._dialog_title) as TextView
            titleTextView.text = title

            messageTextView.text = message

            positiveButton.text = positiveBtnText

            dialogBuilder.setContentView(dialogView)

            positiveButton.setOnClickListener { dismiss() }

            dialog = dialogBuilder.create()
            // Touching outside and the standard cancel path are both disabled, leaving the button
            // and the key listener below as the only ways to close it.
            dialog?.setCanceledOnTouchOutside(false)
            dialog?.setCancelable(false)
            // Back key closes the dialog even though it is not cancelable
            dialog?.setOnKeyListener { di, i, _ ->
                if (i == KeyEvent.KEYCODE_BACK) {
                    di.dismiss()
                    // Returning true consumes Back so its default handling does not run; other
                    // keys return false and pass through.
                    return@setOnKeyListener true
                }
                false
            }
            return dialog as AMAlertDialog

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null

    }

    override fun onDestroy() {
        dialog = null
        super.onDestroy()
    }

    override fun show(manager: FragmentManager, tag: String) {
        try {
            super.show(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    companion object {
        val TAG = ShareFileDialogFragment::class.java.simpleName
    }
}
