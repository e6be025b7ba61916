package unnamed

import androidx.compose.ui.text.input.EditingBuffer

/**
 * Command for setting composing range of the EditingBuffer.
 *
 * @property start the start index of the composition region
 * @property end the end index of the composition region
 */
data class SetComposingRegionCommand(val start: Int, val end: Int) : EditCommand {
    override fun applyTo(buffer: EditingBuffer) {
        // Committing first means an empty range ends with no composition.
        if (buffer.hasComposition()) {
            buffer.commitComposition()
        }

        // Clamped to the buffer: (-2, 10) on length 5 becomes (0, 5).
        val clampedStart = start.coerceIn(0, buffer.length)
        val clampedEnd = end.coerceIn(0, buffer.length)

        if (clampedStart != clampedEnd) {
            // Reversed bounds are swapped.
            if (clampedStart < clampedEnd) {
                buffer.setComposition(clampedStart, clampedEnd)
            } else {
                buffer.setComposition(clampedEnd, clampedStart)
            }
        }
    }
}
