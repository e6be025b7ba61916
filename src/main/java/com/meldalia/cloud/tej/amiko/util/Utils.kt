/*
 * Collects app-wide helpers in one Koin-aware singleton: wiping the signed-in user's data at
 * logout, converting server and epoch time strings for display, reading reminder settings from
 * remote-config JSON, and opening screens, dialogs and notifications. Logout starts in logoutUser,
 * which either hands a remote logout to a worker thread that keeps a Looper running for the
 * callbacks, or goes straight to clearData; clearData leads to clearAllUserData, which resets
 * preferences, databases, scheduled work, notifications and SDK state in a fixed order. Every date
 * helper goes through convertStringToMillis, which sends dashed server strings to valueOf and
 * treats other strings as epoch milliseconds. The lazily built stringProvider supplies every
 * user-visible string here, and App.context stands in wherever no context is passed.
 */
package com.meldalia.cloud.tej.amiko.util

import android.app.Activity
import android.app.ActivityManager
import android.app.AlertDialog
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.ResultReceiver
import android.preference.PreferenceManager
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.accessibility.AccessibilityManager
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.WebStorage
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.facebook.login.LoginManager
import com.facebook.react.bridge.WritableMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.galsavik.coresdk.service.JioAudioPlayerHelper
import com.galsavik.coresdk.subsystems.state.model.MultiSelectStatus
import com.galsavik.filesdk.FilesContainer
import com.galsavik.filesdk.activity.ContainerActivity
import com.galsavik.filesdk.activity.BrateRiaFilePickerActivity
import com.galsavik.filesdk.navigation.deeplinks.NavigationLink
import com.vallelia.jio.jioboardsdk.expose.BoardSyncService
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager
import com.vallelia.jio.jiosdk.autobackup.core.Util
import com.vallelia.jio.jiosdk.contact.AMUtils
import com.vallelia.jio.jiosdk.contact.backup.ServiceHandler
import com.vallelia.jio.jiosdk.eventobserver.Event
import com.vallelia.jio.jiosdk.eventobserver.EventController
import com.vallelia.jio.jiosdk.model.PFSession
import com.vallelia.jio.jiosdk.settings.SettingHelper
import com.vallelia.jio.jiosdk.settings.SharedSettingManager
import com.vallelia.jio.jiosdk.sync.JioFileCache
import com.vallelia.jio.jiosdk.system.IFile
import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.util.DriveConstants
import com.vallelia.jio.jiosdk.util.JioUtils
import com.vallelia.jio.jiosdk.util.LocalNotificationManager
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.R
import com.meldalia.cloud.tej.amiko.activity.AppSettingActivity
import com.meldalia.cloud.tej.amiko.activity.RecoverAccountActivity
import com.meldalia.cloud.tej.amiko.fragment.AlertDialogFragment
import com.meldalia.cloud.tej.amiko.helper.AMActivityHelper
import com.meldalia.cloud.tej.amiko.helper.DatabaseHelper
import com.meldalia.cloud.tej.authentication.SecurityType
import com.meldalia.cloud.tej.client.app.AppStartActivity
import com.meldalia.cloud.tej.client.app.MainActivity
import com.meldalia.cloud.tej.client.app.UnProvisionedActivity
import com.meldalia.cloud.tej.client.players.video.VideoPlayerPositions
import com.meldalia.cloud.tej.client.receiver.TejSsoNotificationReceiver
import com.meldalia.cloud.tej.client.ui.WaitingDialog
import com.meldalia.cloud.tej.client.util.JioWorkManagerAppUtil
import com.meldalia.cloud.tej.common.BackupUtil
import com.meldalia.cloud.tej.notification.BackupStatusManager
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.meldalia.cloud.tej.sso.SsoPreferences
import com.privilix.StringProvider

import java.sql.Timestamp
import java.text.DateFormat
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone
import java.util.regex.Pattern

import jio.cloud.drive.log.JioLog

import org.json.JSONArray
import org.json.JSONObject

import unnamed.AMPreferences
import unnamed.BooleanStorage
import unnamed.DialogHelper
import unnamed.FileProviderUris
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import unnamed.LogUtils
import unnamed.PageRoute
import unnamed.PreferencesManager
import unnamed.SdkModule
import unnamed.StringRepository
import org.koin.core.component.KoinComponent

object Utils : KoinComponent {

    /**
     * Both layers are lazy: the outer delegate asks Koin for an injection handle only on first
     * access, and the repository itself is resolved only when value is read.
     */
    private val stringRepository: Lazy<StringRepository> by lazy {
        getKoin().inject<StringRepository>()
    }

    /**
     * Resolved the same lazy way; within this object only deleteAllPreferences reads it, to clear
     * it.
     */
    private val castingPref: Lazy<BooleanStorage> by lazy {
        getKoin().inject<BooleanStorage>()
    }

    /**
     * Created once for SdkModule.CONTACT_MODULE and then reused by every method here that needs
     * display text, including the month names in the date helpers.
     */
    val stringProvider: StringProvider by lazy {
        stringRepository.value.createStringProvider(SdkModule.CONTACT_MODULE)
    }

    private val TAG = Utils::class.java.simpleName

    /**
     * Constants
     */
    private const val SPACE = " "
    /**
     * Needs four digits, dash, two, dash, two, a single space, then hh:mm:ss. The trailing .* lets
     * any tail through, so valueOf checks the fractional part itself. \p{Nd} matches any Unicode
     * decimal digit, not only ASCII.
     */
    private const val TIME_FORMAT_REGEX =
        "[\\p{Nd}]{4}-[\\p{Nd}]{2}-[\\p{Nd}]{2} [\\p{Nd}]{2}:[\\p{Nd}]{2}:[\\p{Nd}]{2}.*"

    /**
     * Only builds the exception; each caller throws it, and the message quotes the trimmed input
     * that failed.
     */
    private fun badTimestampString(s: String): IllegalArgumentException {
        return IllegalArgumentException(
            "Timestamp format must be yyyy-MM-dd HH:mm:ss.fffffffff; was '"
                    + s + "'"
        )
    }

    /**
     * The wipe always runs on App.context. The context argument only goes to
     * ClearDataResultReceiver, and nothing happens at all while App.context is null. Handler()
     * binds to the calling thread's Looper, so this must run on the main thread or a thread that
     * has called Looper.prepare.
     */
    fun clearData(context: Context?) {
        LogUtils.debug("LogoutDialogFragment", "clearData ")
        App.context?.let {
            val handler = Handler()
            clearAllUserData(it, ClearDataResultReceiver(context, handler))
        }
    }

