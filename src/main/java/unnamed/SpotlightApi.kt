/*
 * Retrofit interface for the spotlight endpoints, with two suspend GET reads of spotlight metadata
 * and two suspend PUT updates, each returning its body wrapped in ApiResult.
 */
package unnamed

import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import com.valrerio.model.HidePhotoReqModel
import com.valrerio.model.RemoveSpotlightReqModel
import com.valrerio.model.SpotLight
import com.valrerio.model.SpotlightListModel

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface SpotlightApi {

    /**
     * Sends isfuturesptreq=Y unless the caller passes another value.
     */
    @GET("nms/spotlights/metadata")
    suspend fun syncSpotlights(
        @HeaderMap headers: Map<String, String>,
        @Query("isfuturesptreq") isFutureSpotlight: String = "Y"
    ): ApiResult<SpotlightListModel>


    /**
     * With encoded = true, Retrofit inserts the key into the path as given, without
     * percent-encoding it, so callers must pass it already encoded.
     */
    @GET("nms/spotlights/metadata/{spotlightKey}")
    suspend fun getSpotlightByKey(
        @HeaderMap headers: Map<String, String>, @Path(
            "spotlightKey",
            encoded = true
        ) spotlightKey: String
    ): ApiResult<SpotLight>

    /**
     * Unlike the two reads, neither update takes a header map; only the request body is sent.
     */
    @PUT("nms/spotlights/objupdate")
    suspend fun hidePhoto(@Body hidePhotoReqModel: HidePhotoReqModel): ApiResult<String>

    @PUT("nms/spotlights/update")
    suspend fun removeSpotlight(@Body hidePhotoReqModel: RemoveSpotlightReqModel): ApiResult<String>


}
