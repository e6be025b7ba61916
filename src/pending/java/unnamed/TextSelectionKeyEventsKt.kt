package unnamed

import android.view.KeyEvent

// Returns whether or not a key event cancels the ongoing text selection session.
internal fun KeyEvent.cancelsTextSelection(): Boolean =
    keyCode == KeyEvent.KEYCODE_BACK && type == KeyEventType.KeyUp
