/*
 * Maps a string identifier to one of five spotlight network services, each built from the supplied
 * map; an unknown identifier returns null, so callers must handle a missing provider.
 */
package unnamed

import com.valrerio.model.HidePhotoReqModel
import com.valrerio.model.RemoveSpotlightReqModel
import com.valrerio.model.SeenRequestModel
import com.valrerio.network.service.GetSpotlightService
import com.valrerio.network.service.HidePhotoService
import com.valrerio.network.service.RemoveSpotlightService
import com.valrerio.network.service.SpotlightSeenService
import com.valrerio.network.service.SyncSpotlightService

class SpotlightServiceFactory : HomeCardDependencies {
    override fun <T> lookup(identifier: String, map: Map<*, *>?): SuspendProvider<T>? {
        // The cast targets are non-nullable, so a known identifier needs a non-null map; type
        // arguments are erased, so at runtime each cast only checks for a Map.
        return when (identifier) {
            "fetch_spotlight_service" -> SyncSpotlightService(map as Map<String, String>) as SuspendProvider<T>
            "get_spotlight_service" -> GetSpotlightService(map as Map<String, String>) as SuspendProvider<T>
            "seen_action_service" -> SpotlightSeenService(map as Map<String, SeenRequestModel>) as SuspendProvider<T>
            "hide_photo_service" -> HidePhotoService(map as Map<String, HidePhotoReqModel>) as SuspendProvider<T>
            "remove_spotlight_service" -> {RemoveSpotlightService(map as Map<String, RemoveSpotlightReqModel>) as SuspendProvider<T>}
            else -> null

        }
    }
}
