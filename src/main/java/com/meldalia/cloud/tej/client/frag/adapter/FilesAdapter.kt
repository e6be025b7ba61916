package com.meldalia.cloud.tej.client.frag.adapter

import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.galsavik.coreuisdk.adapter.SectionedRecyclerViewAdapter
import com.vallelia.jio.jiosdk.system.IFile
import com.meldalia.cloud.tej.client.frag.FilePickerFragment2
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton
import com.meldalia.cloud.tej.client.frag.holder.AnimatableViewHolder
import com.meldalia.cloud.tej.client.frag.holder.ClickableFileViewHolder
import com.meldalia.cloud.tej.client.frag.holder.FileViewHolder
import com.meldalia.cloud.tej.client.frag.holder.FilesGridViewHolder
import com.meldalia.cloud.tej.sdk.helper.FilesHelper
import com.meldalia.cloud.tej.sdk.helper.FilesSectionHelper
import unnamed.ColorResourceIds
import unnamed.FileItemCallback
import unnamed.FileSection
import unnamed.FilesGridItemBinding
import unnamed.ResourceIds
import unnamed.LayoutIds3
import unnamed.PreferencesManager
import unnamed.SearchItemBinding
import unnamed.StringResourceIds2

/**
 * Shows a list of FileSection groups in a sectioned RecyclerView. It picks list, folder, grid or
 * search rows from two inputs: the constructor viewType (101 or 102) and the click listener's
 * screen mode. The selectedIds and multiSelectedIds passed in are handed to every row holder it
 * builds, and the header holders edit them when a whole section is toggled.
 */
