/*
 * Relays playback commands from the app to JioAudioPlayerService and keeps a process-wide copy of
 * the player's state. Most command methods build an explicit Intent with an action string and
 * extras and pass it to startService. Playlists are instead handed over by binding the service and
 * calling setPlaylist on its LocalBinder. Replies arrive through JioResultReceiver objects sent
 * inside the intents; their callbacks post each Bundle to the main thread, where handleData
 * updates the state fields and passes the event on to the registered AudioHelperHook objects.
 * openMediaRequest marks the state PREPARING before any reply comes back, and cleanUp resets it on
 * stop.
 */
package com.galsavik.coresdk.service

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Context.BIND_AUTO_CREATE
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.view.View
import com.galsavik.coresdk.utils.AppConstants
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import com.vallelia.jio.jiosdk.system.IFile
import com.vallelia.jio.jiosdk.system.JioFile
import jio.cloud.drive.log.JioLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.PlaylistSetCallback
import unnamed.SortOrder
import unnamed.VisibilityFlags

object JioAudioPlayerHelper : AudioPlayerControl, KoinComponent {
    /**
     * Filled only from a MSG_PLAYLIST_CREATED reply and cleared by cleanUp, so it stays null until
     * the service reports a playlist.
     */
    private var mPlaylist: ArrayList<IFile>? = null
    /**
     * Notified only when MSG_PLAYER_STARTED arrives; cleanUp drops it, so a caller must set it
     * again after a stop.
     */
    private var audioListener: AudioListener? = null
    /**
     * Set from the "mActiveMedia" parcelable on the prepared and started events, and exposed to
     * callers as currentActiveMedia.
     */
    var activeMedia: JioFile? = null
        private set
    /**
     * Last position reported by the service in arg1, updated by progress and prepared events and
     * reset to 0 by cleanUp.
     */
    var currentPosition: Int = 0
        private set
    /**
     * Taken from arg2 of the prepared and started events and read back through
     * currentMediaDuration.
     */
    var currentDuration: Int = 0
        private set
    /**
     * Replaced on every bindAudioPlayerService call; because it is lateinit, reading it before the
     * first call throws UninitializedPropertyAccessException.
     */
    lateinit var serviceConnection: ServiceConnection
    /**
     * Set only on the folder branch of openMediaRequest and not cleared by cleanUp.
     */
    var currentFolderKey: String? = null
        private set
    /**
     * True while the current request plays a local upload; while it is true, isPlayerActive and
     * isMediaPreparing return false whatever the state.
     */
    var isUploadFile: Boolean = false
        private set
    /**
     * Registered hooks in attach order; every handleData event is forwarded to them by index.
     */
    private val mHook: ArrayList<AudioHelperHook> = ArrayList()
    /**
     * Media the service last named through MSG_PLAYER_SET_CURRENT_MEDIA; the isCurrent checks
     * compare against it, and a player error clears it.
     */
    private var mCurrentMedia: JioFile? = null
    /**
     * Set only by MSG_SET_NEXT_MEDIA and not cleared by cleanUp, so nextItemKey keeps returning
     * the last reported key after a stop.
     */
    private var mNextMedia: JioFile? = null
    var isFromBoards: Boolean = false
    /**
     * True when the last openMediaRequest used the "audiofiles_fixed" parent key.
     */
    var isPlayedFromAudioFixed: Boolean = false
        private set
    /**
     * Resolved lazily by Koin on first use, with this object passed as the injection parameter
     * through ParametersHolderProvider.
     */
    private val mContext: Context by inject(parameters = ParametersHolderProvider)
    /**
     * Drives the is queries below; only openMediaRequest, handleData and cleanUp change it.
     */
    private var mPlayerState =
        AudioPlayerState.STOP
    /**
     * Made visible on a started event and hidden on a paused event through setVisible.
     */
    private val jioAudioPlayerExternalEventsHandler by inject<VisibilityFlags>()


    /**
     * Apart from PREPARING, which openMediaRequest sets, and STOP, which cleanUp sets, only the
     * service's replies in handleData move the helper between these states.
     */
    enum class AudioPlayerState {
        STOP,
        PAUSE,
        PLAYING,
        ERROR,
        PREPARING,
        COMPLETED
    }


