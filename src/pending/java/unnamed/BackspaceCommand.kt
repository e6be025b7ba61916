package unnamed

import androidx.compose.ui.text.input.EditingBuffer

/**
 * An [EditCommand] that deletes one character backwards from the cursor position.
 */
class BackspaceCommand : EditCommand {

    /**
     * Executes this command on the editing buffer.
     *
     * @param buffer the buffer that this command runs on
     */
    override fun applyTo(buffer: EditingBuffer) {
        // An active composition is deleted whole, before the cursor or selection is considered.
        if (buffer.hasComposition()) {
            buffer.delete(buffer.compositionStart, buffer.compositionEnd)
        } else if (buffer.cursor == -1) {
            // With cursor at -1, the selected range is deleted and the cursor moved to its start.
            val selStart = buffer.selectionStart
            val selEnd = buffer.selectionEnd
            buffer.cursor = buffer.selectionStart
            buffer.delete(selStart, selEnd)
        } else if (buffer.cursor == 0) {
            // Nothing precedes a cursor at 0, so there is nothing to delete.
            return
        } else {
            buffer.delete(
                TextUtils.previousCharIndex(buffer.toString(), buffer.cursor),
                buffer.cursor
            )
        }
    }

    /**
     * All instances are equal because the command holds no state.
     */
    override fun equals(other: Any?): Boolean {
        return other is BackspaceCommand
    }

    override fun hashCode(): Int {
        return this::class.hashCode()
    }

    override fun toString(): String {
        return "BackspaceCommand()"
    }
}
