package unnamed

import android.content.Context
import android.view.View

/** The press feedback of the sign-in screens' buttons: a short shrink and back. */
object ButtonHelper {
    fun animateClick(context: Context, view: View) {
        view.animate().scaleX(0.95f).scaleY(0.95f).setDuration(75).withEndAction {
            view.animate().scaleX(1f).scaleY(1f).setDuration(75).start()
        }.start()
    }
}
