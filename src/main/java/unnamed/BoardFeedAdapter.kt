/*
 * Shows a list of boards, choosing a layout and holder for each item. getItemViewType returns 1
 * for public boards and 0 otherwise, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder hands the board to the holder's bind. onDestroy drops the list and the
 * listener.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import com.meldalia.cloud.tej.board.feed.BoardFeedViewHolder
import com.meldalia.cloud.tej.board.feed.BoardItemViewHolder
import com.meldalia.cloud.tej.board.feed.SharedAlbumFeedViewHolder
import com.vallelia.jio.jioboardsdk.system.JioBoard

class BoardFeedAdapter(
    var boardList: List<JioBoard>?,
    var clickListener: BoardAdapterHost.OnItemClickListener?
) : BaseCarouselAdapter<BoardItemViewHolder>() {

    companion object {}


    override fun onBindViewHolder(holder: BoardItemViewHolder, position: Int) {
        // Board is null when boardList is null, and bind then receives that null.
        val board: JioBoard? = boardList?.get(position)
        holder.bind(board)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BoardItemViewHolder {

        // Type 0 gets the board feed layout and holder; any other type gets the public layout with
        // SharedAlbumFeedViewHolder.
        return if (viewType == 0) {
            val view = LayoutInflater.from(parent.context)
                .inflate(LayoutIds3.layout_boardfeed_item, parent, false)
            BoardFeedViewHolder(view, clickListener, viewType)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(LayoutIds3.layout_public_boardfeed_item, parent, false)
            SharedAlbumFeedViewHolder(view, clickListener, viewType)
        }
    }

    override fun getItemCount(): Int {
        // Throws when boardList is null, for example after onDestroy.
        return boardList?.size!!
    }

    override fun getItemViewType(position: Int): Int {
        val board = boardList?.get(position)

        return if (board != null && board!!.isPublicBoard()) 1 else 0;
    }

    override fun onDestroy() {
        clickListener = null
        boardList = null
    }
}
