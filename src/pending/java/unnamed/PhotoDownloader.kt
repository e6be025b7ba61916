package unnamed

/**
 * Holds one photo's details and forwards them unchanged to the repository, including both overlay
 * states.
 */
class PhotoDownloader(
    private val repository: SpotlightRepository,
    private val fileName: String,
    private val photoObjKey: String,
    private val fileUrl: String,
    private val overlayMsg: AtomicState<String>,
    private val overlayVisibility: AtomicState<Boolean>
) {
    suspend fun downloadPhoto() {
        repository.downloadPhoto(photoObjKey, fileName, fileUrl, overlayMsg, overlayVisibility)
    }
}
