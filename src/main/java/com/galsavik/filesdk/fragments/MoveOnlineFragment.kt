/*
 * Fragment that lets the user pick a destination folder for items being moved, or for adding them
 * when addToBrateRia is set. onCreate reads the item ids, starting folder and sort type from the
 * RoutingModel. startOnlineMoveDataUseCase loads folder data, and the resulting container state
 * updates currentFolderKey and currentFolderName. showComponents turns that state into list cells.
 * isRootFolder compares currentFolderKey with key, and the back, empty-state and reset logic all
 * depend on that comparison.
 */
package com.galsavik.filesdk.fragments

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.subsystems.state.model.ComponentKind
import com.galsavik.coresdk.subsystems.state.model.ComponentModel
import com.galsavik.coresdk.subsystems.state.model.RoutingModel
import com.galsavik.coresdk.subsystems.state.model.appstate.AppState
import com.galsavik.coresdk.subsystems.state.model.appstate.ContainerModelState
import com.galsavik.coresdk.subsystems.state.model.deeplinkRootComponent
import com.galsavik.coresdk.usecases.FilesUseCase
import com.galsavik.coresdk.utils.AppConstants
import com.galsavik.coreuisdk.ComponentFilterAdapter
import com.galsavik.coreuisdk.customui.ShapeFontButton
import com.galsavik.filesdk.FilesContainer
import com.galsavik.filesdk.navigation.deeplinks.NavigationLink
import com.vallelia.jio.jiosdk.repository.DataRepository
import kotlinx.coroutines.launch
import unnamed.AppDispatchers
import unnamed.CellItem
import unnamed.CellSpanHelper
import unnamed.FileListType
import unnamed.PageRoute
import unnamed.ResourceIds
import unnamed.LayoutIds2
import unnamed.StringResourceIds2
import unnamed.moveCopyReset
import unnamed.SortOrder
import unnamed.hideViewGone
import unnamed.showView
import jio.cloud.drive.R
import kotlinx.coroutines.GlobalScope
import unnamed.ViewIds

@SuppressLint("SourceLockedOrientationActivity")
class MoveOnlineFragment : ComponentFragment() {
    lateinit var titleTextView: TextView
    lateinit var moveAdapter: ComponentFilterAdapter
    lateinit var btn_move: Button
    lateinit var btn_create_folder: ShapeFontButton
    lateinit var empty_msg: TextView
    /**
     * Set only in onCreate, from associatedItemIds or the "kObjectIDs" entry; if neither exists it
     * stays uninitialized, and handleAppState or initObservable would then throw
     * UninitializedPropertyAccessException.
     */
    lateinit var objectIds: ArrayList<String>
    private var isPaginated: Boolean = false
    /**
     * When true, the button and title use the "add" strings, and createNewFolder sends shareKey
     * and ADD_TO_CLOUD_KEY instead of "kShouldMove".
     */
    var addToBrateRia: Boolean = false

    override var key: String? =
        PageRoute.moveRootScreen.page

    lateinit var right_frame: FrameLayout
    lateinit var cross_icon: ShapeFontButton
    var shareKey: String =""
    /**
     * Equals key at the root folder; isRootFolder, resetFoldersData and the back handling all
     * compare against it.
     */
    var currentFolderKey: String = ""
    var currentFolderName = ""
    var currSortType: String = ""

    override fun handleAppState(appState: AppState) {
        // Skips updates while the fragment is paused, hidden or has no key, so a background state
        // change cannot overwrite the folder fields.
        if (!isResumed || key == null || !isVisible) return
        handleContainerState(appStateObservable.moveOnlineContainerState(key!!, appState, objectIds))
    }

    override fun handleContainerState(state: ContainerModelState) {
        // Missing "kFolderKey" metadata falls back to key, so a state without a folder key is
        // treated as the root.
        currentFolderKey = (state.containerModel.metaData["kFolderKey"] as String?) ?: key!!
        currentFolderName = state.containerModel.metaData["kFolderName"] as String? ?: ""
        super.handleContainerState(state)
    }

