/*
 * Runs audio playback as a media browser service. Intents passed to onStartCommand are queued to a
 * private HandlerThread and handled by onHandleIntent, which builds playlists and plays, skips,
 * seeks and stops tracks. To play a file, initializeMediaPlayer picks a downloaded copy, a local
 * path or a stream address; stream answers from the PlaybackUrlEvents flow are matched in
 * processResponse and passed to addDataSource, which prepares a MediaPlayer asynchronously. The
 * prepared listener starts the player that belongs to mActiveMedia. Audio focus, calls and headset
 * unplug pause through mPausedByInterrupt and mPausedByHuman, which decide who may resume and
 * whether cleanUp may tear the service down; every change reaches the UI through sendUIMessage and
 * is mirrored in the media session and notification.
 */
package com.galsavik.coresdk.service

import unnamed.StringRepository
import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.AudioManager
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Parcelable
import android.os.PowerManager
import android.os.ResultReceiver
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.telephony.PhoneStateListener
import android.telephony.TelephonyCallback
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.view.KeyEvent
import android.widget.Toast
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.media.MediaBrowserServiceCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.galsavik.coresdk.service.manager.PermissionManager
import com.galsavik.coresdk.utils.AppConstants
import com.galsavik.coresdk.utils.Util
import com.galsavik.filesdk.utils.ImageUtil
import com.vallelia.jio.jiosdk.networkRetrofit.NetworkHelper
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.repository.DataRepository
import com.vallelia.jio.jiosdk.repository.PaginatedRepository
import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.util.JioUtils
import com.privilix.StringProvider
import jio.cloud.drive.log.JioLog
import java.io.File
import java.io.IOException
import java.io.Serializable
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.concurrent.ExecutionException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import unnamed.ColorResourceIds
import unnamed.DrawableIds2
import unnamed.FileType
import unnamed.PlaybackUrlEvents
import unnamed.StreamUrlInfo
import unnamed.FileFilterType
import unnamed.SortOrder
import unnamed.SdkModule
import unnamed.StringResourceIds2

/**
 * Extends MediaBrowserServiceCompat so the token set in initMediaSession is published to media
 * clients. KoinComponent supplies the inject delegates used by the fields below.
 */
class JioAudioPlayerService : MediaBrowserServiceCompat(), KoinComponent {
    /**
     * Registered with LocalBroadcastManager in onCreate and unregistered in cleanUp; it reacts to
     * board deletions that concern the folder being played.
     */
    private lateinit var mDeltaChangeReceiver: BroadcastReceiver
    private val stringRepository: StringRepository by inject()
    /**
     * Built while the service object is constructed, so reading stringRepository here resolves the
     * lazy injection at that moment; Koin must already be started when the system instantiates the
     * service.
     */
    val stringProvider: StringProvider = stringRepository.createStringProvider(SdkModule.CORE_SDK_MODULE)
    private val mName = JioAudioPlayerService::class.java.name
    private val NOTIFICATION_ID = 2534
    /**
     * Key of the folder whose files form the playlist, set by ACTION_PLAY_FROM_FOLDER. The
     * completion listener auto-advances only for boards or when this equals "audiofiles_fixed",
     * and the delta receiver compares it with the board key it receives.
     */
    private var mCurrentFolderPlayingKey: String? = null
    private var isFromPrevious: Boolean = false
    internal var boardCon: ServiceConnection? = null
    private var mIsFromBoards: Boolean = false
    /**
     * Player whose output is live. Inside this class it is set only by setActiveMediaPlayer, which
     * takes it from mMediaPlayerPreparedMap, and cleared by unsetActiveMediaPlayer, which releases
     * it; a newly created player stays out of this field until it is prepared.
     */
    var mActiveMediaPlayer: MediaPlayer? = null
    /**
     * Created in onCreate on a HandlerThread and null until then, so anything posted to it earlier
     * is skipped by the safe calls.
     */
    private var mServiceHandler: ServiceHandler? = null
    internal var mNotificationManager: NotificationManager? = null
    private var mNotificationBuilder: NotificationCompat.Builder? = null
    /**
     * Replaced by the AUDIOSERVICE_RECEIVER extra of any intent that carries one, and kept for
     * later IS_PLAYER_ACTIVE queries.
     */
    internal var resultReceiver: ResultReceiver? = null
    /**
     * File the service treats as current; isActiveMedia, getCurrentId and both player listeners
     * compare against its fileKey. Within this class it is written only by setActiveMedia.
     */
    var mActiveMedia: JioFile? = null
    /**
     * File an intent asked to play, kept so that _addAudioFiles can start it once a playlist is
     * installed.
     */
    private var mRequestedMedia: JioFile? = null
    private var notificationChannel: NotificationChannel? = null
    /**
     * Position of mActiveMedia in mPlaylist. setActiveMedia recomputes it through getCurrentIndex,
     * and getNextFileRepeatMode advances it in place; it is -1 only before any media or playlist
     * is set.
     */
    private var mCurrentPlaylistIndex = -1
    /**
     * Set by setAutoPlay and never cleared here; usePlaylist requires it, so without it
     * playNextFile clears the current media instead of advancing.
     */
    private var mAutoPlay: Boolean = false
    private var mPlaylist: MutableList<JioFile>? = null
    /**
     * Keys of files that failed, newest first: both error paths insert at index 0, so
     * mErrorList[0] is the latest failure that next and previous compare with mActiveMedia. The
     * prepared listener removes the current file's key once its player is ready.
     */
    private var mErrorList = ArrayList<String>()
    /**
     * Nullable; null makes both error-case helpers return null and otherwise behaves like
     * RepeatOFF in the next and previous lookups.
     */
    var mRepeatMode: RepeatMode? = RepeatMode.RepeatOFF

