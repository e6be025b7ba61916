/*
 * Handles three broadcast actions, all only while DriveConstants.USE_SSO is set. A login request
 * goes to callTejLogin, which turns its extras into an AuthResult and pushes it to the SDK
 * wrapper's auth provider. The sso_login action schedules the 24-hour work and may initialise the
 * SDK. The logged-in action repackages the user id and password as a tej-mode login request and
 * sends it down the same path. The result is built only inside the FCM token callback, so nothing
 * is emitted until a token arrives, and failures reach the same provider through
 * onIdamLoginFailed.
 */
package com.meldalia.cloud.tej.client.receiver

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast
import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager
import com.vallelia.jio.jiosdk.util.DriveConstants
import com.vallelia.jio.jiosdk.util.JioUtils
import com.vallelia.jio.jiosdk.util.JioWorkManagerUtil
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.sdk.SdkWrapper
import unnamed.AuthResult
import unnamed.SdkModule
import unnamed.ServiceLocator
import unnamed.StringRepository

class TejSsoLoginReceiver : BroadcastReceiver() {

    /**
     * Context of the latest broadcast, set first thing in onReceive and read by callTejLogin,
     * cancelNotification and isSubscriptionIdValid, so those rely on onReceive having run on this
     * instance.
     */
    private var mContext: Context? = null

    companion object {
        private const val NOTIFICATION_ALARM_DELAY: Long = 2000

        private val stringRepository = ServiceLocator.inject(StringRepository::class.java)
        /**
         * Built on first use from the auth module's string repository; only isSubscriptionIdValid
         * reads from it.
         */
        private val stringProvider by lazy { stringRepository.value.createStringProvider(SdkModule.AUTH_MODULE) }
    }

    override fun onReceive(context: Context, intent: Intent) {
        mContext = context
        if (DriveConstants.USE_SSO) {
            // Actions compare ignoring case, and a null action matches none of the three branches,
            // so the broadcast is dropped.
            if (intent.action.equals("com.meldalia.cloud.tej.INTENT_TEJ_SSO_LOGIN", true)) {
                if (DriveConstants.USE_SSO) {
                    callTejLogin(intent)
                }
            } else if (intent.action.equals("com.meldalia.cloud.tej.sso_login", true)) {
                val user = JioUtils.fetchUserDetails(context)
                val app = App.getInstance()
                // With no App instance the 24-hour scheduling is skipped, but the SDK init below
                // still runs.
                if (app != null) {
                    JioWorkManagerUtil.schedule24HoursSchedulerSerivce(app)
                }
                if (user != null) {
                    // A stored user whose simNumber equals login_mode_tej (any case) does not
                    // trigger SDK init; any other user, or no stored user, does.
                    if ("login_mode_tej".equals(user.simNumber, true)) {

                    } else {
                        SdkWrapper.getInstance()?.init("TejSsoLoginReceiver")
                    }
                } else {
                    SdkWrapper.getInstance()?.init("TejSsoLoginReceiver")
                }
            } else if (intent.action.equals("com.meldalia.cloud.tej.intent_tej_logged_in", true)) {
                // Either extra may be null and is passed on unchanged.
                val userId = intent.getStringExtra("com.meldalia.cloud.tej.EXTRA_LOGIN_USER_ID")
                val userpassword = intent.getStringExtra("com.meldalia.cloud.tej.EXTRA_LOGIN_PASSWORD")
                // The new intent is not broadcast but handed straight to callTejLogin, and its
                // forced tej mode sends it down the non-SSO branch with provider NONE.
                val newIntent = Intent("com.meldalia.cloud.tej.INTENT_TEJ_SSO_LOGIN")
                newIntent.putExtra("com.meldalia.cloud.tej.EXTRA_LOGIN_USER_ID", userId)
                newIntent.putExtra("com.meldalia.cloud.tej.EXTRA_LOGIN_PASSWORD", userpassword)
                newIntent.putExtra("com.meldalia.cloud.tej.EXTRA_LOGIN_MODE", "login_mode_tej")
                newIntent.putExtra("com.meldalia.cloud.tej.EXTRA_UPDATE_USER_PREFERENCE", true)
                newIntent.putExtra("com.meldalia.cloud.tej.START_AUTO_BACKUP_ALARM", true)
                callTejLogin(newIntent)
            }
        }
    }

