/*
 * Backs an expandable list in which each TextPair becomes a group showing its subtitle, and each
 * group with a non-null title gets one child row keyed by that title. Tapping a group's button
 * expands or collapses it and toggles the group's selection. Tapping the child's button toggles a
 * per-title flag. Three structures hold the shared state: group selection by position, selected
 * titles in selection order, and child flags by title. getDeviceKeys and getDeleteFlagKeys turn
 * these into parallel comma-separated strings.
 */
package com.meldalia.cloud.tej.messages.ui

import android.content.Context
import android.content.Context.LAYOUT_INFLATER_SERVICE
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ExpandableListView
import android.widget.LinearLayout
import android.widget.TextView

import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton

import unnamed.ColorResourceIds
import unnamed.ResourceIds
import unnamed.LayoutIds3
import unnamed.StringResourceIds2
import unnamed.TextPair

class DevicesListAdapter(
    private val context: Context?,
    var mDevicesDetailList: ArrayList<TextPair>
) :
    BaseExpandableListAdapter() {
    /**
     * Group selection keyed by group position; a missing key counts as unselected.
     */
    var selectionIntegerHashMap = HashMap<Int?, Boolean>()
    /**
     * Titles of selected groups, in the order they were selected. getDeviceKeys and
     * getDeleteFlagKeys both walk this list, so their entries line up position by position.
     */
    var mGroupSelectionKeysList: ArrayList<String> = arrayListOf()
    var mChildSelectionDeletedFlagList: ArrayList<String> = arrayListOf()
    /**
     * Child flag per title, so groups that share a title also share one flag.
     */
    var mChildSelectionIntegerHashMap = HashMap<String, Boolean>()

    /**
     * Child rows per title, filled once at construction; titles added to mDevicesDetailList later
     * get no children.
     */
    private val expandableListDetail = HashMap<String, List<String>>()

    init {
        mChildSelectionIntegerHashMap = HashMap()
        addChildElement()
    }

    private fun addChildElement() {
        for (i in 0 until mDevicesDetailList.size) {
            val deletedMessage = ArrayList<String>()
            deletedMessage.add("Deleted Messages ")
            // A null title is skipped, so that group has no children; a repeated title just
            // overwrites its entry.
            mDevicesDetailList[i].title?.let { expandableListDetail.put(it, deletedMessage) }
        }
    }

    /**
     * Joins with commas and no spaces, e.g. ["A","B","C"] gives "A,B,C"; an empty list gives the
     * empty string.
     */
    private fun getDeviceDetailList(dataList: ArrayList<String>): String {
        var stringBuilder: StringBuilder? = null
        if (dataList.size > 0) {
            stringBuilder = StringBuilder()
            for (i in 0 until dataList.size) {
                if (i > 0 && i < dataList.size) {
                    stringBuilder.append(",")
                }
                stringBuilder.append(dataList[i])
            }
        }
        return stringBuilder?.toString() ?: ""
    }


    /**
     * Toggles the child flag for group i's title: true becomes false, while false or a missing
     * entry becomes true. A null title changes nothing. notifyDataSetChanged then redraws the
     * icon.
     */
    fun checkSelectionOnChildClick(i: Int) {
        if (mChildSelectionIntegerHashMap.containsKey(mDevicesDetailList[i].title)
            && mChildSelectionIntegerHashMap[mDevicesDetailList[i].title] == true
        ) {
            mDevicesDetailList[i].title?.let { mChildSelectionIntegerHashMap.put(it, false) }
        } else {
            mDevicesDetailList[i].title?.let { mChildSelectionIntegerHashMap.put(it, true) }
        }
        notifyDataSetChanged()
    }

    /**
     * Toggles group i. Selecting sets the child flag to false and appends the title to
     * mGroupSelectionKeysList. Deselecting removes one occurrence of the title and sets the flag
     * to false only if an entry exists. No redraw is requested here.
     */
    fun checkSelectionOnGroupClick(i: Int) {

        if (selectionIntegerHashMap.containsKey(i) && selectionIntegerHashMap.get(i) == true) {
            selectionIntegerHashMap.put(i, false)
            mGroupSelectionKeysList.remove(mDevicesDetailList[i].title)
            if (mChildSelectionIntegerHashMap.containsKey(mDevicesDetailList[i].title)) {
                mDevicesDetailList[i].title?.let { mChildSelectionIntegerHashMap.put(it, false) }

            }
        } else {
            mDevicesDetailList[i].title?.let { mChildSelectionIntegerHashMap.put(it, false) }
            selectionIntegerHashMap.put(i, true)
            mDevicesDetailList[i].title?.let { mGroupSelectionKeysList.add(it) }

        }
    }

    override fun getChildView(
        listPosition: Int,
        expandedListPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View? {
        var ConvertView = convertView
        val expandedListText = getChild(listPosition, expandedListPosition)
        var holder: ViewHolder? = null
        // Views are inflated and looked up only for a fresh row; a recycled convertView already
        // carries its ViewHolder in the tag.
        if (ConvertView == null) {
            val layoutInflater = context?.getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
            ConvertView = layoutInflater.inflate(LayoutIds3.deleted_messages, null)
            holder = ViewHolder()
            holder.rowLayout =
                ConvertView.findViewById(ResourceIds.row_device_delete_layout) as LinearLayout
            holder.expandButton =
                ConvertView.findViewById(ResourceIds.part_file_iv_expand) as ShapeFontButton
            if (holder.expandButton != null)
                // Kept non-focusable so the list row itself can still receive item clicks.
                holder.expandButton!!.setFocusable(false)
            ConvertView.tag = holder
        }
        holder = ConvertView?.getTag() as ViewHolder
        // The listener is set again on every bind, so a recycled row toggles the group it now
        // shows, not the one it was inflated for.
        holder?.expandButton?.setOnClickListener {
            checkSelectionOnChildClick(listPosition)
        }


        // Rendering also writes the flag back; in the else branch this creates a false entry for
        // any non-null title not yet in the map.
        if (mChildSelectionIntegerHashMap.containsKey(
                mDevicesDetailList[listPosition].title
            )
            && mChildSelectionIntegerHashMap[mDevicesDetailList[listPosition].title] == true
        ) {
            holder?.expandButton?.setIconText(context?.getString(StringResourceIds2.icon_checked_filled))
            context?.resources?.getColor(
                ColorResourceIds.paletteCall2Action
            )?.let { holder?.expandButton?.setIconColor(it) }
            // For the single child "Deleted Messages " at index 0, this gives "Deleted Messages  0
            // select".
            holder?.expandButton?.setContentDescription("$expandedListText $expandedListPosition select")
            mDevicesDetailList[listPosition]?.title?.let { mChildSelectionIntegerHashMap.put(it, true) }
        } else {
            holder?.expandButton?.setIconText(context?.getString(StringResourceIds2.icon_select_All_inActive))
            context?.resources?.getColor(
                ColorResourceIds.typoSecondary
            )?.let { holder?.expandButton?.setIconColor(it) }
            holder?.expandButton?.setContentDescription("$expandedListText $expandedListPosition unselect")
            mDevicesDetailList[listPosition].title?.let { mChildSelectionIntegerHashMap.put(it, false) }

        }
        return ConvertView
    }


    override fun getChildrenCount(listPosition: Int): Int {
        // Zero when the title is null or had no entry at construction; otherwise one.
        return expandableListDetail.get(mDevicesDetailList[listPosition].title)?.size ?: 0
    }

    /**
     * Emits each selected title's child flag in selection order, aligned with getDeviceKeys. For
     * example, titles A then B with only A's flag set give "true,false" alongside "A,B". A title
     * with no flag entry yields "null", and an empty selection yields "".
     */
    fun getDeleteFlagKeys(): String {
        var stringBuilder: StringBuilder? = null
        if (mGroupSelectionKeysList.size > 0) {
            stringBuilder = StringBuilder()

            for (i in 0 until mGroupSelectionKeysList.size) {
                if (i > 0 && i < mGroupSelectionKeysList.size) {
                    stringBuilder.append(",")
                }
                stringBuilder.append(mChildSelectionIntegerHashMap[mGroupSelectionKeysList[i]])
            }
        }

        return stringBuilder?.toString() ?: ""
    }

    fun getDeviceKeys(): String {
        return getDeviceDetailList(mGroupSelectionKeysList)
    }

    override fun getGroupCount(): Int {
        return mDevicesDetailList.size
    }

    override fun getGroupView(
        listPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View? {
        val listTitle = getGroup(listPosition)
        var ConvertView = convertView
        var holder: ViewHolder? = null
        if (ConvertView == null) {
            val layoutInflater = context?.getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
            ConvertView = layoutInflater.inflate(LayoutIds3.device_list_view, null)
            holder = ViewHolder()
            holder.rowLayout =
                ConvertView.findViewById(ResourceIds.device_row_layout) as LinearLayout
            holder.nameView = ConvertView.findViewById(ResourceIds.device_name1) as TextView
            holder.expandButton =
                ConvertView.findViewById(ResourceIds.part_file_iv_expand) as ShapeFontButton
            if (holder.expandButton != null)
                holder.expandButton!!.setFocusable(false)
            ConvertView.tag = holder
        }
        holder = ConvertView?.getTag() as ViewHolder
        holder.nameView?.setTypeface(null, Typeface.BOLD)
        holder.nameView?.text = listTitle
        // isExpanded is the state captured when this row was bound; the click expands or collapses
        // from that, then toggles selection. The cast throws if parent is not an
        // ExpandableListView.
        holder?.expandButton?.setOnClickListener {
            val mExpandableListView = parent as ExpandableListView

            if (isExpanded) {
                mExpandableListView.collapseGroup(listPosition)
            } else {
                mExpandableListView.expandGroup(listPosition, true)
            }
            checkSelectionOnGroupClick(listPosition)
        }

        // The icon and description reflect group selection only; the child flag is drawn in
        // getChildView.
        if (selectionIntegerHashMap.containsKey(listPosition)
            && selectionIntegerHashMap[listPosition] == true
        ) {
            holder?.expandButton?.setIconText(context?.getString(StringResourceIds2.icon_checked_filled))
            context?.resources?.getColor(
                ColorResourceIds.paletteCall2Action
            )?.let { holder?.expandButton?.setIconColor(it) }
            holder?.expandButton?.setContentDescription("$listTitle Select")
        } else {
            holder?.expandButton?.setIconText(context?.getString(StringResourceIds2.icon_select_All_inActive))
            context?.resources?.getColor(
                ColorResourceIds.typoSecondary
            )?.let { holder?.expandButton?.setIconColor(it) }
            holder?.expandButton?.setContentDescription("$listTitle Unselect")
        }

        return ConvertView
    }

    override fun getChild(listPosition: Int, expandedListPosition: Int): String? {
        return expandableListDetail.get(mDevicesDetailList[listPosition].title)?.get(
            expandedListPosition
        )
    }

    override fun getGroup(listPosition: Int): String? {
        // Groups are labelled by subtitle, while children and selections are keyed by title.
        return mDevicesDetailList[listPosition].subtitle
    }

    override fun getChildId(listPosition: Int, expandedListPosition: Int): Long {
        // Child ids are just the child index, so they repeat across groups; hasStableIds returns
        // false.
        return expandedListPosition.toLong()
    }

    override fun getGroupId(listPosition: Int): Long {
        return listPosition.toLong()
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    override fun isChildSelectable(listPosition: Int, expandedListPosition: Int): Boolean {
        return true
    }

    /**
     * Shared by group and child rows; child rows leave nameView null.
     */
    inner class ViewHolder {
        var rowLayout: LinearLayout? = null
        var nameView: TextView? = null
        var expandButton: ShapeFontButton? = null

    }
}
