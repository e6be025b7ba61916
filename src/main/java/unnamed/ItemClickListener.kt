package unnamed

import com.meldalia.cloud.tej.client.frag.holder.AnimatableViewHolder

/**
 * Selection events of a sectioned media grid: a whole section checked or unchecked from its
 * header, or one item tapped.
 */
interface ItemClickListener {
    fun onSectionSelected(selectedIds: List<MediaItem>, add: Boolean)
    fun onItemClicked(selectedData: MediaItem, fileHolder: AnimatableViewHolder, isShiftPressed: Boolean)
}