    /**
     * Receivers for service events; every method here is called from a branch of handleData, and
     * onMediaPlayerTerminated is called from both the stop and the terminated branches.
     */
    interface AudioHelperHook {
        fun onProgressUpdate2(position: Int, duration: Int, filePath: String?)
        fun onPlayerPaused(position: Int, duration: Int, filePath: String?)
        fun onPreparing2(mActiveMedia: JioFile?)
        fun onPlaybackCompleted(position: Int, duration: Int, filePath: String?)
        fun onPlayerPrepared(position: Int, duration: Int, filePath: String?)
        fun onPlayerError(errorMsg: Any?)
        fun onMediaPlayerTerminated()
        fun onMediaPlayerActive(isPlayerActive: Boolean)
        fun onMoveToNextFile(autoplayNextMedia: String?)
        /**
         * isToUpdateFiles comes from the event bundle and defaults to false when it is absent.
         */
        fun onPlayerStarted(position: Int, duration: Int, mActiveMedia: JioFile?, isToUpdateFiles: Boolean)
        fun onBufferUpdate2(percent: Int)
    }


    /**
     * A single listener, separate from the hooks, that is notified after the hooks when playback
     * starts.
     */
    interface AudioListener {
        fun onPlaybackStarted()
    }


    fun getIsFromBoards(): Boolean {
        return isFromBoards
    }
/**
 * Returns the held list object itself, typed as MutableList, rather than a copy.
 */
val playlist: MutableList<IFile>?
        get() = mPlaylist

    override fun setAudioListener(audioListener: AudioListener?) {
        this.audioListener = audioListener
    }

    override val nextItemKey: String?
        get() = mNextMedia?.fileKey

    override fun openIntermediateFileFragment(context: Activity, activeMedia: IFile, targetView: View) {}

    override val currentActiveMedia: JioFile?
        get() = activeMedia

    override val isFromBoardsFile: Boolean
        get() = isFromBoards

    /**
     * Resets only the fields tied to the current session; mNextMedia, currentFolderKey,
     * isFromBoards, isPlayedFromAudioFixed and the hooks keep their values.
     */
    private fun cleanUp() {
        activeMedia = null
        mCurrentMedia = null
        currentPosition = 0
        currentDuration = 0
        mPlaylist = null
        mPlayerState =
            AudioPlayerState.STOP
        audioListener = null
        isUploadFile = false
    }

    override val currentMediaDuration: Int?
        get() = currentDuration

    /**
     * Null when no current media has been reported, or after a player error cleared it.
     */
    override fun getCurrentMediaId(): String? {
        return mCurrentMedia?.id
    }

    /**
     * Compares only parent keys, so it returns true for any file in the same folder as the current
     * media, and false when no current media is set.
     */
    override fun isCurrentFolderPlaying(mItem: JioFile): Boolean {
        return if (mCurrentMedia !=
            null
        ) {
            mItem.parentKey.equals(mCurrentMedia!!.parentKey)
        } else false
    }

    /**
     * Requires both the same fileKey and the same board flag, so a file opened from a board does
     * not match the same file opened elsewhere.
     */
    override fun isCurrentFilePlaying(item: JioFile): Boolean {
        return if (mCurrentMedia !=
            null && mCurrentMedia!!.fileKey.equals(item.fileKey) && mCurrentMedia!!.getIsBoard() ==
            item.getIsBoard()
        ) {
            true
        } else false
    }

    /**
     * PAUSE counts as well, so this is true whenever media is loaded and the player is not
     * stopped, completed, failed or preparing.
     */
    fun isMediaPauseOrPlay(): Boolean {
        return mPlayerState ==
                AudioPlayerState.PLAYING || mPlayerState ==
                AudioPlayerState.PAUSE
    }

    fun isPreparing(): Boolean {
        return mPlayerState ==
                AudioPlayerState.PREPARING
    }

    /**
     * Returns true in every state except STOP and false for local uploads; it differs from
     * isPlayerActive only in also counting PREPARING.
     */
    fun isMediaPreparing(): Boolean {
        return !isUploadFile && (mPlayerState ==
                AudioPlayerState.PLAYING || mPlayerState ==
                AudioPlayerState.COMPLETED || mPlayerState ==
                AudioPlayerState.PAUSE || mPlayerState ==
                AudioPlayerState.PREPARING || mPlayerState ==
                AudioPlayerState.ERROR)
    }

