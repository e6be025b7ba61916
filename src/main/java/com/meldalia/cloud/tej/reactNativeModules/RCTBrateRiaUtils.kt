/*
 * Bridges calls from the React Native layer into native Android screens, analytics and preference
 * storage. A URL passed to openNativeScreen is stored in mUri and parsed by LaunchArgsExtractor.
 * takeActionOnParams maps the parsed OperationType to a numeric deep link id, and
 * takeActionForDeepLinks dispatches on that id, opening the matching screen only when the current
 * activity is a MainActivity. Many branches set the shared App.deeplinkFLow value before
 * launching, some reset it to 1 afterwards, and branches 23, 41 and 42 read mUri. fetchUserData
 * fills the isNewUser field that the isAppUpgradedFromLastVersion getter reads, so that getter
 * only accounts for a new user after fetchUserData has run.
 */
package com.meldalia.cloud.tej.reactNativeModules

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import com.facebook.FacebookSdk
import com.google.android.material.snackbar.Snackbar
import com.galsavik.coresdk.service.manager.PermissionManager
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.util.DriveConstants
import com.vallelia.jio.jiosdk.util.JioUtils
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.amiko.activity.AmikoActivity
import com.meldalia.cloud.tej.amiko.activity.AppSettingActivity
import com.meldalia.cloud.tej.amiko.activity.EditProfileActivity
import com.meldalia.cloud.tej.amiko.activity.JioWebViewCacheActivity
import com.meldalia.cloud.tej.amiko.activity.NewStorageActivity
import com.meldalia.cloud.tej.amiko.util.Utils
import com.meldalia.cloud.tej.board.create.CreateBoardActivity
import com.meldalia.cloud.tej.board.invite.BoardInviteMemberActivity
import com.meldalia.cloud.tej.client.React.ArrayComponent.JsonConversion
import com.meldalia.cloud.tej.client.app.FreeUpSpaceActivity
import com.meldalia.cloud.tej.client.app.HelpAndLegalActivity
import com.meldalia.cloud.tej.client.app.MainActivity
import com.meldalia.cloud.tej.client.app.MyDevicesActivity
import com.meldalia.cloud.tej.client.app.ReferAndEarnBonusActivity
import com.meldalia.cloud.tej.client.app.QRScanActivityForLogin
import com.meldalia.cloud.tej.client.app.SharedLinkActivity
import com.meldalia.cloud.tej.client.app.ext.UploadFilesActivity
import com.meldalia.cloud.tej.client.ui.UploadOptionsMenu
import com.meldalia.cloud.tej.common.FileUtil
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.launch.LaunchArgsExtractor
import com.meldalia.cloud.tej.launch.LaunchArgsExtractor.OperationType
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.meldalia.cloud.tej.stickynotification.StickyNotificationActivity
import com.meldalia.cloud.tej.twofa.manager.AppLockManager

import org.json.JSONException
import org.json.JSONObject

import unnamed.AMPreferences
import unnamed.LogUtils
import unnamed.NativeScreenNavigator
import unnamed.ServiceLocator
import unnamed.SdkModule
import unnamed.StringRepository
import unnamed.StringResourceIds2
import unnamed.StringResultCallback
import com.galsavik.coresdk.service.UploadActionCategory

/**
 * This class is for react native callbacks to android.
 */
class RCTBrateRiaUtils(private val mContext: Context) : NativeScreenNavigator {
    /**
     * Last URI given to openNativeScreen. Branches 23, 41 and 42 of takeActionForDeepLinks read
     * it, so until a URI has been opened it is null and its toString() is the text "null".
     */
    private var mUri: Uri? = null
    private val stringRepository =
        ServiceLocator.inject(StringRepository::class.java)
    /**
     * User-facing strings such as "no_connectivity" and "action_whatsnew" are looked up through a
     * provider built for SdkModule.AUTH_MODULE from the injected repository.
     */
    private val stringProvider = stringRepository.value.createStringProvider(
        SdkModule.AUTH_MODULE
    )
    /**
     * Asks JioDriveAPI for the promotions web URL tied to callingFeature and, on success, hands it
     * to any app that can view it through ACTION_VIEW.
     */
    private fun fetchPromotionsWebUrl(callingFeature: String?) {
        JioDriveAPI.fetchDirectWebPromotionsUrl(
            mContext,
            object : StringResultCallback {
                override fun onSuccess(webUrl: String?) {
                    val myWebLink = Intent(Intent.ACTION_VIEW, Uri.parse(webUrl))
                    // Starting an activity from a non-activity Context requires
                    // FLAG_ACTIVITY_NEW_TASK, and mContext need not be an Activity.
                    myWebLink.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    mContext.startActivity(myWebLink)
                }

                // A failed lookup is dropped: no screen opens and nothing is shown to the user.
                override fun onFault(throwable: JioTejException?) {}
            },
            callingFeature
        )
    }

