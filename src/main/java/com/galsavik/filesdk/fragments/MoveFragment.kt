/*
 * A fragment screen that lets the user pick a destination folder for a set of items, then either
 * moves them there or, in addToBrateRia mode, adds them using a share key. onCreate pulls the
 * folder key, object ids, share key and mode flag out of the RoutingModel. initObservable and
 * handleAppState feed objectIds and folderKey into the move container state, and showComponents
 * turns the resulting components into list cells. The first showComponents pass also starts the
 * screen's load use case, while back presses start a reset use case and onDestroy resets folder
 * data. The buttons lead to createNewFolder, moveHereSelected and the close action, through the
 * navigator and the action handler.
 */
package com.galsavik.filesdk.fragments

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
import com.galsavik.coresdk.subsystems.state.model.ComponentKind
import com.galsavik.coresdk.subsystems.state.model.ComponentModel
import com.galsavik.coresdk.subsystems.state.model.RoutingModel
import com.galsavik.coresdk.subsystems.state.model.appstate.AppState
import com.galsavik.coresdk.subsystems.state.model.deeplinkRootComponent
import com.galsavik.coresdk.utils.AppConstants
import com.galsavik.coreuisdk.ComponentFilterAdapter
import com.galsavik.coreuisdk.customui.ShapeFontButton
import com.galsavik.filesdk.navigation.ActionHandler
import com.galsavik.filesdk.navigation.deeplinks.NavigationLink

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import unnamed.AppDispatchers
import unnamed.CellItem
import unnamed.CellSpanHelper
import unnamed.ContentUseCaseFactory
import unnamed.PageRoute
import unnamed.moveCopyReset
import unnamed.ResourceStrings
import unnamed.ViewIds
import unnamed.hideViewGone
import unnamed.showView
import jio.cloud.drive.R
import unnamed.LayoutIds2

open class MoveFragment : ComponentFragment() {

    /**
     * Filled in onCreate from associatedItemIds, or else from the "kObjectIDs" entry;
     * handleAppState and initObservable read it, so one of those sources must be present.
     */
    lateinit var objectIds: ArrayList<String>
    /**
     * Assigned from a String "kFolderKey" in onCreate and again in startLoadMoveDataUseCase;
     * initObservable, handleAppState and resetFoldersData read it, so it must be set before they
     * run.
     */
    lateinit var folderKey: String
    /**
     * Both defaults stay unless the routing information carries String values under "shareKey" and
     * the add-to-cloud key.
     */
    var shareKey: String = ""
    var addToBrateRia: Boolean = false

    lateinit var titleTextView: TextView
    lateinit var btn_move: Button
    lateinit var btn_create_folder: ShapeFontButton
    lateinit var cross_icon: ShapeFontButton
    lateinit var empty_msg: TextView
    /**
     * Shown and hidden together with empty_msg, depending on whether the cell list is empty.
     */
    lateinit var right_frame: FrameLayout

    /**
     * Backing store for the overridden key property; it starts at the move root screen page.
     */
    private var moveKey: String? = PageRoute.moveRootScreen.page

    lateinit var moveAdapter: ComponentFilterAdapter

