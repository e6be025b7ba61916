/*
 * Raises a local reminder to share recent photos once enough of them are found in the database,
 * driven by remote config values. The constructor builds a database controller, a user-information
 * manager, an HTTP manager and a notification manager from the factory in that order.
 * checkLastUploadedFiles reads a feature flag, a window length and a file threshold from the
 * shared JioFileCache remote config. When there is no config or the flag is off, it cancels the
 * media work and clears its stored scheduling state instead.
 */
package com.vallelia.jio.jiosdk.service

import android.content.Context

import com.vallelia.jio.jiosdk.Notification.JioNotification
import com.vallelia.jio.jiosdk.Notification.NotificationApi
import com.vallelia.jio.jiosdk.UserInformation.UserInfoBase
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.http.HttpRequestHandler
import com.vallelia.jio.jiosdk.sync.JioFileCache
import com.vallelia.jio.jiosdk.util.DriveConstants
import com.vallelia.jio.jiosdk.util.JioUtils
import com.vallelia.jio.jiosdk.util.JioWorkManagerUtil
import com.vallelia.jio.jiosdk.util.LocalNotificationManager

import unnamed.DbController
import unnamed.ManagerFactory
import unnamed.StringLookup
import unnamed.ServiceLocator

class JioMediaController(private val mContext: Context, private val mEnvironment: ManagerFactory) {
    companion object {
        /**
         * Resolved once through the service locator and shared by every instance for the
         * notification and app-name strings.
         */
        private val sdkstringRepository: Lazy<StringLookup> = ServiceLocator.inject(StringLookup::class.java)
        private val sdkStringProvider: StringLookup = sdkstringRepository.value
    }

    /**
     * Each manager takes the ones created above it, so these properties must stay in this order.
     */
    private val mDBController: DbController? = mEnvironment.createDbController(mContext)
    private val mUserInformationManager: UserInfoBase.UserInfoCallbacks? = mEnvironment.createUserInformationManager(mContext, mDBController)
    private val mHttpManager: HttpRequestHandler? = mEnvironment.createHttpManager(mContext, mUserInformationManager)
    private val mNotificationManager: NotificationApi? = mEnvironment.createNotificationManager(mContext, mDBController, mHttpManager)

    /**
     * Cancels the media_job_scheduler work and resets the stored flag and duration to false and 0;
     * apply() writes the preferences asynchronously.
     */
    private fun cancelJobScheduler() {
        JioWorkManagerUtil.cancelWork(mContext, "media_job_scheduler")
        val sharedPreferences = mContext.getSharedPreferences("com.vallelia.jio.jiosdk.FILE_SHARED_PREFERENCE_SYNC", Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putBoolean("com.vallelia.jio.jiosdk.IS_MEDIA_JOB_SCHEDULER_ADDED", false)
        editor.putLong("com.vallelia.jio.jiosdk.TIME_DURATION", 0)
        editor.apply()
    }

    fun checkLastUploadedFiles() {
        JioFileCache.getOrCreateInstance()?.remoteConfig?.let {
            if (it.getBoolean("android_photo_click_notify_available")) {
                //check if local notification has to be raised.

                (JioFileCache.getOrCreateInstance()?.remoteConfig?.getLong("android_photo_click_notify_duration"))?.let { during ->
                    // the configured duration is in days
                    val durationCalc = during.times(86400000L)
                    val currentTime = System.currentTimeMillis()
                    // Days become milliseconds before being subtracted from now; for example, 3
                    // days is 259,200,000 ms, and the cutoff is passed as a decimal string of
                    // epoch milliseconds.
                    val prevDate = "".plus(currentTime.minus(durationCalc))

                    // Camera images taken after the cutoff are narrowed to whatever the database
                    // returns for their paths; a null at either step skips the notification.
                    val files = JioUtils.getCameraImages(mContext, prevDate)
                    val finalList = files?.let { it1 ->
                        mDBController?.getFilesByPaths(it1)
                    }

                    val mediaCount = JioFileCache.getOrCreateInstance()?.remoteConfig?.getLong("android_photo_click_notify_number_of_files")

                    mediaCount?.let { count ->
                        finalList?.let {
                            // An empty list never notifies, even when the configured count is
                            // zero.
                            if (finalList.size > 0) {
                                if (finalList.size >= count) {
                                    // The current time serves as the timestamp, the id and the
                                    // extra, so two calls in the same millisecond would produce
                                    // the same id.
                                    val jioNotification = JioNotification()
                                    jioNotification.mNotificationCode = DriveConstants.BoardNotificationType.newFilesToShare
                                    jioNotification.mNotificationMessage = sdkStringProvider.getString("share_uploaded_image")
                                    jioNotification.mIsLocal = true
                                    jioNotification.mNotificationTime = currentTime
                                    jioNotification.mStatus = "U"
                                    jioNotification.mNotificationImageUrl = finalList[0]?.imageTranscodeUrl
                                    jioNotification.mPriority = JioNotification.PRIORITY_HIGH
                                    jioNotification.mNotificationExtra = "".plus(currentTime)
                                    jioNotification.mNotificationId = "".plus(currentTime)
                                    // The notification is stored, counted in analytics and then
                                    // shown; the shown notification gets every camera file in the
                                    // window, not only the matched ones.
                                    mNotificationManager?.addLocalNotification(jioNotification, null)
                                    JioAnalyticUtil.postLocalSuggestionSent(mContext.applicationContext)
                                    LocalNotificationManager.getInstance().showLocalMediaNotification(mContext, 7917,
                                            sdkStringProvider.getString("share_uploaded_image"),
                                            sdkStringProvider.getString("app_name"),
                                            files, "".plus(currentTime))
                                }
                            }
                        }

                    }

                }
                // With the flag on, the method returns here even when the duration is missing, so
                // the job is not cancelled.
                return
            }
        }
        cancelJobScheduler()
    }
}
