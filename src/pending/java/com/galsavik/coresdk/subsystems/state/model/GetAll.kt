package com.galsavik.coresdk.subsystems.state.model

import unnamed.StateAction

/**
 * Wraps a ContainerListModel so it can be dispatched as a StateAction.
 */
class GetAll constructor(var getall: ContainerListModel) : StateAction {
}