    // Access-ordered map of prepared players; the eldest entry is dropped (and released unless it is playing)
    // once more than MAX_PREPARED_PLAYERS are held
    private val mMediaPlayerPreparedMap =
        object : LinkedHashMap<String, MediaPlayer>(MAX_PREPARED_PLAYERS * 2, 0.75f, true) {
            // Worked case with MAX_PREPARED_PLAYERS = 1: key A is prepared, then key B is put, so
            // size is 2 inside this call and A, the least recently accessed, is evicted. If A was
            // still playing it keeps sounding but is reachable only through mActiveMediaPlayer,
            // which unsetActiveMediaPlayer releases directly.
            override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, MediaPlayer>?): Boolean {
                val shouldRemove = size > MAX_PREPARED_PLAYERS
                if (shouldRemove) {
                    val player = eldest?.value
                    if (!isPlayerPlaying(player)) {
                        releaseMediaPlayer(player)
                    }
                }
                return shouldRemove
            }
        }
    /**
     * Players whose prepareAsync is still running, mapped to the file key they load; the prepared
     * listener moves each entry into mMediaPlayerPreparedMap, and isPlayerAvailable and start
     * search its values.
     */
    private val mMediaPlayerPreparingMap = HashMap<MediaPlayer, String>()
    /**
     * Pending stream requests, keyed by the address passed to playBackUrlRequest.
     * initializeMediaPlayer adds one only while this map is empty, so it holds at most one entry,
     * and processResponse matches each answer's requestUrl against it.
     */
    private val mRequestMediaMap = HashMap<String, JioFile>()

    private val mPlayerBinder = LocalBinder()
    /**
     * Injected with this service as the parameter; used for system services, content URIs, Glide
     * and notification building.
     */
    private val mContext: Context by inject { parametersOf(this) }

    /**
     * Cover image written by createBitmap; reset to null at the start of most loading and
     * navigation paths.
     */
    internal var bitmap: Bitmap? = null
    private var mediaNotificationChannel: NotificationChannel? = null
    internal var headSetReceiver: BroadcastReceiver? = null
    /**
     * Audio session id of the player most recently created in addDataSource; the completion and
     * error listeners ignore callbacks from any other player.
     */
    private var mediaSessionId: Int = 0
    /**
     * Set when cleanUp is asked to run while a track plays or is paused; playNextFile calls
     * cleanUp again once there is nothing left to play and this is set.
     */
    private var mCanStop: Boolean = false
    private var mDefaultBitMap: Bitmap? = null

    /**
     * Pause caused by audio focus loss or a call. Focus gain and call idle resume only when this
     * is set and mPausedByHuman is not.
     */
    private var mPausedByInterrupt: Boolean = false
    /**
     * Set while the volume is ducked to QUIET_VOLUME, so focus gain knows to restore it.
     */
    private var mQuitenMediaPlayer: Boolean = false
    /**
     * Pause chosen by the user or caused by unplugging a headset. startMediaPlayer refuses to run
     * while it is set; startPlayer, stopMediaPlayer and togglePlayPauseState clear it.
     */
    private var mPausedByHuman: Boolean = false
    /**
     * Tells the prepared listener to start a player as soon as it is ready, provided its key
     * belongs to mActiveMedia.
     */
    private var mStartWhenPrepared: Boolean = false
    internal var mTelephonyManager: TelephonyManager? = null
    private var mSession: MediaSessionCompat? = null
    /**
     * Timestamp that tags the latest folder fetch; list callbacks carrying any other request code
     * are ignored.
     */
    private var globalReqCode: Long = 0
    /**
     * Request code whose first list has already replaced the playlist, so further lists with the
     * same code are appended.
     */
    private var globalPrevReqCode: Long = 0
    /**
     * Set by onFileDeleted when the deleted file was paused, so the prepared listener pauses the
     * replacement right after it starts.
     */
    internal var earlierPauseState: Boolean = false
    private var wifiLock: WifiManager.WifiLock? = null
    /**
     * Collector of playback address answers, started in init and cancelled in onDestroy.
     */
    private var mPlaybackUrlJob: Job? = null
    /**
     * Call state callback used on Android 12 and later, kept so cleanUp can unregister it.
     */
    private var mTelephonyCallback: TelephonyCallback? = null

    /**
     * Keeps Wi-Fi awake while streaming: addDataSource takes it for remote sources, and
     * pauseMediaPlayer and cleanUp release it. The lock is created once and reused, and since it
     * is not reference counted, one release undoes any number of acquire calls.
     */
    private fun acquireWifiLock() {
        val wifiManager = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val wifiLock = this.wifiLock ?: wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, "AcmeAudioPlayerLock")
        wifiLock.setReferenceCounted(false)
        this.wifiLock = wifiLock
        wifiLock.acquire()
    }


    /**
     * Copies the list, so the playlist kept by the service is a separate mutable list from the
     * caller's.
     */
    private fun addAudioFiles(list: List<JioFile>, isToBeAppended: Boolean) {
        _addAudioFiles(list.toMutableList(), isToBeAppended)
    }

    /**
     * Appending only extends the current playlist. Replacing enables autoplay, installs the list
     * at index 0 with an empty error list through setPlaylist and plays mRequestedMedia; an empty
     * replacement changes nothing except the autoplay flag, and a null mRequestedMedia plays
     * nothing.
     */
    private fun _addAudioFiles(list: MutableList<JioFile>, isToBeAppended: Boolean) {
        if (isToBeAppended) {
            mPlaylist?.addAll(list)
        } else {
            setAutoPlay()
            if (list.size > 0) {
                setPlaylist(list, null)
                isFromPrevious = false
                playFile(mRequestedMedia)
            }
        }
    }

    /**
     * Consulted before every play, next and previous request. Without READ_PHONE_STATE the call
     * state is never read and playback proceeds; with it, an off-hook call reports
     * call_in_progress and blocks the request.
     */
    private fun checkCallInProgress(): Boolean {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_PHONE_STATE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            if (mTelephonyManager?.callState == TelephonyManager.CALL_STATE_OFFHOOK) {
                mediaPlayerError(
                    MSG_PLAYER_ERROR,
                    stringProvider.getString("call_in_progress")
                )
                return true
            }
        }
        return false
    }

    /**
     * Runs on Dispatchers.IO. A local file yields its embedded picture through
     * MediaMetadataRetriever, which is released in finally even when reading fails; anything else
     * is loaded by Glide as a 100 by 100 bitmap with full disk caching, and get() blocks this IO
     * thread until it finishes. Any failure, or a file without a picture, gives null, and the
     * result is also stored in bitmap.
     */
    private suspend fun createBitmap(isDownloadedFromLocal: Boolean, applicationLink: String): Bitmap? =
        withContext(Dispatchers.IO) {
            bitmap = null
            try {
                if (isDownloadedFromLocal) {
                    val mmr = MediaMetadataRetriever()
                    try {
                        val u = JioUtils.getContentUri(mContext, File(applicationLink))
                        mmr.setDataSource(mContext, u)
                        val data = mmr.embeddedPicture
                        if (data != null) {
                            bitmap = BitmapFactory.decodeByteArray(data, 0, data.size)
                        }
                    } finally {
                        mmr.release()
                    }
                } else {
                    bitmap = Glide.with(mContext)
                        .asBitmap()
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                        .load(
                            if (isDownloadedFromLocal) {
                                File(applicationLink)
                            } else {
                                ImageUtil.getGlideURL(applicationLink, mContext)
                            }
                        )
                        .submit(100, 100)
                        .get()
                }
            } catch (e: InterruptedException) {
                e.printStackTrace()
                bitmap = null
            } catch (e: ExecutionException) {
                e.printStackTrace()
                bitmap = null
            } catch (e: Exception) {
                e.printStackTrace()
                bitmap = null
            }
            return@withContext bitmap
        }

    /**
     * Every player gets a partial wake lock, which keeps the CPU running with the screen off, and
     * the same shared listeners; those listeners tell players apart only through the preparing map
     * and mediaSessionId.
     */
    private fun createMediaPlayer(): MediaPlayer {
        val mp = MediaPlayer()
        mp.setWakeMode(mContext, PowerManager.PARTIAL_WAKE_LOCK)
        mp.setOnPreparedListener(mPreparedListener)
        mp.setOnCompletionListener(mOnCompletionListener)
        mp.setOnBufferingUpdateListener(mOnBufferingUpdateListener)
        mp.setOnInfoListener(mOnInfoListener)
        mp.setOnErrorListener(mOnErrorListener)
        return mp
    }

    fun getCurrentId(): String? {
        return getMediaId(mActiveMedia)
    }

    /**
     * Linear search by fileKey. A null file or null playlist gives 0, and a file absent from the
     * playlist gives the playlist size, e.g. 3 for a three-item list, which getNextFileRepeatMode
     * then treats as past the end.
     */
    private fun getCurrentIndex(file: JioFile?): Int {
        var index = 0
        file?.run {
            mPlaylist?.let {
                for (mediaFile in it) {
                    if (mediaFile.fileKey == file.fileKey) {
                        return index
                    }
                    ++index
                }
            }
        }
        return index
    }

    private fun getCurrentTitle(): String? {
        return mActiveMedia?.title
    }

    /**
     * Resolves each key through DataRepository, drops keys that resolve to null, and replaces the
     * playlist with what remains; an empty or null key list leaves the playlist untouched.
     */
    private fun getFileListById(keyList: ArrayList<String>?) {
        val list = ArrayList<JioFile>()
        keyList?.forEach {
            val file = DataRepository.getJioFileFromObjectKey(it)
            file?.let {
                list.add(it)
            }
        }
        addAudioFiles(list, false)
    }

    private fun getMediaId(file: JioFile?): String? {
        return file?.fileKey
    }

    /**
     * Walks forward from mCurrentPlaylistIndex until it passes the active file, then returns the
     * entry after it. With [A, B, C] and B active at index 1, B sets missingNext, the index moves
     * to 2 and C is returned. With C active the index reaches 3: RepeatON returns A at once
     * without moving the index, while other modes reset it to 0 and return A on the next pass. If
     * the active file is never met within the loop bound, null is returned.
     */
    private fun getNextFileRepeatMode(): JioFile? {
        var missingNext = mActiveMedia == null
        var passedCount = 0
        while (passedCount <= mPlaylist!!.size) {
            if (mCurrentPlaylistIndex >= mPlaylist!!.size) {
                if (mRepeatMode == RepeatMode.RepeatON) {
                    mPlaylist?.run {
                        if (this.size > 0) {
                            sendUIMessage(MSG_SET_NEXT_MEDIA, mPlaylist!![0])
                            return mPlaylist!![0]
                        }
                    }
                }
                mCurrentPlaylistIndex = 0
            }
            // Once missingNext is true the entry examined here is the answer, and
            // mCurrentPlaylistIndex is left pointing at it; with no active media the first entry
            // examined is returned.
            val file = mPlaylist!![mCurrentPlaylistIndex]
            if (missingNext) {
                file.setUnread(false)
                sendUIMessage(MSG_SET_NEXT_MEDIA, file)
                return file
            }
            missingNext = isActiveMedia(file)
            // Every entry counts toward the loop bound of size + 1.
            ++passedCount
            ++mCurrentPlaylistIndex
        }
        return null
    }

    /**
     * Builds the PendingIntent used as session activity and media button receiver, carrying the
     * file and its key. The action given to the constructor is replaced by the assignment below.
     * With a fixed request code and FLAG_UPDATE_CURRENT, each call overwrites the extras of the
     * one pending intent. A null file gives null.
     */
    private fun getPlayerPendingIntent(item: JioFile?): PendingIntent? {
        item?.run {
            val playerPageIntent = Intent("android.intent.action.OPEN_AUDIO_PLAYER_NOTIFICATION")
            playerPageIntent.action =
                "com.meldalia.cloud.tej.client.players.audio.jioAudioPlayer"
            playerPageIntent.putExtra("JIOSYSTEM_FILE_OBJ", item)
            playerPageIntent.putExtra(AppConstants.FILE_KEY, item.fileKey)
            playerPageIntent.putExtra("is_from_search", false)

            return PendingIntent.getBroadcast(
                mContext, AppConstants.SECOND_REQUEST_CODE,
                playerPageIntent, JioUtils.getImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT)
            )
        }
        return null
    }

    /**
     * Finds the active file by key and returns the entry before it. With [A, B, C], B active gives
     * A; A active gives C under RepeatON and otherwise returns the active file itself without
     * calling setUnread. A null playlist or an active file missing from it gives null.
     */
    private fun getPreviousFileForRepeatMode(): JioFile? {
        mPlaylist?.also {
            var foundIndex = -1
            for (i in 0 until mPlaylist!!.size) {
                if (mPlaylist!![i].fileKey == mActiveMedia?.fileKey) {
                    foundIndex = i
                    break
                }
            }
            if (foundIndex != -1) {
                val file = if (foundIndex == 0) {
                    if (mRepeatMode == RepeatMode.RepeatON) {
                        mPlaylist!![mPlaylist!!.size - 1]
                    } else {
                        return mActiveMedia ?: mPlaylist!![0]
                    }
                } else {
                    mPlaylist!![foundIndex - 1]
                }
                file.setUnread(false)
                return file
            }
        }
        return null
    }

    /**
     * Chooses what follows the latest failure, mErrorList[0]; callers reach it only with a
     * non-empty error list. With four files and the failure at index 3, RepeatON wraps to index 0,
     * RepeatOFF returns the failed file again, and RepeatSingle always returns it. A failed key no
     * longer in the playlist, or a null mode, gives null.
     */
    private fun handleNextRequestErrorCase(isFromSwipe: Boolean): JioFile? {
        val currentKey = mErrorList[0]
        val file: JioFile? = mPlaylist?.filter { it.fileKey == currentKey }?.firstOrNull()
        val currentIndex = file?.let { getCurrentIndex(it) } ?: -1
        if (currentIndex == -1) {
            return null
        }
        mRepeatMode?.let { it ->
            return when (it) {
                RepeatMode.RepeatON -> {
                    if (currentIndex == mPlaylist!!.size - 1) {
                        mPlaylist!![0]
                    } else if (currentIndex != -1 && currentIndex < mPlaylist!!.size - 1) {
                        mPlaylist!![currentIndex + 1]
                    } else {
                        null
                    }
                }
                RepeatMode.RepeatOFF -> {
                    if (currentIndex == mPlaylist!!.size - 1) {
                        mPlaylist!![currentIndex]
                    } else {
                        mPlaylist!![currentIndex + 1]
                    }
                }
                RepeatMode.RepeatSingle -> {
                    mPlaylist!![currentIndex]
                }
            }
        }
        return null
    }

    /**
     * Maps media key codes from notification buttons and headset intents to actions. For stop, the
     * pause reports the position of a playing track, then stopMediaPlayer clears the pause flags
     * and the active player, so cleanUp proceeds instead of deferring.
     */
    private fun handleNotificationActions(keyEvent: Int) {

        when (keyEvent) {
            KeyEvent.KEYCODE_MEDIA_NEXT -> {
                playNextFile(true, false)
            }
            KeyEvent.KEYCODE_MEDIA_PREVIOUS -> {
                playPreviousFile(true, false)
            }

            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> {
                togglePlayPauseState(mActiveMedia)
            }

            KeyEvent.KEYCODE_MEDIA_STOP -> {
                pauseMediaPlayer()
                stopMediaPlayer()
                cleanUp()
            }
        }
    }

    /**
     * Previous-direction counterpart of handleNextRequestErrorCase. With the failure at index 0,
     * RepeatON goes to the last file and RepeatOFF stays at index 0; otherwise the file before the
     * failure is returned, and RepeatSingle returns the failed file itself.
     */
    private fun handlePreviousRequestErrorCase(isFromSwipe: Boolean): JioFile? {
        val currentKey = mErrorList[0]
        val file: JioFile? = mPlaylist?.filter { it.fileKey == currentKey }?.first()
        val currentIndex = file?.let { getCurrentIndex(it) } ?: -1
        if (currentIndex == -1) {
            return null
        }
        mRepeatMode?.let { it ->
            return when (it) {
                RepeatMode.RepeatON -> {
                    if (currentIndex == 0) {
                        mPlaylist!![mPlaylist!!.size - 1]
                    } else if (currentIndex != -1 && currentIndex < mPlaylist!!.size) {
                        mPlaylist!![currentIndex - 1]
                    } else {
                        null
                    }
                }
                RepeatMode.RepeatOFF -> {
                    if (currentIndex == 0) {
                        mPlaylist!![0]
                    } else {
                        mPlaylist!![currentIndex - 1]
                    }
                }
                RepeatMode.RepeatSingle -> {
                    mPlaylist!![currentIndex]
                }
            }
        }
        return null
    }

    /**
     * Marks the file to start once prepared and begins loading it; used when no prepared or
     * preparing player matches the file.
     */
    private fun initAndStartPlayer(file: JioFile) {
        mStartWhenPrepared = true
        initializeMediaPlayer(file)
    }

    /**
     * Assigning sessionToken publishes this session to media browser clients. The session starts
     * STOPPED with play-pause and skip actions, later state writes replace that action set, and
     * transport commands go to MediaSessionCallback.
     */
    private fun initMediaSession() {
        mSession = MediaSessionCompat(this, "Acme Audio Session")
        mSession?.setFlags(
            MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS
                    or MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS
        )
        sessionToken = mSession?.sessionToken

        mSession?.setPlaybackState(
            PlaybackStateCompat.Builder()
                .setState(PlaybackStateCompat.STATE_STOPPED, 0, 1.0f)
                .setActions(
                    PlaybackStateCompat.ACTION_PLAY_PAUSE
                            or PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
                            or PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                )
                .build()
        )
        mSession?.setCallback(MediaSessionCallback())
    }

    private fun isActiveMedia(media: JioFile?): Boolean {
        return media != null && isActiveMedia(media.fileKey)
    }

    /**
     * Either cellular or Wi-Fi, as reported by DataRepository, counts as connected.
     */
    private fun isConnected(): Boolean {
        val dataFacade = DataRepository
        return (dataFacade.isCellularConnected() || dataFacade.isWifiConnected())
    }

    /**
     * Answers an IS_PLAYER_ACTIVE query through the caller's ResultReceiver; the state is true for
     * paused tracks as well, as isPlayerActive defines it.
     */
    private fun isMediaActive(receiver: ResultReceiver) {
        val state = isPlayerActive()

        val returnBundle = Bundle()
        returnBundle.putInt(MEDIA_PLAYER_ACTION, IS_PLAYER_ACTIVE)
        returnBundle.putBoolean("State", state)
        receiver.send(10, returnBundle)
    }

    /**
     * True when the key is current and its track plays or is paused, which makes addDataSource
     * resend the state instead of loading again.
     */
    private fun isMediaActiveAlready(mediaId: String?): Boolean {
        return isPlayerActive() && isActiveMedia(mediaId)
    }

    /**
     * A file counts as available when a player for its key is prepared or still preparing, so
     * playFile makes it current and starts it instead of loading it a second time.
     */
    private fun isPlayerAvailable(mediaFile: JioFile?): Boolean {

        val mediaId = getMediaId(mediaFile)
        var result = mMediaPlayerPreparedMap.containsKey(mediaId)
        if (!result) {
            for (stringRef in mMediaPlayerPreparingMap.values) {
                if (stringRef == mediaId) {
                    result = true
                    break
                }
            }
        }
        return result
    }

    /**
     * MediaPlayer.isPlaying throws IllegalStateException in released or error states; that is
     * logged and read as not playing, and a null player is not playing either.
     */
    fun isPlayerPlaying(player: MediaPlayer?): Boolean {
        return player?.let {
            try {
                return it.isPlaying
            } catch (exception: IllegalStateException) {
                JioLog.d(TAG, "isPlayerPlaying: $exception")
            }
            return false
        } ?: false
    }

    /**
     * Ducking lowers the volume; transient or permanent loss pauses as an interrupt. On gain, the
     * interrupt flag is cleared before startMediaPlayer, because that method returns early while
     * it is set, and the volume is restored afterwards, because setMediaPlayerVolumeLoud acts only
     * on a playing player. A user pause blocks the resume.
     */
    private val mAudioFocusChangeListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
        when (focusChange) {
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> quietenMediaPlayer()
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                mPausedByInterrupt = true
                pauseMediaPlayer()
            }
            AudioManager.AUDIOFOCUS_LOSS -> {
                mPausedByInterrupt = true
                pauseMediaPlayer()
            }
            AudioManager.AUDIOFOCUS_GAIN -> {
                if (!mPausedByHuman && mPausedByInterrupt) {
                    mPausedByInterrupt = false
                    startMediaPlayer()
                    if (mQuitenMediaPlayer) {
                        mQuitenMediaPlayer = false
                        setMediaPlayerVolumeLoud()
                    }
                }
            }
        }
    }

    /**
     * Call state listener for versions before Android 12, registered in onStartCommand; it
     * forwards each state to onCallStateChange.
     */
    private val mPhoneStateListener = object : PhoneStateListener() {
        override fun onCallStateChanged(state: Int, incomingNumber: String) {
            onCallStateChange(state)
            super.onCallStateChanged(state, incomingNumber)
        }
    }

    /**
     * Runs when prepareAsync finishes and is skipped while nothing is current. Otherwise the
     * pending address request is dropped, the player moves from the preparing to the prepared map,
     * which may evict the previously prepared player, the UI gets the duration, and the current
     * file leaves the error list. The player starts only if start-when-prepared is set and its key
     * is the current file, so a player finishing for a file already left behind just stays
     * prepared; earlierPauseState then pauses it at once.
     */
    private val mPreparedListener: MediaPlayer.OnPreparedListener =
        MediaPlayer.OnPreparedListener { player ->
            if (mActiveMedia == null)
                return@OnPreparedListener
            mRequestMediaMap.clear()
            val mediaId = mMediaPlayerPreparingMap.remove(player)
            JioLog.d(TAG, "MediaPlayer.onPrepared " + mediaId)
            if (mediaId != null) {
                mMediaPlayerPreparedMap.put(mediaId, player)
            }

            GlobalScope.launch {
                sendUIMessage(MSG_PLAYER_PREPARED, 0, player.duration, mActiveMedia)
            }
            mActiveMedia?.run {
                if (mErrorList.contains(this.fileKey)) {
                    mErrorList.remove(this.fileKey)
                }
            }
            if (mStartWhenPrepared && isActiveMedia(mediaId)) {
                startPlayer()
            }
            if (earlierPauseState) {
                earlierPauseState = false
                pauseMediaPlayer()
            }

        }

    /**
     * Only the newest player is considered. With more than one file, completion is reported and
     * the next file plays only when the list comes from a board or the audio-files folder and the
     * track is not the last one under RepeatOFF; e.g. index 2 of three files stops under RepeatOFF
     * and advances under RepeatON. A single file or no playlist restarts the same player, looping
     * it.
     */
    private val mOnCompletionListener: MediaPlayer.OnCompletionListener =
        MediaPlayer.OnCompletionListener { mediaPlayer ->
            if (mActiveMedia == null)
                return@OnCompletionListener
            JioLog.d(TAG, "mediaPlayer mOnCompletionListener")
            if (mediaPlayer.audioSessionId == mediaSessionId) {
                if (mPlaylist != null && mPlaylist!!.size > 1) {
                    sendUIMessage(
                        MSG_PLAYER_COMPLETED,
                        currentDuration,
                        currentDuration,
                        mActiveMedia?.fileKey
                    )
                    // The error listener returns false, so MediaPlayer calls this listener after
                    // an error as well; the failed key is then mErrorList[0] and equals the
                    // current file, so no advance happens.
                    if (mActiveMedia == null || mErrorList.size <= 0 || mErrorList[0] != mActiveMedia?.fileKey) {
                        if (mIsFromBoards || mCurrentFolderPlayingKey == "audiofiles_fixed") {
                            if (!(mCurrentPlaylistIndex == mPlaylist!!.size - 1 && mRepeatMode == RepeatMode.RepeatOFF)) {
                                playNextFile(true, false)
                                sendUIMessage(MSG_PLAYER_NEXT_AUTOPLAY, "")
                            }
                        }
                    }
                } else {
                    try {
                        mActiveMediaPlayer?.start()
                        setMediaPlaybackNotification(false)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }

    private val mOnBufferingUpdateListener: MediaPlayer.OnBufferingUpdateListener =
        MediaPlayer.OnBufferingUpdateListener { player, percent ->
            JioLog.d(TAG, "onBufferingUpdate: player=$player at $percent%")
        }

    /**
     * Returning false marks the info event as not handled; the listener only logs it.
     */
    private val mOnInfoListener: MediaPlayer.OnInfoListener =
        MediaPlayer.OnInfoListener { mediaPlayer, what, extra ->
            JioLog.i(TAG, "onInfo: $mediaPlayer, what=$what, extra=$extra")
            false
        }

    /**
     * Puts the current file's key at the front of the error list and drops the pending address
     * request. The error is shown only for the newest player and only when nothing plays or is
     * paused. Returning false tells MediaPlayer the error was not handled, so it goes on to call
     * the completion listener.
     */
    private val mOnErrorListener: MediaPlayer.OnErrorListener =
        MediaPlayer.OnErrorListener { mediaPlayer, what, extra ->
            JioLog.d(TAG, "mediaPlayer mOnErrorListener")
            mRequestMediaMap.clear()
            mActiveMedia?.run {
                if (!mErrorList.contains(this.fileKey))
                    mErrorList.add(0, this.fileKey)
            }
            try {
                if (mediaSessionId == mediaPlayer.audioSessionId && !isPlayerActive()) {
                    mediaPlayerError(
                        MSG_PLAYER_ERROR,
                        stringProvider.getString("cannot_play_file_audio")
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            false
        }

    /**
     * The URL response flow is collected on an IO coroutine and each response is handed to the
     * handler thread for processResponse.
     */
    init {
        val playbackUrlEvents: PlaybackUrlEvents by inject()
        // Responses collected before onCreate find mServiceHandler null and are dropped; after
        // that, processResponse runs on the same thread as onHandleIntent.
        mPlaybackUrlJob = CoroutineScope(Dispatchers.IO).launch {
            playbackUrlEvents.collect { response -> mServiceHandler?.post { processResponse(response) } }
        }
    }

    /**
     * Ringing or off-hook pauses as an interrupt. On idle, playback resumes through start only
     * when the interrupt caused the pause and the user did not pause as well; the flag is cleared
     * first because startMediaPlayer refuses to run while it is set. Idle always leaves
     * mPausedByInterrupt false.
     */
    private fun onCallStateChange(state: Int) {
        when (state) {
            TelephonyManager.CALL_STATE_OFFHOOK, TelephonyManager.CALL_STATE_RINGING -> {
                mPausedByInterrupt = true
                pauseMediaPlayer()
            }

            TelephonyManager.CALL_STATE_IDLE -> {
                if (mPausedByInterrupt && !mPausedByHuman) {
                    mPausedByInterrupt = false
                    mActiveMedia?.let { start(it) }
                }
                if (mPausedByInterrupt)
                    mPausedByInterrupt = false
            }
        }
    }

    /**
     * When the deleted file is current and others remain, playback first moves to the next file,
     * remembering any pause so the replacement is paused once prepared. The key is then removed,
     * and a playlist emptied by the removal stops playback and tears the service down; a deleted
     * file that is not current is only removed.
     */
    private fun onFileDeleted(fileId: String?) {
        earlierPauseState = false
        mPlaylist?.apply {
            var playListSize = this.size
            mActiveMedia?.run {
                if (fileId == this.fileKey && playListSize > 1) {
                    if (mPausedByHuman || mPausedByInterrupt) {
                        earlierPauseState = true
                    }
                    playNextFile(true, false)
                }
            }
        }
        fileId?.run { removeFromPlaylist(this) }
        mPlaylist?.apply {
            if (this.size == 0) {
                stopMediaPlayer()
                cleanUp()
            }
        }
    }


    /**
     * Runs on the handler thread, one intent at a time in arrival order. Any intent may replace
     * resultReceiver, and mItem is read for every action though only some of them use it.
     */
    private fun onHandleIntent(intent: Intent?) {
        if (intent == null) {
            return
        }

        val action = intent.action
        intent.getParcelableExtra<ResultReceiver>("AUDIOSERVICE_RECEIVER")?.run {
            resultReceiver = this
        }
        val mItem = intent.getParcelableExtra<JioFile>("mItem")

        // Loads the given file directly, without the call check and player reuse that playFile
        // applies.
        if (action == "JIOSERVICE_PLAYBACK_URL") {
            initializeMediaPlayer(mItem)
        } else if (action == "AUDIOSERVICE_POPULATE_LIST") {
            // Same as the replacing path of _addAudioFiles, but plays mItem rather than
            // mRequestedMedia; an empty or missing list only enables autoplay.
            val playlist = intent.getParcelableArrayListExtra<JioFile>("playlist")
            setAutoPlay()
            if (playlist != null && playlist.size > 0) {
                setPlaylist(playlist, null)
                playFile(mItem)
            }
        } else if (action == "com.meldalia.cloud.tej.TOGGLE_PLAYBACK") {
            // A toggle names the file it is meant for; see togglePlayPauseState for how a
            // different file is handled.
            togglePlayPauseState(mItem)
        } else if (action == "IS_PLAYER_ACTIVE") {
            if (resultReceiver != null) {
                isMediaActive(resultReceiver!!)
            }
        } else if (action == "MOVE_TO_NEXT_FILE") {
            // Swipes choose the next file without the RepeatSingle rule; see playNextFile.
            val isFromSwipe = intent.getBooleanExtra("isFromSwipe", false)
            playNextFile(true, isFromSwipe)
        } else if (action == "MOVE_TO_PREVIOUS_FILE") {
            val isFromSwipe = intent.getBooleanExtra("isFromSwipe", false)
            playPreviousFile(true, isFromSwipe)
        } else if (action == Intent.ACTION_MEDIA_BUTTON) {
            // Media buttons arrive from the notification actions built in
            // setMediaPlaybackNotification; only extras holding a KeyEvent are acted on.
            val extras = intent.extras
            val keyEvent = extras?.get(Intent.EXTRA_KEY_EVENT)

            if (keyEvent is KeyEvent) {
                handleNotificationActions(keyEvent.keyCode)
            }
        } else if (action == "com.meldalia.cloud.tej.STOP_PLAYBACK") {
            stopMediaPlayer()
            cleanUp()
        } else if (action == "com.meldalia.cloud.tej.ACTION_PLAY_FROM_SEARCH") {
            // Pauses the current track; unless the requested file is a board file, the key list is
            // then resolved into a new playlist that plays mRequestedMedia.
            val playlist =
                intent.getStringArrayListExtra("com.meldalia.cloud.tej.AUDIO_PLAYLIST")
            mRequestedMedia = intent.getParcelableExtra("com.meldalia.cloud.tej.AUDIO_CURRENT_ITEM")

            pauseMediaPlayer()
            if (mRequestedMedia == null || !mRequestedMedia!!.getIsBoard()) {
                getFileListById(playlist)
            }
        } else if (action == "com.meldalia.cloud.tej.ACTION_PLAY_FROM_FOLDER") {
            // The folder key selects which cached list is fetched: offline files, audio files,
            // favourites, or audio filtered from all files.
            mCurrentFolderPlayingKey = intent.getStringExtra("com.meldalia.cloud.tej.AUDIO_PARENT_FOLDER_KEY")
            mRequestedMedia = intent.getParcelableExtra<JioFile>("com.meldalia.cloud.tej.AUDIO_CURRENT_ITEM")
            val type: SortOrder = intent.getSerializableExtra("com.meldalia.cloud.tej.AUDIO_SORT_TYPE") as SortOrder
            mIsFromBoards = intent.getBooleanExtra("isBoardOperation", false)
            val filterType: FileFilterType = when (mCurrentFolderPlayingKey) {
                "offlinefiles_fixed" -> {
                    FileFilterType.FILTER_BY_OFFLINE
                }

                "audiofiles_fixed" -> {
                    FileFilterType.MIME_TYPE_AUDIO
                }

                "favourite" -> {
                    FileFilterType.FILTER_BY_FAVOURITE
                }

                else -> {
                    FileFilterType.MIME_TYPE_FILTER_AUDIO_FROM_ALL
                }
            }

            // A board request while a non-board file is current stops it fully; every other case
            // only pauses.
            mActiveMedia?.run {
                if (mIsFromBoards && !this.getIsBoard()) {
                    stopMediaPlayer()
                } else {
                    pauseMediaPlayer()
                }
            }

            // Tags this request; the list callback compares its requestCode with globalReqCode, so
            // a slower answer to an earlier folder request is discarded.
            globalReqCode = System.currentTimeMillis()
            pauseMediaPlayer()
            setActiveMedia(null)
            // A file with a non-empty shared code, or one with a cache path, starts at once
            // without waiting for the list; the cache fetch below still runs unless the file is
            // pending.
            if ((mRequestedMedia?.run {
                    val code: CharSequence? = this.sharedCode
                    (mRequestedMedia != null && code != null && code.isNotEmpty())
                } == true)
            ) {
                playFile(mRequestedMedia)
            } else if (mRequestedMedia?.run {
                    this.hasCachePath()
                } == true) {
                playFile(mRequestedMedia)
            }

            // A pending file with a playlist already present replaces the playlist with itself and
            // plays mRequestedMedia; a pending file without one just plays.
            if (mRequestedMedia?.isPending() == true && mPlaylist?.isNotEmpty() == true) {
                mPlaylist?.also { playList ->
                    _addAudioFiles(playList, false)
                }
            } else if (mRequestedMedia?.isPending() == true) {
                playFile(mRequestedMedia)
            } else {
                DataRepository.fetchJioFileListFromCache(
                    filterType,
                    mCurrentFolderPlayingKey ?: "",
                    globalReqCode,
                    -1,
                    object : JioFile.OnFileListListener {
                        override fun onFileList(
                            parentKey: String?,
                            fileList: ArrayList<JioFile>?,
                            requestCode: Long,
                            totalCount: Long
                        ) {
                            // Keeps only entries whose type, judged from mime type and subtype, is
                            // MP3; entries without a subtype are dropped.
                            val audioFiles = ArrayList<JioFile>()
                            fileList?.forEach { file ->
                                val fileType = file?.mimeSubType?.let { ImageUtil.getFileType(file.mimeType, it) }
                                if (fileType == FileType.MP3) {
                                    audioFiles.add(file)
                                }
                            }
                            // The list comes on the controller's thread; it is played on the service's own, whose
                            // looper the playback address request answers on.
                            if (requestCode == globalReqCode) mServiceHandler?.post {
                                // The first list for a request replaces the playlist and plays
                                // mRequestedMedia; later lists with the same code are appended.
                                // E.g. code 500 arrives twice: the first call sets
                                // globalPrevReqCode to 500 and replaces, the second finds them
                                // equal and appends.
                                if (globalPrevReqCode == globalReqCode) {
                                    addAudioFiles(audioFiles, true)
                                } else {
                                    globalPrevReqCode = globalReqCode
                                    addAudioFiles(audioFiles, false)
                                }
                            }
                        }

                        override fun onFault(exception: JioTejException?) {
                        }

                        override fun onFileListForSearch(
                            parentKey: String?,
                            fileList: ArrayList<JioFile>?,
                            requestCode: Long
                        ) {
                        }
                    }
                )
            }
        } else if (action == "SEEK_TO") {
            // Seeks only when the file is current; the position is in milliseconds, and
            // SEEK_TO_FORWARD below takes the same path.
            val intExtra = intent.getIntExtra("progress", 0)
            val file = intent.getParcelableExtra<JioFile>("com.meldalia.cloud.tej.AUDIO_CURRENT_ITEM")
            file?.apply {
                fileKey?.run {
                    seekTo(this, intExtra)
                }
            }
        } else if (action == "PLAY_SELECTED_MEDIA") {
            // Treats the choice as fresh: the track is paused and current media cleared first, so
            // addDataSource does not mistake the file for the one already playing.
            mRequestedMedia = intent.getParcelableExtra("com.meldalia.cloud.tej.AUDIO_CURRENT_ITEM")
            pauseMediaPlayer()
            setActiveMedia(null)
            playFile(mRequestedMedia)
        } else if (action == "SEEK_TO_FORWARD") {
            val intExtra = intent.getIntExtra("progress", 0)
            val file = intent.getParcelableExtra<JioFile>("com.meldalia.cloud.tej.AUDIO_CURRENT_ITEM")
            file?.apply {
                fileKey?.run {
                    seekTo(this, intExtra)
                }
            }
        } else if (action == AppConstants.FILE_DELETED_ACTION) {
            // A deletion carries the deleted key in the current-item extra.
            val fileId = intent.getStringExtra("com.meldalia.cloud.tej.AUDIO_CURRENT_ITEM")
            onFileDeleted(fileId)
        } else if (action == AppConstants.FILE_PARENT_UPDATED_ACTION) {
            // Every playlist entry whose key matches gets the new parentKey; the current-item
            // extra carries that key here.
            val fileParentKey = intent.getStringExtra("com.meldalia.cloud.tej.AUDIO_CURRENT_ITEM")
            val parentKey = intent.getStringExtra(AppConstants.AUDIO_CURRENT_ITEM_PARENT_KEY)
            mPlaylist?.apply {
                val s = this.size
                for (i in 0 until s) {
                    if (mPlaylist!![i].fileKey == fileParentKey) {
                        mPlaylist!![i].parentKey = parentKey
                    }
                }
            }
        } else if (action == "action_shuffle_playlist") {
            // Shuffles the playlist in place; mCurrentPlaylistIndex keeps its old value until
            // setActiveMedia recomputes it.
            val isShuffle = intent.getBooleanExtra("isShuffle", false)
            if (isShuffle) {
                mPlaylist?.shuffle()
            }
        } else if (action == "repeat_mode") {
            // A missing extra sets mRepeatMode to null.
            mRepeatMode = intent.getSerializableExtra("RepeateMode") as RepeatMode?
        }
    }

    /**
     * Handles one playback address answer on the handler thread. A matching answer removes its
     * pending entry: an error is shown, current media is cleared and the key goes to the front of
     * the error list, while an address is loaded through addDataSource with start-when-prepared
     * set. An answer with a null or unknown requestUrl clears every pending request, so any
     * request still awaited is dropped too.
     */
    fun processResponse(response: StreamUrlInfo) {
        bitmap = null
        val requestUrl = response.requestUrl
        JioLog.d(TAG, "onEventMainThread: requestUrl=$requestUrl")
        if (requestUrl != null && mRequestMediaMap.containsKey(requestUrl)) {
            val file = mRequestMediaMap.remove(requestUrl)
            if (file != null) {
                JioLog.d(TAG, "onEventMainThread: file requested was " + file.title)
                val exception = response.error
                if (exception != null) {
                    mediaPlayerError(MSG_PLAYER_ERROR, exception)
                    setActiveMedia(null)
                    if (!mErrorList.contains(file.fileKey)) {
                        mErrorList.add(0, file.fileKey)
                    }
                    if ("SCLN0077" == exception.code) {
                    }
                } else {
                    val playbackUrl = response.playbackUrl
                    try {
                        mStartWhenPrepared = true
                        JioLog.d(TAG, "onEventMainThread: mStartWhenPrepared .. $playbackUrl")
                        if (playbackUrl != null) {
                            addDataSource(file, playbackUrl, false)
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                        mediaPlayerError(
                            MSG_PLAYER_ERROR,
                            stringProvider.getString("cannot_play_file_audio")
                        )
                    }
                }
            } else {
                JioLog.d(TAG, "onEventMainThread: NO RECORD OF REQUEST")
            }
            return
        }
        mRequestMediaMap.clear()
    }

    /**
     * Needs an initialized session; the queue is read from its controller.
     */
    fun getQueue(): List<MediaSessionCompat.QueueItem> {
        return mSession!!.controller.queue
    }

    /**
     * When getFileOfflineStatus returns 1 the copy from getOfflineFile plays; otherwise a file
     * that can play from local storage, with storage permission and not compressed, plays from its
     * path, and anything else streams, which needs connectivity and a non-empty playback address.
     * Files without a key are ignored, and every exception is reported as a generic error.
     */
    fun initializeMediaPlayer(mediaFile: JioFile?) {
        val mediaFile = mediaFile ?: return
        bitmap = null

        getMediaId(mediaFile) ?: return

        sendUIMessage(MSG_PLAYER_PREPARING, mediaFile)
        try {
            val file = JioUtils.getOfflineFile(mContext, mediaFile.fileKey)
            if (JioUtils.getFileOfflineStatus(mContext, mediaFile) != 1) {
                if (!( JioUtils.canPlayFromLocal(mediaFile))  || !JioUtils.isStoragePermissionAllowed(mContext) || mediaFile.isCompressed) {
                    JioLog.d(TAG, "initializeMediaPlayer: play remotely")
                    JioLog.d(TAG, "initializeMediaPlayer: connected? " + isConnected())
                    if (isConnected()) {
                        var audioAddress: String? = mediaFile.playBackUrl
                        var requestFile: JioFile? = mediaFile

                        // A file that is not pending is looked up again by key and that record's
                        // playBackUrl used; a pending file keeps its own.
                        if (!mediaFile.isPending) {
                            requestFile = DataRepository.getJioFileFromObjectKey(mediaFile.fileKey)
                            audioAddress = requestFile?.playBackUrl
                        }
                        JioLog.d(TAG, "initializeMediaPlayer: playbackUrl=$audioAddress")
                        // Streaming releases and forgets all prepared and preparing players, other
                        // than the active one, before requesting a URL.
                        mMediaPlayerPreparingMap.keys.forEach { releaseMediaPlayer(it) }
                        mMediaPlayerPreparingMap.clear()
                        mMediaPlayerPreparedMap.values.forEach { if (it !== mActiveMediaPlayer) releaseMediaPlayer(it) }
                        mMediaPlayerPreparedMap.clear()
                        // While an address request is outstanding no new one is sent, so only one
                        // answer is ever awaited.
                        if (mRequestMediaMap.isEmpty()) {
                            if (!TextUtils.isEmpty(audioAddress)) {
                                audioAddress?.let {
                                    playBackUrlRequest(it, requestFile?.fileKey)
                                    if (requestFile != null) {
                                        mRequestMediaMap.put(it, requestFile)
                                    }
                                }
                            } else {
                                mediaPlayerError(
                                    MSG_PLAYER_ERROR,
                                    stringProvider.getString("something_went_wrong")
                                )
                            }
                        }
                    } else {
                        mediaPlayerError(
                            MSG_PLAYER_ERROR,
                            stringProvider.getString("no_connectivity")
                        )
                    }
                } else {
                    JioLog.d(
                        TAG,
                        "initializeMediaPlayer: play locally"
                    )
                    // The local path is fileName alone when it already contains filePath,
                    // otherwise the two joined with a slash. E.g. fileName "/music/a.mp3" with
                    // filePath "a.mp3" stays as is, and fileName "/music" with filePath "a.mp3"
                    // becomes "/music/a.mp3"; a null filePath counts as contained.
                    var path: Uri?
                    val applicationPath = if ((mediaFile.fileName ?: "").contains(mediaFile.filePath ?: "")) {
                        mediaFile.fileName ?: ""
                    } else {
                        mediaFile.fileName + "/" + mediaFile.filePath
                    }
                    val file = File(applicationPath)
                    path = Uri.parse(applicationPath)
                    // An existing file is played through the content URI JioUtils returns, falling
                    // back to the parsed path when none is returned.
                    if (file.exists()) {
                        path = JioUtils.getContentUri(mContext, file) ?: path
                    }
                    addDataSource(mediaFile, path.toString(), true)
                }
            } else {
                // When getOfflineFile gives null, nothing is loaded and no error is reported.
                file?.let {
                    var path = Uri.parse(file.absolutePath)
                    val applicationPath =
                        File(file.absolutePath)
                    if (applicationPath.exists()) {
                        path = JioUtils.getContentUri(mContext, applicationPath) ?: path
                    }
                    addDataSource(mediaFile, path.toString(), true)
                }
            }
        } catch (ex: Exception) {
            mediaPlayerError(MSG_PLAYER_ERROR, "Sorry, something went wrong. Please try later")
            ex.printStackTrace()
        }
    }

    fun isMediaPlaying(): Boolean {
        return isPlayerPlaying(mActiveMediaPlayer)
    }

    /**
     * Playing, or paused for either reason; cleanUp and isMediaActiveAlready treat a paused track
     * as still active.
     */
    fun isPlayerActive(): Boolean {
        JioLog.d(
            TAG, "isPlayerActive .. media playing? ${isMediaPlaying()}, mPausedByHuman? $mPausedByHuman, " +
                    "mPausedByInterrupt? $mPausedByInterrupt"
        )
        return isMediaPlaying() || mPausedByHuman || mPausedByInterrupt
    }

    /**
     * Clears both pending maps, since initializeMediaPlayer sends no new address request while
     * mRequestMediaMap holds an entry, then passes the exception to the UI.
     */
    fun mediaPlayerError(message: Int, exception: JioTejException) {
        mMediaPlayerPreparingMap.clear()
        mRequestMediaMap.clear()
        sendUIMessage(message, exception as Serializable)
    }

    /**
     * Wraps a display message in an exception coded LOCAL_ERROR.
     */
    fun mediaPlayerError(message: Int, errorMessage: String) {
        val exception = JioTejException()
        exception.displayError = errorMessage
        exception.code = "LOCAL_ERROR"
        mediaPlayerError(message, exception)
    }

    @Throws(
        IOException::class,
        IllegalArgumentException::class,
        SecurityException::class,
        IllegalStateException::class
    )
    /**
     * A file already current and playing or paused only has its state, position and duration
     * resent. Otherwise it becomes current, Wi-Fi is held for remote sources, and a new player is
     * built with the default network headers and prepared asynchronously under the file's key.
     * mediaSessionId switches to this player, so callbacks from older players are ignored from now
     * on; setActiveMediaPlayer here usually finds no prepared entry yet, and the prepared listener
     * makes the new player active.
     */
    fun addDataSource(item: JioFile, itemPath: String, fileIsLocal: Boolean) {
        JioLog.d(TAG, "addDataSource $item, $itemPath, fileIsLocal? $fileIsLocal")
        if (isMediaActiveAlready(item.fileKey)) {
            val state = if (isMediaPlaying()) MSG_PLAYER_STARTED else MSG_PLAYER_PAUSED
            val position = currentPosition
            val duration = currentDuration
            GlobalScope.launch {
                sendUIMessage(state, position, duration)
            }
            return
        }
        setActiveMedia(item)
        if (!fileIsLocal) {
            JioLog.d(TAG, "addDataSource get wifi lock")
            acquireWifiLock()
        }
        val mediaPlayer = createMediaPlayer()
        val headers = NetworkHelper.getDefaultHeader(mContext)
        mediaPlayer.setDataSource(mContext, Uri.parse(itemPath), headers)
        mMediaPlayerPreparingMap.put(mediaPlayer, item.fileKey)
        mediaPlayer.prepareAsync()
        updateMediaSession(false)
        updateMediaPlaybackNotification()
        mediaSessionId = mediaPlayer.audioSessionId
        setActiveMediaPlayer(item)
        JioLog.d(TAG, "addDataSource: preparing ... $mMediaPlayerPreparingMap")
    }

    /**
     * stopForeground(true) drops the foreground notification; the cancel also covers a
     * notification that was posted with notify.
     */
    fun cancelMediaPlaybackNotification() {
        stopForeground(true)
        mNotificationManager?.cancel(NOTIFICATION_ID)
    }

    /**
     * Deferred while a track plays or is paused: mCanStop is set and playNextFile calls back once
     * nothing is left. Otherwise receivers are unregistered, the UI is told, and the session,
     * audio focus, notification, every player and the Wi-Fi lock are released before call
     * listeners are dropped and the service stops. Callers that must tear down now call
     * stopMediaPlayer first, which clears both pause flags and the active player.
     */
    fun cleanUp() {
        if (isPlayerActive()) {
            mCanStop = true
            return
        }
        // Nulled after unregistering, so a second cleanUp, as from onDestroy after stopSelf, does
        // not unregister it again.
        headSetReceiver?.let {
            unregisterReceiver(it)
            headSetReceiver = null
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mDeltaChangeReceiver)
        mRequestMediaMap.clear()
        sendUIMessage(MSG_PLAYER_TERMINATED, 0)
        bitmap = null
        releaseSession()
        releaseAudioFocus()
        cancelMediaPlaybackNotification()
        clearAllMediaPlayers()
        releaseWifiLock()
        mTelephonyManager?.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            mTelephonyCallback?.let { mTelephonyManager?.unregisterTelephonyCallback(it) }
            mTelephonyCallback = null
        }
        // Cleared so the next onStartCommand registers the call state listener again.
        mTelephonyManager = null
        stopSelf()
    }

    /**
     * Releases every preparing and prepared player, then the active one through
     * unsetActiveMediaPlayer, and only then clears current media.
     */
    fun clearAllMediaPlayers() {
        for (player in mMediaPlayerPreparingMap.keys) {
            releaseMediaPlayer(player)
        }
        mMediaPlayerPreparingMap.clear()
        for (player in mMediaPlayerPreparedMap.values) {
            releaseMediaPlayer(player)
        }
        mMediaPlayerPreparedMap.clear()
        unsetActiveMediaPlayer()
        setActiveMedia(null)
    }

    /**
     * Starts the handler thread that serializes intents and address answers, creates a
     * notification channel and the session, and registers the headset and board-delta receivers.
     * On Android 8 and later a foreground notification on my_channel_01 is started and at once
     * withdrawn.
     */
    override fun onCreate() {
        super.onCreate()
        val thread = HandlerThread("AcmeService[$mName]")
        thread.start()
        val serviceLooper = thread.looper
        mServiceHandler = ServiceHandler(serviceLooper)
        JioLog.d(TAG + "oncreate", mServiceHandler?.looper?.thread?.toString())
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationChannel = NotificationChannel(
                "my_channel_01", "Audio Player Running",
                NotificationManager.IMPORTANCE_LOW
            )
            val manager = getSystemService(
                Context.NOTIFICATION_SERVICE
            ) as NotificationManager
            manager.createNotificationChannel(notificationChannel!!)
            notificationChannel?.setShowBadge(false)
            notificationChannel?.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            val notification = NotificationCompat.Builder(this, "my_channel_01")
                .setContentTitle("")
                .setSmallIcon(DrawableIds2.audio_artboard)
                .setLargeIcon(
                    BitmapFactory.decodeResource(
                        mContext.resources,
                        DrawableIds2.audio_artboard
                    )
                )
                .setContentText("").build()
            startForeground(1, notification)
            stopForeground(true)
        }
        mNotificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
        initMediaSession()

        val filter = IntentFilter(Intent.ACTION_HEADSET_PLUG)

        // A headset unplug, reported as state 0, counts as a user pause, so focus gain or call end
        // does not resume playback.
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val state = intent.getIntExtra("state", 0)
                when (state) {
                    0 -> {
                        mPausedByHuman = true
                        pauseMediaPlayer()
                    }
                }
            }
        }
        headSetReceiver = receiver
        JioUtils.registerReceiver(this, receiver, filter)
        // Acts only when the broadcast names the board being played. A deleted board stops
        // everything and empties the playlist. Otherwise each deleted key is removed, and if one
        // matched mActiveMedia's id with others left, playback continues at its former index,
        // which now holds the following file, or the first file when it was last. An emptied list
        // stops with a toast; when the current file was not among the deletions index stays 0 and
        // the first file plays.
        mDeltaChangeReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (mPlaylist == null) {
                    return
                }

                if (mCurrentFolderPlayingKey != null && null != intent && intent.getStringExtra(
                        "board_key_passed_intent"
                    ) != null &&
                    mCurrentFolderPlayingKey == intent.getStringExtra("board_key_passed_intent")
                ) {

                    if (intent.getBooleanExtra("board_deleted_in_delta", false)) {

                        stopMediaPlayer()
                        cleanUp()
                        mPlaylist?.clear()

                        return
                    }

                    var index = 0
                    val fileKeyList =
                        intent.getStringArrayListExtra("board_files_recd_as_deleted_in_delta")
                    var playListSize: Int
                    if (fileKeyList != null) {
                        for (fileKey in fileKeyList) {
                            val removedIndex = removeFromPlaylist(fileKey)
                            if (mPlaylist != null) {
                                playListSize = mPlaylist!!.size

                                if (mActiveMedia != null) {
                                    if (fileKey == mActiveMedia!!.id) {
                                        if (playListSize > 1) {
                                            index = removedIndex
                                        }
                                    }
                                }
                            }
                        }
                    }


                    if (mPlaylist != null && mPlaylist!!.size == 0) {
                        stopMediaPlayer()
                        cleanUp()
                        Toast.makeText(
                            applicationContext,
                            StringResourceIds2.no_audio_files_in_board,
                            Toast.LENGTH_SHORT
                        ).show()
                    } else if (index >= 0) {
                        if (index < mPlaylist!!.size) {
                            playFile(mPlaylist!![index])
                        } else {
                            playFile(mPlaylist!![0])
                        }
                    }
                } else {
                    return
                }
            }
        }


        LocalBroadcastManager.getInstance(this)
            .registerReceiver(mDeltaChangeReceiver, IntentFilter("intent_board_files_recd_as_deleted_in_delta"))
    }

    /**
     * Tears down playback, stops the address collector, and lets the handler thread finish the
     * messages already queued before quitting.
     */
    override fun onDestroy() {
        stopMediaPlayer()
        cleanUp()
        mPlaybackUrlJob?.cancel()
        mServiceHandler?.looper?.quitSafely()
    }

    override fun onLoadChildren(
        parentId: String,
        result: MediaBrowserServiceCompat.Result<MutableList<MediaBrowserCompat.MediaItem>>
    ) {
        TODO("not implemented")
    }

    /**
     * Registers for call state once per service lifetime, since mTelephonyManager stays set until
     * cleanUp; this is skipped when JioUtils.isChromeBook is true or, on Android 12 and later,
     * without READ_PHONE_STATE. The intent is queued to the handler thread with its start id, and
     * on the first start on Android 8 and later the media channel is created and the service
     * enters the foreground, typed as media playback on Android 10 and later. START_NOT_STICKY
     * keeps the system from recreating the service after it is killed.
     */
    override fun onStartCommand(
        intent: Intent,
        flags: Int,
        startId: Int
    ): Int {

        if (mTelephonyManager == null) {
            mTelephonyManager =
                mContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            if (!JioUtils.isChromeBook(mContext)) {
                if (android.os.Build.VERSION.SDK_INT >=
                    android.os.Build.VERSION_CODES.S
                ) {
                    if (ContextCompat.checkSelfPermission(
                            this,
                            Manifest.permission.READ_PHONE_STATE
                        )
                        == PackageManager.PERMISSION_GRANTED
                    ) {
                        val callback = object :
                            TelephonyCallback(),
                            TelephonyCallback.CallStateListener {
                            override fun onCallStateChanged(state: Int) {
                                onCallStateChange(state)
                            }
                        }
                        mTelephonyCallback = callback
                        mTelephonyManager?.registerTelephonyCallback(mainExecutor, callback)
                    }
                } else {
                    mTelephonyManager?.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE)
                }
            }
        }

        // Fallback large icon for the notification, decoded again on each start.
        mDefaultBitMap = BitmapFactory.decodeResource(mContext.resources, DrawableIds2.audio_artboard)
        val msg = mServiceHandler?.obtainMessage()
        msg?.run {
            msg.arg1 = startId
            msg.obj = intent
            mServiceHandler?.sendMessage(msg)
        }

        JioLog.d(TAG + "onStartCommand", Thread.currentThread().toString())
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (mediaNotificationChannel == null) {
                mediaNotificationChannel = NotificationChannel(
                    CHANNEL_ONE_ID,
                    "AudioPlayer Service",
                    NotificationManager.IMPORTANCE_LOW
                )
                mediaNotificationChannel!!.enableLights(false)
                mediaNotificationChannel?.setShowBadge(false)
                mediaNotificationChannel?.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                val manager: NotificationManager? = getSystemService(
                    Context.NOTIFICATION_SERVICE
                ) as? NotificationManager
                if (mediaNotificationChannel != null && manager != null) {
                    manager.createNotificationChannel(mediaNotificationChannel!!)
                }
                val notification = NotificationCompat.Builder(mContext, TAG).setContentTitle("")
                    .setAutoCancel(true)
                    .setChannelId(CHANNEL_ONE_ID)
                    .setContentText("").build()

                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        startForeground(
                            NOTIFICATION_ID, notification,
                            ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK
                        )
                    } else {
                        startForeground(NOTIFICATION_ID, notification)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        return START_NOT_STICKY
    }

    /**
     * Saves the listening position first, because stopMediaPlayer releases the player it reads,
     * then removes the notification and playback and cleans up.
     */
    override fun onTaskRemoved(rootIntent: Intent) {
        updateLastStreamDuration()
        mNotificationManager?.cancel(NOTIFICATION_ID)
        stopMediaPlayer()
        cleanUp()
    }

    /**
     * Pauses without setting either pause flag, so focus gain or call end will not resume it,
     * while a later play request will.
     */
    fun pauseWhenUsingOtherMediaPlayer() {
        if (isMediaPlaying()) {
            pauseMediaPlayer()
        }
    }

    /**
     * Ignored unless a player exists and the key is the current file.
     */
    fun seekTo(mediaId: String, position: Int) {
        if (mActiveMediaPlayer == null)
            return
        if (isActiveMedia(mediaId)) {
            seekTo(position)
        }

    }

    /**
     * While the user has paused, no progress thread runs, so the new position is sent to the UI
     * here.
     */
    private fun seekTo(position: Int) {
        if (mActiveMediaPlayer == null) {
            return
        }
        mActiveMediaPlayer?.seekTo(position)
        if (mPausedByHuman) {
            val currentDuration = currentDuration
            sendUIMessage(MSG_PROGRESS_UPDATE, position, currentDuration, getCurrentId())
        }
    }

    /**
     * Milliseconds from the active player, or 0 with no player or when the player is in a state
     * where the call throws; currentDuration below follows the same rule.
     */
    val currentPosition: Int
        get() {
            JioLog.d(
                "MediaPlayerStore current time  service active media player  ",
                mActiveMediaPlayer.toString()
            )

            return mActiveMediaPlayer?.run {
                try {
                    this.currentPosition
                } catch (exception: IllegalStateException) {
                    0
                }
            } ?: 0
        }

    val currentDuration: Int
        get() {
            return mActiveMediaPlayer?.run {
                try {
                    this.duration
                } catch (exception: IllegalStateException) {
                    0
                }
            } ?: 0
        }

    /**
     * Under RepeatSingle the current file, or the entry at the current index when none is current,
     * is sent to the UI as the next media and returned; other modes use getNextFileRepeatMode. A
     * null playlist gives null.
     */
    val nextFile: JioFile?
        get() {
            bitmap = null
            if (null == mPlaylist) {
                return null
            }
            if (mRepeatMode != null && mRepeatMode == RepeatMode.RepeatSingle) {
                sendUIMessage(
                    MSG_SET_NEXT_MEDIA,
                    if (mActiveMedia == null) mPlaylist!![mCurrentPlaylistIndex] else mActiveMedia
                )
                return if (mActiveMedia == null) mPlaylist!![mCurrentPlaylistIndex] else mActiveMedia
            } else {
                return getNextFileRepeatMode()
            }

        }

    /**
     * Same RepeatSingle rule without a UI message; other modes use getPreviousFileForRepeatMode.
     */
    val previousFile: JioFile?
        get() {
            bitmap = null
            if (mRepeatMode != null && mRepeatMode == RepeatMode.RepeatSingle) {
                return if (mActiveMedia == null) mPlaylist!![mCurrentPlaylistIndex] else mActiveMedia
            } else {
                return getPreviousFileForRepeatMode()
            }
        }

    /**
     * Acts only while playing and records no reason for the pause; callers set mPausedByHuman or
     * mPausedByInterrupt, which later decide who may resume. The session shows PAUSED, the
     * notification is refreshed and the Wi-Fi lock released.
     */
    private fun pauseMediaPlayer() {
        if (mActiveMediaPlayer != null && isMediaPlaying()) {
            mActiveMediaPlayer?.pause()
            val currentPosition = currentPosition
            val currentDuration = currentDuration
            sendUIMessage(MSG_PLAYER_PAUSED, currentPosition, currentDuration, getCurrentId())
            mSession?.setPlaybackState(
                PlaybackStateCompat.Builder()
                    .setState(PlaybackStateCompat.STATE_PAUSED, currentPosition.toLong(), 1.0f)
                    .setActions(
                        PlaybackStateCompat.ACTION_SEEK_TO
                                or PlaybackStateCompat.ACTION_PLAY
                    )
                    .build()
            )
            updateMediaPlaybackNotification()
            releaseWifiLock()
        }
    }

    private fun pausePlayer() {
        mPausedByHuman = true
        pauseMediaPlayer()
    }

    /**
     * Private-folder membership is looked up by key and passed to getPlaybackUrl; without a key or
     * a paginated data store it is false. FileResponseCallback receives the answer.
     */
    private fun playBackUrlRequest(url: String, mediaKey: String?) {
        var isPrivateFolder = false
        if(mediaKey != null) {
            isPrivateFolder = PaginatedRepository.paginateDataStore?.isPrivateFolderObject(mediaKey) ?:
                    false
        }
        JioDriveAPI.getPlaybackUrl(mContext, url, FileResponseCallback(url, this), isPrivateFolder)
    }

    /**
     * Blocked during a call. A file with a prepared or preparing player becomes current and starts
     * at once; any other file is loaded with start-when-prepared, and a null file does nothing.
     */
    private fun playFile(jioFile: JioFile?) {


        if (checkCallInProgress())
            return

        JioLog.d(
            TAG,
            "playFile: " + (jioFile?.title) + " player available? " + jioFile?.let { isPlayerAvailable(it) }
        )

        if (null != jioFile && isPlayerAvailable(jioFile)) {
            setActiveMedia(jioFile)
            startPlayer()
        } else if (null != jioFile) {
            initAndStartPlayer(jioFile)
        }
    }

    /**
     * Returns without action when every playlist entry has failed, e.g. three error keys for a
     * three-file playlist. With no current file but errors present, or when the current file is
     * the latest failure, the next file is chosen from that failure and the error list is cleared
     * if none qualifies. Shared-code files rewind instead of advancing, and swipes bypass the
     * RepeatSingle rule that nextFile applies.
     */
    fun playNextFile(isFromNotification: Boolean, isFromSwipe: Boolean = false) {
        if (checkCallInProgress())
            return
        if (mErrorList.size == mPlaylist?.size) {
            return
        }
        isFromPrevious = false
        if (mPausedByInterrupt)
            mPausedByInterrupt = false
        if (mActiveMedia == null && mErrorList.size > 0 || (mActiveMedia != null && mErrorList.size > 0 && mErrorList[0] == mActiveMedia?.fileKey)) {
            val missingList: JioFile? = handleNextRequestErrorCase(isFromSwipe)
            missingList?.run {
                playFile(this)
                GlobalScope.launch {
                    sendUIMessage(
                        MSG_PLAYER_STARTED,
                        currentDuration,
                        currentDuration,
                        this@run,
                        null,
                        null,
                        isFromNotification
                    )
                }
            } ?: run {
                mErrorList.clear()
            }
        } else {
            mActiveMedia?.let {
                it.sharedCode?.run {
                    if (isNotEmpty()) {
                        mActiveMediaPlayer?.seekTo(0)
                        return
                    }
                }
            }
            // Without a playlist or autoplay there is nothing to advance to; current media is
            // cleared and a deferred cleanUp runs.
            if (!usePlaylist()) {
                setActiveMedia(null)
                if (mCanStop) {
                    cleanUp()
                }
                return
            }
            if (isFromSwipe) {
                val nextFile = getNextFileRepeatMode()
                // Offline, a next file that plays neither from local storage nor from the offline
                // store reports no connectivity and leaves the current track playing.
                if (nextFile != null && !isConnected() && !JioUtils.canPlayFromLocal(nextFile) && JioUtils.getFileOfflineStatus(mContext, nextFile) != 1
                ) {
                    mediaPlayerError(
                        MSG_PLAYER_ERROR,
                        stringProvider.getString("no_connectivity")
                    )
                    return
                }

                // The current player is released and current media cleared before the next file
                // plays.
                pauseCurrentSong()
                if (null != nextFile) {
                    playFile(nextFile)
                    GlobalScope.launch {
                        sendUIMessage(
                            MSG_PLAYER_STARTED,
                            currentDuration,
                            currentDuration,
                            nextFile,
                            null,
                            null,
                            isFromNotification
                        )
                    }
                } else {
                    setActiveMedia(null)
                    if (mCanStop) {
                        cleanUp()
                    }
                }
            } else {
                val nextFile = this.nextFile
                if (nextFile != null && !isConnected() && !JioUtils.canPlayFromLocal(nextFile) && JioUtils.getFileOfflineStatus(mContext, nextFile) != 1
                ) {
                    mediaPlayerError(
                        MSG_PLAYER_ERROR,
                        stringProvider.getString("no_connectivity")
                    )
                    return
                }

                // pauseCurrentSong releases the current player and removes its prepared entry, so
                // under RepeatSingle, where nextFile returns the same file, playFile loads it
                // again from the start.
                pauseCurrentSong()
                if (null != nextFile) {
                    playFile(nextFile)
                    GlobalScope.launch {
                        sendUIMessage(
                            MSG_PLAYER_STARTED,
                            currentDuration,
                            currentDuration,
                            nextFile,
                            null,
                            null,
                            isFromNotification
                        )
                    }
                } else {
                    setActiveMedia(null)
                    if (mCanStop) {
                        cleanUp()
                    }
                }
            }
        }
    }

    /**
     * Same guards as playNextFile except the all-failed check, and here the shared-code rewind
     * comes before the error route. When no previous file exists the notification is cancelled and
     * current media cleared.
     */
    private fun playPreviousFile(isFromNotification: Boolean, isFromSwipe: Boolean = false) {
        if (checkCallInProgress())
            return
        if (mPausedByInterrupt)
            mPausedByInterrupt = false
        isFromPrevious = true
        mActiveMedia?.let {
            it.sharedCode?.run {
                if (isNotEmpty()) {
                    mActiveMediaPlayer?.seekTo(0)
                    return
                }
            }
        }
        if (mActiveMedia == null && mErrorList.size > 0 || (mActiveMedia != null && mErrorList.size > 0 && mErrorList[0] == mActiveMedia?.fileKey)) {
            val missingFile: JioFile? = handlePreviousRequestErrorCase(isFromSwipe)
            missingFile?.run {
                playFile(this)
                GlobalScope.launch {
                    sendUIMessage(
                        MSG_PLAYER_STARTED,
                        currentDuration,
                        currentDuration,
                        this@run,
                        null,
                        null,
                        isFromNotification
                    )
                }
            }
            // The error list is cleared after the error route whether or not a file was found.
            mErrorList.clear()
        } else {
            val previousFile = if (isFromSwipe) getPreviousFileForRepeatMode() else this.previousFile
            if (previousFile != null && !isConnected() && !JioUtils.canPlayFromLocal(previousFile)
                && JioUtils.getFileOfflineStatus(mContext, previousFile) != 1
            ) {
                mediaPlayerError(
                    MSG_PLAYER_ERROR,
                    stringProvider.getString("no_connectivity")
                )
                return
            }

            pauseCurrentSong()
            if (previousFile != null) {
                playFile(previousFile)
                GlobalScope.launch {
                    sendUIMessage(
                        MSG_PLAYER_STARTED,
                        currentDuration,
                        currentDuration,
                        previousFile,
                        null,
                        null,
                        isFromNotification
                    )
                }
                return
            }
            cancelMediaPlaybackNotification()
            setActiveMedia(null)
        }
    }

    /**
     * Rewinds and releases the current player, then clears current media. With no active player it
     * returns at once, leaving mActiveMedia set, since the return inside run leaves the whole
     * function.
     */
    private fun pauseCurrentSong() {
        try {
            mActiveMediaPlayer?.run {
                pause()
                seekTo(0)
            } ?: run {
                return
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        unsetActiveMediaPlayer()
        setActiveMedia(null)
    }

    /**
     * Plays the file after media, wrapping from last to first: with [A, B, C], C gives A and A
     * gives B. Nothing happens when every entry has failed, media is not found, or the list holds
     * one file; mapIndexed serves as an indexed loop that the return leaves on the first match.
     */
    private fun skipToNextFile(media: JioFile?) {
        if ((mErrorList.isNotEmpty() && mPlaylist != null && mPlaylist?.isNotEmpty() == true &&
                    (mErrorList.size == mPlaylist?.size))
        ) {
            return
        }
        mPlaylist?.apply {
            val mediaSize = this.size
            this.mapIndexed { idx, jioFile ->
                if (jioFile.fileKey == media?.fileKey) {
                    if (this.size > 1) {
                        if (idx + 1 == mediaSize) {
                            playFile(this.elementAt(0))
                            return
                        } else if (idx + 1 < mediaSize) {
                            playFile(this.elementAt(idx + 1))
                            return
                        } else {
                            return
                        }
                    }
                }
            }
        }
    }

    /**
     * Plays the file before media, wrapping from first to last: with [A, B, C], A gives C and B
     * gives A.
     */
    private fun skipToPreviousFile(media: JioFile?) {
        mPlaylist?.apply {
            val iterator = this.iterator()
            var index = 0
            while (iterator.hasNext() && this[index].fileKey != media?.fileKey) {
                index++
            }
            if (index == 0) {
                playFile(this[this.size - 1])
            } else {
                playFile(this[index - 1])
            }
            isFromPrevious = false
        }
    }

    /**
     * A prepared file starts at once; otherwise it is marked to start when prepared and loaded
     * unless a load for its key is already running.
     */
    private fun start(file: JioFile) {
        val mediaId = getMediaId(file)
        setActiveMedia(file)
        if (mMediaPlayerPreparedMap.containsKey(mediaId)) {
            startMediaPlayer()
        } else {
            mStartWhenPrepared = true
            if (!mMediaPlayerPreparingMap.containsValue(mediaId)) {
                initializeMediaPlayer(file)
            }
        }
    }

    /**
     * Refuses while paused for either reason, without a session or without current media, so
     * callers clear the flags first. It takes audio focus, switches to the prepared player for the
     * current file and returns if there is none; after start, the session, UI, notification and a
     * new progress thread follow.
     */
    private fun startMediaPlayer() {
        JioLog.d(
            TAG,
            "startMediaPlayer mPausedByInterrupt? $mPausedByInterrupt, mPausedByHuman? $mPausedByHuman"
        )
        if (mPausedByInterrupt || mPausedByHuman) {
            return
        }
        if (mSession == null) {
            return
        }

        if (mActiveMedia == null) {
            return
        }
        JioLog.d(TAG, "startMediaPlayer requestAudioFocus")
        requestAudioFocus()
        setActiveMediaPlayer(mActiveMedia)
        if (mActiveMediaPlayer == null) {
            return
        }
        mActiveMedia?.setUnread(false)
        try {
            mActiveMediaPlayer?.start()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        JioLog.d(TAG, "startMediaPlayer updateMediaSession")
        updateMediaSession(false)
        JioLog.d(TAG, "startMediaPlayer send started message")
        if (mActiveMedia != null) {
            GlobalScope.launch { sendUIMessage(
                MSG_PLAYER_STARTED,
                currentPosition,
                currentDuration,
                mActiveMedia
            ) }
        }
        updateMediaPlaybackNotification()
        startProgressMonitor()

    }

    private fun startPlayer() {
        mPausedByHuman = false
        startMediaPlayer()
    }

    /**
     * A daemon thread sends position and duration about once a second while the active player
     * plays, and ends by itself on pause or stop; each start launches a new one.
     */
    private fun startProgressMonitor() {
        val progressMonitorThread = Thread {
            while (isMediaPlaying()) {
                runBlocking {
                    sendUIMessage(MSG_PROGRESS_UPDATE, currentPosition, currentDuration, null, getCurrentId(), null)
                    delay(1000)
                }
            }
        }
        progressMonitorThread.isDaemon = true
        progressMonitorThread.name = "AUDIO" + "   " + "PROGRESS"
        progressMonitorThread.start()
    }

    /**
     * Clears both pause flags before the player check, so even without a player the next cleanUp
     * is not deferred by a pause. With a player, it is rewound, the UI gets 0 and the duration,
     * and the session shows STOPPED; the player is released before current media is cleared
     * because unsetActiveMediaPlayer looks it up by the current key.
     */
    fun stopMediaPlayer() {
        mPausedByInterrupt = false
        mPausedByHuman = false
        bitmap = null
        if (mActiveMediaPlayer == null) {
            return
        }
        val position = currentDuration
        try {
            mActiveMediaPlayer?.run {
                pause()
                seekTo(0)
            }

        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        GlobalScope.launch {
            sendUIMessage(
                MSG_PLAYER_STOP,
                0,
                position,
                null,
                null,
                null
            )
        }
        mSession?.setPlaybackState(
            PlaybackStateCompat.Builder()
                .setState(PlaybackStateCompat.STATE_STOPPED, 0, 1.0f)
                .setActions(
                    PlaybackStateCompat.ACTION_PLAY_PAUSE
                            or PlaybackStateCompat.ACTION_SEEK_TO
                )
                .build()
        )
        unsetActiveMediaPlayer()
        setActiveMedia(null)
    }

    /**
     * While playing, the track is paused by the user, and if another file was named, the old track
     * rewinds and that file plays. When not playing, syncable files go straight to playFile; for
     * another file, an interrupted current track resumes if a player exists, else the requested
     * file loads; for the current file playback resumes. E.g. B playing and toggle(C) pauses B,
     * rewinds it, clears the user pause and plays C.
     */
    fun togglePlayPauseState(file: JioFile?) {
        isFromPrevious = false
        if (isPlayerPlaying(mActiveMediaPlayer)) {
            pausePlayer()
            JioLog.d(TAG, "togglePlayPauseState: is this a new file? " + !isActiveMedia(file))
            if (!isActiveMedia(file)) {
                mActiveMediaPlayer?.seekTo(0)
                mPausedByHuman = false
                playFile(file)
            }
        } else {
            mPausedByHuman = false
            if (file != null && file.isSyncable) {
                playFile(file)
            } else {
                if (file != null) {
                    file.setUnread(false)
                }
                if (!isActiveMedia(file)) {
                    if (mPausedByInterrupt) {
                        if (mActiveMedia != null && mActiveMediaPlayer != null) {
                            mPausedByInterrupt = false
                            startPlayer()
                            return
                        }
                    }
                    if (file != null) {
                        initAndStartPlayer(file)
                    }
                } else {
                    if (mPausedByInterrupt)
                        mPausedByInterrupt = false
                    startPlayer()
                }
            }
        }
    }

    /**
     * Sends the active player's position and the current time, both in milliseconds, for the
     * current file; MediaErrorCallback handles the result. Offline it reports no connectivity
     * instead.
     */
    fun updateLastStreamDuration() {
        if (isConnected()) {
            val time = Calendar.getInstance().timeInMillis
            if (mActiveMedia != null) {
                val currentPosition = mActiveMediaPlayer?.currentPosition ?: 0
                JioDriveAPI.updateLastStreamDuration(
                    mContext,
                    mActiveMedia?.fileKey, currentPosition.toString(),
                    mActiveMedia?.parentKey,
                    java.lang.Long.toString(time),
                    MediaErrorCallback(currentPosition, this)
                )
            }
        } else {
            mediaPlayerError(
                MSG_PLAYER_ERROR,
                stringProvider.getString("no_connectivity")
            )
        }
    }

    /**
     * A null key never matches, even when nothing is current.
     */
    private fun isActiveMedia(mediaId: String?): Boolean {
        JioLog.d(TAG, "isActiveMedia .. mediaId=$mediaId, getCurrentId=${getCurrentId()}")
        return (mediaId != null && mediaId == getCurrentId())
    }

    /**
     * Each overload launches its own coroutine and forwards to the suspend version, so messages
     * sent back to back are not ordered by this code. Position and duration go out as -1 here.
     */
    fun sendUIMessage(message: Int, obj: Serializable?) {
        GlobalScope.launch {
            sendUIMessage(
                message,
                -1,
                -1,
                null,
                obj,
                null,
                isFromNotification = false
            )
        }
    }

    /**
     * Parcelable payloads such as a JioFile travel in the parcelable slot.
     */
    fun sendUIMessage(message: Int, obj: Parcelable?) {
        GlobalScope.launch {
            sendUIMessage(
                message,
                -1,
                -1,
                obj,
                null,
                null,
                isFromNotification = false
            )
        }
    }

    /**
     * The media key travels in the serializable slot.
     */
    fun sendUIMessage(message: Int, position: Int, duration: Int, mediaId: String?) {
        GlobalScope.launch {
            sendUIMessage(
                message,
                position,
                duration,
                null,
                mediaId,
                null,
                isFromNotification = false
            )
        }
    }

    /**
     * Every UI message ends here and is handed to sendResultBundle on Dispatchers.IO together with
     * this service.
     */
    suspend fun sendUIMessage(
        message: Int,
        position: Int,
        duration: Int,
        parcelable: Parcelable? = null,
        obj: Serializable? = null,
        playlist: List<JioFile>? = null,
        isFromNotification : Boolean = false
    ) {
        withContext(Dispatchers.IO) {
            sendResultBundle(position, duration, message, parcelable, obj, playlist, isFromNotification, this@JioAudioPlayerService)
        }
    }

    /**
     * Advancing needs both a playlist and autoplay.
     */
    private fun usePlaylist(): Boolean {
        return mPlaylist != null && mAutoPlay
    }

    private fun updateMediaPlaybackNotification() {
        setMediaPlaybackNotification(false)
    }

    /**
     * Marks the session active, points its activity and media button receiver at the player
     * intent, and writes duration and title metadata, empty when stopped. The state written is
     * always STATE_PLAYING, at position 0 when stopped; exceptions are swallowed.
     */
    private fun updateMediaSession(isStopped: Boolean) {
        try {
            if (mSession == null) {
                return
            }
            mSession?.isActive = true
            val playerPendingIntent = getPlayerPendingIntent(mActiveMedia)
            mSession?.setSessionActivity(playerPendingIntent)
            mSession?.setMetadata(
                MediaMetadataCompat.Builder()
                    .putLong(
                        MediaMetadataCompat.METADATA_KEY_DURATION,
                        if (isStopped) 0L else currentDuration.toLong()
                    )
                    .putString(
                        MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE,
                        if (isStopped) "" else getCurrentTitle()
                    )
                    .putString(
                        MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE,
                        if (!isStopped) getCurrentTitle() else ""
                    )
                    .build()
            )
            mSession?.setPlaybackState(
                PlaybackStateCompat.Builder()
                    .setState(
                        PlaybackStateCompat.STATE_PLAYING,
                        if (!isStopped) currentPosition.toLong() else 0L,
                        1.0f
                    )
                    .setActions(
                        PlaybackStateCompat.ACTION_SEEK_TO
                                or PlaybackStateCompat.ACTION_PAUSE
                    )
                    .build()
            )
            mSession?.setMediaButtonReceiver(playerPendingIntent)
        } catch (e: Exception) {
        }
    }

    /**
     * Synchronized so concurrent callers do not interleave their use of the shared
     * mNotificationBuilder. Nothing is shown without current media, for a shared-code file, or
     * without a session; the title comes from session metadata, falling back to filePath.
     */
    @Synchronized
    fun setMediaPlaybackNotification(isStopped: Boolean) {
        val activeMedia = mActiveMedia ?: return
        val sharedCode: CharSequence? = activeMedia.sharedCode
        if (sharedCode != null && sharedCode.isNotEmpty()) {
            return
        }
        if (mSession == null) {
            return
        }
        updateMediaSession(isStopped)
        val metadata = mSession?.controller?.metadata ?: return
        // Tapping the notification body broadcasts the open-player action without the file extras
        // that getPlayerPendingIntent adds.
        val contentIntent = PendingIntent.getBroadcast(
            this, 0,
            Intent("android.intent.action.OPEN_AUDIO_PLAYER_NOTIFICATION"),
            JioUtils.getImmutableFlag(0)
        )
        val description = metadata.description
        mNotificationBuilder = NotificationCompat.Builder(mContext, TAG)
        var title = ""
        if (description.title == null) {
            mActiveMedia?.let {
                title = it.filePath ?: ""
            }
        } else {
            title = description.title.toString()
        }
        mNotificationBuilder?.setContentTitle(title)
            ?.setContentText(description.subtitle)
            ?.setChannelId(CHANNEL_ONE_ID)
            ?.setSmallIcon(DrawableIds2.audio_notification)
            ?.setContentIntent(contentIntent)
            ?.setLargeIcon(mDefaultBitMap)
        if (mSession != null) {
            mNotificationBuilder?.setShowWhen(false)?.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        }
        val prevAction = DrawableIds2.prev_action
        val playPauseAction = if (isMediaPlaying()) DrawableIds2.ic_pause else DrawableIds2.ic_play
        val nextAction = DrawableIds2.next_action

        val previousIntent = Intent(Intent.ACTION_MEDIA_BUTTON)
        previousIntent.setPackage(mContext.packageName)
        previousIntent.putExtra(
            Intent.EXTRA_KEY_EVENT,
            KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PREVIOUS)
        )
        // Each button uses its key code as request code, so the three PendingIntents stay distinct
        // although their intents differ only in extras.
        val previousPendingIntent = PendingIntent.getBroadcast(
            mContext, KeyEvent.KEYCODE_MEDIA_PREVIOUS, previousIntent,
            JioUtils.getImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT)
        )
        mNotificationBuilder?.addAction(NotificationCompat.Action(prevAction, "", previousPendingIntent))

        val playPauseIntent = Intent(Intent.ACTION_MEDIA_BUTTON)
        playPauseIntent.setPackage(mContext.packageName)
        playPauseIntent.putExtra(
            Intent.EXTRA_KEY_EVENT,
            KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)
        )
        val playPausePendingIntent = PendingIntent.getBroadcast(
            mContext, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, playPauseIntent,
            JioUtils.getImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT)
        )
        mNotificationBuilder?.addAction(NotificationCompat.Action(playPauseAction, "", playPausePendingIntent))

        val nextIntent = Intent(Intent.ACTION_MEDIA_BUTTON)
        nextIntent.setPackage(mContext.packageName)
        nextIntent.putExtra(
            Intent.EXTRA_KEY_EVENT,
            KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT)
        )
        val nextPendingIntent = PendingIntent.getBroadcast(
            mContext, KeyEvent.KEYCODE_MEDIA_NEXT, nextIntent,
            JioUtils.getImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT)
        )
        mNotificationBuilder?.addAction(NotificationCompat.Action(nextAction, "", nextPendingIntent))

        // Compact view shows actions 0, 1 and 2, which are previous, play-pause and next in the
        // order added.
        val builder = mNotificationBuilder?.setStyle(
            androidx.media.app.NotificationCompat.MediaStyle()
                .setShowActionsInCompactView(0, 1, 2)
                .setMediaSession(mSession?.sessionToken)
                .setShowCancelButton(true)
        )
        builder?.setColor(ContextCompat.getColor(mContext, ColorResourceIds.paletteCall2Action))
        // A stopped, silent player leaves the foreground and keeps a dismissible notification;
        // otherwise the notification is posted as foreground, ignoring any failure to do so.
        if (!isMediaPlaying() && isStopped) {
            mNotificationBuilder?.setOngoing(false)
            mNotificationManager?.notify(NOTIFICATION_ID, mNotificationBuilder?.build())
            stopForeground(false)
        } else {
            mNotificationBuilder?.setAutoCancel(false)
            try {
                startForeground(NOTIFICATION_ID, mNotificationBuilder?.build())
            } catch (e: Exception) {
            }
        }
        // Cover art is fetched afterwards: local files with storage permission read the embedded
        // picture, others load the transcode address.
        if (!isStopped) {
            mActiveMedia?.let { media ->
                if (JioUtils.canPlayFromLocal(media) &&
                    ContextCompat.checkSelfPermission(
                        applicationContext,
                        PermissionManager.PermissionCategory.STORAGE.permissionValue
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    setAudioCover("${mActiveMedia?.fileName}/${mActiveMedia?.filePath}", true)
                } else {
                    setAudioCover(mActiveMedia?.imageTranscodeUrl, false)
                }
            }
        }
    }

    /**
     * Ducking lowers both channels to QUIET_VOLUME and records it, so focus gain restores
     * NORMAL_VOLUME.
     */
    private fun quietenMediaPlayer() {
        if (isMediaPlaying()) {
            mQuitenMediaPlayer = true
            mActiveMediaPlayer?.setVolume(QUIET_VOLUME, QUIET_VOLUME)
        }
    }

    /**
     * Abandons focus for the same listener that requested it.
     */
    private fun releaseAudioFocus() {
        val am = mContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        am.abandonAudioFocus(mAudioFocusChangeListener)
    }

    /**
     * stop and release are tried separately, so a player that cannot be stopped in its state is
     * still released.
     */
    private fun releaseMediaPlayer(player: MediaPlayer?) {
        if (player == null) {
            return
        }
        try {
            player.stop()
        } catch (ex: IllegalStateException) {
            JioLog.d(TAG, "releaseMediaPlayer: stop .. $ex")
        }
        try {
            player.release()
        } catch (ex: IllegalStateException) {
            JioLog.d(TAG, "releaseMediaPlayer: release .. $ex")
        }
    }

    /**
     * With mSession null, startMediaPlayer, updateMediaSession and setMediaPlaybackNotification
     * return early afterwards.
     */
    private fun releaseSession() {
        mSession?.run {
            isActive = false
            release()
            mSession = null
        }
    }

    /**
     * Does nothing when the lock was never created or is not held.
     */
    private fun releaseWifiLock() {
        val wifiLock = this.wifiLock ?: return
        if (wifiLock.isHeld) {
            wifiLock.release()
        }
    }

    /**
     * Removes the first entry with that key and returns its former index, or -1 when absent or the
     * playlist is null or empty; e.g. removing B from [A, B, C] returns 1 and leaves [A, C].
     */
    private fun removeFromPlaylist(deletedFileId: String): Int {
        mPlaylist?.let {
            if (it.size > 0) {
                for (i in 0 until it.size) {
                    if (it[i].fileKey == deletedFileId) {
                        it.removeAt(i)
                        return i
                    }
                }
            }
        }
        return -1
    }

    /**
     * Requests long-term focus on the music stream; later focus changes arrive at
     * mAudioFocusChangeListener.
     */
    private fun requestAudioFocus() {
        val am = mContext.getSystemService(
            Context.AUDIO_SERVICE
        ) as AudioManager
        am.requestAudioFocus(
            mAudioFocusChangeListener,
            AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN
        )
    }

    /**
     * The index is computed from the new file before it becomes current, and the UI hears of every
     * change, including to null, which gives index 0.
     */
    private fun setActiveMedia(activeMedia: JioFile?) {
        mCurrentPlaylistIndex = getCurrentIndex(activeMedia)
        mActiveMedia = activeMedia
        sendUIMessage(MSG_PLAYER_SET_CURRENT_MEDIA, mActiveMedia)
    }

    /**
     * Switches only when a prepared player exists for the file; otherwise the previous player
     * stays in place.
     */
    private fun setActiveMediaPlayer(mediaFile: JioFile?) {
        val mediaId = getMediaId(mediaFile)
        if (mMediaPlayerPreparedMap.containsKey(mediaId)) {
            mActiveMediaPlayer = mMediaPlayerPreparedMap[mediaId]
        }
    }

    /**
     * Empty or null thumbnails are skipped. The bitmap is built off the main thread, then on the
     * main thread the large icon becomes the cover or the default image and the notification is
     * reposted, as foreground while playing, otherwise as a plain notification after leaving the
     * foreground.
     */
    private fun setAudioCover(thumbnail: String?, isDownloadedFromLocal: Boolean) {
        if (thumbnail != null && thumbnail.isNotEmpty()) {
            GlobalScope.launch(Dispatchers.Main) {
                val audioCover = createBitmap(isDownloadedFromLocal, thumbnail)
                try {
                    mNotificationBuilder?.setSmallIcon(DrawableIds2.audio_notification)
                    if (audioCover != null && mNotificationBuilder != null) {
                        mNotificationBuilder?.setLargeIcon(audioCover)
                    } else if (mNotificationBuilder != null) {
                        mNotificationBuilder?.setLargeIcon(mDefaultBitMap)
                    }
                    if (isMediaPlaying()) {
                        mNotificationBuilder?.setAutoCancel(false)
                        startForeground(
                            NOTIFICATION_ID,
                            mNotificationBuilder?.build()
                        )
                    } else {
                        mNotificationBuilder?.setAutoCancel(false)
                        mNotificationManager?.notify(NOTIFICATION_ID, mNotificationBuilder?.build())
                        stopForeground(false)
                    }
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                } catch (ex: Exception) {

                }
            }
        }
    }


    /**
     * Only a playing player is restored, which is why the focus listener starts playback before
     * calling this.
     */
    private fun setMediaPlayerVolumeLoud() {

        if (isMediaPlaying()) {
            mActiveMediaPlayer?.setVolume(NORMAL_VOLUME, NORMAL_VOLUME)
        }
    }

    /**
     * Releases the active player and removes its prepared entry under the current key, so it must
     * run before current media changes or the entry is looked up under the wrong key.
     */
    private fun unsetActiveMediaPlayer() {
        if (mActiveMediaPlayer != null) {
            releaseMediaPlayer(mActiveMediaPlayer as MediaPlayer)
            val mediaId = getCurrentId()
            if (mMediaPlayerPreparedMap.containsKey(mediaId)) {
                mMediaPlayerPreparedMap.remove(mediaId)
            }
            mActiveMediaPlayer = null
        }
    }

    /**
     * With no index, the list replaces the playlist at index 0 and the error list starts empty.
     * With an index string it applies only when a playlist exists: the old list is cleared,
     * replaced and the index parsed, which throws for non-numeric text, and errors are kept.
     * Either way the UI receives the list.
     */
    fun setPlaylist(
        playlist: MutableList<JioFile>,
        currentIndex: String?
    ) {
        JioLog.d(TAG, "setPlaylist: should have " + playlist.size + " items")
        if (currentIndex == null) {
            mCurrentPlaylistIndex = 0
            mPlaylist = playlist
            mErrorList = ArrayList<String>()
            GlobalScope.launch { sendUIMessage(MSG_PLAYLIST_CREATED, -1, -1, null, null, playlist) }
        } else {
            if (mPlaylist != null) {
                mPlaylist!!.clear()
                mPlaylist = playlist
                mCurrentPlaylistIndex = Integer.parseInt(currentIndex)
                GlobalScope.launch {
                    sendUIMessage(
                        MSG_PLAYLIST_CREATED,
                        -1,
                        -1,
                        null,
                        null,
                        playlist
                    )
                }
            }
        }
    }

    /**
     * Every bind receives LocalBinder, giving in-process clients direct access to the service.
     */
    override fun onBind(intent: Intent): IBinder? {
        return mPlayerBinder
    }

    /**
     * Enables playlist advancing; nothing in this class turns it off.
     */
    fun setAutoPlay() {
        mAutoPlay = true
    }

    /**
     * Usable only by clients in the same process, which cast the binder and call the service
     * directly.
     */
    inner class LocalBinder : Binder() {
        val service: JioAudioPlayerService
            get() = this@JioAudioPlayerService
    }

    /**
     * A null root refuses media browser connections.
     */
    override fun onGetRoot(
        clientPackageName: String,
        clientUid: Int,
        rootHints: Bundle?
    ): MediaBrowserServiceCompat.BrowserRoot? {
        return null
    }

    /**
     * Each message carries an Intent from onStartCommand; an exception in one is printed so the
     * thread goes on handling later messages.
     */
    inner class ServiceHandler(looper: Looper) : Handler(looper) {

        override fun handleMessage(msg: Message) {
            try {
                onHandleIntent(msg.obj as Intent)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * Play clears the user pause and starts; pause and stop both record a user pause, so the track
     * stays loaded.
     */
    inner class MediaSessionCallback : MediaSessionCompat.Callback() {
        override fun onPlay() {
            startPlayer()
        }

        override fun onPause() {
            pausePlayer()
        }

        override fun onStop() {
            pausePlayer()
        }

        override fun onSkipToNext() {
            super.onSkipToNext()
        }

        override fun onSkipToPrevious() {
            super.onSkipToPrevious()
        }
    }

    companion object {
        private val TAG = JioAudioPlayerService::class.java.simpleName
        /**
         * At most one prepared player is kept in mMediaPlayerPreparedMap.
         */
        val MAX_PREPARED_PLAYERS: Int = 1

        /**
         * Message codes delivered to the UI through sendUIMessage.
         */
        val MSG_PROGRESS_UPDATE = 1
        val MSG_BUFFER_UPDATE = 2
        val MSG_PLAYER_PREPARING = 3
        val MSG_PLAYER_PREPARED = 4
        val MSG_PLAYER_STARTED = 5
        val MSG_PLAYER_PAUSED = 6
        val MSG_PLAYER_COMPLETED = 7
        val MSG_PLAYER_NEXT_AUTOPLAY = 11
        val MSG_PLAYER_FILE_DELETED = 103
        val MSG_PLAYER_ERROR = 99

        val MSG_PLAYER_SET_CURRENT_MEDIA = 101
        val IS_PLAYER_ACTIVE = 102
        const val MEDIA_PLAYER_ACTION = "MEDIA_PLAYER_ACTION"
        val MSG_PLAYER_STOP = 8
        val MSG_PLAYER_TERMINATED = 10
        val MSG_PLAYLIST_CREATED = 104

        private const val CHANNEL_ONE_ID = "com.meldalia.cloud.tej.client.services.audio"
        val MSG_SET_NEXT_MEDIA = 105

        /**
         * Volume while ducked for other audio; NORMAL_VOLUME restores it.
         */
        private const val QUIET_VOLUME = 0.1f
        private const val NORMAL_VOLUME = 1.0f
    }
}
