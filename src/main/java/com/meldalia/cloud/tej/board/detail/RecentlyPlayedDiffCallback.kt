/*
 * Tells DiffUtil how two lists of recently played wrappers relate: entries are the same item when
 * their files' board keys match ignoring case, and unchanged when the wrappers are equal by ==.
 */
package com.meldalia.cloud.tej.board.detail

import androidx.recyclerview.widget.DiffUtil

/**
 * DiffUtil callback that compares old and new recently played items.
 */
class RecentlyPlayedDiffCallback(
    private val oldBoards: List<BoardDetailAdapterUtilRecentlyPlayed.FileWrapper>,
    private val newBoards: List<BoardDetailAdapterUtilRecentlyPlayed.FileWrapper>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldBoards.size

    override fun getNewListSize(): Int = newBoards.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Out-of-range positions answer false instead of throwing.
        if (oldItemPosition < 0 || newItemPosition < 0 || oldItemPosition >= oldBoards.size || newItemPosition >= newBoards.size) {
            return false
        }
        // A missing file or key on the old side yields false.
        return oldBoards[oldItemPosition].file?.boardKey?.equals(
            newBoards[newItemPosition].file?.boardKey,
            ignoreCase = true
        ) ?: false
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldBoards[oldItemPosition] == newBoards[newItemPosition]
    }
}
