/*
 * Hosts the "OnBoarding" React Native screen and finishes the first-run flow once the user picks a
 * network preference. The Activity passes its lifecycle, back presses, menu key and activity
 * results to the ReactInstanceManager. checkBackupPermissions looks at the current backup settings
 * and collects every permission category that an enabled backup type needs and that is not yet
 * granted. It then either requests them with code 99 or finishes onboarding at once. A code-99
 * result logs analytics for each category and then calls completeFrsFlow, which writes onboarding
 * flags and routes to EmailVerifyActivity or MainActivity before finishing this Activity.
 * networkSelectionPref carries the chosen preference from checkBackupPermissions into those later
 * callbacks.
 */
package com.meldalia.cloud.tej.client.app

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.KeyEvent
import android.view.View

import androidx.fragment.app.FragmentActivity

import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactRootView
import com.galsavik.coresdk.service.manager.PermissionManager
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.system.JioUser
import com.vallelia.jio.msgsdk.utils.MessageUtil
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.amiko.helper.AMActivityHelper
import com.meldalia.cloud.tej.amiko.util.Utils
import com.meldalia.cloud.tej.common.BackupUtil

import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.sync.JioFileCache
import com.vallelia.jio.jiosdk.util.DriveConstants.SettingKey
import com.vallelia.jio.jiosdk.util.JioUtils
import unnamed.CommonUtils
import unnamed.Logger
import unnamed.PreferencesManager
import unnamed.ReactManagerFactory

/**
 * Implements DefaultHardwareBackBtnHandler so React can hand an unhandled back press back through
 * invokeDefaultOnBackPressed.
 */
class OnBoardingReactActivity : FragmentActivity(), DefaultHardwareBackBtnHandler {

    /**
     * Created in onCreate and unmounted in onDestroy.
     */
    private var reactRootView: ReactRootView? = null
    /**
     * Public and nullable; every forwarding method checks it first, so the Activity falls back to
     * plain framework behaviour when it is null.
     */
    var reactInstanceManager: ReactInstanceManager? = null
    /**
     * onActivityResult compares incoming request codes against this value; a match only re-queries
     * the overlay permission.
     */
    private val overlayRequestCode = 1
    /**
     * Set by checkBackupPermissions and read by the code-99 callbacks; it stays 0 if a callback
     * arrives before checkBackupPermissions has run.
     */
    private var networkSelectionPref: Int = 0


