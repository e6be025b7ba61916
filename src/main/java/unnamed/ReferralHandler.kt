/*
 * Runs two referral network calls and reports each outcome to an optional ResultReceiver as a
 * result code plus a Bundle. fetchReferral validates a referral code and turns the JSON reply into
 * a message and quota bundle through buildResponseBundle. fetchReferralStatus fetches the user's
 * referral record, maps it through parseReferral, stores the code on the saved user details and
 * returns the record. Both methods send 45678 on success, or 45679 with a JioTejException under
 * JIOSERVICE_EXCEPTION on failure. When the receiver is null, the outcome is dropped.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.os.ResultReceiver
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.http.HttpRequestHandler
import com.vallelia.jio.jiosdk.referral.JioReferral
import com.vallelia.jio.jiosdk.system.JioUser
import com.vallelia.jio.jiosdk.util.JioUtils
import java.util.HashMap
import org.json.JSONException
import org.json.JSONObject

class ReferralHandler(
    private val context: Context,
    private val httpManager: HttpRequestHandler,
    private val idbController: DbController
) : ReferralService {
    /**
     * Only JioTejException and JSONException are caught here. Any other exception propagates to
     * the caller, and nothing is sent to the receiver.
     */
    override fun fetchReferral(referralCode: String?, receiver: ResultReceiver?) {
        var parseJSONException: JioTejException

        try {

            val innerParamsMap: MutableMap<String, Any?> = HashMap<String, Any?>()

            // The code is passed as it is, so a null referralCode goes into the request map as a
            // null value.
            innerParamsMap["referralCode"] =
                referralCode



            val callRequest: CallRequest = CallRequest(
                "JIO_SDK_MODULE",
                "validate_referral_url-service",
                DataSourceType.NETWORK,
                innerParamsMap
            )

            // buildResponseBundle runs inside the try, so an error reply that it turns into a
            // JioTejException ends up on the 45679 path below.
            val jsonResponse = CallRequestHelper.executeForJson(callRequest, "")

            if (receiver != null) {
                receiver.send(45678, buildResponseBundle(jsonResponse))
            }
        } catch (jioTejException: JioTejException) {
            val bundle = Bundle()
            bundle.putSerializable("JIOSERVICE_EXCEPTION", jioTejException)
            if (receiver != null) {
                receiver.send(45679, bundle)
            }
        } catch (e: JSONException) {
            parseJSONException = JioTejException()
            parseJSONException.error = e.toString()
            parseJSONException.displayError = strings.getString("local_error_message")
            val bundle = Bundle()
            bundle.putSerializable("JIOSERVICE_EXCEPTION", parseJSONException)
            if (receiver != null) {
                receiver.send(45679, bundle)
            }
        }
    }

    @Throws(JSONException::class, JioTejException::class)
    fun parseReferral(jsonObject: JSONObject?): JioReferral {
        try {
            val referral = JioReferral()
            referral.referralCode = if (jsonObject != null) jsonObject.getString("referralCode") else null
            if (jsonObject == null) {
                return referral
            }
            if (jsonObject.has("everConsumedReferral")) {
                referral.enabled = jsonObject.getBoolean("everConsumedReferral")
            }
            if (jsonObject.has("inviterQuota")) {
                referral.endTime = jsonObject.getLong("inviterQuota")
            }
            if (jsonObject.has("inviterQuota")) {
                referral.endTime = jsonObject.getLong("inviterQuota")
            }
            // The GB total is read as a whole number through getLong and stored in weight as a
            // float, so 15 becomes 15.0f.
            if (jsonObject.has("totalInviterQuotaGB")) {
                referral.weight = jsonObject.getLong("totalInviterQuotaGB").toFloat()
            }
            if (jsonObject.has("totalInviteeQuotaGB")) {
                referral.setRating(jsonObject.getDouble("totalInviteeQuotaGB"))
            }
            if (jsonObject.has("maxInviteCount")) {
                referral.lastUpdated = jsonObject.getLong("maxInviteCount")
            }
            if (jsonObject.has("usedInviteCount")) {
                referral.expiry = jsonObject.getLong("usedInviteCount")
            }
            // A present inviteeQuota counts as success even if the object also carries an error
            // key. The error key is checked only when inviteeQuota is missing.
            if (jsonObject.has("inviteeQuota")) {
                referral.startTime = jsonObject.getLong("inviteeQuota")
                return referral
            } else if (!jsonObject.has("error")) {
                return referral
            } else {
                // Builds an exception from the reply's code and error strings. getString throws
                // JSONException if either key is absent.
                val jioTejException = JioTejException()
                jioTejException.code = jsonObject.getString("code")
                jioTejException.displayError = jsonObject.getString("error")
                throw jioTejException
            }
        } catch (e: JSONException) {
            throw e
        } catch (e2: Exception) {
            throw JSONException("No Json String")
        }
    }

    @Throws(JSONException::class, JioTejException::class)
    fun buildResponseBundle(jsonObject: JSONObject?): Bundle {
        val bundle = Bundle()

        if (jsonObject != null) {
            if (jsonObject.has("message")) {
                bundle.putString("referralMessage", jsonObject.getString("message"))
            }

            if (jsonObject.has("bonusQuota")) {
                bundle.putLong("referralquota", jsonObject.getLong("bonusQuota"))
            } else if (jsonObject.has("error")) {
                val jioTejException = JioTejException()
                jioTejException.code = jsonObject.getString("code")
                jioTejException.displayError = jsonObject.getString("error")
                throw jioTejException
            }
        }
        return bundle
    }

    /**
     * Sends the request with no parameters. After parsing, the referral code is written into the
     * stored user's email field before the record is sent to the receiver.
     */
    override fun fetchReferralStatus(receiver: ResultReceiver?) {
        var jioTejException: JioTejException? = null

        try {
            val callRequest: CallRequest =
                CallRequest(
                    "JIO_SDK_MODULE",
                    "fetch_referral_code",
                    DataSourceType.NETWORK,
                    null
                )
            val jioReferral = parseReferral(
                CallRequestHelper.executeForJson(
                    callRequest,
                    ""
                )
            )

            val jioUser: JioUser? = JioUtils.fetchUserDetails(this.context)
            // saveUserDetails is called even when fetchUserDetails returns null. Only a non-null
            // user has its email overwritten with the referral code.
            if(jioUser!=null) {
                jioUser?.email = jioReferral.referralCode;
            }
            idbController.saveUserDetails(jioUser);

            val bundle = Bundle()
            bundle.putParcelable("INTENT_EXTRA_REFERRAL_CODE", jioReferral)
            if (receiver != null) {
                receiver.send(45678, bundle)
            }
        } catch (jioErrorCode: com.vallelia.jio.jiosdk.exception.JioTejException) {
            val bundle2 = Bundle()
            bundle2.putSerializable("JIOSERVICE_EXCEPTION", jioErrorCode)
            if (receiver != null) {
                receiver.send(45679, bundle2)
            }
        } catch (e: JSONException) {
            val jioTejException3 = JioTejException()
            val error = e.toString()
            jioTejException3.error = error
            val bundle = Bundle()
            bundle.putSerializable("JIOSERVICE_EXCEPTION", jioTejException3)
            if (receiver != null) {
                receiver.send(45679, bundle)
            }
        } catch (e: Exception) {
            jioTejException = JioTejException()
            val error2 = e.toString()
            jioTejException.error = error2
            jioTejException.displayError = strings.getString("local_error_message")
            val e2 = jioTejException
            val bundle3 = Bundle()
            bundle3.putSerializable("JIOSERVICE_EXCEPTION", e2)
            if (receiver != null) {
                receiver.send(45679, bundle3)
            }
        }
    }

    companion object {
        /**
         * value is read as soon as the companion is initialised, so the lookup is resolved once,
         * when the class is first used, and is not deferred.
         */
        private val stringsHolder: Lazy<StringLookup> = ServiceLocator
            .inject(StringLookup::class.java)
        private val strings: StringLookup = stringsHolder.value
    }
}
