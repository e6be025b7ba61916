package unnamed

import com.google.gson.JsonObject
import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import retrofit2.http.GET
import retrofit2.http.HeaderMap

/**
 * Server-driven strings: the screen-card endpoint answers for X-SCREEN "string" with the string
 * table, sent only when newer than If-Modified-Since. Every map entry is sent as a request header.
 */
interface StringProviderApiService {
    @GET("/screencards")
    suspend fun fetch(@HeaderMap headers: Map<String, String>): ApiResult<JsonObject>
}
