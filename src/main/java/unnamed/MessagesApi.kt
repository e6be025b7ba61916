package unnamed

import com.google.gson.JsonObject
import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import com.vallelia.jio.msgsdk.network.retrofit.message.UploadMessageRequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Url

/**
 * The message backup server's calls (the same endpoints MessageUrls names for the Volley path),
 * relative to the message base URL.
 */
interface MessagesApi {
    @GET("messages/listdevices")
    suspend fun listDevices(): ApiResult<JsonObject>

    @GET("messages/lastbackup")
    suspend fun getLastBackup(@Header("X-Device-Name") deviceName: String): ApiResult<JsonObject>

    @GET("messages/sync")
    suspend fun syncMessages(
        @Header("x-modified-after") modifiedAfter: String,
        @Header("X-Chunk-Size") chunkSize: String
    ): ApiResult<JsonObject>

    @GET
    suspend fun syncFromUrl(
        @Url url: String,
        @Header("x-modified-after") modifiedAfter: String,
        @Header("X-Chunk-Size") chunkSize: String
    ): ApiResult<JsonObject>

    @PUT("messages/delete?all=true")
    suspend fun clearMessages(): ApiResult<JsonObject>

    @GET
    suspend fun fetchChunk(@Header("X-Chunk-Size") chunkSize: String, @Url url: String): ApiResult<JsonObject>

    @POST("messages/backup")
    suspend fun backupMessages(
        @Header("X-Device-Name") deviceName: String,
        @Body body: UploadMessageRequestBody?
    ): ApiResult<JsonObject>
}
