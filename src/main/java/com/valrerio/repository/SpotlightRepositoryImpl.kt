/*
 * Keeps spotlights in a local store, refreshes them from the network and warms the image cache for
 * them. Network calls are built as CallRequest objects for the spotlight provider module and run
 * through NetworkRequestRunner; errors are only logged. Hide, remove and seen actions update the
 * local store first and reach the server only when a connection exists. A non-forced sync is
 * skipped while the last sync time in SpotlightPrefManager is within the remote-config interval,
 * and each stored sync result ends in an image prefetch. Photo actions go straight to
 * PhotoActionHandler.
 */
package com.valrerio.repository

import android.app.Activity
import android.content.Context
import coil.Coil
import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import com.vallelia.jio.jiosdk.http.retrofit.handleApiError
import com.vallelia.jio.jiosdk.http.retrofit.handleNetworkError
import com.vallelia.jio.jiosdk.http.retrofit.handleSuccess
import com.vallelia.jio.jiosdk.http.retrofit.handleUnknownError
import com.vallelia.jio.jiosdk.networkRetrofit.NetworkHelper
import com.vallelia.jio.jiosdk.sync.JioFileCache
import com.vallelia.jio.jiosdk.util.DriveConstants
import com.valrerio.model.HidePhotoReqModel
import com.valrerio.model.ImageCallModel
import com.valrerio.model.PhotoObject
import com.valrerio.model.PrefetchSpotlightConfiguration
import com.valrerio.model.RemoveSpotlightReqModel
import com.valrerio.model.SeenRequestModel
import com.valrerio.model.SpotLight
import com.valrerio.model.SpotlightListModel
import com.valrerio.network.ImageCacheEngine
import com.valrerio.ui.components.spotlightdetails.isImageCached
import com.valrerio.util.SpotlightPrefManager
import java.io.IOException
import jio.cloud.drive.log.JioLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.AppDispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import unnamed.CallRequest
import unnamed.DataSourceType
import unnamed.NetworkRequestRunner
import unnamed.PhotoActionHandler
import unnamed.Priority
import unnamed.SpotlightLocalDataSource
import unnamed.SpotlightRepository
import com.google.gson.Gson

/**
 * Spotlight repository backed by a local data source, with photo actions handed to the injected
 * handler.
 */
