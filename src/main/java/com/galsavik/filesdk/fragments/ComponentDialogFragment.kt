/*
 * Shows a bottom sheet listing option sections for the container named by its "key" argument,
 * built from app state. onCreate reads the key and routing model, takes its factories from
 * FilesContainer.uiDependencyContainer, and starts loading options data and the stored container
 * definition on background coroutines. States from the AppStateObservable reach handleAppState on
 * the io dispatcher. handleAppState picks a container-state builder by key and passes the result
 * to handleContainerState. showComponents then fills the list on the main thread and asks for
 * persisted files data for empty components. initObservable must run before any state arrives,
 * since appStateObservable is lateinit.
 */
package com.galsavik.filesdk.fragments

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.galsavik.coresdk.dependencies.containers.scopes.implementation.FilesDependencyContainer
import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.subsystems.state.model.ComponentModel
import com.galsavik.coresdk.subsystems.state.model.MultiSelectMode
import com.galsavik.coresdk.subsystems.state.model.RoutingModel
import com.galsavik.coresdk.subsystems.state.model.appstate.AppState
import com.galsavik.coresdk.subsystems.state.model.appstate.ContainerModelState
import com.galsavik.coresdk.usecases.FilesUseCase
import com.galsavik.coresdk.utils.AppConstants
import com.galsavik.filesdk.FilesContainer
import com.galsavik.filesdk.dependencies.containers.scopes.UIDependencyContainer
import com.galsavik.filesdk.teamfolder.TeamFolderFragment
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import unnamed.AppDispatchers
import unnamed.AppStateObservable
import unnamed.CellSpanHelper
import unnamed.FilesViewModelFactory
import unnamed.FolderUseCaseFactory
import unnamed.FolderUseCaseFactory2
import unnamed.ItemAdapter
import unnamed.LogUtils
import unnamed.Navigator
import unnamed.Section
import unnamed.ContentUseCaseFactory
import unnamed.ThemeStateFactory

open class ComponentDialogFragment : BottomSheetDialogFragment() {
    val TAG: String = "ComponentDialogFragment"
    lateinit var themeStateFactory: ThemeStateFactory
    var mAdapter: ItemAdapter? = null
    lateinit var recyclerView: RecyclerView
    /**
     * Starts empty. onCreate swaps in the serialized "routing" argument only while
     * routingDestination is still "", so a model assigned before onCreate is kept.
     */
    var routingModel: RoutingModel = RoutingModel()
    /**
     * Chooses both what loadOptionsActualData requests and which branch handleAppState takes.
     * While it is null, no options data is loaded and every state is ignored.
     */
    var key: String? = null
    lateinit var appStateObservable: AppStateObservable
    lateinit var filesUIFactory: UIDependencyContainer
    var loadbackendContainerUseCaseFactory: ContentUseCaseFactory? = null
    var loadPersistedStateUseCaseFactory: FolderUseCaseFactory? = null
    var loadPersistedFilesDataStateUseCaseFactory: FolderUseCaseFactory2? = null

