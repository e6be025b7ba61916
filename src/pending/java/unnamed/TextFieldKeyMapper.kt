/*
 * Maps Android key events to text-editing KeyCommands in two layers. createKeyMapper builds a base
 * mapper for clipboard, undo, select-all, cursor movement, selection and deletion. It takes a
 * predicate that decides which modifier acts as the shortcut key, and keyMapper passes one that
 * tests ctrl on the wrapper's nativeKeyEvent. keyMapper wraps that base with word, paragraph and
 * line-edge commands and defers to it whenever its own lookup gives null, so its bindings win
 * wherever both define one.
 */
package unnamed

import android.view.KeyEvent

object TextFieldKeyMapper {
    /**
     * Built once when the object initializes. The base mapper is captured as fallback and reused
     * for every event.
     */
    val keyMapper = createKeyMapper {
            keyEventWrapper -> KeyEventUtils.isCtrlPressed(keyEventWrapper.nativeKeyEvent)
    }.let { fallback ->
        object: KeyMapper {
            override fun map(event: android.view.KeyEvent): KeyCommand? {
                // Branch order matters: shift+ctrl must be tested before ctrl alone, or the ctrl
                // branch would take those chords. Any null from these branches goes to fallback
                // through the elvis at the end.
                return when {
                    // Trace for keyI: shift+ctrl gives SELECT_LEFT_WORD and ctrl gives LEFT_WORD.
                    // With shift only or no modifier, the fallback gives SELECT_LEFT_CHAR or
                    // LEFT_CHAR. An unmatched shift+ctrl chord such as shift+ctrl+Z falls back to
                    // the base, which with the ctrl predicate makes it REDO.
                    KeyEventUtils.isShiftPressed(event) && KeyEventUtils.isCtrlPressed(event) -> {
                        val keyChord = KeyEventUtils.keyChord(event);
                        when {
                            KeyChordMatcher.matches(keyChord, KeyCodes.keyI) -> KeyCommand.SELECT_LEFT_WORD
                            KeyChordMatcher.matches(keyChord, KeyCodes.keyJ) -> KeyCommand.SELECT_RIGHT_WORD
                            KeyChordMatcher.matches(keyChord, KeyCodes.keyK) -> KeyCommand.SELECT_PREV_PARAGRAPH
                            KeyChordMatcher.matches(keyChord, KeyCodes.keyH) -> KeyCommand.SELECT_NEXT_PARAGRAPH
                            else -> null
                        }
                    }
                    // Reached only without shift. Ctrl+Del and ctrl+forward-delete become word
                    // deletions, ctrl+M deletes one character back, and ctrl+backslash deselects.
                    // Other ctrl chords fall back to the base shortcuts, so ctrl+C still yields
                    // COPY.
                    KeyEventUtils.isCtrlPressed(event) -> {
                        val keyChord = KeyEventUtils.keyChord(event);
                        when {
                            KeyChordMatcher.matches(keyChord, KeyCodes.keyI) -> KeyCommand.LEFT_WORD
                            KeyChordMatcher.matches(keyChord, KeyCodes.keyJ) -> KeyCommand.RIGHT_WORD
                            KeyChordMatcher.matches(keyChord, KeyCodes.keyK) -> KeyCommand.PREV_PARAGRAPH
                            KeyChordMatcher.matches(keyChord, KeyCodes.keyH) -> KeyCommand.NEXT_PARAGRAPH
                            KeyChordMatcher.matches(keyChord, KeyCodes.keyM) -> KeyCommand.DELETE_PREV_CHAR
                            KeyChordMatcher.matches(keyChord, KeyCodes.keyForwardDel) -> KeyCommand.DELETE_NEXT_WORD
                            KeyChordMatcher.matches(keyChord, KeyCodes.keyDel) -> KeyCommand.DELETE_PREV_WORD
                            KeyChordMatcher.matches(keyChord, KeyCodes.keyBackslash) -> KeyCommand.DESELECT
                            else -> null
                        }
                    }
                    // Reached only without ctrl. Shift+Home and shift+End give SELECT_LINE_LEFT
                    // and SELECT_LINE_RIGHT here, shadowing the base's SELECT_LINE_START and
                    // SELECT_LINE_END for those chords.
                    KeyEventUtils.isShiftPressed(event) -> {
                        val keyChord = KeyEventUtils.keyChord(event);
                        when {
                            KeyChordMatcher.matches(keyChord, KeyCodes.keyMoveHome) -> KeyCommand.SELECT_LINE_LEFT
                            KeyChordMatcher.matches(keyChord, KeyCodes.keyMoveEnd) -> KeyCommand.SELECT_LINE_RIGHT
                            else -> null
                        }
                    }
                    // Reached only when neither shift nor ctrl is pressed. Alt with Del deletes
                    // back to the line start, and alt with forward-delete deletes to the line end.
                    // Other alt chords go to the base mapper.
                    KeyEventUtils.isAltPressed(event) -> {
                        val keyChord = KeyEventUtils.keyChord(event);
                        when {
                            KeyChordMatcher.matches(keyChord, KeyCodes.keyDel) -> KeyCommand.DELETE_FROM_LINE_START
                            KeyChordMatcher.matches(keyChord, KeyCodes.keyForwardDel) -> KeyCommand.DELETE_TO_LINE_END
                            else -> null
                        }
                    }
                    else -> null
                } ?: fallback.map(event)
            }
        }
    }

