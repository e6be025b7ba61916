/*
 * Persists container modules through the repository's database and turns the stored rows into
 * container models. Reading and saving both pass the rows they get back to handleDBResponse, which
 * sends the result through the callback instead of the return value. When no rows come back, it
 * loads modules from a bundled asset and saves them, which runs handleDBResponse again on the
 * saved rows.
 */
package com.galsavik.coresdk.subsystems.persistence.implementation

import kotlinx.coroutines.GlobalScope
import android.content.Context
import com.galsavik.coresdk.subsystems.state.model.ContainerListModel
import com.galsavik.coresdk.subsystems.state.model.ContainerModel
import com.galsavik.coresdk.subsystems.state.model.RemoteContainerListModule
import com.galsavik.coresdk.subsystems.state.model.RemoteFileJsonModel
import com.galsavik.coresdk.utils.Util
import com.vallelia.jio.jiosdk.database.room.entityWrapper.RemoteMainModelWrapper
import kotlinx.coroutines.launch
import org.json.JSONObject
import unnamed.AppDispatchers
import unnamed.ContainerDataSource
import unnamed.RemoteModuleRepository
import unnamed.ThemeResultCallback
import com.google.gson.Gson

class FilesContainerModelPersistentStore(
    val context: Context,
    val remoteRoomDBManager: RemoteModuleRepository
) : ContainerDataSource {

    val TAG = "FilesContainerMPStore"
    override suspend fun clearTableData() {
        remoteRoomDBManager.clearRemoteContainerMainTable()
    }

    override suspend fun readBackendContainerModels(
        containerCallback: ThemeResultCallback<ContainerListModel>,
        context: Context
    ): ContainerListModel {
        val modulesWrapper = remoteRoomDBManager.readAllContainerModules()
        handleDBResponse(modulesWrapper, containerCallback)
        // The real result goes to containerCallback inside handleDBResponse, so callers should
        // read it there, not from this return value.
        return ContainerListModel.makeEmpty()
    }

    override suspend fun saveModule(
        module: RemoteContainerListModule,
        containerCallback: ThemeResultCallback<ContainerListModel>
    ): ContainerListModel {
        val modulesWrapper = remoteRoomDBManager.saveModule(module.allContainers)
        // The rows that saveModule returns are decoded like rows that were read, so saving also
        // notifies the callback.
        handleDBResponse(modulesWrapper, containerCallback)
        return ContainerListModel.makeEmpty()
    }

    private fun handleDBResponse(
        modulesWrapper: List<RemoteMainModelWrapper>,
        containerCallback: ThemeResultCallback<ContainerListModel>
    ) {
        if (modulesWrapper.isNotEmpty()) {
            // Keyed by container id, so a later row with the same id replaces an earlier one.
            val mapOfContainers = HashMap<String, ContainerModel>()
            for (item in modulesWrapper) {
                // Each row's JSON is nested as main, then json. Turning main into a string and
                // parsing it again works whether main holds an object or a JSON string.
                val jsonObject = JSONObject(item.json.toString())
                val mainObj = jsonObject.get(MAIN_OBJECT)
                val finalJson = JSONObject(mainObj.toString()).getJSONObject(
                    JSON_OBJECT)
                // Gson builds a new instance for each row.
                val remoteFileModel = Gson().fromJson(finalJson.toString(), RemoteFileJsonModel::class.java)
                val contModel = Util.mapContainerModel(remoteFileModel)
                mapOfContainers[contModel.id] = contModel
            }
            containerCallback.onResult(ContainerListModel(mapOfContainers))
        } else {
            // Nothing stored yet: seed the store from the bundled asset
            val jsonFile = Util.readJSONFromAsset(context, "files_bulk.json")
            // The callback fires only after the seeded modules are saved and handleDBResponse runs
            // again on the saved rows. Saving writes the database, so it runs on the io dispatcher
            // (Room refuses the main thread), and the callback fires from there.
            GlobalScope.launch(AppDispatchers.io) {
                // The asset parsing runs inside the coroutine, so it happens on the io dispatcher.
                val mainModel = Util.getAllContainerModel(jsonFile.toString()).module
                saveModule(mainModel, containerCallback)
            }
        }

    }

    companion object {
        /**
         * Keys used to unwrap the nested JSON stored in each row.
         */
        const val JSON_OBJECT = "json"
        const val MAIN_OBJECT = "main"
    }
}