    /**
     * Every command goes through here, so each one reaches the service's onStartCommand and starts
     * the service if it is not already running.
     */
    private fun startJioAudioPlayerService(intent: Intent) {
        mContext.startService(intent)
    }

    /**
     * Tells the service that a file was removed, passing its id under the current-item key.
     */
    override fun onFileDeleted(fileID: String) {
        val intentAudioService = Intent()
        intentAudioService.setClass(mContext, JioAudioPlayerService::class.java)
        intentAudioService.action = AppConstants.FILE_DELETED_ACTION
        intentAudioService.putExtra("com.meldalia.cloud.tej.AUDIO_CURRENT_ITEM", fileID)
        startJioAudioPlayerService(intentAudioService)
    }

    override fun onFileParentKeyUpdate(fileID: String, parentKey: String) {
        val intentAudioService = Intent()
        intentAudioService.setClass(mContext, JioAudioPlayerService::class.java)
        intentAudioService.action = AppConstants.FILE_PARENT_UPDATED_ACTION
        intentAudioService.putExtra("com.meldalia.cloud.tej.AUDIO_CURRENT_ITEM", fileID)
        intentAudioService.putExtra(AppConstants.AUDIO_CURRENT_ITEM_PARENT_KEY, parentKey)
        startJioAudioPlayerService(intentAudioService)
    }

    /**
     * The repeat mode travels as an intent extra, so RepeatMode must be a type that putExtra
     * accepts.
     */
    override fun updateRepeatMode(repeatMode: RepeatMode) {
        val intent = Intent()
        intent.setClass(mContext, JioAudioPlayerService::class.java)
        intent.action = "repeat_mode"
        intent.putExtra("RepeateMode", repeatMode)
        startJioAudioPlayerService(intent)
    }

    /**
     * Uses a bound connection instead of startService, and passes false, which always clears
     * isFromBoards.
     */
    override fun updatePlaylist(mediaIdList: ArrayList<JioFile>, currentID: String) {
        bindAudioPlayerService(mContext, mediaIdList, currentID, false, null)
    }

    /**
     * Picks one of three service actions. With a mediaIdList it plays from that id list; for the
     * shared-with-me and shared-link keys it plays only the given file; otherwise it plays the
     * folder named by parentKey. The state becomes PREPARING first, so isPreparing and
     * isMediaPreparing already report true before the service answers.
     */
    override fun openMediaRequest(
        parentKey: String,
        sortOrder: SortOrder?,
        mediaIdList: ArrayList<String>?,
        iFile: JioFile,
        isUploadLocalFile: Boolean,
        isFromBoards: Boolean
    ) {
        this.isFromBoards = isFromBoards
        isPlayedFromAudioFixed = "audiofiles_fixed" == parentKey
        mPlayerState =
            AudioPlayerState.PREPARING
        isUploadFile = isUploadLocalFile
        // Replies are delivered on the main looper and routed to handleData by
        // ResultReceiverCallback.
        val mReceiver = JioResultReceiver(Handler(Looper.getMainLooper()))
        mReceiver.receiver = ResultReceiverCallback()
        if (mediaIdList != null) {
            val intent = Intent()
            intent.action = "com.meldalia.cloud.tej.ACTION_PLAY_FROM_SEARCH"
            intent.setClass(mContext, JioAudioPlayerService::class.java)
            intent.putStringArrayListExtra("com.meldalia.cloud.tej.AUDIO_PLAYLIST", mediaIdList)
            intent.putExtra("AUDIOSERVICE_RECEIVER", mReceiver)
            // Here the sort order is sent as its toString text, which is "null" when sortOrder is
            // null, while the folder branch puts the SortOrder value itself.
            intent.putExtra("com.meldalia.cloud.tej.AUDIO_SORT_TYPE", sortOrder.toString())
            intent.putExtra("com.meldalia.cloud.tej.AUDIO_CURRENT_ITEM", iFile)
            intent.putExtra("isBoardOperation", isFromBoards)
            startJioAudioPlayerService(intent)
        } else if (AppConstants.SHARE_WITH_ME_KEY == parentKey || AppConstants.SHARED_LINK_KEY == parentKey) {
            // Reached for the shared-with-me and shared-link keys: only the selected file is sent,
            // with no sort order or board flag, and currentFolderKey is left unchanged.
            val intent = Intent()
            intent.action = "PLAY_SELECTED_MEDIA"
            intent.setClass(mContext, JioAudioPlayerService::class.java)
            intent.putExtra("AUDIOSERVICE_RECEIVER", mReceiver)
            intent.putExtra("com.meldalia.cloud.tej.AUDIO_CURRENT_ITEM", iFile)
            startJioAudioPlayerService(intent)
        } else {
            val intent = Intent()
            intent.action = "com.meldalia.cloud.tej.ACTION_PLAY_FROM_FOLDER"
            intent.setClass(mContext, JioAudioPlayerService::class.java)
            intent.putExtra("com.meldalia.cloud.tej.AUDIO_PARENT_FOLDER_KEY", parentKey)
            intent.putExtra("com.meldalia.cloud.tej.AUDIO_SORT_TYPE", sortOrder)
            intent.putExtra("com.meldalia.cloud.tej.AUDIO_CURRENT_ITEM", iFile)
            intent.putExtra("AUDIOSERVICE_RECEIVER", mReceiver)
            intent.putExtra("isBoardOperation", isFromBoards)
            // Recorded only on this path, so currentFolderKey keeps the last folder played even
            // after an id-list or shared request.
            currentFolderKey = parentKey
            startJioAudioPlayerService(intent)
        }
    }

