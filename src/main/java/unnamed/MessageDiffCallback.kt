package unnamed

import androidx.recyclerview.widget.DiffUtil
import com.vallelia.jio.msgsdk.system.JioLocalMessage

/**
 * Diff of two message lists for the message screens: rows are the same message when their keys
 * match; a null old list counts as empty.
 */
class MessageDiffCallback(private val oldList: List<JioLocalMessage>?, private val newList: List<JioLocalMessage>) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldList?.size ?: 0

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList?.get(oldItemPosition)?.getKey() == newList[newItemPosition].getKey()

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList?.get(oldItemPosition) == newList[newItemPosition]
}