    override fun initObservable(payload: HashMap<String, Any>?) {
        // The incoming payload is ignored; the observable only receives the ids of the items being
        // moved.
        val newPayload = HashMap<String, Any>()
        newPayload["kAssociatedItemIds"] = objectIds
        super.initObservable(newPayload)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        isDistinctUntilChangedRequired = false
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // Arguments replace routingModel only while it has no destination, so an already-set model
        // is not overwritten by the one serialized in newInstance.
        arguments?.let {
            if (routingModel.routingDestination == "")
                routingModel = it.getSerializable("routing") as RoutingModel
        }
        val initialInfo = routingModel.itemAdditionalInformation
        if (initialInfo != null) {
            if (initialInfo["kFolderKey"] is String) {
                currentFolderKey = initialInfo["kFolderKey"] as String
            }
            // Each value is copied only when its type matches, so a missing or mistyped entry
            // keeps the field default.
            if (initialInfo[AdditionalInfo.isPaginated] is Boolean) {
                isPaginated = initialInfo[AdditionalInfo.isPaginated] as Boolean
            }
            if (initialInfo["kSortType"] is String) {
                currSortType = initialInfo["kSortType"] as String
            }
        }
        // Explicit associatedItemIds take priority; the "kObjectIDs" entry in the additional info
        // is only a fallback.
        if (routingModel.associatedItemIds.size > 0) {
            objectIds = routingModel.associatedItemIds
        } else {
            val info = routingModel.itemAdditionalInformation
            if (info != null)
                (info["kObjectIDs"] as ArrayList<String>?)?.let {
                    objectIds = it
                }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(LayoutIds2.fragment_move, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        titleTextView = view.findViewById(ResourceIds.title)
        btn_move = view.findViewById(ViewIds.btn_move)
        btn_create_folder = view.findViewById(ViewIds.btn_create_folder)
        empty_msg = view.findViewById(ResourceIds.empty_msg)
        empty_msg.text = stringProvider.getString("nofolders")
        btn_move.text = stringProvider.getString("move_here")
        titleTextView.text = stringProvider.getString("move")
        right_frame = view.findViewById(ViewIds.right_frame)
        empty_msg.hideViewGone()
        right_frame.hideViewGone()

        btn_create_folder.setIconText(resources.getString(StringResourceIds2.icon_add_folder_filled))
        cross_icon = view.findViewById(ResourceIds.cross_icon)
        cross_icon.setIconText(resources.getString(StringResourceIds2.icon_cancel))

        // Runs after the default texts are set, so in add mode it overwrites the move strings.
        if (addToBrateRia) {
            btn_move.text = stringProvider.getString("add_here")
            titleTextView.text = stringProvider.getString("add_to_brateria")
        }
        cross_icon.setOnClickListener {
            mActionHandler?.processAction(ActionTypes.closeScreen, null, null, null)
        }

        btn_create_folder.setOnClickListener {
            createNewFolder()
        }

        btn_move.setOnClickListener {
            moveHereSelected()
        }

        btn_move.setBackgroundResource(R.drawable.red_rectangle_bg)

        // Registered with viewLifecycleOwner, so the callback is removed when the view is
        // destroyed and never outlives this screen.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    handleBackPressed()
                }
            })

