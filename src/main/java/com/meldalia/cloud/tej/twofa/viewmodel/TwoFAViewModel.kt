/*
 * Runs the passphrase two-factor flow: it requests an OTP, enables a passphrase with that OTP,
 * validates a passphrase online through JCSecurityRepository or offline against a stored hash, and
 * can switch or disable the security option. Each network call runs in viewModelScope on
 * Dispatchers.IO, and its outcome is posted to a SingleLiveEvent exposed as read-only LiveData.
 * State is shared through AMPreferences keys: "InvalidPassPhraseLimit" counts wrong attempts,
 * "exceededLimitTime" marks when the limit of 4 was reached, and "twoFAHash" holds the last
 * accepted HMAC. Offline lock-screen validation can only succeed after an online validation or a
 * passphrase creation has stored that hash.
 */
package com.meldalia.cloud.tej.twofa.viewmodel

import com.meldalia.cloud.tej.fluttermodules.SecurityOptionsEnum

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.network.implementations.Disable2FAResponse
import com.vallelia.jio.jiosdk.network.implementations.Enable2FAResponse
import com.vallelia.jio.jiosdk.network.implementations.SendOTPFor2FAResponse
import com.vallelia.jio.jiosdk.network.implementations.Validate2FAResponse
import com.vallelia.jio.jiosdk.repository.JCSecurityRepository
import com.vallelia.jio.jiosdk.system.JioUser
import com.vallelia.jio.jiosdk.util.DriveConstants
import com.vallelia.jio.jiosdk.util.JioUtils
import com.meldalia.cloud.tej.authentication.SecurityType
import com.meldalia.cloud.tej.common.UserAnalyticsProfile
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.AMPreferences
import unnamed.CryptoUtils
import unnamed.LogUtils
import unnamed.NetworkUtils3
import unnamed.OtpResult
import unnamed.PassphraseEntryTransmissionData
import unnamed.SecurityOption
import unnamed.SingleLiveEvent
import unnamed.SdkModule
import unnamed.StringRepository
import unnamed.TwoFaResult
import androidx.lifecycle.ViewModel

/**
 * Implements KoinComponent so StringRepository can be injected with inject() without constructor
 * parameters; since work runs on IO threads, results reach observers only through postValue.
 */
class TwoFAViewModel : ViewModel(), KoinComponent {

    private val TAG = "TwoFAViewModel"
    /**
     * Freeze length in seconds: 10 minutes is 600. It is reported in every PassphraseEntryTransmissionData and
     * used for the remaining-time calculation.
     */
    private val freezeTimeLimit = 10 * 60

    companion object {
        /**
         * Pattern used to write "exceededLimitTime"; getExceededTimeLimit parses it with the same
         * literal pattern, so the two must stay in step.
         */
        const val DATE_FORMAT_DD_MM_YYYY_HH_MM_SS = "dd/MM/yyyy HH:mm:ss"
    }

    private val stringRepository: StringRepository by inject()
    /**
     * Reading stringRepository here resolves the injected dependency during construction, so it
     * must be declared above this line.
     */
    private val stringProvider = stringRepository.createStringProvider(SdkModule.AUTH_MODULE)
    /**
     * Allows one automatic retry of validatePassphrase after error SCLN0141; it is cleared once an
     * outcome is sent.
     */
    private var isRetry = false

    /**
     * Read only through isFromPrivateFolderFlow(); the isFromPrivateFolder parameter of
     * validatePassphrase is separate and is only forwarded on retry.
     */
    private var isFromPrivateFolderFlow: Boolean = false

    /**
     * The user's title serves as the HMAC key for passphrase hashes in both creation and
     * validation.
     */
    private fun getJioUser(context: Context): JioUser? {
        return JioUtils.fetchUserDetails(context)
    }

