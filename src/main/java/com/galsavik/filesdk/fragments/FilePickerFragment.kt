/*
 * Shows a grid of local files of one type, with many items selectable at once, and drives their
 * loading and reset through use cases. newInstance packs the routing values into fragment
 * arguments. onCreate copies them into fields, and onViewCreated binds the views, shows a skeleton
 * and turns multi-select on. Each app state while resumed and visible goes through
 * appStateObservable.uploadContainerState into handleContainerState. showComponents turns the
 * delivered components into cells, section ranges and an adapter, and starts the fetch use case
 * once. The shared MultiSelectItemsList holds the selection, which feeds the title count and is
 * cleared by exitScreen and by switching multi-select off.
 */
package com.galsavik.filesdk.fragments

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.subsystems.state.model.ComponentKind
import com.galsavik.coresdk.subsystems.state.model.ComponentModel
import com.galsavik.coresdk.subsystems.state.model.MultiSelectMode
import com.galsavik.coresdk.subsystems.state.model.StateEventType
import com.galsavik.coresdk.subsystems.state.model.appstate.AppState
import com.galsavik.coresdk.utils.AppConstants
import com.galsavik.coresdk.utils.MultiSelectItemsList
import com.galsavik.coreuisdk.ComponentFilterAdapter
import com.galsavik.coreuisdk.WrapContentGridLayoutManager
import com.galsavik.coreuisdk.customui.ShapeFontButton
import com.galsavik.filesdk.R
import com.galsavik.filesdk.components.header.HeaderCellModel
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView
import jio.cloud.drive.log.JioLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import unnamed.CellItem
import unnamed.CellSpanHelper
import unnamed.SkeletonScreenFactory

/**
 * Relies on state inherited from FilterFragment, such as recyclerView, key, routingModel,
 * mfAdapter, newItems, headerPositionMap and the multi-select flags, which the methods below read
 * and replace.
 */
class FilePickerFragment : FilterFragment() {
    lateinit var screenTitle: TextView
    val permissionRequestCode = AppConstants.permissionRequestCode
    /**
     * Filled from arguments in onCreate, then passed to uploadContainerState in handleAppState.
     */
    var fileType = ""
    var tFKey = ""
    /**
     * Kept as a string because arguments store every value as text, and "false" is the default
     * when the argument is absent.
     */
    var isPfObj = "false"

    lateinit var cross_icon: ShapeFontButton
    lateinit var cross_icon_parent: RelativeLayout
    lateinit var empty_screen_text: TextView

    companion object {

        /**
         * kFileType and kUploadFolder are always written. When the map is null or lacks the entry,
         * Kotlin's toString on null stores the text "null", not an empty value.
         */
        fun newInstance(key: String, itemAdditionalInformation: HashMap<String, Any?>?): FilePickerFragment {

            return FilePickerFragment().apply {
                arguments = Bundle().apply {
                    putString("key", key)
                    putString("kFileType", itemAdditionalInformation?.get("kFileType").toString())
                    putString("kUploadFolder", itemAdditionalInformation?.get("kUploadFolder").toString())
                    // The optional keys are put only when present, so a later getString for a
                    // missing one returns null.
                    itemAdditionalInformation?.get("shareKey")?.let {
                        putString("shareKey", it.toString())
                    }
                    itemAdditionalInformation?.get(AdditionalInfo.tfKey)?.let {
                        putString(AdditionalInfo.tfKey, it.toString())
                    }
                    itemAdditionalInformation?.get(AdditionalInfo.isPrivateFolderObject)?.let {
                        putString(AdditionalInfo.isPrivateFolderObject, it.toString())
                    }
                }
            }
        }
    }

