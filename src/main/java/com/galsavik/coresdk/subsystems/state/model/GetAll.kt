package com.galsavik.coresdk.subsystems.state.model

import org.meldevan.Action

/**
 * Wraps a ContainerListModel so it can be dispatched as an Action.
 */
class GetAll constructor(var getall: ContainerListModel) : Action {
}