    /**
     * Maps the wrong-attempt count to a message: 1, 2 and 3 get their own strings, and any other
     * value, 0 and 4 included, gets the limit-exceeded text. For example, count 3 on the lock
     * screen concatenates the one-attempt-remaining and blocked strings.
     */
    private fun getLimitExceededErrorMessage(context: Context, limitCurrentCount: Int, isFromLockScreen: Boolean): String {
        var errorMsg = stringProvider.getString("security_incorrect_passpharase_limit_exceeded")
        if (limitCurrentCount == 1) {
            errorMsg = stringProvider.getString("security_incorrect_passpharase1")
        } else if (limitCurrentCount == 2) {
            errorMsg = stringProvider.getString("security_incorrect_passpharase_2attempt_remaining")
        } else if (limitCurrentCount == 3) {
            errorMsg = stringProvider.getString("security_incorrect_passpharase_1attempt_remaining")
            if (isFromLockScreen) {
                errorMsg =
                    stringProvider.getString("security_incorrect_passpharase_1attempt_remaining") + stringProvider.getString(
                      "security_incorrect_passpharase3_1attempt_blocked")
            }
        }
        return errorMsg
    }

    /**
     * Checks the hash offline against the stored "twoFAHash". A match clears the counter and
     * succeeds with an empty message. A mismatch increments and persists the counter and picks the
     * message for the new count. When no hash is stored, it returns the no_network error in the
     * overlay and leaves the counter unchanged.
     */
    private fun handleOffline2FAValidation(
        context: Context,
        invalidPassPhraseLimit: Int,
        twoFAHash: String,
        isFromLockScreen: Boolean
    ): PassphraseEntryTransmissionData {
        var errorMsg = stringProvider.getString("no_network")
        val showErrorInOverlay = false

        // No connectivity error
        var status: Boolean
        var limitCurrentCount = 0
        // Built up front with the "no_network" text; it is returned only when no hash has been
        // saved.
        val errorData = populateResultData(false,
            errorMsg,
            false,
            invalidPassPhraseLimit,
            true)

        //checked if shared preference available
        val savedHash = AMPreferences.getString(context, "twoFAHash")
        if (savedHash != null) {
            // An empty saved hash never matches, so it counts as a wrong attempt.
            if (savedHash.isNotEmpty() && twoFAHash == savedHash) {
                // if passphrase is correct
                AMPreferences.removeKey(
                    context,
                    "InvalidPassPhraseLimit"
                )
                errorMsg = ""
                status = true
            } else {
                status = false
                limitCurrentCount = invalidPassPhraseLimit
                // For example, a stored count of 2 becomes 3, which is persisted and yields the
                // one-attempt-remaining message.
                limitCurrentCount++

                AMPreferences.applyInt(
                    context,
                    "InvalidPassPhraseLimit",
                    limitCurrentCount
                )
                if (limitCurrentCount > 0) {
                    errorMsg = getLimitExceededErrorMessage(context, limitCurrentCount, isFromLockScreen)
                }
            }
            // After a match limitCurrentCount stays 0, so only wrong attempts can reach the
            // exceeded state at 4 or more.
            val isExceededLimit = limitCurrentCount >= 4
            // The freeze start is recorded only on the lock screen; getExceededTimeLimit later
            // measures the remaining time from it.
            if (isExceededLimit && !status && isFromLockScreen) {
                val dateFormat = SimpleDateFormat(DATE_FORMAT_DD_MM_YYYY_HH_MM_SS, Locale.getDefault())
                val dateWhenExceedingTheLimit = dateFormat.format(Date())
                AMPreferences.applyString(
                    context,
                    "exceededLimitTime",
                    dateWhenExceedingTheLimit
                )
            }
            return populateResultData(
                status,
                errorMsg.toString(),
                isExceededLimit,
                limitCurrentCount,
                showErrorInOverlay
            )
        }
        return errorData
    }

