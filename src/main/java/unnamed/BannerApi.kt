/*
 * Declares a Retrofit service with two suspending calls on the promo banner endpoints. One fetches
 * banner cards and the other posts a user action. Both send headers supplied by the caller.
 */
package unnamed

import com.lantafen.sdk.models.CardModel
import com.lantafen.sdk.models.UserActionRequestBody
import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST

public interface BannerApi {
    @GET("promo/banner/list")
    public suspend fun getBanners(
        @HeaderMap headers: Map<String, String>,
    ): ApiResult<CardModel>

    @POST("promo/banner/action")
    public suspend fun postBannerAction(
        @HeaderMap headers: Map<String, String>,
        @Body userActionRequestBody: UserActionRequestBody,
    ): ApiResult<String>
}
