/*
 * A feed holder for shared albums. Its hidesMemberCount returns true, so bind skips the
 * member-count text, its observer and its transition name. The avatars are still drawn by the base
 * showMemberAvatars. A null itemView throws at construction because of the !! operator.
 */
package com.meldalia.cloud.tej.board.feed

import android.view.View

import androidx.compose.runtime.internal.StabilityInferred

import unnamed.BoardAdapterHost.OnItemClickListener

@StabilityInferred(parameters = 0)
class SharedAlbumFeedViewHolder(
    itemView: View?,
    clickListener: OnItemClickListener?,
    viewType: Int
) : BoardFeedViewHolder(itemView!!, clickListener, viewType)  {
    override fun hidesMemberCount(): Boolean {
        return true
    }
}
