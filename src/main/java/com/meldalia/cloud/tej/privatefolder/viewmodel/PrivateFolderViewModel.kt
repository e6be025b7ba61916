/*
 * Drives the private-folder screens: each action launches a coroutine on AppDispatchers.io, checks
 * connectivity, calls PrivateFolderRepository, maps the response's error code to a string key, and
 * posts one UiState on privateFolderStates. Enabling, resetting and password validation derive a
 * hash from the entered password and the user's title, encrypt it into request payloads, and on
 * success store the hash and returned folder key in PFSession through updatePfSession. Disabling
 * clears those PFSession fields instead. Observers of privateFolderStates tell results apart by
 * the UiState subclass they receive.
 */
package com.meldalia.cloud.tej.privatefolder.viewmodel

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.cacheimplementation.CountsCache
import com.vallelia.jio.jiosdk.model.PFSession
import com.vallelia.jio.jiosdk.system.JioUser
import com.vallelia.jio.jiosdk.util.JioUtils
import com.meldalia.cloud.tej.common.UserAnalyticsProfile
import com.privilix.StringProvider

import java.util.HashMap

import kotlinx.coroutines.launch

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import unnamed.AppDispatchers
import unnamed.CryptoUtils
import unnamed.DisablePFTransmissionData
import unnamed.EnablePFTransmissionData
import unnamed.EnterPasswordPFData
import unnamed.NetworkUtils3
import unnamed.PrivateFolderRepository
import unnamed.SendOtpTransmissionData
import unnamed.SingleLiveEvent
import unnamed.SdkModule
import unnamed.StringRepository
import unnamed.isSuccessfulResponse

/**
 * The repository is passed in through the constructor, while StringRepository comes from Koin, so
 * the Koin graph must be started before this view model is built.
 */