    /**
     * Marks onboarding as done and chooses the next screen: mandatory email verification,
     * MainActivity, or optional email verification. Every path starts the next Activity and
     * finishes the passed activity.
     */
    fun completeFrsFlow(activity : Activity,network_selection_pref : Int){
        LoginPrefManager.getInstance(activity)?.putBoolean(
            "is_new_user_referral",
            false
        )
        LoginPrefManager.getInstance(activity)?.putBoolean("is_network_preference_agreed", true)
        LoginPrefManager.getInstance(activity)?.putBoolean("is_welcome_back_shown", true)
        LoginPrefManager.getInstance(activity)?.putBoolean("is_frs_completed", true)
        LoginPrefManager.getInstance(activity)?.putBoolean("is_notofocation_popup_show", true)
        var isRecomendedEmailVerify = LoginPrefManager.getInstance(activity)?.getBoolean("is_recomended_email_verify",true)
        var isEmailVerified = false
        var isPhoneVerified = false
        val jioUser: JioUser? = JioUtils.fetchUserDetails(activity)
        // Without a user or a title, both flags stay false. Email verification then depends only
        // on remote config, and routing depends only on the auth token.
        if (jioUser != null && jioUser.title != null) {
            isEmailVerified = jioUser.prepaid
            isPhoneVerified = jioUser.active
        }
        // A null cache or remote config leaves this null, which never equals "Yes" and so turns
        // the email step off.
        val showFrsEmailVerify =
            JioFileCache.getOrCreateInstance()?.remoteConfig?.getString("Is_Display_FRS_Email_Verify_True")
        if (showFrsEmailVerify == "Yes") {
            LoginPrefManager.getInstance(activity)?.putBoolean("is_recomended_email_verify", true)
        } else {
            LoginPrefManager.getInstance(activity)?.putBoolean("is_recomended_email_verify", false)
        }
        // Example: config "Yes", prepaid false, stored flag true (or absent), so the user goes to
        // EmailVerifyActivity with is_email_verification_req = true.
        if (showFrsEmailVerify == "Yes" && !isEmailVerified && isRecomendedEmailVerify == true) {
            // The email screen gets no file id or preference as extras, so both are saved in
            // preferences here for later use.
            if (activity.intent.hasExtra("JIOSYSTEM_FILE_ID")) {
                val wi: PreferencesManager? = PreferencesManager.getOrCreate(activity)
                if (wi != null) {
                    wi.putString(
                        "JIOSYSTEM_FILE_ID",
                        activity.intent.getStringExtra("JIOSYSTEM_FILE_ID")
                    )
                }
            }
            val editor: PreferencesManager? =
                PreferencesManager.getOrCreate(activity)
            if (editor != null) {
                editor.putInt(
                    "user_network_selection_pref",
                    network_selection_pref
                )
            }
            val intentToEmailVerify = Intent(activity, EmailVerifyActivity::class.java)
            intentToEmailVerify.putExtra("From", "Frs")
            intentToEmailVerify.putExtra("is_email_verification_req", true)
            // CLEAR_TOP brings an existing EmailVerifyActivity in the task forward and removes the
            // activities above it, instead of stacking a new copy.
            intentToEmailVerify.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.startActivity(intentToEmailVerify)
            activity.finish()
            // The return keeps execution out of the MainActivity branch below, because finish()
            // does not stop this method.
            return
        }

        // The token lookup uses this Activity rather than the activity parameter. Either a
        // phone-verified user or any non-null token goes straight to MainActivity.
        if (isPhoneVerified || CommonUtils.getJioAuthToken(
                this
            ) != null
        ) {
            // Forwards the launching intent's data URI, plus the preference and file id, as extras
            // rather than preferences.
            val intent = Intent(Intent(activity, MainActivity::class.java))
            intent.data = activity.intent.data
            intent.putExtra("user_network_selection_pref", network_selection_pref)
            Logger.debug(
                "RCTOnBoardingScreen",
                "completeFRSFlow "
            )
            if (activity.intent.hasExtra("JIOSYSTEM_FILE_ID")) {
                intent.putExtra(
                    "JIOSYSTEM_FILE_ID",
                    activity.intent.getStringExtra("JIOSYSTEM_FILE_ID")
                )
            }
            activity.startActivity(intent)
            activity.finish()
        } else {
            if (activity.intent.hasExtra("JIOSYSTEM_FILE_ID")) {
                val wi: PreferencesManager? = PreferencesManager.getOrCreate(activity)
                if (wi != null) {
                    wi.putString(
                        "JIOSYSTEM_FILE_ID",
                        activity.intent.getStringExtra("JIOSYSTEM_FILE_ID")
                    )
                }
            }
            val editor: PreferencesManager? =
                PreferencesManager.getOrCreate(activity)
            if (editor != null) {
                editor.putInt(
                    "user_network_selection_pref",
                    network_selection_pref
                )
            }
            val intentToEmailVerify = Intent(activity, EmailVerifyActivity::class.java)
            intentToEmailVerify.putExtra("From", "Frs")
            intentToEmailVerify.putExtra("is_email_verification_req", false)
            intentToEmailVerify.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.startActivity(intentToEmailVerify)
            activity.finish()
        }

    }

    /**
     * Builds the React root view and starts the "OnBoarding" JS module on the manager that the
     * factory returns for the App instance.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This assignment replaces all existing system UI flags, leaving only dark status-bar
        // icons.
        getWindow().decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Overlay permission is only queried; the result is not used
            Settings.canDrawOverlays(this)
        }
        reactRootView = ReactRootView(this)
        reactInstanceManager = ReactManagerFactory.getReactManager(App.getInstance(), this)
        reactRootView?.startReactApplication(reactInstanceManager, "OnBoarding", null)
        setContentView(reactRootView)

    }


    override fun onPause() {
        // Pausing the React host lets JS timers and events see that the screen is in the
        // background.
        super.onPause()
        if (reactInstanceManager != null) {
            reactInstanceManager!!.onHostPause(this)
        }
    }

    override fun onResume() {
        super.onResume()
        if (reactInstanceManager != null) {
            // Passes this Activity as the back-button handler, so React can call
            // invokeDefaultOnBackPressed.
            reactInstanceManager!!.onHostResume(this, this)
        }
    }

    override fun onDestroy() {
        // The host is destroyed before the root view is unmounted; either call is skipped when its
        // field is null.
        super.onDestroy()
        reactInstanceManager?.onHostDestroy(this)
        reactRootView?.unmountReactApplication()
    }


    /**
     * With a manager present, React gets the press first; if JS does not handle it, React calls
     * invokeDefaultOnBackPressed below.
     */
    override fun onBackPressed() {
        if (reactInstanceManager != null) {
            reactInstanceManager?.onBackPressed()
        } else {
            super.onBackPressed()
        }
    }