    var navigator: Navigator? = null
    /**
     * Lets showComponents send the persisted files-data request at most once. handleContainerState
     * clears it when a loading state arrives, which allows one more request.
     */
    var isDataModelRequestSent = false
    /**
     * Each emission starts a new GlobalScope coroutine on the io dispatcher. The work is not
     * cancelled with the fragment, and two quick states can be handled at the same time.
     */
    val appStateObserver: Observer<AppState> = object : Observer<AppState> {
        override fun onChanged(appState: AppState) {
            GlobalScope.launch(AppDispatchers.io) {
                handleAppState(appState)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            key = it.getString("key")
            if (routingModel.routingDestination == "")
                routingModel =
                    it.getSerializable("routing") as RoutingModel
        }
        // Runs after key and routingModel are read, because the loads it starts depend on both.
        setupDependencies()
    }


    override fun onPause() {
        LogUtils.debug(TAG, "onPause-> $key")
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
        hideKeyBoard()
        LogUtils.debug(TAG, "onStop-> $key")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onCreate has normally done the setup already. This repeats it only when
        // themeStateFactory was never assigned, so the loads are not started a second time.
        if (!this::themeStateFactory.isInitialized) {
            setupDependencies()
        }

    }

    /**
     * Changes the host activity's window rather than the sheet's own, and does so on every onStop.
     */
    private fun hideKeyBoard() {
        //hideKeyboard
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
    }

    private fun setData(data: ArrayList<Section>) {
        LogUtils.debug(TAG, "setOptionData() key: $key, Data: $data")
        // A new adapter replaces whatever recyclerView held. showComponents calls this only while
        // the current adapter is missing or has no items.
        val adapter =
            ItemAdapter(
                data,
                CellSpanHelper
            )
        this.recyclerView.apply {
            this.adapter = adapter
        }
        adapter?.notifyDataSetChanged()

    }


    private fun setupDependencies() {
        // filesUIFactory has to be assigned before loadOptionsActualData runs, because that method
        // reads filesUIFactory.filesDependencyProvider.
        val filesContainerDependencies = FilesContainer.uiDependencyContainer
        navigator = filesContainerDependencies.navigator
        loadPersistedStateUseCaseFactory = filesContainerDependencies.dependencyProvider
        loadbackendContainerUseCaseFactory = filesContainerDependencies.dependencyProvider
        loadPersistedFilesDataStateUseCaseFactory = filesContainerDependencies.filesDependencyProvider
        filesUIFactory = filesContainerDependencies
        themeStateFactory = filesContainerDependencies.themeDependencyProvider
        loadOptionsActualData()
        // The sheet's sections come from its stored container definition, loaded as a screen's is.
        loadPersistedStateUseCaseFactory?.let { GlobalScope.launch(AppDispatchers.io) { it.makeLoadPersistedContainerStateUseCase(key).start() } }
    }


    /**
     * This method gets called when observers receives a new state
     */
    open fun handleAppState(appState: AppState) {
        key?.let {
            // The four option keys pass the routing item's additional info, or an empty map when
            // it is null. "fileInfo" passes the associated item ids, and any other key goes to the
            // general options builder.
            val containerModelState = when (it) {
                "fileShareOptions" -> appStateObservable.shareOptionsContainerState(
                    it,
                    appState,
                    routingModel.itemAdditionalInformation ?: hashMapOf()
                )
                "fileUploadOptions" -> appStateObservable.uploadOptionsContainerState(
                    it,
                    appState,
                    routingModel.itemAdditionalInformation ?: hashMapOf()
                )
                "sharedLinkOptions" -> appStateObservable.sharedLinkOptionsContainerState(
                    it,
                    appState,
                    routingModel.itemAdditionalInformation ?: hashMapOf()
                )
                "sharedLinkScreenOptions" -> appStateObservable.sharedLinkScreenOptionsContainerState(
                    it,
                    appState,
                    routingModel.itemAdditionalInformation ?: hashMapOf()
                )
                "fileInfo" -> appStateObservable.fileInfoContainerState(
                    it,
                    appState,
                    routingModel.associatedItemIds
                )
                "fileSortOptions" -> {
                    // The sort type can be rewritten below before it is turned into a label.
                    var sortBy = routingModel.itemAdditionalInformation?.get("kSortType") as? String ?: ""
                    val folderKey = routingModel.itemAdditionalInformation?.get("kFolderKey") as? String ?: ""
                    var autoRoleValueChangeStatus = ""
                    var folderId = ""
                    // Folder keys are only looked up for paginated lists that have a folder key,
                    // but the shared-link check further down can still set folderId.
                    if (routingModel.itemAdditionalInformation?.containsKey(AdditionalInfo.isPaginated) == true){
                        if (folderKey.isNotEmpty()) {
                            // Share screens shown in the parent FilesContainerFragment supply a
                            // pair of folder keys. Any other top fragment leaves keys null.
                            val top: Fragment? = (parentFragment as? FilesContainerFragment)?.getTopFragment()
                            var keys = if (top is ShareContainerFragment){
                                top.getFolderKeys()
                            }else if(top is SharedFragment){
                                top.getFolderKeys()
                            }else{
                               null
                            }

                            // The app router is asked only when the parent has no top fragment.
                            val topFile: Fragment? =  if (top == null){
                                (filesUIFactory.appRouter.getTopFragment())
                            }else{
                                null
                            }
                            // A team folder on top of the app router supplies the keys when no share screen is shown
                            if (top == null && topFile is TeamFolderFragment) {
                                keys = topFile.getFolderKeys()
                                autoRoleValueChangeStatus = keys.second ?: ""
                            }
                            if (keys != null) {
                                // Example: keys (SHARE_BY_ME_KEY, "f1") give folderId "". Keys
                                // whose first value is neither share key give folderId "f1". A
                                // team folder that set autoRoleValueChangeStatus always gives "".
                                folderId =  if (keys.first == AppConstants.SHARE_BY_ME_KEY || keys.first == AppConstants.SHARE_WITH_ME_KEY || autoRoleValueChangeStatus != "") {
                                    ""
                                } else {
                                    keys.second ?: ""
                                }
                            }
                            // Example: folderId "f1" with sortBy SORT_FOR_SHARE_ROOT_LEVEL_SCD
                            // becomes SMD, so the label changes from "Date Shared" to "Last Date
                            // Modified".
                            if (folderId.isNotEmpty() && sortBy == "SORT_FOR_SHARE_ROOT_LEVEL_SCD") {
                                sortBy = "SORT_FOR_SHARE_ROOT_LEVEL_SMD"
                            }
                        }
                    }
                    // For a shared-link container, the share key replaces any folderId found
                    // above.
                    if (routingModel.itemAdditionalInformation?.get("kContainerID") == AppConstants.SHARED_LINK_KEY){
                        folderId = routingModel.itemAdditionalInformation?.get("shareKey") as? String ?: ""
                    }
                    // Display label of the selected sort type
                    val typedValue = when (sortBy) {
                        "SORT_BY_NAME" -> {"A to Z"}
                        "SORT_BY_OBJECT_NAME" -> { "Name"}
                        "SORT_BY_DATE_MODIFIED" -> { "Date Uploaded"}
                        "SORT_BY_DATE_CREATED" -> { "Date Taken"}
                        "SORT_FOR_SHARE_ROOT_LEVEL_SCD" -> { "Date Shared"}
                        "SORT_FOR_SHARE_ROOT_LEVEL_SMD" -> {"Last Date Modified"}
                        "SORT_FOR_SHARE_INNER_FOLDER_LMD" -> {"Last Date Modified"}
                        else -> { "Date Uploaded" }
                    }
                    appStateObservable.sortOptionsContainerState(
                        it,
                        appState,
                        typedValue,
                        folderKey,
                        folderId,
                        autoRoleValueChangeStatus,
                        routingModel.itemAdditionalInformation
                    )
                }
                else -> {
                    // These defaults are used when no additional info is present, or when a key is
                    // missing.
                    var isAllFileSelected: MultiSelectMode = MultiSelectMode.Off
                    var isPaginated = false
                    var containerId = ""
                    if(routingModel.itemAdditionalInformation != null){
                        if (routingModel.itemAdditionalInformation!!.containsKey("kMultiSelectStatus")){
                            // The link sets the mode (DeepLinkNavigator); a row's tap (processOnClick) sends its item's
                            // MultiSelectStatus name under this key, which leaves the mode off.
                            isAllFileSelected = routingModel.itemAdditionalInformation!!["kMultiSelectStatus"] as? MultiSelectMode ?: MultiSelectMode.Off
                        }
                        // Only the key's presence is checked, so any stored value counts as
                        // paginated.
                        if (routingModel.itemAdditionalInformation!!.containsKey(AdditionalInfo.isPaginated)){
                            isPaginated = true
                        }
                        if (routingModel.itemAdditionalInformation!!.containsKey("containerId")){
                            containerId = routingModel.itemAdditionalInformation!!["containerId"] as String
                        }


                    }
                    appStateObservable.optionsContainerState(
                        it,
                        appState,
                        routingModel.associatedItemIds,
                        isAllFileSelected,
                        isPaginated,
                        containerId,
                        routingModel.itemAdditionalInformation
                    )
                }
            }
            handleContainerState(containerModelState)
        }
    }

    fun handleContainerState(state: ContainerModelState) {
        state.let {
            // This runs on the io thread. The flag is reset on the main thread, where
            // showComponents reads it.
            when {
                it.loadingContainerModel -> {
                    GlobalScope.launch(AppDispatchers.main) { isDataModelRequestSent = false }
                }
            }
            // An empty component list leaves the current list as it is.
            if (!it.containerModel.components.isEmpty()) {
                showComponents(it.containerModel.components)
            }
        }
    }

    /**
     * This function initializes all the observers
     */
    fun initObservable() {
        // A null key falls back to "" as the list id passed to the view-model factory.
        val listId = key ?: ""
        // Uses this fragment as the ViewModelProvider owner, so the same AppStateObservable is
        // returned for this fragment instance.
        appStateObservable = ViewModelProvider(
            this,
            FilesViewModelFactory(
                listId,
                (filesUIFactory.filesDependencyProvider as FilesDependencyContainer)
            )
        ).get(AppStateObservable::class.java)
        // Observes with the fragment as lifecycle owner, so delivery follows the fragment's
        // lifecycle.
        appStateObservable.stateSubject.observe(this, appStateObserver)
    }

    fun loadOptionsActualData() {
        val filesDependencyProvider = filesUIFactory.filesDependencyProvider
        // Nothing is loaded when either the provider or the key is null.
        if (filesDependencyProvider != null) {
            val optionsKey = key
            if (optionsKey != null) {
                val useCase = filesDependencyProvider.makeLoadOptionsScreenDataUseCase(
                    optionsKey,
                    true,
                    routingModel.itemAdditionalInformation ?: hashMapOf()
                )
                // Wraps the options use case with the analytics manager and this key, then starts
                // it immediately.
                val fileUseCase = FilesUseCase(
                    useCase,
                    filesUIFactory.iAnalyticsManager,
                    this.key
                )
                fileUseCase.start()
            }
        }

    }

    open fun showComponents(components: ArrayList<ComponentModel>) {
        GlobalScope.launch(AppDispatchers.main) {
            // States that arrive after the view is gone are dropped.
            if (view == null) return@launch
            val currentAdapter = recyclerView.adapter
            // Once the adapter holds items, later states do not rebuild the list. Only the first
            // non-empty component list is shown.
            if (currentAdapter != null && (currentAdapter as ItemAdapter).items.size != 0) return@launch

            val arrayList = arrayListOf<Section>()
            components.forEach {
                // Each component gets its own filter fragment and is turned into one Section, in
                // component order.
                val compFragment: ComponentFragment? =
                    UIDependencyContainer.getFilterFragment()
                arrayList.add(filesUIFactory.makeSections(compFragment, it, navigator))
            }
            setData(arrayList)
            // Restore persisted data for the components that have no items yet
            if (isDataModelRequestSent.not()) {
                isDataModelRequestSent = true
                // Example: components a (3 items), b (items null) and c (0 items) give the keys
                // [b, c].
                val componentKeys = components.filter { it -> it.items == null || it.items?.size == 0 }
                    .map { it.id }
                restorePersistedFilesData(componentKeys)
            }
        }
    }

    fun restorePersistedFilesData(componentKeys: List<String>) {
        // If the factory is null, nothing is requested.
        loadPersistedFilesDataStateUseCaseFactory?.let { loadPersistedFilesDataStateUseCaseFactory ->
            componentKeys.forEach {
                // Starts one io coroutine per component key. The requests run independently and
                // are not awaited.
                GlobalScope.launch(AppDispatchers.io) {
                    loadPersistedFilesDataStateUseCaseFactory.makeLoadPersistedFilesDataStateUseCase(
                        it
                    ).start()
                }
            }
        }
    }

    companion object {

    }

}
