/*
 * Declares Retrofit endpoints for user migration, login and OTP sending, account recovery and
 * analytics upload. Retrofit generates the implementation. Each call suspends and returns an
 * ApiResult wrapping a nullable JsonObject, so callers read the raw JSON response. Only the
 * migration call sends a header.
 */
package unnamed

import com.google.gson.JsonObject
import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import com.vallelia.jio.jiosdk.http.retrofit.auth.RecoverAccountRequestBody
import com.vallelia.jio.jiosdk.http.retrofit.auth.SendOtpForAccountRecoveryRequestBody
import com.vallelia.jio.jiosdk.http.retrofit.auth.SendOtpForLoginJioIdRequestBody
import com.vallelia.jio.jiosdk.http.retrofit.auth.SendOtpForLoginRequestBody
import com.vallelia.jio.jiosdk.http.retrofit.auth.TroubleLoginRequestBody
import com.vallelia.jio.jiosdk.http.retrofit.auth.ValidateOTPAndMapAccountRequestBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT

interface AuthApi {

    /**
     * The lb-cookie value goes out as a request header alongside the JSON body. This is the only
     * endpoint typed with a nullable body.
     */
    @PUT("/users/migration")
    suspend fun updateUserMigration(
        @Header("lb-cookie") lbCookie: String,
        @Body jsonObject: JsonObject?
    ): ApiResult<JsonObject?>

    @POST("/account/login/otp/send")
    suspend fun sendOtpForLogin(
        @Body sendOtpForLoginRequestBody: SendOtpForLoginRequestBody
    ): ApiResult<JsonObject?>

    @POST("/account/jioidsendotp")
    suspend fun sendOtpForLoginJioId(
        @Body sendOtpForLoginJioIdRequestBody: SendOtpForLoginJioIdRequestBody
    ): ApiResult<JsonObject?>

    @POST("/security/accountrecover")
    suspend fun recoverAccount(
        @Body recoverAccountRequestBody: RecoverAccountRequestBody
    ): ApiResult<JsonObject?>

    @POST("/security/accountrecover/sendotp")
    suspend fun sendOtpForAccountRecovery(
        @Body sendOtpForAccountRecoveryRequestBody: SendOtpForAccountRecoveryRequestBody
    ): ApiResult<JsonObject?>

    @POST("/account/trouble/login")
    suspend fun troubleLogin(
        @Body troubleLoginRequestBody: TroubleLoginRequestBody
    ): ApiResult<JsonObject?>

    /**
     * Unlike the other paths, this one has no leading slash, so Retrofit resolves it against the
     * base URL's path instead of the host root. It reuses the request body type of
     * sendOtpForLogin.
     */
    @POST("login/ent/sendotp")
    suspend fun sendOtpForEntLogin(
        @Body sendOtpForLoginRequestBody: SendOtpForLoginRequestBody
    ): ApiResult<JsonObject?>

    @POST("/security/accountrecover/validateotp")
    suspend fun validateOtpForAccountRecovery(
        @Body validateOTPAndMapAccountRequestBody: ValidateOTPAndMapAccountRequestBody
    ): ApiResult<JsonObject?>

    /**
     * The analytics payload is a raw JsonObject rather than a typed request body.
     */
    @POST("/jca/client/appevents")
    suspend fun uploadAnalyticEvents(
        @Body uploadAnalyticEventsPostRequestBody: JsonObject
    ): ApiResult<JsonObject?>

}
