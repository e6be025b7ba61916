package unnamed

import androidx.compose.ui.text.input.EditingBuffer

/**
 * An edit operation that can be applied to the text held in an [EditingBuffer].
 */
interface EditCommand {
    /**
     * Apply this edit command to the text in [buffer].
     */
    fun applyTo(buffer: EditingBuffer)
}
