/*
 * Implements a Starter that loads every container and splits the result into two parts, a
 * container module and an option section. Each part is stored separately and announced through the
 * ActionDispatcher. start() first dispatches LoadStartedAction for remoteAPI.key. When online, it
 * fetches a JSONObject, converts it to a string, parses it with Util.getAllContainerModel and
 * passes it to saveAllContainers. When offline, it parses the bundled files_bulk.json instead, but
 * only if the timestamp preference for this key is zero or absent. Each successful save dispatches
 * its own loaded action, and each failure dispatches an ErrorAction.
 */
package com.galsavik.coresdk.usecases.containermodel

import android.content.Context
import android.util.Log
import com.galsavik.coresdk.subsystems.state.model.ContainerListModel
import com.galsavik.coresdk.subsystems.state.model.OptionSectionModel
import com.galsavik.coresdk.utils.Util
import com.galsavik.coresdk.utils.Util.Companion.AllContainersResult
import com.vallelia.jio.jiosdk.Repository.ContainerCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import unnamed.ActionDispatcher
import unnamed.ContainerListLoadedAction
import unnamed.ContainerLogger
import unnamed.ContainerDataSource
import unnamed.ErrorAction
import com.vallelia.jio.jiosdk.exception.JioTejException
import unnamed.LoadStartedAction
import unnamed.NetworkUtils3
import unnamed.OptionSectionLoadedAction
import unnamed.OptionsPersistentStore
import unnamed.AMPreferences
import unnamed.RemoteAPI
import unnamed.Starter

internal class LoadBackendContainerModelUseCase(remoteAPI: RemoteAPI,
                                                actionDispatcher: ActionDispatcher,
                                                containerStore: ContainerDataSource,
                                                optionsPersistentStore: OptionsPersistentStore,
                                                context: Context) :
    Starter {

    /**
     * This tag is used with ContainerLogger, while the Log.d calls use the shorter literal tag.
     */
    val logTag = "LoadBackendContainerModelUseCase"
    val remoteAPI: RemoteAPI
    val containerStore: ContainerDataSource
    private val optionsPersistentStore: OptionsPersistentStore
    val context: Context
    private val actionDispatcher: ActionDispatcher
     override suspend fun start() {
        Log.d("LoadBackendContaModelUC",
            "LoadBackendContainerModelUseCase.start() ")
        // This is dispatched before the connectivity check. When the device is offline and the
        // stored timestamp is non-zero, it is the only action this use case dispatches.
        dispatchLoadStarted()
        if (NetworkUtils3.isConnectedNow(context)) {
            remoteAPI.getAllContainers(object : ContainerCallback<JSONObject> {
                override fun onResult(data: JSONObject) {
                    val allContainersModuleStr = data.toString()
                    saveAllContainers(Util.getAllContainerModel(allContainersModuleStr))
                }

                override fun onFault(error: JioTejException?) {
                    ContainerLogger.debug(logTag,
                        "getRemoteAllContainersModule: error received")
                    // The !! turns a null error into a NullPointerException inside the callback,
                    // so an ErrorAction is dispatched only for non-null errors.
                    dispatchError(error!!)
                }
            }
            )
        } else {
            val lastTimeStamp: Long = AMPreferences.getLongOrDefault(context,
                "TIMESTAMP_FOR_SCREENCARD_" + remoteAPI.key,
                0.toLong())
            ContainerLogger.error(logTag,
                "No internet  " + remoteAPI.key + " timestamp " + lastTimeStamp + " ")
            if (lastTimeStamp == 0.toLong()) {
                val allContainersStr: String? =
                    Util.readJSONFromAsset(context, "files_bulk.json")
                // If the asset cannot be read and returns null, an empty string is passed to the
                // parser instead.
                saveAllContainers(Util.getAllContainerModel(allContainersStr ?: ""))
            }
        }
    }

    private fun saveAllContainers(allContainers: AllContainersResult) {
        // The container save runs on the IO dispatcher in GlobalScope, which is not tied to the
        // caller. The surrounding start() returns without waiting for it.
        GlobalScope.launch(Dispatchers.IO) {
            containerStore.saveModule(allContainers.module,
                object : ContainerCallback<ContainerListModel> {
                    override fun onResult(data: ContainerListModel) {
                        dispatchContainerList(data)
                    }

                    override fun onFault(error: JioTejException?) {
                        ContainerLogger.error(logTag,
                            "Error saving ContainerListModel in DB! " + error?.code + " - {" + error?.message + "}")
                        dispatchError(error!!)
                    }
                })
        }
        // The option section save runs on the calling thread and is not inside the launch. Because
        // of this, OptionSectionLoadedAction and ContainerListLoadedAction can arrive in either
        // order.
        optionsPersistentStore.saveOptionSection(allContainers.optionSection,
            object : ContainerCallback<OptionSectionModel> {
                override fun onResult(data: OptionSectionModel) {
                    dispatchOptionSection(data)
                }

                override fun onFault(error: JioTejException?) {
                    ContainerLogger.error(logTag,
                        "Error saving OptionSectionModel in DB! " + error?.code + " - {" + error?.message + "}")
                    dispatchError(error!!)
                }
            })
    }

    fun dispatchOptionSection(containerModel: OptionSectionModel) {
        Log.d("LoadBackendContaModelUC",
            "LoadBackendContainerModelUseCase.dispatchLoadedAction() $containerModel")
        val action = OptionSectionLoadedAction(containerModel)
        actionDispatcher.dispatch(action)
    }

    private fun dispatchLoadStarted() {
        val action = LoadStartedAction(remoteAPI.key)
        actionDispatcher.dispatch(action)
    }

    private fun dispatchContainerList(containerModel: ContainerListModel) {
        // This uses the same remoteAPI.key as LoadStartedAction, so the started and loaded actions
        // refer to the same key.
        val action = ContainerListLoadedAction(remoteAPI.key, containerModel)
        actionDispatcher.dispatch(action)
    }

    fun dispatchError(jioTejException: JioTejException) {
        val action = ErrorAction(jioTejException)
        actionDispatcher.dispatch(action)
    }

    /**
     * The init block is placed after the methods, but Kotlin runs initializers in declaration
     * order. logTag is therefore set first, and then these fields are assigned from the
     * constructor parameters.
     */
    init {
        this.remoteAPI = remoteAPI
        this.actionDispatcher = actionDispatcher
        this.containerStore = containerStore
        this.optionsPersistentStore = optionsPersistentStore
        this.context = context
    }

}
