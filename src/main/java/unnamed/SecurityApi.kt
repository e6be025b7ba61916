/*
 * Describes the HTTP endpoints for user security, OTP login and verification, PF passwords,
 * two-factor settings and home or screen cards as a Retrofit interface, so Retrofit generates the
 * implementation from the annotations alone. Every method suspends and returns an ApiResult
 * wrapping either a raw Gson JsonObject, which callers read field by field, or a typed response
 * class. Several methods share one HTTP method and path and differ only in the body class they
 * serialize. No state is kept between calls; headers and queries come only from each call's
 * arguments.
 */
package unnamed

import com.google.gson.JsonObject
import com.vallelia.jio.jiosdk.Enable2FARequestBody
import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import com.vallelia.jio.jiosdk.http.retrofit.security.DeleteAccountRequestBody
import com.vallelia.jio.jiosdk.http.retrofit.security.DisablePFRequestBody
import com.vallelia.jio.jiosdk.http.retrofit.security.EnablePFRequestBody
import com.vallelia.jio.jiosdk.http.retrofit.security.LoginWithOtpEmailIdRequestBody
import com.vallelia.jio.jiosdk.http.retrofit.security.LoginWithOtpMobileNumberJioIdRequestBody
import com.vallelia.jio.jiosdk.http.retrofit.security.LoginWithOtpMobileNumberRequestBody
import com.vallelia.jio.jiosdk.http.retrofit.security.ResetPFPasswordRequestBody
import com.vallelia.jio.jiosdk.http.retrofit.security.UpdateFirstLastNameConsentFlagRequestBody
import com.vallelia.jio.jiosdk.http.retrofit.security.UpdateFirstLastNameRequestBody
import com.vallelia.jio.jiosdk.http.retrofit.security.UpdateRegistrationParamRequestBody
import com.vallelia.jio.jiosdk.http.retrofit.security.UpdateSpotlightNotificationSettingRequestBody
import com.vallelia.jio.jiosdk.http.retrofit.security.ValidatePFPasswordRequestBody
import com.vallelia.jio.jiosdk.http.retrofit.security.ValidateQRCodeRequestBody
import com.vallelia.jio.jiosdk.http.retrofit.security.ValidateReferralCodeCodeRequestBody
import com.vallelia.jio.jiosdk.http.retrofit.security.VerifyBackupMobileNumberRequestBody
import com.vallelia.jio.jiosdk.http.retrofit.security.VerifyBackupMobileOtpRequestBody
import com.vallelia.jio.jiosdk.http.retrofit.security.VerifyEmailIdRequestBody
import com.vallelia.jio.jiosdk.http.retrofit.security.VerifyEmailOtpRequestBody
import com.vallelia.jio.jiosdk.http.retrofit.security.VerifyMobileNumberRequestBody
import com.vallelia.jio.jiosdk.http.retrofit.security.VerifyMobileOtpRequestBody
import com.vallelia.jio.jiosdk.network.implementations.Disable2FAResponse
import com.vallelia.jio.jiosdk.network.implementations.Enable2FAResponse
import com.vallelia.jio.jiosdk.network.implementations.SendOTPFor2FAResponse
import com.vallelia.jio.jiosdk.network.implementations.Validate2FAResponse
import com.vallelia.jio.jiosdk.networkRetrofit.model.DeleteAccountResponse
import com.vallelia.jio.jiosdk.networkRetrofit.model.DisablePFResponse
import com.vallelia.jio.jiosdk.networkRetrofit.model.EnablePFResponse
import com.vallelia.jio.jiosdk.networkRetrofit.model.PFSendOTPResponse
import com.vallelia.jio.jiosdk.networkRetrofit.model.ResetPFPasswordResponse
import com.vallelia.jio.jiosdk.networkRetrofit.model.ValidatePFPasswordResponse

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

interface SecurityApi {
    /**
     * The path has no leading slash, so Retrofit resolves it against the base URL's path, while
     * the slash-led paths resolve from the host root; deleteAccount is the only other path written
     * this way.
     */
    @GET("security/nonce")
    suspend fun getNonce(
        @Query("type") type: String,
    ): ApiResult<JsonObject>

    /**
     * Shares this POST path with verifyBackupMobileOtp and verifyMobileOtp, so only the body class
     * tells the three calls apart.
     */
    @POST("/security/users/otp/verify")
    suspend fun verifyEmailOtp(
        @Body verifyEmailOtpRequestBody: VerifyEmailOtpRequestBody,
    ): ApiResult<JsonObject>