class PrivateFolderViewModel(
    private val repository: PrivateFolderRepository
) : ViewModel(), KoinComponent {
    private val stringRepository: StringRepository by inject()
    /**
     * Resolved once, when the view model is built, from the AUTH_MODULE strings, and every error
     * key below is looked up through it.
     */
    private val stringProvider: StringProvider =
        stringRepository.createStringProvider(SdkModule.AUTH_MODULE)
    /**
     * Carries every result of this view model, so one observer receives OTP, enable/reset,
     * validation and disable outcomes and must branch on the UiState type.
     */
    val privateFolderStates = SingleLiveEvent<PrivateFolderViewModel.UiState>()

    /**
     * Returns null when no user details are stored, and callers then fall back to empty title and
     * push token.
     */
    private fun getJioUser(context: Context): JioUser? {
        return JioUtils.fetchUserDetails(context)
    }

    /**
     * Serves first-time setup: originCode, otp and reqId are passed through or used as encryption
     * inputs, and enteredPassword defaults to empty.
     */
    internal fun enablePrivateFolder(
        context: Context,
        originCode: String? = null,
        otp: String? = null,
        reqId: String? = null,
        enteredPassword: String = ""
    ) {
        viewModelScope.launch(AppDispatchers.io) {
            val jioUser = getJioUser(context)
            // Title feeds both the password hash and each payload, so the same password gives a
            // different hash for a different title.
            val title = jioUser?.title ?: ""
            val pushToken = jioUser?.pushToken ?: ""

            // Hashing the password
            val hashedPassword = CryptoUtils.hmacSha256Hex(enteredPassword, title)

            // Only built when an OTP is given, as "title#hash#millis" encrypted with the OTP as
            // the second argument; for example title t1, hash ab12 and time 1000 give
            // "t1#ab12#1000" before encryption.
            val ppfHashEnc = otp?.let {
                val privateFolderData = "$title#$hashedPassword#${System.currentTimeMillis()}"
                CryptoUtils.encryptAes(privateFolderData, it)
            }
            // Only built when a request id is given; the id sits between title and hash, as in
            // "t1#req9#ab12#1000", and the push token is the second argument to encryptAes.
            val ppfHashWithPushTokenEnc = reqId?.let {
                val data = "$title#$it#$hashedPassword#${System.currentTimeMillis()}"
                CryptoUtils.encryptAes(data, pushToken)
            }

            // Both payloads are already computed when this check runs, but none reaches the
            // repository while offline.
            if (!NetworkUtils3.isConnectedNow(context)) {
                val model = EnablePFTransmissionData(
                    status = false,
                    errorMessage = stringProvider.getString("no_internet_connection"),
                    showWarningFont = true,
                    showMessageInOverlay = true,
                )
                privateFolderStates.postValue(
                    UiState.PfActionResult(model)
                )
                // The setup event with "Yes" is sent on the offline path as well as after the
                // server call.
                UserAnalyticsProfile.sendPvtfolderSetupEvent("Yes");
                return@launch
            }

            // Either encrypted value may be null when its input was not given, and the repository
            // receives it as null.
            val result = repository.enablePrivateFolder(originCode, ppfHashEnc, ppfHashWithPushTokenEnc)
            // The extension is called on a nullable error response, so a null result still goes
            // through isSuccessfulResponse rather than failing here.
            val isSuccess = result?.errorResponse.isSuccessfulResponse()
            val errorMessage = if (isSuccess) {
                updatePfSession(hashedPassword, result?.privateFolderKey)
                // The account's private folder is set up now (the service's isPPFEnabled), which My Files' entry reads.
                jioUser?.let { it.biometricEnabled = "Y"; JioDriveAPI.updateUserDetail(context, it) }
                // Runs only after the user record is updated, so the fixed counts are refreshed
                // with private folder enabled.
                CountsCache.refreshFixedFileCounts()
                ""
            } else {
                // Each known server code maps to its own string key, and any other code, or a null
                // result, maps to something_went_wrong.
                when (result?.errorResponse?.code) {
                    "SCLN0135" -> "otp_verification_failed"
                    "SCLN0140" -> "two_fa_hash_mismatched"
                    "SCLN0144" -> "twofa_not_enabled"
                    "SCLN0312" -> "otp_expired"
                    "SCLN0313" -> "invalid_OTP"
                    else -> "something_went_wrong"
                }
            }
            // The warning font follows failure, while the overlay is shown only for the "500" and
            // "NETWORK_ERROR" codes; other failures show the message in place.
            val model = EnablePFTransmissionData(
                status = isSuccess,
                errorMessage = stringProvider.getString(errorMessage),
                showWarningFont = !isSuccess,
                showMessageInOverlay = (result?.errorResponse?.code == "500"
                        || result?.errorResponse?.code == "NETWORK_ERROR")
            )

            privateFolderStates.postValue(
                UiState.PfActionResult(
                    model
                )
            )
            // The same "Yes" event is sent whether or not setup succeeded.
            UserAnalyticsProfile.sendPvtfolderSetupEvent("Yes");
        }
    }

    /**
     * Builds the same payloads as enablePrivateFolder but sends them to resetPFPassword, and sends
     * no analytics event.
     */
    internal fun resetPasswordPrivateFolder(
        context: Context,
        originCode: String? = null,
        otp: String? = null,
        reqId: String? = null,
        enteredPassword: String = ""
    ) {

        viewModelScope.launch(AppDispatchers.io) {

            val jioUser = getJioUser(context)

            val title = jioUser?.title ?: ""

            val pushToken = jioUser?.pushToken ?: ""

            // Hashing the password
            val hashedPassword = CryptoUtils.hmacSha256Hex(enteredPassword, title)

            // Same "title#hash#millis" layout as in setup, encrypted with the OTP.
            val ppfHashEnc = otp?.let {

                val privateFolderData = "$title#$hashedPassword#${System.currentTimeMillis()}"

                CryptoUtils.encryptAes(privateFolderData, it)

            }

            // Same layout with the request id second, encrypted with the push token.
            val ppfHashWithPushTokenEnc = reqId?.let {

                val data = "$title#$it#$hashedPassword#${System.currentTimeMillis()}"

                CryptoUtils.encryptAes(data, pushToken)

            }

            // The offline result reuses EnablePFTransmissionData and PfActionResult, so observers
            // see a reset as an enable-type result.
            if (!NetworkUtils3.isConnectedNow(context)) {

                val model = EnablePFTransmissionData(

                    status = false,

                    errorMessage = stringProvider.getString("no_internet_connection"),

                    showWarningFont = true,

                    showMessageInOverlay = true,

                )

                privateFolderStates.postValue(

                    UiState.PfActionResult(model)

                )
                return@launch

            }

            val result = repository.resetPFPassword(originCode, ppfHashEnc, ppfHashWithPushTokenEnc)

            val isSuccess = result?.errorResponse.isSuccessfulResponse()

            val errorMessage = if (isSuccess) {

                // The new hash and key are written to PFSession before expireSession is called on
                // it.
                updatePfSession(hashedPassword, result?.privateFolderKey)

                PFSession.expireSession()

                ""

            } else {

                // Reset shares the enable error-code table exactly.
                when (result?.errorResponse?.code) {

                    "SCLN0135" -> "otp_verification_failed"

                    "SCLN0140" -> "two_fa_hash_mismatched"

                    "SCLN0144" -> "twofa_not_enabled"

                    "SCLN0312" -> "otp_expired"

                    "SCLN0313" -> "invalid_OTP"

                    else -> "something_went_wrong"

                }

            }

            val model = EnablePFTransmissionData(

                status = isSuccess,

                errorMessage = stringProvider.getString(errorMessage),

                showWarningFont = !isSuccess,

                showMessageInOverlay = (result?.errorResponse?.code == "500"
                        || result?.errorResponse?.code == "NETWORK_ERROR")
            )

            privateFolderStates.postValue(UiState.PfActionResult(model))
        }
    }

    /**
     * The isResetPassword flag picks which repository OTP call is made; both post SendOtpResult.
     */
    internal fun handleSendOtp(context: Context, isResetPassword: Boolean = false) {

        viewModelScope.launch(AppDispatchers.io) {

            if (!NetworkUtils3.isConnectedNow(context)) {

                val model = SendOtpTransmissionData(
                    status = false,
                    errorMessage = stringProvider.getString("no_network"),
                    showWarningFont = true,
                    showMessageInOverlay = true,
                )
                privateFolderStates.postValue(UiState.SendOtpResult(model))
                return@launch

            }

            // A null result from either call leads to a failed model with empty email and mobile
            // number.
            val result = if (isResetPassword) {
                repository.sendResetPasswordOTP()
            } else {
                repository.sendOTP()
            }

            val isSuccess = result?.errorResponse.isSuccessfulResponse()


            // The message key is resolved whether or not the request succeeded
            val errorMessage = when (result?.errorResponse?.code ?: "") {
                "SCLN0309" -> "max_limit_reached"
                "SCLN0431" -> "pf_already_enabled"
                "SCLN0143" -> "mob_email_not_verified"
                else -> "something_went_wrong"
            }

            // The request id returned here is what the later enable or reset call takes as reqId.
            val model = SendOtpTransmissionData(
                requestId = result?.requestId,
                status = isSuccess,
                errorMessage = stringProvider.getString(errorMessage),
                showWarningFont = !isSuccess,
                emailId = result?.emailId ?: "",
                mobileNumber = result?.mobileNumber ?: "",
                showMessageInOverlay = (result?.errorResponse?.code == "500"
                        || result?.errorResponse?.code == "NETWORK_ERROR"),
            )

            privateFolderStates.postValue(UiState.SendOtpResult(model))
        }
    }

    /**
     * True only when both strings are equal; the length comparison short-circuits before the full
     * string comparison.
     */
    internal fun validatePassword(password: String, reenteredPassword: String) =
        password.length == reenteredPassword.length && password == reenteredPassword


    /**
     * Reads the stored user's verified flag and gives false when no user details exist.
     */
    fun isTwoFaEnabled(context: Context): Boolean {
        return JioUtils.fetchUserDetails(context)?.verified ?: false
    }

    /**
     * Checks an existing password against the server and, on success, opens a PFSession with the
     * new hash and key.
     */
    internal fun validatePassword(context: Context, password: String) {
        viewModelScope.launch(AppDispatchers.io) {

            val jioUser = getJioUser(context)
            // Hashing happens only when the user has a title; otherwise hashedPassword stays null.
            val hashedPassword = jioUser?.title?.let { title ->
                CryptoUtils.hmacSha256Hex(password, title)
            }
            val pushToken = jioUser?.pushToken ?: ""

            // The payload uses the title and hash in the same "title#hash#millis" layout,
            // encrypted with the push token.
            val encPpfHash =
                CryptoUtils.encryptAes("${jioUser?.title}#$hashedPassword#${System.currentTimeMillis()}", pushToken)

            if (!NetworkUtils3.isConnectedNow(context)) {
                val model = EnterPasswordPFData(
                    status = false,
                    errorMessage = stringProvider.getString("no_internet_connection"),
                    showMessageInOverlay = true,
                    dismissFrag = false
                )
                privateFolderStates.postValue(UiState.ValidatePasswordResult(model))
                return@launch
            }


            // The same encrypted hash is later handed back in the model so the caller can pass it
            // to disablePrivateFolder.
            val result = repository.validatePFPassword(encPpfHash)
            val isSuccess = result?.errorResponse.isSuccessfulResponse()
            val errorMessage = if (isSuccess) {
                updatePfSession(hashedPassword, result?.privateFolderKey)
                ""
            } else {
                when (result?.errorResponse?.code) {
                    "SCLN0433" -> "incorrect_password_pf"
                    else -> "something_went_wrong"
                }
            }

            // dismissFrag is true only on success, so the password screen stays open after any
            // failure.
            val model = EnterPasswordPFData(
                status = isSuccess,
                encPpfHash = encPpfHash,
                errorMessage = stringProvider.getString(errorMessage),
                showWarningFont = errorMessage.isNotEmpty() && !isSuccess,
                showMessageInOverlay = false,
                dismissFrag = isSuccess
            )
            privateFolderStates.postValue(UiState.ValidatePasswordResult(model))
        }
    }

    /**
     * encPpfHash comes from a prior validatePassword result, and a null pfKey is sent as an empty
     * string.
     */
    internal fun disablePrivateFolder(context: Context, encPpfHash: String, pfKey: String? = null) {
        viewModelScope.launch(AppDispatchers.io) {
            if (!NetworkUtils3.isConnectedNow(context)) {
                privateFolderStates.postValue(
                    UiState.DisableResult(
                        DisablePFTransmissionData(
                            errorMessage = stringProvider.getString(
                                "network_error"
                            ),
                            showWarningFont = true,
                            status = false,
                            showMessageInOverlay = true
                        )
                    )
                )
                UserAnalyticsProfile.sendPvtfolderSetupEvent("No");
                return@launch
            }

            // The repository gets the hash exactly as it was encrypted during validation, without
            // re-encrypting it.
            val result = repository.disablePrivateFolder(encPpfHash, pfKey ?: "")
            val isSuccess = result?.errorResponse.isSuccessfulResponse()
            val errorMessage = if (isSuccess) {
                // Called with no arguments, so hash, key and timestamp in PFSession all become
                // null.
                updatePfSession()
                // Mirrors setup: the stored user's biometricEnabled flag is set to "N" and saved
                // through updateUserDetail.
                getJioUser(context)?.let { it.biometricEnabled = "N"; JioDriveAPI.updateUserDetail(context, it) }
                CountsCache.refreshFixedFileCounts()
                ""
            } else {
                when (result?.errorResponse?.code) {
                    "SCLN0433" -> "incorrect_password_pf"
                    else -> "something_went_wrong"
                }
            }

            val model = DisablePFTransmissionData(
                errorMessage = stringProvider.getString(errorMessage),
                showWarningFont = !isSuccess,
                status = isSuccess,
                showMessageInOverlay = errorMessage.isNotEmpty()
            )

            privateFolderStates.postValue(UiState.DisableResult(model))
            UserAnalyticsProfile.sendPvtfolderSetupEvent("No");
        }
    }

    /**
     * Writes the three PFSession fields together: the timestamp becomes null only when both hash
     * and key are null, for example updatePfSession("ab12", null) stores the current time, while
     * updatePfSession() clears everything.
     */
    private fun updatePfSession(
        ppfHash: String? = null,
        pfKey: String? = null,
        timeStamp: Long = System.currentTimeMillis()
    ) {

        PFSession.ppfHash = ppfHash

        PFSession.pfKey = pfKey

        PFSession.timeStamp =
            if (ppfHash == null && pfKey == null) {
                null
            } else {
                timeStamp
            }
    }

    fun handleAnalytics(
        context: Context,
        eventName: String,
        map: HashMap<String, String>?
    ) {
    }


    /**
     * Each subclass wraps the model of one action, letting the single privateFolderStates stream
     * carry four result kinds.
     */
    sealed class UiState {
        class SendOtpResult(val result: SendOtpTransmissionData) : UiState()
        class PfActionResult(val result: EnablePFTransmissionData) : UiState()
        class ValidatePasswordResult(val result: EnterPasswordPFData) : UiState()
        class DisableResult(val result: DisablePFTransmissionData) : UiState()
    }
}
