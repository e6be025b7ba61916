/*
 * Hides one photo in one spotlight by passing its fixed keys to the repository.
 */
package unnamed

class PhotoSpotlightHider(
    private val repository: SpotlightRepository,
    private val spotlightKey: String,
    private val photoObjKey: String,
) {
    /**
     * Hides photo in spotlight
     */
    suspend fun hidePhotoInSpotlight() {
        repository.hidePhoto(spotlightKey, photoObjKey)
    }
}
