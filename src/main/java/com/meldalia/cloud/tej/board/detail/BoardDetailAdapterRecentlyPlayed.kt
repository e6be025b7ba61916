/*
 * Feeds a grid RecyclerView of board files, delegating storage, spans, filtering and list updates
 * to a BoardDetailAdapterUtilRecentlyPlayed. That helper is created in init with this adapter as
 * its update target. getItemViewType maps each file's MIME type to a view-type code,
 * onCreateViewHolder turns that code into a preview card inside a BoardDetailViewHolder, and
 * onBindViewHolder sizes the card from the helper's row span before binding. The multi-select flag
 * and the selected-key set are handed by reference to every holder, so a change made through one
 * is seen by all. After the adapter is detached the helper is dropped, so the count falls to 0 and
 * the list setters do nothing.
 */
package com.meldalia.cloud.tej.board.detail

import android.content.Context
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vallelia.jio.jioboardsdk.system.JioBoardFile
import com.vallelia.jio.jiosdk.system.JioUser
import com.vallelia.jio.jiosdk.util.JioUtils
import com.meldalia.cloud.tej.board.ui.BoardFileOptionMenu
import com.meldalia.cloud.tej.common.Util
import java.util.HashSet
import java.util.concurrent.atomic.AtomicBoolean
import jio.cloud.drive.log.JioLog
import unnamed.BaseCarouselAdapter
import unnamed.DimenIds
import unnamed.FileType
import unnamed.ThumbnailCard

