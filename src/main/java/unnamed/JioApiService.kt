/*
 * Retrofit interface of suspend HTTP calls for login and token refresh, app version, storage
 * promotions, paid-plan orders and invoices, family-storage membership and invites, keyword search
 * and suggestions, and enterprise user search. Each call wraps its response in ApiResult, with the
 * body type set per endpoint. Login and refresh calls take and return raw Gson JsonObject values,
 * so their field names are not checked by the compiler.
 */
package unnamed

import com.google.gson.JsonObject
import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import com.vallelia.jio.jiosdk.http.retrofit.annotation.RetryFor500
import com.vallelia.jio.jiosdk.network.implementations.EnterpriseSearchResponse
import com.vallelia.jio.jiosdk.networkRetrofit.model.BaseResponse
import com.vallelia.jio.jiosdk.networkRetrofit.model.DeleteInviteRequestBody
import com.vallelia.jio.jiosdk.networkRetrofit.model.DeleteInviteResponse
import com.vallelia.jio.jiosdk.networkRetrofit.model.EmailValidatedRequestBody
import com.vallelia.jio.jiosdk.networkRetrofit.model.EmailValidatedResponse
import com.vallelia.jio.jiosdk.networkRetrofit.model.MemberDetailsResponse
import com.vallelia.jio.jiosdk.networkRetrofit.model.OrderHistoryResult
import com.vallelia.jio.jiosdk.networkRetrofit.model.SearchResponse
import com.vallelia.jio.jiosdk.networkRetrofit.model.SelfCareRedirectionResponse
import com.vallelia.jio.jiosdk.networkRetrofit.model.SendInviteRequestBody
import com.vallelia.jio.jiosdk.networkRetrofit.model.SendInviteResponse
import com.vallelia.jio.jiosdk.networkRetrofit.model.StoragePromotionResult
import com.vallelia.jio.jiosdk.networkRetrofit.model.SubmitInviteRequestBody
import com.vallelia.jio.jiosdk.networkRetrofit.model.SuggestionResponse
import com.vallelia.jio.jiosdk.networkRetrofit.model.ValidateInviteRequestBody
import com.vallelia.jio.jiosdk.networkRetrofit.model.ValidateInviteResponse

import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface JioApiService {
    @POST("/account/login")
    suspend fun login(
        @Body jsonObject: JsonObject?,
    ): ApiResult<JsonObject>

    /**
     * Refresh has two forms on the same path. This one uses PUT, while refreshTokenWithRetry uses
     * POST and carries RetryFor500. The idam refresh pair below follows the same pattern.
     */
    @PUT("/account/token/refresh")
    suspend fun refreshToken(
        @Body jsonObject: JsonObject?,
    ): ApiResult<JsonObject>

    /**
     * Only this call and refreshIdamTokenWithRetry carry the RetryFor500 annotation.
     */
    @POST("/account/token/refresh")
    @RetryFor500
    suspend fun refreshTokenWithRetry(
        @Body jsonObject: JsonObject?,
    ): ApiResult<JsonObject>

    @POST("/account/idam/login")
    suspend fun idamLogin(
        @Body jsonObject: JsonObject?,
    ): ApiResult<JsonObject>

    @PUT("/account/idamtoken/refresh")
    suspend fun refreshIdamToken(
        @Body jsonObject: JsonObject?,
    ): ApiResult<JsonObject>

    @POST("/account/idamtoken/refresh")
    @RetryFor500
    suspend fun refreshIdamTokenWithRetry(
        @Body jsonObject: JsonObject?,
    ): ApiResult<JsonObject>

    /**
     * The os=android query is fixed in the path, so the method takes no parameters.
     */
    @GET("/app/version?os=android")
    suspend fun getAppVersion(): ApiResult<JsonObject>

    @GET("/security/users/promotions")
    suspend fun getStorage(): ApiResult<StoragePromotionResult>

    @GET("/paidplan/orderdetails")
    suspend fun getOrderHistory(): ApiResult<OrderHistoryResult>

    /**
     * orderRefNo is substituted into the path, and Retrofit URL-encodes it by default. The raw
     * ResponseBody is returned, which leaves the caller to read the invoice stream.
     */
    @GET("/paidplan/invoicedwn/{orderRefNo}")
    suspend fun downloadInvoice(
        @Path("orderRefNo") oderRefNo: String,
    ): ApiResult<ResponseBody>

    @GET("/familystorage/memberdetails")
    suspend fun getMemberDetails(): ApiResult<MemberDetailsResponse>

    /**
     * All four arguments are sent as query parameters. searchSuggestion takes the same set but
     * returns SuggestionResponse.
     */
    @GET("/ase/search/keyword")
    suspend fun searchKeyword(
        @Query("param") param: String,
        @Query("context") context: String,
        @Query("page") page: Int,
        @Query("limit") limit: Int,
    ): ApiResult<SearchResponse>

    @GET("/ase/search/suggestion")
    suspend fun searchSuggestion(
        @Query("param") param: String,
        @Query("context") context: String,
        @Query("page") page: Int,
        @Query("limit") limit: Int,
    ): ApiResult<SuggestionResponse>

    @POST("/familystorage/emailvalidation")
    suspend fun validateEmail(
        @Body emailId: EmailValidatedRequestBody,
    ): ApiResult<EmailValidatedResponse>

    @POST("/familystorage/sendinvite")
    suspend fun sendInvite(
        @Body requestBody: SendInviteRequestBody,
    ): ApiResult<SendInviteResponse>

    @POST("/familystorage/validateinvite")
    suspend fun validateInvite(
        @Body requestBody: ValidateInviteRequestBody,
    ): ApiResult<ValidateInviteResponse>

    @POST("/familystorage/submitinvite")
    suspend fun submitInvite(
        @Body requestBody: SubmitInviteRequestBody,
    ): ApiResult<BaseResponse>

    /**
     * A POST with no body. selfCareRedirection below is sent the same way.
     */
    @POST("/familystorage/leavefamily")
    suspend fun leaveFamily(): ApiResult<BaseResponse>

    /**
     * deleteUser and deleteInvite share DeleteInviteRequestBody and DeleteInviteResponse and
     * differ only in path.
     */
    @POST("/familystorage/deleteuser")
    suspend fun deleteUser(
        @Body requestBody: DeleteInviteRequestBody,
    ): ApiResult<DeleteInviteResponse>

    @POST("/familystorage/deleteinvite")
    suspend fun deleteInvite(
        @Body requestBody: DeleteInviteRequestBody,
    ): ApiResult<DeleteInviteResponse>

    /**
     * Only this call sends a caller-supplied X-Device-Type header, with name as the query string.
     */
    @GET("/jcenterprise/users/search")
    suspend fun searchUsers(
        @Header("X-Device-Type") header: String,
        @Query("name") name: String,
    ): ApiResult<EnterpriseSearchResponse>

    @POST("/paidplan/selfcareredirection")
    suspend fun selfCareRedirection(): ApiResult<SelfCareRedirectionResponse>
}
