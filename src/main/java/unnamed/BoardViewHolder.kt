/*
 * Holds the title, subtitle, thumbnail and root views of one bound board item, plus an optional
 * click listener.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView

class BoardViewHolder(itemView: BoardItemBinding, var clickListener: BoardAdapterHost.OnItemClickListener?) : BoardAdapterHost(itemView.root) {

    val titleView: TextView = itemView.partFileTvTitle
    val subtitleView: TextView = itemView.partFileTvSubtitle
    val thumbnailView: ImageView = itemView.partFileImageThumbnail
    val rootView: View = itemView.fileListItemRootView

    override fun onDestroy() {
        // Clearing the listener on destroy stops this holder from keeping a reference to it.
        clickListener = null
    }
}
