/*
 * A list fragment for shared folders that turns app state into container state and reloads the
 * share container it is keyed to. handleContainerState copies the folder key, share key, edit flag
 * and folder name from container metadata into fields. startLoadShareDataUseCase and loadMore read
 * those fields when they build a FileListType for the share-container loader. A companion flag
 * that newInstance clears and onResume reads and clears makes the next resumed instance do one
 * forced reload.
 */
package com.galsavik.filesdk.fragments

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.subsystems.state.model.ComponentModel
import com.galsavik.coresdk.subsystems.state.model.appstate.AppState
import com.galsavik.coresdk.subsystems.state.model.appstate.ContainerModelState
import com.galsavik.coresdk.usecases.FilesUseCase
import com.galsavik.coresdk.utils.AppConstants
import com.galsavik.coresdk.utils.MultiSelectItemsList
import com.vallelia.jio.jiosdk.manager.PaginatedFileObject
import kotlinx.coroutines.launch
import unnamed.AppDispatchers
import unnamed.CellItem
import unnamed.FileListType
import unnamed.SortOrder
import kotlinx.coroutines.GlobalScope

@StabilityInferred(parameters = 0)
class SharedLinksListFragment : SharedFragment() {

    override fun handleAppState(appState: AppState) {
        // App-state updates that arrive while the fragment is not resumed are dropped, not queued.
        if (!isResumed) {
            return
        }

        // With a null key, or while hidden, the update is ignored.
        key?.let {
            if (this.isVisible) {
                handleContainerState(appStateObservable.shareFilesContainerState(it, associatedItemId, appState, true,paginatedObjet));
            }
        }
    }

    override fun handleContainerState(state: ContainerModelState) {
        // Falls back to key when metadata has no kFolderKey; key!! throws if key is also null.
        currentFolderKey = state.containerModel.metaData["kFolderKey"] ?: key!!
        // The share key, edit flag and folder name keep their previous values when their metadata
        // entries are missing.
        state.containerModel.metaData[AdditionalInfo.shareKey]?.apply {
            currentShareKey = this
        }
        state.containerModel.metaData[AdditionalInfo.canShareFileEdit]?.apply {
            hasEditAccess = this
        }
        state.containerModel.metaData["kFolderName"]?.apply {
            currentFolderName = this
        }
        super.handleContainerState(state)
    }

    override fun fillMultiSelectModel(cellModelList: ArrayList<CellItem>) {

    }

    override fun handleBackPressed(): Boolean {
        return false
    }

    /**
     * Reloads the current folder with isForceRefreshData set to true, using the fields set in
     * handleContainerState.
     */
    fun handleRefreshData(){
        startLoadShareDataUseCase(currentFolderKey, currentShareKey,currentFolderName,true,currentAdditionalInfo)
    }

    override fun initObservable(extraParametes: HashMap<String, Any>?) {
        // This is set before super.initObservable runs, so the base setup sees it. The incoming
        // extra parameters are replaced by a map that holds only associateItemId.
        isDistinctUntilChangedRequired = false
        val objectHashMap: HashMap<String, Any> = HashMap()
        objectHashMap["associateItemId"] = associatedItemId
        super.initObservable(objectHashMap)
    }

    override fun loadMore(direction: String) {
        // Only the SORT_DESC direction loads more, and only when a sort type is known.
        // SortOrder.valueOf throws when currSortType is not a constant name; the catch below
        // handles that and a null key.
        if (direction == AppConstants.SORT_DESC && currSortType.isNotEmpty()) {
            try {
                val fileListType = FileListType.fromRawValue(
                    key!!,
                    true,
                    SortOrder.valueOf(currSortType),
                    currentFolderKey,
                    currentShareKey,
                    currentAdditionalInfo
                )
                // The last argument of makeLoadShareContainer is the force-refresh flag, so paging
                // does not force a refresh.
                val starter = loadPersistedFilesDataStateUseCaseFactory!!.makeLoadShareContainer(fileListType, currentFolderName,false)
                // The loader runs on the IO dispatcher in GlobalScope, so it is not cancelled with
                // the fragment.
                GlobalScope.launch(AppDispatchers.io) {
                    starter.start()
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
    }

    override fun showComponents(components: ArrayList<ComponentModel>) {
        val containerModel = containerModel
        // Components are shown only for the container this fragment is keyed to. A null
        // containerModel together with a null key also matches, because null == null.
        if (containerModel?.id == key
        ) {
            val parentFragment = parentFragment
            // In multi-select mode, a page that is not the parent ShareContainerFragment's current
            // page keeps its view as it is.
            if(MultiSelectItemsList.isMultiSelectModeEnabled &&  parentFragment is ShareContainerFragment
                    && parentFragment.getCurrentFragment()!=this) {
                return
            }
            super.showComponents(components)
            // Stops the pull-to-refresh spinner once the components are shown.
            swipeRefreshLayout.isRefreshing = false
        }
    }

    override fun startLoadShareDataUseCase(
        folderKey: String?,
        share_key: String?,
        folderName: String,
        isForceRefreshData: Boolean,
        additionalInfo: HashMap<String, String>
    ) {
        // use the current sort order, falling back to date created
        val sortOrder =
            if (currSortType.isNotEmpty()) SortOrder.valueOf(currSortType) else SortOrder.SORT_BY_DATE_CREATED
        // resetUI runs only once the list adapter exists.
        if (null != mfAdapter) {
            resetUI()
        }
        // The whole load is skipped when the factory is null.
        if (null != loadPersistedFilesDataStateUseCaseFactory) {
            val fileListType = FileListType.fromRawValue(
                key!!, false, sortOrder, folderKey, share_key, additionalInfo
            )
            // The loader gets the currentFolderName field, and FilesUseCase takes key!! as its
            // third argument.
            val starter = loadPersistedFilesDataStateUseCaseFactory!!.makeLoadShareContainer(fileListType, currentFolderName,isForceRefreshData)
            FilesUseCase(
                starter,
                filesUIFactory.iAnalyticsManager,
                key!!
            ).start()
        }
    }
    companion object{
        /**
         * Shared by all instances. For example, after setRefreshData(true), the first instance to
         * resume clears the flag and reloads, and other instances that resume later do nothing.
         */
        private var refreshData = false
        fun newInstance(key: String): SharedLinksListFragment {
            setRefreshData(false)
            val fragment = SharedLinksListFragment()
            fragment.key = key
            // key is stored both in the field and in the arguments Bundle under "key".
            fragment.arguments = Bundle().apply {
                putString("key", key)
            }
            return fragment
        }
        fun setRefreshData(isRefresh: Boolean) {
            refreshData = isRefresh
        }
    }
    override fun onResume() {
        super.onResume()
        if(refreshData) {
            refreshData=false
            handleRefreshData()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // paginatedObjet is set only when routing data holds a PaginatedFileObject under
        // kFileObject. handleAppState passes it to shareFilesContainerState.
        val itemAdditionalInformation = routingModel.itemAdditionalInformation
        if (itemAdditionalInformation?.get("kFileObject") is PaginatedFileObject) {
            paginatedObjet = itemAdditionalInformation?.get("kFileObject") as PaginatedFileObject
        }
    }
}