    /**
     * Same lookup as fetchPromotionsWebUrl, but the result opens inside the app in
     * JioWebViewCacheActivity with item_code 109 and callingFeature as the title.
     */
    private fun fetchPromotionsWebUrlInAppWebview(callingFeature: String?) {
        JioDriveAPI.fetchDirectWebPromotionsUrl(
            mContext,
            object : StringResultCallback {
                override fun onSuccess(webUrl: String?) {
                    // If the current activity is not a MainActivity, the safe cast yields null and
                    // loadNextActivity returns without opening anything.
                    val activity = currentActivity as? MainActivity
                    val i = Intent(App.getInstance(), JioWebViewCacheActivity::class.java)
                    i.putExtra("item_code", 109)
                    i.putExtra("item_title", callingFeature)
                    i.putExtra("WEB_URL", webUrl)
                    loadNextActivity(i, activity)
                }

                // On failure the web view screen still opens with the same code and title, only
                // without the WEB_URL extra.
                override fun onFault(throwable: JioTejException?) {
                    val activity = currentActivity as? MainActivity
                    val i = Intent(App.getInstance(), JioWebViewCacheActivity::class.java)
                    i.putExtra("item_code", 109)
                    i.putExtra("item_title", callingFeature)
                    loadNextActivity(i, activity)
                }
            },
            callingFeature
        )
    }

    /**
     * Opens the QR login scanner only after a camera permission check and a connectivity check
     * both pass.
     */
    private fun launchQrScanner(activity: Activity?) {
        val permissions = arrayOf<PermissionManager.PermissionCategory>(
            PermissionManager.PermissionCategory.CAMERA
        )
        // Util.checkPermissions gets request code 7877 and the camera rationale string. When it
        // returns false, nothing else happens here.
        if (Util.checkPermissions(
                activity,
                7877,
                StringResourceIds2.rationale_message_open_camera_qr_code,
                permissions
            )
        ) {
            // Connectivity is checked against the application context from FacebookSdk rather than
            // against the passed activity.
            if (Util.isConnected(
                    FacebookSdk.getApplicationContext()
                )
            ) {
                val intent = Intent(activity, QRScanActivityForLogin::class.java)
                Utils.loadNextActivity(activity, intent)
                // On a successful launch the "QR_code" screen view is logged here, and case 28 of
                // takeActionForDeepLinks logs the same event again after this returns.
                JioAnalyticUtil.logScreenViewed(
                    mContext,
                    "QR_code"
                    , "Home"
                )
            } else {
                // Offline case: a long snackbar with the no_connectivity string is shown instead
                // of the scanner.
                Util.showCustomSnackBar(
                    activity,
                    stringProvider.getString("no_connectivity"), Snackbar.LENGTH_LONG
                )
            }
        }
    }

