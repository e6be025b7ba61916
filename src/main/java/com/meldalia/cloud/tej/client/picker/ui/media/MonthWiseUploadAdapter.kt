/*
 * Shows timeline sections of picker files in a sectioned list or grid, with one header row per
 * section and one row per item, and keeps a shared selection in sync. The selected-id set and the
 * selected-item list are the caller's own objects, kept by reference. The item view holders get
 * the same id set, so they and the header checkboxes all read and change one selection. A header
 * tap selects or clears its whole section, reports it through the item callback and refreshes the
 * header plus its rows. Binding rebuilds each header's checkbox from the id set, so it stays right
 * after single-item changes.
 */
package com.meldalia.cloud.tej.client.picker.ui.media

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.galsavik.coreuisdk.adapter.SectionedRecyclerViewAdapter
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton
import com.meldalia.cloud.tej.client.frag.holder.AnimatableViewHolder
import com.meldalia.cloud.tej.client.frag.holder.RawFilesGridViewHolder
import com.meldalia.cloud.tej.client.frag.holder.RawFilesListViewHolder
import com.meldalia.cloud.tej.sdk.helper.FilesSectionHelper
import unnamed.ColorResourceIds
import unnamed.ItemListCallback
import unnamed.LayoutIds3
import androidx.lifecycle.LifecycleCoroutineScope
import unnamed.LocatedItem
import unnamed.ResourceIds
import unnamed.StringResourceIds2
import unnamed.TimelineSection
import java.util.ArrayList
import java.util.HashSet
import java.util.Locale

/**
 * viewType picks the item layout: list, grid, or list again for any other value; dataList is read
 * with non-null assertions in most methods, so it must be non-null once rows are bound.
 */
