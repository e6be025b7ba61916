/*
 * Gives its own names to Compose Key constants for navigation, editing and clipboard keys, so key
 * handlers can match against one shared set of aliases.
 */
package unnamed

import androidx.compose.ui.input.key.Key

object KeyCodes {
    // direction keys
    val keyDpadLeft = Key.DirectionLeft

    val keyDpadRight = Key.DirectionRight

    val keyDpadUp = Key.DirectionUp

    val keyDpadDown = Key.DirectionDown

    val keyPageUp = Key.PageUp

    val keyPageDown = Key.PageDown

    val keyMoveHome   = Key.MoveHome

    val keyMoveEnd    = Key.MoveEnd

    val keyC          = Key.C

    val keyV          = Key.V

    val keyY          = Key.Y

    val keyX          = Key.X

    val keyA          = Key.A

    val keyZ          = Key.Z

    val keyBackslash  = Key.Backslash

    val keyH          = Key.H

    val keyTab        = Key.Tab

    val keyEnter      = Key.Enter

    /**
     * keyDel is Backspace and keyForwardDel is Delete, so each of the two deletion keys keeps its
     * own name.
     */
    val keyDel        = Key.Backspace

    val keyForwardDel = Key.Delete

    val keyCut        = Key.Cut

    val keyCopy       = Key.Copy

    val keyPaste      = Key.Paste

    val keyInsert     = Key.Insert

}
