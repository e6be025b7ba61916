/*
 * Loads a persisted component data model for one key from the cache store and dispatches it as a
 * loaded-state action when it has items. It then hands the files store to the state persister.
 * start is the only entry point and runs these steps in that order.
 */
package unnamed

import android.util.Log
import com.galsavik.coresdk.subsystems.state.model.ComponentDataModel

internal class LoadPerFilesDataStateUseCase(
    private val filesDataStore: FilesContainerView,
    private val cacheDataStore: FilesContainerView,
    private val actionDispatcher: ActionDispatcher,
    private val statePersister: FilesStatePersister,
    private val key: String,
) : Startable {

    private suspend fun loadDataModel(): ComponentDataModel? {
        Log.d("LoadPerFilesDataStateUC", "getDataModel $key")
        return cacheDataStore.readDataModel(key)
    }

    private fun dispatchUpdateAction(dataModel: ComponentDataModel) {
        // A null or item-less model dispatches nothing, but start still calls saveState
        // afterwards.
        if (dataModel.items.isEmpty().not()) {
            val action = LoadedFilesDataPersistedState(
                id = dataModel.id,
                dataModel = dataModel,
            )
            actionDispatcher.dispatch(action)
        }
    }

    private fun saveState() {
        statePersister.onResult(filesDataStore)
    }

    override suspend fun start() {
        loadDataModel()
            ?.let(::dispatchUpdateAction)
        saveState()
    }
}
