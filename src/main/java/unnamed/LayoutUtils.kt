package unnamed

import android.app.Activity
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/** Layout helpers of the screens (the login QR scanner). */
object LayoutUtils {
    /** Pads [view] by the window's system bars (status and navigation bar), so that none of its content lies under them. */
    @JvmStatic
    fun adjustForInsets(activity: Activity, view: View) {
        val insets = ViewCompat.getRootWindowInsets(activity.window.decorView)
            ?.getInsets(WindowInsetsCompat.Type.systemBars()) ?: return
        view.setPadding(insets.left, insets.top, insets.right, insets.bottom)
    }
}