    override fun seekTo(progress: Int, mItem: JioFile) {
        val intentAudioService = Intent()
        intentAudioService.setClass(mContext, JioAudioPlayerService::class.java)
        intentAudioService.action = "SEEK_TO"
        intentAudioService.putExtra("com.meldalia.cloud.tej.AUDIO_CURRENT_ITEM", mItem)
        intentAudioService.putExtra("progress", progress)
        startJioAudioPlayerService(intentAudioService)
    }

    /**
     * Sends the same extras as seekTo under a different action; the service decides how progress
     * is applied.
     */
    fun seekToForward(progress: Int, mItem: JioFile) {
        val intentAudioService = Intent()
        intentAudioService.setClass(mContext, JioAudioPlayerService::class.java)
        intentAudioService.action = "SEEK_TO_FORWARD"
        intentAudioService.putExtra("com.meldalia.cloud.tej.AUDIO_CURRENT_ITEM", mItem)
        intentAudioService.putExtra("progress", progress)
        startJioAudioPlayerService(intentAudioService)
    }

    /**
     * The context parameter shadows the injected one and is used only to build the component,
     * while the intent is still started through the injected mContext and carries no result
     * receiver.
     */
    fun playSelectedMedia(selectedMedia: JioFile, mContext: Context) {
        JioLog.d("resumetest", " playSelectedMedia " + selectedMedia.title)
        val intent = Intent()
        intent.action = "PLAY_SELECTED_MEDIA"
        intent.setClass(mContext, JioAudioPlayerService::class.java)
        intent.putExtra("com.meldalia.cloud.tej.AUDIO_CURRENT_ITEM", selectedMedia)
        startJioAudioPlayerService(intent)
    }

    /**
     * The stop intent is sent only when the helper does not already hold STOP, but cleanUp runs
     * either way, so local state is reset even without a reply from the service.
     */
    override fun stop() {
        if (mPlayerState !=
            AudioPlayerState.STOP
        ) {
            val intentAudioService = Intent()
            intentAudioService.action = "com.meldalia.cloud.tej.STOP_PLAYBACK"
            intentAudioService.setClass(mContext, JioAudioPlayerService::class.java)
            startJioAudioPlayerService(intentAudioService)
        }
        cleanUp()
    }

    /**
     * ext is forwarded to the service as isFromSwipe.
     */
    override fun playNextFile(ext: Boolean) {
        val intentAudioService = Intent()
        intentAudioService.setClass(mContext, JioAudioPlayerService::class.java)
        intentAudioService.action = "MOVE_TO_NEXT_FILE"
        intentAudioService.putExtra("isFromSwipe", ext)
        startJioAudioPlayerService(intentAudioService)
    }

    override fun playPreviousFile(ext: Boolean) {
        val intent = Intent()
        intent.action = "MOVE_TO_PREVIOUS_FILE"
        intent.putExtra("isFromSwipe", ext)
        intent.setClass(mContext, JioAudioPlayerService::class.java)
        startJioAudioPlayerService(intent)
    }

