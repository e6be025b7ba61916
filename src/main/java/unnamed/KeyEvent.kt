package unnamed

import android.view.KeyEvent

/**
 * Checks if this [KeyEvent] should trigger a typing action.
 *
 * This property returns true if the event represents a [KeyEvent.ACTION_DOWN] action
 * and the Unicode character corresponding to the key code is not an ISO control character.
 * This effectively filters out control keys like F1-F12, Esc, and Arrow Keys, treating
 * only printable characters as a typing trigger.
 */
val KeyEvent.isTypedEvent: Boolean
    get() = when {
        // ACTION_UP and ACTION_MULTIPLE are rejected. Auto-repeat arrives as ACTION_DOWN and
        // counts.
        action != KeyEvent.ACTION_DOWN -> false
        // unicodeChar is 0 for keys with no character, and 0 is a control character.
        Character.isISOControl(unicodeChar) -> false
        else -> true
    }
