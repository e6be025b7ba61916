package unnamed

import androidx.compose.ui.text.TextRange

/**
 * Utility class for handling text range updates after deletion operations
 */
object TextRangeDeletionUtils {
    /**
     * Updates a text range after a deletion operation
     * @param rangeToUpdate The range that needs to be updated
     * @param deletedRange The range that was deleted
     * @return Updated range reflecting the deletion
     */
    fun updateRangeAfterDeletion(rangeToUpdate: TextRange, deletedRange: TextRange): TextRange {
        // Taking min and max means a reversed range comes back with start <= end.
        var newStart = rangeToUpdate.min
        var newEnd = rangeToUpdate.max

        if (deletedRange.intersects(rangeToUpdate)) {
            when {
                // rangeToUpdate is inside deletedRange
                rangeToUpdate in deletedRange -> {
                    // No valid range remains — collapse it to deletedRange.min
                    newStart = deletedRange.min
                    newEnd = newStart
                }
                // Deleted range is inside rangeToUpdate
                deletedRange in rangeToUpdate -> {
                    // Example: range 2..10, delete 4..6, so the end becomes 8.
                    newEnd -= deletedRange.length
                }
                // Partial overlap
                rangeToUpdate.min !in deletedRange -> {
                    // Deleted range overlaps rangeToUpdate's end
                    newEnd = deletedRange.min
                }
                else -> {
                    // Deleted range overlaps rangeToUpdate's start
                    newStart = deletedRange.min
                    // Example: range 5..10, delete 3..7, so start becomes 3 and end 10 - 4 = 6.
                    newEnd -= deletedRange.length
                }
            }
        } else if (rangeToUpdate.max > deletedRange.min) {
            // No intersection, but range is after deletion — shift left
            newStart -= deletedRange.length
            // Example: range 8..10, delete 2..5, so the range becomes 5..7.
            newEnd -= deletedRange.length
        }

        return TextRange(newStart, newEnd)
    }
}
