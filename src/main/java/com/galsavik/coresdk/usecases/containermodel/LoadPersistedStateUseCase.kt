/*
 * Loads container models through a callback-based data source and turns the result into store
 * actions. start() suspends on suspendCoroutine and launches a coroutine in the caller's context
 * that calls readBackendContainerModels with a callback. onResult dispatches a loaded-state action
 * to the main dispatcher and an upload-model action to the upload dispatcher, then resumes with
 * the data. onFault dispatches an error action and resumes with the exception, so start() throws
 * it.
 */
package com.galsavik.coresdk.usecases.containermodel

import android.content.Context
import com.galsavik.coresdk.subsystems.state.model.ContainerListModel
import com.galsavik.coresdk.subsystems.state.model.appstate.AppState
import com.vallelia.jio.jiosdk.Repository.ContainerCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.meldevan.Store
import unnamed.ActionDispatcher
import unnamed.LoadedPersistedState
import unnamed.ContainerDataSource
import unnamed.LoadedErrorState
import com.vallelia.jio.jiosdk.exception.JioTejException
import unnamed.StatePersister
import unnamed.LoadedUploadPersistedStateModel
import unnamed.Starter
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class LoadPersistedStateUseCase(val folderKey:String?, val containerStore:ContainerDataSource, val actionDispatcher: ActionDispatcher, val statePersister: StatePersister, reduxStore:Store<AppState>, val context: Context, val uploadActionDispatcher: ActionDispatcher): Starter {
    override suspend fun start() {
        // Suspends until the callback reports either the loaded models or a fault
        suspendCoroutine<ContainerListModel> { continuation ->
            CoroutineScope(continuation.context).launch {
                var containerCallback: ContainerCallback<ContainerListModel> = object:
                    ContainerCallback<ContainerListModel> {

                    override fun onFault(error: JioTejException?) {
                        reportFault(error!!)
                        continuation.resumeWithException(error!!)
                    }

                    override fun onResult(data: ContainerListModel) {
                        handleLoadedModels(data)
                        continuation.resume(data)
                    }
                }
                // The read starts only after the callback is built, and start() stays suspended
                // until the data source calls one of the callback's two methods; a second resume
                // of the same continuation would throw.
                containerStore.readBackendContainerModels(containerCallback,context)
            }
        }
    }

    fun reportFault(fault: JioTejException) {
        val action = LoadedErrorState(fault)
        actionDispatcher.dispatch(action)
    }

    /**
     * Both actions carry the same model, and folderKey is passed through as is, including null.
     */
    fun handleLoadedModels(containerModels: ContainerListModel) {
        val action = LoadedPersistedState(folderKey,  containerModels)
        val uploadModelAction=LoadedUploadPersistedStateModel(containerModels)
        actionDispatcher.dispatch(action)
        uploadActionDispatcher.dispatch(uploadModelAction)
    }
}
