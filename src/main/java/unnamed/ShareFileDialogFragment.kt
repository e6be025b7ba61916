/*
 * Shows a non-cancelable two-button dialog built from the fragment arguments and reports the
 * user's choice through a ResultReceiver. Each outcome sends a result code together with a bundle
 * holding the "uri" argument: 101 and 102 for the two buttons, and 104 for the back key. The
 * dialog is built inside a try block, so any failure is printed and no dialog is returned.
 */
package unnamed

import android.app.Dialog
import android.app.DialogFragment
import android.app.FragmentManager
import android.content.Context
import android.os.Bundle
import android.os.ResultReceiver
import android.view.KeyEvent
import android.view.LayoutInflater
import android.widget.Button
import android.widget.TextView
import com.meldalia.cloud.tej.amiko.customui.AMAlertDialog

class ShareFileDialogFragment : DialogFragment() {

    var alertDialog: Dialog? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): AMAlertDialog? {

        try {
            val message = arguments!!.getString("message")
            val positiveBtnText = arguments!!.getString("positiveBtnText")
            val negativeBtnText = arguments!!.getString("negativeBtnText")
            // The receiver is optional. Without it, a click only dismisses the dialog and the back
            // key is not consumed.
            val resultReceiver = arguments!!.getParcelable("resultReceiver") as ResultReceiver?
            val bundle = Bundle()
            bundle.putParcelable("uri", arguments!!.getParcelable("uri"))

            val builder = AMAlertDialog.Builder(activity!!)
            val inflater = activity!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = inflater.inflate(LayoutIds3.share_file_dialog, null)
            val messageTv = view.findViewById<TextView>(ResourceIds.message)
            val positiveButton = view.findViewById<Button>(ResourceIds.positiveButton)
            val negativeButton = view.findViewById<Button>(ResourceIds.negativeButton)
            messageTv.text = message
            negativeButton.text = positiveBtnText
            positiveButton.text = negativeBtnText
            builder.setContentView(view)
            var thisObj = this
            negativeButton.setOnClickListener {
                if (resultReceiver != null) resultReceiver.send(101, bundle)
                thisObj.dismiss()
            }
            positiveButton.setOnClickListener {
                if (resultReceiver != null) resultReceiver.send(102, bundle)
                thisObj.dismiss()
            }

            alertDialog = builder.create()
            // Outside taps and normal cancellation are both turned off, so only the buttons or the
            // key listener close the dialog.
            alertDialog?.setCanceledOnTouchOutside(false)
            alertDialog?.setCancelable(false)
            // Returning true consumes the back key. Any other key, or back with no receiver, is
            // passed on to default handling.
            alertDialog?.setOnKeyListener { dialog, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK && resultReceiver != null) {
                    resultReceiver.send(104, bundle)
                    dialog.dismiss()
                    return@setOnKeyListener true
                } else
                    false
            }

            // If the builder's result is not an AMAlertDialog, this cast throws, the catch block
            // handles it and the method returns null.
            return alertDialog as AMAlertDialog
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    override fun onDestroy() {
        // Drops the dialog reference when the fragment is destroyed.
        alertDialog = null
        super.onDestroy()
    }

    override fun show(manager: FragmentManager, tag: String) {
        // Exceptions from showing the dialog are printed instead of being passed to the caller.
        try {
            super.show(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object

    {
        val TAG = ShareFileDialogFragment::class.java.getSimpleName()
    }
}