    /**
     * True once the service has reported a started, paused, completed or error event, and false
     * for local uploads.
     */
    fun isPlayerActive(): Boolean {
        return !isUploadFile && (mPlayerState ==
                AudioPlayerState.PLAYING || mPlayerState ==
                AudioPlayerState.COMPLETED || mPlayerState ==
                AudioPlayerState.PAUSE || mPlayerState ==
                AudioPlayerState.ERROR)
    }

    fun isMediaPlaying(): Boolean {
        return mPlayerState ==
                AudioPlayerState.PLAYING
    }

    /**
     * Replies go through TogglePlayPauseCallback instead of ResultReceiverCallback; both paths end
     * in handleData on the main thread.
     */
    override fun togglePlayPauseState(mItem: JioFile) {
        val mReceiver =
            JioResultReceiver(Handler(Looper.getMainLooper()))
        mReceiver.receiver =
            TogglePlayPauseCallback()

        val intentAudioService = Intent()
        intentAudioService.action = "com.meldalia.cloud.tej.TOGGLE_PLAYBACK"
        intentAudioService.setClass(mContext, JioAudioPlayerService::class.java)
        intentAudioService.putExtra("AUDIOSERVICE_RECEIVER", mReceiver)
        intentAudioService.putExtra("mItem", mItem)
        startJioAudioPlayerService(intentAudioService)
    }

    /**
     * A connection used for one delivery: it pushes the list and the current id into the bound
     * service and then unbinds itself.
     */
    class PlaylistServiceConnection(
        private val list: List<JioFile>,
        private val currentId: String?,
        private val callback: PlaylistSetCallback?,
        private val context: Context
    ) : ServiceConnection {

        override fun onServiceConnected(p0: ComponentName?, binder: IBinder?) {
            try {
                // The cast expects the in-process LocalBinder; any exception, including a
                // ClassCastException, is logged, and the callback is then not called.
                val service = binder as JioAudioPlayerService.LocalBinder
                // A new mutable copy is passed, so later changes to the caller's list do not reach
                // the service.
                service.service.setPlaylist(list.toMutableList(), currentId)
                callback?.onPlaylistSet()
                // Unbinds this connection itself, using the same context that bound it.
                context.unbindService(this)
            } catch (e: Exception) {
                JioLog.e("Error", (e.localizedMessage?:""))
            }
        }

        override fun onServiceDisconnected(p0: ComponentName?) {

        }

    }

    /**
     * BIND_AUTO_CREATE creates the service if needed; the intent is built with mContext, but the
     * caller's context does the binding and is the one PlaylistServiceConnection later unbinds
     * with.
     */
    fun bindAudioPlayerService(
        context: Context,
        list: List<JioFile>,
        currentId: String?,
        isFromBoards: Boolean = false,
        callback: PlaylistSetCallback?
    ) {
        this.isFromBoards = isFromBoards
        val intent = Intent(mContext, JioAudioPlayerService::class.java)
        // Overwrites the connection held here; a bind still pending keeps its own connection
        // object and unbinds it when it connects.
        serviceConnection = PlaylistServiceConnection(
            list, currentId, callback,context
        )
        context.bindService(intent, serviceConnection, BIND_AUTO_CREATE)
    }


    override fun shufflePlaylist(isShuffle: Boolean) {
        val intentAudioService = Intent()
        intentAudioService.action = "action_shuffle_playlist"
        intentAudioService.setClass(mContext, JioAudioPlayerService::class.java)
        intentAudioService.putExtra("isShuffle", isShuffle)
        startJioAudioPlayerService(intentAudioService)
    }

    /**
     * The hook count is read once before the loop, so a hook added during dispatch is not called
     * for this event.
     */
    private fun onProgressUpdate(position: Int, duration: Int, filePath: String?) {
        val size = mHook.size
        for (i in 0 until size) {
            mHook[i].onProgressUpdate2(position, duration, filePath)
        }
    }

    /**
     * Posts to the main thread, so the state changes happen after this call returns, not inside
     * it.
     */
    internal fun onRecResultOftogglePlaPause(bundle: Bundle) {
        GlobalScope.launch(Dispatchers.Main) {
            handleData(bundle)
        }
    }

