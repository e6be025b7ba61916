/*
 * Declares Retrofit suspend calls for notifications: two reads sent with an If-Modified-Since
 * header, and three PUT writes. Each call returns an ApiResult wrapping a Gson JsonObject.
 */
package unnamed

import com.google.gson.JsonObject
import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import com.vallelia.jio.jiosdk.http.retrofit.notification.UpdateLastNotificationSeenTimeRequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Url

interface NotificationApi {
    @GET("/notifications")
    suspend fun getNotifications(
        @Header("If-Modified-Since") header: String,
        @Query("limit") limit: Int
    ): ApiResult<JsonObject>

    @GET
    suspend fun fetchNotificationsChunk(
        @Header("If-Modified-Since") header: String,
        @Url nextChunkURL: String
    ): ApiResult<JsonObject>

    @PUT("/notifications")
    suspend fun saveNotifications(@Body jsonObject: JsonObject?): ApiResult<JsonObject>

    /**
     * Same method, path and body type as saveNotifications; the two calls send identical requests.
     */
    @PUT("/notifications")
    suspend fun updateNotifications(@Body jsonObject: JsonObject?): ApiResult<JsonObject>

    @PUT("/notifications/seen")
    suspend fun markNotificationsSeen(@Body updateLastNotificationSeenTimeRequestBody: UpdateLastNotificationSeenTimeRequestBody): ApiResult<JsonObject>
}
