/*
 * Sorts Compose key events into presses, which are key-down events, and clicks, which are key-up
 * events, for three enter-like keys. It also checks whether the hosting Android view has a parent
 * that delays its children's pressed state, and exposes the system tap timeout in milliseconds.
 */
package unnamed

import android.view.KeyEvent.KEYCODE_DPAD_CENTER
import android.view.KeyEvent.KEYCODE_ENTER
import android.view.KeyEvent.KEYCODE_NUMPAD_ENTER
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.ViewParent
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.nativeKeyCode
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalView

internal fun KeyEvent.isPress() =
    type == KeyEventType.KeyDown && isEnter()

/**
 * Matches on the native Android key code, so only D-pad centre, Enter and numpad Enter return
 * true.
 */
private fun KeyEvent.isEnter() =
    when (key.nativeKeyCode) {
        KEYCODE_DPAD_CENTER,
        KEYCODE_ENTER,
        KEYCODE_NUMPAD_ENTER,
        -> true
        else -> false
    }

internal fun KeyEvent.isClick() = type == KeyEventType.KeyUp && isEnter()

// True when the hosting view sits inside a container that delays the pressed state of its children
internal fun NodeHolder.isDelayedPress(): Boolean {
    val view = readCompositionLocal(LocalView)
    return view.hasDelayingAncestor()
}

internal val tapTimeout: Long = ViewConfiguration.getTapTimeout().toLong()

/**
 * Walks up the parent chain until a ViewGroup asks for the delay, and stops with false at a null
 * parent or one that is not a ViewGroup.
 */
private fun View.hasDelayingAncestor(): Boolean {
    var parent: ViewParent? = parent
    while (parent!= null && parent is ViewGroup) {
        if (parent.shouldDelayChildPressedState()) {
            return true
        } else {
            parent = parent.parent
        }
    }
    return false
}
