/*
 * Store state for overlays, keeping string-keyed maps of container, container-data and
 * component-data states alongside one network state.
 */
package com.galsavik.coresdk.subsystems.state.model.appstate

import com.galsavik.coresdk.subsystems.state.model.ComponentDataListModel
import com.galsavik.coresdk.subsystems.state.model.NetworkModel

import unnamed.StoreState

class OverlayContainerState constructor(
        var containerModelState: HashMap<String, ContainerModelState> = hashMapOf(),
        var containerDataState: HashMap<String, ComponentDataListModelState> = hashMapOf(),
        var dataState: HashMap<String, ComponentDataModelState> = hashMapOf(),
        var networkState: NetworkModelState = NetworkModelState(NetworkModel()))
    : StoreState {


    init {
        val listModel = ComponentDataListModel.makeEmpty(
                listOf("uploadProgress",
                        "messageOverlay", "nonetwork")
        )
        // Overwrites any dataState passed to the constructor. It wraps each value that makeEmpty
        // returned for the three names, and copies the result into a HashMap because mapValues
        // gives a plain Map.
        this.dataState = HashMap(listModel.allComponentData.mapValues { entry ->
            ComponentDataModelState(entry.value)
        })
    }
}
