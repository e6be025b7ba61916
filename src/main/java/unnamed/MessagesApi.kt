/*
 * Declares Retrofit endpoints for syncing, backing up, clearing and listing messages and devices,
 * each a suspend call wrapped in ApiResult. syncMessages passes the last sync date and chunk size
 * as headers. syncFromUrl and fetchChunk call a full URL supplied at call time instead of a fixed
 * path.
 */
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

interface MessagesApi {

    @GET("messages/sync")
    suspend fun syncMessages(
        @Header("x-modified-after") lastSyncDate: String,@Header("X-Chunk-Size") chunkSize: String
    ): ApiResult<JsonObject>

    @GET
    suspend fun syncFromUrl(
        @Url url: String,
        @Header("x-modified-after") lastSyncDate: String,@Header("X-Chunk-Size") chunkSize: String
    ) : ApiResult<JsonObject>

    @GET
    suspend fun fetchChunk(
        @Header("X-Chunk-Size") chunkSize:String,@Url url :String
    ): ApiResult<JsonObject>

    @POST("messages/backup")
    suspend fun backupMessages(
        @Header("X-Device-Name")  device_name : String,
        @Body uploadMessageRequestBody: UploadMessageRequestBody?
    ): ApiResult<JsonObject>

    /**
     * The all=true query is fixed in the path, so this call takes no arguments.
     */
    @PUT("messages/delete?all=true")
    suspend fun clearMessages(): ApiResult<String>

    @GET("messages/listdevices")
    suspend fun listDevices(): ApiResult<JsonObject>

    @GET("messages/lastbackup")
    suspend fun getLastBackup(@Header("X-Device-Name") deviceName: String): ApiResult<JsonObject>

}
