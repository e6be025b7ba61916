/*
 * Compares an old and a new list of board entries for RecyclerView's DiffUtil, which reads both
 * list sizes and then asks, for pairs of positions, whether two entries are the same item and
 * whether their contents match. The old list may be null and then counts as empty, and entries in
 * either list may be null.
 */
package unnamed

import androidx.recyclerview.widget.DiffUtil
import com.vallelia.jio.jioboardsdk.system.JioBoard

class BoardDiffCallback(
    private val oldBoards: List<JioBoard?>?,
    private val newBoards: List<JioBoard?>
) : DiffUtil.Callback() {

    @Override
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Uses the boards' own equals, so two null entries match. A null old list gives null here,
        // which matches only a null new entry.
        return oldBoards?.get(oldItemPosition) == newBoards[newItemPosition]
    }

    @Override
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // A negative or out-of-range position on either side counts as a different item. With a
        // null old list, every old position is out of range.
        if (oldItemPosition >= 0 && newItemPosition >= 0 &&
            oldItemPosition < (oldBoards?.size ?: 0) && newItemPosition < newBoards.size) {
            val oldBoard = oldBoards?.get(oldItemPosition)
            // A present board without a key never matches
            if (oldBoard != null && oldBoard.getBoardKey() == null) {
                return false
            }
            val newBoard = newBoards[newItemPosition]
            if (newBoard != null && newBoard.getBoardKey() == null) {
                return false
            }
            // More than the key decides identity here. Keys and cover URLs are compared ignoring
            // case, and the member and file counts must be equal, so a board whose counts change
            // is reported as a different item. Two null boards match because the null-safe equals
            // treats null as equal to null.
            return ((oldBoard?.getBoardKey()).equals(newBoard?.getBoardKey(), true)
                    && (oldBoard?.getCoverPicUrl()).equals(newBoard?.getCoverPicUrl(), true)
                    && (oldBoard?.getMembersCount() == newBoard?.getMembersCount()) && (oldBoard?.getFilesCount() == newBoard?.getFilesCount()))
        }
        return false
    }

    @Override
    override fun getNewListSize(): Int {
        return newBoards.size
    }

    @Override
    override fun getOldListSize(): Int {
        return oldBoards?.size ?: 0
    }
}