    // call this method for setting data to Model
    private fun populateResultData(
        status: Boolean,
        displayMessage: String,
        isExceededLimit: Boolean,
        limitCurrentCount: Int,
        showMessageInOverlay: Boolean
    ): PassphraseEntryTransmissionData {
        // The error is shown only for a failure with text, so a success with an empty message
        // gives showError false.
        val showError = displayMessage != "" && !status
        return PassphraseEntryTransmissionData(
            status,
            displayMessage,
            showError,
            isExceededLimit,
            freezeTimeLimit,
            showMessageInOverlay,
            limitCurrentCount
        )
    }

    /**
     * Common exit for online validation and disable. It posts the validation data first and only
     * then may post a dismiss. The freeze timestamp is written only for an invalid attempt with
     * code SCLN0140 and a count of 4 or more. The overlay flag follows server code 500 or
     * NETWORK_ERROR.
     */
    private fun sendResult(
        context: Context,
        twoFAHash: String,
        limitCurrentCount: Int,
        errorCode: String,
        isFromLockScreen: Boolean,
        errorMessage: String,
        isValid: Boolean
    ) {
        val isExceededLimit = limitCurrentCount >= 4

        if (isExceededLimit && !isValid && errorCode == "SCLN0140") {
            val dateFormat = SimpleDateFormat(DATE_FORMAT_DD_MM_YYYY_HH_MM_SS, Locale.getDefault())
            val dateWhenExceedingTheLimit = dateFormat.format(Date())
            AMPreferences.applyString(
                context,
                "exceededLimitTime",
                dateWhenExceedingTheLimit
            )
        }
        val isOverlay = errorCode == "500" || errorCode == "NETWORK_ERROR"
        val obj = populateResultData(isValid, errorMessage, isExceededLimit, limitCurrentCount, isOverlay)
        validatePassphraseMutableLiveData.postValue(obj)
        // The dismiss is posted for a valid lock-screen result, or for code SCLN0147 whatever the
        // validity, and it sets "userDismissPassphraseScreen" first.
        if ((isValid && isFromLockScreen) || errorCode == "SCLN0147") {
            AMPreferences.applyBoolean(context, "userDismissPassphraseScreen", true)
            dismissActivityMutableLiveData.postValue(TwoFaResult(twofaHash = twoFAHash))
        }
    }

