/*
 * Holds one photo's key, file name and URL plus two overlay state flows, and passes them unchanged
 * to SpotlightRepository.downloadPhoto whenever its suspending downloadPhoto runs.
 */
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

class PhotoDownloader(
    private val repository: SpotlightRepository,
    private val fileName: String,
    private val photoObjKey: String,
    private val fileUrl: String,
    private val overlayMsg: MutableStateFlow<String>,
    private val overlayVisibility: MutableStateFlow<Boolean>
) {
    suspend fun downloadPhoto() {
        repository.downloadPhoto(photoObjKey, fileName, fileUrl, overlayMsg, overlayVisibility)
    }
}