class MonthWiseUploadAdapter(
    private val viewType: Int,
    private val activity: Activity,
    private val dataList: List<TimelineSection>?,
    private val itemClickListener: ItemListCallback,
    selectedIds: HashSet<Long>,
    selectedMediaItem: ArrayList<LocatedItem>,
    private val multiSelect: Boolean,
    private var pickerType: Int,
    private val lifecycleScope: LifecycleCoroutineScope
) : SectionedRecyclerViewAdapter<AnimatableViewHolder>() {

    companion object {
        const val VIEW_TYPE_LIST = 101
        const val VIEW_TYPE_GRID = 102
        /**
         * Every item row returns this one view type, so only the header and item view types are
         * ever created.
         */
        const val ITEM_VIEW_TYPE = 0X06
        /**
         * An item row whose absolute adapter position equals this value is marked selected when
         * bound; it is shared by all instances because it lives in the companion object.
         */
        var SELECTED_PAYLOAD = 0
    }

    private val checkedDescription = "checked"
    private val uncheckedDescription = "Unchecked"
    private val NO_POSITION = -1

    /**
     * This holds the same set object the caller passed in and gives it to every item holder, so
     * changes here show up in both places.
     */
    var selectedIds: HashSet<Long>? = selectedIds
        private set
    /**
     * Kept alongside selectedIds: ids answer "is it selected" quickly, while this list holds the
     * LocatedItem objects for the callback owner.
     */
    private val selectedMediaItems: MutableList<LocatedItem> = selectedMediaItem

    /**
     * Header row whose checkbox toggles selection of every item in its section.
     */
    inner class HeaderViewHolder(itemView: View) : AnimatableViewHolder(itemView),
        View.OnClickListener {
        val headerText: TextView = itemView.findViewById(ResourceIds.lbl_head_view_files)
        val headerCheckbox: ShapeFontButton = itemView.findViewById(ResourceIds.checkbox_files)

        /**
         * Starts in the inactive select-all state; onBindHeaderViewHolder then sets the real state
         * from the id set.
         */
        init {
            headerCheckbox.setOnClickListener(this)
            headerCheckbox.setIconText(activity.getString(StringResourceIds2.icon_select_All_inActive));
        }


        override fun onClick(v: View) {
            val adapterPosition = adapterPosition
            val headerRelativePosition = getHeaderRelativePosition(adapterPosition)
            // The state is read back from the current icon text, so a header showing the inactive
            // icon selects and any other icon deselects.
            if (headerCheckbox.getIconText()
                    ?.equals(activity.getString(StringResourceIds2.icon_select_All_inActive)) == true
            ) {
                headerCheckbox.setIconText(activity.getString(StringResourceIds2.icon_checked_filled));
                headerCheckbox.setContentDescription(checkedDescription);
                headerCheckbox.setIconColor(v.resources.getColor(ColorResourceIds.paletteCall2Action))
                // If no section index can be resolved for this position, only the icon changes and
                // the selection stays as it was.
                headerRelativePosition?.let { selectAllSectionFiles(it, adapterPosition) }
            } else {
                headerCheckbox.setIconText(activity.getString(StringResourceIds2.icon_select_All_inActive));
                headerCheckbox.setContentDescription(uncheckedDescription);
                headerCheckbox.setIconColor(v.resources.getColor(ColorResourceIds.strokeSecondary))
                headerRelativePosition?.let { deselectAllSectionFiles(it, adapterPosition) }
            }
        }

        /**
         * Removes each item of the section from both the id set and the item list, then reports
         * the whole section as unselected.
         */
        private fun deselectAllSectionFiles(headerRelativePosition: Int, adapterPosition: Int) {
            val currentSectionList = dataList!![headerRelativePosition].items as List<LocatedItem>
            // The refresh covers the header and every item in the section.
            for (item in currentSectionList) {
                // The contains checks make items that were never selected a no-op, so deselecting
                // a partly selected section works.
                if (selectedIds!!.contains(item.id)) {
                    selectedIds!!.remove(item.id)
                }
                if (selectedMediaItems.contains(item)) {
                    selectedMediaItems.remove(item)
                }
            }
            // The callback gets the full section list with false, not only the items that were
            // actually selected before.
            itemClickListener.onItemsLoaded(currentSectionList, false)

            // The refresh starts at the header row; for a section of 4 items at header position 10
            // it redraws positions 10 to 14.
            val firstAffectedPosition = getHeaderAbsolutePosition(headerRelativePosition)
            notifyItemRangeChanged(
                // Add +1 to get the details of the header
                firstAffectedPosition, currentSectionList.size + 1
            )
        }

        /**
         * Adds every item id of the section to the shared set; ids already present stay once
         * because it is a HashSet.
         */
        private fun selectAllSectionFiles(headerRelativePosition: Int, adapterPosition: Int) {
            val currentSectionList = dataList!![headerRelativePosition].items
            val firstAffectedPosition = getHeaderAbsolutePosition(headerRelativePosition)

            var counter = 0
            for (item in currentSectionList!!) {
                selectedIds!!.add(item.id)
                counter++
            }
            notifyItemRangeChanged(
                firstAffectedPosition,
                // Add +1 to get the details of the header
                counter + 1
            )
            // The filter skips items already in the list, so choosing select-all again after
            // picking single items adds no duplicates.
            selectedMediaItems.addAll(currentSectionList.filter { !selectedMediaItems.contains(it) })
            // Called after both collections are updated, so the listener sees the final selection.
            itemClickListener.onItemsLoaded(currentSectionList, true)
        }
    }



    override fun getSectionCount(): Int {
        return dataList?.size ?: 0
    }

    /**
     * A section whose items list is null counts as empty.
     */
    override fun getItemCount(sectionIndex: Int): Int {
        return dataList!![sectionIndex].items?.size ?: 0
    }

    /**
     * Rebuilds the header checkbox from the current ids on every bind, since a recycled header may
     * hold another section's state.
     */
    override fun onBindHeaderViewHolder(viewHolder: AnimatableViewHolder, sectionIndex: Int) {
        val headerViewHolder = (viewHolder as HeaderViewHolder)
        if (multiSelect) {
            headerViewHolder.headerCheckbox.visibility = View.VISIBLE
        } else {
            headerViewHolder.headerCheckbox.visibility = View.INVISIBLE
        }
        val currentSectionList = dataList?.get(sectionIndex)?.items
        // Despite its name, this becomes true as soon as one item is not in selectedIds, and that
        // case shows the inactive select-all icon.
        var isAllSelected = false
        if (currentSectionList != null) {
            for (item in currentSectionList) {
                // An empty or null section leaves the flag false, so it shows the checked icon.
                if (!selectedIds!!.contains(item.id)) {
                    isAllSelected = true
                    break
                }
            }
        }
        if(isAllSelected) {
            headerViewHolder.headerCheckbox.setIconText(activity.getString(StringResourceIds2.icon_select_All_inActive));
            headerViewHolder.headerCheckbox.setIconColor(activity.resources.getColor(ColorResourceIds.typoSecondary))
            // The label ends with the section index plus one, so section 0 reads as "... 1".
            headerViewHolder.headerCheckbox.contentDescription = activity.getString(StringResourceIds2.select_file_browse) + " " + (sectionIndex + 1)

        } else {
            headerViewHolder.headerCheckbox.setIconText(activity.getString(StringResourceIds2.icon_checked_filled));
            headerViewHolder.headerCheckbox.setIconColor(activity.resources.getColor(ColorResourceIds.paletteCall2Action))
            headerViewHolder.headerCheckbox.contentDescription = activity.getString(StringResourceIds2.select_file_browse) + " " + (sectionIndex + 1)

        }
        // The header text is set even when the checkbox is hidden in single-select mode.
        headerViewHolder.headerText.text = dataList?.get(sectionIndex)?.header
    }

    /**
     * Header rows use one shared layout in every mode; only the item layout and holder class
     * depend on viewType.
     */
    override fun onCreateViewHolder(
        viewgroup: ViewGroup,
        sectionType: Int
    ): AnimatableViewHolder {
        val holder: AnimatableViewHolder
        if (viewType == VIEW_TYPE_LIST) {
            if (sectionType == SectionedRecyclerViewAdapter.VIEW_TYPE_HEADER) {
                val itemView = LayoutInflater.from(activity)
                    .inflate(LayoutIds3.files_list_item_section_header, viewgroup, false)
                holder = HeaderViewHolder(itemView)
            } else {
                val itemView = LayoutInflater.from(activity)
                    .inflate(LayoutIds3.part_file_media_picker_list, viewgroup, false)
                holder = RawFilesListViewHolder(
                    activity,
                    selectedIds!!,
                    itemView,
                    itemClickListener
                )
            }
        } else if (viewType == VIEW_TYPE_GRID) {
            if (sectionType == SectionedRecyclerViewAdapter.VIEW_TYPE_HEADER) {
                val itemView = LayoutInflater.from(activity)
                    .inflate(LayoutIds3.files_list_item_section_header, viewgroup, false)
                holder = HeaderViewHolder(itemView)
            } else {
                val itemView = LayoutInflater.from(activity)
                    .inflate(LayoutIds3.files_picker_grid_item_layout, viewgroup, false)
                holder =
                    RawFilesGridViewHolder(itemView, activity, selectedIds!!, itemClickListener, lifecycleScope)
            }

        } else {
            // Any viewType other than list or grid is treated like the list mode.
            if (sectionType == SectionedRecyclerViewAdapter.VIEW_TYPE_HEADER) {
                val itemView = LayoutInflater.from(activity)
                    .inflate(LayoutIds3.files_list_item_section_header, viewgroup, false)
                holder = HeaderViewHolder(itemView)
            } else {
                val itemView = LayoutInflater.from(activity)
                    .inflate(LayoutIds3.part_file_media_picker_list, viewgroup, false)
                holder = RawFilesListViewHolder(
                    activity,
                    selectedIds!!,
                    itemView,
                    itemClickListener
                )
            }
        }


        return holder
    }

    override fun onBindViewHolder(
        viewHolder: AnimatableViewHolder,
        sectionIndex: Int,
        relativePosition: Int,
        absolutePosition: Int
    ) {
        // relativePosition indexes into the section's own items, while absolutePosition also
        // counts headers.
        val item = dataList!![sectionIndex].items!![relativePosition]
        if (viewType == VIEW_TYPE_LIST) {
            (viewHolder as RawFilesListViewHolder).bind(
                item,
                viewHolder,
                viewType,
                multiSelect
            )

            // Only sets isSelected to true here; a recycled row keeps whatever selected state its
            // view already had.
            if(absolutePosition==SELECTED_PAYLOAD){
                viewHolder.itemView.isSelected = true;
            }
        } else if (viewType == VIEW_TYPE_GRID) {
            (viewHolder as RawFilesGridViewHolder).bind(
                item,
                multiSelect,
                pickerType,
                viewHolder.itemView?.context ?: return
            )
            // The grid bind above returns early if the item view has no context, so this line is
            // skipped then.
            if(absolutePosition==SELECTED_PAYLOAD){
                viewHolder.itemView.isSelected = true;
            }
        }
    }

    /**
     * Forwards attach and detach to the holder so it can start or stop its own view work.
     */
    override fun onViewAttachedToWindow(holder: AnimatableViewHolder) {
        super.onViewAttachedToWindow(holder)
        holder.onViewAttachedToWindow()
    }

    override fun onViewDetachedFromWindow(holder: AnimatableViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.onViewDetachedFromWindow()
    }

    /**
     * The id is the adapter position itself, so it follows the position rather than the item.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Maps an adapter position to its section and returns that section's header, for example for a
     * fast-scroll label.
     */
    override fun getSectionName(sectionCount: Int): String {
        val section = getSectionIndexAndRelativePosition(sectionCount)
        // Uppercasing with Locale.ENGLISH keeps the result the same whatever the device locale is.
        return dataList!![section[0]].header
            .uppercase(Locale.ENGLISH)
    }


    /**
     * In a grid, rows of the section whose header equals FilesSectionHelper.FOLDER span 3 columns;
     * every other row spans 1.
     */
    override fun getRowSpan(
        maxRowSpan: Int,
        sectionIndex: Int,
        sectionPosition: Int,
        adapterPosition: Int
    ): Int {
        if (dataList!!.size != 0 && sectionIndex <= dataList.size) {
            if (dataList!![sectionIndex].header == FilesSectionHelper.FOLDER) {
                return 3
            }
        }
        return 1
    }

    override fun getItemViewType(
        section: Int,
        relativePosition: Int,
        absolutePosition: Int
    ): Int {
        return ITEM_VIEW_TYPE
    }
}