    /**
     * Reports the freeze state as strings for the caller. The remaining time is 600 minus the
     * seconds since "exceededLimitTime", and it is not clamped. For example, 10:00:00 stored and
     * 10:03:20 now gives a diff of 200 seconds, so 400 remains. After ten minutes the value goes
     * negative.
     */
    internal fun getExceededTimeLimit(context: Context): HashMap<String, String> {

        if (AMPreferences.getString(context, "exceededLimitTime") != null) {

            // get previous date and time
            val prevDate = AMPreferences.getString(context, "exceededLimitTime")
            val limitCurrentCount = AMPreferences.getInt(context, "InvalidPassPhraseLimit")
            // The exceeded flag is recomputed from the counter, so a stored timestamp with a count
            // below 4 still reports false along with a remaining time.
            val exceededLimit = limitCurrentCount >= 4
            val dateFormat = SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault())
            val prevDateTime = dateFormat.parse(prevDate)

            // get current date and time
            val c = Date()
            // If parsing yields null, the current time is used instead, so diff is 0 and the full
            // 600 seconds is reported.
            val diff = c.time - (prevDateTime ?: Date()).time
            val seconds = diff / 1000

            // remaining time in seconds
            val remainingTime = freezeTimeLimit - seconds
            val showErrorInOverlay = false

            //get error message
            var errorMessage = ""
            // A count of 0 leaves the message empty.
            if (limitCurrentCount > 0) {
                errorMessage = getLimitExceededErrorMessage(context, limitCurrentCount, true)
            }
            val result = hashMapOf(
                "exceededLimit" to exceededLimit.toString(),
                "errorMessage" to errorMessage,
                "exceededLimitRemainingTime" to remainingTime.toString(),
                "ShowMessageInOverlay" to showErrorInOverlay.toString())
            LogUtils.debug("result from getExceededTimeLimit", result.toString())
            return result;
        }
        return hashMapOf(
            "exceededLimit" to false.toString(),
            "showMessageInOverlay" to false.toString())
    }

    /**
     * Receives passphrase validation outcomes from the offline, online, no-network and disable
     * paths.
     */
    private val validatePassphraseMutableLiveData = SingleLiveEvent<PassphraseEntryTransmissionData>()

    val validatePassphraseLiveData: LiveData<PassphraseEntryTransmissionData>
            get() = validatePassphraseMutableLiveData

    /**
     * Carries a TwoFaResult with the hash after a lock-screen success or SCLN0147, and an empty
     * TwoFaResult when no key or hash could be produced.
     */
    private val dismissActivityMutableLiveData = SingleLiveEvent<TwoFaResult>()

    val dismissActivityLiveData: LiveData<TwoFaResult>
        get() = dismissActivityMutableLiveData

    fun isFromPrivateFolderFlow(): Boolean {
        return isFromPrivateFolderFlow
    }

    fun setFromPrivateFolderFlow(fromPrivateFolder: Boolean) {
        isFromPrivateFolderFlow = fromPrivateFolder
    }

    /**
     * Results of handleSendOtp.
     */
    private val fetchOTPMutableLiveData = SingleLiveEvent<OtpResult>()


    val fetchOTPLiveData: LiveData<OtpResult>
        get() = fetchOTPMutableLiveData

    /**
     * Results of handlePassphraseCreation.
     */
    private val validateOTPMutableLiveData = SingleLiveEvent<OtpResult>()

    val validateOTPLiveData: LiveData<OtpResult>
        get() = validateOTPMutableLiveData

    /**
     * The cast adapts the map to the nullable key and value types that logFlutterEvent takes;
     * generics are erased at runtime, so no conversion happens.
     */
    fun handleAnalytics(context: Context, eventName: String, eventData: HashMap<String, String>?) {
        JioAnalyticUtil.logFlutterEvent(context, eventName, eventData as HashMap<String?, String?>?)
    }

    /**
     * Requests an OTP. Without a connection it posts a failure in the overlay at once. Otherwise
     * success means a non-null response with no errorResponse. A null response yields failure with
     * an empty message and no overlay, because its code defaults to "".
     */
    internal fun handleSendOtp(context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            if (!NetworkUtils3.isConnectedNow(context)) {
                val obj = OtpResult(
                    fetchOtpSuccess = false,
                    fetchMessage = stringProvider.getString("no_network"),
                    fetchOtpFailed = true,
                    emailId = "",
                    mobileNumber = "",
                    showMessageInOverlay = true
                )
                fetchOTPMutableLiveData.postValue(obj)
                return@launch
            }
            val baseResponse: SendOTPFor2FAResponse? = JCSecurityRepository.sendOTPFor2FA()

            val isSuccess = baseResponse != null && baseResponse.errorResponse == null

            val fetchMessage = baseResponse?.errorResponse?.error ?: ""
            val errorCode = baseResponse?.errorResponse?.code ?: ""
            val isOverlay = errorCode == "500" || errorCode == "NETWORK_ERROR"
            val fetchOtpFailed = !isSuccess
            val emailId = baseResponse?.emailId ?: ""
            val mobileNo = baseResponse?.mobileNumber ?: ""

            val obj = OtpResult(
                fetchOtpSuccess = isSuccess,
                fetchMessage = fetchMessage,
                fetchOtpFailed = fetchOtpFailed,
                emailId = emailId,
                mobileNumber = mobileNo,
                showMessageInOverlay = isOverlay
            )

            fetchOTPMutableLiveData.postValue(obj)
        }
    }

    /**
     * Enables the passphrase with the OTP. The HMAC is computed before the connection check. A
     * success stores the hash, selects customPassphrase, clears "exceededLimitTime" (but not the
     * attempt counter) and sends an analytics event. Each outcome is posted to
     * validateOTPMutableLiveData.
     */
    internal fun handlePassphraseCreation(context: Context, otp: String, passphrase: String) {
        var fetchMessage: String

        viewModelScope.launch(Dispatchers.IO) {

            val user = getJioUser(context)
            val secretKey = user?.title ?: ""

            // hashed passphrase
            val twoFAHash = CryptoUtils.hmacSha256Hex(passphrase, secretKey)
            LogUtils.debug(
                TAG,
                "handlePassphraseCreation"
            )

            // check for network
            if (!NetworkUtils3.isConnectedNow(context)) {
                fetchMessage = stringProvider.getString("network_error")
                val obj = OtpResult(
                    fetchOtpSuccess = false,
                    fetchMessage = fetchMessage,
                    fetchOtpFailed = true,
                    showMessageInOverlay = true
                )
                validateOTPMutableLiveData.postValue(obj)
                return@launch
            }
            // A null hash skips enable2FA entirely, which leaves baseResponse null and ends in the
            // generic verification-failed message.
            val baseResponse: Enable2FAResponse? =
                twoFAHash?.let { JCSecurityRepository.enable2FA(otp, it) }

            val twoFAScreenSwitchStatus = baseResponse != null && baseResponse.errorResponse == null
            fetchMessage = baseResponse?.errorResponse?.error ?: ""
            var isOverlay = false
            // Overlay codes keep the server text, while the two OTP codes swap in local strings;
            // for example, SCLN0313 gives invalid_OTP_2fa with no overlay.
            when (baseResponse?.errorResponse?.code ?: "") {
                "500" -> {
                    isOverlay = true
                }
                "NETWORK_ERROR" -> {
                    isOverlay = true
                }
                "SCLN0312" -> {
                    fetchMessage = stringProvider.getString("expired_otp")
                }
                "SCLN0313" -> {
                    fetchMessage = stringProvider.getString("invalid_OTP_2fa")
                }
                else -> {
                    // A null response also lands here, since its code defaults to "".
                    if (!twoFAScreenSwitchStatus) {
                        fetchMessage = stringProvider.getString("otp_verification_failed")
                    }
                }
            }

            if (twoFAScreenSwitchStatus) {
                // update authentication shared preference
                AMPreferences.applyString(context, "twoFAHash", twoFAHash)
                AMPreferences.applyString(
                    context,
                    "SelectedSecurity",
                    SecurityType.customPassphrase.rawValue
                )
                // removing limit of invalid passphrase exceeded sharedPreference
                AMPreferences.removeKey(
                    context,
                    "exceededLimitTime"
                )

                // Analytics event
                UserAnalyticsProfile.sendAppSecurityEvent(DriveConstants.passphraseValue)
            }
            val obj = OtpResult(
                fetchOtpSuccess = twoFAScreenSwitchStatus,
                fetchMessage = fetchMessage,
                fetchOtpFailed = !twoFAScreenSwitchStatus,
                showMessageInOverlay = isOverlay
            )
            validateOTPMutableLiveData.postValue(obj)
        }
    }

    /**
     * True only when the two entries are equal; the length comparison just ends the
     * mismatched-length case early.
     */
    internal fun validatePassphrase(passphrase: String, reenteredPassphrase: String): Boolean {
        return passphrase.length == reenteredPassphrase.length &&
                passphrase == reenteredPassphrase
    }

    /**
     * Validates a passphrase and, when shouldDisable is set, switches or disables security
     * afterwards. Without a connection, only the lock screen falls back to the offline check.
     * Online, statusCode 200 is success, and other codes adjust the attempt counter or the message
     * before sendResult. SCLN0141 triggers one recursive retry in a new coroutine.
     */
    @Suppress("BlockingMethodInNonBlockingContext")
    internal fun validatePassphrase(
        context: Context,
        passphrase: String,
        isFromLockScreen: Boolean = false,
        shouldDisable: Boolean = false,
        currentSelectedOption: SecurityOptionsEnum? = null,
        isFromPrivateFolder: Boolean = false
    ) {

        viewModelScope.launch(Dispatchers.IO) {
            // A negative stored counter is treated as 0.
            var invalidPassPhraseLimit = AMPreferences.getInt(context, "InvalidPassPhraseLimit")
            if (invalidPassPhraseLimit < 0) {
                invalidPassPhraseLimit = 0
            }
            // A count of exactly 4 means the limit was reached earlier, so this attempt starts
            // again from 0 and a wrong entry counts as 1.
            if (invalidPassPhraseLimit == 4) {
                AMPreferences.removeKey(
                    context,
                    "InvalidPassPhraseLimit"
                )
                invalidPassPhraseLimit = 0
            }
            val user = getJioUser(context)
            val secretKey = user?.title ?: ""

            // hashed passphrase
            val twoFAHash = CryptoUtils.hmacSha256Hex(passphrase, secretKey)

            // With no key or no hash, only the empty dismiss is posted, and no validation result
            // is sent.
            if (secretKey.equals("") || twoFAHash == null) {
                val data = TwoFaResult()
                dismissActivityMutableLiveData.postValue(data)
                return@launch
            }
            LogUtils.debug(TAG, "handleValidate2Fa")


            if (!NetworkUtils3.isConnectedNow(context)) {
                // Outside the lock screen, offline entry fails with count -1 and no overlay
                // instead of checking locally.
                if (!isFromLockScreen) {
                    val displayMessage = stringProvider.getString("no_internet_connection")
                    val invalidPassPhraseData = populateResultData(
                        status = false,
                        displayMessage = displayMessage,
                        isExceededLimit = false,
                        limitCurrentCount = -1,
                        showMessageInOverlay = false
                    )
                    validatePassphraseMutableLiveData.postValue(invalidPassPhraseData)
                    return@launch
                }
                val offlineResult = handleOffline2FAValidation(
                    context,
                    invalidPassPhraseLimit,
                    twoFAHash,
                    isFromLockScreen
                )
                // An offline disable only rewrites "SelectedSecurity" after a correct passphrase,
                // to deviceLock or none; any other option leaves it unchanged, and the server is
                // not contacted.
                if (shouldDisable && offlineResult.status) {
                    if (currentSelectedOption == SecurityOptionsEnum.deviceLock) {
                        // update authentication shared preference
                        AMPreferences.applyString(
                            context,
                            "SelectedSecurity",
                            SecurityType.deviceLock.rawValue
                        )
                    } else if (currentSelectedOption == SecurityOptionsEnum.none) {
                        // update authentication shared preference
                        AMPreferences.applyString(
                            context,
                            "SelectedSecurity",
                            SecurityType.none.rawValue
                        )
                    }
                }
                validatePassphraseMutableLiveData.postValue(offlineResult)
                // The dismiss follows the validation post, matching the order used by sendResult.
                if (offlineResult.status) {
                    if (isFromLockScreen) {
                        //setting view result
                        dismissActivityMutableLiveData.postValue(TwoFaResult(twofaHash = twoFAHash))
                    }
                }
                return@launch
            }

            val twoFaValidationResponse: Validate2FAResponse? = JCSecurityRepository.validate2FA(twoFAHash)

            var status = false
            // Success is read from errorResponse.statusCode, so a null response or errorResponse
            // leads into the failure branch.
            val twoFactorStatus = twoFaValidationResponse?.errorResponse?.statusCode
            var displayMessage =
                twoFaValidationResponse?.errorResponse?.error ?: ""

            // On success the 2FA flag, the customPassphrase selection and the hash are stored, and
            // the wrong-attempt counter is cleared.
            if (twoFactorStatus == 200) {
                status = true
                // secondary verification
                AMPreferences.applyBoolean(
                    context,
                    "SHARED_PREFERENCE_2FA_VALIDATION",
                    true
                )
                // update authentication shared preference
                AMPreferences.applyString(
                    context,
                    "SelectedSecurity",
                    SecurityType.customPassphrase.rawValue
                )
                AMPreferences.applyString(context, "twoFAHash", twoFAHash)
                // removing limit of invalid passphrase exceeded shared preference
                AMPreferences.removeKey(
                    context,
                    "InvalidPassPhraseLimit"
                )
                // The disable flow sends its result here, as a success only when disable2FA
                // reports statusCode 200 and as a failure otherwise.
                if (shouldDisable) {
                    val disableTwoFaWithHashResponse: Disable2FAResponse? =
                        JCSecurityRepository.disable2FA(twoFAHash)
                    // The disable counts only when disable2FA reports statusCode 200.
                    val disabled = disableTwoFaWithHashResponse?.errorResponse?.statusCode == 200
                    // Only a failed disable clears isRetry; a successful one leaves it as it is.
                    if (!disabled) isRetry = false
                    // The local counter still holds the value read at the start, even though the
                    // preference was just removed; at most 3 here, it keeps isExceededLimit false.
                    // The message is the server error if present, otherwise empty on success or
                    // something_went_wrong on failure.
                    sendResult(
                        context,
                        twoFAHash,
                        invalidPassPhraseLimit,
                        disableTwoFaWithHashResponse?.errorResponse?.code ?: "",
                        isFromLockScreen,
                        disableTwoFaWithHashResponse?.errorResponse?.error
                            ?: if (disabled) "" else stringProvider.getString("something_went_wrong"),
                        disabled
                    )
                    return@launch
                }
            } else {
                displayMessage = twoFaValidationResponse?.errorResponse?.error
                    ?: stringProvider.getString("something_went_wrong")
                val errorCode = twoFaValidationResponse?.errorResponse?.code
                if (errorCode == "SCLN0140") {
                    // For example, a stored 3 becomes 4, which gives the limit-exceeded text;
                    // sendResult then records the freeze time whether or not this is the lock
                    // screen, unlike the offline path.
                    invalidPassPhraseLimit += 1
                    AMPreferences.applyInt(
                        context,
                        "InvalidPassPhraseLimit",
                        invalidPassPhraseLimit
                    )
                    displayMessage = getLimitExceededErrorMessage(
                        context,
                        invalidPassPhraseLimit,
                        isFromLockScreen
                    )
                } else if (errorCode == "500" || errorCode == "NETWORK_ERROR") {
                    displayMessage = twoFaValidationResponse?.errorResponse?.error
                        ?: stringProvider.getString("something_went_wrong")
                    // NETWORK_ERROR always shows the local no_network text, and sendResult puts it
                    // in the overlay.
                    if (errorCode=="NETWORK_ERROR") {
                        displayMessage = stringProvider.getString("no_network")
                    }
                } else if (errorCode == "SCLN0141") {
                    displayMessage = stringProvider.getString("something_went_wrong")
                    // The first SCLN0141 relaunches validation with the same arguments and posts
                    // nothing from this coroutine. A second SCLN0141 finds isRetry set, falls
                    // through and sends something_went_wrong.
                    if (!isRetry) {
                        isRetry = true
                        validatePassphrase(
                            context,
                            passphrase,
                            isFromLockScreen,
                            shouldDisable,
                            currentSelectedOption,
                            isFromPrivateFolder
                        )
                        return@launch
                    }
                } else if (errorCode == "TEJGA0401") {
                    displayMessage =
                        stringProvider.getString("something_went_wrong")
                }
            }
            // Cleared so that the next independent call may retry once again.
            isRetry = false
            // A successful validation in the disable flow has returned above, so every outcome
            // that reaches here is sent.
            val errorCode: String = twoFaValidationResponse?.errorResponse?.code?: ""
            // status is true here only for a 200 validation outside the disable flow.
            sendResult(
                context,
                twoFAHash,
                invalidPassPhraseLimit,
                errorCode,
                isFromLockScreen,
                displayMessage,
                status
            )
        }
    }
}
