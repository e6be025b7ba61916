package unnamed

import android.view.KeyEvent

import androidx.compose.ui.ExperimentalComposeUiApi

/**
 * A listener that takes key events via [onPreKeyEvent] and [onKeyEvent].
 */
@ExperimentalComposeUiApi
interface KeyInputListener : RotaryInputListener {
    fun onPreKeyEvent(event: KeyEvent): Boolean

    fun onKeyEvent(event: KeyEvent): Boolean
}
