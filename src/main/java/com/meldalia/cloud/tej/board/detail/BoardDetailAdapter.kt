/*
 * Feeds a RecyclerView grid of board files, with the item list, filtering, diffing and position
 * lookups handled by a BoardDetailList built with this adapter in init. Each position's view type
 * comes from the file's MIME type, or from the flags of an empty-board placeholder.
 * onCreateViewHolder builds the matching preview card for that type. The shared multi-select flag
 * and selected-key set are passed by reference into every file holder, so changes made elsewhere
 * appear after notifyDataSetChanged. The list helper is released when the adapter is detached from
 * its RecyclerView.
 */
package com.meldalia.cloud.tej.board.detail

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vallelia.jio.jioboardsdk.system.JioBoardFile
import com.vallelia.jio.jiosdk.system.JioUser
import com.vallelia.jio.jiosdk.util.JioUtils
import com.meldalia.cloud.tej.board.ui.BoardFileOptionMenu
import com.meldalia.cloud.tej.common.Util
import java.util.HashSet
import java.util.concurrent.atomic.AtomicBoolean
import unnamed.BaseCarouselAdapter
import unnamed.ThumbnailCard
import unnamed.DimenIds
import unnamed.FileType

/**
 * Adapter which handles all the UI interaction between the BoardDetailsFragment and the BoarDetailList.
 *
 * This Adapter takes in and responds to the Filtered list request from the Fragment and acts as a bridge
 * between the UI and the Filter Items.
 */
