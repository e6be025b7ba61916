/*
 * Sends profile updates to the backend through the SDK's call-request layer and reports the
 * outcome to a ResultReceiver. Each public method puts one request body into a params map, wraps
 * it in a CallRequest for a named service on the network data source, and enqueues it with a
 * callback object. The callbacks send code 45678 with an empty Bundle on success and 45679 with a
 * localized JioTejException on fault. The name callback also stores a non-empty consent flag in
 * the local database for the current user.
 */
package com.vallelia.jio.jiosdk.userfirstlastname

import android.content.Context
import android.os.Bundle
import android.os.ResultReceiver
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.http.HttpRequestHandler
import com.vallelia.jio.jiosdk.http.retrofit.security.UpdateFirstLastNameConsentFlagRequestBody
import com.vallelia.jio.jiosdk.http.retrofit.security.UpdateFirstLastNameRequestBody
import com.vallelia.jio.jiosdk.http.retrofit.security.UpdateSpotlightNotificationSettingRequestBody
import com.vallelia.jio.jiosdk.system.JioUser
import com.vallelia.jio.jiosdk.util.JioUtils
import jio.cloud.drive.log.JioLog
import org.json.JSONObject
import unnamed.CallRequest
import unnamed.CallRequestHelper
import unnamed.DataSourceType
import unnamed.DbController
import unnamed.ServiceLocator
import unnamed.StringLookup
import unnamed.UserDetailsManager
import java.util.HashMap

class JioUserNameManager(
    val context: Context?,
    private val httpManager: HttpRequestHandler?,
    val idbController: DbController?
) : UserDetailsManager {

    companion object {
        /**
         * Resolved through the service locator once, when the companion object is first used, and
         * shared by every instance.
         */
        private val sdkStringRepository = ServiceLocator.inject(StringLookup::class.java)
        val sdkStringProvider = sdkStringRepository.value
    }

    private fun UpdateFirstLastNameHttpCallback(
        firstName: String?,
        lastName: String?,
        consentFlag: String?,
        resultReceiver: ResultReceiver?
    ) = object :
        HttpRequestHandler.ResultCallback {
        // Discards the incoming exception and sends a fresh one that carries only the localized
        // generic message under JIOSERVICE_EXCEPTION.
        override fun onFault(exe: JioTejException?) {
            val error = JioTejException()
            error.displayError = sdkStringProvider.getString("local_error_message")
            val bundle = Bundle()
            bundle.putSerializable("JIOSERVICE_EXCEPTION", error)
            resultReceiver?.send(45679, bundle)
        }

        override fun onResult(result: String?, statusCode: JSONObject?) {
            val bundle = Bundle()
            // Any consentFlag other than the empty string, null included, counts as a consent
            // update, matching the branch chosen in updateFirstLastName; the flag is saved only
            // when a stored user with a title exists.
            if (consentFlag != "") {
                val jioUser: JioUser? = JioUtils.fetchUserDetails(context)
                if (jioUser != null && jioUser.title != null) {
                    idbController?.updatePublicBoardConsent(jioUser.title, consentFlag)
                }
                JioLog.d("##########", "callDB")
            }
            // Success is reported even when no user was found and nothing was written locally.
            resultReceiver?.send(45678, bundle)
        }
    }

    private fun UpdateSpotlightNotificationHttpCallback(
        resultReceiver: ResultReceiver?
    ) = object :
        HttpRequestHandler.ResultCallback {
        override fun onFault(exe: JioTejException?) {
            val error = JioTejException()
            error.displayError = sdkStringProvider.getString("local_error_message")
            val bundle = Bundle()
            bundle.putSerializable("JIOSERVICE_EXCEPTION", error)
            resultReceiver?.send(45679, bundle)
        }

        override fun onResult(result: String?, statusCode: JSONObject?) {
            val bundle = Bundle()
            resultReceiver?.send(45678, bundle)
        }
    }

    @Throws(JioTejException::class)
    override fun updateFirstLastName(
        firstName: String?,
        lastName: String?,
        consentFlag: String?,
        resultReceiver: ResultReceiver?
    ) {
        val dsType = DataSourceType.NETWORK
        val params: MutableMap<String, Any?> = HashMap()
        // An empty consentFlag selects a name update, which needs both names; if either is null,
        // the stored body is null. Any other value sends only the consent-flag body, under a
        // different key.
        if (consentFlag == ""){
            val requestBody = if (firstName != null && lastName != null) UpdateFirstLastNameRequestBody(firstName, lastName) else null
            params["updateFirstLastNameRequestBody"] = requestBody
        } else{
            val requestBody = consentFlag?.let { UpdateFirstLastNameConsentFlagRequestBody(it) }
            params["updateFirstLastNameConsentFlagRequestBody"] = requestBody
        }

        val fullCallRequest =
            CallRequest(
                "JIO_SDK_MODULE",
                "UpdateFirstLastNameService",
                dsType,
                params as Map<String, Any>
            )

        // The localized error text is passed along with the request, and the callback built here
        // receives the outcome and notifies resultReceiver.
        CallRequestHelper.enqueue(
            null,
            fullCallRequest,
            UpdateFirstLastNameHttpCallback(firstName, lastName, consentFlag, resultReceiver),
            sdkStringProvider.getString("local_error_message")
        )
    }


    @Throws(JioTejException::class)
    override fun updateSpotlightNotificationSetting(
        enable: Boolean,
        resultReceiver: ResultReceiver?
    ) {
        val dsType = DataSourceType.NETWORK
        val params: MutableMap<String, Any?> = HashMap()
        // Only the enable flag is sent; success and fault are reported with the same codes as the
        // name update.
        val requestBody = UpdateSpotlightNotificationSettingRequestBody(enable)
        params["updateSpotlightNotificationSettingRequestBody"] = requestBody

        val fullCallRequest =
            CallRequest(
                "JIO_SDK_MODULE",
                "UpdateSpotlightNotificationSettingService",
                dsType,
                params as Map<String, Any>
            )

        CallRequestHelper.enqueue(
            null,
            fullCallRequest,
            UpdateSpotlightNotificationHttpCallback(resultReceiver),
            sdkStringProvider.getString("local_error_message")
        )
    }
}
