/*
 * Casts media to devices found on the local network: it searches for devices, lets the user pick
 * one from a dialog, connects to it, resolves each item's playable URL through the drive API and
 * launches it on the device. A request flows getPublicUrl → getPlaybackUrl or getPublicImage →
 * playNextMedia → playMedia → initAndPlay, and launchListener then either stores the session and
 * control or schedules a retry. Several CountDownTimers share state: a 60-second launch timeout, a
 * 3-second retry delay, a 3-second media-change flag, two 10-second search phases and a 60-minute
 * timer that stops casting. Playback calls only reach a device once the selection dialog from
 * searchDevicesDialog has set selectedDevice, and user actions restart the 60-minute timer.
 */
package com.galsavik.castingsdk.repository

import android.app.Activity
import android.content.Context
import android.os.CountDownTimer
import com.connectsdk.service.WebOSTVService
import com.connectsdk.service.DLNAService
import com.connectsdk.service.DeviceService
import com.connectsdk.service.CastService
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.system.JioFile
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import jio.cloud.drive.log.JioLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AdUnit
import unnamed.CastingListener
import unnamed.CastingNavigationListener
import unnamed.CastingPlayerStateCallback
import unnamed.BooleanStorage
import unnamed.CastingRepository
import unnamed.CastingUI
import unnamed.VolumeControl
import unnamed.ConnectableDevice
import unnamed.ContinueStopListener
import com.galsavik.castingsdk.repository.DeviceConnectionListener
import com.galsavik.castingsdk.repository.DeviceDiscoveryListener
import unnamed.DeviceSelectionListener
import unnamed.DiscoveryManager
import org.koin.core.component.KoinComponent
import androidx.lifecycle.LifecycleCoroutineScope
import unnamed.LogUtils
import unnamed.MediaControl
import unnamed.MediaInfo
import unnamed.MediaLauncher
import unnamed.ResponseListener
import unnamed.RetryHandler
import unnamed.ServiceError
import unnamed.ToggleListener

/**
 * context feeds the drive API and DiscoveryManager.init. castingUI shows every dialog. castingPref
 * holds the "don't remind me" flag for the casting info dialog. castingVolume keeps the current
 * volume and computes step changes.
 */
