/*
 * Decides whether a raised lock flag should show a verification screen, and starts that screen.
 * Passphrase and security screens go through the injected launcher, while device-lock checks go
 * through the system keyguard confirmation intent. The check reads the user details and the
 * "SelectedSecurity" preference, then picks a route by the user's verified flag. It clears the
 * flag whenever a choice is stored, so callers must raise it again before the next check.
 */
package com.meldalia.cloud.tej.twofa.manager

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import com.vallelia.jio.jiosdk.util.JioUtils
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.authentication.SecurityType
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.ActivityLauncher
import unnamed.AMPreferences
import unnamed.Logger2

object AppLockManager: KoinComponent {

    private val twoFAManager: ActivityLauncher by inject()
    /**
     * Without the rename, the generated setter would clash on the JVM with setAppLock(Boolean)
     * below.
     */
    @set:JvmName("updateAppLock")
    var appLock = false

    fun setAppLock(lock: Boolean) {
        appLock = lock
    }

    @JvmOverloads
    fun checkAppLockAndLaunchVerificationMethod(
        activity: Activity,
        twoFALauncher: ActivityResultLauncher<Intent>? = null,
        isFromPrivateFolder: Boolean = false): Boolean {
        var isLaunch = false

        val jioUser = JioUtils.fetchUserDetails(App.context)
        // Without the flag or user details, nothing launches and the method returns false.
        if (appLock && jioUser != null) {

            App.appInstance?.let {
                if (it.isAppInBackground && !appLock) {
                    appLock = false
                }
            }

            if (AMPreferences.getString(App.context,
                    "SelectedSecurity")
                != null) {
                // For a verified user, deviceLock and customPassphrase both open the injected
                // screen. Any other stored value launches nothing, but the flag is still cleared.
                if (jioUser.verified) {
                    when (AMPreferences.getString(App.context,
                        "SelectedSecurity")) {
                        SecurityType.deviceLock.rawValue, SecurityType.customPassphrase.rawValue -> {
                            twoFAManager.launchIntentWithFlag(
                                activity, twoFALauncher, isFromPrivateFolder)
                            isLaunch = true
                        }

                        else -> {}
                    }
                } else if (!jioUser.verified && AMPreferences.getString(
                        App.context,
                        "SelectedSecurity")
                    == SecurityType.deviceLock.rawValue) {
                    // An unverified user with deviceLock is checked through the keyguard only when
                    // a launcher is given. The result tells whether it started.
                    if (twoFALauncher != null) {
                        isLaunch = launchDeviceLockVerification(twoFALauncher)

                    }
                }
                // The flag is cleared whether or not anything launched.
                appLock = false
            }
        }

        // True means a verification screen was started, so the caller should wait for its result.
        return isLaunch
    }

    @JvmOverloads
    fun openPassphraseValidationScreen(
        activity: Activity,
        twoFALauncher: ActivityResultLauncher<Intent>? = null,
        isFromPrivateFolder: Boolean = false)
    {
        twoFAManager.launchIntentWithFlag(activity, twoFALauncher, isFromPrivateFolder)

    }

    @JvmOverloads
    fun openSecurityScreen(activity: Activity, twoFALauncher: ActivityResultLauncher<Intent>? = null)
    {
        twoFAManager.launchIntent(activity, twoFALauncher)
    }

    /**
     * Returns false when the device has no secure lock, so the caller can continue without
     * confirmation.
     */
    fun launchDeviceLockVerification(keyguardLauncherContract: ActivityResultLauncher<Intent>): Boolean {
        val keyguardLaunched: Boolean
        val mKeyguardManager =
            App.context?.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        // isDeviceSecure exists from API 23. Older releases use isKeyguardSecure instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (mKeyguardManager.isDeviceSecure) {
                val i = mKeyguardManager.createConfirmDeviceCredentialIntent("", "")
                keyguardLauncherContract.launch(i)
                keyguardLaunched = true
                Logger2.debug("App", "appLockCheck startActivityForResult ")
            } else {
                keyguardLaunched = false
            }
        } else {
            if (mKeyguardManager.isKeyguardSecure) {
                val i = mKeyguardManager.createConfirmDeviceCredentialIntent("", "")
                keyguardLauncherContract.launch(i)
                keyguardLaunched = true
            } else {
                keyguardLaunched = false
            }
        }
        return keyguardLaunched
    }
}