    /**
     * Used to clear the data after Logging off.
     */
    fun clearAllUserData(context: Context?, receiver: ResultReceiver?) {
        // All the steps share one try, so the first exception skips everything after it and
        // reports code 888888 to the receiver instead.
        try {
            App.isVersionAPICalledFromAppStartActivity = false
            SsoPreferences.remove(
                context,
                "com.meldalia.cloud.tej.IS_NOT_CHECK_FOR_ACCOUNT_SELECTION"
            )
            App.context?.let {
                LoginPrefManager.getInstance(it)
                    ?.putBoolean("is_silent_login_notification_shown", false)
            }
            App.context?.let {
                LoginPrefManager.getInstance(it)?.putBoolean("recoverData", false)
            }
            // This key sits in the default shared preferences, which deleteAllPreferences does not
            // touch because it clears only the private "com.meldalia.cloud.tej.JioTej" file.
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                .remove("EVENTS_UPDATE_LAST_TIME").apply()
            // Pending file operations are cancelled and the backup alarm removed before the
            // preferences and database they read are reset.
            SdkWrapper.getInstance()?.fileHelper?.cancelAll()
            AMUtils.cancelBackupAlarm(context)
            deleteAllPreferences(context)
            App.context?.let { deleteVideoPositions(it) }
            DatabaseHelper.getInstance()?.reset()
            clearInMemoryData(context)
            // The same clearBoardData request that logoutUser sends. It goes straight to the
            // running service instance through handleIntent, not through startService, so it has
            // no effect while no instance is held.
            val intent = Intent(context, BoardSyncService::class.java)
            intent.putExtra("clearBoardData", true)
            BoardSyncService.boardSyncService?.handleIntent(intent)
            JioUtils.showBadgeCount(0, context) //clearing the badge count for launcher

            // The three upload counters are set to zero rather than removed.
            Util.saveAlreadyUploadedFilesCount(context, 0)
            Util.saveUploadedFileCount(context, 0)
            Util.saveTotalUploadedFileCount(context, 0)
            AMActivityHelper.clearCabFilterPrefs()
            // A LocalBroadcastManager broadcast reaches only receivers registered in this process
            // with that manager.
            if (context != null) LocalBroadcastManager.getInstance(context)
                .sendBroadcast(Intent("logout_broadcast_local_action"))
            val notificationManager =
                context?.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
            notificationManager?.cancelAll()
            JioAudioPlayerHelper.stop()
            val notificationManagerCompat =
                context?.let { NotificationManagerCompat.from(it) }
            notificationManagerCompat?.cancelAll()
            // Scheduled jobs are cancelled by their unique names, always through App.context
            // rather than the context argument.
            JioWorkManagerAppUtil.cancelWork(App.context, "NEW_USER_LOGIN_AFTER_6HR")
            JioWorkManagerAppUtil.cancelWork(App.context, "NEW_USER_REFERRAL_AFTER_12HR")
            JioWorkManagerAppUtil.cancelWork(App.context, "NEW_USER_WELCOME")
            JioWorkManagerAppUtil.cancelWork(App.context,
                "NOTIFICATION_ACCESS_PERMISSION_STORAGE_CONTACTS")
            JioWorkManagerAppUtil.cancelWork(App.context,
                "NOTIFICATION_ACCESS_PERMISSION_STORAGE")
            JioWorkManagerAppUtil.cancelWork(App.context,
                "NOTIFICATION_ACCESS_PERMISSION_CONTACTS")
            JioWorkManagerAppUtil.cancelWork(App.context, "NOTIFICATION_WEEKLY_BACKUP")
            JioWorkManagerAppUtil.cancelWork(App.context, "USER_DEVICE_LANGUAGE_CAPTURE")
            JioWorkManagerAppUtil.cancelWork(App.context, "BACKUP_COMPLETE_NOTIFICATION")
            JioWorkManagerAppUtil.cancelWork(App.context,
                "EMAIL_VERIFICATION_REMINDERS")
            JioWorkManagerAppUtil.cancelWork(App.context,
                "MOBILE_VERIFICATION_REMINDERS")

            // One job per index from 0 up to but not including maxNoOfNotifications; with a
            // maximum of 3 this cancels NOTIFICATION_BACKUP_STATE_0, _1 and _2.
            for (i in 0 until BackupStatusManager.maxNoOfNotifications) {
                App.context?.let {
                    JioWorkManagerAppUtil.cancelWork(it, "NOTIFICATION_BACKUP_STATE_" + i)
                }
            }
            // The counter is written as 0 rather than removed, so readers that use a different
            // default still see 0.
            LoginPrefManager.getInstance(App.context)?.putInt("BACKUP_NOTIFICATION_COUNT", 0)
            App.context?.let { appContext ->
                LoginPrefManager.getInstance(appContext)?.remove("EMAIL_VERIFICATION_COUNT")
                LoginPrefManager.getInstance(appContext)?.remove("EMAIL_VERIFICATION_COUNT")
                LoginPrefManager.getInstance(appContext)?.remove("EMAIL_VERIFICATION_PROMOTIONAL_COUNT")
                JioWorkManagerAppUtil.cancelWork(appContext, "daily_24_hour_scheduler")
                AMPreferences.setBoolean(appContext, "REFRESH_TOKEN", false)
            }
            // The in-memory session is dropped before clearAppData runs.
            PFSession.clearSessionData()

            if (context != null) {
                val handler = Handler()
                // The caller's receiver is reached only through LogoutResultForwarder, posted on a
                // Handler bound to this thread's Looper. With a null context this step is skipped,
                // so the receiver hears nothing unless an exception sends 888888.
                JioDriveAPI.clearAppData(context,
                    true,
                    LogoutResultForwarder(context, receiver, handler))
            }

            val filesContainer = FilesContainer

            // The file containers are destroyed first and the shared app state is cleared after
            // them.
            filesContainer.destoryContainers()
            filesContainer.clearAppState()

            // ClearEvent is published only after every store above has been reset, so subscribers
            // that reload see empty data.
            EventController.publish(Event.ClearEvent)

            if (context != null) {
                com.meldalia.cloud.tej.common.Util.resetAllNudgeNotificationPrefrences(context)
            }
        } catch (e: Exception) {
            JioLog.writeLog(TAG, "clearAllUserData: " + e.message, Log.ERROR)
            // This is the only place clearAllUserData itself sends a result; the bundle is null.
            receiver?.send(888888, null)
        }
    }

    /**
     * Clears the private "com.meldalia.cloud.tej.JioTej" preferences but keeps the selected security
     * type and the app-version/upgrade values. They are read first, the file is cleared, then they
     * are written back. Reading after the clear would lose them.
     */
    private fun deleteAllPreferences(context: Context?) {
        // Any exception is logged and swallowed, so clearAllUserData goes on with its next steps
        // either way.
        try {
            val preferencesManager = PreferencesManager.getOrCreate(context)
            // When nothing is stored, the fallback is SecurityType.none's raw value, so the value
            // written back below is never null.
            val selectedSecurity: SecurityType = SecurityType.initilize(
                AMPreferences.getString(context, "SelectedSecurity") ?: SecurityType.none.rawValue
            )

            // The defaults ("", false, -1L) are what get written back when a key was never set.
            val minAppVersion =
                preferencesManager?.getString("min_app_version", "")
            val maxAppVersion =
                preferencesManager?.getString("max_app_version", "")
            val playStoreUrl =
                preferencesManager?.getString("play_store_url", "")
            val mandatoryUpgradeFlag =
                preferencesManager?.getBoolean("mandatory_upgrade_flag", false)
            val updateElapseTime =
                preferencesManager?.getLong("update_elapse_time", -1L)

            val sharedPreferences = context?.getSharedPreferences("com.meldalia.cloud.tej.JioTej",
                Context.MODE_PRIVATE)
            val editor = sharedPreferences?.edit()
            // apply() changes the in-memory copy of this SharedPreferences file at once and writes
            // to disk later.
            editor?.clear()?.apply()
            AMPreferences.applyString(context, "SelectedSecurity", selectedSecurity.rawValue)

            preferencesManager?.putString("min_app_version", minAppVersion)
            preferencesManager?.putString("max_app_version", maxAppVersion)
            preferencesManager?.putString("play_store_url", playStoreUrl)
            // The Boolean and Long reads are nullable because preferencesManager may be null. They
            // are null-checked before being passed to the put calls, which take non-null values.
            if (mandatoryUpgradeFlag != null) preferencesManager
                ?.putBoolean("mandatory_upgrade_flag", mandatoryUpgradeFlag)
            if (updateElapseTime != null) preferencesManager
                ?.putLong("update_elapse_time", updateElapseTime)
            // The casting flags live in their own storage, so clearing the preferences file does
            // not reset them.
            castingPref.value.clear()
        } catch (e: Exception) {
            JioLog.writeLog(TAG, e.message, Log.ERROR)
        }
    }

    private fun deleteVideoPositions(context: Context) {
        VideoPlayerPositions.getInstance(context)?.clear()
    }

    /**
     * SdkWrapper's helpers are reset in memory only; nothing on disk is touched here.
     */
    private fun clearInMemoryData(context: Context?) {
        SdkWrapper.getInstance()?.resetHelpers()
    }

