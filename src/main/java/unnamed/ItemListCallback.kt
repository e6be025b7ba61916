/*
 * Receives loaded item lists, flagged when refreshed, and single-item updates with their view
 * holder.
 */
package unnamed

import com.meldalia.cloud.tej.client.frag.holder.AnimatableViewHolder

interface ItemListCallback {
    fun onItemsLoaded(
        list: List<LocatedItem>?,
        isRefresh: Boolean
    )

    fun onItemUpdated(
        iFile: LocatedItem?,
        holder: AnimatableViewHolder?,
        isFile: Boolean
    )
}
