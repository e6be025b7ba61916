/*
 * Marks the spotlight for its fixed key as seen through the repository.
 */
package unnamed

class SpotlightMarker(private val repository: SpotlightRepository, private val spotlightKey: String) {

    suspend fun markSpotlightSeen() {
        repository.seenSpotlight(spotlightKey)
    }
}
