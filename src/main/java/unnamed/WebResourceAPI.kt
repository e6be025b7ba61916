package unnamed

import com.google.gson.JsonArray
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

/** The web-resource service on the base web URL: the master list of web modules and their archives. */
interface WebResourceAPI {
    @GET("web_resource/master.json")
    suspend fun getWebResources(): Response<JsonArray>

    @Streaming
    @GET
    suspend fun downloadFile(@Url url: String?): Response<ResponseBody>
}
