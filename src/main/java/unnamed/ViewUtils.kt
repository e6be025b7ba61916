/*
 * Extension helpers that read an activity's display metrics and switch a view between visible and
 * gone.
 */
package unnamed

import android.app.Activity
import android.util.DisplayMetrics
import android.view.View

fun Activity.getDisplayMetrics(): DisplayMetrics {
    val displayMetrics = DisplayMetrics()
    windowManager.defaultDisplay.getMetrics(displayMetrics)
    return displayMetrics
}

fun View.showView() {
    visibility = View.VISIBLE
}

/**
 * Sets GONE, not INVISIBLE, so the view also gives up its layout space.
 */
fun View.hideView() {
    visibility = View.GONE
}

fun View.hideViewGone() {
    visibility = View.GONE
}