    private val rationaleStringId: Int
        get() = stringProvider.getString("rationale_message_file_upload").toInt()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.let {
            it.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // Only these three arguments are copied. kUploadFolder and shareKey are read later from
        // routingModel instead.
        arguments?.let {
            fileType = it.getString("kFileType").orEmpty()
            tFKey = it.getString("tfKey").orEmpty()
            isPfObj = it.getString(AdditionalInfo.isPrivateFolderObject) ?: "false"
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_upload, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        screenTitle = view.findViewById(R.id.title)
        cross_icon = view.findViewById(R.id.cross_icon)
        cross_icon_parent = view.findViewById(R.id.cross_icon_parent)
        empty_screen_text = view.findViewById(R.id.empty_screen_text)
        // This text is hidden again at the start of every showComponents delivery.
        empty_screen_text.text = stringProvider.getString("all_photos_amp_videos")

        cross_icon.setIconText(resources.getString(R.string.icon_cancel));
        cross_icon_parent.setOnClickListener {
            exitScreen()
        }
        // Fast scrolling is switched on only when the inflated list is that subclass.
        if (recyclerView is FastScrollRecyclerView) {
            (recyclerView as FastScrollRecyclerView).setFastScrollEnabled(true)
        }
        // A placeholder list is bound to recyclerView while the real cells have not yet arrived.
        skeletonScreen =
            SkeletonScreenFactory
                .bind(recyclerView)
                .load(R.layout.layout_skeleton_list)
                .show()

        // Multi-select is on before any data arrives, so the first non-empty delivery in
        // showComponents can set receivedMultiSelectData.
        enableMultiSelectModeForContainer()
        // Bound to viewLifecycleOwner so the callback goes away with the view. Back therefore runs
        // the same exitScreen path as the cross button.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    exitScreen()
                }
            })
        setScreenTitle()
    }

    /**
     * Builds a new adapter when none exists or when a loadUploadFiles event was received.
     * Otherwise it reuses the existing adapter and only refreshes the span data. If key is null,
     * the new adapter is stored but not attached to recyclerView.
     */
    private fun setCellModelList(items: ArrayList<CellItem>, multiSelectReceivedFromUseCase: Boolean = false) {
        val _mfAdapter = mfAdapter
        if (_mfAdapter == null || multiSelectReceivedFromUseCase) {
            val mfAdapter = ComponentFilterAdapter(items, CellSpanHelper)

            val spanCount = getSpanCount(items)
            key?.let {
                mlManagerGrid = WrapContentGridLayoutManager(context, spanCount)
                // The span lookup reads newItems by position, so newItems must hold the same list
                // as the adapter before layout asks for sizes.
                newItems.clear()
                newItems.addAll(items)
                mlManagerGrid?.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        try {
                            // An index outside newItems, or a throwing helper, makes the cell span
                            // the full row, for example 3 of 3 columns.
                            return CellSpanHelper.getSpanSize(newItems[position], mlManagerGrid!!.spanCount)
                        } catch (e: Exception) {
                            return mlManagerGrid!!.spanCount
                        }
                    }
                })
                recyclerView.layoutManager = mlManagerGrid
                recyclerView.adapter = mfAdapter
            }

            this.mfAdapter = mfAdapter
        } else {
            key?.let {
                newItems.clear()
                newItems.addAll(items)
                // The lookup is installed again on the existing manager so that sizes follow the
                // refreshed newItems.
                mlManagerGrid?.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        try {
                            return CellSpanHelper.getSpanSize(newItems[position], mlManagerGrid!!.spanCount)
                        } catch (e: Exception) {
                            return mlManagerGrid!!.spanCount
                        }
                    }
                })
            }
            // Once receivedMultiSelectData is true, the visible adapter is not diffed. Only
            // newItems and the span lookup change.
            if (!receivedMultiSelectData)
                _mfAdapter.diff(items, lifecycleScope)

        }
        // Both branches give the adapter the section ranges computed in showComponents.
        mfAdapter?.headerPositionMap = headerPositionMap
    }

    override fun showComponents(components: ArrayList<ComponentModel>) {
        // Deliveries that come after the fragment has left its activity are dropped.
        if (!isAdded || isDetached) return
        // Overlays are kept out of the cells, but the full list still goes to updateBottomOverLay.
        val componentsWithoutOverlays = components.filter { it.kind != ComponentKind.overlay }
        val items = filesUIFactory.makeCellModelList(this, ArrayList(componentsWithoutOverlays), navigator)

        GlobalScope.launch(Dispatchers.Main) {
            empty_screen_text.visibility = View.GONE
            setScreenTitle()
            var multiSelectReceivedFromUseCase = false
            if (items.isNotEmpty()) {

                // A fresh adapter is forced only when the container's event type equals
                // loadUploadFiles.
                if (containerModel?.metaData?.get(AppConstants.STATE_EVENT_TYPE_KEY) != null) {
                    multiSelectReceivedFromUseCase = containerModel?.metaData?.get(AppConstants.STATE_EVENT_TYPE_KEY) == StateEventType.loadUploadFiles.rawValue
                }

                headerPositionMap.clear()
                // Each section maps to the range of its items, which follow its header
                var currentPos = 1
                // Example: with headers A (3 items) and B (2 items), A sits at 0 and gets (1, 4).
                // currentPos then becomes 5, so B gets (5, 7). The end of each range is the
                // position after its last item. This holds only if each header's itemCount matches
                // the cells that follow it.
                for (i in items) {
                    if (i is HeaderCellModel) {
                        // A header with no name is still counted, under the key "", but it gets no
                        // entry in headerPositionMap.
                        MultiSelectItemsList.addOriginalSectionSize(
                            (i.sectionName ?: ""), i.itemCount
                        )
                        i.sectionName?.let {
                            headerPositionMap[it] =
                                Pair(currentPos, currentPos + i.itemCount)
                        }
                        currentPos += i.itemCount + 1
                    }
                }

                setCellModelList(items, multiSelectReceivedFromUseCase)

                updateBottomOverLay(components, this@FilePickerFragment)

                // Once MultiSelectItemsList reports multi-select enabled, which onViewCreated
                // sets, the flag is set. Later deliveries then skip the diff in setCellModelList.
                if ((containerModel?.multiSelectMode) != MultiSelectMode.On || !receivedMultiSelectData) {
                    if (MultiSelectItemsList.isMultiSelectModeEnabled) {
                        receivedMultiSelectData = true
                    }

                }
            }
            // The fetch starts once per fragment instance, even when the first delivery is empty.
            if (!isDataModelRequestSent) {
                isDataModelRequestSent = true

                startFetchFileDataUseCase()
                val listOfKeys = mutableListOf<String>()
                key?.let {
                    listOfKeys.add(it)
                }
            }

            containerModel?.multiSelectMode?.let {
                muliSelectMode = it
            }

        }
    }

    /**
     * Sets the fragment's mode and then the shared flag that showComponents checks.
     */
    fun enableMultiSelectModeForContainer() {
        didChangeMultiSelectMode(MultiSelectMode.On)
        MultiSelectItemsList.isMultiSelectModeEnabled = true
    }

    /**
     * Runs only with a key and with both kFileType and kUploadFolder present. Both are cast to
     * String, which throws for any other type. The use case runs on the IO dispatcher.
     */
    fun startFetchFileDataUseCase() {
        key?.let {
            routingModel.itemAdditionalInformation?.let { itemAdditionalInformation ->
                if (itemAdditionalInformation["kFileType"] != null && itemAdditionalInformation["kUploadFolder"] != null) {
                    val fetchFileDataUseCase =
                        loadPersistedFilesDataStateUseCaseFactory?.makeFetchLocalFilesDataUseCase(
                            itemAdditionalInformation["kFileType"] as String,
                            itemAdditionalInformation["kUploadFolder"] as String
                        )
                    GlobalScope.launch(Dispatchers.IO) {
                        fetchFileDataUseCase?.start()
                    }
                }
            }
        }
    }

    /**
     * The reset use case is built from the container key, so with no key nothing is reset.
     */
    fun startResetLocalFileDataUseCase() {
        key?.let {
            val fetchFileDataUseCase =
                loadPersistedFilesDataStateUseCaseFactory?.makeResetLocalFilesDataUseCase(it)
            GlobalScope.launch(Dispatchers.IO) {
                fetchFileDataUseCase?.start()
            }
        }

    }

    /**
     * Example: kFileType "photos" with 3 selected files gives the all_photos text followed by "
     * (3)". An unknown type uses all_files, and a missing kFileType leaves the title empty.
     * Failures are logged, for instance when screenTitle is read before onViewCreated has bound
     * it.
     */
    private fun setScreenTitle() {
        try {
            var titleText = ""
            routingModel.itemAdditionalInformation?.let {
                it["kFileType"]?.let {
                    if (it is String) {
                        titleText = when (it) {
                            "photos" -> stringProvider.getString("all_photos") + " (" + MultiSelectItemsList.getSelectedFilesCount() + ")"
                            "videos" -> stringProvider.getString("all_videos") + " (" + MultiSelectItemsList.getSelectedFilesCount() + ")"
                            "audios" -> stringProvider.getString("all_audio") + " (" + MultiSelectItemsList.getSelectedFilesCount() + ")"
                            "documents" -> stringProvider.getString("all_documents") + " (" + MultiSelectItemsList.getSelectedFilesCount() + ")"
                            else -> stringProvider.getString("all_files") + " (" + MultiSelectItemsList.getSelectedFilesCount() + ")"
                        }
                    }
                }
            }

            screenTitle.text = titleText
        } catch (e: Exception) {
            JioLog.writeLog("setScreenTitle", e.message, Log.ERROR)
        }
    }

    /**
     * The selection and mode are cleared before the close action, and the local file data is reset
     * afterwards.
     */
    fun exitScreen() {
        MultiSelectItemsList.clearAll()
        val multiSelectMode = MultiSelectMode.Off
        muliSelectMode = multiSelectMode
        currentMultiSelectMode = multiSelectMode
        receivedMultiSelectData = false
        mActionHandler?.processAction(ActionTypes.closeScreen, null, null, this)
        startResetLocalFileDataUseCase()
    }

    /**
     * Switching Off clears the shared selection. Switching On keeps it.
     */
    override fun didChangeMultiSelectMode(mode: MultiSelectMode) {
        currentMultiSelectMode = mode
        if (currentMultiSelectMode == MultiSelectMode.Off) {
            MultiSelectItemsList.clearAll()
        }
    }

    /**
     * State is handled only while the fragment is resumed, keyed and visible. shareKey, tfKey and
     * the private-folder flag default to "". kUploadFolder has no default, so it must be present
     * as a String here.
     */
    override fun handleAppState(appState: AppState) {
        if (isResumed) {
            val containerKey = key
            if (containerKey != null) {
                if (isVisible) {
                    val shareKey = (routingModel.itemAdditionalInformation?.get("shareKey")
                        ?: "") as String
                    val tfKey = (routingModel.itemAdditionalInformation?.get(AdditionalInfo.tfKey)
                        ?: "") as String
                    val isPrivateFolderObject =
                        (routingModel.itemAdditionalInformation?.get(AdditionalInfo.isPrivateFolderObject)
                            ?: "") as String

                    handleContainerState(
                        appStateObservable.uploadContainerState(
                            containerKey,
                            appState,
                            routingModel.itemAdditionalInformation?.get("kUploadFolder") as String,
                            fileType,
                            shareKey,
                            tfKey,
                            isPrivateFolderObject
                        )
                    )
                }

            }
        }
    }

    /**
     * The map passed in is not read. A new map is built from routing information, the fields set
     * in onCreate and the kFileType argument, defaulting to "". The distinct flag is cleared
     * before the base class receives the map.
     */
    override fun initObservable(map: java.util.HashMap<String, Any>?) {
        val inputMap: java.util.HashMap<String, Any> = java.util.HashMap()
        routingModel.itemAdditionalInformation?.get("kUploadFolder")?.let { inputMap.put("kUploadFolder", it as String) }
        routingModel.itemAdditionalInformation?.get("shareKey")?.let { inputMap.put("shareKey", it as String) }
        inputMap.put(AdditionalInfo.tfKey, tFKey)
        inputMap.put(AdditionalInfo.isPrivateFolderObject, isPfObj)
        inputMap.put("kFileType", arguments?.getString("kFileType") ?: "")
        isDistinctUntilChangedRequired = false
        super.initObservable(inputMap)
    }
}
