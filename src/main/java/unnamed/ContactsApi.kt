/*
 * Declares the contacts service endpoints as suspend functions for Retrofit, grouped by area:
 * share-contact search, merge and de-duplication, trash, restore, backup and photo backup, device
 * mappings, and chunked transfers to URLs the caller supplies. Callers must invoke them from a
 * coroutine. Most results are an ApiResult wrapping a Gson JsonObject, with both layers nullable,
 * so each call site needs null checks before reading fields. Request bodies are either typed
 * request classes or pre-built strings. Paging for search and restore chunks travels in X-Offset
 * and X-Chunk-Size headers rather than in query parameters.
 */
package unnamed

import com.google.gson.JsonObject
import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import com.vallelia.jio.jiosdk.http.retrofit.contact.DiscardMergeSuggestionRequestBody
import com.vallelia.jio.jiosdk.http.retrofit.contact.GetMergedContactRequestBody
import com.vallelia.jio.jiosdk.http.retrofit.contact.RestoreRequestBody
import com.vallelia.jio.jiosdk.network.implementations.ShareContactsSearchReponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Url

interface ContactsApi {
    /**
     * Offset and chunk size are sent as header strings, while the name filter and the isgeneric
     * flag go as query parameters; unlike the others, the payload is parsed into
     * ShareContactsSearchReponse.
     */
    @GET("/amiko/cab/contacts/search")
    suspend fun searchShareContacts(@Header("X-Offset") x_offset: String, @Header("X-Chunk-Size") chunkSize: String, @Query("displayName") displayName: String, @Query("isgeneric") isgeneric: Boolean):
            ApiResult<ShareContactsSearchReponse?>?

    @GET("/amiko/merge/deDupeSummary")
    suspend fun getDeDupeSummary(): ApiResult<JsonObject?>?

    @PUT("/amiko/merge/all")
    suspend fun mergeAll(): ApiResult<JsonObject?>?

    @PUT("/amiko/merge/vcard")
    suspend fun mergeVcard(@Body getMergedContactRequestBody: GetMergedContactRequestBody): ApiResult<JsonObject?>?

    @POST("/amiko/merge/discardSuggestion")
    suspend fun discardMergeSuggestion(@Body discardMergeSuggestionRequestBody: DiscardMergeSuggestionRequestBody): ApiResult<JsonObject?>?

    @DELETE("/amiko/merge/discard/all")
    suspend fun discardAllMerges(): ApiResult<JsonObject?>?

    @GET("/amiko/trash/contacts")
    suspend fun getTrashContacts(): ApiResult<JsonObject?>?

    @PUT("/amiko/trash/restore")
    suspend fun restoreTrash(): ApiResult<JsonObject?>?

    @PUT("/amiko/trash/empty")
    suspend fun emptyTrash(): ApiResult<JsonObject?>?

    // Restore APIs
    @GET("/amiko/restore/snapshotSummary")
    suspend fun getSnapshotSummary(): ApiResult<JsonObject?>?

    @GET("/amiko/backup/contacts/lastbackup/userid")
    suspend fun getLastBackupUserId(): ApiResult<JsonObject?>?

    @GET("/amiko/backup/contacts/lastbackup/device")
    suspend fun getLastBackupDevice(): ApiResult<JsonObject?>?

    @PUT("/amiko/restore/activityLog")
    suspend fun sendRestoreActivityLog(): ApiResult<JsonObject?>?

    @PUT("/amiko/restore/copycontacts")
    suspend fun restoreCopyContacts(@Body jsonObject: String?): ApiResult<JsonObject?>?

    @GET("/amiko/restore/lastSuccessTime")
    suspend fun getLastRestoreTime(): ApiResult<JsonObject?>?

    @PUT("/amiko/restore/mapping/device")
    suspend fun saveRestoreDeviceMapping(@Body requestSuccessBody: String): ApiResult<JsonObject?>?

    /**
     * CAB
     */
    // create backup create call
    @POST("/amiko/backup/contacts")
    suspend fun createBackup(@Body backupRequestBody: String): ApiResult<JsonObject?>?

    /**
     * region - CAB
     */
    @POST("/amiko/backup/contacts")
    suspend fun backupContacts(@Body body: String): ApiResult<JsonObject?>?

    @POST("/amiko/backup/contacts/photo")
    suspend fun backupContactsPhoto(@Body body: String): ApiResult<JsonObject?>?

    @PUT("/amiko/backup/contacts/photo")
    suspend fun updateBackupPhoto(@Body body: String): ApiResult<JsonObject?>?

    @DELETE("/amiko/cab/delete")
    suspend fun deleteCab(): ApiResult<JsonObject?>?

    @PUT("/amiko/cab/addDeviceMapping")
    suspend fun addDeviceMapping(@Body body: String): ApiResult<JsonObject>?

    @GET
    suspend fun downloadUrl(@Url url: String): ApiResult<JsonObject?>?

    @GET
    suspend fun downloadRestoreChunk(
        @Url url: String,
        @Header("X-Chunk-Size") header: String
    ):
            ApiResult<JsonObject?>?

    @PUT
    suspend fun uploadRestoreChunk(
        @Url url: String,
        @Body restoreRequestBody: RestoreRequestBody,
        @Header("If-Modified-Since") modifiedSince: String,
        @Header("X-Chunk-Size") chunkSize: String
    ):
            ApiResult<JsonObject?>
}