    /**
     * Launches intent from mActivity. A null activity means nothing opens, and any exception
     * thrown by Utils.loadNextActivity is swallowed, so callers get no failure signal.
     */
    private fun loadNextActivity(intent: Intent?, mActivity: MainActivity?) {
        if (mActivity == null) {
            return
        }
        // runOnUiThread runs the block at once when already on the UI thread and queues it
        // otherwise, so the launch may happen after the caller has moved on.
        mActivity.runOnUiThread {
            try {
                Utils.loadNextActivity(
                    mActivity,
                    intent
                )
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Translates the parsed OperationType into the id that takeActionForDeepLinks dispatches on.
     * For example, PHOTOS becomes 13, which that method hands to loadFilesView("image").
     */
    private fun takeActionOnParams(extractor: LaunchArgsExtractor) {
        when (extractor.operationType) {
            // NORMAL performs no navigation but still reaches the launch event logged at the end.
            OperationType.NORMAL -> {}
            OperationType.EXTERNAL_BROWSER -> takeActionForDeepLinks(41)
            // FIRST_LOGIN_ONLY only marks the SDK wrapper as a login-only launch and opens no
            // screen. The safe call skips this when getInstance returns null.
            OperationType.FIRST_LOGIN_ONLY -> SdkWrapper.getInstance()
                ?.isLoginLaunchOnly = true
            OperationType.BOARD_FEED -> takeActionForDeepLinks(12)
            OperationType.MY_FILES -> takeActionForDeepLinks(2)
            OperationType.MYFILES_UPLOAD_TRAY -> takeActionForDeepLinks(24)
            OperationType.PHOTOS -> takeActionForDeepLinks(13)
            OperationType.AUDIO -> takeActionForDeepLinks(15)
            OperationType.VIDEOS -> takeActionForDeepLinks(14)
            OperationType.OTHER -> takeActionForDeepLinks(16)
            OperationType.ALL_FILES -> takeActionForDeepLinks(3)
            OperationType.CONTACTS -> takeActionForDeepLinks(4)
            OperationType.WHATS_NEW -> takeActionForDeepLinks(5)
            OperationType.SETTINGS -> takeActionForDeepLinks(6)
            OperationType.AUTOBACKUP_SETTINGS -> takeActionForDeepLinks(7)
            OperationType.HOW_TO_BACKUP -> takeActionForDeepLinks(9)
            OperationType.PROFILE -> takeActionForDeepLinks(8)
            OperationType.STORAGE -> takeActionForDeepLinks(10)
            OperationType.BUY_STORAGE -> takeActionForDeepLinks(53)
            OperationType.STORAGE_PRAMOTIONS -> takeActionForDeepLinks(51)
            OperationType.FAMILY_SHARE -> takeActionForDeepLinks(54)
            OperationType.SHARE_LINK_RECEIVER -> takeActionForDeepLinks(55)
            OperationType.BOARD_INVITE -> takeActionForDeepLinks(11)
            OperationType.REFERRAL -> takeActionForDeepLinks(17)
            OperationType.SHARED_LINK -> {
                takeActionForDeepLinks(18)
                JioAnalyticUtil.logAppLunchEvent(
                    App.getInstance(), "SHARE"
                )
                // The early return skips the generic "Tap_BrateRia_Icon" launch event, so a shared
                // link logs only "SHARE".
                return
            }
            OperationType.FREEUPSPACE -> takeActionForDeepLinks(19)
            OperationType.MY_BACKUP -> takeActionForDeepLinks(22)
            OperationType.CREATEBOARD -> takeActionForDeepLinks(20)
            OperationType.OFFILEFILES -> takeActionForDeepLinks(21)
            OperationType.WEBVIEW -> takeActionForDeepLinks(23)
            OperationType.SUGGESTED_BOARD -> takeActionForDeepLinks(25)
            OperationType.RECENT_FILES -> takeActionForDeepLinks(26)
            OperationType.MY_DEVICES -> takeActionForDeepLinks(27)
            OperationType.QR_SCANNER -> takeActionForDeepLinks(28)
            OperationType.CAMERA_IMAGE_UPLOAD -> takeActionForDeepLinks(29)
            OperationType.CREATE_FOLDER -> takeActionForDeepLinks(30)
            OperationType.HOME -> takeActionForDeepLinks(33)
            OperationType.HELP_N_LEGAL -> takeActionForDeepLinks(34)
            OperationType.TOS -> takeActionForDeepLinks(35)
            OperationType.PRIVACY_POLICY -> takeActionForDeepLinks(36)
            OperationType.FAQ -> takeActionForDeepLinks(37)
            OperationType.PROMOTIONS -> takeActionForDeepLinks(38)
            OperationType.APP_VERSION -> takeActionForDeepLinks(39)
            OperationType.NOTIFICATION -> takeActionForDeepLinks(31)
            OperationType.DOC_SCANNER -> takeActionForDeepLinks(40)
            OperationType.WEB_PROMOTIONS -> takeActionForDeepLinks(42)
            OperationType.TWO_FA_SECURITY -> takeActionForDeepLinks(52)
            OperationType.SEARCH -> takeActionForDeepLinks(44)
            OperationType.TEAM_FOLDER -> takeActionForDeepLinks(61)
            OperationType.SHARED_FILES -> takeActionForDeepLinks(50)
            else -> {
                // Any type not listed clears the login-only flag and falls back to id 1, which
                // only sets App.deeplinkFLow to 1.
                SdkWrapper.getInstance()?.isLoginLaunchOnly = false
                takeActionForDeepLinks(1)
            }
        }
        // Logged for every operation type except SHARED_LINK, which returned earlier.
        JioAnalyticUtil.logAppLunchEvent(App.getInstance(), "Tap_BrateRia_Icon")
    }

    fun onHostDestroy() {}
    fun onHostPause() {}
    override fun onHostResume() {}
    /**
     * Set by fetchUserData from the IS_NEW_USER preference and read by
     * isAppUpgradedFromLastVersion. It stays false until fetchUserData has run with a non-null
     * user.
     */
    private var isNewUser = false
    /**
     * Builds a JSON object describing the signed-in user from the JioDriveAPI user record plus
     * stored preferences. With no user, the object holds only selectedLanguageCode.
     */
    fun fetchUserData() {
        val jioUser = JioDriveAPI.getUserInformation(currentActivity)
        var user = JSONObject()
        if (jioUser != null) {
            user = JsonConversion.convertUserVerficationToJson(jioUser)
            LogUtils.debug(
                TAG,
                "JioConstant.IS_NEW_LOGIN = " + AMPreferences.getStringOrDefault(
                    FacebookSdk.getApplicationContext(),
                    "IS_NEW_USER",
                    "N"
                )
                    .equals("Y", ignoreCase = true)
            )
            // "Y" in any letter case counts as new, so a stored "y" gives true. A missing
            // preference defaults to "N", and the user is then treated as existing.
            isNewUser = AMPreferences.getStringOrDefault(FacebookSdk.getApplicationContext(), "IS_NEW_USER", "N")
                .equals("Y", ignoreCase = true)
            // Read after isNewUser has been assigned, so a new user always gets isUpgradeUser
            // false here.
            val isUpgradeUser = isAppUpgradedFromLastVersion
            LogUtils.debug(TAG, "isNewUser = $isNewUser")
            LogUtils.debug(TAG, "isUpgradeUser = $isUpgradeUser")
            LogUtils.debug(TAG, "currentVersion = " + Util.getCurrentAppVersion(mContext))
            LogUtils.debug(TAG, "allocatedSpace = " + jioUser.quotaAllocated)
            LogUtils.debug(
                TAG,
                "upgradeFromVersion = " + LoginPrefManager.getInstance(mContext)
                    ?.getInt("OLD_VERSION", -1)
            )
            LogUtils.debug(TAG, "usedSpace = " + jioUser.quotaUsed)
            LogUtils.debug(TAG, "userDisplayName = " + jioUser.firstName)
            // A non-numeric nickname is logged as null.
            LogUtils.debug(TAG, "userLoginType = " + jioUser.nickname?.toIntOrNull())
            try {
                // JSONObject.put with a null value removes the key, so any field below that comes
                // out null is simply absent from the object.
                user.put("isNewUser", isNewUser)
                user.put("isUpgradeUser", isUpgradeUser)
                user.put("currentVersion", currentAppVersionName)
                user.put("allocatedSpace", jioUser.quotaAllocated)
                // An unset OLD_VERSION gives "-1". If LoginPrefManager.getInstance returns null,
                // the chain yields null and toString() turns it into the text "null".
                user.put(
                    "upgradeFromVersion",
                    LoginPrefManager.getInstance(mContext)
                        ?.getInt("OLD_VERSION", -1)
                        .toString()
                )
                user.put("usedSpace", jioUser.quotaUsed)
                user.put("userDisplayName", jioUser.firstName)
                // A null or non-numeric nickname gives null here, which leaves userLoginType out
                // of the object.
                user.put("userLoginType", jioUser.nickname?.toIntOrNull() as Any?)
                // Read only while an activity is current, with "" as the default for an unset
                // value. With no current activity the value is null and the key is removed.
                user.put(
                    "publicBoardConsent",
                    currentActivity?.let {
                        LoginPrefManager.getInstance(it)
                            ?.getString("publicBoardConsent", "")
                    }
                )
                // True whenever JioUtils.getEnterpriseUser returns any non-null value.
                user.put("isUserEnterprise", JioUtils.getEnterpriseUser(mContext) != null)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        } else {
            LogUtils.debug(TAG, "User is null")
        }
        // Falls back to the English language code when nothing is stored, and to null (so no key)
        // when there is no current activity.
        val selectedLanguageCode: String? = currentActivity?.let {
            LoginPrefManager.getInstance(it)?.getString(
                "com.meldalia.cloud.tej.client.SHARED_PREF_APP_LANG_SELECTED",
                DriveConstants.Language.ENGLISH.code
            )
        }
        try {
            user.put("selectedLanguageCode", selectedLanguageCode)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Reports an upgrade only for existing users. It is false when Util.getCurrentAppVersion
     * returns -1 or isNewUser is set, and otherwise equals the APP_UPGRADE_FLAG preference
     * (default false). Example: flag true with isNewUser false gives true, while the same flag
     * with isNewUser true gives false.
     */
    val isAppUpgradedFromLastVersion: Boolean
        get() {
            if (Util.getCurrentAppVersion(mContext) == -1) return false
            val isAppUpgraded = AMPreferences.getBooleanOrDefault(
                FacebookSdk.getApplicationContext(),
                "APP_UPGRADE_FLAG",
                false
            )
            LogUtils.debug(TAG, "isAppUpgraded: $isAppUpgraded")
            LogUtils.debug(TAG, "isNewUser: $isNewUser")
            return if (isNewUser) false else isAppUpgraded
        }

    fun getObjectStringFromLocalStorage(key: String?) {
        LoginPrefManager.getInstance(mContext)
            ?.getString(key, null)
    }

    /**
     * Removes key from the LoginPrefManager store. Nothing happens when getInstance returns null.
     */
    fun removeObjectStringFromLocalStorageForKey(key: String?) {
        LoginPrefManager.getInstance(mContext)?.remove(key)
    }

    fun setObjectStringToLocalStorageWithValue(key: String?, value: String?) {
        LoginPrefManager.getInstance(mContext)
            ?.putString(key, value)
    }

    /**
     * Opens the files screen for a fixed folder chosen by myValue. It acts only when the current
     * activity is a MainActivity.
     */
    fun loadFilesView(myValue: String?) {
        if (currentActivity is MainActivity) {
            val activity = currentActivity as MainActivity?
            if (activity != null) {
                var jioFile: JioFile? = null
                // Unknown or null values fall back to the same "other" folder as "application";
                // for example, "doc" opens that folder.
                jioFile = when (myValue) {
                    "offline" -> FileUtil.getFixedOfflineFolder(activity)
                    "all" -> FileUtil.getFixedAllFilesFolder(activity)
                    "audio" -> FileUtil.getFixedAudioFolder(activity)
                    "image" -> FileUtil.getFixedPhotosFolder(activity)
                    "video" -> FileUtil.getFixedVideoFolder(activity)
                    "application" -> FileUtil.getFixedOtherFolder(activity)
                    else -> FileUtil.getFixedOtherFolder(activity)
                }
                // A null folder from FileUtil opens nothing.
                if (jioFile != null) {
                    val finalJioFile = jioFile
                    // The fragment change goes through runOnUiThread so it happens on the main
                    // thread whichever thread calls this method.
                    activity.runOnUiThread {
                        Utils.openFilesFragment(
                            FileUtil.convertJioFileToIFile(
                                finalJioFile
                            ),
                            activity,
                            true
                        )
                    }
                }
            }
        }
    }

    /**
     * Forwards a React-side analytics event, attaching properties when they are given.
     */
    fun logAnalyticsWithEvent(eventName: String?, properties: JSONObject?) {
        val map = jsonToMap(properties)
        // A null properties object selects the call without properties. An empty JSON object
        // becomes an empty map and still goes through logReactEvent.
        if (properties == null || map == null) {
            // A null eventName logs nothing on either path.
            if (eventName != null) JioAnalyticUtil.logReactEventWithoutProperty(
                mContext,
                eventName
            )
        } else {
            LogUtils.verbose("RCTBrateRiaUtils", "logAnalyticsWithEvent :: $eventName :: $properties")
            // The map is copied into a HashMap with nullable key and value types to match what
            // logReactEvent accepts.
            if (eventName != null) JioAnalyticUtil.logReactEvent(mContext, eventName, HashMap<String?, Any?>(map))
        }
    }

    /**
     * Entry point for deep link URLs coming from the React Native side. They pass through
     * LaunchArgsExtractor, then takeActionOnParams, then takeActionForDeepLinks.
     */
    override fun openNativeScreen(url: String?) {
        val uri = Uri.parse(url)
        if (uri != null) {
            // mUri is stored before dispatch because branches 23, 41 and 42 read it while handling
            // the action.
            this.mUri = uri
            val extractor = LaunchArgsExtractor()
            extractor.extractInfoFromUri(uri)
            takeActionOnParams(extractor)
            this.mUri = uri
        }
    }

    /**
     * Starts the sticky notification screen from the given activity with no extras and no flags.
     */
    override fun openStickyNotificationActivity(activity: Activity) {
        val i = Intent(activity, StickyNotificationActivity::class.java)
        activity.startActivity(i)
    }

    // Opens the screen that belongs to the given deep link action id.
    fun takeActionForDeepLinks(deeplinkId: Int) {
        LogUtils.debug("takeActigcfgdonForDeepLinksbm", "CAMEHERE  takeActionForDeepLinks")
        // Every branch runs only when the current activity is a MainActivity; otherwise the id is
        // ignored entirely, including any App.deeplinkFLow change.
        if (currentActivity is MainActivity) {
            val activity = currentActivity as MainActivity?
            when (deeplinkId) {
                // 1 is the default flow marker that several other branches restore after their
                // launch.
                1 -> App.deeplinkFLow = 1
                12 -> {
                    // The board view opens on the UI thread only for a non-null activity, but the
                    // "Boards" screen view is logged either way.
                    if (activity != null) activity.runOnUiThread(
                        Runnable {
                            Utils.loadBoardView(
                                activity,
                                "",
                                null
                            )
                        }
                    )
                    JioAnalyticUtil.logScreenViewed(mContext, "Boards", "Home")
                }
                // Ids 24 and 44 open My Files with true, and id 2 opens it with false.
                24 -> if (activity != null) activity.runOnUiThread(
                    Runnable {
                        Utils.openMyFilesFragment(
                            activity,
                            true
                        )
                    }
                )
                2 -> {
                    if (activity != null) activity.runOnUiThread(
                        Runnable {
                            Utils.openMyFilesFragment(
                                activity,
                                false
                            )
                        }
                    )
                }
                5 -> {
                    // The What's New page reuses JioWebViewCacheActivity with item_code 104 and a
                    // localized title, and passes no URL.
                    val i = Intent(activity, JioWebViewCacheActivity::class.java)
                    i.putExtra("item_code", 104)
                    i.putExtra("item_title", stringProvider.getString("action_whatsnew"))
                    loadNextActivity(i, activity)
                    JioAnalyticUtil.logScreenViewed(mContext, "Whats_New", "Home")
                }
                15 -> loadFilesView("audio")
                14 -> loadFilesView("video")
                13 -> loadFilesView("image")
                16 -> loadFilesView("application")
                3 -> loadFilesView("all")
                6 -> {
                    val intent = Intent(activity, AppSettingActivity::class.java)
                    // Settings is started for result with request code 4455 directly through
                    // Utils. It does not go through loadNextActivity, so it is neither
                    // null-checked nor wrapped in runOnUiThread here.
                    Utils.loadNextActivityForResult(activity, intent, 4455)
                    JioAnalyticUtil.logScreenViewed(
                        mContext,
                        "Settings"
                        , "Home"
                    )
                }
                10 -> {
                    // App.deeplinkFLow holds 10 only while loadNextActivity runs. It is set back
                    // to 1 as soon as that call returns, which can be before a queued launch
                    // actually executes.
                    App.deeplinkFLow = 10
                    val intent = Intent(activity, NewStorageActivity::class.java)
                    // pramotion_storage false separates the plain storage screen from branch 51,
                    // which passes true to the same activity.
                    intent.putExtra("pramotion_storage", false)
                    loadNextActivity(intent, activity)
                    JioAnalyticUtil.logScreenViewed(
                        mContext,
                        "Storage"
                        , "Home"
                    )
                    App.deeplinkFLow = 1
                }
                7 -> {
                    // Ids 7, 9 and 35 to 39 all open AppSettingActivity. They differ only in the
                    // App.deeplinkFLow value set first (9 sets none) and in what is logged.
                    App.deeplinkFLow = 7
                    val intent = Intent(activity, AppSettingActivity::class.java)
                    loadNextActivity(intent, activity)
                    JioAnalyticUtil.logScreenViewed(
                        mContext,
                        "Auto_backup"
                        , "Home"
                    )
                }
                9 -> {
                    val i1 = Intent(activity, AppSettingActivity::class.java)
                    loadNextActivity(i1, activity)
                    JioAnalyticUtil.logScreenViewed(
                        mContext,
                        "How_to_backup"
                        , "Home"
                    )
                }
                8 -> {
                    val intent1 = Intent(activity, EditProfileActivity::class.java)
                    loadNextActivity(intent1, activity)
                }
                4 -> {
                    val intent = Intent(activity, AmikoActivity::class.java)
                    loadNextActivity(intent, activity)
                    JioAnalyticUtil.logScreenViewed(
                        mContext,
                        "Contacts"
                        , "Home"
                    )
                }
                11 -> {
                    val i = Intent(activity, BoardInviteMemberActivity::class.java)
                    // Reads App.deepLinkUri, not mUri. Every "c=" is stripped from its query, so
                    // "c=AB12" gives "AB12", and a null query passes a null code.
                    val key = App.deepLinkUri?.query
                    i.putExtra("board_invt_code", key?.replace("c=", ""))
                    loadNextActivity(i, activity)
                }
                17 -> {
                    val i = Intent(activity, ReferAndEarnBonusActivity::class.java)
                    loadNextActivity(i, activity)
                    JioAnalyticUtil.logScreenViewed(
                        mContext,
                        "Refer_&_Earn"
                        , "Home"
                    )
                }
                18 -> {
                    val i = Intent(activity, SharedLinkActivity::class.java)
                    val key1 = App.deepLinkUri?.query
                    // Every "t=" is removed and then every "&" becomes "?", so the query
                    // "t=XY9&lang=en" becomes "XY9?lang=en".
                    var id = if (key1 != null) key1.replace("t=", "") else null
                    if (id != null) {
                        id = id.replace("&", "?")
                    }
                    i.putExtra("SHARE_CODE", id)
                    loadNextActivity(i, activity)
                    // finishAffinity finishes this activity and those below it in the same task
                    // once the launch has been requested.
                    activity?.finishAffinity()
                }
                19 -> {
                    val i = Intent(activity, FreeUpSpaceActivity::class.java)
                    loadNextActivity(i, activity)
                    JioAnalyticUtil.logScreenViewed(
                        mContext,
                        "Free_up_space"
                        , "Home"
                    )
                }
                20 -> {
                    val i = Intent(activity, CreateBoardActivity::class.java)
                    loadNextActivity(i, activity)
                }
                22 -> {
                    // Relaunches MainActivity in a fresh task. NEW_TASK with CLEAR_TASK clears the
                    // existing task, and the extras carry NOTIFICATION_INTENT_ACTION =
                    // NEW_USER_BACKUP_COMPLETE and IS_FROM_ACTION_NOTIFICATION_FLOW = true.
                    val i = Intent(activity, MainActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString(
                        "NOTIFICATION_INTENT_ACTION",
                        "NEW_USER_BACKUP_COMPLETE"
                    )
                    bundle.putBoolean("IS_FROM_ACTION_NOTIFICATION_FLOW", true)
                    i.putExtras(bundle)
                    i.flags =
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    loadNextActivity(i, activity)
                }
                23 -> {
                    val i = Intent(
                        App.getInstance(),
                        JioWebViewCacheActivity::class.java
                    )
                    // The whole stored URI is passed as text. With no stored URI the extra is the
                    // string "null".
                    i.putExtra("web_view_deep_link", mUri.toString())
                    loadNextActivity(i, activity)
                }
                21 -> {
                    loadFilesView("offline")
                    JioAnalyticUtil.logScreenViewed(
                        mContext,
                        "Offlinefiles"
                        , "Home"
                    )
                }
                29 -> if (activity != null) {
                    val uploadOptionsMenu: UploadOptionsMenu? =
                        UploadOptionsMenu.getInstance()
                    // The upload menu singleton may be null, in which case no camera upload
                    // starts.
                    uploadOptionsMenu?.performUploadAction(
                        (activity as Activity?)!!,
                        UploadActionCategory.CAMERA_PHOTO
                    )
                }
                28 -> {
                    // Permission and connectivity handling happen inside launchQrScanner, and this
                    // screen view is logged whatever the outcome.
                    launchQrScanner(activity)
                    JioAnalyticUtil.logScreenViewed(
                        mContext,
                        "QR_code"
                        , "Home"
                    )
                }
                27 -> {
                    // The flow value 27 is left set after the launch; no reset follows in this
                    // branch.
                    App.deeplinkFLow = 27
                    val intent1 = Intent(activity, MyDevicesActivity::class.java)
                    loadNextActivity(intent1, activity)
                    JioAnalyticUtil.logScreenViewed(
                        mContext,
                        "My_device"
                        , "Home"
                    )
                }
                30 -> {
                    val intent2 = Intent(activity, UploadFilesActivity::class.java)
                    intent2.putExtra("is_folder_mode", true)
                    loadNextActivity(intent2, activity)
                }
                34 -> {
                    // Ids 34 to 39 set App.deeplinkFLow to their own id and leave it set after the
                    // launch.
                    App.deeplinkFLow = 34
                    val intent = Intent(activity, HelpAndLegalActivity::class.java)
                    loadNextActivity(intent, activity)
                    JioAnalyticUtil.logScreenViewed(
                        mContext,
                        "Help_& _Legal"
                        , "Home"
                    )
                }
                35 -> {
                    App.deeplinkFLow = 35
                    val intent = Intent(activity, AppSettingActivity::class.java)
                    loadNextActivity(intent, activity)
                    // Legal and info pages log a help-and-legal event plus a screen view named for
                    // the page, passing the activity rather than mContext.
                    JioAnalyticUtil.logHelpLegalEvent(FacebookSdk.getApplicationContext())
                    JioAnalyticUtil.logScreenViewedEvent(
                        activity,
                        "Tos"
                    )
                }
                36 -> {
                    App.deeplinkFLow = 36
                    val intent = Intent(activity, AppSettingActivity::class.java)
                    loadNextActivity(intent, activity)
                    JioAnalyticUtil.logHelpLegalEvent(FacebookSdk.getApplicationContext())
                    JioAnalyticUtil.logScreenViewedEvent(
                        activity,
                        "Privacy_Policy"
                    )
                }
                37 -> {
                    App.deeplinkFLow = 37
                    val intent = Intent(activity, AppSettingActivity::class.java)
                    loadNextActivity(intent, activity)
                    JioAnalyticUtil.logHelpLegalEvent(FacebookSdk.getApplicationContext())
                    JioAnalyticUtil.logScreenViewedEvent(activity, "FAQ")
                }
                38 -> {
                    App.deeplinkFLow = 38
                    val intent = Intent(activity, AppSettingActivity::class.java)
                    loadNextActivity(intent, activity)
                    JioAnalyticUtil.logHelpLegalEvent(FacebookSdk.getApplicationContext())
                    JioAnalyticUtil.logScreenViewedEvent(
                        activity,
                        "Promotions"
                    )
                }
                39 -> {
                    App.deeplinkFLow = 39
                    val intent = Intent(activity, AppSettingActivity::class.java)
                    loadNextActivity(intent, activity)
                    JioAnalyticUtil.logScreenViewed(
                        mContext,
                        "App_version"
                        , "Home"
                    )
                }
                31 -> {
                    if (activity != null) {
                        // The notification view opens on the UI thread for a non-null activity,
                        // while its screen view is logged regardless.
                        activity.runOnUiThread(Runnable { Utils.loadNotificationView(activity) })
                    }
                    JioAnalyticUtil.logScreenViewed(
                        mContext,
                        "Notification"
                        , "Home"
                    )
                }
                40 -> if (activity != null) {
                    // Document scanning is left to MainActivity.launchScanner.
                    activity.launchScanner()
                }
                41 -> {
                    try {
                        // Opens mUri itself in an outside app through ACTION_VIEW. A failure, such
                        // as no app able to handle it, is printed and ignored.
                        val intent = Intent(Intent.ACTION_VIEW, mUri)
                        activity?.startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                42 -> {
                    try {
                        val splitUri = mUri.toString().split("/").dropLastWhile { it.isEmpty() }
                            .toTypedArray()
                        if (mUri.toString().contains("webview")) {
                            fetchPromotionsWebUrlInAppWebview(splitUri[splitUri.size - 1])
                        } else fetchPromotionsWebUrl(splitUri[splitUri.size - 1])
                    } catch (e: Exception) {
                    }
                }
                51 -> {
                    // Promotional storage opens with pramotion_storage true, and the flow is reset
                    // to 1 once loadNextActivity returns.
                    App.deeplinkFLow = 51
                    val intent1 = Intent(activity, NewStorageActivity::class.java)
                    intent1.putExtra("pramotion_storage", true)
                    loadNextActivity(intent1, activity)
                    App.deeplinkFLow = 1
                }
                54 -> {
                    // Family sharing reuses NewStorageActivity, selected by screen_name, and
                    // leaves App.deeplinkFLow unchanged.
                    val intent1 = Intent(activity, NewStorageActivity::class.java)
                    intent1.putExtra("screen_name", "family_share")
                    loadNextActivity(intent1, activity)
                }
                50 -> {
                    // Ids 50 and 61 leave App.deeplinkFLow set to their own value when
                    // handleDeeplinkForHomeScreen runs on the UI thread.
                    App.deeplinkFLow = 50
                    activity?.runOnUiThread(
                        Runnable {
                            activity.handleDeeplinkForHomeScreen()
                        }
                    )
                }
                52 -> {
                    // Here the flag change, the security screen call and the logging all run
                    // inside the posted block. openSecurityScreen therefore runs with
                    // App.deeplinkFLow at 52, and the reset to 1 follows its return.
                    Handler(Looper.getMainLooper()).post {
                        App.deeplinkFLow = 52
                        activity?.let {
                            AppLockManager.openSecurityScreen(
                                it
                            )
                        }
                        App.deeplinkFLow = 1
                        JioAnalyticUtil.logScreenViewed(
                            mContext,
                            "Security", "Home"
                        )
                    }
                }
                53 -> {
                    // Buy-storage uses NewStorageActivity with screen_name buy_storage. The flow
                    // is 53 during the call and 1 afterwards.
                    App.deeplinkFLow = 53
                    val intent1 = Intent(activity, NewStorageActivity::class.java)
                    intent1.putExtra("screen_name", "buy_storage")
                    loadNextActivity(intent1, activity)
                    App.deeplinkFLow = 1
                }
                44 -> {
                    // Search opens My Files the same way as id 24, but also leaves
                    // App.deeplinkFLow at 44.
                    App.deeplinkFLow = 44
                    activity?.runOnUiThread(
                        Runnable {
                            Utils.openMyFilesFragment(activity, true)
                        }
                    )
                }
                61 -> {
                    App.deeplinkFLow = 61
                    activity?.runOnUiThread(
                        Runnable {
                            activity.handleDeeplinkForHomeScreen()
                        }
                    )
                }
                55 -> {
                    // 55 opens no screen here and only resets the flow marker, the same as any
                    // unknown id.
                    App.deeplinkFLow = 1
                }
                else -> App.deeplinkFLow = 1
            }
        }
    }

    /**
     * Permission requests are not handled by this class, and the check methods below return fixed
     * values.
     */
    fun requestPermissions(permissions: Array<String?>?, requestCode: Int) {}
    fun shouldShowRequestPermissionRationale(permission: String?): Boolean {
        return false
    }

    fun checkPermission(permission: String?, pid: Int, uid: Int): Int {
        // 0 is the value of PackageManager.PERMISSION_GRANTED.
        return 0
    }

    fun checkSelfPermission(permission: String?): Int {
        return 0
    }

    fun emit(eventName: String?, `object`: Any?) {}
    val currentAppVersionName: String
        get() = ""

    val name: String?
        get() = "BrateRiaUtils"

    companion object {
        /**
         * Log tag taken from the simple class name, used by the debug logs in fetchUserData and
         * isAppUpgradedFromLastVersion.
         */
        private val TAG = RCTBrateRiaUtils::class.java.simpleName
        /**
         * Re-read from RCTUtil on every access, so two reads in a row can return different
         * activities.
         */
        val currentActivity: Activity?
            get() = RCTUtil.currentActivity

        /**
         * Copies the top-level entries of a JSON object into a map. Nested objects and arrays stay
         * as org.json values, and a null input gives an empty map. JSONObject.get never returns
         * null because JSON null comes back as JSONObject.NULL, so such entries are kept as that
         * sentinel.
         */
        fun jsonToMap(jsonObject: JSONObject?): HashMap<String, Any> {
            val map = HashMap<String, Any>()
            val keys = jsonObject?.keys()
            if (keys != null && jsonObject != null) {
                while (keys.hasNext()) {
                    val key = keys.next()
                    var value: Any? = null
                    try {
                        value = jsonObject.get(key)
                        map[key] = value!!
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }
            return map
        }
    }
}