    /**
     * Returns the same PFSendOTPResponse type as sendPfOtp, but from a separate reset path.
     */
    @GET("/security/ppf/resetotp")
    suspend fun getPfResetOtp(): ApiResult<PFSendOTPResponse>


    @POST("/security/ppf/validatepwd")
    suspend fun validatePfPassword(
        @Body body: ValidatePFPasswordRequestBody,
    ): ApiResult<ValidatePFPasswordResponse>

    @PUT("/security/devices/registration")
    suspend fun updateRegistrationParam(
        @Body updateRegistrationParamRequestBody: UpdateRegistrationParamRequestBody,
    ): ApiResult<JsonObject>

    @GET("/security/users")
    suspend fun getUser(): ApiResult<JsonObject>

    @GET("/security/users/referralcode")
    suspend fun getReferralCode(): ApiResult<JsonObject>

    /**
     * Posts to the same path as loginWithOtpEmailId, and only the body type differs, while
     * loginWithOtpMobileNumberJioId uses its own path.
     */
    @POST("/account/otp/login")
    suspend fun loginWithOtpMobileNumber(
        @Body loginWithOtpMobileNumberRequestBody: LoginWithOtpMobileNumberRequestBody,
    ): ApiResult<JsonObject>

    @PUT("/security/qrcode/validate")
    suspend fun validateQrCode(
        @Body validateQRCodeRequestBody: ValidateQRCodeRequestBody,
    ): ApiResult<JsonObject>


    @POST("/security/ppf/disable")
    suspend fun disablePf(
        @Body body: DisablePFRequestBody,
    ): ApiResult<DisablePFResponse>


    @POST("/security/users/otp/verify")
    suspend fun verifyBackupMobileOtp(
        @Body verifyBackupMobileOtpRequestBody: VerifyBackupMobileOtpRequestBody,
    ): ApiResult<JsonObject>

    /**
     * When the header argument is null, Retrofit leaves X-Enc-2FAHash off the request instead of
     * sending an empty value.
     */
    @PUT("/2fa/disable")
    suspend fun disable2Fa(
        @Header("X-Enc-2FAHash") header: String?,
    ): ApiResult<Disable2FAResponse>


    /**
     * Handles the nullable X-Enc-2FAHash header the same way as disable2Fa, but sends a GET, so
     * the hash travels only in that header.
     */
    @GET("/2fa/validation")
    suspend fun validate2Fa(
        @Header("X-Enc-2FAHash")  header: String?,
    ): ApiResult<Validate2FAResponse>

    /**
     * This is the only 2FA call that sends a body; the other three send a header or nothing.
     */
    @POST("/2fa/enable")
    suspend fun enable2Fa(
        @Body body: Enable2FARequestBody,
    ): ApiResult<Enable2FAResponse>

    @GET("/2fa/sendotp")
    suspend fun sendOtpFor2Fa(): ApiResult<SendOTPFor2FAResponse>


    /**
     * Reuses the /account/otp/login path, so the email body class alone sets this request apart
     * from the mobile-number login.
     */
    @POST("/account/otp/login")
    suspend fun loginWithOtpEmailId(
        @Body loginWithOtpEmailIdRequestBody: LoginWithOtpEmailIdRequestBody,
    ): ApiResult<JsonObject>

    @PUT("security/deleteuser")
    suspend fun deleteAccount(
        @Body deleteAccountRequestBody: DeleteAccountRequestBody,
    ): ApiResult<DeleteAccountResponse>

    /**
     * This is one of three PUTs to /security/users, with updateFirstLastName and
     * updateFirstLastNameConsentFlag, so each update is defined only by the fields its body class
     * serializes.
     */
    @PUT("/security/users")
    suspend fun updateSpotlightNotificationSetting(
        @Body updateFirstLastNameRequestBody: UpdateSpotlightNotificationSettingRequestBody,
    ): ApiResult<JsonObject>

    /**
     * Each map entry becomes a request header, and both names are appended as query parameters;
     * for example, moduleName=home and screenName=main give
     * /screencards?moduleName=home&screenName=main.
     */
    @GET("/screencards")
    suspend fun getScreenCards(
        @HeaderMap headers: Map<String, String>,
        @Query("moduleName") moduleName: String,
        @Query("screenName") screenName: String
    ): ApiResult<JsonObject>

    @POST("/security/ppf/enable")
    suspend fun enablePf(
        @Body body: EnablePFRequestBody,
    ): ApiResult<EnablePFResponse>