class FilesAdapter(
    private val viewType: Int,
    private val context: Activity,
    private var selectedIds: HashSet<String>?,
    private val dataList: List<FileSection>?,
    private val clickListener: FileItemCallback, private val multiSelectedIds: HashMap<String, String>,
    private var selectedFiles: HashMap<String, IFile>, private val isForProfilePic: Boolean,
    private val isForShareFiles: Boolean
) :
    SectionedRecyclerViewAdapter<AnimatableViewHolder>() {
    /**
     * This row type is returned for folder entries. onCreateViewHolder only gives it the folder
     * layout when the adapter viewType is 102.
     */
    private val folderViewType = 9
    /**
     * These accessibility descriptions are set on the header checkbox together with its icon, so
     * screen readers follow the same state.
     */
    private val checkedDescription = "checked"
    private val uncheckedDescription = "Unchecked"
    /**
     * onBindViewHolder sets this to the relative position, within its section, of the folder whose
     * id matches the stored backup key, ignoring case. A value of -1 means no match has been bound
     * yet.
     */
    private var backupFolderPosition: Int = -1
    /** The first visible row before the adapter was swapped in. */
    var lastVisiblePosition: Int = 0

    /**
     * A null dataList yields 0 rows for the section.
     */
    override fun getItemCount(section: Int): Int {
        val files = dataList?.get(section)?.files
        return files?.size ?: 0
    }

    /**
     * Folder entries get folderViewType (9) and all other entries get 6. A null dataList also
     * gives 6.
     */
    override fun getItemViewType(section: Int, relativePosition: Int, absolutePosition: Int): Int {
        if (dataList?.let {
                val file = it[section].files[relativePosition]
                file.isFolderObj
            } == true
        ) {
            return folderViewType
        }
        return 6
    }


    /**
     * Folder sections span 3 grid columns per item, and other sections span 1. For example, with
     * sections [FOLDER, other], section 0 returns 3 and section 1 returns 1. An empty list returns
     * 1.
     */
    override fun getRowSpan(
        fullSpanSize: Int,
        section: Int,
        relativePosition: Int,
        absolutePosition: Int
    ): Int {
        return if (dataList?.size == 0 || dataList!!.size < section)
            1
        else
            if (dataList[section].header == FilesSectionHelper.FOLDER)
                3
            else 1

    }

    override fun getSectionCount(): Int {
        return dataList?.size ?: 0
    }

    /**
     * Element 0 of getSectionIndexAndRelativePosition is the section index. A null header becomes
     * the text "null", because toString is called on the null result.
     */
    override fun getSectionName(position: Int): String {
        val sectionIndexAndRelativePosition = getSectionIndexAndRelativePosition(position)
        return dataList?.get(sectionIndexAndRelativePosition[0])?.header?.uppercase().toString()
    }

    /**
     * Returns the adapter's own map, not a copy, so changes made by the caller are seen by the
     * header toggles.
     */
    fun getSelectedFiles(): HashMap<String, IFile> {
        return selectedFiles
    }

    fun getSelectedIds(): HashSet<String>? {
        return selectedIds
    }

    /**
     * A null set is replaced with a fresh one before clearing, and then every row is rebound.
     */
    fun clearSelection() {
        selectedIds = if (selectedIds == null) HashSet<String>() else selectedIds
        selectedIds?.clear()
        notifyDataSetChanged()
    }

    /**
     * The checkbox is hidden outside multi-select, for UPLOAD and FOLDER sections, and when
     * picking a profile picture. Otherwise it is filled only when every file id in the section is
     * in selectedIds.
     */
    override fun onBindHeaderViewHolder(viewHolder: AnimatableViewHolder, section: Int) {
        val holder = viewHolder as HeaderViewHolder

        if (FileViewHolder.isMultiSelect) {
            if (dataList?.get(section)?.header == FilesSectionHelper.UPLOAD) {
                holder.headerCheckbox.visibility = View.GONE
            } else if (dataList?.get(section)?.header == FilesSectionHelper.FOLDER) {
                holder.headerCheckbox.visibility = View.GONE
            } else if (isForProfilePic)
                holder.headerCheckbox.visibility = View.GONE
            else {
                holder.headerCheckbox.visibility = View.VISIBLE
                var isAllSelected = true
                // return@forEach only skips the current element and does not end the loop. The
                // result still holds, because isAllSelected never turns back to true.
                dataList?.get(section)?.files!!.forEach {
                    if (!selectedIds?.contains(it.id)!!) {
                        isAllSelected = false
                        return@forEach
                    }
                }
                // For example, a section with 3 files of which 2 are selected shows the inactive
                // select-all icon.
                if (isAllSelected) {
                    holder.headerCheckbox.setIconText(context.getString(StringResourceIds2.icon_checked_filled))
                    holder.headerCheckbox.setIconColor(context.resources.getColor(ColorResourceIds.paletteCall2Action))
                    holder.headerCheckbox.setContentDescription(checkedDescription)
                } else {
                    holder.headerCheckbox.setIconText(context.getString(StringResourceIds2.icon_select_All_inActive))
                    holder.headerCheckbox.setIconColor(context.resources.getColor(ColorResourceIds.typoSecondary))
                    holder.headerCheckbox.setContentDescription(uncheckedDescription)
                }
            }
        } else
            holder.headerCheckbox.visibility = View.GONE

        // The header text is shown as stored, while getSectionName returns it uppercased.
        holder.headerText.text = dataList?.get(section)?.header
    }

    override fun onBindViewHolder(
        viewHolder: AnimatableViewHolder,
        section: Int,
        relativePosition: Int,
        absolutePosition: Int
    ) {
        // file is null when dataList is null, and it is passed on to the holders as is.
        val file = dataList?.get(section)?.files?.get(relativePosition)

        val sharePref: PreferencesManager? =
            PreferencesManager.getOrCreate(context)
        // The preference is read on every bind. An empty or missing key skips the backup folder
        // match.
        val backupFolderKey = sharePref?.getString(
            "backup_folder_key", ""
        )
        if (!TextUtils.isEmpty(backupFolderKey)) {
            if (file != null) {
                if (file.isFolderObj) {
                    if (file.id.equals(backupFolderKey, true)) {
                        backupFolderPosition = relativePosition
                    }
                }
            }
        }


        // In FILE_SEARCH mode every row is bound as a FileViewHolder, whatever viewType is, so the
        // cast depends on the holder built for this mode in onCreateViewHolder. In FILE_DELETE
        // mode nothing is bound.
        if (clickListener.getFilesHelper() == FilesHelper.FileScreenMode.FILE_SEARCH) {
            val holder = viewHolder as FileViewHolder
            holder.bind(file, holder, viewType)
            // highlightedPosition is compared with the absolute position, which counts header
            // rows. This branch only ever sets isSelected to true.
            if (absolutePosition == highlightedPosition) {
                holder.itemView.isSelected = true
            }
        } else if (clickListener.getFilesHelper() == FilesHelper.FileScreenMode.FILE_DELETE) {

        } else {

            // This is the adapter's constructor viewType, not the row type. Values other than 101
            // and 102 bind nothing.
            when (viewType) {
                101 -> {
                    val holder = viewHolder as FileViewHolder
                    holder.bind(file, holder, viewType)
                    if (absolutePosition == highlightedPosition) {
                        holder.itemView.isSelected = true
                    }
                }

                // In grid mode, folder rows arrive as FileViewHolder and file rows as
                // FilesGridViewHolder, so the holder's class decides which bind call is used.
                102 -> {
                    if (viewHolder is FileViewHolder) {
                        val holder = viewHolder
                        holder.bind(file, holder, viewType)
                        if (absolutePosition == highlightedPosition) {
                            holder.itemView.isSelected = true
                        }
                    } else {
                        val holder = viewHolder as FilesGridViewHolder
                        holder.bind(file)
                        if (absolutePosition == highlightedPosition) {
                            holder.itemView.isSelected = true
                        }
                    }
                }

            }
        }

    }

    /**
     * The viewType parameter hides the field of the same name. this.viewType is the layout mode,
     * and viewType is either the row type from getItemViewType or VIEW_TYPE_HEADER.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): AnimatableViewHolder {
        var viewHolder: AnimatableViewHolder

        // Search mode uses the search item layout for every row, headers included.
        if (clickListener.getFilesHelper() == FilesHelper.FileScreenMode.FILE_SEARCH) {
            val bindingz = SearchItemBinding.inflate(
                LayoutInflater.from(
                    context
                ), viewGroup, false
            )
            viewHolder =
                ClickableFileViewHolder(
                    context,
                    bindingz as SearchItemBinding,
                    clickListener,
                    selectedIds,
                    multiSelectedIds
                )

        } else {
            when (this.viewType) {
                // List mode (101) and the fallback branch build the same header and file holders.
                101 -> if (viewType == VIEW_TYPE_HEADER) {
                    val view = LayoutInflater.from(context)
                        .inflate(LayoutIds3.files_list_item_section_header, viewGroup, false)
                    viewHolder = HeaderViewHolder(view)
                } else {
                    val view =
                        LayoutInflater.from(context).inflate(LayoutIds3.part_file, viewGroup, false)
                    viewHolder = FileViewHolder(
                        context, view, clickListener, selectedIds, multiSelectedIds,
                        isForProfilePic
                    )
                }

                // Grid mode: headers, folder rows (type 9) and file cells (type 6) each get their
                // own layout.
                102 -> when (viewType) {
                    VIEW_TYPE_HEADER -> {
                        val view = LayoutInflater.from(context)
                            .inflate(LayoutIds3.files_list_item_section_header, viewGroup, false)
                        viewHolder = HeaderViewHolder(view)
                    }

                    folderViewType -> {
                        val view = LayoutInflater.from(context)
                            .inflate(LayoutIds3.part_folder, viewGroup, false)
                        viewHolder = FileViewHolder(
                            context, view, clickListener, selectedIds, multiSelectedIds,
                            isForProfilePic
                        )
                    }

                    else -> {
                        // Only the grid cell receives isForShareFiles.
                        val binding = FilesGridItemBinding.inflate(
                            LayoutInflater.from(
                                context
                            ), viewGroup, false
                        )
                        viewHolder = FilesGridViewHolder(
                            binding,
                            context,
                            selectedIds,
                            clickListener,
                            multiSelectedIds, isForProfilePic, isForShareFiles
                        )
                    }
                }

                else -> if (viewType == VIEW_TYPE_HEADER) {
                    // Any viewType other than 101 or 102 falls back to the list layout.
                    val view = LayoutInflater.from(context)
                        .inflate(LayoutIds3.files_list_item_section_header, viewGroup, false)
                    viewHolder = HeaderViewHolder(view)
                } else {
                    val view =
                        LayoutInflater.from(context).inflate(LayoutIds3.part_file, viewGroup, false)
                    viewHolder = FileViewHolder(
                        context, view, clickListener, selectedIds, multiSelectedIds,
                        isForProfilePic
                    )
                }
            }
        }
        return viewHolder

    }

    override fun onViewAttachedToWindow(holder: AnimatableViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Forwards the attach event to the holder's own hook after the base class has handled it.
        holder.onViewAttachedToWindow()
    }

    override fun onViewDetachedFromWindow(holder: AnimatableViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Forwards the detach event to the holder's own hook after the base class has handled it.
        holder.onViewDetachedFromWindow()
    }

    /**
     * An inner class, so it reads the adapter's dataList and selection collections directly. A tap
     * on its checkbox selects or clears every file in that section.
     */
    inner class HeaderViewHolder(itemView: View) : AnimatableViewHolder(itemView),
        View.OnClickListener {
        var headerText: TextView
        var headerCheckbox: ShapeFontButton

        init {
            headerText = itemView.findViewById<View>(ResourceIds.lbl_head_view_files) as TextView
            headerCheckbox = itemView.findViewById<View>(ResourceIds.checkbox_files) as ShapeFontButton
            headerCheckbox.setOnClickListener(this)
            // The icon text doubles as the toggle state, because onClick compares it to decide
            // whether to select or deselect.
            headerCheckbox.setIconText(context.getString(StringResourceIds2.icon_select_All_inActive))
        }

        /**
         * Every file with a non-null id is added to selectedIds and selectedFiles. It is added to
         * multiSelectedIds only when it also has a parentKey.
         */
        private fun selectAllSectionFiles(sectionIndex: Int) {
            val files = dataList!![sectionIndex].files
            var selectedCount = 0;
            for (file in files) {
                file.id?.let {
                    selectedIds?.add(it)
                    file.parentKey?.let { parentKey -> multiSelectedIds.put(it, parentKey) }
                    selectedFiles.put(it, file)
                }
                // Files with a null id are still counted, so the range covers the whole section.
                // For example, 4 files refresh 5 rows starting at the header.
                selectedCount++
            }
            notifyItemRangeChanged(getHeaderAbsolutePosition(sectionIndex), selectedCount + 1)
        }

        /**
         * Each file id is removed from all three selection collections, whether or not it was
         * present in each one.
         */
        private fun deselectAllSectionFiles(sectionIndex: Int, adapterPosition: Int) {
            val files = dataList!![sectionIndex].files
            for (file in files) {
                if (selectedIds?.contains(file.id) == true) {
                    selectedIds?.remove(file.id)
                }
                if (multiSelectedIds.containsKey(file.id))
                    multiSelectedIds.remove(file.id)
                if (selectedFiles.containsKey(file.id))
                    selectedFiles.remove(file.id)
            }

            // The range starts at the section header and covers it plus one row per file, e.g. a
            // section with 5 files refreshes 6 rows.
            notifyItemRangeChanged(getHeaderAbsolutePosition(sectionIndex), files.size + 1)
        }

        /**
         * getHeaderRelativePosition turns the adapter position into a section index. When it is
         * null, the icon still flips but no files change.
         */
        override fun onClick(v: View) {
            val headerRelativePosition = getHeaderRelativePosition(adapterPosition)
            val i: Int = adapterPosition
            // The icon text decides the direction: an inactive icon means this tap selects all.
            if (headerCheckbox.getIconText() == context.getString(StringResourceIds2.icon_select_All_inActive)) {
                headerCheckbox.setIconText(context.getString(StringResourceIds2.icon_checked_filled))
                headerCheckbox.setContentDescription(checkedDescription)
                headerCheckbox.setIconColor(v.resources.getColor(ColorResourceIds.paletteCall2Action))
                headerRelativePosition?.let {
                    selectAllSectionFiles(headerRelativePosition)
                }
            } else {
                headerCheckbox.setIconText(context.getString(StringResourceIds2.icon_select_All_inActive))
                headerCheckbox.setContentDescription(uncheckedDescription)
                headerCheckbox.setIconColor(v.resources.getColor(ColorResourceIds.strokeSecondary))
                headerRelativePosition?.let { deselectAllSectionFiles(it, i) }
            }

            // Toss it up to parent.
            if (context is FilePickerFragment2.PickerInteractionListener) {
                ((context as FilePickerFragment2.PickerInteractionListener).updateSelectedCount(multiSelectedIds.size))
            }
            // After updating the selection, the parent is sent multiSelectedIds.size. That count
            // only includes files that had a parentKey. Then the listener is asked to refresh.
            clickListener.notifyDataSetChanged()
        }

    }

    companion object {
        @JvmField
        var highlightedPosition = 0
    }

    /**
     * Sets the shared value and rebinds every row, so the row at that absolute position can mark
     * itself selected.
     */
    fun setHighlightedPosition(
        position: Int,
    ) {
        highlightedPosition = position
        notifyDataSetChanged()
    }


}