    // Dispatches a player event reported by JioAudioPlayerService to the attached hooks.
    internal fun handleData(bundle: Bundle) {
        // A missing MEDIA_PLAYER_ACTION reads as 0, and a value that matches no branch below
        // changes nothing.
        val action = bundle.getInt("MEDIA_PLAYER_ACTION", 0)
        val arg1: Int = bundle.getInt("arg1", 0)
        val arg2: Int = bundle.getInt("arg2", 0)
        // Read once here for use by the prepared and error branches.
        val serializable = bundle.getSerializable("ERROR")
        when {
            action ==
                    JioAudioPlayerService.MSG_PROGRESS_UPDATE -> {
                // Only the position is stored; arg2 goes to the hooks, but currentDuration is left
                // unchanged.
                currentPosition = arg1
                onProgressUpdate(arg1, arg2, bundle.getString("ERROR"))
                JioLog.d("jioaudioPlayerHelper", JioAudioPlayerService.MSG_PROGRESS_UPDATE.toString())
            }

            action ==
                    JioAudioPlayerService.MSG_BUFFER_UPDATE -> {
                onBufferUpdate(arg1)
            }

            action ==
                    JioAudioPlayerService.MSG_PLAYER_PREPARING -> {
                // The media is only passed to the hooks; activeMedia is not updated until the
                // prepared or started event.
                val media = bundle.getParcelable<JioFile>("mActiveMedia")
                mPlayerState =
                    AudioPlayerState.PREPARING
                onPreparing(media)
            }

            action ==
                    JioAudioPlayerService.MSG_PLAYER_PREPARED -> {
                if (serializable != null) playerPrepared(arg1, arg2, serializable.toString())
                // Position, duration and activeMedia are updated whether or not the ERROR extra is
                // present.
                currentPosition = arg1
                currentDuration = arg2
                val key = bundle.getParcelable<JioFile>("mActiveMedia")
                activeMedia = key
            }

            action ==
                    JioAudioPlayerService.MSG_PLAYER_STARTED -> {
                mPlayerState =
                    AudioPlayerState.PLAYING
                // Assigned before the hooks and the listener run, so they can read
                // currentActiveMedia; currentDuration, though, is set only after them.
                activeMedia = bundle.getParcelable("mActiveMedia") as JioFile?
                playerStarted(arg1, arg2, activeMedia, bundle.getBoolean("isToUpdateFiles",false))
                audioListener?.onPlaybackStarted()
                currentDuration = arg2
            }

            action ==
                    JioAudioPlayerService.MSG_PLAYER_PAUSED -> {
                mPlayerState =
                    AudioPlayerState.PAUSE
                playerPaused(arg1, arg2, bundle.getString("ERROR"))
                JioLog.d("jioaudioPlayerHelper", JioAudioPlayerService.MSG_PLAYER_PAUSED.toString())
            }

            action ==
                    JioAudioPlayerService.MSG_PLAYER_COMPLETED -> {
                mPlayerState =
                    AudioPlayerState.COMPLETED
                playBackCompleted(arg1, arg2, bundle.getString("ERROR"))
            }

            action ==
                    JioAudioPlayerService.MSG_PLAYER_FILE_DELETED -> {
            }

            action ==
                    JioAudioPlayerService.MSG_PLAYER_ERROR -> {
                mPlayerState =
                    AudioPlayerState.ERROR
                // The hooks receive the raw ERROR extra, which may be null.
                playerError(serializable)
            }

            action ==
                    JioAudioPlayerService.MSG_PLAYER_SET_CURRENT_MEDIA -> {
                // This is the media that getCurrentMediaId and the isCurrent checks read.
                mCurrentMedia = bundle.getParcelable("mActiveMedia")
            }

            action ==
                    JioAudioPlayerService.MSG_SET_NEXT_MEDIA -> {
                mNextMedia = bundle.getParcelable("mActiveMedia")
            }

            action ==
                    JioAudioPlayerService.IS_PLAYER_ACTIVE -> {
                // Only passes the flag on to the hooks; mPlayerState is not changed.
                isMediaPlayerActive(bundle.getBoolean("State", false))
            }

            action ==
                    JioAudioPlayerService.MSG_PLAYER_STOP -> {
                // Hooks are notified first, while the old media and position can still be read,
                // and cleanUp then clears them.
                mediaPlayerTerminated()
                mPlayerState =
                    AudioPlayerState.STOP
                cleanUp()
            }

            action ==
                    JioAudioPlayerService.MSG_PLAYLIST_CREATED -> {
                // Replaces the playlist with the list the service sent; a missing key gives null.
                mPlaylist =
                    bundle.getParcelableArrayList("GET_PLAYLIST")
            }

            action ==
                    JioAudioPlayerService.MSG_PLAYER_NEXT_AUTOPLAY -> {
                // A missing key yields an empty string rather than null.
                val nextFileKey = bundle.getString("mActiveMedia", "")
                moveToNextFile(nextFileKey)
            }

            action ==
                    JioAudioPlayerService.MSG_PLAYER_TERMINATED -> {
                // Unlike MSG_PLAYER_STOP, this only marks the state STOP and keeps the media, the
                // playlist and the position.
                mPlayerState =
                    AudioPlayerState.STOP
                mediaPlayerTerminated()
            }
        }
    }

