/*
 * Contract for local storage of spotlight list models, covering reads, index lookup, removals,
 * flag updates and saving a JSON copy. Every operation suspends except getSpotlightIndexAsync, a
 * blocking variant.
 */
package unnamed

import com.valrerio.model.SpotlightListModel

import java.util.concurrent.ExecutionException

interface SpotlightLocalDataSource {
    suspend fun getAllSpotlightListFromLocal(sorted: Boolean, withFutureSpotlight: Boolean): SpotlightListModel?
    suspend fun getSpotlightFromLocal(spotLightKey: String): SpotlightListModel?
    suspend fun getSpotlightIndex(spotLightKey: String): Int
    suspend fun removePhotoFromLocal(spotlightKey: String, photoObjKey: String): Unit
    suspend fun removeAllSpotlightsFromLocal(): Unit
    suspend fun removeSpotlightFromLocal(spotlightKey: String): Unit
    suspend fun setFavoritesPhotoSpotlight(): Unit
    suspend fun setSeenSpotlight(): Unit
    suspend fun isJsonPresentInLocal(): Boolean
    suspend fun storeJsonInLocal(spotlightListModel: SpotlightListModel): Unit

    @Throws(InterruptedException::class, ExecutionException::class)
    fun getSpotlightIndexAsync(spotLightKey: String): Int
}
