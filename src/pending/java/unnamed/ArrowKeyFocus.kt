/*
 * Adds a preview key handler to a text field. For key-down events from a physical, non-virtual
 * D-pad, it moves focus in the arrow's direction and shows the software keyboard on the center
 * key. Key-ups, other devices and other keys return false, so they reach the field as usual.
 */
package unnamed

import android.view.InputDevice
import android.view.KeyEvent

import androidx.compose.foundation.text.TextFieldState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.nativeKeyCode
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.key.KeyEvent as ComposeKeyEvent

fun Modifier.arrowKeyFocus(state: TextFieldState, focusManager: FocusController) =
    this.onPreviewKeyEvent { keyEvent ->
        val nativeEvent = keyEvent.nativeKeyEvent
        // A missing device counts as not a D-pad, so such events are passed on.
        val isHardwareDpad = nativeEvent.device?.let {
            it.supportsSource(InputDevice.SOURCE_DPAD) && !it.isVirtual
        } ?: false
        when {
            isHardwareDpad && keyEvent.type == KeyEventType.KeyDown -> {
                when {
                    // Each arrow returns moveFocus's result as the consumed flag. When focus
                    // cannot move, the event can still reach the field.
                    keyEvent.matchesNativeKeyCode(KeyEvent.KEYCODE_DPAD_UP) ->
                        focusManager.moveFocus(FocusDirection.Up)
                    keyEvent.matchesNativeKeyCode(KeyEvent.KEYCODE_DPAD_DOWN) ->
                        focusManager.moveFocus(FocusDirection.Down)
                    keyEvent.matchesNativeKeyCode(KeyEvent.KEYCODE_DPAD_LEFT) ->
                        focusManager.moveFocus(FocusDirection.Left)
                    keyEvent.matchesNativeKeyCode(KeyEvent.KEYCODE_DPAD_RIGHT) ->
                        focusManager.moveFocus(FocusDirection.Right)
                    // the center key opens the software keyboard
                    keyEvent.matchesNativeKeyCode(KeyEvent.KEYCODE_DPAD_CENTER) -> {
                        // Reports the event as consumed even when there is no input session and
                        // nothing is shown.
                        state.inputSession?.showSoftwareKeyboard()
                        true
                    }
                    else -> false
                }
            }
            else -> false
        }
    }

/**
 * Compares the Android key code behind the Compose key with a KeyEvent constant.
 */
private fun ComposeKeyEvent.matchesNativeKeyCode(keyCode: Int): Boolean {
    return key.nativeKeyCode == keyCode
}