    private fun callTejLogin(intent: Intent) {
        val loginMode = intent.getStringExtra("com.meldalia.cloud.tej.EXTRA_LOGIN_MODE")
        // An FCM token is fetched first, and the whole login runs in its success callback; the
        // token may be null and is stored as given.
        Util.getFCMToken(mContext, object : Util.FcmTokenListener {
            override fun onSuccess(token:String?) {
                // A missing or empty login mode shows a toast and emits no AuthResult.
                if(!TextUtils.isEmpty(loginMode)) {
                    val bundle = Bundle()
                    bundle.putBoolean("silent login", intent.getBooleanExtra("silent login", false))
                    val updateUserPreference = intent.getBooleanExtra("com.meldalia.cloud.tej.EXTRA_UPDATE_USER_PREFERENCE", false)
                    var authProvider: DriveConstants.LoginProvider = DriveConstants.LoginProvider.IDAM
                    // Only login_mode_sso (any case) keeps IDAM and forwards the SSO token and
                    // cookie; any other mode, for example login_mode_tej, switches to NONE and
                    // forwards user id and password.
                    if (loginMode.equals("login_mode_sso", true)) {
                        val ssoToken = intent.getStringExtra("com.meldalia.cloud.tej.EXTRA_SSO_TOKEN")
                        val ssoLbCookie = intent.getStringExtra("com.meldalia.cloud.tej.EXTRA_SSO_LB_COOKIE")
                        bundle.putString("com.meldalia.cloud.tej.EXTRA_SSO_TOKEN", ssoToken)
                        bundle.putString("com.meldalia.cloud.tej.EXTRA_SSO_LB_COOKIE", ssoLbCookie)
                        val app = App.getInstance()
                        if (app != null) {
                            // The chosen provider's id is saved as a string under authProviderId
                            // before the result is emitted.
                            LoginPrefManager.getInstance(app)?.putString("authProviderId", authProvider.providerId.toString())
                        }
                    } else {
                        authProvider = DriveConstants.LoginProvider.NONE
                        val app = App.getInstance()
                        if (app != null) {
                            LoginPrefManager.getInstance(app)?.putString("authProviderId", authProvider.providerId.toString())
                        }
                        bundle.putString("com.meldalia.cloud.tej.EXTRA_LOGIN_USER_ID", intent.getStringExtra("com.meldalia.cloud.tej.EXTRA_LOGIN_USER_ID"))
                        bundle.putString("com.meldalia.cloud.tej.EXTRA_LOGIN_PASSWORD", intent.getStringExtra("com.meldalia.cloud.tej.EXTRA_LOGIN_PASSWORD"))
                    }
                    try {
                        // cancelNotification runs first, so if it throws, no AuthResult is
                        // emitted.
                        cancelNotification()
                        bundle.putBoolean("com.meldalia.cloud.tej.EXTRA_UPDATE_USER_PREFERENCE", updateUserPreference)
                        bundle.putString("com.meldalia.cloud.tej.EXTRA_LOGIN_MODE", intent.getStringExtra("com.meldalia.cloud.tej.EXTRA_LOGIN_MODE"))
                        bundle.putBoolean("com.meldalia.cloud.tej.START_AUTO_BACKUP_ALARM", intent.getBooleanExtra("com.meldalia.cloud.tej.START_AUTO_BACKUP_ALARM", false))
                        bundle.putString("FCM_TOKEN", token)
                        // With no SdkWrapper or no auth provider, the result is dropped.
                        val pendingResult = SdkWrapper.getInstance()?.getmAuthProvider()
                        pendingResult?.onNext(AuthResult(authProvider, bundle))
                    } catch (e: Exception) {
                    }
                } else {
                    Toast.makeText(mContext, "Something went wrong, Login mode is null ", Toast.LENGTH_LONG).show()
                }
            }
        })
    }

    fun cancelNotification() {
        // If mContext is null, the cast throws; inside callTejLogin that lands in the surrounding
        // catch.
        val notificationManager = mContext?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(DriveConstants.permissionRequestCode)
        notificationManager.cancel(DriveConstants.storageRequestCode)
    }

    /**
     * @param subscriptionId  JIO SUBSCRIPTION ID
     * @return boolean  true if validation is ok else false
     */
    private fun isSubscriptionIdValid(subscriptionId: String?): Boolean {
        var mIsValid = true
        // Null and empty ids fail; whitespace-only ids pass, because TextUtils.isEmpty checks only
        // length.
        if (TextUtils.isEmpty(subscriptionId)) {
            Toast.makeText(mContext, stringProvider.getString("subscription_id_error"), Toast.LENGTH_LONG).show()
            mIsValid = false
        }
        return mIsValid
    }

    fun onIdamLoginFailed(bundle: Bundle?) {
        // Emits on the same provider as successful logins, with the failed flag set and the given
        // bundle attached.
        val authResult = AuthResult()
        authResult.setBundle(bundle)
        authResult.setFailed(true)
        val pendingResult = SdkWrapper.getInstance()?.getmAuthProvider()
        pendingResult?.onNext(authResult)
    }

    /**
     * Takes no action; successful results are emitted from callTejLogin.
     */
    fun onIdamLoginSuccess(bundle: Bundle?) {}
}
