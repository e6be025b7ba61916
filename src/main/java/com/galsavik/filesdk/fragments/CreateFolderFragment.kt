/*
 * Drives a screen that turns app state and routing data into a create-folder flow. The fragment is
 * built with a key and an associated item id; while resumed and visible it maps each app state
 * into a container state and renders the resulting components as cells in a vertical list. The
 * first time components are shown it reads the routing model's additional information, picks one
 * use case from the private-folder, tf key, share key, move and copy flags, and starts it on the
 * IO dispatcher. On destroy it launches a use case that resets the create-folder data.
 */
package com.galsavik.filesdk.fragments

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.subsystems.state.model.ComponentModel
import com.galsavik.coresdk.subsystems.state.model.appstate.AppState
import com.galsavik.coresdk.utils.AppConstants
import com.galsavik.filesdk.FilesContainer
import kotlinx.coroutines.launch
import unnamed.AppDispatchers
import unnamed.CellItem
import unnamed.CellSpanHelper
import unnamed.ComponentAdapter
import unnamed.Startable
import java.util.ArrayList
import java.util.HashMap
import kotlinx.coroutines.GlobalScope

class CreateFolderFragment : ComponentFragment() {

    companion object {
        /**
         * Packs both values into the argument bundle under the "key" and "associatedItemId" names,
         * so they survive the system recreating the fragment.
         */
        fun newInstance(key: String, associatedItemId: String): CreateFolderFragment {
            val createFolderFragment = CreateFolderFragment().apply {
                arguments = Bundle().apply {
                    putString("key", key)
                    putString("associatedItemId", associatedItemId)
                }
            }
            return createFolderFragment
        }
    }

    /**
     * Updates are dropped, not queued, unless the fragment is resumed, has a non-null key and is
     * visible.
     */
    override fun handleAppState(appState: AppState) {
        if (isResumed) {
            key?.let { key ->
                if (isVisible)
                    handleContainerState(appStateObservable.createFolderContainerState(key, associatedItemId, appState))
            }
        }
    }


