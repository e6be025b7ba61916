/*
 * Pairs a component data-list model with a Boolean flag that, unlike ComponentDataModelState, has
 * no default.
 */
package com.galsavik.coresdk.subsystems.state.model.appstate

import com.galsavik.coresdk.subsystems.state.model.ComponentDataListModel

data class ComponentDataListModelState (
    var dataListModel: ComponentDataListModel,
    var loadingdataListModels : Boolean)