class BoardDetailAdapterRecentlyPlayed(private val mContext: Context, list: List<JioBoardFile>?,
                         private val mListener: BoardFileOptionMenu.BoardItemActionListener,
                         private val progressListener: BoardDetailFragment.BooleanCallback,
                         private val mIsMultiSelectEnabled: AtomicBoolean,
                         isPublicBoard: Boolean,
                         private val mSelectedSileKeys: HashSet<String>) : BaseCarouselAdapter<BoardDetailViewHolder>(), Filterable {

    /**
     * View-type codes returned by getItemViewType. Only NO_MEMBERS, IMAGES, VIDEOS and AUDIO get
     * their own card in onCreateViewHolder, so both no-files codes (0 and 7) and DOCUMENTS all end
     * up as DocumentPreview.
     */
    private var NO_FILES_VIEW_TYPE = 0
    private val NO_FILES_FILTER_VIEW_TYPE = 7
    private val NO_MEMBERS_VIEW_TYPE = 1
    private val IMAGES_VIEW_TYPE = 3
    private val VIDEOS_VIEW_TYPE = 4
    private val DOCUMENTS_VIEW_TYPE = 5
    private val AUDIO_VIEW_TYPE = 6
    /**
     * Nullable because onDetachedFromRecyclerView clears it, so each accessor below goes through a
     * null check.
     */
    private var mBoardDetailAdapterUtil: BoardDetailAdapterUtilRecentlyPlayed?
    private val isPublicboard: Boolean
    private val mUser: JioUser?

    init {
        JioLog.v("#########Vi", list.toString() + "Test")
        mBoardDetailAdapterUtil = BoardDetailAdapterUtilRecentlyPlayed(list, this)
        isPublicboard = isPublicBoard
        // Fetched once here and passed to every holder created later.
        mUser = JioUtils.fetchUserDetails(mContext)
    }

    fun getCurrentAdapterColl(): List<BoardDetailAdapterUtilRecentlyPlayed.FileWrapper> {
        // Returns the helper's own wrapper list in display order, with spans already assigned, not
        // a copy.
        return mBoardDetailAdapterUtil?.getCurrentAdapterColl() as List<BoardDetailAdapterUtilRecentlyPlayed.FileWrapper>
    }

    override fun getFilter(): Filter {
        // Each call builds a new FileFilter from the helper's current list.
        return mBoardDetailAdapterUtil?.getFilter() as Filter
    }

    fun getItemAt(position: Int): BoardDetailAdapterUtilRecentlyPlayed.FileWrapper {
        return mBoardDetailAdapterUtil?.getItemAt(position) as BoardDetailAdapterUtilRecentlyPlayed.FileWrapper
    }

    override fun getItemCount(): Int {
        // Gives 0 once the helper has been cleared on detach, otherwise the number of wrappers.
        return if (mBoardDetailAdapterUtil != null && mBoardDetailAdapterUtil!!.getListSize() > 0)
                    mBoardDetailAdapterUtil!!.getListSize()
                 else 0
    }

    override fun getItemViewType(position: Int): Int {
        val item = mBoardDetailAdapterUtil?.getFileItem(position)
        JioLog.v("#########Vi",position.toString() + "Pos" )

        // Known media types map straight to a card type, and the document-like types all share one
        // card.
        val fileType = Util.getFileType(item?.mimeType, item?.mimeSubType)
        when (fileType) {
            FileType.IMAGE -> {
                return IMAGES_VIEW_TYPE
            }
            FileType.VIDEO -> {
                return VIDEOS_VIEW_TYPE
            }
            FileType.MP3 -> {
                return AUDIO_VIEW_TYPE
            }
            FileType.DOCX, FileType.PDF, FileType.PPT, FileType.LINK, FileType.TEXT, FileType.XLSX, FileType.APPLICATION -> {
                return DOCUMENTS_VIEW_TYPE
            }
            else -> {
                // Any other type is either an empty-board placeholder or shown as a document. A
                // placeholder is marked public on a public board before it is bound. Its code
                // comes from its flags: flag true with a non-null filterType gives 7, flag true
                // without a filterType gives 0, and flag false gives 1.
                if (item is JioEmptyBoard) {
                    if (isPublicboard) {
                        item.publicBoard = true
                    }
                    return if (item.flag) {
                        if (item.filterType != null) {
                            NO_FILES_FILTER_VIEW_TYPE
                        } else
                            NO_FILES_VIEW_TYPE
                    } else {
                        NO_MEMBERS_VIEW_TYPE
                    }

                }
                return DOCUMENTS_VIEW_TYPE
            }
        }

    }

    /**
     * Looks the file up in the helper's source list, where a file not in the list gives -1. The
     * result is unwrapped with !!, so callers pass a non-null file while the adapter is attached.
     */
    fun getPositionForItem(file: JioBoardFile?): Int{
        var getPos: Int?=null
        if(file!=null && mBoardDetailAdapterUtil!=null){
            val pos = mBoardDetailAdapterUtil!!.getItemPosition(file)
            getPos = pos
        }

        return getPos!!
    }

    fun notifyItemChanged(file: JioBoardFile?, position: Int) {
        // Swaps the file held by the existing wrapper and redraws only that position, without
        // recomputing spans.
        mBoardDetailAdapterUtil?.notifyItemChanged(file, position)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // After this, getItemCount returns 0, and setFileList, setFilteredList and
        // notifyItemChanged have no effect.
        mBoardDetailAdapterUtil = null
        super.onDetachedFromRecyclerView(recyclerView)
    }

    fun setFileList(result: List<JioBoardFile>?){
        if (mBoardDetailAdapterUtil != null && result != null)
            // The helper diffs the new list against the one shown before and sends itemised
            // updates to this adapter.
            mBoardDetailAdapterUtil?.setList(result)
    }

    fun setFilteredList(result: List<JioBoardFile>?){
        // Called from FileFilter.publishResults. It follows the same diff path as setFileList, and
        // the helper ignores a null list.
        mBoardDetailAdapterUtil?.setFilteredList(result)
    }

    override fun onBindViewHolder(holder: BoardDetailViewHolder, position: Int) {
        val itemView = holder.itemView
        // The cast relies on the params that onCreateViewHolder sets on every card.
        val layoutParams: GridLayoutManager.LayoutParams = itemView.layoutParams as GridLayoutManager.LayoutParams

        var rowSpan = mBoardDetailAdapterUtil?.getRowSpan(position)
        // Height is the row-size dimension times the row span, so a video (span 2) is twice the
        // base row and a lone image (span 4) four times it. Placeholders keep the WRAP_CONTENT
        // height set at creation.
        if (mBoardDetailAdapterUtil?.getFileItem(position) != null && mBoardDetailAdapterUtil?.getFileItem(position) !is JioEmptyBoard && rowSpan != null) {
            layoutParams.height = mContext.resources.getDimension(DimenIds.board_detail_row_size).toInt() * rowSpan
        }
        val item = mBoardDetailAdapterUtil?.getFileItem(position)

        item?.let {
            holder.bind(it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BoardDetailViewHolder {
        val view: ThumbnailCard
        val viewHolder: BoardDetailViewHolder
        // The no-members card gets null instead of mListener, and every file card gets mListener.
        if (viewType == NO_MEMBERS_VIEW_TYPE) {
            view = NoMembersPreview(mContext)
            viewHolder = BoardDetailViewHolder(view, null, mUser, mIsMultiSelectEnabled, isPublicboard, mSelectedSileKeys)
        } else if (viewType == IMAGES_VIEW_TYPE) {
            view = ImagePreview(mContext)
            viewHolder = BoardDetailViewHolder(view, mListener, mUser, mIsMultiSelectEnabled, isPublicboard, mSelectedSileKeys)
        } else if (viewType == VIDEOS_VIEW_TYPE) {
            view = VideoPreview(mContext)
            viewHolder = BoardDetailViewHolder(view, mListener, mUser, mIsMultiSelectEnabled, isPublicboard, mSelectedSileKeys)
        } else if (viewType == AUDIO_VIEW_TYPE) {
            view = AudioPreview(mContext, isPublicboard)
            viewHolder = BoardDetailViewHolder(view, mListener, mUser, mIsMultiSelectEnabled, isPublicboard, mSelectedSileKeys)

        } else {
            view = DocumentPreview(mContext)
            viewHolder = BoardDetailViewHolder(view, mListener, mUser, mIsMultiSelectEnabled, isPublicboard, mSelectedSileKeys)
        }

        // The width fills the grid cell, and onBindViewHolder overrides the height for each file
        // item.
        view.layoutParams = GridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        return viewHolder
    }

    /**
     * Listener notified before and after the file list is updated.
     */
    fun getProgressListener(): BoardDetailFragment.BooleanCallback{
        return progressListener
    }

    /**
     * Nothing is released here, because the helper reference is cleared in
     * onDetachedFromRecyclerView.
     */
    override fun onDestroy() {
    }

}
