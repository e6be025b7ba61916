/*
 * Retrofit interface that posts a user action body to the promo action endpoint and returns the
 * outcome as an ApiResult of String.
 */
package unnamed

import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import com.valrerio.model.SeenRequestModel
import retrofit2.http.Body
import retrofit2.http.POST

interface PromoActionApi {

    @POST("promo/generic/action")
    suspend fun postUserAction(
        @Body userActionRequestBody: SeenRequestModel,
    ): ApiResult<String>

}
