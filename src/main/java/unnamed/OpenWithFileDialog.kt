/*
 * Builds a non-cancelable progress dialog with a spinner animation, a localized "downloading"
 * title and a cancel button. The caller passes a ResultReceiver in the fragment arguments under
 * "resultReceiver". Pressing cancel sends result code 101 to that receiver and dismisses the
 * fragment. The back key is consumed whenever a receiver is present. Failures while creating or
 * showing the dialog are printed and swallowed, not thrown.
 */
package unnamed

import android.app.Dialog
import android.app.DialogFragment
import android.app.FragmentManager
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.ResultReceiver
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.meldalia.cloud.tej.amiko.customui.AMAlertDialog

/**
 * Dialog showing a "downloading" spinner with a cancel button that notifies the result receiver.
 */
class OpenWithFileDialog : DialogFragment() {

    private var dialog: Dialog? = null

    private val stringProviderModule = ServiceLocator.inject(StringRepository::class.java)

    private val stringProvider = stringProviderModule.value.createStringProvider(SdkModule.MISC_MODULE)


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog? {
        return try {

            // Arguments must be set before the dialog is created. A null bundle throws here, and
            // the catch below turns that into a null dialog.
            val resultReceiver = arguments
                .getParcelable<ResultReceiver>("resultReceiver")

            val activity = activity
            val builder = AMAlertDialog.Builder(activity)
            val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = inflater.inflate(LayoutIds3.open_with_file_dialog, null)

            val cancelButton: Button = view.findViewById<View>(ResourceIds.positiveButton) as Button
            cancelButton.text = stringProvider.getString("cancel_button")

            val titleView: TextView = view.findViewById(ResourceIds.board_count)
            titleView.text = stringProvider.getString("downloading")

            builder.setContentView(view)

            val animationView: LottieAnimationView = view.findViewById(ResourceIds.left_animation_view)
            animationView.setAnimation(R.raw.spinner)


            cancelButton.setOnClickListener(CancelClickListener(resultReceiver, this))

            // The dialog is kept in a field so that onDestroy can detach its key listener.
            dialog = builder.create()

            dialog?.setCanceledOnTouchOutside(false)
            dialog?.setCancelable(false)
            dialog?.setOnKeyListener(BackKeyListener(resultReceiver))

            dialog

        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

    }


    override fun onDestroy() {
        dialog?.setOnKeyListener(null)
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

    private class CancelClickListener(private val receiver: ResultReceiver?,
                                      private val dialogFragment: OpenWithFileDialog) :
        View.OnClickListener {

        override fun onClick(v: View) {
            // Sends result code 101 with no data before dismissing, so the receiver learns of the
            // cancel.
            receiver?.send(101, null)
            dialogFragment.dismiss()
        }
    }

    private class BackKeyListener(private val receiver: ResultReceiver?) :
        DialogInterface.OnKeyListener {

        override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
            // Returning true only for back with a receiver present consumes that key; any other
            // key falls through to default handling.
            return keyCode == KeyEvent.KEYCODE_BACK && receiver != null
        }
    }
}