internal class SpotlightRepositoryImpl(
    val context: Context,
    private val sLPersistentStore: SpotlightLocalDataSource,
    private val spotlightDispatcher: PhotoActionHandler
) : SpotlightRepository {

    override var priority = Priority.HIGH
    /**
     * Work started by sync, forcedSync, preFetchData, clearData and the notification path runs
     * here on the io dispatcher, so those methods return before the work finishes.
     */
    val scope: CoroutineScope = CoroutineScope(AppDispatchers.io)

    /**
     * Returns image requests only for URLs Coil has not cached yet; a count of -1 means no limit.
     * For example, spCount 2 and objetCount 3 look at the first two spotlights and up to three
     * objects in each, giving at most 2 thumbnail, 6 icon and 6 web requests.
     */
    @Throws(IOException::class)
    private fun getSpotlightPrefetchList(
        spList: List<SpotLight>,
        spCount: Int,
        objetCount: Int
    ): MutableList<ImageCallModel> {
        val spPrefetchList = mutableListOf<ImageCallModel>()
        val iconPrefetchList = mutableListOf<ImageCallModel>()
        val webUrlPrefetchList = mutableListOf<ImageCallModel>()
        val resultList = mutableListOf<ImageCallModel>()
        // The loader is used only to check the cache here; no image is loaded.
        val loader = Coil.imageLoader(context)
        spList.forEach {
            // The position comes from indexOf, which gives the index of the first equal element in
            // the list.
            if (spCount == -1 || spList.indexOf(it) < spCount) {
                // Each size variant is built by appending a size suffix to the base URL.
                val spThumbUrl =
                    it.thumbnailUrl + DriveConstants.ThumbnailSize.THUMBNAIL_URL.value
                if (!loader.isImageCached(spThumbUrl)) {
                    spPrefetchList += ImageCallModel(it.spotLightKey, spThumbUrl)
                }
                // A spotlight with null objects adds only its own thumbnail.
                it.objects?.let { objectList ->
                    objectList.forEach { objects ->
                        if (objetCount == -1 || objectList.indexOf(objects) < objetCount) {
                            val iconUrl =
                                objects.imageTranscodeUrl + DriveConstants.ThumbnailSize.ICON_URL.value
                            if (!loader.isImageCached(iconUrl)) {
                                iconPrefetchList += ImageCallModel(objects.objectKey, iconUrl)
                            }
                            val webUrl =
                                objects.imageTranscodeUrl + DriveConstants.ThumbnailSize.WEB_URL.value
                            if (!loader.isImageCached(webUrl)) {
                                webUrlPrefetchList += ImageCallModel(objects.objectKey, webUrl)
                            }
                        }
                    }
                }
            }
        }
        // The result is ordered as all thumbnails, then all icons, then all web-size images,
        // whatever order the spotlights came in.
        resultList.addAll(spPrefetchList)
        resultList.addAll(iconPrefetchList)
        resultList.addAll(webUrlPrefetchList)
        return resultList
    }

    override suspend fun addToBoard(
        activity: Activity,
        filesToAdd: ArrayList<String>,
        overlayMsg: MutableStateFlow<String>,
        overlayVisibility: MutableStateFlow<Boolean>
    ) {
        spotlightDispatcher.addToBoard(activity, filesToAdd, overlayMsg, overlayVisibility)
    }

    /**
     * The local removal is launched, not awaited, so stored spotlights can still be read right
     * after this returns.
     */
    override fun clearData() {
        scope.launch {
            sLPersistentStore.removeAllSpotlightsFromLocal()
        }
    }

    override suspend fun downloadPhoto(
        photoObjKey: String,
        fileName: String,
        fileUrl: String,
        overlayMsg: MutableStateFlow<String>,
        overlayVisibility: MutableStateFlow<Boolean>
    ) {
        spotlightDispatcher.downloadFile(photoObjKey, fileName, fileUrl, overlayMsg, overlayVisibility)
    }

    /**
     * Forced sync skips the cached-data and interval checks in syncSpotlights but still needs a
     * network connection.
     */
    override fun forcedSync() {
        scope.launch {
            syncSpotlights(true)
        }
    }

    /**
     * Does the same thing as forcedSync.
     */
    override fun forcedSyncSpotlight() {
        scope.launch {
            syncSpotlights(true)
        }
    }

    /**
     * Fetches one spotlight by key and returns the runner's result as it is, or null if the runner
     * gives none. On success the spotlight is added to the local list only if it has objects and
     * its key is not stored yet.
     */
    override suspend fun getSpotlight(spotlightKey: String): ApiResult<SpotLight>? {
        return CallRequest(
            module = "SPOTLIGHT_PROVIDER_MODULE",
            identifier = "get_spotlight_service",
            taskType = DataSourceType.NETWORK,
            data = mutableMapOf<String, Any>().apply {
                put(
                    "spotlightKey",
                    spotlightKey
                )
            }
        ).let { NetworkRequestRunner.executeRequest<ApiResult<SpotLight>>(it) }?.also { result ->
            result.handleSuccess { response ->
                insertSpotlight(response)
            }?.handleApiError { error, _ ->
                JioLog.e("SpotlightRepoImpl", error.toString())
            }?.handleNetworkError { error ->
                JioLog.e("SpotlightRepoImpl", error.toString())
            }?.handleUnknownError { error ->
                JioLog.e("SpotlightRepoImpl", error.toString())
            }
        }
    }

    /**
     * The photo is removed locally first, so it disappears even offline. When offline, no request
     * is sent to the server.
     */
    override suspend fun hidePhoto(spotlightKey: String, photoObjKey: String) {
        sLPersistentStore.removePhotoFromLocal(spotlightKey, photoObjKey)

        if (!NetworkHelper.isNetworkConnected(context)) return

        CallRequest(
            module = "SPOTLIGHT_PROVIDER_MODULE",
            identifier = "hide_photo_service",
            taskType = DataSourceType.NETWORK,
            data = mutableMapOf<String, Any>().apply {
                put(
                    "hidePhotoRequest", HidePhotoReqModel(
                        listOf(PhotoObject(photoObjKey, "R")),
                        spotlightKey
                    )
                )
            }
        ).let { NetworkRequestRunner.executeRequest<ApiResult<Any>>(it) }?.handleSuccess { response ->
            JioLog.d("SpotlightRepoImpl", "Fetch Success")
        }?.handleApiError { error, _ ->
            JioLog.e("SpotlightRepoImpl", error.toString())
        }?.handleNetworkError { error ->
            JioLog.e("SpotlightRepoImpl", error.toString())
        }?.handleUnknownError { error ->
            JioLog.e("SpotlightRepoImpl", error.toString())
        }
    }

    /**
     * The result is whatever the handler reports for the favourite change.
     */
    override suspend fun markAsFavPhoto(
        isFav: Boolean,
        spotlightKey: String,
        photoObjKey: String,
        overlayMsg: MutableStateFlow<String>,
        overlayVisibility: MutableStateFlow<Boolean>
    ): Boolean {
        return spotlightDispatcher.markAsFavorites(photoObjKey, isFav, overlayMsg, overlayVisibility)
    }

    override fun preFetchData() {
        scope.launch {
            preFetchSpotlights()
        }
    }

    /**
     * Reads the prefetch limits from remote config and queues uncached images for the stored
     * spotlights, including future ones, in sorted order. Any exception, including the IOException
     * declared by getSpotlightPrefetchList, is logged and ends the prefetch.
     */
    suspend fun preFetchSpotlights() {
        try {
                var prefetchSpotlightConfiguration = PrefetchSpotlightConfiguration()
                try {
                    // Gson returns null for a null config string, and the elvis operator turns
                    // that into the default configuration. A parse failure is caught below and
                    // also keeps the default.
                    prefetchSpotlightConfiguration = Gson().fromJson(
                        JioFileCache.getInstance()?.remoteConfig?.getString("spotlight_prefetch_count"),
                        PrefetchSpotlightConfiguration::class.java
                    ) ?: PrefetchSpotlightConfiguration()
                } catch (e: Exception) {
                    JioLog.e("preFetchSpotlights Json", e.localizedMessage)
                }

                // A spotlight count of 0 turns prefetching off, while -1 is passed on and means no
                // limit.
                if(prefetchSpotlightConfiguration.spotlightCount == 0) return
                val spotlightListModel = sLPersistentStore.getAllSpotlightListFromLocal(sorted = true, withFutureSpotlight = true)
                spotlightListModel?.spotLights?.run {
                    if (isNotEmpty()) {
                        val spotlightPrefetchList =
                            getSpotlightPrefetchList(
                                this,
                                prefetchSpotlightConfiguration.spotlightCount,
                                prefetchSpotlightConfiguration.spotlightObjectCount
                            )
                        JioLog.d("preFetchSpotlights", "${spotlightPrefetchList.size}")
                        // The cache engine is started only when at least one image is missing from
                        // the cache.
                        if (spotlightPrefetchList.isNotEmpty()) {
                            ImageCacheEngine.start(context, spotlightPrefetchList)
                        }
                    }
                }
        }
        catch (e: Exception){
            JioLog.e("preFetchSpotlights", e.localizedMessage)
        }
    }

    /**
     * Removes the spotlight locally before trying the server, so it is gone from the device even
     * if the request fails or the device is offline.
     */
    override suspend fun removeSpotlight(spotlightKey: String) {
        sLPersistentStore.removeSpotlightFromLocal(spotlightKey)

        if (!NetworkHelper.isNetworkConnected(context)) return

        CallRequest(
            module = "SPOTLIGHT_PROVIDER_MODULE",
            identifier = "remove_spotlight_service",
            taskType = DataSourceType.NETWORK,
            data = mutableMapOf<String, Any>().apply {
                put(
                    "removeSpotlightRequest", RemoveSpotlightReqModel(
                        spotlightKey,
                        "R"
                    )
                )
            }
        ).let { NetworkRequestRunner.executeRequest<ApiResult<Any>>(it) }?.handleSuccess { response ->
            JioLog.d("SpotlightRepoImpl", "Fetch Success")
        }?.handleApiError { error, _ ->
            JioLog.e("SpotlightRepoImpl", error.toString())
        }?.handleNetworkError { error ->
            JioLog.e("SpotlightRepoImpl", error.toString())
        }?.handleUnknownError { error ->
            JioLog.e("SpotlightRepoImpl", error.toString())
        }
    }

    /**
     * The local seen flag is set without the key. The key and the current time go only into the
     * server request.
     */
    override suspend fun seenSpotlight(spotlightKey: String) {
        sLPersistentStore.setSeenSpotlight()

        if (!NetworkHelper.isNetworkConnected(context)) return

        CallRequest(
            module = "SPOTLIGHT_PROVIDER_MODULE",
            identifier = "seen_action_service",
            taskType = DataSourceType.NETWORK,
            data = mutableMapOf<String, Any>().apply {
                put(
                    "seenRequest", SeenRequestModel(
                        cardActionDate = System.currentTimeMillis(),
                        cardUniqueCode = spotlightKey
                    )
                )
            }
        ).let { NetworkRequestRunner.executeRequest<ApiResult<Any>>(it) }?.handleSuccess { response ->
            JioLog.d("SpotlightRepoImpl", "Fetch Success")
        }?.handleApiError { error, _ ->
            JioLog.e("SpotlightRepoImpl", error.toString())
        }?.handleNetworkError { error ->
            JioLog.e("SpotlightRepoImpl", error.toString())
        }?.handleUnknownError { error ->
            JioLog.e("SpotlightRepoImpl", error.toString())
        }
    }

    override fun sendFileDirectly(
        activity: Activity,
        photoObjKey: String,
        overlayMsg: MutableStateFlow<String>,
        overlayVisibility: MutableStateFlow<Boolean>
    ) {
        spotlightDispatcher.sendFile(activity, photoObjKey, overlayMsg, overlayVisibility)
    }

    override fun shareLink(activity: Activity, photoObjKey: String) {
        spotlightDispatcher.shareLink(activity, photoObjKey)
    }

    override fun showUI() {
    }

    override fun sync() {
        scope.launch {
            syncSpotlights(false)
        }
    }

    /**
     * Without a connection nothing happens. A non-forced sync with local data first prefetches
     * from what is stored, then calls the server only if the configured interval has passed.
     * Without local data it resets the last sync time and calls the server.
     */
    suspend fun syncSpotlights(forcedSync: Boolean) {
        if (!NetworkHelper.isNetworkConnected(context)) return

        if (!forcedSync) {
            val isDataCached = sLPersistentStore.isJsonPresentInLocal()
            if(isDataCached) {
                var doServerSync = true
                // Holds the time of the last stored sync result, written by insertSpotlightList,
                // or 0 after a reset or when nothing was written.
                val syncFrequency = SpotlightPrefManager.getLong("SPOTLIGHT_LAST_SYNC_TIME", 0L)
                // The config value in minutes becomes milliseconds: 30 gives 30 * 60 * 1000 =
                // 1,800,000. A missing value gives 0, so any later time triggers a server call.
                val syncIntervalMillis = (JioFileCache.getInstance()?.remoteConfig
                    ?.getLong("spotlight_sync_time_in_minutes")?.times(60) ?: 0L) * 1000
                // Skip the server call while the last sync is still within the configured interval
                if ((System.currentTimeMillis() - syncFrequency) <= syncIntervalMillis) {
                    doServerSync = false
                }
                // This prefetch runs whether or not the server call follows. A successful server
                // call then prefetches again through insertSpotlightList.
                preFetchSpotlights()
                if (!doServerSync) return
            } else {
                SpotlightPrefManager.putLong("SPOTLIGHT_LAST_SYNC_TIME", 0L)
            }
        }

        // The fetch request sends an empty data map; a successful response replaces the stored
        // list through insertSpotlightList.
        CallRequest(
            module = "SPOTLIGHT_PROVIDER_MODULE",
            identifier = "fetch_spotlight_service",
            taskType = DataSourceType.NETWORK,
            data = mutableMapOf<String, Any>()
        ).let { NetworkRequestRunner.executeRequest<ApiResult<SpotlightListModel>>(it) }?.handleSuccess { response ->
            insertSpotlightList(response)
        }?.handleApiError { error, _ ->
            JioLog.e("SpotlightRepoImpl", error.toString())
        }?.handleNetworkError { error ->
            JioLog.e("SpotlightRepoImpl", error.toString())
        }?.handleUnknownError { error ->
            JioLog.e("SpotlightRepoImpl", error.toString())
        }
    }

    /**
     * A null key does nothing.
     */
    override fun syncSpotlightsFromNotification(notificationKey: String?) {
        scope.launch {
            // A known spotlight only needs prefetching; an unknown one triggers a full sync
            notificationKey?.apply {
                // An index above -1 means the spotlight is already stored, so only a prefetch
                // runs. Otherwise a forced sync fetches it.
                val topRelevantId = sLPersistentStore.getSpotlightIndex(notificationKey)
                if (topRelevantId > -1)
                    preFetchSpotlights()
                else
                    syncSpotlights(true)
            }
        }
    }

    /**
     * Adds the spotlight to the locally stored list unless one with the same key is already there.
     */
    private suspend fun insertSpotlight(spotlight: SpotLight?) {
        // A null spotlight, or one with no objects, is never stored.
        if (spotlight == null || spotlight.objects.isNullOrEmpty())
            return

        // The unsorted stored list including future spotlights is loaded, so the duplicate check
        // covers those too. If nothing is stored, a new empty model stamped with the current time
        // is used.
        val localList = sLPersistentStore.getAllSpotlightListFromLocal(
            false,
            true,
        ) ?: SpotlightListModel(
            System.currentTimeMillis(),
            spotLights = arrayListOf()
        )
        // When the key is already stored, the existing entry is kept and the new data is dropped.
        if (localList.spotLights.any { it.spotLightKey == spotlight.spotLightKey }) {
            return
        }
        localList.spotLights.add(spotlight)
        sLPersistentStore.storeJsonInLocal(localList)
    }

    /**
     * Stores the fetched list, records the sync time and prefetches images. With a null model
     * nothing is stored, but the sync time is still updated and the prefetch still runs.
     */
    private suspend fun insertSpotlightList(spotlightListModel: SpotlightListModel?) {
        // Future spotlights are moved into the active list before the model is stored locally
        spotlightListModel?.spotLights?.addAll(spotlightListModel.futureSpotLights)
        spotlightListModel?.futureSpotLights = ArrayList()
        spotlightListModel?.apply {
            sLPersistentStore.storeJsonInLocal(spotlightListModel)
        }
        // The interval check in syncSpotlights compares against this timestamp.
        SpotlightPrefManager.putLong("SPOTLIGHT_LAST_SYNC_TIME", System.currentTimeMillis())
        preFetchSpotlights()
    }

}
