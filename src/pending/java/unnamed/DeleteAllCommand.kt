/*
 * Edit command that clears the whole editing buffer by replacing the range from 0 to its length
 * with an empty string.
 */
package unnamed

import androidx.compose.ui.text.input.EditingBuffer

class DeleteAllCommand : EditCommand {
    override fun applyTo(buffer: EditingBuffer) = buffer.replace(0, buffer.length, "")

    override fun equals(other: Any?): Boolean {
        return other is DeleteAllCommand
    }

    /**
     * Every instance is equal to every other, so all share the class hash, which keeps hashCode
     * consistent with equals.
     */
    override fun hashCode(): Int {
        return DeleteAllCommand::class.hashCode()
    }

    override fun toString(): String {
        return "DeleteAllCommand()"
    }
}
