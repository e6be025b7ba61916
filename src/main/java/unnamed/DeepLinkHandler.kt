/*
 * Turns a deep link string into a navigation action. The parsed URI goes through a
 * LaunchArgsExtractor, and its operationType picks the route: the in-app web view, the system
 * browser, or MainActivity. Before MainActivity starts, applyDeeplinkFlow stores a numeric screen
 * code in App.deeplinkFLow and may set SdkWrapper's isLoginLaunchOnly, and the URI itself is
 * stored in App.deepLinkUri. These process-wide values are written before startActivity is called.
 * The clearTask flag decides whether the current task is cleared and the caller finished, or the
 * caller stays on its back stack.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.amiko.activity.JioWebViewCacheActivity
import com.meldalia.cloud.tej.client.app.MainActivity
import com.meldalia.cloud.tej.launch.LaunchArgsExtractor
import com.meldalia.cloud.tej.launch.LaunchArgsExtractor.OperationType
import com.meldalia.cloud.tej.sdk.SdkWrapper

class DeepLinkHandler : DeepLinkRouter {
    override fun route(activity: Activity, deeplink: String, clearTask: Boolean) {
        val deepLinkUri = Uri.parse(deeplink)
        deepLinkUri?.let {
            // The extractor is built once here, and the same instance is passed on, so
            // applyDeeplinkFlow switches on the same operationType used for this dispatch.
            val extractor = createExtractor(it)
            // Only WEBVIEW and EXTERNAL_BROWSER skip applyDeeplinkFlow; every other type,
            // including ones with no branch below, ends up launching MainActivity.
            when (extractor.operationType) {
                OperationType.WEBVIEW -> {
                    openWebView(activity, it)
                }

                OperationType.EXTERNAL_BROWSER -> {
                    openExternalBrowser(activity, it)
                }

                else -> {
                    // With clearTask false the caller stays alive under the new MainActivity; with
                    // true the task is rebuilt and the caller finished.
                    if (!clearTask) {
                        launchMainActivity(activity, extractor, it)
                    } else {
                        launchApp(activity, extractor, it)
                    }
                }
            }
        }
    }

    /**
     * Records the deep link state and then restarts MainActivity as the only activity in a fresh
     * task.
     */
    fun launchApp(
        activity: Activity,
        extractor: LaunchArgsExtractor,
        deepLinkUri: Uri
    ) {
        // Order matters here: the flow code and URI are stored before the intent is sent, so they
        // are already set when startActivity is called.
        applyDeeplinkFlow(extractor, deepLinkUri)
        App.deepLinkUri = deepLinkUri
        // launch main activity with deep link type.
        val intent = Intent(
            activity,
            MainActivity::class.java
        ).apply {
            // mark the launch as a deep link.
            putExtra(
                "android.intent.action.HANDLE_DEEP_LINK",
                true
            )
            // start the activity in a fresh task, clearing the existing one
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        activity.startActivity(intent)
        // Finishes the calling activity after handing off, so it does not stay on screen while the
        // cleared task comes up.
        activity.finish()
    }

    /**
     * Returns a new extractor already filled from the URI; callers read operationType right after
     * this call.
     */
    fun createExtractor(deepLinkUri: Uri): LaunchArgsExtractor {
        val extractor = LaunchArgsExtractor()
        extractor.extractInfoFromUri(deepLinkUri)
        return extractor
    }

    /**
     * Opens the full deep link string in JioWebViewCacheActivity under the "web_view_deep_link"
     * extra. It does not call applyDeeplinkFlow and does not set App.deepLinkUri.
     */
    fun openWebView(activity: Activity, deepLinkUri: Uri) {
        // The intent targets the application context, but it is started from the activity, so no
        // NEW_TASK flag is needed.
        val webViewIntent = Intent(
            App.getAppContext(),
            JioWebViewCacheActivity::class.java
        )
        webViewIntent.putExtra(
            "web_view_deep_link",
            deepLinkUri.toString()
        )
        activity.startActivity(webViewIntent)
        // The flow code is reset to 1, the same value as the default branch of applyDeeplinkFlow,
        // and this happens after the web view has been started.
        App.deeplinkFLow = 1
    }

    /**
     * Same state setup as launchApp, but it uses only FLAG_ACTIVITY_NEW_TASK and does not finish
     * the caller, so existing activities stay on the back stack.
     */
    fun launchMainActivity(activity: Activity, extractor: LaunchArgsExtractor, deepLinkUri: Uri) {
        applyDeeplinkFlow(extractor, deepLinkUri)
        App.deepLinkUri = deepLinkUri
        // launch main activity with deep link type.
        val intent = Intent(
            activity,
            MainActivity::class.java
        ).apply {
            // mark the launch as a deep link.
            putExtra(
                "android.intent.action.HANDLE_DEEP_LINK",
                true
            )
            // start the activity in a new task
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        activity.startActivity(intent)
    }

    /**
     * Passes the URI to whatever app handles ACTION_VIEW. No flow code or URI is stored in App.
     */
    fun openExternalBrowser(activity: Activity, deepLinkUri: Uri) {
        try {
            activity.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    deepLinkUri
                )
            )
        } catch (e: Exception) {
            // Any failure to start, such as no app being able to handle the URI, is printed and
            // swallowed, so route returns normally with nothing opened.
            e.printStackTrace()
        }
    }

    /**
     * Maps the operationType to an integer screen code in App.deeplinkFLow and, for many types,
     * logs a screen view with "Notification" as the source. For example, MY_FILES sets the code to
     * 2 and logs "Myfiles", and CONTACTS sets 4 and logs "Contacts". Types whose branch only sets
     * a code log nothing.
     */
    fun applyDeeplinkFlow(extractor: LaunchArgsExtractor, deepLinkUri: Uri) {
        when (extractor.operationType) {
            OperationType.FIRST_LOGIN_ONLY -> {
                // FIRST_LOGIN_ONLY and NORMAL only toggle isLoginLaunchOnly and leave
                // App.deeplinkFLow at whatever value it already had. If SdkWrapper.getInstance()
                // returns null, the flag is silently not set.
                SdkWrapper.getInstance()?.isLoginLaunchOnly = true
            }

            OperationType.NORMAL -> {
                SdkWrapper.getInstance()?.isLoginLaunchOnly = false
            }

            OperationType.TWO_FA_SECURITY -> {
                App.deeplinkFLow = 52
            }

            OperationType.SHARE_LINK_RECEIVER -> {
                App.deeplinkFLow = 55
            }

            OperationType.PRIVATE_FOLDER -> {
                App.deeplinkFLow = 60
            }

            OperationType.FAMILY_SHARE -> {
                App.deeplinkFLow = 54
            }

            OperationType.BUY_STORAGE -> {
                App.deeplinkFLow = 53
            }

            OperationType.STORAGE_PRAMOTIONS -> {
                App.deeplinkFLow = 51
            }

            OperationType.WEBVIEW -> {
                App.deeplinkFLow = 23
            }

            OperationType.WEB_PROMOTIONS -> {
                // The full URI string is saved under "WEBVIEW_JCPROMOTION" only when both the app
                // context and the pref manager are non-null. Code 42 is set in either case.
                App.getAppContext()?.let {
                    LoginPrefManager.getInstance(it)?.putString("WEBVIEW_JCPROMOTION", deepLinkUri.toString())
                }
                App.deeplinkFLow = 42
            }

            OperationType.BOARD_FEED -> {
                App.deeplinkFLow = 12
                JioAnalyticUtil.logScreenViewed(App.getAppContext(), "Boards", "Notification")
            }

            OperationType.MY_FILES -> {
                App.deeplinkFLow = 2
                JioAnalyticUtil.logScreenViewed(App.getAppContext(), "Myfiles", "Notification")
            }

            OperationType.MYFILES_UPLOAD_TRAY -> {
                App.deeplinkFLow = 24
            }

            OperationType.PHOTOS -> {
                App.deeplinkFLow = 13
                JioAnalyticUtil.logScreenViewed(App.getAppContext(), "Photos", "Notification")
            }

            OperationType.AUDIO -> {
                App.deeplinkFLow = 15
                JioAnalyticUtil.logScreenViewed(App.getAppContext(), "Audio", "Notification")
            }

            OperationType.VIDEOS -> {
                App.deeplinkFLow = 14
                JioAnalyticUtil.logScreenViewed(App.getAppContext(), "Videos", "Notification")
            }

            OperationType.OTHER -> {
                App.deeplinkFLow = 16
                JioAnalyticUtil.logScreenViewed(App.getAppContext(), "Documents", "Notification")
            }

            OperationType.ALL_FILES -> {
                App.deeplinkFLow = 3
                JioAnalyticUtil.logScreenViewed(App.getAppContext(), "Allfiles", "Notification")
            }

            OperationType.MY_DEVICES -> {
                App.deeplinkFLow = 27
                JioAnalyticUtil.logScreenViewed(App.getAppContext(), "My_device", "Notification")
            }

            OperationType.HOME -> {
                App.deeplinkFLow = 33
                JioAnalyticUtil.logScreenViewed(App.getAppContext(), "Home", "Notification")
            }

            OperationType.CONTACTS -> {
                App.deeplinkFLow = 4
                JioAnalyticUtil.logScreenViewed(App.getAppContext(), "Contacts", "Notification")
            }

            OperationType.WHATS_NEW -> {
                App.deeplinkFLow = 5
                JioAnalyticUtil.logScreenViewed(App.getAppContext(), "Whats_New", "Notification")
            }

            OperationType.SETTINGS -> {
                App.deeplinkFLow = 6
                JioAnalyticUtil.logScreenViewed(App.getAppContext(), "Settings", "Notification")
            }

            OperationType.DOC_SCANNER -> {
                App.deeplinkFLow = 40
            }

            OperationType.SHARE -> {
                App.deeplinkFLow = 43
            }

            OperationType.SHARE_REQUEST_GRAND -> {
                App.deeplinkFLow = 45
            }

            OperationType.SHARE_UNIVERSAL_LINK -> {
                App.deeplinkFLow = 48
            }

            OperationType.AUTOBACKUP_SETTINGS -> {
                App.deeplinkFLow = 7
                JioAnalyticUtil.logScreenViewed(
                    App.getAppContext(),
                    "My_Backup",
                    "Notification"
                )
            }

            OperationType.PROFILE -> {
                App.deeplinkFLow = 8
            }

            OperationType.BOARD_INVITE -> {
                App.deeplinkFLow = 11
            }

            OperationType.STORAGE -> {
                App.deeplinkFLow = 10
                JioAnalyticUtil.logScreenViewed(App.getAppContext(), "Storage", "Notification")
            }

            OperationType.HOW_TO_BACKUP -> {
                App.deeplinkFLow = 9
                JioAnalyticUtil.logScreenViewed(
                    App.getAppContext(),
                    "How_to_backup",
                    "Notification"
                )
            }

            OperationType.REFERRAL -> {
                App.deeplinkFLow = 17
                JioAnalyticUtil.logScreenViewed(App.getAppContext(), "Refer_&_Earn", "Notification")
            }

            OperationType.SHARED_LINK -> {
                App.deeplinkFLow = 18
            }

            OperationType.FREEUPSPACE -> {
                App.deeplinkFLow = 19
                JioAnalyticUtil.logScreenViewed(
                    App.getAppContext(),
                    "Free_up_space",
                    "Notification"
                )
            }

            OperationType.MY_BACKUP -> {
                App.deeplinkFLow = 22
            }

            OperationType.CREATEBOARD -> {
                App.deeplinkFLow = 20
            }

            OperationType.OFFILEFILES -> {
                App.deeplinkFLow = 21
            }

            OperationType.SUGGESTED_BOARD -> {
                App.deeplinkFLow = 25
            }

            OperationType.QR_SCANNER -> {
                App.deeplinkFLow = 28
                JioAnalyticUtil.logScreenViewed(App.getAppContext(), "QR_code", "Notification")
            }

            OperationType.CAMERA_IMAGE_UPLOAD -> {
                App.deeplinkFLow = 29
            }

            OperationType.CREATE_FOLDER -> {
                App.deeplinkFLow = 30
            }

            OperationType.RECENT_FILES -> {
                App.deeplinkFLow = 26
            }

            OperationType.NOTIFICATION -> {
                App.deeplinkFLow = 31
                JioAnalyticUtil.logScreenViewed(
                    App.getAppContext(),
                    "Notification",
                    "Notification"
                )
            }

            OperationType.HELP_N_LEGAL -> {
                App.deeplinkFLow = 34
                JioAnalyticUtil.logScreenViewed(
                    App.getAppContext(),
                    "Help_& _Legal",
                    "Notification"
                )
            }

            OperationType.TOS -> {
                App.deeplinkFLow = 35
            }

            OperationType.PRIVACY_POLICY -> {
                App.deeplinkFLow = 36
            }

            OperationType.FAQ -> {
                App.deeplinkFLow = 37
            }

            OperationType.PROMOTIONS -> {
                App.deeplinkFLow = 38
            }

            OperationType.APP_VERSION -> {
                App.deeplinkFLow = 39
                JioAnalyticUtil.logScreenViewed(App.getAppContext(), "App_version", "Notification")
            }
            // default case to handle normal launch and error handling.
            else -> {
                // Any type without its own branch, such as EXTERNAL_BROWSER, resets the code to 1
                // and clears isLoginLaunchOnly, so a leftover value from an earlier link does not
                // carry over.
                App.deeplinkFLow = 1
                SdkWrapper.getInstance()?.isLoginLaunchOnly = false
            }
        }
    }
}
