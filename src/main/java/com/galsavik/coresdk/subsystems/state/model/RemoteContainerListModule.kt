/*
 * Wraps remote container entries, and its companion builds placeholder ContainerListModel maps for
 * loading states.
 */
package com.galsavik.coresdk.subsystems.state.model

import androidx.annotation.Keep
import com.vallelia.jio.jiosdk.database.room.entityWrapper.RemoteMainModelWrapper

@Keep
data class RemoteContainerListModule(var allContainers: List<RemoteMainModelWrapper>) {
    companion object {

        /**
         * Returns a single entry keyed "loading" holding a default ContainerModel.
         */
        fun makeEmpty(): ContainerListModel = ContainerListModel(
            hashMapOf("loading" to ContainerModel())
        )

        /**
         * Each key maps to ContainerModel(key, "loading..."), duplicates merge into one entry, and
         * an empty list gives an empty map.
         */
        fun makeEmpty(keys: List<String>): ContainerListModel =
            ContainerListModel(
                keys.associateWithTo(HashMap()) { ContainerModel(it, "loading...") }
            )
    }
}
