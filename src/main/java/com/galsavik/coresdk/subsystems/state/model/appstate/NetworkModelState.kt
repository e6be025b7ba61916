/*
 * Pairs a NetworkModel with shouldShowNetworkBanner. The companion factory sets only the model, so
 * states it builds start with the banner flag true.
 */
package com.galsavik.coresdk.subsystems.state.model.appstate

import com.galsavik.coresdk.subsystems.state.model.NetworkModel

data class NetworkModelState(
        var networkModel: NetworkModel,
        var shouldShowNetworkBanner: Boolean = true) {

    companion object {
        fun makeNetworkModelState(networkModel: NetworkModel): NetworkModelState {
            return NetworkModelState(
                    networkModel = networkModel)
        }
    }
}
