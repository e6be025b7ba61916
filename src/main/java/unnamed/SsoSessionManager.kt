package unnamed

import android.content.Context
import android.content.Intent
import android.os.ResultReceiver
import com.galsavik.mhood.services.api.accounts.authentication.AuthenticationManager
import com.galsavik.mhood.services.api.accounts.authentication.PublicAPIConstants
import com.meldalia.cloud.tej.amiko.util.Utils

/**
 * The operator (ZLA) session of the app, as TejSsoInitReceiver uses it once the sign-in library's
 * service has started: a stored SSO user is valid while the stored user is ([Utils.checkForValidUser]);
 * clearing wipes the user's data; starting asks the sign-in library for its SSO token and hands it
 * to the app's SSO sign-in (TejSsoLoginReceiver's INTENT_TEJ_SSO_LOGIN with login_mode_sso).
 */
object SsoSessionManager {
    private const val TAG = "SsoSessionManager"

    @JvmStatic
    fun isSessionValid(context: Context?): Boolean = Utils.checkForValidUser(context)

    @JvmStatic
    fun clearSession(context: Context?, receiver: ResultReceiver?) = Utils.clearAllUserData(context, receiver)

    @JvmStatic
    fun startSsoSession(context: Context?) {
        val app = context?.applicationContext ?: return
        Thread {
            try {
                val result = AuthenticationManager.getInstance(app).getSSOToken()
                val token = result?.getString(PublicAPIConstants.KEY_SSO_TOKEN)
                if (result != null && result.getBoolean(PublicAPIConstants.KEY_OP_SUCCESS_RESULT) && token != null) {
                    app.sendBroadcast(Intent("com.meldalia.cloud.tej.INTENT_TEJ_SSO_LOGIN").setPackage(app.packageName)
                        .putExtra("com.meldalia.cloud.tej.EXTRA_LOGIN_MODE", "login_mode_sso")
                        .putExtra("com.meldalia.cloud.tej.EXTRA_SSO_TOKEN", token)
                        .putExtra("com.meldalia.cloud.tej.EXTRA_SSO_LB_COOKIE", result.getString(PublicAPIConstants.KEY_LB_COOKIE))
                        .putExtra("com.meldalia.cloud.tej.START_AUTO_BACKUP_ALARM", true))
                } else {
                    Logger.log(TAG, "no SSO token")
                }
            } catch (e: Exception) {
                Logger.log(TAG, "SSO token request failed: $e")
            }
        }.start()
    }
}
