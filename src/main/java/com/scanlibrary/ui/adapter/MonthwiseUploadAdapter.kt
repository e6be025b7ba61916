/*
 * Lists local media grouped by folder in a sectioned grid, where each LocalMediaFolder is one
 * section with a header showing its name and file count. Selection lives in the selectedIds set,
 * which is shared by reference with the caller and every row holder, and in a local
 * selectedMediaItems list. A header's checkbox selects or deselects its whole section, reports it
 * through onSectionSelected and refreshes the header plus its rows. On rebind the header state is
 * recomputed from the set.
 */
package com.scanlibrary.ui.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.galsavik.coreuisdk.adapter.SectionedRecyclerViewAdapter
import com.galsavik.coreuisdk.customui.ShapeFontButton
import jio.cloud.drive.scanlibrary.R
import unnamed.FilePickerItemViewHolder
import unnamed.ItemClickListener
import unnamed.MediaItem
import unnamed.LocalMediaFolder
import com.meldalia.cloud.tej.client.frag.holder.AnimatableViewHolder
import java.util.Locale

class MonthwiseUploadAdapter(
    mContext: Activity, mDataList: List<LocalMediaFolder>?,
    mItemClickListener: ItemClickListener,
    selectedIds: HashSet<Long>,
    selectedMediaItem: ArrayList<MediaItem>, isMultiSelect: Boolean
) :
    SectionedRecyclerViewAdapter<AnimatableViewHolder>() {
    private val activity: Activity
    private val dataList: List<LocalMediaFolder>?
    private val itemClickListener: ItemClickListener
    /**
     * When false, the header checkbox is made INVISIBLE, so it still takes its space in the
     * layout.
     */
    private val multiSelect: Boolean
    /**
     * The caller's own set, not a copy, so additions and removals here are visible to the caller
     * and the row holders.
     */
    private var selectedIds: HashSet<Long>?
    private val deselectAllText: String
    private val selectAllText: String
    /**
     * Filled in init with the elements of the constructor's list; later changes to that list do
     * not reach it.
     */
    private val selectedMediaItems = ArrayList<MediaItem>()
    private val noPosition = -1
    /**
     * Element 0 of the returned array is the section index; Locale.ENGLISH keeps the upper-casing
     * the same whatever the device locale.
     */
    override fun getSectionName(position: Int): String {
        val positionInfo = getSectionIndexAndRelativePosition(position)
        return dataList!![positionInfo[0]].tabId.uppercase(Locale.ENGLISH)
    }

    override fun onBindHeaderViewHolder(holder: AnimatableViewHolder, sectionIndex: Int) {
        val headerViewHolder = holder as HeaderViewHolder
        if (multiSelect)
            headerViewHolder.headerCheckbox.visibility = View.VISIBLE
        else
            headerViewHolder.headerCheckbox.visibility = View.INVISIBLE
        // Starts true, so a section with no files counts as fully selected and shows the filled
        // icon.
        var flag = true
        for (mediaItem in dataList!![sectionIndex].mediaFiles) {
            if (!selectedIds!!.contains(mediaItem.id)) {
                flag = false
                break
            }
        }
        if (flag) {
            // The icon text chosen here is what onClick compares against, so it decides whether
            // the next tap selects or deselects.
            headerViewHolder.headerCheckbox?.setIconText(this.activity.getString(R.string.icon_filled_circle))
            headerViewHolder.headerCheckbox.setIconColor(activity.resources.getColor(R.color.paletteCall2Action))
            headerViewHolder.headerCheckbox.contentDescription = deselectAllText
        } else {
            headerViewHolder.headerCheckbox.setIconText(this.activity.getString(R.string.icon_circle_all_inactive))
            headerViewHolder.headerCheckbox.setIconColor(activity.resources.getColor(R.color.typoSecondary))
            headerViewHolder.headerCheckbox.contentDescription = selectAllText
        }
        // A folder with tabId "March" and 12 files shows "March(12)".
        headerViewHolder.headerText.text =
            (dataList[sectionIndex].tabId + "(" + dataList[sectionIndex].mediaFiles.size + ")")
    }

    public override fun onBindViewHolder(
        viewHolder: AnimatableViewHolder,
        sectionIndex: Int,
        relativePosition: Int,
        absolutePosition: Int
    ) {
        val mediaItem = dataList!![sectionIndex].mediaFiles[relativePosition]
        val viewHolder2 = viewHolder as FilePickerItemViewHolder
        val context = viewHolder.itemView.context
        viewHolder2.bind(mediaItem, multiSelect, context)
        // Only the row whose absolute position equals the companion's selectedPosition gets
        // isSelected set here.
        if (absolutePosition == selectedPosition) {
            viewHolder2.itemView.isSelected = true
        }
    }

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnimatableViewHolder {
        val viewHolder: AnimatableViewHolder
        if (viewType == VIEW_TYPE_HEADER) {
            val header = LayoutInflater.from(activity)
                .inflate(R.layout.viewholder_section_header, parent, false)
            viewHolder = HeaderViewHolder(header)
        } else {
            val footer = LayoutInflater.from(activity)
                .inflate(R.layout.viewholder_file_picker_item, parent, false)
            // Row holders get the same selectedIds set and listener, so taps on single rows and
            // header taps change the same selection.
            viewHolder = FilePickerItemViewHolder(footer!!, activity, selectedIds!!, itemClickListener)
        }
        return viewHolder
    }

    /**
     * Attach and detach are forwarded to the holder's own hooks after the default handling.
     */
    override fun onViewAttachedToWindow(holder: AnimatableViewHolder) {
        super.onViewAttachedToWindow(holder)
        holder.onViewAttachedToWindow()
    }

    override fun onViewDetachedFromWindow(holder: AnimatableViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.onViewDetachedFromWindow()
    }

    public override fun getItemCount(section: Int): Int {
        return if (dataList!![section].mediaFiles == null) 0 else dataList[section].mediaFiles.size
    }

    /**
     * The id is the adapter position, so it follows the slot rather than the media item.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * All non-header rows share one view type.
     */
    public override fun getItemViewType(section: Int, relativePosition: Int, absolutePosition: Int): Int {
        return ITEM_VIEW_TYPE
    }

    /**
     * Each item takes one column whatever the span size or data.
     */
    override fun getRowSpan(
        fullSpanSize: Int,
        section: Int,
        relativePosition: Int,
        absolutePosition: Int
    ): Int {
        var rowSpan = 1
        if (dataList!!.size != 0) {
            val setDataSize: Int = dataList.size
        }
        return rowSpan
    }

    public override fun getSectionCount(): Int {
        return dataList?.size ?:0
    }

    /**
     * Returns the live shared set, so callers can change the selection through it.
     */
    fun getSelectedIdsValue(): HashSet<Long>? {
        return this.selectedIds
    }

    inner class HeaderViewHolder(itemView: View) : AnimatableViewHolder(itemView),
        View.OnClickListener {
        val headerCheckbox: ShapeFontButton = itemView.findViewById(R.id.checkbox_files)
        val headerText: TextView = itemView.findViewById(R.id.lbl_head_view_files)

        init {
            headerCheckbox.setOnClickListener(this)
            // A placeholder icon only; onBindHeaderViewHolder replaces it from the selection
            // state.
            headerCheckbox.setIconText(this@MonthwiseUploadAdapter.activity.getString(R.string.icon_circle_all_inactive))
        }

        /**
         * The refresh covers the header and every row of the section, whether or not the row was
         * selected: with 5 items of which 3 were selected, 6 positions.
         */
        private fun deselectAllSectionFiles(section: Int, position: Int) {
            // Removing an id that is not in the set has no effect, so files that were never
            // selected pass through harmlessly.
            val sectionData = dataList!![section]
            for (mediaItem in sectionData.mediaFiles) {
                getSelectedIdsValue()!!.remove(mediaItem.id)
                if (selectedMediaItems.contains(mediaItem)) {
                    selectedMediaItems.remove(mediaItem)
                }
            }
            itemClickListener.onSectionSelected(sectionData.mediaFiles, false)
            notifyItemRangeChanged(
                getHeaderAbsolutePosition(section),
                sectionData.mediaFiles.size + 1
            )
        }

        /**
         * The set is filled before the refresh so rebinding rows see the new state. For 4 files,
         * count becomes 4 and positions header through header+4 (5 in all) are refreshed. Ids
         * already present stay single in the HashSet.
         */
        private fun selectAllSectionFiles(section: Int, position: Int) {
            val sectionData = dataList!![section]
            val headerAbsolutePosition = getHeaderAbsolutePosition(section)
            var count = 0
            for (mediaItem in sectionData.mediaFiles) {
                getSelectedIdsValue()!!.add(mediaItem.id)
                ++count
            }
            notifyItemRangeChanged(
                headerAbsolutePosition,
                count + 1
            )
            // Adds the section's items to the list as they are, without checking which are already
            // in it.
            selectedMediaItems.addAll(sectionData.mediaFiles)
            itemClickListener.onSectionSelected(sectionData.mediaFiles, true)
        }

        /**
         * The action follows the icon currently shown, not a fresh check of the set. If
         * getHeaderRelativePosition returns null, only the icon changes and no selection is
         * touched.
         */
        override fun onClick(v: View) {
            val adapterPosition = adapterPosition
            val isHeader = getHeaderRelativePosition(adapterPosition)
            if (headerCheckbox.iconText == this@MonthwiseUploadAdapter.activity.getString(R.string.icon_circle_all_inactive)) {
                headerCheckbox.setIconText(this@MonthwiseUploadAdapter.activity.getString(R.string.icon_filled_circle))
                headerCheckbox.contentDescription = deselectAllText
                headerCheckbox.setIconColor(v.resources.getColor(R.color.paletteCall2Action))
                if (isHeader != null) {
                    selectAllSectionFiles(isHeader.toInt(), adapterPosition)
                }
            } else {
                headerCheckbox.setIconText(this@MonthwiseUploadAdapter.activity.getString(R.string.icon_circle_all_inactive))
                headerCheckbox.contentDescription = selectAllText
                headerCheckbox.setIconColor(v.resources.getColor(R.color.strokeSecondary))
                if (isHeader != null) {
                    deselectAllSectionFiles(isHeader.toInt(), adapterPosition)
                }
            }
        }
    }

    companion object {
        private const val HEADER_VIEW_TYPE = 101
        private const val FOOTER_VIEW_TYPE = 102
        private const val ITEM_VIEW_TYPE = 6
        /**
         * Shared by every instance of the adapter because it lives in the companion; it starts at
         * 0.
         */
        var selectedPosition = 0
    }

    /**
     * Runs after the property initializers declared above it, so selectedMediaItems already exists
     * when it is filled; the vals without initializers must get their values here.
     */
    init {
        activity = mContext
        itemClickListener = mItemClickListener
        dataList = mDataList
        multiSelect = isMultiSelect
        this.selectedIds = selectedIds
        deselectAllText = mContext.getString(R.string.deselect_all)
        selectAllText = mContext.getString(R.string.select_all)
        selectedMediaItems.addAll(selectedMediaItem)
    }
}
