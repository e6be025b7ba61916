/*
 * Runs drive synchronization when the platform invokes this sync adapter with non-null extras.
 * performSync makes sure the SDK is initialized first. When no controller has been set, it
 * continues into proceedWithSync only through a resume callback. setController supplies the
 * controller, whose current user and drive service do the work. Each run does either a
 * notification-only sync or a full pass of batch and delta sync, a version lookup and analytics
 * settings driven by remote config.
 */
package com.vallelia.jio.jiosdk.service

import android.accounts.Account
import android.content.AbstractThreadedSyncAdapter
import android.content.ContentProviderClient
import android.content.Context
import android.content.SyncResult
import android.os.Bundle
import android.text.TextUtils

import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.autobackup.core.Util
import com.vallelia.jio.jiosdk.settings.SharedSettingManager
import com.vallelia.jio.jiosdk.sync.JioFileCache

import java.util.HashMap

import unnamed.DeviceDetailsLoader

class JioSyncAdapter(context: Context?, autoInitialize: Boolean) : AbstractThreadedSyncAdapter(context, autoInitialize) {

    /**
     * Stays null until setController is called; while it is null, proceedWithSync only starts the
     * background service and runs the priority check, because every controller?. call is skipped.
     */
    private var controller: JioController? = null

    private fun performSync(bundle: Bundle?) {
        if (controller == null) {
            // Initialization comes first, and the sync continues only from the resume callback; a
            // null bundle ends the run there.
            JioDriveAPI.checkAndInitService(context, object : JioDriveAPI.ResumeListener {
                override fun resumeApplicationInit() {
                    if (bundle != null) {
                        proceedWithSync(bundle)
                    }
                }
            })
        } else {
            if (bundle != null) {
                proceedWithSync(bundle)
            }
        }
    }

    internal fun proceedWithSync(bundle: Bundle?) {
        if (controller == null)
            JioBackgroundService.startService(context)
        Util.isAppHavingHighestPriority(context, Util.retrieveInstalledApplicationList(context, SharedSettingManager.getInstance()?.getAppPrioritySettings(context)))
        try {
            controller?.currentUser?.let { jioUser ->
                if (jioUser.title != null && jioUser.region != null) {
                    // A true isNotificationDeltaSync extra limits the run to notification sync; a
                    // missing or false value takes the full path.
                    if (bundle != null && (bundle != null && bundle.containsKey("isNotificationDeltaSync") && bundle != null && bundle.getBoolean("isNotificationDeltaSync"))) {
                        controller?.driveService?.doSyncNotification()
                    } else {
                        controller?.driveService?.doSerialBatchSync()
                        controller?.driveService?.doDeltaSync()
                        // The version API is skipped whenever DO_NOT_CALL_VERSION_API holds any
                        // non-empty string.
                        if (TextUtils.isEmpty(bundle?.getString("DO_NOT_CALL_VERSION_API"))) {
                            Util.logStatsInfo(context, "***Trigger** JioDriveApi proceedWithSync>getVersionInfo  ")
                            JioDriveAPI.getVersionInfo(context, null, true)
                        }

                        // For device type T, matched case-insensitively, already fetched config is
                        // activated and both analytics switches are forced on before the fresh
                        // fetch below.
                        if (DeviceDetailsLoader.getDeviceDetails(context)?.getDeviceType()?.equals("T", true) ?: false) {
                            JioFileCache.getOrCreateInstance()?.remoteConfig?.activateFetched()
                            val arrayList = HashMap<String, Boolean>()
                            arrayList.put("crashlytics_enable", true)
                            arrayList.put("firebase_enable", true)
                            JioAnalyticUtil.setAnalyticsStatus(arrayList, context)
                        }

                        // Only a successful fetch replaces the analytics switches with the two
                        // config flags; after a failure the earlier settings stay in place.
                        JioFileCache.getOrCreateInstance()?.remoteConfig?.fetch {
                            if (it.isSuccessful) {
                                JioFileCache.getOrCreateInstance()?.remoteConfig?.activateFetched()
                                val arrayList1 = HashMap<String, Boolean>()
                                JioFileCache.getOrCreateInstance()?.remoteConfig?.let { config ->
                                    arrayList1.put("crashlytics_enable", (config.getBoolean("android_analytics_crashlytics_enable")))
                                    arrayList1.put("firebase_enable", (config.getBoolean("android_analytics_firebase_enable")))
                                }

                                JioAnalyticUtil.setAnalyticsStatus(arrayList1, context)
                            }

                        }
                    }
                }
            }
        } catch (exception: Exception) {
            // Exceptions thrown while this method runs are printed and swallowed, so the sync call
            // still returns normally.
            exception.printStackTrace()
        }
    }

    override fun onPerformSync(account: Account?, extras: Bundle?, authority: String?, provider: ContentProviderClient?, syncResult: SyncResult?) {
        if (extras != null)
            performSync(extras)
    }

    fun setController(controller: JioController?) {
        this.controller = controller
    }
}
