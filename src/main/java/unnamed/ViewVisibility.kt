package unnamed

import android.view.View

/** showView, hideView and hideViewGone as plain functions, for the callers that pass the view (null does nothing). */
fun showView(view: View?) {
    view?.showView()
}

fun hideView(view: View?) {
    view?.hideView()
}

fun hideViewGone(view: View?) {
    view?.hideViewGone()
}