    /**
     * Exposed as a static method for Java callers. A remote logout is attempted only for a user
     * with a non-empty tariffName when isDeleteAccCalled is true; every other call goes straight
     * to the local clearData(null).
     */
    @JvmStatic
    fun logoutUser(context: Context?, isDeleteAccCalled: Boolean, hasValidToken: Boolean) {
        JioLog.v(TAG, "LOGOUT Flow logoutUser called")
        LogUtils.debug("LogoutDialogFragment", "logoutUser logout")
        // The waiting dialog appears only when the context is an AppCompatActivity; other contexts
        // log out without visible progress.
        if (context is AppCompatActivity) {
            LogUtils.debug("LogoutDialogFragment", "WaitingDialog show")
            WaitingDialog.getInstance()?.show(if (context is AppCompatActivity) context else null,
                stringProvider.getString("logging_out"))
        }
        // clearing board data from ui when clear data is called (common flow)
        if (context != null) {
            // Board data is cleared at once on both paths, before any network call, so the board
            // UI empties straight away.
            val intent = Intent(context, BoardSyncService::class.java)
            intent.putExtra("clearBoardData", true)
            BoardSyncService.boardSyncService?.handleIntent(intent)
        }
        JioAudioPlayerHelper.stop()
        // Read from App.context. A null user gives a null tariffName, which TextUtils.isEmpty
        // treats as empty, so the local branch is taken.
        val jioUser = App.context?.let { JioUtils.fetchUserDetails(it) }
        // For example, a non-empty tariffName with isDeleteAccCalled false still takes the else
        // branch and only clears local data.
        if (!TextUtils.isEmpty(jioUser?.tariffName) && isDeleteAccCalled) {
            // Looper.prepare gives this worker thread a message queue, so Handlers created on it
            // by the logout calls are legal. Once a logout call has been made, Looper.loop runs
            // that queue and blocks until the looper quits, which keeps the thread alive to
            // deliver results.
            Thread {
                Looper.prepare()
                // Set only when a logout call was actually issued. If the user is null, or
                // simNumber matches none of the modes, the thread ends right after prepare and
                // nothing is cleared.
                var isLogoutRequested = false
                if (context != null) {
                    // Set before the remote call, so code that runs when the logout result comes
                    // back can read it.
                    LoginPrefManager.getInstance(context)?.putBoolean("IS_FROM_LOGOUT", true)
                }
                LogUtils.debug("LogoutDialogFragment", "Logging out user  ")
                // When USE_SSO is false, every user goes through tejLogout, whatever the login
                // mode.
                if (DriveConstants.USE_SSO) {
                    LogUtils.debug("LogoutDialogFragment", "doInBackground USE_SSO true ")
                    if (jioUser != null) {
                        LogUtils.debug("LogoutDialogFragment", "doInBackground jioUser notnull ")
                        // Compared case-insensitively, so "LOGIN_MODE_SSO" also matches.
                        if (jioUser.simNumber != null && jioUser.simNumber.equals("login_mode_sso",
                                ignoreCase = true)
                        ) {
                            SdkWrapper.getInstance()?.fileHelper?.clearUploadQueue()
                            JioLog.v(TAG, "LOGOUT Flow  called")

                            if (context != null) {
                                // The "N" argument is passed through as it is;
                                // RemoteLogoutCallback receives the result together with
                                // hasValidToken.
                                JioDriveAPI.logout(context,
                                    "N",
                                    isDeleteAccCalled,
                                    RemoteLogoutCallback(context, hasValidToken))
                                isLogoutRequested = true
                            }
                        } else if (jioUser.simNumber != null && jioUser.simNumber.equals(
                                "login_mode_tej",
                                ignoreCase = true
                            ) ||
                            jioUser.simNumber.equals("login_mode_otp", ignoreCase = true)
                        ) {
                            // Reached for "login_mode_tej" or "login_mode_otp" in any case.
                            // Because && binds tighter than ||, the otp test runs without the null
                            // guard; Kotlin's nullable equals returns false for a null simNumber.
                            LogUtils.debug("LogoutDialogFragment", "doInBackground tejLogout ")
                            tejLogout(context, isDeleteAccCalled, hasValidToken)
                            // Matches tejLogout, which issues its network call only when context
                            // is non-null.
                            isLogoutRequested = context != null
                        }
                    }
                } else {
                    LogUtils.debug("LogoutDialogFragment", "doInBackground jioUser null ")
                    tejLogout(context, isDeleteAccCalled, hasValidToken)
                    isLogoutRequested = context != null
                }
                if (isLogoutRequested) {
                    Looper.loop()
                }
            }.start()
        } else {
            LogUtils.debug("LogoutDialogFragment", "logoutUser clearData doCallService false")
            // With a null context, ClearDataResultReceiver gets null while the wipe itself runs on
            // App.context.
            clearData(null)
        }
    }

    /**
     * The local sign-outs (flag, upload queue, the Facebook login SDK's LoginManager, cookies and
     * web storage) all happen before the remote logout and do not depend on its outcome.
     */
    private fun tejLogout(context: Context?, isDeleteAccCalled: Boolean, hasValidToken: Boolean) {
        if (context != null) {
            LoginPrefManager.getInstance(context)?.putBoolean("IS_FROM_TEJ_LOGOUT", true)
        }
        SdkWrapper.getInstance()?.fileHelper?.clearUploadQueue()
        LoginManager.getInstance().logOut()
        clearCookies(context)
        JioLog.v(TAG, "LOGOUT Flow tejLogout called")
        if (context != null) {
            JioDriveAPI.logout(context,
                "N",
                isDeleteAccCalled,
                SettingsLogoutCallback(context))
        }
    }

    /**
     * Only users whose simNumber is "login_mode_sso" get IS_FROM_LOGOUT set and their data wiped;
     * the completion broadcast goes out for every user.
     */
    fun ssoLogout(context: Context?) {
        // Clearing the data for SSO users only
        val jioUser = App.context?.let { JioUtils.fetchUserDetails(it) }
        if (jioUser != null && "login_mode_sso".equals(jioUser.simNumber,
                ignoreCase = true)
        ) {
            App.context?.let {
                LoginPrefManager.getInstance(it)?.putBoolean("IS_FROM_LOGOUT", true)
            }
            // A null receiver means the 888888 failure code from clearAllUserData is not reported
            // to anyone.
            clearAllUserData(context, null)
        }
        LogUtils.debug("LogoutDialogFragment", "ssoLogout sendBroadcast api ")
        // context.sendBroadcast is a system-wide broadcast, unlike the local logout broadcast sent
        // in clearAllUserData.
        context?.sendBroadcast(Intent("com.meldalia.cloud.tej.sso_logout_complete"))
    }


    fun clearCookies(context: Context?) {
        // CookieSyncManager.getInstance throws IllegalStateException unless createInstance has run
        // first, so this line must stay ahead of the sync call below.
        CookieSyncManager.createInstance(context)
        val cookieManager = CookieManager.getInstance()
        // Cookies stay enabled after the wipe, so later WebView sessions can store new ones.
        cookieManager.setAcceptCookie(true)
        cookieManager.removeSessionCookie()
        // Deletes all the cookies
        cookieManager.removeAllCookie()
        CookieSyncManager.getInstance().sync()
        // Also deletes WebView web storage data, not just cookies.
        WebStorage.getInstance().deleteAllData()
    }

    /**
     * A string containing "-" is parsed by valueOf as local time; any other string is read as
     * epoch milliseconds; null gives -1. For example, "12345" gives 12345L. A negative number such
     * as "-5" contains a dash, so it goes to valueOf and fails the pattern.
     */
    fun convertStringToMillis(timeInString: String?): Long {
        return if (timeInString != null) {
            if (timeInString.contains("-")) {
                // Throws IllegalArgumentException from valueOf when the text does not match the
                // server format; callers here do not catch it.
                valueOf(timeInString).time
            } else {
                timeInString.toLong()
            }
        } else {
            -1L
        }
    }