        // Overrides any folder key read in onCreate, so the screen always opens at the root and
        // isRootFolder() is true until container state reports another folder.
        currentFolderKey = key!!
        // With no arguments the current folder is not changed; data loads only for the
        // private-folder keys.
        startOnlineMoveDataUseCase()
    }

    override fun showComponents(components: ArrayList<ComponentModel>) {
        // Overlay components are not shown as list cells here.
        val filteredComponentList =
            components.filter {
                it.kind != ComponentKind.overlay
            }
        val newComponentModelList = ArrayList(filteredComponentList)
        // If cell creation fails the list is treated as empty, which at the root shows the empty
        // message.
        val newCellModelList = try {
            filesUIFactory.makeCellModelList(
                this,
                newComponentModelList as ArrayList<ComponentModel>,
                navigator
            )
        } catch (ex: Exception) {
            ArrayList<CellItem>()
        }

        GlobalScope.launch(AppDispatchers.main) {
            // The empty message and right frame appear only for an empty root; an empty subfolder
            // just shows an empty list.
            if (newCellModelList.isEmpty() && isRootFolder()) {
                empty_msg.showView()
                right_frame.showView()
            } else {
                empty_msg.hideViewGone()
                right_frame.hideViewGone()
            }
            setCellModelList(newCellModelList);
            // On the first render only, marks the request as sent and starts one more data load.
            if (!isDataModelRequestSent) {
                isDataModelRequestSent = true
                val list = ArrayList<String>()
                key?.let {
                    list.add(it)
                }
                startOnlineMoveDataUseCase()
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    internal fun setCellModelList(cellModelList: ArrayList<CellItem>) {
        // The first call creates the adapter and attaches it to the recycler view; later calls
        // pass the new list to diff using the fragment's lifecycle scope.
        if (this::moveAdapter.isInitialized) {
            moveAdapter.diff(cellModelList, lifecycleScope)
        } else {
            moveAdapter = ComponentFilterAdapter(
                cellModelList, CellSpanHelper
            )
            recyclerView.adapter = moveAdapter
            moveAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Always returns true. In a subfolder it requests backFromMove; at the root it closes the
     * screen.
     */
    fun handleBackPressed(): Boolean {
        if (!isRootFolder()) {
            mActionHandler?.processAction(
                ActionTypes.backFromMove,
                null, null, null
            )
        } else mActionHandler?.processAction(ActionTypes.closeScreen, null, null, null)
        return true
    }

    private fun moveHereSelected() {
        val payload = HashMap<String, Any?>()
        // Reads the folder from the latest container metadata, not the currentFolderKey field; if
        // the metadata has no key, no "kFolderKey" is sent.
        val currentFolderKey = (containerModel?.metaData?.get("kFolderKey") as String?)

        if (currentFolderKey != null) {
            payload["kFolderKey"] = currentFolderKey
        }
        if (routingModel.associatedItemIds.size > 0) {
            payload["kObjectIDs"] =
                routingModel.associatedItemIds
        } else {
            val info = routingModel.itemAdditionalInformation
            if (info != null)
                info["kObjectIDs"]?.let {
                    payload["kObjectIDs"] = it
                }
        }
        // A blank sort type is left out, so the payload only carries a value restored from
        // routing.
        if (!currSortType.isBlank()) {
            payload["kSortType"] = currSortType
        }
        mActionHandler?.processAction(
            ActionTypes.performMoveOperationForPF,
            null, payload, this
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        resetFoldersData()
    }

    /**
     * Maps the current folder to a reset domain. Example: key "privatefolderMove" and
     * currentFolderKey "abc" give "abc", then "move_abc". MY_FILES_COPY_KEY or the app root key
     * become "allfiles", then "move_allfiles". A folder key equal to "privatefolderMove" keeps
     * that name without the prefix.
     */
    fun resetFoldersData() {
        val domain = if (currentFolderKey == AppConstants.MY_FILES_COPY_KEY) "allfiles"
        else if (currentFolderKey == DataRepository.appRootFolderKey()) "allfiles"
        else currentFolderKey
        val domainUpdated =
            if (key == "privatefolderMove" && domain != "privatefolderMove")
                "move_$domain" else domain
        val getActionsUseCase = filesUIFactory.dependencyProvider.makeActionReset(
            domainUpdated,
            moveCopyReset,
            false,
            true
        )

        // The reset runs in GlobalScope, so it is not cancelled when the fragment is destroyed.
        GlobalScope.launch {
            getActionsUseCase.start()
        }
    }

    fun isRootFolder(): Boolean {
        return currentFolderKey == key
    }

    fun createNewFolder() {
        val payload = hashMapOf<String, Any>()

        // Chooses object ids in the same order as moveHereSelected: associatedItemIds first, then
        // "kObjectIDs".
        val initialInfo = routingModel.itemAdditionalInformation
        if (routingModel.associatedItemIds.size > 0) {
            payload["kObjectIDs"] = routingModel.associatedItemIds
        } else if (initialInfo != null) {
            initialInfo["kObjectIDs"]?.let {
                payload["kObjectIDs"] = it
            }
        }

        // Unlike moveHereSelected, a missing folder key falls back to "privatefolder" so the
        // create screen always gets a parent.
        val currentFolderKey = (containerModel?.metaData?.get("kFolderKey") as String?) ?: "privatefolder"
        payload["kContainerID"] = key ?: ""
        payload["kFolderKey"] = currentFolderKey

        payload["kShouldMove"] = true
        // True only for the two private-folder keys.
        payload[AdditionalInfo.isPrivateFolderObject] =
            key == "privatefolder" || key == "privatefolderMove"
        // An empty current name, as at the root before any state arrives, is replaced by the
        // private folder title string.
        payload["kFolderName"] =
            (if (currentFolderName.isEmpty()) stringProvider.getString("private_folder_title") else currentFolderName)
        if (addToBrateRia) {
            payload["shareKey"] = shareKey
            payload[AppConstants.ADD_TO_CLOUD_KEY] = "true"
            // In add mode "kShouldMove" is removed, so the new folder is used for adding rather
            // than moving.
            payload.remove("kShouldMove")
        }
        // Opens the show-activity deeplink with the createNewFolder page and the parent folder key
        // as path components.
        navigator?.navigate(
            NavigationLink.create(
                deeplinkRootComponent + PageRoute.show_activity.page
            ),
            "", arrayListOf<String>(PageRoute.createNewFolder.page, currentFolderKey),
            null, payload
        )
    }

    override fun restorePersistedFilesData(componentKeys: List<String>) {
        // Intentionally left empty.
    }

    /**
     * All parameters are optional. A non-null currentFolderKey moves the screen to that folder and
     * stores it as "associateItemId" in the observable's additionalInfo, creating the map if it is
     * null. A non-empty folderName replaces currentFolderName.
     */
    fun startOnlineMoveDataUseCase(
        currentFolderKey: String? = null,
        folderName: String = "",
        isFederatedTokenFinalAttempt: Boolean = false,
        additionalInfo: HashMap<String, String> = hashMapOf()
    ) {
        if (currentFolderKey != null) {
            this.currentFolderKey = currentFolderKey
            val payload = appStateObservable.additionalInfo ?: hashMapOf()
            payload["associateItemId"] = currentFolderKey
            appStateObservable.additionalInfo = payload
        }
        if (folderName.isNotEmpty()) currentFolderName = folderName

        var sortOrder = SortOrder.SORT_FOR_SHARE_ROOT_LEVEL_SMD

        // Only the "privatefolder" and "privatefolderMove" keys start a load; any other key makes
        // this call do nothing.
        if ((key == "privatefolder" || key == "privatefolderMove")) {
            val fileListType = FileListType.fromRawValue(
                key!!, false, sortOrder, currentFolderKey, shareKey, additionalInfo
            )

            val getActionsUseCase =
                FilesContainer.dependencyContainer.makeLoadPrivateFolderDataUseCase(
                    fileListType,
                    currentFolderName, isFederatedTokenFinalAttempt
                )
            FilesUseCase(
                getActionsUseCase, filesUIFactory.iAnalyticsManager, key!!
            ).start()
        }
    }

    companion object Factory {
        /**
         * The key is set on the instance and also stored in the arguments, and the routing model
         * is serialized so onCreate can restore it.
         */
        fun newInstance(key: String, routingModel: RoutingModel): MoveOnlineFragment {
            val fragment = MoveOnlineFragment()
            val args = Bundle()
            fragment.key = key
            args.putString("key", key)
            args.putSerializable("routing", routingModel)
            fragment.arguments = args
            return fragment
        }
    }
}
