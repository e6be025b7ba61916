/*
 * Turns board files into display items with a view type and grid span, and keeps a RecyclerView
 * adapter in step with them. applyFilesWithDiff snapshots the current items, rebuilds them from
 * the new files, then lets DiffUtil compare the snapshot with the result and dispatch the changes.
 * Spans follow each file's type, and neighbouring images are then paired.
 */
package com.meldalia.cloud.tej.board.detail

import android.widget.Filter
import androidx.recyclerview.widget.DiffUtil
import com.vallelia.jio.jioboardsdk.system.JioBoardFile
import com.meldalia.cloud.tej.common.Util
import java.util.LinkedList
import java.util.concurrent.CopyOnWriteArrayList
import unnamed.FileType

class BoardDetailList(mList: List<JioBoardFile>?, mAdapter: BoardDetailAdapter) {
    private val adapter: BoardDetailAdapter = mAdapter
    private var files: List<JioBoardFile>? = mList
    @JvmField val boards: MutableList<BoardDetailItem>? = CopyOnWriteArrayList<BoardDetailItem>()
    /**
     * Snapshot of boards taken at the start of each rebuild; it is the old side of the next diff.
     */
    private var previousBoards: List<BoardDetailItem> = CopyOnWriteArrayList<BoardDetailItem>()

    init {
        if (mList != null) {
            this.rebuildBoards(mList)
        }
    }

    fun getBoards(): MutableList<BoardDetailItem>? {
        return boards
    }

    // Two adjacent images are shown side by side
    private fun updateInlinePairs(i: Int) {
        // Classifies the item by mime type alone, with an empty subtype, unlike rebuildBoards.
        val fileType = Util.getFileType(
            boards?.get(i)?.file?.mimeType,
            ""
        )
        if (fileType === FileType.IMAGE) {
            // An item already marked 2 was paired with its left neighbour, so returning keeps
            // pairs from overlapping: images at 0, 1, 2 pair 0 with 1 and leave 2 at span 4, while
            // four images give pairs 0–1 and 2–3.
            if (boards?.get(i)?.viewType == 2) {
                return
            }
            val j = i + 1
            if (i < boards!!.size - 1) {
                val fileType2 = Util.getFileType(
                    boards[j].file?.mimeType,
                    ""
                )
                val fileType3 = FileType.IMAGE
                if (fileType2 === fileType3) {
                    boards[i].viewType = 2
                    boards[i].spanSize = 2
                    boards[j].viewType = 2
                    boards[j].spanSize = 2
                }
            }
        }
    }

    private fun rebuildBoards(files: List<JioBoardFile>?) {
        // Copying before clearing keeps the old items for the diff; a plain reference to boards
        // would be emptied by the clear as well.
        previousBoards = CopyOnWriteArrayList<BoardDetailItem>(
            boards
        )
        boards?.clear()
        for (file in files!!) {
            val boardDetailItem: BoardDetailItem = BoardDetailItem()
            boardDetailItem.file = file
            boards?.add(boardDetailItem)
            val fileType = Util.getFileType(file.mimeType, file.mimeSubType)
            // Every branch sets view type 4 and only the span differs: video 2, image 4,
            // everything else 1.
            if (fileType === FileType.DOCX || fileType === FileType.PDF || fileType === FileType.XLSX || fileType === FileType.PPT || fileType === FileType.GENERIC) {
                boardDetailItem.viewType = 4
                boardDetailItem.spanSize = 1
            } else {
                if (fileType === FileType.TEXT) {
                    boardDetailItem.viewType = 4
                    boardDetailItem.spanSize = 1
                } else if (fileType === FileType.VIDEO) {
                    boardDetailItem.viewType = 4
                    boardDetailItem.spanSize = 2
                } else if (fileType === FileType.MP3) {
                    boardDetailItem.viewType = 4
                    boardDetailItem.spanSize = 1
                } else if (fileType === FileType.IMAGE) {
                    boardDetailItem.viewType = 4
                    boardDetailItem.spanSize = 4
                } else if (fileType === FileType.MP3) {
                    boardDetailItem.viewType = 4
                    boardDetailItem.spanSize = 1
                } else {
                    boardDetailItem.viewType = 4
                    boardDetailItem.spanSize = 1
                }
            }
        }
        // Pairing runs only after all items exist, since it looks one item ahead.
        var i = 0
        while (i < boards!!.size) {
            updateInlinePairs(i)
            i++
        }
    }

