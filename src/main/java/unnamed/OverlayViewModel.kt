/*
 * Bridges a store subscription of overlay container states into LiveData for the UI, subscribing
 * on creation and unsubscribing when the view model is cleared. It also forwards container lookups
 * and reads the network model from a given state.
 */
package unnamed

import org.meldevan.StoreSubscriber
import com.galsavik.coresdk.dependencies.containers.scopes.implementation.FilesDependencyContainer
import com.galsavik.coresdk.subsystems.state.model.NetworkModel
import com.galsavik.coresdk.subsystems.state.model.appstate.ContainerModelState
import com.galsavik.coresdk.subsystems.state.model.appstate.OverlayContainerState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData

class OverlayViewModel(
    private val filesDependencyContainer: FilesDependencyContainer
): ViewModel() {

    /**
     * Created on first access, which may come from the store listener's hasObservers check.
     */
    val overlayStore: MutableLiveData<OverlayContainerState> by lazy {
        MutableLiveData<OverlayContainerState>()
    }

    private val overlayListener = object : StoreSubscriber<OverlayContainerState> {
        override fun newState(state: OverlayContainerState) {

            // States arriving while nothing observes are dropped, not queued; postValue lets them
            // come from any thread.
            if(overlayStore.hasObservers()) {
                overlayStore.postValue(state)
            }
        }
    }

    init {
        // Subscribing in init means states can arrive before any observer exists; the observer
        // check in newState discards those.
        filesDependencyContainer.reduxOverlayContainerStore.subscribe(overlayListener)
    }

    fun getContainerModelState(containerKey:String, overlayContainerState: OverlayContainerState) : ContainerModelState {
        // Throws NullPointerException when the container has no model for this key.
        return filesDependencyContainer.getContainerModelStateForOverlay(overlayContainerState, containerKey)!!
    }

    fun getNetworkModel(overlayContainerState: OverlayContainerState) : NetworkModel {
        return overlayContainerState.networkState.run { networkModel }
    }
    override fun onCleared() {
        filesDependencyContainer.reduxOverlayContainerStore.unsubscribe(overlayListener)
        super.onCleared()
    }
}
