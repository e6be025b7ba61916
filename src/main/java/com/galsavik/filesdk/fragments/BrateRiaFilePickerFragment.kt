/*
 * Turns a folder-browsing fragment into a file picker. It forces multi-select on, lets the user
 * tick items, and hands the selected item keys back to the hosting activity as a result intent.
 * newInstance packs the picker type into the arguments, and onCreate maps that type to a root
 * folder key. The companion's currentfolderKey and filePickerType are shared by every instance and
 * mark which folder is active. Loads, section loads and resets are sent as FilesUseCase requests,
 * and showComponents turns the returned components into cell models and refreshes the selection
 * counter. exitScreen clears all shared selection state before closing the activity.
 */
package com.galsavik.filesdk.fragments

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.compose.runtime.internal.StabilityInferred
import com.galsavik.coresdk.subsystems.state.model.ComponentKind
import com.galsavik.coresdk.subsystems.state.model.ComponentModel
import com.galsavik.coresdk.subsystems.state.model.MultiSelectMode
import com.galsavik.coresdk.subsystems.state.model.appstate.AppState
import com.galsavik.coresdk.usecases.FilesUseCase
import com.galsavik.coresdk.utils.AppConstants
import com.galsavik.coresdk.utils.MultiSelectItemsList
import com.galsavik.filesdk.R
import com.galsavik.filesdk.activity.BrateRiaFilePickerActivity
import com.galsavik.filesdk.components.header.HeaderCellModel
import java.util.Collections
import java.util.Enumeration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import unnamed.EmptyScreenCellModel
import unnamed.LogUtils
import unnamed.filterDataReset
import unnamed.SortOptionItem

/**
 * Relies on members of FolderFragment, such as key, associatedItemId, mMenu, containerModel and
 * mfAdapter, and overrides several of its hooks to scope loading and selection to picker mode.
 */
@StabilityInferred(parameters = 0)
class BrateRiaFilePickerFragment : FolderFragment() {

    companion object {
        /**
         * Companion-level, so it outlives any one instance; onCreate prefers it over the argument
         * whenever it is not blank, and resetSelection sets it back to an empty string.
         */
        private var filePickerType = ""
        /**
         * Holds the associatedItemId of the folder now on top; instances compare it with their own
         * associatedItemId to decide whether they are the active one.
         */
        var currentfolderKey = ""
        /**
         * Only String values are copied from the map; missing or non-String entries are skipped.
         * For example, a map with "kItemID" set to the number 5 stores no "associatedItemId"
         * argument.
         */
        fun newInstance(folderKey: String, map: HashMap<String, Any?>?): BrateRiaFilePickerFragment {
            val fragment = BrateRiaFilePickerFragment()
            val args = Bundle()
            args.putString("key", folderKey)
            map?.let {
                val filePickerType = it["FILE_PICKER_TYPE"]
                if (filePickerType != null && filePickerType is String) {
                    args.putString(
                        "FILE_PICKER_TYPE", filePickerType
                    )
                    // Also written into the shared companion field, so a later instance created
                    // without this argument still picks up the same type.
                    setFilePickerType(filePickerType)
                }
                val screenTitle = it["screenTitle"]
                if (screenTitle != null && screenTitle is String) {
                    args.putString(
                        "screenTitle", screenTitle
                    )
                }

                val kItemId = it["kItemID"]
                if (kItemId != null && kItemId is String) {
                    args.putString("associatedItemId", kItemId)
                }
            }

            fragment.arguments = args
            return fragment
        }

        fun setFilePickerType(filePickerType: String) {
            this.filePickerType = filePickerType
        }

        /**
         * Clears both companion fields and the shared selection list; exitScreen calls this as
         * part of leaving the picker.
         */
        fun resetSelection() {
            currentfolderKey = ""
            setFilePickerType("")
            MultiSelectItemsList.clearAll()
        }
    }

