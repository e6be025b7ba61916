package unnamed

import android.app.Activity
import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import com.valrerio.model.SpotLight
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The spotlight data module: syncs spotlights as a [BaseRepository] and runs the actions taken on a
 * spotlight or one of its photos. The overlay flows carry the message and visibility of the
 * progress overlay an action shows.
 */
interface SpotlightRepository : BaseRepository {
    suspend fun getSpotlight(spotlightKey: String): ApiResult<SpotLight>?

    suspend fun seenSpotlight(spotlightKey: String)

    suspend fun removeSpotlight(spotlightKey: String)

    suspend fun hidePhoto(spotlightKey: String, photoObjKey: String)

    suspend fun markAsFavPhoto(
        isFav: Boolean,
        spotlightKey: String,
        photoObjKey: String,
        overlayMsg: MutableStateFlow<String>,
        overlayVisibility: MutableStateFlow<Boolean>
    ): Boolean

    suspend fun downloadPhoto(
        photoObjKey: String,
        fileName: String,
        fileUrl: String,
        overlayMsg: MutableStateFlow<String>,
        overlayVisibility: MutableStateFlow<Boolean>
    )

    suspend fun addToBoard(
        activity: Activity,
        filesToAdd: ArrayList<String>,
        overlayMsg: MutableStateFlow<String>,
        overlayVisibility: MutableStateFlow<Boolean>
    )

    fun sendFileDirectly(
        activity: Activity,
        photoObjKey: String,
        overlayMsg: MutableStateFlow<String>,
        overlayVisibility: MutableStateFlow<Boolean>
    )

    fun shareLink(activity: Activity, photoObjKey: String)
}
