/*
 * Implements SpotlightHandler by building, on each call, a new action or fetcher object bound to
 * the SpotlightRepository given at construction. No method does work itself; each returns an
 * object carrying the repository plus that call's keys, activity and overlay flows. Callers that
 * pass overlayMsg and overlayVisibility share those same MutableStateFlow instances with the
 * returned action, so updates made through them reach the caller's collectors.
 */
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

import android.app.Activity

/**
 * The repository is public and is shared by every object this factory builds.
 */
class SpotlightActionFactory (
    val spotlightRepository: SpotlightRepository
): SpotlightHandler{
    override fun openSpotlight(spotlightKey: String, photoObjKey: String): PhotoSpotlightHider {
        return PhotoSpotlightHider(spotlightRepository,spotlightKey,photoObjKey)
    }

    override fun addToBoard(
        activity: Activity,
        filesToAdd: ArrayList<String>,
        overlayMsg: MutableStateFlow<String>,
        overlayVisibility: MutableStateFlow<Boolean>
    ): AddToBoardAction {
        return AddToBoardAction(spotlightRepository,activity,filesToAdd,overlayMsg,overlayVisibility)
    }

    override fun createFavoriteSpotlight(
        spotlightKey: String,
        photoObjKey: String,
        isFavorite: Boolean,
        overlayMsg: MutableStateFlow<String>,
        overlayVisibility: MutableStateFlow<Boolean>
    ): FavoritePhotoAction {
        return FavoritePhotoAction(spotlightRepository,spotlightKey,photoObjKey,isFavorite,overlayMsg,overlayVisibility)
    }

    override fun observeState(
        state:  MutableStateFlow<MediaResult>,
        spotlightKey: String
    ): SpotlightFetcher {
        return SpotlightFetcher(spotlightRepository,spotlightKey)
    }

    override fun getSpotlightInfo(spotlightKey: String): SpotlightMarker {
        return SpotlightMarker(spotlightRepository,spotlightKey)
    }

    override fun downloadFile(
        photoObjKey: String,
        fileName: String,
        fileUrl: String,
        overlayMsg: MutableStateFlow<String>,
        overlayVisibility: MutableStateFlow<Boolean>
    ): PhotoDownloader {
        // Argument order differs from this method's parameters: fileName is passed before
        // photoObjKey, matching PhotoDownloader's constructor.
        return PhotoDownloader(spotlightRepository,fileName,photoObjKey,fileUrl,overlayMsg,overlayVisibility)
    }

    override fun getSpotlightData(spotlightKey: String): SpotlightRemover {
        return SpotlightRemover(spotlightRepository,spotlightKey)
    }

    override fun sendFile(
        activity: Activity,
        photoObjKey: String,
        overlayMsg: MutableStateFlow<String>,
        overlayVisibility: MutableStateFlow<Boolean>
    ): PhotoFileSender {
        // The activity comes first here, before the repository. AddToBoardAction takes the
        // repository first, and ShareLinkAction takes the activity last.
        return PhotoFileSender(activity,spotlightRepository,photoObjKey,overlayMsg,overlayVisibility)
    }

    override fun shareLink(activity: Activity, photoObjKey: String): ShareLinkAction {
        return ShareLinkAction(spotlightRepository,photoObjKey,activity)
    }
}
