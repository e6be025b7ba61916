/*
 * Turns an overlay container state into the model state of one container, fixing the dependency
 * container and container id at construction so the mapper can be passed as a plain function.
 */
package com.galsavik.coresdk.dependencies.containers.scopes.implementation

import com.galsavik.coresdk.subsystems.state.model.appstate.ContainerModelState
import com.galsavik.coresdk.subsystems.state.model.appstate.OverlayContainerState

/**
 * Map the state for a specific container overlay.
 */
class OverlayStateToContainerModelMapper(
    private val container: FilesDependencyContainer,
    private val containerId: String
) : (OverlayContainerState) -> ContainerModelState? {

    /**
     * Passes the result of the dependency container through as is, including null.
     */
    override fun invoke(it: OverlayContainerState): ContainerModelState? {
        return container.getContainerModelStateForOverlay(it, containerId)
    }
}
