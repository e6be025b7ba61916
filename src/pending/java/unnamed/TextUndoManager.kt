/*
 * Keeps undo and redo history of TextFieldValue snapshots as two singly linked stacks, and the
 * head of the undo stack is the current value. record pushes new text and clears redo; undo and
 * redo move entries between the stacks, and a tally of pushed characters triggers trimming once it
 * passes maxStoredCharacters.
 */
package unnamed

import androidx.compose.ui.text.input.TextFieldValue

class TextUndoManager(val maxStoredCharacters: Int = 100000) {
    private var undoHead: HistoryEntry? = null
    private var redoHead: HistoryEntry? = null
    private var charCount = 0


    fun undo(): TextFieldValue? {
        val prevValue = undoHead
        if (prevValue != null && prevValue.next != null) {
            undoHead = prevValue.next
            charCount -= prevValue.value.text.length
            redoHead = HistoryEntry(redoHead, prevValue.value)
            return undoHead!!.value
        }
        return null
    }

    private class HistoryEntry(var next: HistoryEntry? = null, var value: TextFieldValue)

    fun redo(): TextFieldValue? {
        val saved = redoHead
        if (saved != null) {
            redoHead = saved.next
            undoHead = HistoryEntry(undoHead, saved.value)
            charCount += saved.value.text.length
            return saved.value
        }
        return null
    }

    /**
     * A value with the same text as the current entry but different selection updates that entry
     * in place and leaves redo and the tally unchanged; only new text pushes an entry and clears
     * redo.
     */
    fun record(value: TextFieldValue) {
        forceNextRecord = false
        if (value == undoHead?.value) {
            return
        }
        if (value.text == undoHead?.value?.text) {
            undoHead?.value = value;
        } else {
            undoHead = HistoryEntry(undoHead, value)
            redoHead = null
            charCount += value.text.length
            if (charCount > maxStoredCharacters) {
                trimHistory()
            }
        }
    }

    /**
     * Removes only the single oldest entry per call, and does nothing when the history holds one
     * entry or none.
     */
    fun trimHistory() {
        var entry = undoHead
        if (entry?.next == null) {
            return
        }

        while (entry?.next?.next != null) {
            entry = entry?.next
        }
        entry?.next = null
    }

    /**
     * Unless forced, a call within defaultTimeout of the last accepted record is dropped; dropped
     * calls leave lastRecordedAt unchanged, and a null lastRecordedAt counts as 0.
     */
    fun recordWithTime(value: TextFieldValue, time: Long = TimeProvider.now()) {
        if (!forceNextRecord && time <= (lastRecordedAt ?: 0) + DefaultTimeouts.defaultTimeout) {
            return
        }
        lastRecordedAt = time
        record(value)
    }

    var lastRecordedAt: Long? = null
    var forceNextRecord: Boolean = false

    fun forceNextRecordNow() {
        forceNextRecord = true
    }
}
