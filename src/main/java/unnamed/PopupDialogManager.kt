/*
 * Shows a bottom-anchored dialog that hosts Compose content and keeps track of the open dialog in
 * a single field on the companion. show wraps ShowPopupDialog in a ComposeView whose three buttons
 * each dismiss the current dialog and then call back onCancel, onConfirm or onDismiss. It then
 * hands the view to showDialog, which dismisses any earlier dialog before it creates the new one.
 */
package unnamed

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import androidx.activity.ComponentDialog
import androidx.compose.ui.platform.ComposeView
import com.meldalia.cloud.tej.client.ui.ShowPopupDialog

class PopupDialogManager {
    companion object {

        private var currentDialog: ComponentDialog? = null

        fun show(activity: Activity?, callBack: DialogCallback, title : String?,
                 desc : String?,
                 ctaPosText : String?,
                 ctaNegText : String?,
                 closeable : Boolean?) {
            // When the activity is null, show does nothing, so no callback method is ever called.
            if (null != activity){
                val popupDialog = ComposeView(activity)
                popupDialog.setContent {
                    ShowPopupDialog(title = title,
                        description = desc,
                        positiveButtonText = ctaPosText,
                        negativeButtonText = ctaNegText,
                        showCloseButton = closeable,
                        onNegativeClick = {
                            currentDialog?.dismiss()
                            callBack.onCancel()
                        },
                        onPositiveClick = {
                            currentDialog?.dismiss()
                            callBack.onConfirm()
                        },
                        onCloseClick = {
                            currentDialog?.dismiss()
                            callBack.onDismiss()
                        })
                }
                showDialog(activity, popupDialog)
            }
        }

        fun showDialog(
            activity: Activity,
            composeView: ComposeView,
            listener: DialogInterface.OnKeyListener? = null
        ) {
            currentDialog?.dismiss()
            currentDialog = ComponentDialog(activity)
            currentDialog?.setContentView(composeView)
            currentDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            currentDialog?.setCancelable(false)
            currentDialog?.window?.setGravity(Gravity.BOTTOM)
            currentDialog?.setOnKeyListener(listener)
            // The field is cleared only if the dismissed dialog is still the current one.
            // Dismissing an older dialog after a newer one was stored leaves the reference to the
            // newer one in place.
            currentDialog?.setOnDismissListener { if (currentDialog === it) currentDialog = null }

            // When the activity is finishing, the new dialog is never shown, but it stays stored
            // in currentDialog.
            if (!activity.isFinishing)
                currentDialog?.show()
        }
    }
}
