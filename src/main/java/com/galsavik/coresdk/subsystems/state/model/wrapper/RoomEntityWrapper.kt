/*
 * Maps between the database-side RemoteMainModelWrapper and the state-layer RemoteModel in both
 * directions, copying module, screen and app names, client, both version numbers and json. The
 * stateless companion functions build a new object on each call.
 */
package com.galsavik.coresdk.subsystems.state.model.wrapper

import com.galsavik.coresdk.subsystems.state.model.RemoteModel
import com.vallelia.jio.jiosdk.database.room.entityWrapper.RemoteMainModelWrapper

class RoomEntityWrapper {

    companion object {
        fun fromRemoteMainModelWrapper(remoteMainModelWrapper: RemoteMainModelWrapper): RemoteModel {
            // Arguments are positional, so they must follow the RemoteModel constructor's
            // parameter order; here minor comes before major.
            return RemoteModel(
                remoteMainModelWrapper.moduleName,
                remoteMainModelWrapper.screenName,
                remoteMainModelWrapper.appName,
                remoteMainModelWrapper.client,
                remoteMainModelWrapper.minor_version,
                remoteMainModelWrapper.major_version,
                remoteMainModelWrapper.json
            )
        }

        fun toRemoteMainModelWrapper(remoteModel: RemoteModel): RemoteMainModelWrapper {
            // These arguments are positional too, with major placed before minor.
            return RemoteMainModelWrapper(
                remoteModel.major,
                remoteModel.minor,
                remoteModel.moduleName,
                remoteModel.screenName,
                remoteModel.appName,
                remoteModel.client,
                remoteModel.json
            )
        }
    }
}
