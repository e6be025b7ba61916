/*
 * A Retrofit service that fetches home-screen cards with a suspending GET, sending the OS and a
 * version as query parameters plus any caller headers.
 */
package unnamed

import com.brateria.homeui.data.homeScreenData.HomeScreenData
import com.vallelia.jio.jiosdk.http.retrofit.ApiResult

import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Query

interface HomeScreenApi {


    /**
     * version has no default, so every call must pass it, while os falls back to android.
     */
    @GET("security/homecards")
    suspend fun syncHomeScreen(
        @HeaderMap headers: Map<String, String> = emptyMap(),
        @Query("os") os: String = "android",
        @Query("version") version: Int
    ): ApiResult<HomeScreenData>
}
