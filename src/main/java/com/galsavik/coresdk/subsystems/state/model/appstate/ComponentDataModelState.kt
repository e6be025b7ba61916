/*
 * Wraps one component data model with a loading flag that defaults to false.
 */
package com.galsavik.coresdk.subsystems.state.model.appstate

import com.galsavik.coresdk.subsystems.state.model.ComponentDataModel

data class ComponentDataModelState(var dataModel: ComponentDataModel, var loadingdataModels:Boolean = false)
