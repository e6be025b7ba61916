package unnamed

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.ProgressBar

/**
 * The scanner's full-screen wait indicator while pages are read or saved. One shows at a time;
 * hide may be called from any thread.
 */
object ProgressLoader {
    private var dialog: Dialog? = null

    @Synchronized
    fun show(activity: Activity, cancelable: Boolean) {
        hide()
        dialog = Dialog(activity).apply {
            setContentView(ProgressBar(activity))
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setCancelable(cancelable)
            show()
        }
    }

    @Synchronized
    fun hide() {
        dialog?.dismiss()
        dialog = null
    }
}
