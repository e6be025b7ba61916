/*
 * Inserts text into an editing buffer, replacing the composition if one exists and otherwise the
 * selection, then places the cursor relative to the inserted text.
 */
package unnamed

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.EditingBuffer

class CommitTextCommand(
    annotatedString: AnnotatedString,
    newCursorPosition: Int
) : EditCommand {
    constructor(text: String, newCursorPosition: Int) : this(
        AnnotatedString(text),
        newCursorPosition
    )

    val annotatedString = annotatedString

    val text: String get() = annotatedString.text

    val newCursorPosition = newCursorPosition

    override fun applyTo(buffer: EditingBuffer) {
        if (buffer.hasComposition()) {
            buffer.replace(buffer.compositionStart, buffer.compositionEnd, text)
        } else {
            buffer.replace(buffer.selectionStart, buffer.selectionEnd, text)
        }

        val newCursor = buffer.cursor
        // A positive offset counts from the end of the inserted text and zero or less counts from
        // its start. For example, if the cursor is 5 after inserting "abc", then 1 gives 5, 0
        // gives 2 and -1 gives 1, and the result is then clamped to the buffer.
        val newPosition: Int =
            if (newCursorPosition > 0) newCursor + newCursorPosition - 1 else newCursor + newCursorPosition - text.length
        buffer.cursor = newPosition.coerceIn(0, buffer.length)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CommitTextCommand) return false

        // Only the plain text and the cursor offset take part in equality and the hash, so two
        // commands that differ only in annotation spans are equal.
        if (text != other.text) return false
        if (newCursorPosition != other.newCursorPosition) return false

        return true
    }

    override fun hashCode(): Int {
        var result = text.hashCode()
        result = 31 * result + newCursorPosition
        return result
    }

    override fun toString(): String =
        "CommitTextCommand(text='$text', newCursorPosition=$newCursorPosition)"
}
