/*
 * Gives DiffUtil a comparison of a nullable old member list against a new one: items match by
 * userId ignoring case, and contents match by equals.
 */
package unnamed

import androidx.recyclerview.widget.DiffUtil
import com.vallelia.jio.jioboardsdk.system.JioBoardMember

class BoardMembersDiffCallback(oldBoards: List<JioBoardMember?>?, newBoards: List<JioBoardMember>) : DiffUtil.Callback() {
    private val oldBoards: List<JioBoardMember?>?
    private val newBoards: List<JioBoardMember>
    override fun getOldListSize(): Int {
        // A null old list counts as empty, so every new member becomes an insertion.
        return if (oldBoards != null) oldBoards.size else 0
    }

    override fun getNewListSize(): Int {
        return newBoards.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldBoards?.get(oldItemPosition)?.userId.equals(newBoards[newItemPosition].userId, ignoreCase = true)
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // With a null old list the size is zero, so DiffUtil asks for no positions here.
        return if (oldBoards != null) oldBoards[oldItemPosition] == newBoards[newItemPosition] else false
    }

    init {
        this.oldBoards = oldBoards
        this.newBoards = newBoards
    }
}