    /**
     * Validates a referral code with a PUT under the same /security/users/referralcode base that
     * getReferralCode reads with a GET.
     */
    @PUT("/security/users/referralcode/validate")
    suspend fun validateReferralCode(
        @Body validateReferralCodeCodeRequestBody: ValidateReferralCodeCodeRequestBody,
    ): ApiResult<JsonObject>

    @POST("/security/users/otp/verify")
    suspend fun verifyMobileOtp(
        @Body verifyMobileOtpRequestBody: VerifyMobileOtpRequestBody,
    ): ApiResult<JsonObject>

    /**
     * The body is a free-form JsonObject rather than a request class, so the caller alone decides
     * which fields are sent.
     */
    @PUT("/security/users/backupsettings")
    suspend fun updateBackupSettings(
        @Body jsonObject: JsonObject?,
    ): ApiResult<JsonObject>

    /**
     * The fixed os=android query stays in the path and Retrofit appends version after it, so
     * version=5 gives /security/homecards?os=android&version=5; a null If-Modified-Since argument
     * omits that header.
     */
    @GET("/security/homecards?os=android")
    suspend fun getHomeCards(
        @Header("If-Modified-Since") header: String?,
        @Query("version") version: String,
    ): ApiResult<JsonObject>


    /**
     * Reuses the email-login body class but posts it to /login/ent/validateotp instead of
     * /account/otp/login.
     */
    @POST("/login/ent/validateotp")
    suspend fun validateEntOtp(
        @Body loginWithOtpEmailIdRequestBody: LoginWithOtpEmailIdRequestBody,
    ): ApiResult<JsonObject>


    /**
     * Like updateBackupSettings, this sends a caller-built JsonObject instead of a fixed request
     * class.
     */
    @PUT("/security/users/devicecontent")
    suspend fun updateDeviceContent(
        @Body jsonObject: JsonObject?,
    ): ApiResult<JsonObject>


    /**
     * This is one of three POSTs to /security/users/otp/send, with sendMobileOtp and sendEmailOtp,
     * told apart only by their body class.
     */
    @POST("/security/users/otp/send")
    suspend fun sendBackupMobileOtp(
        @Body verifyBackupMobileNumberRequestBody: VerifyBackupMobileNumberRequestBody,
    ): ApiResult<JsonObject>

    /**
     * The logout body is a caller-built JsonObject, so this interface fixes no field layout for
     * it.
     */
    @PUT("/security/users/logout")
    suspend fun logout(
        @Body jsonObject: JsonObject?,
    ): ApiResult<JsonObject>

    @PUT("/security/users")
    suspend fun updateFirstLastName(
        @Body updateFirstLastNameRequestBody: UpdateFirstLastNameRequestBody,
    ): ApiResult<JsonObject>

    /**
     * Applies the same header-map rule as getScreenCards but adds no query, and targets the
     * /screencards/cards sub-path.
     */
    @GET("/screencards/cards")
    suspend fun getScreenCardsList(
        @HeaderMap headers: Map<String, String>,
    ): ApiResult<JsonObject>

    @POST("/account/jioidotplogin")
    suspend fun loginWithOtpMobileNumberJioId(
        @Body loginWithOtpMobileNumberJioIdRequestBody: LoginWithOtpMobileNumberJioIdRequestBody,
    ): ApiResult<JsonObject>

    @GET("/security/ppf/sendotp")
    suspend fun sendPfOtp(): ApiResult<PFSendOTPResponse>


    /**
     * Shares the OTP send path, and its counterpart on the verify path is verifyMobileOtp.
     */
    @POST("/security/users/otp/send")
    suspend fun sendMobileOtp(
        @Body verifyMobileNumberRequestBody: VerifyMobileNumberRequestBody,
    ): ApiResult<JsonObject>

    @GET("/security/device/accounts")
    suspend fun getDeviceAccounts(): ApiResult<JsonObject>

    @POST("/security/ppf/reset")
    suspend fun resetPfPassword(
        @Body body: ResetPFPasswordRequestBody,
    ): ApiResult<ResetPFPasswordResponse>


    /**
     * Shares the OTP send path, and its counterpart on the verify path is verifyEmailOtp.
     */
    @POST("/security/users/otp/send")
    suspend fun sendEmailOtp(
        @Body verifyEmailIdRequestBody: VerifyEmailIdRequestBody,
    ): ApiResult<JsonObject>

    /**
     * This is the last of the three PUT /security/users updates; the body class decides which user
     * fields change.
     */
    @PUT("/security/users")
    suspend fun updateFirstLastNameConsentFlag(
        @Body updateFirstLastNameConsentFlagRequestBody: UpdateFirstLastNameConsentFlagRequestBody,
    ): ApiResult<JsonObject>
}