    fun getFile(position: Int): JioBoardFile? {
        return if (boards == null || position < 0 || position >= boards.size) null else boards[position].file
    }

    /**
     * Each read builds a new filter over a copy of the current files.
     */
    val filter: Filter
        get() = BoardDetailFilter(adapter, files)

    fun getBoard(position: Int): BoardDetailItem {
        return boards!![position]
    }

    fun getPosition(item: JioBoardFile): Int {
        // Searches the file list, giving -1 for an unknown file; indexes match item positions
        // because items are built in file order.
        return files!!.indexOf(item)
    }

    val count: Int
        get() = boards!!.size

    fun getViewType(position: Int): Int {
        // Answers with the item's span size, falling back to 1 for a position outside the list.
        return if (boards == null || position < 0 || position >= boards.size) 1 else boards[position].spanSize
    }

    fun updateFile(file: JioBoardFile?, i: Int) {
        // Swaps only the file: the view type and span computed at rebuild stay as they were, and
        // the adapter is told to rebind that row.
        val boardDetailItem = if (this.boards != null) this.boards[i] else null
        if (boardDetailItem != null) {
            boardDetailItem.file = file
        }
        adapter.notifyItemChanged(i)
    }

    fun notifyProgress(z: Boolean) {
        val progressListener = adapter.progressListener
        progressListener?.onResult(z)
    }

    fun setFiles(files: List<JioBoardFile>?) {
        applyFilesWithDiff(files)
    }

    /**
     * Rebuilds the items for the new files and dispatches the DiffUtil changes to the adapter.
     */
    fun applyFilesWithDiff(newFiles: List<JioBoardFile>?) {
        // A null list is ignored: no progress callbacks fire and the items stay as they were.
        if (newFiles == null) {
            return
        }

        // Progress is reported false before the rebuild and true once the updates have been
        // dispatched.
        notifyProgress(false)

        // Update the file list
        files = newFiles
        rebuildBoards(newFiles)

        // Calculate diff
        val diffResult = boards?.let { DiffUtil.calculateDiff(BoardDetailDiffCallback(previousBoards, it)) }

        // Dispatch updates to adapter
        diffResult?.dispatchUpdatesTo(adapter)

        notifyProgress(true)
    }

    /**
     * Has no equals override, so the diff callback's content check is true only for the same
     * instance.
     */
    class BoardDetailItem {
        @JvmField
        var file: JioBoardFile? = null
        var spanSize: Int = 0
        @JvmField
        var viewType: Int = 0
    }

    class BoardDetailFilter(
        private val adapter: BoardDetailAdapter,
        originalList: List<JioBoardFile>?
    ) : Filter() {

        /**
         * Copies the list so later changes to files do not affect this filter. Before any files
         * are set it filters an empty list.
         */
        private val originalFiles: List<JioBoardFile> = LinkedList<JioBoardFile>(originalList.orEmpty())
        /**
         * Reused on every pass: it is cleared and refilled, and the results hand out this same
         * list.
         */
        private val filteredFiles: MutableList<JioBoardFile> = ArrayList<JioBoardFile>()

        override fun performFiltering(constraint: CharSequence): FilterResults {
            filteredFiles.clear()
            val filterResults = FilterResults()
            // Util.getFilteredFiles receives a fresh mutable copy, so originalFiles stays intact
            // across passes.
            filteredFiles.addAll(Util.getFilteredFiles(constraint.toString(), originalFiles.toMutableList()))
            filterResults.values = filteredFiles
            filterResults.count = filteredFiles.size
            return filterResults
        }

        override fun publishResults(constraint: CharSequence, results: FilterResults) {
            adapter.setFilteredList(results.values as List<JioBoardFile>)
        }
    }
}
