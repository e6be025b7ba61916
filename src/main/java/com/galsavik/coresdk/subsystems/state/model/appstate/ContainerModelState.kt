/*
 * Wraps a ContainerModel with a loading flag and builds these wrappers from a ContainerListModel's
 * allContainers map. makeAllContainerModelState converts every usable entry, while
 * makeContainerModelState picks out one id. Both skip entries whose value is null or whose key
 * Util.isEmpty flags, and each new wrapper starts with loadingContainerModel false.
 */
package com.galsavik.coresdk.subsystems.state.model.appstate

import com.galsavik.coresdk.subsystems.state.model.ContainerListModel
import com.galsavik.coresdk.subsystems.state.model.ContainerModel
import com.galsavik.coresdk.utils.Util

data class ContainerModelState(
    var containerModel: ContainerModel,
    var loadingContainerModel: Boolean = false
) {


    companion object {

        fun makeAllContainerModelState(containerModels: ContainerListModel): HashMap<String, ContainerModelState> {
            val allContainerModelState = HashMap<String, ContainerModelState>()
            // Each kept entry goes into a new map under its original key, so a map with three
            // non-empty keys and one null value yields two states.
            containerModels.allContainers.keys.forEach { key ->
                val containerModel = containerModels.allContainers.get(key)
                if (containerModel != null) {

                    if (!Util.isEmpty(key)) {
                        val containerModelState = ContainerModelState(
                            containerModel = containerModel
                        )
                        allContainerModelState[key] = containerModelState
                    }

                }
            }

            return allContainerModelState
        }

        fun makeContainerModelState(
            containerModels: ContainerListModel,
            id: String
        ): ContainerModelState? {
            containerModels.allContainers.keys.forEach { key ->
                val containerModel = containerModels.allContainers.get(key)
                if (containerModel != null) {
                    // Returns at the first match; the result is null when id is not a key, maps to
                    // null, or is flagged by Util.isEmpty.
                    if (!Util.isEmpty(key) && id == key) {
                        return ContainerModelState(
                            containerModel = containerModel
                        )
                    }
                }
            }
            return null
        }
    }
}
