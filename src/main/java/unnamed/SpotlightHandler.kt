/*
 * Declares the photo and spotlight operations a handler must provide, each returning a dedicated
 * action, downloader, sender or similar object. Several operations take two MutableStateFlows
 * through which an overlay message and its visibility can be set while the work runs.
 */
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

import android.app.Activity

interface SpotlightHandler {
    abstract fun addToBoard(
        activity: Activity,
        filesToAdd: ArrayList<String>,
        overlayMsg: MutableStateFlow<String>,
        overlayVisibility: MutableStateFlow<Boolean>
    ): AddToBoardAction
    abstract fun shareLink(activity: Activity, photoObjKey: String): ShareLinkAction
    abstract fun downloadFile(
        photoObjKey: String,
        fileName: String,
        fileUrl: String,
        overlayMsg: MutableStateFlow<String>,
        overlayVisibility: MutableStateFlow<Boolean>
    ): PhotoDownloader
    abstract fun openSpotlight(spotlightKey: String, photoObjKey: String): PhotoSpotlightHider
    abstract fun sendFile(
        activity: Activity,
        photoObjKey: String,
        overlayMsg: MutableStateFlow<String>,
        overlayVisibility: MutableStateFlow<Boolean>
    ): PhotoFileSender

    abstract fun createFavoriteSpotlight(
        spotlightKey: String,
        photoObjKey: String,
        isFavorite: Boolean,
        overlayMsg: MutableStateFlow<String>,
        overlayVisibility: MutableStateFlow<Boolean>
    ): FavoritePhotoAction

    /**
     * Takes the state flow as a mutable parameter, so the implementation can write MediaResult
     * values for spotlightKey into it.
     */
    abstract fun observeState(
        state: MutableStateFlow<MediaResult>,
        spotlightKey: String
    ): SpotlightFetcher

    abstract fun getSpotlightInfo(spotlightKey: String): SpotlightMarker
    abstract fun getSpotlightData(spotlightKey: String): SpotlightRemover
}
