package unnamed

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.HeaderMap

/**
 * Server-driven strings: the screen-card endpoint answers for X-SCREEN "string" with the string
 * table, sent only when newer than If-Modified-Since. Every map entry is sent as a request header.
 */
interface StringProviderApiService {
    @GET("/screencards")
    suspend fun fetch(@HeaderMap headers: Map<String, String>): Response<ResponseBody?>?
}
