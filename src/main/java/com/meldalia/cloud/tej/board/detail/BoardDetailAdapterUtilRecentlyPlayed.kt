/*
 * Holds the board files behind BoardDetailAdapterRecentlyPlayed, wraps each one in a FileWrapper
 * carrying grid column and row spans, and pushes list changes to that adapter. setList rebuilds
 * the wrappers while keeping the previous ones as a snapshot, runs DiffUtil between snapshot and
 * new list, and dispatches the result. Around that work it tells the adapter's progress callback
 * false before and true after. Spans are set in two passes: each file first gets spans from its
 * type, then each pair of consecutive images is narrowed to share a row. FileFilter matches
 * against a copy of the list taken when getFilter is called and feeds its result back through
 * setList.
 */
package com.meldalia.cloud.tej.board.detail

import android.widget.Filter
import androidx.recyclerview.widget.DiffUtil
import com.vallelia.jio.jioboardsdk.system.JioBoardFile
import com.meldalia.cloud.tej.common.Util
import java.util.ArrayList
import java.util.LinkedList
import java.util.concurrent.CopyOnWriteArrayList
import unnamed.FileType

class BoardDetailAdapterUtilRecentlyPlayed(
        private var mList: List<JioBoardFile>?,
        private val mAdapter: BoardDetailAdapterRecentlyPlayed) {

    private val mFileWrapperList: MutableList<FileWrapper>? = CopyOnWriteArrayList<FileWrapper>()
    /**
     * Holds the wrappers from before the latest rebuild, for setList to diff against. It is
     * replaced rather than cleared on each rebuild.
     */
    private var mOldFileWrapperList: MutableList<FileWrapper> = CopyOnWriteArrayList<FileWrapper>()

    init {
        if (mList != null) {
            createWrapperAndSetSpan(mList)
        }
    }

    /**
     * Pairs an image with the image right after it, giving both column span 2 and row span 2. An
     * image already paired (colSpan 2) is skipped. With images at 0, 1 and 2 in a list of three,
     * i=0 pairs 0 and 1, i=1 is skipped, and i=2 has no next item so it keeps colSpan 4 and
     * rowSpan 4. It must run after every wrapper has its type spans, since it overwrites them.
     */
    private fun checkForAdjacentImages(position: Int) {
        val mFileWrapperSize = mFileWrapperList
        val fileItem: JioBoardFile = mFileWrapperList!!.get(position).file!!
        val fileType = Util.getFileType(fileItem.mimeType, "")
        val fileType1 = FileType.IMAGE
        if (fileType == fileType1 && (mFileWrapperSize!!.get(position).colSpan != 2)) {
//          if image,then check if next pos has image or not
            if (position < mFileWrapperSize!!.size - 1) {
//                if image check next pos for image
                val nextPosnFile: JioBoardFile = mFileWrapperList!!.get(position + 1).file!!
                if (Util.getFileType(nextPosnFile.mimeType, "") == fileType1) {
                    mFileWrapperSize !!.get(position).colSpan = 2
                    mFileWrapperSize!!.get(position).setRowSpan(2)
                    mFileWrapperSize!!.get(position + 1).colSpan = 2
                    mFileWrapperSize!!.get(position + 1).setRowSpan(2)
                }
            }
        }
    }


    /**
     * Builds one wrapper using the same span table that createWrapperAndSetSpan applies inline,
     * and does no image pairing.
     */
    private fun createWrapper(item: JioBoardFile): FileWrapper {
//Set the spans this item takes
        val wrapper = FileWrapper()
        wrapper.file = item
        val fileType = Util.getFileType(item.mimeType, "")
        when (fileType) {
            // Every type gets colSpan 4 and only the row span differs: 1 for documents, audio and
            // unknown types, 2 for video and 4 for images.
            FileType.DOCX, FileType.PDF, FileType.PPT, FileType.XLSX, FileType.GENERIC, FileType.TEXT -> {
                wrapper.colSpan = 4
                wrapper.setRowSpan(1)
            }
            FileType.VIDEO -> {
                wrapper.colSpan = 4
                wrapper.setRowSpan(2)
            }
            FileType.MP3 -> {
                wrapper.colSpan = 4
                wrapper.setRowSpan(1)
            }
            FileType.IMAGE -> {
                wrapper.colSpan = 4
                wrapper.setRowSpan(4)
            }
            FileType.MP3 -> {
                wrapper.colSpan = 4
                wrapper.setRowSpan(1)
            }
            else -> {
                wrapper.colSpan = 4
                wrapper.setRowSpan(1)
            }
        }
        return wrapper
    }

    private fun createWrapperAndSetSpan(list: List<JioBoardFile>?) {
        // The snapshot is taken before clearing so that setList can diff old against new. Clearing
        // first would leave the snapshot empty, and the diff would then report every item as
        // inserted.
        mOldFileWrapperList = CopyOnWriteArrayList<FileWrapper>(mFileWrapperList)
        mFileWrapperList!!.clear()

        // The list must be non-null because of the !!. The init block and setList both check for
        // null before calling.
        for (item in list!!) {
//Set the spans this item takes
            val wrapper = FileWrapper()
            wrapper.file = item
            mFileWrapperList.add(wrapper)
            val fileType = Util.getFileType(item.mimeType, item.mimeSubType)
            when (fileType) {
                FileType.DOCX, FileType.PDF, FileType.PPT, FileType.XLSX, FileType.GENERIC, FileType.TEXT -> {
                    wrapper.colSpan = 4
                    wrapper.setRowSpan(1)
                }
                FileType.VIDEO -> {
                    wrapper.colSpan = 4
                    wrapper.setRowSpan(2)
                }
                FileType.MP3 -> {
                    wrapper.colSpan = 4
                    wrapper.setRowSpan(1)
                }
                FileType.IMAGE -> {
                    wrapper.colSpan = 4
                    wrapper.setRowSpan(4)
                }
                FileType.MP3 -> {
                    wrapper.colSpan = 4
                    wrapper.setRowSpan(1)
                }
                else -> {
                    wrapper.colSpan = 4
                    wrapper.setRowSpan(1)
                }
            }
        }

        // Pairing is a second pass because it reads the next position, which has to exist with its
        // type spans already set.
        for (i in 0 until mFileWrapperList.size) {
                checkForAdjacentImages(i)
        }

    }

    private fun scroll(isProgressOn: Boolean) {
        // Passes the flag on to the adapter's callback. setList sends false before rebuilding and
        // true after dispatching the diff.
        if(mAdapter.getProgressListener() != null){
            mAdapter.getProgressListener().onResult(isProgressOn)
        }
    }


    fun getColSpan(position: Int): Int {
        if (mFileWrapperList != null && position >= 0 && position < mFileWrapperList.size)
            return mFileWrapperList[position].colSpan
        return 4 // full column span when the position is out of range
    }


    /**
     * Returns null for a position outside the list, and the adapter's view-type and bind code
     * handle that null.
     */
    fun getFileItem(position: Int): JioBoardFile? {

        if (mFileWrapperList != null && position >= 0 && position < mFileWrapperList.size)
            return mFileWrapperList[position].file
        return null
    }

    fun getFilter(): Filter{
        // The filter copies mList at this moment, so later setList calls don't change what it
        // searches.
        return FileFilter(mAdapter, mList)
    }

    public fun getItemAt(position: Int): FileWrapper{
        // This read has no bounds check, so an out-of-range position throws, unlike getFileItem.
        return mFileWrapperList!!.get(position)
    }

    fun getItemPosition(item: JioBoardFile): Int{
        // Searches mList rather than the wrappers and returns -1 when the file is absent.
        return mList!!.indexOf(item)
    }


    fun getListSize(): Int{
        return mFileWrapperList!!.size
    }

    fun getRowSpan(position: Int): Int {
        if (mFileWrapperList != null && position >= 0 && position < mFileWrapperList.size)
            return mFileWrapperList[position].getRowSpan2()
        return 1 // single row when the position is out of range
    }


    fun notifyItemAdded(item: JioBoardFile?,position: Int){
        // Rebuilds every wrapper from mList, which re-runs image pairing and overwrites the old
        // snapshot, but reports only one inserted position.
        createWrapperAndSetSpan(mList)
        mAdapter.notifyItemInserted(position)
    }

    fun notifyItemChanged(item: JioBoardFile?,position: Int){
        // Swaps the file in place, and the spans stay as they were computed for the previous file.
        mFileWrapperList!!.get(position).file = item
        mAdapter.notifyItemChanged(position)
    }

    fun notifyItemRemoved(item: JioBoardFile?,position: Int){
        if(mFileWrapperList!!.size >= position) {
            // The rebuild recomputes image pairing around the removed slot before the adapter is
            // told about the removal.
            createWrapperAndSetSpan(mList)
            mAdapter.notifyItemRemoved(position)
        }
    }

    fun notifyItemReplace(oldItem: JioBoardFile?, newItem: JioBoardFile?, position: Int){
        // Positions past the end are ignored.
        if(position < mFileWrapperList!!.size){
            mFileWrapperList.get(position).file = newItem
            mAdapter.notifyItemChanged(position)
        }
    }


    fun setFilteredList(origList: List<JioBoardFile>?){
        // Filtered results take the same path as a full replacement, so mList becomes the filtered
        // list.
        setList(origList)
    }

    fun setList(list: List<JioBoardFile>?) {
        if (list != null) {
            scroll(false)
            mList = list
            createWrapperAndSetSpan(list)
            val result: DiffUtil.DiffResult? = if (mFileWrapperList != null)
                // Compares the old snapshot with the new wrappers, and dispatchUpdatesTo then
                // makes the matching insert, remove and change calls on the adapter.
                DiffUtil.calculateDiff(RecentlyPlayedDiffCallback(mOldFileWrapperList,mFileWrapperList))
            else null
            result?.dispatchUpdatesTo(mAdapter)
            scroll(true)
        }

    }

    fun getCurrentAdapterColl(): List<FileWrapper>?{
        return mFileWrapperList
    }

    class FileFilter(val adapter: BoardDetailAdapterRecentlyPlayed, originalList: List<JioBoardFile?>?): Filter(){
        /**
         * LinkedList copy of the list passed in, and a null list gives an empty source.
         */
        val allFiles: List<JioBoardFile?> = LinkedList(originalList.orEmpty())
        val matchedFiles: MutableList<JioBoardFile?> = ArrayList()

        override fun performFiltering(constraint: CharSequence): FilterResults {
            // Collect the files matching the constraint; publishResults hands them to the adapter
            matchedFiles.clear()
            val filterResults = FilterResults()
            // Android's Filter runs this on a worker thread and publishResults on the main thread.
            // The match itself is done by Util.getFilteredFiles, which gets a fresh mutable copy
            // each run.
            val files = Util.getFilteredFiles(constraint.toString(), allFiles.toMutableList())
            matchedFiles.addAll(files)
            filterResults.values = matchedFiles
            filterResults.count = matchedFiles.size
            return filterResults
        }

        override fun publishResults(constraint: CharSequence, results: FilterResults) {
            // The matches go to the adapter, which diffs them against what is currently shown.
            adapter.setFilteredList(results.values as List<JioBoardFile>)
        }

    }

    class FileWrapper{
        @JvmField
        var file: JioBoardFile? = null
        @JvmField
        var colSpan = 0
        private var rowSpan = 0

        fun getRowSpan2(): Int {
            return rowSpan
        }

        fun setRowSpan(rowSpan: Int) {
            this.rowSpan = rowSpan
        }
    }

}