    fun convertTimeToString(time: String): Array<String?> {
        // Index 0 holds the date as "dd MMM yyyy" and index 1 the 12-hour time with its AM/PM
        // marker, upper-cased in the default locale.
        val timeResult = arrayOfNulls<String>(2)
        // New formatters are made on every call because SimpleDateFormat instances are not
        // thread-safe.
        val dateFormatLocal: DateFormat = SimpleDateFormat("dd MMM yyyy", Locale.UK)
        val timeFormat: DateFormat = SimpleDateFormat("hh:mm a", Locale.UK)
        val date1 = Date(convertStringToMillis(time))
        timeResult[0] = dateFormatLocal.format(date1)
        timeResult[1] = timeFormat.format(date1).uppercase(Locale.getDefault())
        return timeResult
    }

    /**
     * Builds "day month" followed by the year when that year is before the current one, using the
     * default time zone. The month name comes from stringProvider under the keys "jan" to "dec".
     * Example: month index 2 gives key "mar"; if the English text is "March", the result begins "5
     * Mar ".
     */
    fun convertMillisToLastBackupTimeFormat(
        timeInServerFormat: String,
        context: Context?,
    ): String {
        val timeInMillis: Long = convertStringToMillis(timeInServerFormat)
        val builder = StringBuilder()
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timeInMillis
        builder.append(calendar[Calendar.DATE])
        builder.append(SPACE)
        val monthInt = calendar[Calendar.MONTH]
        val month = stringProvider.getString(getMonth(monthInt))
        // Only English names longer than three characters are cut to three, followed by a space.
        // Other names are kept whole with no space, so a year appended to them follows directly.
        if (month.length > 3 && Locale.getDefault().language == "en") {
            val sub = month.substring(0, 3)

            builder.append(sub)
            builder.append(SPACE)
        } else {
            builder.append(month)
        }
        val year = calendar[Calendar.YEAR]
        // Date.year counts from 1900, hence the added 1900 to compare with the calendar year.
        if (year < Date(System.currentTimeMillis()).year + 1900) {
            builder.append(year)
            builder.append(SPACE)
        }
        if (builder.length < 0) {
            val hourOfDay = calendar[Calendar.HOUR_OF_DAY]
            builder.append(hourOfDay)
            builder.append(":")
            var min = calendar[Calendar.MINUTE].toString()
            if (min.length == 1) {
                min = "0$min"
            }
            builder.append(min)
            builder.append(SPACE)
        }
        return builder.toString()
    }

    /**
     * A stringTime of "0" gives the "not_available" text. A time on the current day gives "H:mm";
     * another day in the current year gives "d Mon"; another year gives "d Mon yyyy". Non-numeric
     * input throws NumberFormatException from toLong.
     */
    fun convertMillisToString(stringTime: String?, context: Context?): String {
        val longValue: Long? = stringTime?.toLong()
        val result: String

        if (longValue == null || longValue != 0L) {
            val dt: Date? = if (longValue != null) Date(longValue) else null
            val c = Calendar.getInstance()
            val msgYear: Int? = if (dt != null) dt.year + 1900 else null

            val msgDay: Int? = if (dt != null) dt.date else null
            val msgMonth: Int? = if (dt != null) dt.month else null

            if (msgDay != null && msgDay == c[Calendar.DAY_OF_MONTH] &&
                msgMonth != null && msgMonth == c[Calendar.MONTH] &&
                msgYear != null && msgYear == c[Calendar.YEAR]
            ) {
                // 24-hour clock with the hour unpadded and the minutes padded to two digits: hour
                // 9 and minute 5 give "9:05", minute 30 gives "9:30".
                return dt!!.hours.toString() + ":" + if (dt.minutes.toString().length == 1) "0" + dt.minutes else dt.minutes.toString()
            } else if (msgYear == null || msgYear != c[Calendar.YEAR]) {
                val month: String = if (msgMonth == null) "" else getMonth(msgMonth)
                // substring(0, 3) needs the translated month to have at least three characters, or
                // it throws StringIndexOutOfBoundsException.
                val shortMonth = stringProvider.getString(month).substring(0, 3)
                result = "$msgDay $shortMonth $msgYear"
            } else {
                val month: String = if (msgMonth == null) "" else getMonth(msgMonth)
                val shortMonth = stringProvider.getString(month).substring(0, 3)
                result = "$msgDay $shortMonth"
            }
        } else {
            result = stringProvider.getString("not_available")
        }
        return result
    }