    /**
     * Views are looked up in onViewCreated and stay null before that, so every access uses safe
     * calls.
     */
    var pickerTextSelected: TextView? = null
    var pickerUploadButton: AppCompatButton? = null
    var filePicker = "PICKER_TYPE_PROFILE_PIC"
    /**
     * Snapshot of the selected item keys, rebuilt by updateSelectedFile and read by the add
     * button's click listener.
     */
    var selectedFile: List<String> = ArrayList()
    /**
     * Set only after the menu is inflated; setClearMenuItemVisibility checks it because it
     * force-unwraps mMenu.
     */
    private var isMenuInitialized = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let { it ->
            it.apply {
                // Falls back to the profile picture type when the argument is absent, and the
                // non-blank companion value then overrides the argument.
                val filePicker = getString("FILE_PICKER_TYPE", "PICKER_TYPE_PROFILE_PIC")
                this@BrateRiaFilePickerFragment.filePicker = filePicker
                if (!filePickerType.isBlank()) {
                    this@BrateRiaFilePickerFragment.filePicker = filePickerType
                }
            }
            // Maps the picker type to folder keys. For example, PICKER_TYPE_ADD_TO_BOARD sets key,
            // currentfolderKey and associatedItemId to "photosAndVideos". Any other type uses the
            // "allfiles" key and keeps a non-empty associatedItemId as the active folder. None of
            // this runs when arguments are null.
            if (filePicker == "PICKER_TYPE_PROFILE_PIC") {
                key = "photos"
                currentfolderKey = "photos"
                associatedItemId = "photos"
            } else if (filePicker == "PICKER_TYPE_ADD_TO_BOARD") {
                key = "photosAndVideos"
                currentfolderKey = "photosAndVideos"
                associatedItemId = "photosAndVideos"
            } else {
                key = "allfiles"
                if (associatedItemId.isEmpty()) {
                    currentfolderKey = "allfiles"
                    associatedItemId = "allfiles"
                } else
                    currentfolderKey = associatedItemId
            }
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_jio_file_picker, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pickerTextSelected = view.findViewById(R.id.picker_text_selected)
        pickerUploadButton = view.findViewById(R.id.picker_upload_button)
        pickerUploadButton?.setText(
            stringProvider.getString(
                "action_add"
            )
        )
        // The counter starts at zero, passed as both the plural quantity and the format argument,
        // and the string is rendered through Html.fromHtml.
        pickerTextSelected?.text = Html.fromHtml(
            resources.getQuantityString(
                R.plurals.picker_num_selected, 0, 0
            )
        )
        // Only a FilesContainerFragment parent gets its floating action button hidden.
        val parent = parentFragment
        if (parent is FilesContainerFragment) {
            parent.setFabVisible(false)
        }
        // Switches the shared selection list into picker mode before any item can be tapped.
        enableMultiSelectMode()
        pickerUploadButton?.setOnClickListener {
            val intent = Intent()
            // The profile picture picker returns only the first selected key as a single string
            // extra. Other types return all keys as a string array list under the same extra name.
            // With nothing selected the result is RESULT_CANCELED, and the screen closes in every
            // case.
            if (selectedFile.size > 0) {
                if (filePicker == "PICKER_TYPE_PROFILE_PIC") {
                    intent.putExtra("com.meldalia.cloud.tej.iFileObject", selectedFile[0])
                } else {
                    intent.putStringArrayListExtra("com.meldalia.cloud.tej.iFileObject", ArrayList(selectedFile))
                }
                activity?.setResult(Activity.RESULT_OK, intent)
            } else {
                activity?.setResult(Activity.RESULT_CANCELED, intent)
            }
            exitScreen()
        }
        setTextOnUi()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {

        // Clearing before inflating drops items added by other fragments, so only this picker's
        // menu shows.
        menu.clear()
        inflater.inflate(R.menu.menu_pic_select, menu)
        mMenu = menu
        isMenuInitialized = true
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // The visible flag is ignored by this override, which only recolours the clear item's
        // title.
        setClearMenuItemVisibility(true)
        super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Non-active instances in the back stack return false, so only the fragment showing
        // currentfolderKey handles menu actions.
        if (currentfolderKey != associatedItemId) {
            return false
        }

        return when (item.itemId) {
            R.id.action_clear -> {
                // Selection is cleared first, so the refresh that follows shows zero and disables
                // the add button.
                clearMultiSelectMode()
                updateSelectedFile()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }

    }

    override fun setClearMenuItemVisibility(visible: Boolean) {
        // Does nothing unless the host is the picker activity and the menu has been inflated.
        // Otherwise it sets a black span over the whole clear item title.
        if (activity != null && activity is BrateRiaFilePickerActivity && isMenuInitialized) {
            val clearItem = mMenu!!.findItem(R.id.action_clear)
            val menuTitle = clearItem.title.toString()
            val spanString = SpannableString(menuTitle)

            spanString.setSpan(
                ForegroundColorSpan(Color.parseColor("#000000")), 0, spanString.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            clearItem.title = spanString
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun enableMultiSelectMode() {
        didChangeMultiSelectMode(MultiSelectMode.On)
        MultiSelectItemsList.isMultiSelectModeEnabled = true
        MultiSelectItemsList.enableFilePickerMode()
        // The profile picture picker additionally restricts the shared list to a single selection.
        if (filePicker == "PICKER_TYPE_PROFILE_PIC") {
            MultiSelectItemsList.isSingleFileSelection = true
        }

    }

    private fun setTextOnUi() {
        pickerUploadButton?.setText(
            stringProvider.getString(
                "action_add"
            )
        )

    }

    /**
     * Reads the selection count from the shared list. For example, three selected items format the
     * plural for 3 and enable the button at full opacity, while zero disables it and dims it to
     * 0.5.
     */
    private fun updateSelectedFile() {
        pickerTextSelected?.text = Html.fromHtml(
            resources.getQuantityString(
                R.plurals.picker_num_selected, MultiSelectItemsList.selectedItemIds.size,
                MultiSelectItemsList.selectedItemIds.size
            )
        )

        if (MultiSelectItemsList.selectedItemIds.size > 0) {
            pickerUploadButton?.isEnabled = true
            pickerUploadButton?.alpha = 1F
            // Collections.list copies the Enumeration of keys into a new ArrayList, so
            // selectedFile does not track later changes to the shared map.
            val list: Enumeration<String> = MultiSelectItemsList.selectedItemIds.keys()
            selectedFile = Collections.list(list)
        } else {
            pickerUploadButton?.isEnabled = false
            pickerUploadButton?.alpha = 0.5F
        }
    }

    /**
     * Order matters: shared selection, mode flags and folder key are cleared first, then a reset
     * request for associatedItemId is sent, and finally the activity is closed if it is the picker
     * activity.
     */
    fun exitScreen() {
        MultiSelectItemsList.clearAll()
        muliSelectMode = MultiSelectMode.Off
        currentMultiSelectMode = MultiSelectMode.Off
        receivedMultiSelectData = false
        currentfolderKey = ""
        resetSelection()
        resetData()
        val labelAct = activity
        if (labelAct != null && labelAct is BrateRiaFilePickerActivity) {
            labelAct.closeActivity()
        }
    }


    /**
     * Renders only while this fragment is resumed, visible and has a key, asking for the container
     * state of associatedItemId in picker mode.
     */
    override fun handleAppState(appState: AppState) {
        if (isResumed) {
            key?.let { key ->
                if (isVisible) {
                    val renderState =
                        appStateObservable.folderContainerState(
                            key, appState, associatedItemId, true
                        )
                    handleContainerState(renderState)
                }
            }
        }
    }

    /**
     * Inside a subfolder (associatedItemId differs from key), pops the parent's stack and makes
     * the new top picker's folder the active one. At the root it exits the picker. It returns true
     * either way, so back is always consumed.
     */
    fun handleBackPressed(): Boolean {
        val currrentkey = associatedItemId
        if (currrentkey != key) {
            val parent = this.parentFragment
            if (parent != null && parent is FilesContainerFragment) {
                parent.popFragment()
                val topFragment = parent.getTopFragment()
                if (topFragment is BrateRiaFilePickerFragment) {
                    currentfolderKey = topFragment.associatedItemId
                }
            }
            return true
        } else {
            exitScreen()
            return true
        }
    }

    /**
     * Any additionalParams passed in are dropped; the parent only receives the isFilePicker flag.
     */
    override fun initObservable(additionalParams: HashMap<String, Any>?) {
        val newParams = HashMap<String, Any>()
        newParams["isFilePicker"] = true
        super.initObservable(newParams)
    }

    /**
     * Loads the container for key, scoped to the shared currentfolderKey rather than this
     * instance's own folder id; nothing happens when key is null.
     */
    override fun loadFilesData(cache: Boolean, direction: String) {
        key?.let { key ->
            val useCaseLoadRoot =
                (filesUIFactory.filesDependencyProvider)
                    .makeLoadFilesForContainerDataUseCase(key, currentfolderKey, cache, true)
            val getDataUseCase = FilesUseCase(useCaseLoadRoot, filesUIFactory.iAnalyticsManager, tag)
            getDataUseCase.start()
        }
    }

    override fun resetData() {
        val resetDataUseCaseRequest =
            (filesUIFactory).dependencyProvider.makeActionReset(
                associatedItemId, filterDataReset, true, false
            )
        val resetDataUseCase =
            FilesUseCase(resetDataUseCaseRequest, filesUIFactory.iAnalyticsManager, tag)
        resetDataUseCase.start()
    }

    override fun loadMore(direction: String) {
        // Paging always bypasses the cache and ignores the given direction.
        loadFilesData(false)
    }

    /**
     * Requires key to be non-null, because of the force-unwrap.
     */
    override fun loadSection(sectionName: String) {
        val loadSectionUseCaseRequest =
            (filesUIFactory).filesDependencyProvider.makeLoadSectionForContainerDataUseCase(
                key!!, currentfolderKey, sectionName, true
            )
        val loadSectionUseCase =
            FilesUseCase(loadSectionUseCaseRequest, filesUIFactory.iAnalyticsManager, tag)
        loadSectionUseCase.start()
    }

    override fun showComponents(components: ArrayList<ComponentModel>) {
        // A fragment that is not the active folder drops its adapter so it cannot take the
        // incremental update path below.
        if (currentfolderKey != associatedItemId) {
            mfAdapter = null
        }

        if (containerModel != null) {
            // Takes the incremental path only when the container matches this folder, the adapter
            // already has items, the data is not from the initial sync, and both operation
            // metadata keys are present. In that case updatMultipleItems runs and the full rebuild
            // is skipped.
            val shouldUpdateExplorerUI = associatedItemId == containerModel?.metaData?.get("kContainerID")
            if (shouldUpdateExplorerUI && mfAdapter != null) {
                if (mfAdapter?.items != null) {
                    if (mfAdapter?.items?.size != 0) {
                        val currentModel = containerModel
                        if (currentModel != null) {
                            var operation = currentModel.metaData["kItemOperation"] as String?
                            if (currentModel.metaData["isFromInitialSync"] != null) {
                                LogUtils.debug(TAG, "showComponents FILE INSERTED")
                            } else if (currentModel.metaData[AppConstants.OPERATIONS_METADATA_KEY] != null && operation != null) {
                                operation = currentModel.metaData["kContainerID"]
                                if (operation == associatedItemId) {
                                    // Handle the case where the containerID matches the associatedItemId
                                    updatMultipleItems()
                                    return
                                }
                            }
                        }
                    }
                }
            }
        }
        var mComponentsList: ArrayList<ComponentModel> = ArrayList()
        // Overlay components are left out of the cell list; everything else is kept in order.
        for (model in components) {
            when (model.kind) {
                ComponentKind.overlay -> {
                }
                else -> {
                    mComponentsList.add(model)
                }
            }
        }

        val list = filesUIFactory.makeCellModelList(this, mComponentsList, navigator)
        // Only a header whose section is named "Folders" feeds the folder count.
        for (arrC in list) {
            when (arrC) {
                is HeaderCellModel -> {
                    val headerCell = arrC as HeaderCellModel
                    if (headerCell.sectionName == "Folders"){
                        updateFolderCount(headerCell.itemCount)
                    }
                }
            }
        }

        // A list holding just an EmptyScreenCellModel marks the folder empty. A leading
        // SortOptionItem is removed so header positions start at the first real row.
        if (list.size > 0) {
            if (list.size == 1) {
                val obj = list.first()
                if (obj is EmptyScreenCellModel) {
                    isEmptyFolder =true
                }
            }
            val obj = list.first()
            if (obj is SortOptionItem) {
                list.removeFirst()
            }
            headerPositionMap.clear()
            // Each header maps to the range from its own position to that position plus
            // totalItemCount, and the next header starts one row later to leave room for its own
            // row. For example, totals of 3 and 2 give (0,3) and (4,6).
            var headerStartPos = 0
            list.forEach { it ->
                if (it is HeaderCellModel) {
                    var sectionName = it.sectionName
                    if (sectionName == null) sectionName = ""
                    // A null section name is stored as an empty string in the size map but gets no
                    // position entry, though the running position still advances.
                    MultiSelectItemsList.addOriginalSectionSize(sectionName, it.itemCount)
                    it.sectionName?.let { name ->
                        headerPositionMap.put(name,
                            Pair(
                                headerStartPos, headerStartPos + it.totalItemCount
                            ))
                    }
                    headerStartPos += it.totalItemCount + 1
                }
            }
        }
        // Apply the new cell models on the main thread
        GlobalScope.launch(Dispatchers.Main) {
            // For pickers other than the profile picture, a container that switches from On to Off
            // after On data was seen clears the flag and refreshes the adapter, while an On state
            // sets the flag.
            if (!list.isEmpty()) {
                    setCellModelList(list)
                    if (filePicker != "PICKER_TYPE_PROFILE_PIC") {
                        if (containerModel?.multiSelectMode != MultiSelectMode.On || !receivedMultiSelectData) {
                            if (containerModel?.multiSelectMode == MultiSelectMode.Off && receivedMultiSelectData) {
                                receivedMultiSelectData = false
                                updateComponentAdapter()
                            }
                            if (containerModel?.multiSelectMode == MultiSelectMode.On) {
                                receivedMultiSelectData = true
                            }
                        }
                }
            }
            // The bottom overlay is updated only for the active folder while picker multi-select
            // is on.
            if (MultiSelectItemsList.isMultiSelectModeEnabled && currentfolderKey == associatedItemId) {
                updateBottomOverLay(components, this@BrateRiaFilePickerFragment)
            }

            containerModel?.let {
                // Mirrors the container's mode into muliSelectMode when the container reports one.
                it.multiSelectMode?.let { it1 -> muliSelectMode = it1 }
            }
        }
        // Runs right away on the calling thread and does not wait for the block launched on the
        // main dispatcher.
        updateSelectedFile()
    }

}