    /**
     * The first call creates the adapter and attaches it to the recycler view; later calls diff
     * the new list against the existing adapter in lifecycleScope instead of replacing it.
     */
    fun setCellModelList(data:ArrayList<CellItem>) {
        if(::moveAdapter.isInitialized) {
            moveAdapter.diff(data, lifecycleScope)
        }
        else {
            moveAdapter = ComponentFilterAdapter(data, CellSpanHelper)
            recyclerView.adapter = moveAdapter
            moveAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Starts the reset use case before navigating away. The folder name falls back to "allfiles"
     * when the container has no "kFolderKey", so such a container pops to the root link, carrying
     * the routing "kFolderKey" (or "") as associated ids. Any other folder goes through the
     * backFromMove action instead.
     */
    fun backButtonAction() {
        startResetMoveDataUseCase()
        var additionalInformation: HashMap<String, Any> = HashMap()
        additionalInformation["kAssociatedItemIds"] = routingModel.itemAdditionalInformation?.get("kFolderKey")?:""
        val folderName = containerModel?.metaData?.get("kFolderKey") as String? ?: "allfiles"
        if (folderName.equals("allfiles"))
            navigator?.navigate(NavigationLink.create(deeplinkRootComponent + PageRoute.pop.page), metadata = additionalInformation)
        else
            mActionHandler?.processAction(ActionTypes.backFromMove, null, null, this)
    }

    /**
     * Opens the create-folder activity with the current folder as its second argument. For
     * example, with no container "kFolderKey" the argument list is the create-folder page followed
     * by "allfiles", and "kFolderKey" in the metadata is "allfiles" too.
     */
    fun createNewFolder() {
        val additionalInformation: HashMap<String, Any> = HashMap()

        routingModel.itemAdditionalInformation?.also { additionalInfo ->
            additionalInfo.get("kObjectIDs")?.let {
                additionalInformation["kObjectIDs"] = it
            }
        }
        val folderName = containerModel?.metaData?.get("kFolderKey") as String? ?: "allfiles"
        additionalInformation["kFolderKey"] = folderName
        additionalInformation["kShouldMove"] = true

        // In addToBrateRia mode kShouldMove is dropped, and the share key plus a "true" string
        // flag are forwarded instead.
        if (this.addToBrateRia) {
            additionalInformation["shareKey"] = this.shareKey
            additionalInformation[AppConstants.ADD_TO_CLOUD_KEY] = "true"
            additionalInformation.remove("kShouldMove")
        }
        navigator?.navigate(NavigationLink.create(deeplinkRootComponent + PageRoute.show_activity.page), "", ArrayList(arrayListOf<String>(PageRoute.createNewFolder.page,folderName)), metadata = additionalInformation)
    }


    /**
     * Ignored unless the fragment is resumed, visible and has a key; otherwise the app state
     * update is dropped.
     */
    override fun handleAppState(appState: AppState) {
        if(this.isResumed && key != null) {
            if(isVisible) {
                handleContainerState(appStateObservable.moveContainerState(key !!, appState, objectIds,folderKey))
            }
        }
    }

    /**
     * The incoming additionalData is not used; the superclass always receives a fresh map holding
     * this screen's object ids and folder key.
     */
    override fun initObservable(additionalData: HashMap<String, Any>?) {
        var  additionalInformation: HashMap<String, Any> = HashMap()

        additionalInformation.put("kAssociatedItemIds",objectIds)
        additionalInformation.put("kFolderKey",folderKey)
        super.initObservable(additionalInformation)
    }

    /**
     * Destination folder: when container metadata is non-empty, only a non-null "kFolderKey" there
     * is used; when metadata is empty, the fragment's folderKey is used; with no container model,
     * no folder key is sent.
     */
    fun  moveHereSelected() {
        var additionalInformation: MutableMap<String, Any> = HashMap()
        containerModel?.let { model ->
            if (model.metaData.size > 0) {
                (model.metaData["kFolderKey"] as String?)?.let { folderKey ->
                    additionalInformation.put("kFolderKey",folderKey)
                }
            }
            else {
                additionalInformation.put("kFolderKey",folderKey)
            }
        }

        // Object ids prefer associatedItemIds, the same order onCreate uses, and fall back to the
        // "kObjectIDs" entry when that list is empty.
        if (routingModel.associatedItemIds.size > 0) {
            additionalInformation.put("kObjectIDs",routingModel.associatedItemIds)
        }
        else{
            routingModel.itemAdditionalInformation?.also{additionalInfo ->
                additionalInfo.get("kObjectIDs")?.also {
                    additionalInformation.put("kObjectIDs",it)
                }
            }
        }

        // The mode flag picks the action type; the share key is only added for the addToBrateRia
        // operation.
        if (this.addToBrateRia) {
            additionalInformation["shareKey"] = this.shareKey
            mActionHandler?.processAction(
                ActionTypes.performAddToBrateRiaOperation,
                null,
                additionalInformation,
                this
            )
        } else {
            mActionHandler?.processAction(ActionTypes.performMoveOperation, null, additionalInformation, this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        isDistinctUntilChangedRequired = false
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        arguments?.also {
            // The "routing" argument is read only while routingDestination is empty, so a routing
            // model that is already set is kept.
            if (routingModel.routingDestination.equals("")) {
                routingModel = it.getSerializable("routing") as RoutingModel
            }
        }
        routingModel.itemAdditionalInformation?.also { additionalInfo ->
            val folderKeyAddInfo = additionalInfo.get("kFolderKey")
            if (folderKeyAddInfo != null && folderKeyAddInfo is String) {
                this.folderKey = folderKeyAddInfo
            }

            // The mode is on only for the exact string "true", which is the value createNewFolder
            // forwards under the same key.
            val addToBrateRiaAddInfo = additionalInfo.get(AppConstants.ADD_TO_CLOUD_KEY)
            if (addToBrateRiaAddInfo != null && addToBrateRiaAddInfo is String) {
                this.addToBrateRia = (addToBrateRiaAddInfo as String).equals("true")
            }

            val shareKeyAddInfo = additionalInfo.get("shareKey")
            if (shareKeyAddInfo != null && shareKeyAddInfo is String) {
                this.shareKey = shareKeyAddInfo
            }
        }

        // If neither source supplies ids, objectIds stays uninitialized.
        if (routingModel.associatedItemIds.size > 0) {
            this.objectIds = routingModel.associatedItemIds
        }
        else {
            routingModel.itemAdditionalInformation?.also { additionalInfo ->
                additionalInfo.get("kObjectIDs")?.also {
                    this.objectIds = it as ArrayList<String>
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(LayoutIds2.fragment_move, container, false)

        return view
    }

    /**
     * The reset is launched on GlobalScope, so it is not cancelled along with the fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        resetFoldersData()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        titleTextView = view.findViewById(ViewIds.title)
        btn_move = view.findViewById(ViewIds.btn_move)
        btn_create_folder = view.findViewById(ViewIds.btn_create_folder)
        empty_msg = view.findViewById(ViewIds.empty_msg)
        // Labels come from stringProvider keys; the addToBrateRia branch below replaces two of
        // them.
        with (empty_msg) { text = stringProvider.getString("nofolders") }
        with (btn_move){ text = stringProvider.getString("move_here")  }
        with (titleTextView){ text =  stringProvider.getString("move") }

        right_frame = view.findViewById(ViewIds.right_frame)
        // Both stay hidden until showComponents knows whether any cells exist.
        empty_msg.hideViewGone()
        right_frame.hideViewGone()
        btn_create_folder.setIconText(resources.getString(ResourceStrings.icon_add_folder_filled))

        cross_icon = view.findViewById(ViewIds.cross_icon)
        cross_icon.setIconText(resources.getString(ResourceStrings.icon_cancel))

        // addToBrateRia mode overrides the button and title labels set above.
        if(addToBrateRia) {
            btn_move.text = stringProvider.getString("add_here")
            titleTextView.text = stringProvider.getString("add_to_brateria")
        }

        // The close action is sent with a null fragment argument, unlike the other actions, which
        // pass this.
        cross_icon.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                this@MoveFragment.mActionHandler?.processAction(ActionTypes.closeScreen, null, null, null)
            }
        })
        btn_create_folder.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                this@MoveFragment.createNewFolder()
            }
        })
        btn_move.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                this@MoveFragment.moveHereSelected()
            }
        })
        btn_move.setBackgroundResource(R.drawable.red_rectangle_bg)
        // Registered against viewLifecycleOwner, so the callback is removed with the view; back
        // presses run backButtonAction instead of the default pop.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object: OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                backButtonAction()
            }

        })
    }

    /**
     * Builds a content use case for folderKey with the moveCopyReset mode and starts it on
     * GlobalScope.
     */
    fun resetFoldersData(){
        ContentUseCaseFactory.createContentUseCase(filesUIFactory.dependencyProvider, folderKey, moveCopyReset).also {
            GlobalScope.launch {
                it.start()
            }
        }
    }

    /**
     * Overlay components are dropped before building cells: three components with one overlay give
     * two to makeCellModelList. If building throws, cellModels stays an empty list, so the empty
     * message and right frame are shown.
     */
    override fun showComponents(data: ArrayList<ComponentModel>) {
        val filteredArray = ArrayList<ComponentModel>()
        data.forEach { if(it.kind==ComponentKind.overlay) return@forEach else filteredArray.add(it) }
        var cellModels:ArrayList<CellItem> = ArrayList<CellItem>()
        try {
            cellModels = filesUIFactory.makeCellModelList(this,ArrayList<ComponentModel>(filteredArray),navigator)
        } catch (_: Exception) {
        }
        // View changes and the adapter update run on the main dispatcher.
        GlobalScope.launch(AppDispatchers.main) {
            cellModels?.also {
                if (it.isNotEmpty()){
                    empty_msg.hideViewGone()
                    right_frame.hideViewGone()
                } else {
                    empty_msg.showView()
                    right_frame.showView()
                }
            }
            setCellModelList(cellModels)
            // The flag is set before the load starts, so later showComponents calls only refresh
            // the list and do not start the load again.
            if (!isDataModelRequestSent) {
                isDataModelRequestSent = true
                val additionalDataKeys = mutableListOf<String>()
                key?.let { additionalDataKeys.add(it) }
                startLoadMoveDataUseCase()
            }
        }
    }

    /**
     * Runs only with a key and a String "kFolderKey"; it updates folderKey first, then starts the
     * load use case on the io dispatcher.
     */
    fun startLoadMoveDataUseCase() {
        key?.let { screenKey ->
            routingModel.itemAdditionalInformation?.also{ additionalInfo ->
                val folderKeyAddInfo = additionalInfo.get("kFolderKey")
                if (folderKeyAddInfo != null && folderKeyAddInfo is String) {
                    folderKey = folderKeyAddInfo
                    loadPersistedFilesDataStateUseCaseFactory?.makeLoadMoveScreenDataUseCase(screenKey,folderKeyAddInfo)?.also {
                        GlobalScope.launch(AppDispatchers.io) {
                            it.start()
                        }

                    }
                }
            }
        }
    }
    /**
     * Same guards as the load; the folder key is passed for both arguments of the reset use case.
     */
    fun startResetMoveDataUseCase() {
        key?.let {
            routingModel.itemAdditionalInformation?.also{ additionalInfo ->
                val folderKeyAddInfo = additionalInfo.get("kFolderKey")
                if (folderKeyAddInfo != null && folderKeyAddInfo is String) {
                    loadPersistedFilesDataStateUseCaseFactory?.makeResetMoveScreenDataUseCase(folderKeyAddInfo,folderKeyAddInfo)?.also {
                        GlobalScope.launch(AppDispatchers.io) {
                            it.start()
                        }

                    }
                }
            }
        }
    }

    /**
     * Getter and setter both go through moveKey, so reads return whatever was last assigned.
     */
    override var key: String?
        get() = moveKey
        set(key) {
            moveKey = key
        }

    override fun restorePersistedFilesData(keys: List<String>) {

    }



    companion object {
        /**
         * Stores the key and the serialized routing model in the arguments; onCreate reads the
         * "routing" entry back.
         */
        fun createFragment(key: String, routingModel: RoutingModel): MoveFragment {
            val fragment = MoveFragment()
            val args = Bundle()
            args.putString("key", key)
            args.putSerializable("routing", routingModel)
            fragment.setArguments(args)
            return fragment
        }
    }
}
