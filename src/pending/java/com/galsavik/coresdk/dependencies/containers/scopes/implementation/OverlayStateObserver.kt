/*
 * Forwards each non-null container model state from the overlay store to a subject, and
 * unsubscribes from that store once the subject has terminated.
 */
package com.galsavik.coresdk.dependencies.containers.scopes.implementation

import com.galsavik.coresdk.subsystems.state.model.appstate.ContainerModelState

import unnamed.Logger2
import unnamed.StateObserver
import unnamed.StateSubject

class OverlayStateObserver(
    private val subject: StateSubject<ContainerModelState>,
    private val container: FilesDependencyContainer
) : StateObserver<ContainerModelState> {
    override fun onStateChanged(newState: ContainerModelState?) {
        // The check runs on each change, so the observer detaches on the first update after
        // termination, and that update is not forwarded.
        if (subject.isTerminated()) {
            container.reduxOverlayContainerStore.unsubscribe(this)
        } else newState?.let {
            Logger2.debug(
                "uploadIssueDebug",
                "makeOverlayStateObservable: observable = ${subject.observerInfo()}")
            subject.onNext(it)
        }
    }
}
