/*
 * Acts as the account authenticator and refuses to add accounts: it returns an error bundle and
 * shows a toast with a looked-up message. When the system asks whether the account may be removed,
 * it posts logout work to the main thread and immediately returns the base class's default answer.
 * That work sends a local logout broadcast, cancels notifications, logs out, clears app data and
 * stops services once clearing finishes, then relaunches the app. Five other operations throw
 * UnsupportedOperationException, and confirmCredentials returns null.
 */
package com.vallelia.jio.jiosdk.service

import android.accounts.AbstractAccountAuthenticator
import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.accounts.NetworkErrorException
import android.app.NotificationManager
import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.autobackup.core.Util
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import com.vallelia.jio.jiosdk.util.JioUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import unnamed.LogUtils
import unnamed.ServiceLocator
import unnamed.StringLookup

/**
 * Account authenticator that allows a single account and logs the user out
 * when the account is removed.
 */
class Authenticator(private val context: Context?) : AbstractAccountAuthenticator(context) {
    /**
     * Account authenticator callbacks arrive on binder threads, so toasts and the logout steps are
     * posted to the main looper through this handler.
     */
    private val mainHandler: Handler = Handler(Looper.getMainLooper())

    override fun editProperties(
        response: AccountAuthenticatorResponse,
        accountType: String
    ): Bundle {
        throw UnsupportedOperationException()
    }

    @Throws(NetworkErrorException::class)
    override fun addAccount(
        response: AccountAuthenticatorResponse?,
        accountType: String?,
        authTokenType: String?,
        requiredFeatures: Array<String>?,
        options: Bundle?
    ): Bundle {
        // Account addition is not allowed
        val errorBundle = Bundle()
        errorBundle.putInt(AccountManager.KEY_ERROR_CODE, -1001)

        // The same looked-up message goes into the result bundle for the AccountManager caller and
        // into the toast.
        errorBundle.putString(AccountManager.KEY_ERROR_MESSAGE, strings.getString("one_account_allowed"))
        mainHandler.post {
            Toast.makeText(
                    context,
                    strings.getString("one_account_allowed"),
                    Toast.LENGTH_LONG
            ).show()
        }

        return errorBundle
    }

    @Throws(NetworkErrorException::class)
    override fun confirmCredentials(
        response: AccountAuthenticatorResponse?,
        account: Account?,
        options: Bundle?
    ): Bundle? {
        return null
    }

    @Throws(NetworkErrorException::class)
    override fun getAuthToken(
        response: AccountAuthenticatorResponse?,
        account: Account?,
        authTokenType: String?,
        options: Bundle?
    ): Bundle {
        throw UnsupportedOperationException()
    }

    override fun getAuthTokenLabel(authTokenType: String?): String {
        throw UnsupportedOperationException()
    }

    @Throws(NetworkErrorException::class)
    override fun hasFeatures(
        response: AccountAuthenticatorResponse?,
        account: Account?,
        features: Array<String>?
    ): Bundle {
        throw UnsupportedOperationException()
    }

    @Throws(NetworkErrorException::class)
    override fun updateCredentials(
        response: AccountAuthenticatorResponse?,
        account: Account?,
        authTokenType: String?,
        options: Bundle?
    ): Bundle {
        throw UnsupportedOperationException()
    }

    @Throws(NetworkErrorException::class)
    override fun getAccountRemovalAllowed(
        response: AccountAuthenticatorResponse?,
        account: Account?
    ): Bundle {
        // The logout runs after this method has returned, so the removal answer never waits for
        // it.
        mainHandler.post {
            // Nothing happens unless user details are stored.
            if (JioUtils.fetchUserDetails(context) != null) {
                context?.let { LocalBroadcastManager.getInstance(it).sendBroadcast(Intent("logout_broadcast_local_action")) }
                (context?.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager)?.cancelAll()
                Util.logStatsInfo(
                        context,
                        "***Trigger** Authenticator getAccountRemovalAllowed > clearAppData "
                )
                LogUtils.verbose("Authenticator", "LOGOUT Flow getAccountRemovalAllowed called")
                // The API logout is started before app data is cleared.
                JioDriveAPI.logout(context, "N", true, null)
                context?.let {
                    // Handler() binds to the current thread's looper, which is the main looper
                    // because this block runs through mainHandler.
                    val mHandler = Handler()
                    // Services are stopped only from the result callback, after clearing reports
                    // back.
                    JioDriveAPI.clearAppData(it, true, object : JioResultReceiver(mHandler) {
                        override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                            // Stop services once app data is cleared
                            JioDriveAPI.logoutStopService(it)
                        }
                    })
                }

                var launchIntent: Intent? = null
                val uiModeManager =
                    context?.getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager
                val packageName = context?.packageName
                val packageManager = context?.packageManager
                if (packageName != null && packageManager != null) {
                    launchIntent = packageManager.getLaunchIntentForPackage(packageName)
                }

                // In television mode, the leanback launch intent replaces the normal one, even
                // when the lookup returns null.
                if (uiModeManager != null && uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION) {
                    if (packageName != null && packageManager != null) {
                        launchIntent = packageManager.getLeanbackLaunchIntentForPackage(packageName)
                    }
                }
                // Starts the app in a new task and clears any existing task, so it reopens from
                // its launch screen after logout.
                launchIntent?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                context?.startActivity(launchIntent)

            }
        }
        // The base class's default result decides whether removal proceeds.
        return super.getAccountRemovalAllowed(response, account)
    }

    companion object {
        /**
         * The lookup's value is read once, when the companion is initialised, and is shared by
         * every Authenticator instance.
         */
        private val stringsLazy = ServiceLocator.inject(StringLookup::class.java)
        private val strings = stringsLazy.value
    }
}
