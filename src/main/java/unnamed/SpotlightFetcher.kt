package unnamed

import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import com.valrerio.model.SpotLight

// Fetches the spotlight data from the repository
class SpotlightFetcher(private val repository: SpotlightRepository, private val spotlightKey: String) {

    // Asynchronously fetches the spotlight data
    suspend fun fetchSpotlight(): ApiResult<SpotLight>? {
        // Hands back the repository result unchanged, including null, for this fetcher's fixed
        // key.
        return repository.getSpotlight(spotlightKey)
    }
}