    /**
     * The data argument is not used; the metadata sent up holds only the associated item id, and
     * the flag is cleared before the super call so the base implementation sees the new value.
     */
    override fun initObservable(data: HashMap<String, Any>?) {
        isDistinctUntilChangedRequired = false
        super.initObservable(metaData = HashMap<String, Any>().apply {
            put("associateItemId", associatedItemId)
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Vertical linear list; setHasFixedSize tells the RecyclerView that adapter changes do not
        // alter its own size.
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.setHasFixedSize(true)
    }

    override fun onDestroy() {
        // The reset is launched before the base teardown runs.
        resetCreateFolderModel()
        super.onDestroy()
    }

    private fun resetCreateFolderModel() {
        // GlobalScope is not tied to the fragment, so the reset keeps running after destroy; a
        // null factory makes this a no-op.
        GlobalScope.launch(AppDispatchers.io) {
            loadPersistedFilesDataStateUseCaseFactory?.makeResetCreateFolderDataUseCase()?.start()
        }
    }

    override fun showComponents(componentList: ArrayList<ComponentModel>) {
        // Cells are built on the calling thread, then the adapter is touched only on the main
        // dispatcher.
        val cellList = filesUIFactory.makeCellModelList(this@CreateFolderFragment, ArrayList(componentList), navigator)
        GlobalScope.launch(AppDispatchers.main) {
            setCellModelList(cellList)
            // The flag is set before the start call, so later showComponents calls refresh cells
            // without starting the data use case again.
            if (!isDataModelRequestSent) {
                isDataModelRequestSent = true
                startLoadCreateNewFolderDataUseCase()
            }
        }
    }


    private fun setCellModelList(cellItemList: ArrayList<CellItem>) {
        // The first call creates and attaches the adapter; later calls swap items in the same
        // adapter.
        if (adapter == null) {
            adapter = ComponentAdapter(cellItemList, componentFactory = CellSpanHelper)
            recyclerView.adapter = adapter
        } else
            adapter?.replaceItems(cellItemList)
    }

    private fun startLoadCreateNewFolderDataUseCase() {
        // With no additional information every value keeps these defaults and the last, default
        // branch is chosen.
        var folderId = ""
        var objectIds: ArrayList<String> = arrayListOf()
        var folderName = ""
        var containerID = ""
        var tfKey = ""
        var srcTfKey = ""
        var destTfKey: String? = ""
        var isSjtPrivateFolder: Boolean = false
        var sortType = ""
        var tabModel = ""
        var res: Startable? = null
        var shouldMoveFolder = false
        var shouldRedirectToAllFiles = false
        var shareKey = ""
        var copyFolder = false
        var createPlayListForBrateRiaKey = false
        var shareKeyChanged: Boolean = false
        var isTfKeyChanged: Boolean = false

        routingModel.itemAdditionalInformation?.let {
            // Each entry is read with a safe cast, so a missing key or a value of another type
            // falls back to the default; for example kShouldMove stored as the string "true" gives
            // false.
            shouldMoveFolder = it["kShouldMove"] as? Boolean ?: false
            shouldRedirectToAllFiles = it["Redirect to All Files"] as? Boolean ?: false
            copyFolder = it["kCopy"] as? Boolean == true
            // True only for the String "true"; a missing entry gives null.equals("true"), which is
            // false.
            createPlayListForBrateRiaKey = (it[AppConstants.ADD_TO_CLOUD_KEY] as? String).equals("true")
            folderId = (it["kFolderKey"] as? String) ?: ""
            (it["kObjectIDs"] as? ArrayList<String>)?.let {
                objectIds = it
            }
            folderName = (it["kFolderName"] as? String) ?: ""
            it[AdditionalInfo.shareKey].let {
                // Any String value under the share key marks a share operation, whatever its
                // content.
                shareKeyChanged = it is String
                shareKey = it as? String ?: ""
            }
            it[AdditionalInfo.tfKey].let {
                isTfKeyChanged =it is String
                tfKey = it as? String ?: ""
            }
            srcTfKey = it["srctfKey"] as? String ?: ""
            destTfKey = it["desttfKey"] as? String
            // A String under either the tf key or "desttfKey" selects the tf branch below.
            isTfKeyChanged = isTfKeyChanged||destTfKey is String
            sortType = (it["kSortType"] as? String) ?:""

            containerID = (it["kContainerID"] as? String)?:""


            (it["containerId"] as? String)?.let {
                // When both "kContainerID" and "containerId" are present, "containerId" wins
                // because it is read last.
                containerID = it
            }
            // Moving into "All Files" is not treated as a shared-folder operation
            if (it[AppConstants.CONTAINER_DEST_ID_KEY] == "allfiles") {
                // This runs after the share key is read, so it overrides a present share key and
                // the share branch is skipped.
                shareKeyChanged = false
            }
            isSjtPrivateFolder = it?.get(AdditionalInfo.isPrivateFolderObject) as? Boolean ?: false
            it?.let {
                (it["kTab"] as? String)?.let {
                    tabModel = it
                }
            }

        }


        // Branch order sets priority: private folder, tf key, share key, move, copy, then default;
        // an item with both a tf key and a share key takes the tf branch. Here an empty folder
        // name is replaced by the "private_folder_title" string.
        res = if (containerID == "privatefolder" || isSjtPrivateFolder) {
            FilesContainer.dependencyContainer.makeCreateFolderInPrivateFolderStateUseCase(
                associatedItemId,
                key,
                folderName.takeIf { it.isNotEmpty() } ?: stringProvider.getString("private_folder_title"),
                containerID,
                sortType,
                shouldMoveFolder,
                objectIds,
                routingModel.itemAdditionalInformation ?: hashMapOf()
            )
        } else if (isTfKeyChanged ){
            FilesContainer.dependencyContainer.makeLoadCreateNewTFFolderContainerStateUseCase(
                associatedItemId,
                key,
                folderName,
                tfKey,
                containerID,
                sortType,
                copyFolder,
                objectIds,
                createPlayListForBrateRiaKey == true,
                routingModel.itemAdditionalInformation ?: hashMapOf()
            )
        } else if (shareKeyChanged) {
            // The remaining branches use the nullable factory, so res stays null and nothing
            // starts when it is absent.
            loadPersistedFilesDataStateUseCaseFactory?.makeLoadCreateNewShareFolderContainerStateUseCase(
                associatedItemId,
                key,
                folderName,
                shareKey,
                containerID,
                sortType,
                copyFolder,
                objectIds, createPlayListForBrateRiaKey == true
            )
        } else if (shouldMoveFolder == true) {
            // When both move and copy are true this branch wins and passes both flags; the
            // container id comes from srcTfKey.
            loadPersistedFilesDataStateUseCaseFactory?.makeLoadCreateNewFolderActionUseCase(
                folderId, key, shouldMove = shouldMoveFolder, containerID = srcTfKey, objectIds = objectIds
                    , isCopy = copyFolder, additionalInformation = routingModel.itemAdditionalInformation ?: hashMapOf())
        } else if (copyFolder) {
            loadPersistedFilesDataStateUseCaseFactory?.makeLoadCreateNewFolderActionUseCase(
                folderId, key, shouldMove = shouldMoveFolder, containerID = srcTfKey, objectIds = objectIds,
                isCopy = copyFolder, additionalInformation = routingModel.itemAdditionalInformation ?: hashMapOf()
            )
        } else {
            // objectIds is passed as null here even if ids were read from the map.
            loadPersistedFilesDataStateUseCaseFactory?.makeLoadCreateNewFolderContainerStateUseCase(
                associatedItemId,
                key,
                shouldMove = shouldMoveFolder,
                objectIds = null,
                isCopy = copyFolder,
                additionalInformation = routingModel.itemAdditionalInformation ?: hashMapOf(),
                containerId = srcTfKey,
                shouldRedirectToAllFiles = shouldRedirectToAllFiles, tab = tabModel)
        }

        // Runs on the IO dispatcher in GlobalScope; a null res does nothing.
        GlobalScope.launch(AppDispatchers.io) {
            res?.start()
        }

    }
}