    private fun onBufferUpdate(percent: Int) {
        val size = mHook.size
        for (i in 0 until size) {
            mHook[i].onBufferUpdate2(percent)
        }
    }

    private fun playBackCompleted(position: Int, duration: Int, error: String?) {
        val size = mHook.size
        for (i in 0 until size) {
            mHook[i].onPlaybackCompleted(position, duration, error)
        }
    }

    private fun moveToNextFile(fileKey: String?) {
        val size = mHook.size
        for (i in 0 until size) {
            mHook[i].onMoveToNextFile(fileKey)
        }
    }


    private fun onPreparing(mActiveMedia: JioFile?) {
        val size = mHook.size
        for (i in 0 until size) {
            mHook[i].onPreparing2(mActiveMedia)
        }
    }


    private fun playerStarted(position: Int, duration: Int, file: JioFile?, isToUpdateFiles: Boolean) {
        // Made visible before any hook is called.
        jioAudioPlayerExternalEventsHandler.setVisible(true)
        val size = mHook.size
        for (i in 0 until size) {
            mHook[i].onPlayerStarted(position, duration, file, isToUpdateFiles)
        }
    }

    /**
     * If a hook throws, the remaining hooks are skipped, but mCurrentMedia is still cleared
     * afterwards.
     */
    private fun playerError(serializableExtra: Any?) {
        try {
            val size = mHook.size
            for (i in 0 until size) {
                mHook[i].onPlayerError(serializableExtra)
            }
        } catch (ignored: Exception) {
        }
        mCurrentMedia =
            null
    }

    private fun playerPrepared(position: Int, duration: Int, error: String?) {
        val size = mHook.size
        for (i in 0 until size) {
            mHook[i].onPlayerPrepared(position, duration, error)
        }
    }

    private fun playerPaused(position: Int, duration: Int, error: String?) {
        // Hidden before any hook is called.
        jioAudioPlayerExternalEventsHandler.setVisible(false)
        val size = mHook.size
        for (i in 0 until size) {
            mHook[i].onPlayerPaused(position, duration, error)
        }
    }

    private fun isMediaPlayerActive(audiomediaplayerstate: Boolean) {
        val size = mHook.size
        for (i in 0 until size) {
            mHook[i].onMediaPlayerActive(audiomediaplayerstate)
        }
    }

    private fun mediaPlayerTerminated() {
        val size = mHook.size
        for (i in 0 until size) {
            mHook[i].onMediaPlayerTerminated()
        }
    }

    // Drops an earlier registration of this hook before adding it again.
    override fun attachAudioHelperHook(audioHelperHook: AudioHelperHook) {
        // The size is captured once, and i < mHook.size is checked again because a removal shrinks
        // the list during the loop.
        val size = mHook.size
        for (i in 0 until size) {
            if (i < mHook.size && mHook[i].javaClass == audioHelperHook.javaClass) {
                mHook.remove(audioHelperHook)
            }
        }
        mHook.add(audioHelperHook)
    }

    /**
     * Removes by equality; a hook that was never attached is ignored.
     */
    override fun removeAudioHelperHook(audioHelperHook: AudioHelperHook) {
        if (mHook.size > 0) {
            mHook.remove(audioHelperHook)
        }
    }


}
