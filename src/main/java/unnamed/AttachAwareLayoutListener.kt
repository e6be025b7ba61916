package unnamed

import android.view.View
import android.view.ViewTreeObserver

/**
 * Adds a layout listener to a view when the view is attached to the window.
 * Removes the listener when the view is detached.
 *
 * Don't forget to call this class's dispose method once you are done with the listener
 */
class AttachAwareLayoutListener(
    private val view: View,
    private val callback : () -> Unit
) : View.OnAttachStateChangeListener, ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * True only while this object is registered as a global layout listener; it blocks double
     * registration and removal.
     */
    private var attached = false

    init {
        view.addOnAttachStateChangeListener(this)
        // Covers a view that is already attached at construction; otherwise registration waits for
        // onViewAttachedToWindow.
        addLayoutListener()
    }

    fun dispose() {
        removeLayoutListener()
        view.removeOnAttachStateChangeListener(this)
    }

    fun addLayoutListener() {
        if (!attached && view.isAttachedToWindow) {
            view.viewTreeObserver.addOnGlobalLayoutListener(this)
            attached = true
        }
    }

    fun removeLayoutListener() {
        if (!attached) return
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        attached = false
    }

    override fun onGlobalLayout() {
        callback()
    }

    override fun onViewAttachedToWindow(v: View) {
        addLayoutListener()
    }

    override fun onViewDetachedFromWindow(v: View) {
        removeLayoutListener()
    }
}