    // Base key bindings; shortcutModifier decides which modifier acts as the shortcut key.
    fun createKeyMapper(shortcutModifier: (KeyEventWrapper) -> Boolean): KeyMapper =
        object: KeyMapper {
            // Branches are tried top to bottom and the first true one decides. A chord that branch
            // does not match returns null rather than trying a later branch.
            override fun map(event: KeyEvent): KeyCommand? {
                return when {
                    // Shortcut+shift recognises only Z, as REDO. Any other key with both modifiers
                    // returns null, so shift+shortcut+C is not COPY.
                    shortcutModifier(KeyEventWrapper(event)) && KeyEventUtils.isShiftPressed(event) -> {
                        if (KeyChordMatcher.matches(KeyEventUtils.keyChord(event), KeyCodes.keyZ)) KeyCommand.REDO else null
                    }
                    // Insert is accepted alongside C for COPY. Both Y here and shortcut+shift+Z
                    // above map to REDO.
                    shortcutModifier(KeyEventWrapper(event)) -> {
                        val keyChord = KeyEventUtils.keyChord(event);
                        when {
                            KeyChordMatcher.matches(keyChord, KeyCodes.keyC) ||
                                KeyChordMatcher.matches(keyChord, KeyCodes.keyInsert) -> KeyCommand.COPY
                            KeyChordMatcher.matches(keyChord, KeyCodes.keyV) -> KeyCommand.PASTE
                            KeyChordMatcher.matches(keyChord, KeyCodes.keyX) -> KeyCommand.CUT
                            KeyChordMatcher.matches(keyChord, KeyCodes.keyA) -> KeyCommand.SELECT_ALL
                            KeyChordMatcher.matches(keyChord, KeyCodes.keyY) -> KeyCommand.REDO
                            KeyChordMatcher.matches(keyChord, KeyCodes.keyZ) -> KeyCommand.UNDO
                            else -> null
                        }
                    }
                    // Ctrl chords the predicate did not claim stop here as null, which keeps them
                    // away from the shift and plain bindings below.
                    KeyEventUtils.isCtrlPressed(event) -> null
                    KeyEventUtils.isShiftPressed(event) -> {
                        val keyChord = KeyEventUtils.keyChord(event);
                        when {
                            KeyChordMatcher.matches(keyChord, KeyCodes.keyI) -> KeyCommand.SELECT_LEFT_CHAR
                            KeyChordMatcher.matches(keyChord, KeyCodes.keyJ) -> KeyCommand.SELECT_RIGHT_CHAR
                            KeyChordMatcher.matches(keyChord, KeyCodes.keyK) -> KeyCommand.SELECT_UP
                            KeyChordMatcher.matches(keyChord, KeyCodes.keyH) -> KeyCommand.SELECT_DOWN
                            KeyChordMatcher.matches(keyChord, KeyCodes.keyPageUp) -> KeyCommand.SELECT_PAGE_UP
                            KeyChordMatcher.matches(keyChord, KeyCodes.keyPageDown) -> KeyCommand.SELECT_PAGE_DOWN
                            KeyChordMatcher.matches(keyChord, KeyCodes.keyMoveHome) -> KeyCommand.SELECT_LINE_START
                            KeyChordMatcher.matches(keyChord, KeyCodes.keyMoveEnd) -> KeyCommand.SELECT_LINE_END
                            // Shift+Insert pastes, pairing with shortcut+Insert for copy above.
                            KeyChordMatcher.matches(keyChord, KeyCodes.keyInsert) -> KeyCommand.PASTE
                            else -> null
                        }
                    }
                    else -> {
                        // Plain keys, including the dedicated Paste, Cut and Copy keys, which need
                        // no modifier.
                        val keyChord = KeyEventUtils.keyChord(event);
                        when {
                            KeyChordMatcher.matches(keyChord, KeyCodes.keyI) -> KeyCommand.LEFT_CHAR
                            KeyChordMatcher.matches(keyChord, KeyCodes.keyJ) -> KeyCommand.RIGHT_CHAR
                            KeyChordMatcher.matches(keyChord, KeyCodes.keyK) -> KeyCommand.UP
                            KeyChordMatcher.matches(keyChord, KeyCodes.keyH) -> KeyCommand.DOWN
                            KeyChordMatcher.matches(keyChord, KeyCodes.keyPageUp) -> KeyCommand.PAGE_UP
                            KeyChordMatcher.matches(keyChord, KeyCodes.keyPageDown) -> KeyCommand.PAGE_DOWN
                            KeyChordMatcher.matches(keyChord, KeyCodes.keyMoveHome) -> KeyCommand.LINE_START
                            KeyChordMatcher.matches(keyChord, KeyCodes.keyMoveEnd) -> KeyCommand.LINE_END
                            KeyChordMatcher.matches(keyChord, KeyCodes.keyEnter) -> KeyCommand.NEW_LINE
                            KeyChordMatcher.matches(keyChord, KeyCodes.keyDel) -> KeyCommand.DELETE_PREV_CHAR
                            KeyChordMatcher.matches(keyChord, KeyCodes.keyForwardDel) -> KeyCommand.DELETE_NEXT_CHAR
                            KeyChordMatcher.matches(keyChord, KeyCodes.keyPaste) -> KeyCommand.PASTE
                            KeyChordMatcher.matches(keyChord, KeyCodes.keyCut) -> KeyCommand.CUT
                            KeyChordMatcher.matches(keyChord, KeyCodes.keyCopy) -> KeyCommand.COPY
                            KeyChordMatcher.matches(keyChord, KeyCodes.keyTab) -> KeyCommand.TAB
                            else -> null
                        }
                    }
                }
            }
        }
}
