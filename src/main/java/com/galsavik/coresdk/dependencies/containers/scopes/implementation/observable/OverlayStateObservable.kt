/*
 * Bridges the overlay container store to Android LiveData for the UI. The view model subscribes to
 * the store when it is created, and each new state is posted to a lazily created MutableLiveData
 * if that LiveData has active observers. onCleared removes the subscription again. Helper methods
 * read container and network data out of a given state.
 */
package com.galsavik.coresdk.dependencies.containers.scopes.implementation.observable

import androidx.lifecycle.MutableLiveData
import com.galsavik.coresdk.dependencies.containers.scopes.implementation.FilesDependencyContainer
import com.galsavik.coresdk.subsystems.state.model.NetworkModel
import com.galsavik.coresdk.subsystems.state.model.appstate.ContainerModelState
import com.galsavik.coresdk.subsystems.state.model.appstate.OverlayContainerState
import org.meldevan.StoreSubscriber
import androidx.lifecycle.ViewModel

class OverlayStateObservable(val filesDependencyContainer: FilesDependencyContainer) : ViewModel() {

    /**
     * Created on the first call to getContainerLiveData, which the subscriber also calls.
     */
    val containerState: Lazy<MutableLiveData<OverlayContainerState>> =
        lazy { MutableLiveData() }

    // Forwards overlay store updates only while the live data is being observed
    val overlayStateSubscriber = object : StoreSubscriber<OverlayContainerState> {
        override fun newState(state: OverlayContainerState) {
            if (getContainerLiveData().hasActiveObservers())
                // postValue hands the value over to the main thread, so store updates may come
                // from any thread; states skipped while nothing observes are not replayed later.
                getContainerLiveData().postValue(state)
        }
    }
    init {
        filesDependencyContainer.reduxOverlayContainerStore.subscribe(overlayStateSubscriber)
    }

    fun getContainerModelState(key:String,state: OverlayContainerState): ContainerModelState? {
        return this.filesDependencyContainer.getContainerModelStateForOverlay(state,key)

    }

    fun getContainerLiveData(): MutableLiveData<OverlayContainerState> {
        return this.containerState.value
    }

    fun getNetworkModel(state: OverlayContainerState): NetworkModel {
        return state.networkState.networkModel;
    }

    override fun onCleared() {
        this.filesDependencyContainer.reduxOverlayContainerStore.unsubscribe(overlayStateSubscriber)
        super.onCleared()
    }

}
