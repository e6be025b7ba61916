/*
 * Binds a nullable list of JioBoard items into carousel rows, showing each board's name, a
 * pluralized file count and a cover thumbnail. setBoards replaces the list and forces a full
 * rebind. onCreateViewHolder hands the adapter's listener to each new holder, and onBindViewHolder
 * routes row clicks through onBoardClick to the holder's click listener. Covers go through
 * loadCover, which shows the empty-album drawable when the URL is blank and, through
 * CoverLoadListener, when a load fails. onDestroy drops the listener and the list, after which
 * getItemCount reports zero rows.
 */
package unnamed

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.GlideException
import com.vallelia.jio.jioboardsdk.system.JioBoard
import com.meldalia.cloud.tej.common.Util
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.load.DataSource

class BoardListAdapter(var listener: BoardAdapterHost.OnItemClickListener?) :
    BaseCarouselAdapter<BoardViewHolder>() {

    /**
     * Null until setBoards is first called and again after onDestroy; getItemCount treats null as
     * an empty list.
     */
    private var boards: List<JioBoard?>? = null

    fun onBoardClick(
        holder: BoardViewHolder,
        position: Int,
        board: JioBoard?,
        view: View?
    ) {
        // A holder without a click listener silently ignores the click.
        if (null != holder.clickListener) {
            holder.clickListener!!.onItemClicked(position, board)
        }
    }

    fun loadCover(coverUrl: String?, cover: ImageView) {
        // A null or empty URL clears any earlier load and shows the empty-album placeholder.
        if (TextUtils.isEmpty(coverUrl)) {
            Glide.with(cover).clear(cover)
            cover.setImageResource(DrawableIds2.album_empty)
            return
        }
        Util.loadImage(
            coverUrl,
            cover,
            ImageView.ScaleType.CENTER_CROP,
            CoverLoadListener(cover),
            cover.context,
            false,
            ContextCompat.getDrawable(
                cover.context,
                DrawableIds2.album_empty
            ),
            true,
            true
        )
    }

    override fun onBindViewHolder(
        holder: BoardViewHolder,
        position: Int
    ) {
        // RecyclerView only binds positions below getItemCount, so the index is in range whenever
        // boards is non-null.
        val board = if (null != boards) boards!![position] else null
        if (null != board) {
            holder.titleView.text = board.getBoardName()
            // The file count both selects the plural form and fills the number in it, so a count
            // of 1 picks the singular wording.
            holder.subtitleView.text = holder.subtitleView.resources
                .getQuantityString(
                    R.plurals.files,
                    board.getFilesCount(),
                    board.getFilesCount()
                )
        }
        // The lambda captures this binding's position and board, so a click reports the values
        // from this holder's most recent bind.
        holder.rootView.setOnClickListener { view: View? ->
            onBoardClick(
                holder,
                position,
                board,
                view
            )
        }
        // Asks for the medium size by appending a size query parameter to the cover URL. A board
        // without a cover passes null, which loadCover turns into the placeholder.
        loadCover(
            board?.getCoverPicUrl()?.takeIf { it.isNotEmpty() }?.plus("&size=m"),
            holder.thumbnailView
        )
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BoardViewHolder {
        val binding = BoardItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return BoardViewHolder(binding, listener)
    }

    override fun getItemCount(): Int {
        return if (null == boards) 0 else boards!!.size
    }

    fun setBoards(boards: List<JioBoard?>?) {
        this.boards = boards
        notifyDataSetChanged()
    }

    override fun onDestroy() {
        listener = null
        boards = null
    }

    /**
     * Returning true from onLoadFailed tells Glide the failure is handled, so Glide does not apply
     * its own error handling to the target; the placeholder is set here instead.
     */
    private class CoverLoadListener constructor(private val view: ImageView) : RequestListener<Any?> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Any?>,
            isFirstResource: Boolean
        ): Boolean {
            view.setImageResource(DrawableIds2.album_empty)
            return true
        }

        override fun onResourceReady(
            resource: Any,
            model: Any,
            target: Target<Any?>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            // Returning false lets Glide deliver the loaded image to the view as usual.
            return false
        }
    }
}