    override fun invokeDefaultOnBackPressed() {
        // Calls the framework version directly, which avoids sending the press back to React
        // again.
        super.onBackPressed()
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        // The menu key opens the React developer menu and consumes the event; other keys reach the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_MENU && reactInstanceManager != null) {
            reactInstanceManager?.showDevOptionsDialog()
            return true
        }
        return super.onKeyUp(keyCode, event)
    }

    /**
     * Code 99 finishes onboarding. Every result, including overlay and code 99, is still forwarded
     * to React afterwards.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == overlayRequestCode) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Settings.canDrawOverlays(this)
            }
        } else if (requestCode == 99) {
            completeFrsFlow(this, networkSelectionPref)
        }

        if (reactInstanceManager != null) {
            reactInstanceManager?.onActivityResult(this, requestCode, resultCode, data)
        }
    }

    /**
     * Handles the reply to requestAppPermissions (code 99). permissions and grantResults are
     * matched by index.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only STORAGE, CONTACT and SMS produce analytics events; other categories, such as
        // CONTACT_READ, are skipped in the loop.
        if (requestCode == 99) {
            for (index in permissions.indices) {
                if (PermissionManager.PermissionCategory.fromManifestPermission(permissions[index]) === PermissionManager.PermissionCategory.STORAGE) {
                    if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                        App.context?.let {
                            JioAnalyticUtil.postAppPermissionEvent(
                                it,
                                "STORAGE",
                                "Allow"
                            )
                        }
                    } else {
                        App.context?.let {
                            JioAnalyticUtil.postAppPermissionEvent(
                                it,
                                "STORAGE",
                                "Deny"
                            )
                        }
                    }
                } else if (PermissionManager.PermissionCategory.fromManifestPermission(permissions[index]) === PermissionManager.PermissionCategory.CONTACT) {
                    if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                        // A granted contact permission starts account backup right away, using the
                        // current auto-backup setting.
                        AMActivityHelper.startAccountBackup(Utils.isContactAutoBackupOn(), null)
                        App.context?.let {
                            JioAnalyticUtil.postAppPermissionEvent(
                                it,
                                "CONTACTS",
                                "Allow"
                            )
                        }
                    } else {
                        val editor: PreferencesManager? =
                            PreferencesManager.getOrCreate(applicationContext)
                        // Records the denial in preferences, separate from the analytics event
                        // below.
                        editor?.putBoolean("CONTACT_DENIED", true)
                        App.context?.let {
                            JioAnalyticUtil.postAppPermissionEvent(
                                it,
                                "CONTACTS",
                                "Deny"
                            )
                        }
                    }

                } else if (PermissionManager.PermissionCategory.fromManifestPermission(permissions[index]) === PermissionManager.PermissionCategory.SMS) {
                    if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                        App.context?.let {
                            JioAnalyticUtil.postAppPermissionEvent(
                                it,
                                "MESSAGES",
                                "Allow"
                            )
                        }
                    } else {
                        App.context?.let {
                            JioAnalyticUtil.postAppPermissionEvent(
                                it,
                                "MESSAGES",
                                "Deny"
                            )
                        }
                    }
                }
            }
            // Runs after the loop whatever was granted; an empty reply (for example a cancelled
            // dialog) skips the loop and still completes onboarding.
            completeFrsFlow(this, networkSelectionPref)
        }
    }

    /**
     * Code 99 links this request to onRequestPermissionsResult, which then finishes onboarding.
     */
    fun requestAppPermissions(listOfPermissions: ArrayList<PermissionManager.PermissionCategory>) {
        PermissionManager.requestPermission(
            this,
            listOfPermissions.toTypedArray(),
            99
        )
    }

    /**
     * Returns the stored setting, or Boolean false when the map is null or has no entry for the
     * tag; callers cast the result to Boolean.
     */
    fun getSettingOrDefault(
        mSettingsMap: ConcurrentHashMap<SettingKey, Any>?,
        tag: SettingKey
    ): Any? {
        return if (mSettingsMap != null && mSettingsMap.containsKey(tag)) {
            mSettingsMap[tag]
        } else false
    }

    /**
     * Stores the preference for the later callbacks, then builds the list of missing permissions
     * from the enabled backup types.
     */
    fun checkBackupPermissions(network_selection_pref: Int) {
        networkSelectionPref = network_selection_pref
        val mSettingsMap = BackupUtil.getCurrentSetting(App.context)
        var isBackupContacts = false
        var isBackupMessage = false
        // While a message backup is in progress, both flags stay false, so neither contact nor SMS
        // permissions are requested.
        if(!MessageUtil.isBackUpInProgress(this) ){
            isBackupMessage = getSettingOrDefault(
                mSettingsMap,
                SettingKey.BACKUP_MESSAGES
            ) as Boolean
            isBackupContacts = getSettingOrDefault(
                mSettingsMap,
                SettingKey.BACKUP_CONTACTS
            ) as Boolean
        }
        val isBackupPhotos =
            getSettingOrDefault(mSettingsMap, SettingKey.BACKUP_PHOTOS) as Boolean
        val isBackupVideos =
            getSettingOrDefault(mSettingsMap, SettingKey.BACKUP_VIDEO) as Boolean
        val isBackupAudio =
            getSettingOrDefault(mSettingsMap, SettingKey.BACKUP_AUDIO) as Boolean
        val isBackupDocuments =
            getSettingOrDefault(mSettingsMap, SettingKey.BACKUP_DOCUMENT) as Boolean

        val listOfPermissions = ArrayList<PermissionManager.PermissionCategory>()

        val storagePermission: PermissionManager.PermissionCategory =
            PermissionManager.PermissionCategory.STORAGE
        // Storage is requested only when it is not granted and at least one media type is enabled.
        // Example: photos on, videos, audio and documents off, storage denied, so STORAGE is
        // added.
        if (PermissionManager.getPermissionStatus(
                this,
                storagePermission
            ) != PackageManager.PERMISSION_GRANTED && (isBackupPhotos || isBackupVideos || isBackupAudio || isBackupDocuments)
        ) {
            listOfPermissions.add(storagePermission)
        }
        if (isBackupContacts) {
            val contactPermission: PermissionManager.PermissionCategory =
                PermissionManager.PermissionCategory.CONTACT
            if (PermissionManager.getPermissionStatus(
                    this,
                    contactPermission
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                listOfPermissions.add(contactPermission)
            }
        }
        if (isBackupMessage) {
            // SMS is requested only when message backup is on and the flag checked by
            // isJawsFlagEnabledForMsg is set.
            if (MessageUtil.isJawsFlagEnabledForMsg(App.context)) {
                val smsPermission: PermissionManager.PermissionCategory =
                    PermissionManager.PermissionCategory.SMS
                if (PermissionManager.getPermissionStatus(
                        this,
                        smsPermission
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    listOfPermissions.add(smsPermission)
                }
            }
        }
        // Contact backup also needs CONTACT_READ, which is checked and added on its own. One
        // contact setting can therefore add two entries.
        if(isBackupContacts){
            val contactPermission: PermissionManager.PermissionCategory =
                PermissionManager.PermissionCategory.CONTACT_READ
            if (PermissionManager.getPermissionStatus(
                    this,
                    contactPermission
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                listOfPermissions.add(contactPermission)
            }
        }
        // A non-empty list hands control to the permission dialog, and onboarding completes in
        // onRequestPermissionsResult instead of here.
        if (listOfPermissions.size > 0) {
            requestAppPermissions(listOfPermissions)
        } else {
            val statusCode: Boolean =
                LoginPrefManager.getInstance(this@OnBoardingReactActivity)?.getBoolean("device_backup_settings_sent", false) == true
            if (!statusCode) {
                JioDriveAPI.uploadDeviceBackupSettings(this@OnBoardingReactActivity)
            }
            completeFrsFlow(this, networkSelectionPref)
        }
    }
}
