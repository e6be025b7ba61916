package com.galsavik.filesdk.utils.snackbar

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

/**
 * The files screens' snackbar: a line of text laid over the bottom of a view, shown one at a time
 * through SnackbarManager, which also times it out (duration as SnackbarManager reads it: -2 stays,
 * -1 short, 0 or above 1 long, 1 one millisecond).
 */
class CustomSnackBar private constructor(private val parent: ViewGroup, text: CharSequence, private val duration: Int) {

    interface Listener {
        fun onDismiss()
    }

    var listener: Listener? = null

    /** The height the bar took on screen; 0 until it is shown. */
    var result: Int = 0

    private val view = TextView(parent.context).apply {
        this.text = text
        setTextColor(Color.WHITE)
        setBackgroundColor(Color.DKGRAY)
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
    }

    private val callback = object : SnackbarManager.SnackbarCallback {
        override fun show() = showView()
        override fun dismiss() = dismissView()
    }

    init {
        // The view keeps the callback alive while on screen; SnackbarManager holds it weakly.
        view.tag = callback
    }

    fun show() {
        SnackbarManager.instance.show(duration, callback)
    }

    private fun showView() {
        if (parent is FrameLayout) {
            parent.addView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        } else {
            parent.addView(view)
        }
        view.measure(
            View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        result = view.measuredHeight
        // Starts the timeout now that the bar is on screen.
        SnackbarManager.instance.resumeTimeout(callback)
    }

    private fun dismissView() {
        parent.removeView(view)
        SnackbarManager.instance.onDismissed(callback)
        listener?.onDismiss()
    }

    companion object {
        fun make(view: View, text: CharSequence, duration: Int): CustomSnackBar {
            val parent = view as? ViewGroup ?: view.parent as ViewGroup
            return CustomSnackBar(parent, text, duration)
        }
    }
}