class CastingRepositoryImpl(
    val context: Context,
    private val castingUI: CastingUI,
    private val castingPref: BooleanStorage,
    private val castingVolume: VolumeControl,
) : CastingRepository, KoinComponent {

    /**
     * SECOND_* values are milliseconds for CountDownTimer. STOP_CASTING_TIME is 60,000 × 60 =
     * 3,600,000 ms. SEC_10 is an Int offset that widens to Long when added to a position.
     * MAX_ERROR_RETRY_COUNT 2 allows two relaunches after a first failure. MAX_SEARCH_ATTEMPT caps
     * the no-device retry dialogs.
     */
    companion object {
        private const val SECOND_1 = 1000.toLong()
        private const val SECOND_3 = 3000.toLong()
        private const val SECOND_10 = 10000.toLong()
        private const val SECOND_60 = 60000.toLong()
        private const val STOP_CASTING_TIME = SECOND_60 * 60
        private const val VIDEO = "video"
        private const val IMAGE = "image"
        private const val SEC_10 = 10 * 1000
        private const val MAX_ERROR_RETRY_COUNT = 2
        private const val MAX_SEARCH_ATTEMPT = 5
    }

    /**
     * This is the item most recently passed to initAndPlay. Delayed retries read this field rather
     * than a captured value, so they always play the latest item.
     */
    internal var currentMediaInfo: MediaInfo? = null
    /**
     * Set from a successful launch result. For DLNA devices it is reused to show the next image
     * without relaunching. stopMediaClosePlayer, closeMedia and disconnectDevice clear it.
     */
    private var launchSession: LaunchSession? = null
    /**
     * Comes from the launch result. While it is null, play, pause, seek, position and duration
     * calls all do nothing.
     */
    private var mediaControl: MediaControl? = null
    private var searchDeviceTimer: CountDownTimer? = null
    private var sameWiFiTimer: CountDownTimer? = null
    private var playbackTimer: CountDownTimer? = null
    /**
     * Holds only one pending retry. Each retryPlayback call overwrites it, so when the 3-second
     * timer finishes only the most recent handler runs.
     */
    private var retryPlaybackHandler: RetryHandler? = null
    private var playbackRequestTimer: CountDownTimer? = null
    private var stopCastingTimer: CountDownTimer? = null
    private var mediaChangeTimer: CountDownTimer? = null
    /**
     * Counts consecutive launch errors. It resets to 0 on a successful launch and when retries are
     * exhausted.
     */
    internal var retryPlaybackCount = 0
    /**
     * Either IMAGE or VIDEO for the previous item, and null before the first play. Comparing it
     * with the new type detects a media-type change.
     */
    private var lastMediaType: String? = null
    private var scheduledFuturePositionUpdater: ScheduledFuture<*>? = null
    /**
     * This is a three-state flag. null means the next checkAndShowCastingInfo call only arms it.
     * true means a call with a device name and an activity shows the info dialog. false means the
     * dialog was already shown, until resetCastingInfo sets null again.
     */
    private var canShowCastingInfo: Boolean? = null
    /**
     * Incremented for each discovery listener registered. Older listeners stay registered but
     * compare their captured value with this one and return early. It is volatile because
     * setDiscoveryListener runs on an IO dispatcher thread.
     */
    @Volatile
    private var discoveryGeneration = 0

    /**
     * closeMedia sets this to false so pending retries skip playing. playNextMedia sets it back to
     * true.
     */
    internal var isMediaActive = true

    internal var isDeviceConnected = false
    /**
     * This is a single-thread pool, so position polls run one at a time off the main thread, and
     * currentPosition is written from that thread.
     */
    private var scheduler: ScheduledExecutorService = Executors.newScheduledThreadPool(1)
    /**
     * Starts at -1 so the first failed search cycle moves it to 0 and logs "No Device Found".
     * resetAttemptCount sets it to 0, not -1.
     */
    private var retryAttempt = -1
    private var castingNavigationListener: CastingNavigationListener? = null
    internal var playerStatus: CastingPlayerStateCallback? = null
    private var currentPosition: Long = 0
    override var videoDuration = 0L
    private var currentActivity: Activity?=null

    /**
     * Entries are never removed here. addDeviceConnectedListeners skips nulls and entries already
     * present by equals.
     */
    private val deviceConnectedListeners = mutableListOf<CastingListener?>()

    internal var selectedDevice: ConnectableDevice? = null
    /**
     * Decides whether playPauseMedia sends play or pause. The play-state subscription and the play
     * and pause listeners keep it current.
     */
    private var isPlaying = false
    /**
     * Only one toggle listener is kept. A newer non-null listener replaces the previous one.
     */
    private var holdUserListener: ToggleListener? = null
    /**
     * Lets onDisconnected report a connection failure only once per selection. stopCasting clears
     * it before disconnecting on purpose, so that the disconnect is not reported.
     */
    internal var canListenConnection = false
    /**
     * These are the raw keys used for analytics. They are mapped to event labels by getSourceByKey
     * and getStopSourceByKey.
     */
    private var castingStartedSource: String? = null
    private var castingStoppedSource: String? = null

    /**
     * Matches case-insensitively, so "photos" yields "Photos". Any key other than Photos or Videos
     * yields "Custom".
     */
    private fun getSourceByKey(key: String): String {
        return when {
            key.equals("Photos", true) -> "Photos"
            key.equals("Videos", true) -> "Videos"
            else -> "Custom"
        }
    }

    /**
     * A case-insensitive "folder" maps to "Custom Folder". Any unmatched key maps to "Intermediate
     * screen".
     */
    private fun getStopSourceByKey(key: String): String {
        return when {
            key.equals("Photos", true) -> "Photos"
            key.equals("Videos", true) -> "Videos"
            key.equals("Folder", true) -> "Custom Folder"
            else -> "Intermediate screen"
        }
    }

    /**
     * Compares against IMAGE and VIDEO ignoring case. For example, "Video" gives "Videos" and
     * "audio" gives "Other".
     */
    private fun getMediaTypeByFileType(key: String): String {
        return when {
            key.equals(IMAGE, true) -> "Photos"
            key.equals(VIDEO, true) -> "Videos"
            else -> "Other"
        }
    }

    /**
     * Only asks the UI to stop for the given activity. No casting state is changed.
     */
    override fun unsupportedMedia(activity: Activity) {
        val weakReference = WeakReference(activity)
        castingUI.onStop(weakReference.get())
    }

    /**
     * Remembers the activity for later dialogs, then routes by MIME type.
     * castingPlayerStateCallback is passed on only for the HLS route.
     */
    override fun getPublicUrl(
        activity: Activity,
        url: String, mimeType: String, title: String,
        mediaTypeChangedListener: ToggleListener,
        castingNavigationListener: CastingNavigationListener,
        deviceConnectedListener: CastingListener,
        castingPlayerStateCallback: CastingPlayerStateCallback?
    ) {
        val weakReference = WeakReference(activity)
        currentActivity = weakReference.get()

        // This is an exact, case-sensitive match. Every other MIME type, including other video
        // types, goes through getPublicImage.
        if (mimeType == "application/x-mpegURL"){
            getPlaybackUrl(weakReference.get(), url, mimeType, title, mediaTypeChangedListener,
                castingNavigationListener, deviceConnectedListener, castingPlayerStateCallback
            )
        }else{
            getPublicImage(weakReference.get(), url, mimeType, title, mediaTypeChangedListener,
                castingNavigationListener, deviceConnectedListener
            )
        }
    }

    /**
     * Asks the drive API for a playable URL and plays it with an empty description. If activity is
     * null, success and failure both do nothing.
     */
    private fun getPlaybackUrl(
        activity: Activity?, url: String?, mimeType: String?, title: String?,
        mediaTypeChangedListener: ToggleListener?,
        castingNavigationListener: CastingNavigationListener?,
        castingListener: CastingListener?,
        castingPlayerStateCallback: CastingPlayerStateCallback?) {
        LogUtils.error("getPlaybackUrl", "Requesting for : $url")
        JioDriveAPI.getPlaybackUrl(context, url, object : JioFile.OnStringResultListener {
            override fun onStringResult(result: String?) {
                activity?.let {
                    LogUtils.error("getPlaybackUrl", "Success : $result")
                    // A null result is ignored silently: nothing plays and no dialog appears.
                    if (result != null){
                        LogUtils.debug("playCastingMedia", "onApiSuccess")
                        playNextMedia(it, MediaInfo(result, mimeType, title, ""),
                            mediaTypeChangedListener, castingNavigationListener, castingListener
                        )
                        // The callback is stored after the launch request is sent. The launch
                        // result arrives asynchronously, so play-state updates from that launch
                        // still reach it.
                        observePlayerStatus(castingPlayerStateCallback)
                    }
                }
            }

            override fun onFault(e: JioTejException?) {
                activity?.let {
                    LogUtils.error("getPlaybackUrl", "Failed : $e")
                    // Confirming the error dialog repeats the same request with the same
                    // arguments. Each new failure shows the dialog again, with no retry limit.
                    showApiError(it, object : AdUnit {
                        override fun onConfirm() {
                            getPlaybackUrl(activity, url, mimeType, title,
                                mediaTypeChangedListener, castingNavigationListener, castingListener,
                                castingPlayerStateCallback)
                        }
                    })
                }
            }

        }, false)
    }

    /**
     * This works like getPlaybackUrl but resolves the URL through getPublicImage and takes no
     * player-state callback.
     */
    private fun getPublicImage(
        activity: Activity?, url: String?, mimeType: String?, title: String?,
        mediaTypeChangedListener: ToggleListener?, castingNavigationListener: CastingNavigationListener?,
        castingListener: CastingListener?) {
        LogUtils.error("getPublicImage", "Requesting for : $url $mimeType")
        JioDriveAPI.getPublicImage(context, url, object : JioFile.OnStringResultListener {
            override fun onStringResult(result: String?) {
                activity?.let {
                    LogUtils.error("getPublicImage", "Success : $result")
                    if (result != null)
                        playNextMedia(it, MediaInfo(result, mimeType, title, ""),
                            mediaTypeChangedListener, castingNavigationListener, castingListener)
                }
            }

            override fun onFault(e: JioTejException?) {
                activity?.let {
                    LogUtils.error("getPublicImage", "Failed : $e")
                    showApiError(it, object : AdUnit {
                        override fun onConfirm() {
                            getPublicImage(activity, url, mimeType, title,
                                mediaTypeChangedListener, castingNavigationListener, castingListener)
                        }
                    })
                }
            }

        }, false)
    }

    /**
     * Re-arms isMediaActive before playing, so an item started after closeMedia is not blocked by
     * the retry check.
     */
    fun playNextMedia(
        activity: Activity, mediaInfo: MediaInfo,
        mediaTypeChangedListener: ToggleListener?,
        castingNavigationListener: CastingNavigationListener?,
        castingListener: CastingListener?
    ) {
        JioLog.d("playCastingMedia", "playNextMedia")
        isMediaActive = true
        playMedia(activity, mediaInfo, mediaTypeChangedListener,
            castingNavigationListener, castingListener)
    }

    /**
     * Trace after resetCastingInfo: the first call moves null to true and shows nothing. The next
     * call with a non-null deviceName and activity shows the info and sets false. Later calls do
     * nothing.
     */
    override fun checkAndShowCastingInfo(
        deviceName: String?,
        activity: Activity?,
        lifeCycleScope: LifecycleCoroutineScope
    ) {
        if (canShowCastingInfo == null) {
            canShowCastingInfo = true
        }else if (canShowCastingInfo == true && deviceName != null && activity != null) {
            // deviceName is passed as the text argument of showCastingInfo.
            showCastingInfo(activity, deviceName, lifeCycleScope)

            canShowCastingInfo = false
        }
    }

    /**
     * Sets the counter to 0. After this, the "No Device Found" log, which needs the counter to
     * reach 0 from -1, no longer fires.
     */
    fun resetAttemptCount(){
        retryAttempt = 0
    }

    override fun resetCastingInfo() {
        canShowCastingInfo = null
    }

    /**
     * Play Media
     */

    private fun playMedia(
        activity: Activity, mediaInfo: MediaInfo,
        mediaTypeChangedListener: ToggleListener?,
        castingNavigationListener: CastingNavigationListener?,
        connectionListener: CastingListener?
    ) {
        // Stores the activity, item and navigation listener, registers any non-null listeners,
        // then plays. When a retry calls this with null listeners, the ones already registered
        // stay in place.
        JioLog.d("playCastingMedia", "playMedia")
        val weakReference = WeakReference(activity)
        currentActivity = weakReference.get()
        currentMediaInfo = mediaInfo
        this.castingNavigationListener = castingNavigationListener
        addHoldUserListeners(mediaTypeChangedListener)
        addDeviceConnectedListeners(connectionListener)
        initAndPlay(activity, mediaInfo, mediaTypeChangedListener)
        set60MinTimer(true)
    }

    /**
     * Classifies the item, flags media-type changes, then either relaunches after a 3-second delay
     * or reuses the current DLNA session. The 60-second launch timeout starts in both cases.
     */
    private fun initAndPlay(activity: Activity, currentMediaInfo: MediaInfo, holdUserListener: ToggleListener?) {
        JioLog.d("playCastingMedia", "init media : ${currentMediaInfo.title}")
        val weakReference = WeakReference(activity)
        this.currentActivity = weakReference.get()
        this.currentMediaInfo = currentMediaInfo

        addHoldUserListeners(holdUserListener)

        // Any mimeType containing "image" counts as IMAGE, and everything else as VIDEO. A null
        // mimeType throws here.
        val mediaType = if (currentMediaInfo.mimeType!!.contains("image")) {
            IMAGE
        } else {
            VIDEO
        }

        var isMediaChanged = false
        // Example: the previous item was a video and this one is "image/jpeg". The listener gets
        // onChecked(true), and 3 seconds later the change timer sends onChecked(false).
        if (lastMediaType != null && lastMediaType != mediaType) {
            isMediaChanged = true
            notifyHoldUserListeners(mediaChanged = true)
            startMediaChangeTimer()
        }
        lastMediaType = mediaType

        // A relaunch happens on a type change, for any video, or when there is no session. Only
        // image-after-image with an open session takes the reuse branch.
        if (isMediaChanged || mediaType != IMAGE || launchSession == null) {
            // Stops the running item and drops the session before launching again. mediaControl is
            // stopped but not cleared here.
            stopMediaClosePlayer()
            playbackTimer?.cancel()
            retryPlayback(object : RetryHandler {
                override fun retry() {
                    if (isMediaActive) {
                        JioLog.d("playCastingMedia", "play media : ${this@CastingRepositoryImpl.currentMediaInfo?.title}")
                        // If no device is selected or it lacks MediaLauncher, nothing is sent. The
                        // launch timeout then fires after 60 seconds and shows the
                        // connection-failed dialog.
                        this@CastingRepositoryImpl.selectedDevice?.getCapability(MediaLauncher::class.java)?.playMedia(this@CastingRepositoryImpl.currentMediaInfo, false, launchListener)
                    }
                }
            })
        }else {
            JioLog.d("playCastingMedia", "play media : ${currentMediaInfo.title}")
            // This only sends anything when the session's service is a DLNAService. Otherwise the
            // launch timeout is the only outcome.
            playMediaWithLaunchSession(currentMediaInfo, launchListener)
        }
        // Restarts the 60-second launch timeout. launchListener stops it on either result.
        setRequestTimeout(true)
        set60MinTimer(true)
    }

    /**
     * The cast with as? makes this a no-op for sessions that do not belong to a DLNAService.
     */
    private fun playMediaWithLaunchSession(mediaInfo: MediaInfo, listener: MediaLauncher.LaunchListener) {
        ((launchSession?.service) as? DLNAService)?.let {
            it.playMedia(launchSession, mediaInfo.url, null, mediaInfo.mimeType, mediaInfo.title, mediaInfo.description, null, listener)
        }
    }

    /**
     * Shared by the relaunch path and the session-reuse path, so both results go through the same
     * retry and timeout handling.
     */
    private var launchListener: MediaLauncher.LaunchListener = object : MediaLauncher.LaunchListener {
        override fun onError(error: ServiceError) {
            // Trace: the first error has count 0 < 2, so it becomes 1 and a retry is scheduled.
            // The second error moves it to 2. The third error fails the check, resets the count
            // and shows the timeout dialog. That is three failed launches in total.
            JioLog.d("playCastingMedia", "Error while playing : Retry $error")
            setRequestTimeout(false)
            notifyHoldUserListeners(preparingMedia = true)
            // This is a substring check on the MIME type, so only types containing "video" are
            // stopped before retrying.
            if (currentMediaInfo?.mimeType?.contains(VIDEO) == true) {
                stopMediaClosePlayer()
            }
            if (retryPlaybackCount < MAX_ERROR_RETRY_COUNT) {
                retryPlaybackCount++
                retryPlayback(object : RetryHandler {
                    override fun retry() {
                        JioLog.d("playCastingMedia","Error while playing : Retry $retryPlaybackCount")
                        currentActivity?.let { activity ->
                            currentMediaInfo?.let {
                                // The retry is skipped if closeMedia ran in the 3-second gap or if
                                // no navigation listener was given.
                                if (isMediaActive && castingNavigationListener != null) {
                                    playMedia(activity, it, null, castingNavigationListener, null)
                                }
                            }
                        }
                    }
                })
            }else {
                // Resetting here lets a later item start again with two fresh retries.
                retryPlaybackCount = 0

                playbackTimer?.cancel()

                notifyHoldUserListeners(preparingMedia = false)

                showTimeoutPopup()
            }
        }

        // Stops the launch timeout, keeps the new session and control, then subscribes to play
        // state, fetches duration and starts position polling.
        override fun onSuccess(`object`: MediaLauncher.LaunchResult) {
            JioLog.d("playCastingMedia","Success while playing")
            setRequestTimeout(false)

            launchSession = `object`.session
            mediaControl = `object`.mediaControl

            retryPlaybackCount = 0

            playbackTimer?.cancel()

            notifyHoldUserListeners(preparingMedia = false)

            // Play-state updates keep isPlaying in step with the device, so playPauseMedia sends
            // the right command even after remote changes.
            mediaControl?.subscribePlayState(object : MediaControl.PlayStateListener {
                override fun onSuccess(playState: MediaControl.PlayState?) {
                    isPlaying = (playState == MediaControl.PlayState.Playing)
                    playerStatus?.playerStatusCallback(isPlaying)
                }

                override fun onError(error: ServiceError?) {
                    isPlaying = false
                    playerStatus?.playerStatusCallback(isPlaying)
                }

            })
            // A failed duration request leaves videoDuration at its previous value.
            mediaControl?.getDuration(object : MediaControl.DurationListener {
                override fun onSuccess(duration: Long?) {
                    if (duration != null) {
                        videoDuration = duration
                    }
                }

                override fun onError(error: ServiceError?) {
                }
            })

            // Restarts the one-second position poll against the new mediaControl.
            startPositionListener()
        }
    }

    /**
     * Always cancels first. Passing true then restarts the same timer object for a full 60 seconds
     * from this call, and passing false only cancels. On expiry the preparing state is cleared and
     * the connection-failed dialog is shown.
     */
    private fun setRequestTimeout(start: Boolean) {
        if (start) {
            JioLog.d("playCastingMedia", "RequestTimeout Timer Start")
        } else {
            JioLog.d("playCastingMedia", "RequestTimeout Timer End")
        }
        playbackRequestTimer?.cancel()
        if (!start) return
        if (playbackRequestTimer == null) {
            playbackRequestTimer = object : CountDownTimer(SECOND_60, SECOND_1) {
                override fun onTick(millisUntilFinished: Long) {
                }
                override fun onFinish() {
                    JioLog.d("playCastingMedia", "RequestTimeout Timer Exceed")
                    notifyHoldUserListeners(preparingMedia = false)
                    showConnectionFailedPopup(this@CastingRepositoryImpl.currentActivity)
                }
            }
        }
        playbackRequestTimer?.start()
    }

    /**
     * Any pending retry is cancelled and its handler replaced. The single timer object is then
     * restarted, so the handler runs 3 seconds after the latest call.
     */
    private fun retryPlayback(retryHandler: RetryHandler) {
        playbackTimer?.cancel()
        retryPlaybackHandler = retryHandler
        if (playbackTimer == null) {
            playbackTimer = object : CountDownTimer(SECOND_3, SECOND_1) {
                override fun onTick(millisUntilFinished: Long) {
                }
                override fun onFinish() {
                    retryPlaybackHandler?.retry()
                }
            }
        }
        playbackTimer?.start()
    }

    override fun isConnected(): Boolean {
        return isDeviceConnected
    }

    /**
     * Capability
     */

    override fun increaseVolume() {
        // Stores and sends whatever value castingVolume.increaseVolume returns.
        setVolume(castingVolume.increaseVolume())
    }

    override fun decreaseVolume() {
        setVolume(castingVolume.decreaseVolume())
    }

    /**
     * The volume is scaled by 1/100, so 40 becomes 0.4f. It is sent to every DLNAService, CastService or
     * WebOSTVService on the device; other service types are skipped.
     */
    private fun setVolume(i: Int) {
        // The value is stored before sending, so castingVolume changes even when no device is
        // selected.
        castingVolume.volume = i
        selectedDevice?.services?.forEach { service ->
            if (service is DLNAService) {
                service.setVolume(i.toFloat() / 100, null)
            } else if (service is CastService) {
                service.setVolume(i.toFloat() / 100, null)
            } else if (service is WebOSTVService) {
                service.setVolume(i.toFloat() / 100, null)
            }
        }
        // A volume change counts as user activity and restarts the 60-minute stop timer.
        set60MinTimer(true)
    }

    /**
     * Chooses play or pause from isPlaying. Without a mediaControl nothing happens.
     */
    override fun playPauseMedia() {
        if (!isPlaying) {
            mediaControl?.play(playListener)
        } else {
            mediaControl?.pause(pauseListener)
        }
    }

    /**
     * Also used after a successful seek, so seeking resumes playback. Errors are only logged and
     * isPlaying is left unchanged.
     */
    private val playListener = object : ResponseListener<Any?> {
        override fun onSuccess(`object`: Any?) {
            JioLog.d("playCastingMedia", "playSuccess")
            isPlaying = true
            playerStatus?.playerStatusCallback(isPlaying)
        }

        override fun onError(error: ServiceError?) {
            JioLog.d("playCastingMedia","playError : $error")
        }
    }

    /**
     * On success isPlaying becomes false and the callback is told. Errors leave the state
     * unchanged.
     */
    private val pauseListener = object : ResponseListener<Any?> {
        override fun onSuccess(`object`: Any?) {
            JioLog.d("playCastingMedia", "pauseSuccess")
            isPlaying = false
            playerStatus?.playerStatusCallback(isPlaying)
        }

        override fun onError(error: ServiceError?) {
            JioLog.d("playCastingMedia","pauseError : $error")
        }
    }

    /**
     * Only one callback is kept. A later call replaces it, and passing null stops play-state and
     * position reports.
     */
    fun observePlayerStatus(playerStatusCallback: CastingPlayerStateCallback?) {
        playerStatus = playerStatusCallback
    }

    /**
     * Cancels any running poll, then calls getPosition at once and every second after that on the
     * scheduler thread.
     */
    private fun startPositionListener(){
        val runnable = Runnable {
            getPosition()
        }
        endPositionListener()
        scheduledFuturePositionUpdater =
            scheduler.scheduleAtFixedRate(runnable, 0, 1, TimeUnit.SECONDS)
    }

    private fun endPositionListener(){
        // cancel(true) may interrupt a poll that is in progress. The scheduler itself stays alive
        // for the next start.
        scheduledFuturePositionUpdater?.cancel(true)
    }

    /**
     * Returns the last polled value, or 0 after disconnectDevice. It does not query the device.
     */
    override fun getPlayerPosition(): Long {
        return currentPosition.let {
            currentPosition
        }
    }

    /**
     * Trace: a reported position of 25,000 seeks to 35,000. There is no upper limit against
     * videoDuration.
     */
    override fun onForward() {
        mediaControl?.getPosition(object : MediaControl.PositionCallback {
            override fun onSuccess(position: Long?) {
                position?.let {
                    seekTo(it + SEC_10)
                }
            }

            override fun onError(error: ServiceError?) {
            }

        })
        // The stop timer restarts at once, before the position request answers.
        set60MinTimer(true)
    }

    /**
     * Trace: a reported position of 25,000 seeks to 15,000, and 4,000 seeks to 0.
     */
    override fun onRewind() {
        mediaControl?.getPosition(object : MediaControl.PositionCallback {
            override fun onSuccess(position: Long?) {
                position?.let {
                    // A position below 10,000 would give a negative target, so the target is
                    // limited to 0.
                    seekTo(maxOf(0L, it - SEC_10))
                }
            }

            override fun onError(error: ServiceError?) {
            }

        })
        set60MinTimer(true)
    }

    /**
     * The value is passed unchanged as the seek target.
     */
    override fun seekToPosition(duration: Long) {
        seekTo(duration)
        set60MinTimer(true)
    }

    /**
     * Clears position and duration, stops polling, stops and drops the control, closes the
     * session, and disconnects the device only if it reports being connected. selectedDevice is
     * kept, so getSelectedDeviceName still returns its name afterwards.
     */
    fun disconnectDevice(){
        isDeviceConnected = false
        currentPosition = 0
        videoDuration = 0

        endPositionListener()
        // mediaControl is stopped and cleared whether playing or paused.
        if (mediaControl != null) {
            mediaControl?.stop(null)
            mediaControl = null
        }
        launchSession?.close(null)
        launchSession = null
        selectedDevice?.let {
            if (it.isConnected) {
                it.disconnect()
            }
        }
    }

    /**
     * Returns an empty string when no device is selected or it has no friendly name.
     */
    override fun getSelectedDeviceName(): String {
        return selectedDevice?.friendlyName?:""
    }

    /**
     * Unlike disconnectDevice, this leaves the device connected and polling running. getPosition
     * then does nothing because mediaControl is null.
     */
    override fun closeMedia() {
        mediaControl?.stop(null)
        launchSession?.close(null)
        mediaControl = null
        launchSession = null
        isMediaActive = false
    }

    /**
     * Asks the device to seek, and on success sends play, so a paused item starts playing after a
     * seek. Seek errors are ignored.
     */
    private fun seekTo(duration: Long) {
        mediaControl?.seek(duration, object : ResponseListener<Any?> {
            override fun onSuccess(`object`: Any?) {
                mediaControl?.play(playListener)
            }

            override fun onError(error: ServiceError?) {
            }

        })
        set60MinTimer(true)
    }

    /**
     * Reports each non-null position to playerStatus. Errors and null positions leave
     * currentPosition unchanged.
     */
    private fun getPosition() {
        mediaControl?.getPosition(object : MediaControl.PositionCallback {
            override fun onSuccess(position: Long?) {
                position?.let {
                    currentPosition = it
                    playerStatus?.currentPositionCallback(currentPosition)
                }

            }

            override fun onError(error: ServiceError?) {
            }
        })
    }

    /**
     * Records the listener and stop source first. The dialog appears only if the selected device
     * has a friendly name, so with no device nothing is shown.
     */
    override fun stopCastingDialog(activity: Activity,
        stopCastingListener: CastingListener?, initCircleProgress: Boolean,
        castingStoppedSource: String?) {

        val weakReference = WeakReference(activity)
        addDeviceConnectedListeners(stopCastingListener)
        this.castingStoppedSource = castingStoppedSource
        selectedDevice?.friendlyName?.let { deviceName ->
            castingUI.showStopCastingDialog(weakReference.get(), deviceName, object : AdUnit {
                override fun onConfirm() {
                    stopCasting()
                    logStopCastingPopup(weakReference.get())
                }
            }, initCircleProgress,
            { progress ->
                castingVolume.setVolumeStep(progress)
                // The slider sets the step in castingVolume and then sends the same progress value
                // as the volume.
                setVolume(progress)
            },{
                logCloseCastingPopup(weakReference.get())
            })
        }
    }

    /**
     * Both Continue and Stop end by calling userActionListener.onConfirm. Stop runs stopCasting
     * and its log first. Closing the dialog only logs.
     */
    override fun askStopCasting(activity: Activity, userActionListener: AdUnit) {
        val weakReference = WeakReference(activity)
        castingUI.showAskStopCastingDialog(weakReference.get(), object : ContinueStopListener {
            override fun onContinue() {
                userActionListener.onConfirm()
                logContinueCastingPopup(weakReference.get())
            }

            override fun onStop() {
                stopCasting()
                logAskStopCastingPopup(weakReference.get())
                userActionListener.onConfirm()
            }
        }){
            logAskCloseStopCastingPopup(weakReference.get())
        }
    }

    /**
     * Clears canListenConnection before disconnectDevice, so the resulting disconnect is not
     * reported as a failure. It then cancels the stop timer, notifies listeners of the status
     * change and navigates away.
     */
    internal fun stopCasting() {
        stopConnectionListener()
        disconnectDevice()
        set60MinTimer(false)
        // isDeviceConnected is already false here, so listeners that check isConnected() see the
        // disconnected state.
        notifyChangeConnectionStatus()
        castingNavigationListener?.onNavigate()
    }

    /**
     * The search dialog and its timers are created on the calling thread. Discovery setup and
     * start then run on an IO dispatcher thread.
     */
    override suspend fun searchDevicesDialog(
        activity: Activity, deviceConnectedListener: CastingListener, castingSource: String?) {
        val weakReference = WeakReference(activity)

        castingStartedSource = castingSource

        addDeviceConnectedListeners(deviceConnectedListener)

        searchDeviceWithTimer(weakReference.get())

        withContext(Dispatchers.IO) {
            DiscoveryManager.init(context)
            setDiscoveryListener(activity)
            startDiscovery()
        }
    }

    /**
     * Each search gets a fresh device list and a new generation number. Listeners from earlier
     * searches stay registered but do nothing.
     */
    private fun setDiscoveryListener(activity: Activity) {
        val weakActivity = WeakReference(activity)
        val deviceList = ArrayList<ConnectableDevice?>()
        val generation = ++discoveryGeneration
        DiscoveryManager.getInstance().addListener(object : DeviceDiscoveryListener {
            override fun onDeviceAdded(manager: DiscoveryManager?, connectableDevice: ConnectableDevice?) {
                // Only the listener from the latest search reacts.
                if (generation != discoveryGeneration) return
                // Devices with no services, or with no DLNAService, are ignored.
                if (connectableDevice != null && connectableDevice.services != null &&
                    connectableDevice.services.filterIsInstance<DLNAService>().isNotEmpty()) {
                    // The list is kept sorted case-insensitively by friendly name, falling back to
                    // IP address. Example: with "Bedroom" and "Living" present, "kitchen" sorts
                    // after "Bedroom" and before "Living", so it is inserted at index 1.
                    var isExist = false
                    for (index in 0 until deviceList.size) {
                        val device = deviceList[index]
                        var connectableDeviceFN = connectableDevice.friendlyName
                        val deviceFN = device?.friendlyName
                        // The IP fallback applies to ordering only. The duplicate check below
                        // compares the raw friendly names.
                        if (connectableDeviceFN == null) {
                            connectableDeviceFN = connectableDevice.ipAddress
                        }
                        var devFN = deviceFN
                        if (deviceFN == null) {
                            devFN = device?.ipAddress
                        }

                        // A device with the same id, friendly name and model replaces its old
                        // entry in place. That return exits onDeviceAdded without showing the
                        // dialog again.
                        if (device?.id == connectableDevice.id &&
                            device?.friendlyName == connectableDevice.friendlyName &&
                            (manager == null || !manager.isEmpty())) {
                            if (device?.modelName == connectableDevice.modelName) {
                                deviceList.remove(device)
                                deviceList.add(index, connectableDevice)
                                return
                            }
                        }

                        // compareTo with ignoreCase true places the device before the first entry
                        // that sorts after it.
                        if (connectableDeviceFN != null && devFN != null
                            && connectableDeviceFN.compareTo(devFN, true) < 0 ) {
                            deviceList.add(index, connectableDevice)
                            isExist = true
                            break
                        }
                    }
                    // A device that sorts after every entry, or that matched id and name but not
                    // model, is appended at the end.
                    if (!isExist) {
                        deviceList.add(connectableDevice)
                    }

                    // Only devices with a friendly name are listed. namedDevices is kept parallel
                    // to activityName, so a dialog index maps straight to its device.
                    val activityName = mutableListOf<String>()
                    val namedDevices = ArrayList<ConnectableDevice?>()
                    val arrayList : ArrayList<ConnectableDevice?> = deviceList
                    arrayList.forEach { foundDevice ->
                        foundDevice?.friendlyName?.let {
                            activityName.add(it)
                            namedDevices.add(foundDevice)
                        }
                        // This check sits inside the loop, so the dialog is requested once per
                        // entry from the first named device onward. The last request carries the
                        // full list.
                        if (activityName.isNotEmpty()){
                            // The casting start is reported only for the first connection of this selection
                            var flag = true
                            // Cancels both search-phase timers and resets the attempt count to 0,
                            // so a list dialog ends the no-device flow.
                            stopSearchTimer()
                            castingUI.showDevicesListDialog(weakActivity.get(), activityName,
                                object : DeviceSelectionListener {
                                    override fun onSelected(selectedIndex: Int) {
                                        // Indices beyond namedDevices are ignored.
                                        if (selectedIndex < namedDevices.size) {
                                            selectedDevice = namedDevices[selectedIndex]
                                            // Armed here so that the first disconnect after this
                                            // selection is reported as a connection failure.
                                            canListenConnection = true
                                            selectedDevice?.addListener(object : DeviceConnectionListener {
                                                // Every connect notifies listeners and restarts the
                                                // stop timer. Only the first connect for this dialog
                                                // closes the UI and logs the start, because flag
                                                // then turns false.
                                                override fun onConnected(device: ConnectableDevice) {
                                                    isDeviceConnected = true
                                                    notifyChangeConnectionStatus()
                                                    JioLog.d("playCastingMedia", "Connection : Connected")
                                                    if (flag){
                                                        flag = false
                                                        castingUI.onDestroy(weakActivity.get())
                                                        logCastingStarted(weakActivity.get())
                                                    }
                                                    set60MinTimer(true)
                                                }

                                                // Every disconnect notifies a status change. Only
                                                // the first one after selection, while
                                                // canListenConnection is still true, also reports a
                                                // failure.
                                                override fun onDisconnected(device: ConnectableDevice) {
                                                    isDeviceConnected = false
                                                    notifyChangeConnectionStatus()
                                                    if (canListenConnection) {
                                                        canListenConnection = false
                                                        notifyConnectionFailed()
                                                    }
                                                    JioLog.d("playCastingMedia","Connection : disconnected")
                                                }

                                                override fun onPairingRequired(
                                                    device: ConnectableDevice,
                                                    service: DeviceService,
                                                    pairingType: DeviceService.PairingType
                                                ) {
                                                }
                                            })
                                            // Connecting is asynchronous. The outcome arrives
                                            // through the listener added just above.
                                            selectedDevice?.connect()
                                        }
                                    }
                                })
                        }
                    }
                }
            }

            // Updates, removals and discovery failures are ignored, so the device list keeps
            // entries for devices that have gone away.
            override fun onDeviceUpdated(manager: DiscoveryManager?, device: ConnectableDevice?) {
            }

            override fun onDeviceRemoved(manager: DiscoveryManager?, device: ConnectableDevice?) {
            }

            override fun onDiscoveryFailed(manager: DiscoveryManager?, error: ServiceError?) {
            }

        })
    }

    /**
     * Confirming closes the media and navigates away. The device stays connected.
     */
    override fun showConnectionFailedPopup(activity: Activity?) {
        castingUI.showConnectionFailedDialog(activity, object : AdUnit {
            override fun onConfirm() {
                closeMedia()
                castingNavigationListener?.onNavigate()
            }
        })
    }


    /**
     * Reads the preference on IO, shows the dialog on Main, and writes the "don't remind me" flag
     * back on IO when the dialog's action runs.
     */
    fun showCastingInfo(activity: Activity, currentMimeType: String, lifeCycleScope: LifecycleCoroutineScope) {
        val weakReference = WeakReference(activity)
        lifeCycleScope.launch(Dispatchers.IO) {
            if (!castingPref.getBoolean("CASTING_INFO_DONT_REMIND_ME")) {
                lifeCycleScope.launch(Dispatchers.Main) {
                    castingUI.showCastingInfoDialog(weakReference.get(), currentMimeType) {
                        lifeCycleScope.launch(Dispatchers.IO) {
                            castingPref.putBoolean("CASTING_INFO_DONT_REMIND_ME", true)
                        }
                    }
                }
            }
        }
    }

    /**
     * Null listeners and listeners already present by equals are skipped.
     */
    private fun addDeviceConnectedListeners(listener: CastingListener?) {
        if (listener != null) {
            if (!deviceConnectedListeners.contains(listener)) {
                deviceConnectedListeners.add(listener)
            }
        }
    }

    /**
     * A null listener keeps the current one, which lets retries pass null without losing it.
     */
    private fun addHoldUserListeners(holdUserListener: ToggleListener?) {
        holdUserListener?.let {
            this.holdUserListener = holdUserListener
        }
    }

    /**
     * mediaChanged goes to onChecked and preparingMedia goes to onUnchecked, and a null argument
     * is skipped. Example: preparingMedia = true calls onUnchecked(true).
     */
    private fun notifyHoldUserListeners(mediaChanged: Boolean? = null, preparingMedia: Boolean? = null) {
        mediaChanged?.let {
            this.holdUserListener?.onChecked(it)
        }
        preparingMedia?.let {
            this.holdUserListener?.onUnchecked(it)
        }
    }

    /**
     * Used for both connecting and disconnecting. Listeners must read isConnected() to tell which
     * one happened.
     */
    internal fun notifyChangeConnectionStatus(){
        deviceConnectedListeners.forEach {
            it?.onConnected()
        }
    }

    internal fun notifyConnectionFailed(){
        deviceConnectedListeners.forEach {
            it?.onConnectionFailed()
        }
    }

    /**
     * The mode is set before start so the manager starts with discovery on.
     */
    private fun startDiscovery() {
        //Setting the discovery Mode to ON
        DiscoveryManager.getInstance().mode = DiscoveryManager.DiscoveryMode.ON
        //Starting the discovery manager
        DiscoveryManager.getInstance().start()
    }

    /**
     * Stops the shared manager. The discovery listener stays registered.
     */
    fun stopDiscovery() {
        DiscoveryManager.getInstance().stop()
    }

    /**
     * Shows the search dialog on every call but starts the 10-second timer only when none is
     * running, so repeated calls do not extend a search. When it finishes, the Wi-Fi check phase
     * begins.
     */
    private fun searchDeviceWithTimer(activity: Activity?) {
        castingUI.showSearchDeviceDialog(activity)
        if (searchDeviceTimer == null) {
            searchDeviceTimer = object : CountDownTimer(SECOND_10, SECOND_1) {
                override fun onTick(millisUntilFinished: Long) {}
                override fun onFinish() {
                    searchDeviceTimer = null
                    searchDeviceWithWifiTimer(activity)
                }
            }
            searchDeviceTimer?.start()
        }
    }

    /**
     * Nothing is logged when mediaType is null. Otherwise the type is mapped to Photos, Videos or
     * Other.
     */
    override fun logUserCastingFileType(context: Context?, mediaType: String?) {
        mediaType?.let {
            JioAnalyticUtil.logUserCastingFileTypeEvent(context, getMediaTypeByFileType(mediaType))
        }
    }

    /**
     * Logs only when a stop source was recorded by stopCastingDialog.
     */
    private fun logCloseCastingPopup(context: Context?) {
        castingStoppedSource?.let {
            JioAnalyticUtil.logUserCastingStopCastingEvent(context, getStopSourceByKey(it),
                "Close active casting pop-up")
        }
    }

    private fun logContinueCastingPopup(context: Context?) {
        JioAnalyticUtil.logUserCastingStopCastingEvent(context, "Back button", "Continue Casting")
    }

    /**
     * Start-related events are logged only when searchDevicesDialog received a non-null source.
     */
    internal fun logCastingStarted(context: Context?) {
        castingStartedSource?.let {
            JioAnalyticUtil.logUserCastingStartEvent(context, getSourceByKey(it), "Casting activated")
        }
    }

    private fun logNoDeviceFound(context: Context?) {
        castingStartedSource?.let {
            JioAnalyticUtil.logUserCastingStartEvent(context, getSourceByKey(it), "No Device Found")
        }
    }

    internal fun logConnectionRetry(context: Context?) {
        castingStartedSource?.let {
            JioAnalyticUtil.logUserCastingStartEvent(context, getSourceByKey(it), "Connection Retry")
        }
    }

    private fun logConnectionFailed(context: Context?) {
        castingStartedSource?.let {
            JioAnalyticUtil.logUserCastingStartEvent(context, getSourceByKey(it), "Connection Failed")
        }
    }

    private fun logStopCastingPopup(context: Context?) {
        castingStoppedSource?.let {
            JioAnalyticUtil.logUserCastingStopCastingEvent(context, getStopSourceByKey(it),
                "Stop Casting")
        }
    }

    internal fun logAskStopCastingPopup(context: Context?) {
        JioAnalyticUtil.logUserCastingStopCastingEvent(context, "Back button", "Stop")
    }

    private fun logAskCloseStopCastingPopup(context: Context?) {
        JioAnalyticUtil.logUserCastingStopCastingEvent(context, "Back button", "Close")
    }

    /**
     * Cancels and restarts the same timer, so another type change within 3 seconds pushes back the
     * onChecked(false) call.
     */
    private fun startMediaChangeTimer() {
        mediaChangeTimer?.cancel()
        if (mediaChangeTimer == null) {
            mediaChangeTimer = object : CountDownTimer(SECOND_3, SECOND_1) {
                override fun onTick(millisUntilFinished: Long) {
                }

                override fun onFinish() {
                    notifyHoldUserListeners(mediaChanged = false)
                }
            }
        }
        mediaChangeTimer?.start()
    }

    /**
     * This is the second 10-second phase. Each expiry either gives up or shows a retry dialog, and
     * it starts only if no Wi-Fi timer is running.
     */
    private fun searchDeviceWithWifiTimer(activity: Activity?) {
        castingUI.showSearchDeviceCheckWiFiDialog(activity)
        if (sameWiFiTimer == null) {
            sameWiFiTimer = object : CountDownTimer(SECOND_10, SECOND_1) {
                override fun onTick(millisUntilFinished: Long) {}
                override fun onFinish() {
                    sameWiFiTimer = null
                    // Trace from -1: expiries move the counter to 0, 1, 2, 3, 4 and 5, each
                    // showing a retry dialog. The next expiry, with the counter at 5, shows the
                    // failure dialog, logs the failure, stops discovery and resets the counter to
                    // 0.
                    if (retryAttempt >= MAX_SEARCH_ATTEMPT) {
                        resetAttemptCount()
                        showConnectionFailedPopup(activity)
                        logConnectionFailed(activity)
                        stopDiscovery()
                    } else {
                        ++retryAttempt
                        // The counter is 0 only after moving from -1, so "No Device Found" is
                        // logged only on the first cycle.
                        if (retryAttempt == 0) {
                            logNoDeviceFound(activity)
                        }
                        // The dialog's retry action restarts the first search phase and logs the
                        // retry. Discovery is stopped right after the dialog is shown.
                        castingUI.showNoDeviceFoundDialog(activity, retryAttempt, MAX_SEARCH_ATTEMPT) {
                            searchDeviceWithTimer(activity)
                            logConnectionRetry(activity)
                        }
                        stopDiscovery()
                    }
                }
            }
            sameWiFiTimer?.start()
        }
    }

    /**
     * Cancels and clears both search timers so later searches can create new ones, then resets the
     * attempt count to 0.
     */
    internal fun stopSearchTimer(){
        searchDeviceTimer?.cancel()
        searchDeviceTimer = null
        sameWiFiTimer?.cancel()
        sameWiFiTimer = null

        resetAttemptCount()
    }

    /**
     * Uses the stored activity. Confirming closes the media and navigates away, leaving the device
     * connected.
     */
    private fun showTimeoutPopup() {
        castingUI.showTimeoutDialog(currentActivity, object : AdUnit {
            override fun onConfirm() {
                closeMedia()
                castingNavigationListener?.onNavigate()
            }
        })
    }

    /**
     * The session is cleared but mediaControl is kept, so the next image-after-image call
     * relaunches instead of reusing a session.
     */
    private fun stopMediaClosePlayer() {
        mediaControl?.stop(null)
        launchSession?.close(null)
        launchSession = null
    }

    /**
     * Timer
     */

    private fun set60MinTimer(start: Boolean) {
        // Always cancels first. Passing true restarts the full 60 minutes, so each call acts as an
        // inactivity reset, and passing false only cancels. On expiry the field is cleared before
        // stopCasting, whose own cancel then finds nothing.
        stopCastingTimer?.cancel()
        if (start) {
            if (stopCastingTimer == null) {
                stopCastingTimer = object : CountDownTimer(STOP_CASTING_TIME, SECOND_1) {
                    override fun onTick(millisUntilFinished: Long) {
                    }

                    override fun onFinish() {
                        stopCastingTimer = null
                        stopCasting()
                    }
                }
            }
            stopCastingTimer?.start()
        }
    }

    /**
     * UI
     */

    fun showApiError(activity: Activity, userActionListener: AdUnit) {
        // The AdUnit is passed straight to the dialog. In this class it reissues the failed URL
        // request.
        castingUI.showErrorDialog(activity, userActionListener)
    }

    /**
     * Only clears the flag, so a later onDisconnected no longer reports a connection failure.
     */
    private fun stopConnectionListener() {
        canListenConnection = false
    }


}