    /**
     * @param text - Text which needs to be copied to Clipboard.
     * @param context - Context.
     */
    fun copyToClipBoard(context: Context, text: String?) {
        // The clip is set through the passed context, but the toast uses App.context, so the copy
        // still happens when App.context is null, only without the toast.
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        val clip = ClipData.newPlainText("Copied Text", text)
        clipboard?.setPrimaryClip(clip)
        App.context?.let {
            Toast.makeText(it,
                stringProvider.getString("copied"),
                Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The literal '000' after the milliseconds gives a six-digit fraction, which valueOf accepts.
     * Example: 123 ms becomes ".123000"; valueOf reads 123000 from six digits, multiplies by 10
     * three times and gets 123000000 nanoseconds, the same 123 ms.
     */
    fun convertMillisInServerFormat(timeInMillis: Long): String {
        val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS'000'", Locale.US)
        return formatter.format(Date(timeInMillis))
    }

    /**
     * @return true if auto contact backup is active else false
     */
    fun isContactAutoBackupOn(): Boolean {
        // Any missing link in the chain (no context, settings or list) leaves settingList null,
        // and the method returns false.
        val context = App.context
        val currentAppSettings = if (context != null) {
            SharedSettingManager.getInstance()?.getCurrentAppSettings(context)
        } else {
            null
        }
        val settingList = if (currentAppSettings != null) {
            SettingHelper.getInstance()?.getCurrentSetting(currentAppSettings)
        } else {
            null
        }
        // A missing key counts as false. A value that is not a Boolean becomes null through the
        // as? cast, and null is not true, so the final check is false as well.
        val isContactAutobackupOn: Boolean? =
            if (settingList?.get(DriveConstants.SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS) != null) {
                settingList?.get(DriveConstants.SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS) as? Boolean
            } else {
                false
            }
        val isContextAutoBackUpApplicable: Boolean? =
            if (settingList?.get(DriveConstants.SettingKey.CONTACTS_AUTO_BACKUP_ON_OFF_SWITCH_SETTINGS) != null) {
                settingList?.get(DriveConstants.SettingKey.CONTACTS_AUTO_BACKUP_ON_OFF_SWITCH_SETTINGS) as? Boolean
            } else {
                false
            }
        return isContactAutobackupOn == true && isContextAutoBackUpApplicable == true
    }

    /**
     * Returns null when the key is null or its translation is empty; otherwise returns the
     * provider's text, looked up a second time.
     */
    fun getStringValue(key: String?, provider: StringProvider): String? {
        return if (key != null && provider.getString(key).isNotEmpty()) {
            provider.getString(key)
        } else {
            null
        }
    }

    /**
     * Only the fixed folder ids listed here get a screen name; any other id, or a null file, gives
     * "".
     */
    fun getScreenName(jioFile: IFile?): String {
        var screenName = ""
        when (jioFile?.id) {
            "photosfiles_fixed" -> screenName = "photos"
            "audiofiles_fixed" -> screenName = "audios"
            "videosfiles_fixed" -> screenName = "videos"
            "othersfiles_fixed" -> screenName = "documents"
            "allfiles_fixed" -> screenName = "allfiles"
            "favouritefiles_fixed" -> screenName = "favourite"
            "myScans_fixed" -> screenName = "myscans"
            "offlinefiles_fixed" -> screenName = "offline"
            else -> screenName = ""
        }
        return screenName
    }

    fun getConfigStringValueFromJSON(key: String?, isEmail: Boolean): String {
        // The entry index is the count stored under EMAIL_VERIFICATION_COUNT (default 0). Missing
        // config, bad JSON or an index past the array end all end in the catch and return "". For
        // example, a count of 3 with a three-entry array makes optJSONObject return null, and the
        // call on it throws.
        try {
            val emailNotificationCount: Int =
                App.context?.let { LoginPrefManager.getInstance(it)?.getInt("EMAIL_VERIFICATION_COUNT", 0) } ?: 0
            val mobileNotificationCount: Int =
                App.context?.let { LoginPrefManager.getInstance(it)?.getInt("EMAIL_VERIFICATION_COUNT", 0) } ?: 0
            val json: String?
            val jsonArray: JSONArray
            return if (isEmail) {
                json = JioFileCache.getOrCreateInstance()?.remoteConfig?.getString("Mandatory_Email_Verification_Data")
                jsonArray = JSONObject(json).getJSONArray("email_notifications")
                // trim { it <= ' ' } strips leading and trailing spaces and ASCII control
                // characters.
                jsonArray.optJSONObject(emailNotificationCount)
                    .optString(key).trim { it <= ' ' }
            } else {
                json = JioFileCache.getOrCreateInstance()?.remoteConfig?.getString("Mobile_Verification_Data")
                jsonArray = JSONObject(json).getJSONArray("mobile_notifications")
                jsonArray.optJSONObject(mobileNotificationCount).optString(key)
                    .trim { it <= ' ' }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }


    /**
     * Returns the number of entries in the chosen notification array, or 0 when the config is
     * missing or cannot be parsed.
     */
    fun getConfigValueFromNotificationCount(isEmail: Boolean): Int {
        try {
            val json: String?
            val jsonArray: JSONArray
            if (isEmail) {
                json = JioFileCache.getOrCreateInstance()?.remoteConfig?.getString("Mandatory_Email_Verification_Data")
                jsonArray = JSONObject(json).getJSONArray("email_notifications")
            } else {
                json = JioFileCache.getOrCreateInstance()?.remoteConfig?.getString("Mobile_Verification_Data")
                jsonArray = JSONObject(json).getJSONArray("mobile_notifications")
            }
            return jsonArray.length()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return 0
    }


    /**
     * Exposed as a static method for Java callers. At index 0 it returns that entry's int for key.
     * At a higher index it returns this entry's value minus the previous one. Example: values 24
     * and 72 with index 1 give 48. optInt gives 0 for a missing or non-numeric key, and any
     * failure ends in 0.
     */
    @JvmStatic
    fun getConfigValueFromJSON(key: String?, isEmail: Boolean): Int {
        try {
            val emailNotificationCount: Int =
                App.context?.let { LoginPrefManager.getInstance(it)?.getInt("EMAIL_VERIFICATION_COUNT", 0) } ?: 0
            val mobileNotificationCount: Int =
                App.context?.let { LoginPrefManager.getInstance(it)?.getInt("EMAIL_VERIFICATION_COUNT", 0) } ?: 0

            val json: String?
            val jsonArray: JSONArray
            if (isEmail) {
                json = JioFileCache.getOrCreateInstance()?.remoteConfig?.getString("Mandatory_Email_Verification_Data")
                jsonArray = JSONObject(json).getJSONArray("email_notifications")
                if (emailNotificationCount == 0)
                    return jsonArray.optJSONObject(emailNotificationCount).optInt(key)
                else {
                    return try {
                        val current = jsonArray.optJSONObject(emailNotificationCount).optInt(key)
                        val previous = jsonArray.optJSONObject(emailNotificationCount - 1).optInt(key)
                        current - previous
                    } catch (e: Exception) {
                        0
                    }
                }
            } else {
                json = JioFileCache.getOrCreateInstance()?.remoteConfig?.getString("Mobile_Verification_Data")
                // json.toString() turns a null config into the text "null", which JSONObject
                // rejects, so this case also lands in the outer catch and returns 0.
                jsonArray = JSONObject(json.toString()).getJSONArray("mobile_notifications")
                if (mobileNotificationCount == 0)
                    return jsonArray.optJSONObject(mobileNotificationCount).optInt(key)
                else {
                    return try {
                        val current = jsonArray.optJSONObject(mobileNotificationCount).optInt(key)
                        val previous = jsonArray.optJSONObject(mobileNotificationCount - 1).optInt(key)
                        current - previous
                    } catch (e: Exception) {
                        0
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return 0
    }

    fun isBackupNotTakenFromSevenDays(): Boolean {
        var isBackupNotTakeFromSevenDays = false
        val currentTime = System.currentTimeMillis()
        val lastBackupTime = AMPreferences.getString(App.context, "last_backup_time_account")
        // 604800000 ms is 7 × 24 × 60 × 60 × 1000, and the test is inclusive. A stored value that
        // convertStringToMillis cannot parse throws out of this method, since nothing here catches
        // it.
        if (lastBackupTime != null && currentTime - convertStringToMillis(lastBackupTime) >= 604800000L) {
            isBackupNotTakeFromSevenDays = true
        }
        return isBackupNotTakeFromSevenDays
    }

    fun getBottomPadding(context: Context?): Int {
        val tv = TypedValue()
        if (context != null) {
            val theme = context.theme
            // Uses the theme's actionBarSize converted to pixels for the current display. Only
            // when the attribute cannot be resolved does it fall back to icon_dimension_56; a null
            // context gives 0.
            if (theme != null && theme.resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                val actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data,
                    context.resources.displayMetrics
                )
                return actionBarHeight
            }
        }
        // getDimension returns a float, and toInt cuts off the fraction rather than rounding.
        return context?.resources?.getDimension(R.dimen.icon_dimension_56)?.toInt() ?: 0
    }

    fun getFilterSearchHeight(context: Context?): Int {
        return context?.resources?.getDimension(R.dimen.filter_height)?.toInt() ?: 0
    }

    fun convertDpToPixel(dp: Float, context: Context): Float {
        val resources = context.resources
        val metrics = resources.displayMetrics
        // Scales by densityDpi / 160 without rounding: 8 dp at 480 dpi gives 24.0 px.
        return dp * (metrics.densityDpi / 160f)
    }

    @JvmStatic
    fun announceAccessibility(view: View?, context: Context, message: String?) {
        try {
            // The announcement is posted only when an accessibility service is enabled, and runs
            // one second later on a Handler bound to the calling thread's Looper. Handler() throws
            // on a thread without a Looper; the catch below absorbs that.
            val accessibilityService =
                context.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
            if (accessibilityService != null && accessibilityService.isEnabled) {
                Handler().postDelayed({
                    view?.announceForAccessibility(message)
                }, 1000L)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setContentDescription(
        iconView: View?,
        contentDescription: String?,
    ) {
        try {
            iconView?.contentDescription = contentDescription
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Stores 8003 when ServiceHandler reports enough battery and 8004 otherwise, under
     * am_restore_battery_key; readers compare against these exact values.
     */
    fun updateRestoreBatteryCondition(context: Context?) {
        AMPreferences.applyInt(context,
            "am_restore_battery_key",
            if (ServiceHandler.isBatterySufficient(context)) 8003 else 8004)
    }

    /**
     * A null activity or intent means nothing starts and nothing is reported.
     */
    fun loadNextActivity(activity: Activity?, intent: Intent?) {
        if (activity != null && intent != null) {
            ContextCompat.startActivity(activity, intent, null)
        }
    }

    fun loadNextActivityForResult(activity: Activity?, intent: Intent?, requestCode: Int) {
        if (activity != null && intent != null) {
            ActivityCompat.startActivityForResult(activity, intent, requestCode, null)
        }
    }

    fun openFilesFragment(
        folderItem: IFile?,
        activity: Activity,
        isSortingRequired: Boolean,
    ) {
        // The arguments go into a nested Bundle under the "BUNDLE" extra rather than as top-level
        // extras.
        val args = Bundle()
        args.putParcelable("folder_item", folderItem)
        args.putBoolean("IS_FROM_HOME_SCREEN", true)
        args.putBoolean("CREATE_NEW_INSTANCE", true)
        val intent = Intent(activity, ContainerActivity::class.java)
        intent.putExtra("BUNDLE", args)
        activity.startActivity(intent)
    }

    fun openJCFilePicker(
        folder: IFile,
        activity: Activity,
        isProfilePicker: Boolean,
    ) {
        // The request code is 16 for the profile picker and 18 for the board picker, so
        // onActivityResult must match on these values.
        activity.startActivityForResult(getJCFilePickerIntent(folder,
            activity,
            isProfilePicker),
            if (isProfilePicker) 16 else 18)
    }

    fun openJCFilePicker(
        folder: IFile,
        fragment: Fragment,
        isProfilePicker: Boolean,
    ) {
        // Started through the fragment, so the result comes back to the fragment's own
        // onActivityResult.
        fragment.startActivityForResult(getJCFilePickerIntent(folder,
            fragment.activity,
            isProfilePicker),
            if (isProfilePicker) 16 else 18)
    }

    private fun getJCFilePickerIntent(
        folderItem: IFile,
        activity: Activity?,
        isProfilePicker: Boolean,
    ): Intent {
        // The picker type and the screen title both follow isProfilePicker; the title comes from
        // stringProvider.
        val args = Bundle()
        args.putParcelable("folder_item", folderItem)
        args.putBoolean("CREATE_NEW_INSTANCE", true)
        args.putBoolean("FILE_PICKER", true)
        val intent = Intent(activity, BrateRiaFilePickerActivity::class.java)
        if (isProfilePicker) {
            args.putString("FILE_PICKER_TYPE", "PICKER_TYPE_PROFILE_PIC")
            args.putString("screenTitle",
                stringProvider.getString("profile_picker_title_tej"))
        } else {
            args.putString("FILE_PICKER_TYPE", "PICKER_TYPE_ADD_TO_BOARD")
            args.putString("screenTitle",
                stringProvider.getString("file_picker_title_tej"))
        }
        intent.putExtra("BUNDLE", args)
        return intent
    }

    /**
     * CREATE_NEW_INSTANCE is set only when coming from the new-user notification. The home
     * screen's tabs take no arguments, so args reaches no screen: the Files tab opens as it is.
     */
    fun openMyFilesFragment(activity: MainActivity, isFromNewUserNotification: Boolean) {
        // setCurrFragType runs first because inflateMenuByCurrentFragmentType and
        // adjustFABButtonLocation take no arguments and work from the activity's current state.
        val fragmentType = MainActivity.FragmentType.MY_FILES
        activity.setCurrFragType(fragmentType)
        val args = Bundle()
        args.putBoolean("isFromNewUserNotification", isFromNewUserNotification)
        if (isFromNewUserNotification) {
            args.putBoolean("CREATE_NEW_INSTANCE", true)
        }
        activity.loadFilesView(false, false)
        // A delta sync is triggered on every switch to the Files view.
        JioDriveAPI.triggerDeltaSync(activity.applicationContext)
        activity.inflateMenuByCurrentFragmentType()
        activity.adjustFABButtonLocation()
    }

    /**
     * The action is kept only alongside a non-empty boardKey. The home screen's Boards tab takes
     * no arguments, so it opens on the board list whatever the key.
     */
    fun loadBoardView(activity: MainActivity, boardKey: String, action: String?) {
        activity.setCurrFragType(MainActivity.FragmentType.BOARD)
        val args = Bundle()
        if (boardKey.isNotEmpty()) {
            args.putString("boardKey", boardKey)
            if (action != null) {
                args.putString("action", action)
            }
        }
        activity.setSelectedNavigationItem(MainActivity.NavigationItem.BOARDS)
        // When the user has agreed to the network preference, revertLteToWifiSetting(true) is
        // called on every switch to Boards.
        val revertLteToWifiSetting = App.context?.let {
            LoginPrefManager.getInstance(it)?.getBoolean("is_network_preference_agreed", false)
        }
        if (revertLteToWifiSetting == true) {
            BackupUtil.revertLteToWifiSetting(true)
        }

        activity.adjustFABButtonLocation()
        activity.manageDrawerIndicator(true)
    }

    fun loadNotificationView(activity: MainActivity) {
        val fragmentType = MainActivity.FragmentType.NOTIFICATION
        activity.setCurrFragType(fragmentType)
        val args = Bundle()
        args.putBoolean("IS_FROM_HOME_SCREEN", true)
        activity.setSelectedNavigationItem(MainActivity.NavigationItem.NOTIFICATION)
        activity.inflateMenuByCurrentFragmentType()
        activity.manageDrawerIndicator(false)
        // The notification delta sync is triggered first, and then the seen time is set to the
        // current clock.
        JioDriveAPI.triggerNotificationDeltaSync(activity.applicationContext)
        JioDriveAPI.updateNotificationSeenTime(activity, System.currentTimeMillis())
    }

    fun isServiceRunning(serviceClass: Class<out Service>?, context: Context?): Boolean {
        val manager =
            context?.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        val className = serviceClass?.canonicalName
        // Since Android 8.0, getRunningServices returns only the caller's own services, so this
        // can only find services of this app. A null serviceClass never matches and returns false.
        val runningServices = manager?.getRunningServices(Int.MAX_VALUE)
        if (runningServices != null) {
            for (service in runningServices) {
                if (className == service.service.className) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Maps a mime-type prefix or category to the page id that openIntermediateScreen places in the
     * navigation arguments. Null or unknown input gives "".
     */
    fun getPageId(mimeType: String?): String {
        var pageId = ""
        if (mimeType != null) {
            when (mimeType) {
                "image" -> pageId = "photos"
                "audio" -> pageId = "audios"
                "video" -> pageId = "videos"
                "application" -> pageId = "documents"
                "all" -> pageId = "allfiles"
                "all_recent" -> pageId = "recentfiles"
                else -> pageId = ""
            }
        }
        return pageId
    }

    fun openIntermediateScreen(
        position: Int,
        items: List<IFile>?,
        folder: IFile,
        activity: MainActivity?,
        category: String?,
    ) {

        val filesContainer = FilesContainer

        val uiDependencyContainer =
            filesContainer.uiDependencyContainer

        val sampleJioFiles = ArrayList<JioFile>()

        val activityLevelRoute = ArrayList<String>()
        activityLevelRoute.add(PageRoute.intermediateScreen.page)

        val navigationLink = NavigationLink.create("files:" + PageRoute.show_activity.page)

        val argumentsForNavigation = HashMap<String, Any>()

        // kContainerDataID and kContainerID both get the same page id derived from category.
        // kItemID and mimeType are added only when the folder has them.
        argumentsForNavigation["kComponentID"] = "fromhomescreen"
        argumentsForNavigation["kContainerDataID"] = getPageId(category)
        argumentsForNavigation["kContainerID"] = getPageId(category)
        folder.id?.let { argumentsForNavigation["kItemID"] = it }
        argumentsForNavigation["kCurrentIndex"] = position
        folder.mimeType?.let { argumentsForNavigation["mimeType"] = it }
        argumentsForNavigation["kMultiSelectStatus"] = MultiSelectStatus.unSelected.toString()

        // The empty list is handed over together with the arguments before either navigation path
        // below runs.
        uiDependencyContainer.processHomeScreenFilesForIntermediate(sampleJioFiles, argumentsForNavigation)

        // Audio and video folders go to processAudioItem instead of opening the intermediate
        // screen.
        if (folder.mimeType != "audio" && folder.mimeType != "video") {
            uiDependencyContainer.makeNavigator()
                .navigate(navigationLink, null, activityLevelRoute, null, argumentsForNavigation)
        } else {
            uiDependencyContainer.processAudioItem(argumentsForNavigation)
        }
    }

    fun openRecoveryAccountFlow(activity: Activity) {
        val context = App.context
        // For a mapped account, the flag is cleared, local notifications are removed, and a logout
        // with isDeleteAccCalled true and hasValidToken false runs; the recovery screen is not
        // opened.
        if (context != null &&
            LoginPrefManager.getInstance(context)?.getBoolean("IsMapAccount", false) == true
        ) {
            App.context?.let {
                LoginPrefManager.getInstance(it)?.putBoolean("IsMapAccount", false)
                LocalNotificationManager.getInstance().clearAllNotifications()
            }
            logoutUser(App.context, true, false)
            return
        }
        // Starting and then finishing the activity is skipped when it is already finishing or
        // destroyed.
        if (!activity.isDestroyed && !activity.isFinishing) {
            activity.startActivity(Intent(activity, RecoverAccountActivity::class.java))
            activity.finish()
        }
    }

    fun checkForValidUser(context: Context?): Boolean {
        val jioUser = JioUtils.fetchUserDetails(context)
        // A user counts as valid only when details can be fetched and the title is non-empty.
        return jioUser != null && !TextUtils.isEmpty(
            jioUser.title)
    }

    fun startNewUserSession(context: Context?) {
        val intent = Intent(context, AppStartActivity::class.java)
        intent.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        intent.putExtra("is_analytics_updated", true)
        context?.startActivity(intent)
        // Runtime.exit(0) ends the whole process straight after the start request, so no code
        // after this call runs and in-memory state is gone.
        Runtime.getRuntime().exit(0)
    }


    fun getProcessedAndTotalRecords(context: Context?): Message {
        // Message.obtain takes a message from the shared pool, and the caller owns it. arg1 holds
        // the rows with backup_state=1 and arg2 all rows. A null context leaves both at 0, and so
        // does an exception.
        val message = Message.obtain()
        if (context != null) {
            try {
                val contentResolver = context.contentResolver

                var cursor: Cursor? =
                    contentResolver.query(FileProviderUris.BackupMappingTemp.getContentUri(),
                        null,
                        "backup_state=1",
                        null,
                        null)
                val completeCount = cursor?.count ?: 0
                cursor?.close()

                message.arg1 = completeCount

                cursor =
                    contentResolver.query(FileProviderUris.BackupMappingTemp.getContentUri(), null, null, null, null)
                val totalCount = cursor?.count ?: 0
                cursor?.close()

                message.arg2 = totalCount
            } catch (e: Exception) {
                JioLog.writeLog(TAG, JioLog.getStackTrace(e), Log.ERROR)
                message.arg1 = 0
                message.arg2 = 0
            }
        }
        return message
    }

    private fun getPendingIntent(context: Context, reqCode: Int): PendingIntent? {
        // Returns null while App.context is null, and the notification then has no tap action.
        val intent: Intent? =
            App.context?.let { Intent(it, TejSsoNotificationReceiver::class.java) }
        intent?.action = "com.meldalia.cloud.tej.LAUNCH_APP_START"
        return intent?.let {
            // PendingIntents with the same request code and an equal intent are the same object,
            // and FLAG_UPDATE_CURRENT updates that one rather than adding another.
            PendingIntent.getBroadcast(context,
                reqCode,
                it,
                JioUtils.getImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT))
        }
    }

    fun generateSsoNotification(
        type: Int,
        context: Context,
        reqCode: Int,
        notificationId: Int,
    ) {
        val builder = NotificationCompat.Builder(context, "com.vallelia.jio.jiosdk.util.LocalNotificationManger")
        builder.setContentTitle(stringProvider.getString("tej_sso_notification_content_title"))
        builder.setSmallIcon(JioUtils.getNotificationIcon(context))
        builder.setAutoCancel(true)
        builder.setContentIntent(getPendingIntent(context, reqCode))
        // Type 1 uses the content_text2 string and type 2 the content_text string. Any other type
        // gets the title only, with no body or big-text style.
        when (type) {
            1 -> {
                builder.setContentText(stringProvider.getString("tej_sso_notification_content_text2"))
                builder.setStyle(NotificationCompat.BigTextStyle()
                    .bigText(stringProvider.getString("tej_sso_notification_content_text2")))
            }
            2 -> {
                builder.setContentText(stringProvider.getString("tej_sso_notification_content_text"))
                builder.setStyle(NotificationCompat.BigTextStyle()
                    .bigText(stringProvider.getString("tej_sso_notification_content_text")))
            }
        }
        builder.setColor(Color.parseColor("#FF8205"))
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        // Posting again with the same notificationId replaces the earlier notification.
        notificationManager?.notify(notificationId, builder.build())
    }

    fun showSSOLogoutError(context: Context?) {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.dialog_fragment_with_title_desc,
                null)
        val alertDialogBuilder = AlertDialog.Builder(context)

        val dialog = alertDialogBuilder.create()
        dialog.setView(view, 0, 0, 0, 0)
        // Only the OK button is given a listener that dismisses; touches outside the dialog do not
        // close it.
        dialog.setCanceledOnTouchOutside(false)
        val title = view.findViewById<View>(R.id.dialog_title) as? TextView
        val detail = view.findViewById<View>(R.id.dialog_details) as? TextView
        detail?.visibility = View.VISIBLE

        title?.text = stringProvider.getString("dialog_title_logout_failure")
        detail?.text = stringProvider.getString("dialog_desc_logout_failure")
        val btnOk = view.findViewById<View>(R.id.ok_btn) as? Button
        val btnCancel = view.findViewById<View>(R.id.cancel_btn) as? Button

        btnCancel?.text = stringProvider.getString("dialog_cancel")
        btnOk?.text = stringProvider.getString("action_ok")

        btnOk?.setOnClickListener { dialog.dismiss() }

        dialog.show()
    }

    /**
     * Takes a zero-based Calendar month and returns the string key used with stringProvider;
     * values outside 0..11 give "".
     */
    private fun getMonth(monthOfYear: Int): String {
        return when (monthOfYear) {
            0 -> "jan"
            1 -> "feb"
            2 -> "mar"
            3 -> "apr"
            4 -> "may"
            5 -> "jun"
            6 -> "jul"
            7 -> "aug"
            8 -> "sep"
            9 -> "oct"
            10 -> "nov"
            11 -> "dec"
            else -> ""
        }
    }

    /**
     * Throws IllegalArgumentException for null input, for text that does not match the pattern,
     * for a fraction longer than nine digits and for a non-numeric fraction. The date part is read
     * in the device's default time zone.
     */
    @Throws(IllegalArgumentException::class)
    fun valueOf(s: String?): Timestamp {

        require(s != null) { "Argument cannot be null" }
        val dateTime: String = s.trim { it <= ' ' }
        if (!Pattern.matches(TIME_FORMAT_REGEX, dateTime)) {
            throw badTimestampString(dateTime)
        }

        // The pattern stops at whole seconds; the fraction is read by hand below, because
        // SimpleDateFormat's S would read it as milliseconds.
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
            Locale.getDefault())
        sdf.timeZone = TimeZone.getDefault()
        // parse with a ParsePosition returns null on failure instead of throwing, and leaves
        // pp.index just past the seconds field.
        val pp = ParsePosition(0)
        val date: Date?
        try {
            date = sdf.parse(dateTime, pp)
        } catch (e: Exception) {
            throw badTimestampString(dateTime)
        }

        if (date == null) {
            throw badTimestampString(dateTime)
        }
        var position = pp.index
        val remainder = dateTime.length - position
        var nanos = 0

        // remainder counts the dot as well as the digits, so 2 to 10 characters means one to nine
        // fraction digits.
        if (remainder != 0) {
            /*
             * We have a decimal point and fraction
             * Must be at least 2 characters: decimal point and at least one
             * fraction digit
             */
            if (remainder < 2 || remainder > 10 || '.' != dateTime[position]) {
                throw badTimestampString(dateTime)
            }
            position++
            try {
                val fractionString =
                    dateTime.substring(position)
                nanos = Integer.parseInt(fractionString)
            } catch (e: NumberFormatException) {
                throw badTimestampString(dateTime)
            }

            // Pads the fraction to nine digits: ".5" gives remainder 2, digit 1, and eight
            // multiplications by 10 make 500000000; ".05" gives 5, scaled seven times to 50000000;
            // nine digits are used as they are.
            if (nanos != 0) {
                var digit = remainder - 1
                while (digit < 9) {
                    nanos *= 10
                    digit++
                }
            }
        }
        val ts = Timestamp(date.time)
        // setNanos replaces the sub-second part of the Timestamp. The parsed date carries whole
        // seconds only, so only the fraction read above is kept.
        ts.nanos = nanos
        return ts
    }

    fun showToast(message: String?) {
        // Does nothing while App.context is null; otherwise the toast shows through the
        // application context.
        if (App.context != null) {
            Toast.makeText(App.context, message, Toast.LENGTH_SHORT).show()
        }
    }

    fun showCabDownloadingProgress(activity: Activity?) {
        if (activity != null) {
            // Any dialog open under id 1 is dismissed first, so the new dialog replaces it instead
            // of stacking on top. The 417 is passed through unchanged.
            AlertDialogFragment.dismissAlertDialog(1)
            DialogHelper.showDialog(1,
                null,
                stringProvider.getString("cab_in_progress"),
                stringProvider.getString("cab_download_is_in_progress_desc"),
                -1,
                null,
                null,
                stringProvider.getString("ok"),
                false,
                activity,
                true,
                417)
        }
    }

    fun showCopyInProgress() {
        val message = Message.obtain()
        // The 422 code is passed through to SdkWrapper's message listener, if one is set; no
        // dialog is built here.
        message.arg1 = 422
        SdkWrapper.getInstance()?.messageEventListener?.onMessage(message)
    }

    fun showRestoreInProgress(activity: Activity?) {
        if (activity != null) {
            // Uses the same id-1 dismiss-then-show sequence as showCabDownloadingProgress, with
            // the restore texts.
            AlertDialogFragment.dismissAlertDialog(1)
            DialogHelper.showDialog(1,
                null,
                stringProvider.getString("restore_in_progress"),
                stringProvider.getString("restore_is_in_progress_desc"),
                -1,
                null,
                null,
                stringProvider.getString("ok"),
                false,
                activity,
                true,
                417)
        }
    }

    /***
     * This Method shows the account change dialog with the contact us text in spannable
     * @param appCompatActivity instance of your current activity.
     */
    @JvmOverloads
    fun showAccountChangeDialog(appCompatActivity: Activity, listener: View.OnClickListener? = null) {
        val view = LayoutInflater.from(appCompatActivity)
            .inflate(R.layout.dialog_fragment_account_change,
                null)
        val builder = AlertDialog.Builder(appCompatActivity, R.style.AccountDialog)
        val alertDialog = builder.create()

        alertDialog.setView(view, 0, 0, 0, 0)
        alertDialog.setCancelable(false)
        alertDialog.setCanceledOnTouchOutside(false)
        // The unsafe casts throw if the layout lacks these views or they have other types.
        val okBtn = view.findViewById<View>(R.id.ok_btn) as Button
        val accountChangeText = view.findViewById<View>(R.id.account_change_body) as TextView
        val attentionText = view.findViewById<View>(R.id.attention1) as TextView
        attentionText.text = stringProvider.getString("attention")
        accountChangeText.isClickable = false
        accountChangeText.setTextIsSelectable(false)
        // LinkMovementMethod is what delivers taps to the ClickableSpan; without it the contact-us
        // text would not respond.
        accountChangeText.movementMethod = LinkMovementMethod.getInstance()
        // The dialog is dismissed before the optional listener runs, and it receives the OK
        // button's view.
        okBtn.setOnClickListener {
            alertDialog.dismiss()
            if (listener != null) {
                listener.onClick(it)
            }
        }
        val string = stringProvider.getString("account_change_text")
        // setSpan rejects a negative start, so the translated account_change_text must have at
        // least 17 characters or these calls throw IndexOutOfBoundsException.
        val spannable = SpannableString(string)
        val clickableSpan = ContactUsSpan(appCompatActivity)
        // the spans cover the last 17 characters of the text
        spannable.setSpan(clickableSpan,
            spannable.length - 17,
            spannable.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(UnderlineSpan(),
            spannable.length - 17,
            spannable.length,
            0)
        spannable.setSpan(ForegroundColorSpan(appCompatActivity.resources.getColor(
            R.color.globalProgressBar_color)),
            spannable.length - 17,
            spannable.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        accountChangeText.text = spannable
        if (alertDialog.window != null) {
            alertDialog.window?.setBackgroundDrawable(
                ContextCompat.getDrawable(appCompatActivity, R.drawable.account_background))
        }
        alertDialog.show()
    }

    fun isEmpty(list: List<*>?): Boolean {
        return list == null || list.size == 0
    }

    fun showUnProvisionedScreen(context: Context) {
        val intent =
            Intent(context, UnProvisionedActivity::class.java)
        val jioBundle =
            Bundle()
        // The bundle holds an explicit null under the jio_user key and is attached under that same
        // key.
        jioBundle.putParcelable("com.meldalia.cloud.tej.jio_user", null)
        intent.putExtra("com.meldalia.cloud.tej.jio_user", jioBundle)
        // NEW_TASK with CLEAR_TASK removes the existing task, so the unprovisioned screen becomes
        // the only activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        context.startActivity(intent)
    }

    @JvmStatic
    fun getOpenBackupScreenString(
        backupString: String?,
        activity: Activity,
        start: Int,
        end: Int,
    ): SpannableString {
        // start and end must lie within backupString with start not after end, or setSpan throws
        // IndexOutOfBoundsException.
        val spannableString = SpannableString(backupString)

        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(textView: View) {
                val i = Intent(activity, AppSettingActivity::class.java)
                // The settings screen receives 4312 under open_settings_screen, passed through
                // unchanged.
                i.putExtra("open_settings_screen", 4312)
                activity.startActivity(i)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }
        spannableString.setSpan(clickableSpan,
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(UnderlineSpan(), start, end, 0)
        val color =
            activity.resources.getColor(R.color.paletteCall2Action)
        spannableString.setSpan(ForegroundColorSpan(color),
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableString
    }

    fun sendSponsoredContentEventToReact(
        eventType: String?,
    ) {
    }

    // key values are Android key codes shifted left by 32 bits
    fun keyMap(keyCode: Long): String {
        // Any code not listed here maps to an empty string.
        val key: String = when (keyCode) {
            30064771072L -> "0"
            34359738368L -> "1"
            38654705664L -> "2"
            42949672960L -> "3"
            47244640256L -> "4"
            51539607552L -> "5"
            55834574848L -> "6"
            60129542144L -> "7"
            64424509440L -> "8"
            68719476736L -> "9"
            287762808832L -> "-1"
            else -> ""
        }
        return key
    }

    /**
     * Sends an event by this name to the JS side of the React instance built last
     * (ReactManagerFactory), through React Native's device event emitter; dropped while no JS
     * instance runs.
     */
    @JvmStatic
    fun emitEvent(eventName: String, params: WritableMap?) {
        // Returns quietly while no manager or React context exists, and the hasActiveReactInstance
        // check stops emits to a context with no running instance.
        val reactContext = unnamed.ReactManagerFactory.current?.currentReactContext ?: return
        if (reactContext.hasActiveReactInstance()) {
            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java).emit(eventName, params)
        }
    }
}
