/*
 * Loads the container model and the option section, then reports progress as actions through
 * actionDispatcher. start() first dispatches a loading action keyed by remoteAPI.key. When online,
 * it fetches theme JSON remotely. When offline, it falls back to the bundled asset only if no
 * timestamp is stored for that key. Each loaded result then splits into two paths. The container
 * list is saved to containerStore and then dispatched. The option section is built by
 * optionsPersistentStore and then dispatched. Any fault on either path dispatches
 * LoadedErrorState.
 */
package unnamed

import android.content.Context
import android.util.Log
import com.galsavik.coresdk.subsystems.state.model.ContainerListModel
import com.galsavik.coresdk.subsystems.state.model.OptionSectionModel
import com.galsavik.coresdk.utils.Util
import com.vallelia.jio.jiosdk.exception.JioTejException
import jio.cloud.drive.log.JioLog
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

class LoadBackendContainerModelUseCase(
    private val remoteAPI: ThemeRemoteSource,
    private val actionDispatcher: ActionDispatcher,
    val containerStore: ContainerDataSource,
    private val optionsPersistentStore : OptionSectionBuilder,
    private val context: Context) : Starter {
    val logTag = "LoadBackendContainerModelUseCase"
    override suspend fun start() {
        Log.d("LoadBackendContaModelUC","LoadBackendContainerModelUseCase.start() ")
        dispatchLoadStartAction()
        // The connectivity check happens once, at start, so a loss of network later surfaces only
        // through the fetch's onFault.
        if(NetworkUtils3.isConnectedNow(context)) {
            remoteAPI.fetchThemeJson(object :
                ThemeResultCallback<JSONObject> {
                override fun onResult(data: JSONObject) {
                    // The remote JSONObject is turned back into a string so that the remote and
                    // asset paths share the same parser.
                    val myModel = Util.getAllContainerModel(
                        data.toString()
                    )
                    onAllContainersLoaded(myModel)
                }

                override fun onFault(error: JioTejException?) {
                    JioLog.d(
                        logTag,
                        "getRemoteAllContainersModule: error received"
                    )
                    dispatchErrorAction(error!!)
                }
            })
        } else {
            // The preference key is the fixed prefix plus remoteAPI.key, so each key has its own
            // timestamp; a missing value reads as 0.
            val timeToDisplay = AMPreferences.getLongOrDefault(context, "TIMESTAMP_FOR_SCREENCARD_"+remoteAPI.key, 0)
            JioLog.w(logTag, "No internet  "+remoteAPI.key+ " timestamp "+timeToDisplay + " ")
            // Offline with a nonzero timestamp, nothing is loaded and no action follows the
            // loading action.
            if(timeToDisplay == 0.toLong()) {
                val file = "files_bulk.json"
                val mResultString = Util.readJSONFromAsset(
                    context,
                    file
                )
                onAllContainersLoaded(Util.getAllContainerModel(
                    mResultString
                ?: ""))
            }
        }
    }

    private fun onAllContainersLoaded(containerOptionResult: Util.Companion.ContainerOptionResult) {
        // The save runs on the io dispatcher in GlobalScope, detached from the suspending caller,
        // so start() can return before the container list is stored.
        GlobalScope.launch(AppDispatchers.io) {
            val containerModel = containerOptionResult.remoteContainerListModule
            containerStore.saveModule(containerModel, object : ThemeResultCallback<ContainerListModel>{
                override fun onResult(data: ContainerListModel) {
                    dispatchContainerListAction(data)
                }

                override fun onFault(error: JioTejException?) {
                    JioLog.w(logTag,"Error saving ContainerListModel in DB! " + error?.code + " - {" + error?.message + "}")
                    dispatchErrorAction(error!!)
                }
            })
        }
        // This build starts without waiting for the container save above. The option-section and
        // container-list actions can therefore arrive in either order.
        optionsPersistentStore.buildOptionSection(containerOptionResult.containerAppearanceModule, object  : ThemeResultCallback<OptionSectionModel>{
            override fun onResult(data: OptionSectionModel) {
                dispatchLoadedAction(data)
            }

            override fun onFault(error: JioTejException?) {
                JioLog.w(logTag,"Error saving OptionSectionModel in DB! " + error?.code + " - {" + error?.message + "}")
                dispatchErrorAction(error!!)
            }

        })
    }
    /**
     * This is always the first action a start() call dispatches, so observers see loading before
     * any loaded or error action.
     */
    private fun dispatchLoadStartAction() {
        val action = LoadingContainerModel(
            remoteAPI.key)
        actionDispatcher.dispatch(action)
    }

    private fun dispatchContainerListAction(containerListModel: ContainerListModel) {
        val action = LoadedAllBackendContainerModel(
            remoteAPI.key,containerListModel )
        actionDispatcher.dispatch(action)
    }

    fun dispatchLoadedAction(containerModel: OptionSectionModel): Unit {
        Log.d("LoadBackendContaModelUC","LoadBackendContainerModelUseCase.dispatchLoadedAction() " + containerModel)
        val action = OptionSectionLoadedAction(

            containerModel)
        actionDispatcher.dispatch(action)
    }
    fun dispatchErrorAction(error: JioTejException) {
        val action = LoadedErrorState(
            error
        )
        actionDispatcher.dispatch(action)
    }
}
