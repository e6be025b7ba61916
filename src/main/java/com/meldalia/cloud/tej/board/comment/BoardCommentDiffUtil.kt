/*
 * Tells RecyclerView's DiffUtil how two snapshots of board comments differ, treating a null old
 * list as empty so every new comment is reported as inserted. Both item checks compare key, text
 * and status after bounds checks.
 */
package com.meldalia.cloud.tej.board.comment

import androidx.recyclerview.widget.DiffUtil
import com.vallelia.jio.jioboardsdk.system.JioBoardComment

/**
 * This class is used to update newly added/deleted list
 */
class BoardCommentDiffUtil(
    private val oldList: List<JioBoardComment>?,
    private val newList: List<JioBoardComment>
) :
    DiffUtil.Callback() {

    /**
     * Guards list indexing; an out-of-range position on either side makes both item checks return
     * false instead of throwing.
     */
    private fun isItemInRange(position: Int, list: List<JioBoardComment>): Boolean {
        return position >= 0 && position < list.size
    }

    override fun getOldListSize(): Int {
        return oldList?.size ?: 0
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    /**
     * Because text and status are part of identity here, a comment whose status or text changes is
     * reported as a removal plus an insertion rather than an update.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItemInRange = oldList != null && isItemInRange(oldItemPosition, oldList)
        val newItemInRange = isItemInRange(newItemPosition, newList)

        return oldItemInRange && newItemInRange && oldList!![oldItemPosition]?.commentKey == newList[newItemPosition]?.commentKey
                && oldList!![oldItemPosition]?.commentText == newList[newItemPosition]?.commentText
                && oldList!![oldItemPosition]?.status == newList[newItemPosition]?.status
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList != null && oldItemPosition in 0 until oldList.size && newItemPosition in 0 until newList.size && oldList!![oldItemPosition]?.commentKey == newList[newItemPosition]?.commentKey
                && oldList!![oldItemPosition]?.commentText == newList[newItemPosition]?.commentText
                && oldList!![oldItemPosition]?.status == newList[newItemPosition]?.status
    }
}