@StabilityInferred(parameters = 0)
class BoardDetailAdapter(
    private val mContext: Context,
    fileList: List<JioBoardFile>?,
    private val mListener: BoardFileOptionMenu.BoardItemActionListener,
    val progressListener: BoardDetailFragment.BooleanCallback,
    private val mIsMultiSelectEnabled: AtomicBoolean,
    isPublicBoard: Boolean,
    private val mSelectedSileKeys: HashSet<String>
) : BaseCarouselAdapter<BoardDetailViewHolder>(), Filterable {
    /**
     * View type codes: 0, 1 and 7 are placeholder cards and 3 to 6 are file kinds. They only need
     * to differ from each other.
     */
    private val NO_MEMBERS_VIEW_TYPE = 1
    private val NO_FILES_VIEW_TYPE = 0
    private val NO_FILES_FILTER_VIEW_TYPE = 7
    private val IMAGES_VIEW_TYPE = 3
    private val VIDEOS_VIEW_TYPE = 4
    private val DOCUMENTS_VIEW_TYPE = 5
    private val AUDIO_VIEW_TYPE = 6
    /**
     * Holds the file list. It is set in init and nulled on detach, so every use goes through a
     * safe call.
     */
    private var mBoardDetailAdapterUtil: BoardDetailList? = null
    private val isPublicboard: Boolean
    private val mUser: JioUser?

    override fun getFilter(): Filter {
        // Filtering is done by the list helper's filter, not by this adapter.
        return mBoardDetailAdapterUtil?.filter as Filter
    }

    fun getCurrentAdapterColl(): List<BoardDetailList.BoardDetailItem> {
        return mBoardDetailAdapterUtil?.boards as List<BoardDetailList.BoardDetailItem>
    }

    fun getItemAt(position: Int): BoardDetailList.BoardDetailItem {
        return mBoardDetailAdapterUtil?.getBoard(position) as BoardDetailList.BoardDetailItem
    }

    override fun getItemCount(): Int {
        // Returns 0 when the helper has been released or holds no items.
        return if (mBoardDetailAdapterUtil != null && mBoardDetailAdapterUtil!!.count > 0) mBoardDetailAdapterUtil!!.count else 0
    }

    override fun getItemViewType(position: Int): Int {
        val boardFile = mBoardDetailAdapterUtil?.getFile(position)
        // Known media kinds map straight to a view type. An unknown kind is either an empty-board
        // placeholder or falls back to the document card.
        return when (Util.getFileType(boardFile?.mimeType, boardFile?.mimeSubType)) {
            FileType.VIDEO -> VIDEOS_VIEW_TYPE
            FileType.IMAGE -> IMAGES_VIEW_TYPE
            FileType.MP3 -> AUDIO_VIEW_TYPE
            FileType.LINK, FileType.TEXT, FileType.XLSX, FileType.DOCX, FileType.APPLICATION, FileType.PPT, FileType.PDF -> DOCUMENTS_VIEW_TYPE
            else -> if (boardFile is JioEmptyBoard) {
                // The public-board mark is written onto the placeholder as a side effect of this
                // lookup.
                if (isPublicboard) {
                    (boardFile as JioEmptyBoard).publicBoard = true
                }
                // A placeholder with flag true gives a no-files card, the filtered variant when
                // filterType is set. Flag false gives the no-members card. Example: flag true with
                // filterType null yields 0.
                if ((boardFile as JioEmptyBoard).flag) {
                    if ((boardFile as JioEmptyBoard).filterType != null) NO_FILES_FILTER_VIEW_TYPE else NO_FILES_VIEW_TYPE
                } else {
                    NO_MEMBERS_VIEW_TYPE
                }
            } else {
                DOCUMENTS_VIEW_TYPE
            }
        }
    }

    fun getPositionForItem(jioBoardFile: JioBoardFile?): Int {
        return jioBoardFile?.let { mBoardDetailAdapterUtil?.getPosition(it) } as Int
    }

    /**
     *
     * @param list JioBoardFile list
     */
    fun setFileList(list: List<JioBoardFile>?) {
        // setFileList goes through the helper's diff-based apply, while setFilteredList passes the
        // list to setFiles directly.
        mBoardDetailAdapterUtil?.applyFilesWithDiff(list)
    }

    fun setFilteredList(list: List<JioBoardFile>?) {
        mBoardDetailAdapterUtil?.setFiles(list)
    }

    fun notifyItemChanged(jioBoardFile: JioBoardFile?, b: Int) {
        // Despite the adapter-style name, this only forwards the file and b to the helper's
        // updateFile.
        mBoardDetailAdapterUtil?.updateFile(jioBoardFile,b)
    }

    override fun onBindViewHolder(holder: BoardDetailViewHolder, position: Int) {
        val view = holder.itemView
        val layoutParams = view.layoutParams as GridLayoutManager.LayoutParams
        val spanSize = mBoardDetailAdapterUtil?.getViewType(position)
        val file = mBoardDetailAdapterUtil?.getFile(position)
        // Only image and video rows get an explicit height, matched case-insensitively on
        // mimeType. The height is the helper's span value times board_detail_row_size. For
        // example, span 2 with a 100 px row gives 200 px. Other rows keep WRAP_CONTENT from
        // onCreateViewHolder.
        if ((file != null) && file !is JioEmptyBoard && file.mimeType != null && (file.mimeType.equals(
                "video", true
            ) || file.mimeType.equals("image", true)) && spanSize != null
        ) {
            layoutParams.height =
                spanSize * mContext.resources.getDimension(DimenIds.board_detail_row_size).toInt()
        }
        // The file is fetched again here, so a released helper simply leaves the holder unbound.
        mBoardDetailAdapterUtil?.getFile(position)?.let { holder.bind(it) }
    }

    /**
     * Method would return the view holder for the given view type. Empty boards get a
     * no-files or no-members preview; other board files get the preview matching their type.
     *
     * @param parent View Group in which the Preview item is going to displayed
     * @param viewType Integer showing what type of view is to be inflated for the board file
     * @return BoardDetailViewHolder holding the preview for the board file
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BoardDetailViewHolder {
        val baseFilePreviewView: ThumbnailCard
        val boardDetailViewHolder: BoardDetailViewHolder
        // Placeholder holders get no item listener. The no-files holders also receive none of the
        // shared selection state.
        if (viewType == NO_FILES_VIEW_TYPE) {
            baseFilePreviewView = NoFilesPreview(mContext, false)
            (baseFilePreviewView as NoFilesPreview).publicBoard = isPublicboard
            boardDetailViewHolder = BoardDetailViewHolder(baseFilePreviewView, null, mUser)
        } else if (viewType == NO_FILES_FILTER_VIEW_TYPE) {
            baseFilePreviewView = NoFilesPreview(mContext, true)
            (baseFilePreviewView as NoFilesPreview).publicBoard = isPublicboard
            boardDetailViewHolder = BoardDetailViewHolder(baseFilePreviewView, null, mUser)
        } else if (viewType == NO_MEMBERS_VIEW_TYPE) {
            baseFilePreviewView = NoMembersPreview(mContext)
            boardDetailViewHolder =
                BoardDetailViewHolder(baseFilePreviewView, null, mUser, mIsMultiSelectEnabled,
                    isPublicboard,mSelectedSileKeys)
        } else if (viewType == IMAGES_VIEW_TYPE) {
            baseFilePreviewView = ImagePreview(mContext)
            boardDetailViewHolder =
                BoardDetailViewHolder(baseFilePreviewView, mListener, mUser, mIsMultiSelectEnabled,
                    isPublicboard,mSelectedSileKeys)
        } else if (viewType == VIDEOS_VIEW_TYPE) {
            baseFilePreviewView = VideoPreview(mContext)
            boardDetailViewHolder =
                BoardDetailViewHolder(baseFilePreviewView, mListener, mUser, mIsMultiSelectEnabled,
                    isPublicboard,mSelectedSileKeys)
        } else if (viewType == AUDIO_VIEW_TYPE) {
            baseFilePreviewView = AudioPreview(mContext, isPublicboard)
            boardDetailViewHolder =
                BoardDetailViewHolder(baseFilePreviewView, mListener, mUser, mIsMultiSelectEnabled,
                    isPublicboard, mSelectedSileKeys)
        } else {
            baseFilePreviewView = DocumentPreview(mContext)
            boardDetailViewHolder =
                BoardDetailViewHolder(baseFilePreviewView, mListener, mUser, mIsMultiSelectEnabled,
                    isPublicboard,mSelectedSileKeys)
        }
        (baseFilePreviewView as View).layoutParams = GridLayoutManager.LayoutParams(
            GridLayoutManager.LayoutParams.MATCH_PARENT,
            GridLayoutManager.LayoutParams.WRAP_CONTENT
        )
        return boardDetailViewHolder
    }

    /** Empties the selection, which this adapter shares with the board screen, and redraws the rows. */
    fun clearSelectedFiles() {
        // The set is cleared in place because holders keep the same instance. Replacing it would
        // leave them reading the old one.
        mSelectedSileKeys.clear()
        notifyDataSetChanged()
    }

    /** The multi-select flag is shared with the board screen; the rows are redrawn for the new mode. */
    fun changeMultiSelectMode(enabled: Boolean) {
        notifyDataSetChanged()
    }

    override fun onDestroy() {}

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // init is the only place the helper is set. Once it is released, getItemCount reports 0
        // and binding does nothing for this adapter instance.
        mBoardDetailAdapterUtil = null
        super.onDetachedFromRecyclerView(recyclerView)
    }

    init {
        // The helper receives this adapter before isPublicboard and mUser are assigned on the next
        // lines.
        mBoardDetailAdapterUtil = BoardDetailList(fileList, this)
        this.isPublicboard = isPublicBoard
        // The user is fetched once at construction and shared by every holder created afterwards.
        mUser = JioUtils.fetchUserDetails(mContext)
    }
}
