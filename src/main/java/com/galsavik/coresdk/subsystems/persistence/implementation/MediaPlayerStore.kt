/*
 * Drives SDK audio playback by looking up a JioFile for an object key and handing it to the audio
 * helper, then turning the helper's playback callbacks back into container actions. Each lookup
 * tries the data repository first and then the paginated data store. The single hook object is
 * attached through setUp before playback and detached in teardown, with isHookAttached tracking
 * that. The callbacks record currentObjectKey and send state, progress and error updates through
 * the main and overlay dispatchers; error alerts go through the routing dispatcher.
 */
package com.galsavik.coresdk.subsystems.persistence.implementation

import com.galsavik.coresdk.service.AudioPlayerControl
import com.galsavik.coresdk.service.JioAudioPlayerHelper
import com.galsavik.coresdk.service.RepeatMode
import com.galsavik.coresdk.subsystems.state.model.PlayerState
import com.galsavik.coresdk.subsystems.state.model.appstate.AppState
import com.galsavik.coresdk.utils.AppConstants
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.repository.PaginatedRepository
import com.vallelia.jio.jiosdk.system.JioFile
import jio.cloud.drive.log.JioLog
import kotlinx.coroutines.launch
import org.meldevan.Store
import unnamed.ActionDispatcher
import unnamed.AlertAction
import unnamed.AudioCoroutineScope
import unnamed.UpdateAudioCurrentFileInIntermediateFilesContainerData
import unnamed.AudioPlayerStateUpdate
import unnamed.AudioPlayingStateUpdate
import unnamed.AudioProgressData
import unnamed.AutoplayStarter
import unnamed.RepositoryApi
import unnamed.FilesContainerDelegateProvider
import unnamed.MediaPlaybackController
import unnamed.ResetAudioIntermediateContainerData
import unnamed.ResetIntermediateFilesContainerData
import unnamed.SnackBarMessage
import unnamed.UpdatePlayerStateInIntermediateFilesContainerData
import unnamed.UpdatePlayerStateToPlayingFromPlayerStore

/**
 * `MediaPlayerStore`: Central Hub for Media Playback Operations in the SDK.
 *
 * This class is designed to cater to all media-specific requirements of the SDK. It offers a unified interface
 * to handle media playback functions, such as play, pause, queue management, playlist handling, and more.
 * Additionally, it provides mechanisms to fetch real-time playback status.
 */
 class MediaPlayerStore(
    private val actionDispatcher: ActionDispatcher,
    val audioHelper: AudioPlayerControl,
    val overlayActionDispatcher: ActionDispatcher,
    val routingActionDispatcher: ActionDispatcher,
    val dataRepository: RepositoryApi,
    val reduxStore: Store<AppState>

) : MediaPlaybackController {
    /**
     * Read in onProgressUpdate2 for files not from boards; as a lateinit property it must be
     * assigned before such a progress callback arrives, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var filesContainerDelegate: FilesContainerDelegateProvider

    /**
     * Set true by registerHook and false by teardown; only toggleMedia checks it to decide whether
     * to attach the hook.
     */
    var isHookAttached = false
    /**
     * Empty until the first onPreparing2 callback with a file. Error handling and the overlay
     * state update use it as the item id.
     */
    var currentObjectKey: String = ""
    /**
     * Marks the hook as attached before forwarding it to the helper.
     */
    private fun registerHook(audioPlayerHelperHook: JioAudioPlayerHelper.AudioHelperHook) {
        isHookAttached = true
        audioHelper.attachAudioHelperHook(audioPlayerHelperHook)
    }

    /**
     * Does not reset isHookAttached.
     */
    private fun removeAudioHelperHook(audioPlayerHelperHook: JioAudioPlayerHelper.AudioHelperHook) {
        audioHelper.removeAudioHelperHook(audioPlayerHelperHook)
    }

    /**
     * Looks up the file the same way toggleMedia does but never attaches the hook first; the
     * helper's toggle decides whether playback pauses or resumes.
     */
    fun pauseMedia(objectKey: String) {
        // The paginated data store may itself be null; if both lookups miss, nothing is sent to
        // the helper.
        val jiofile =
            dataRepository.getJioFileFromObjectKey(objectKey = objectKey) ?: PaginatedRepository.paginateDataStore?.getJioFileFromObjectKey(objectKey = objectKey)
        jiofile?.let { file ->
            audioHelper.togglePlayPauseState(file)
        }
    }

    /**
     * Plays a specified media object.
     *
     * @param objectKey A unique identifier for the media object.
     * @param parentKey A reference to the broader context or category of the media object.
     */
    override fun playMedia(objectKey: String, parentKey: String) {
        setUp()
        // Stays null for "allfiles" and for any parent key not listed below, so the helper gets no
        // explicit list and works from the parent key and sort type.
        var playList: ArrayList<String>? = null
        val jiofile =
            dataRepository.getJioFileFromObjectKey(objectKey = objectKey) ?: PaginatedRepository.paginateDataStore?.getJioFileFromObjectKey(objectKey = objectKey)
        var derivedParentKey = parentKey

        // Example: parentKey "allfiles" and a file whose parentKey is "abc" give derivedParentKey
        // "abc". Other contexts keep the incoming string as the parent key.
        when (parentKey) {
            "allfiles" -> {
                derivedParentKey = jiofile?.parentKey ?: ""
            }

            "recentfiles" -> {
                // Keeps only files whose mimeType is a String equal to "audio" ignoring case, so
                // "AUDIO" is kept while "audio/mpeg", null or non-string values are dropped.
                val jioFiles = dataRepository.fetchRecentFiles().filter { file -> (file?.mimeType as? String)?.equals("audio", true) == true }
                // mapNotNull drops null entries and entries without a file key, so the playlist
                // may be shorter than the fetched list.
                val fileIds = jioFiles.mapNotNull { it?.fileKey }
                playList = fileIds.toCollection(ArrayList())
            }

            "search", "suggestions", "recentSearchResults", AppConstants.SHARE_BY_ME_KEY , "teamfolder" -> {
                playList = ArrayList()
                playList.add(objectKey)
            }
        }

        // When the file was not found, no open request is made, even if a playlist was built
        // above.
        jiofile?.let { file ->
            audioHelper.openMediaRequest(
                derivedParentKey,
                dataRepository.currentSortType,
                playList,
                file,
                false,
                false
            )
        }
    }

    /**
     * Uses the caller's list as given and the file's own parentKey; if the file or its parentKey
     * is null, nothing is opened.
     */
    override fun playMedia(objectKey: String, mediaIdList: ArrayList<String>) {
        setUp()
        val jiofile =
            dataRepository.getJioFileFromObjectKey(objectKey = objectKey) ?: PaginatedRepository.paginateDataStore?.getJioFileFromObjectKey(objectKey = objectKey)
        jiofile?.let { file ->
            file.parentKey?.let { parentKey ->
                audioHelper.openMediaRequest(
                    parentKey,
                    dataRepository.currentSortType,
                    mediaIdList,
                    file,
                    false,
                    false
                )
            }
        }
    }


    /**
     * Stops the currently playing media and shifts to the next one.
     *
     * @param audioSearchSelectionKey An optional key to identify the selected search result.
     */
    override fun playNextMedia(audioSearchSelectionKey: Any?) {
        // A non-null key is cast to Boolean, so any other type throws ClassCastException; null is
        // treated as false.
        audioSearchSelectionKey?.let { key ->
            audioHelper.playNextFile( key as Boolean)
        } ?: run {
            audioHelper.playNextFile(false)
        }
    }

    /**
     * Same request as playNextMedia(null).
     */
    fun playNextSongOnEnd() {
        audioHelper.playNextFile(false)
    }
    /**
     * Stops the currently playing media and shifts to the previous one.
     *
     * @param audioSearchSelectionKey An optional key to identify the selected search result.
     */
    override fun playPreviousMedia(audioSearchSelectionKey: Any?) {
        audioSearchSelectionKey?.let { key ->
            audioHelper.playPreviousFile(key as Boolean)
        } ?: run {
            audioHelper.playPreviousFile(false)
        }
    }

    /**
     * Seeks to a position in the media based on a percentage.
     *
     * @param progress A percentage indicating the target position.
     */
    override fun seekToSliderValue(progress: Int) {
        // Does nothing when the helper has no active media.
        val audioKey = audioHelper.currentActiveMedia
        audioKey?.let {
            val duration = audioHelper.currentMediaDuration ?: 0
            // Dividing by 100f keeps the fraction. Example: progress 25 and duration 200000 give
            // 0.25 * 200000 = 50000. A null duration becomes 0, so the seek goes to 0.
            val new = (progress / 100f) * duration
            audioHelper.seekTo(new.toInt(), audioKey)
        }
    }

    /**
     * Registers the audio helper hook so playback events update the containers.
     */
    
    fun setUp() {
        // Attaches the hook without checking isHookAttached, so playMedia attaches it again on
        // every call; attachAudioHelperHook decides what a repeated attach does.
        registerHook(audioPlayerHelperHook)
    }


    /**
     * Clears the intermediate files container on the main dispatcher and the audio container data
     * on the overlay dispatcher; it is called only from onMediaPlayerTerminated.
     */
    private fun ResetAudioPlayer() {
        val resetIntermediateFilesContainerData =
            ResetIntermediateFilesContainerData(containerID = screenIntermediate, containerDataID = mComponentIntermediate)
        actionDispatcher.dispatch(resetIntermediateFilesContainerData)
        val resetAudioData = ResetAudioIntermediateContainerData(containerDataID = screenIntermediate)
        overlayActionDispatcher.dispatch(resetAudioData)
    }
    /**
     * Stops the currently playing media and terminates the media player service.
     */
    override fun stopMediaService() {
        audioHelper.stop()
    }

    /**
     * Stops the currently playing media, removes the audio helper hook, and terminates the media player service.
     */
    override fun teardown() {
        // The hook is removed before stop, so callbacks the helper emits while stopping no longer
        // reach this store.
        audioHelper.removeAudioHelperHook(audioPlayerHelperHook)
        isHookAttached = false
        stopMediaService()

    }

    /**
     * Attaches the hook only on first use or after teardown.
     */
    override fun toggleMedia(objectKey: String) {
        if (!isHookAttached) {
            setUp()
        }

        val jiofile =
            dataRepository.getJioFileFromObjectKey(objectKey = objectKey) ?: PaginatedRepository.paginateDataStore?.getJioFileFromObjectKey(objectKey = objectKey)
        jiofile?.let { file ->
            audioHelper.togglePlayPauseState(file)
        }
    }

    override fun updatePlaylist(mediaIdList: ArrayList<String>, currentID: String) {
        // The fetched files are reordered to follow mediaIdList. Example: list [b, a] with data
        // [a, b] gives indices a=1 and b=0, so the order becomes [b, a]. Keys missing from the
        // list get index -1 and sort first.
        val data = dataRepository.fetchJioFilesForFileIds(mediaIdList)
        if (data.size > 1) {
            data.sortBy { mediaIdList.indexOf(it.fileKey) }
        }
        audioHelper.updatePlaylist(data, currentID)
    }

    override fun updateRepeatMode(repeatMode: RepeatMode) {
        audioHelper.updateRepeatMode(repeatMode)
    }

    /**
     * Runs only when the helper's active media has a file key. The main update uses that key,
     * while the overlay update uses currentObjectKey, so the two can name different items.
     */
    fun updateUseCaseForPlayerState(playerState: PlayerState) {
        val fileKey = audioHelper.currentActiveMedia?.fileKey
        fileKey?.let {
            val updatePlayerStateInIntermediateFilesContainerData =
                UpdatePlayerStateInIntermediateFilesContainerData(containerDataID = mComponentIntermediate, containerID = screenIntermediate, itemID = it, playerState = playerState)
            actionDispatcher.dispatch(updatePlayerStateInIntermediateFilesContainerData)
            val audioPlayerStateUpdate =
                AudioPlayerStateUpdate(containerDataID = mComponentIntermediate, containerID = screenIntermediate, itemID = currentObjectKey, playerState = playerState)
            overlayActionDispatcher.dispatch(audioPlayerStateUpdate)
        }
    }


    /**
     * One instance is created with the store, and the same reference is used for attach and
     * removal so the helper can match it.
     */
    val audioPlayerHelperHook: JioAudioPlayerHelper.AudioHelperHook = object : JioAudioPlayerHelper.AudioHelperHook {
        override fun onMoveToNextFile(objKey: String?) {
            // Ignores objKey. The helper's nextItemKey is read inside the coroutine, when the
            // AutoplayStarter is built.
            AudioCoroutineScope.launch {
                val autoplayStarter = AutoplayStarter(
                    actionDispatcher = actionDispatcher,
                    overlayActionDispatcher = overlayActionDispatcher,
                    mediaStore = this@MediaPlayerStore,
                    reduxStore = reduxStore,
                    audioHelper.nextItemKey
                )
                autoplayStarter.start()
            }

        }

        override fun onPreparing2(jioFile: JioFile?) {
            // A null file leaves the previous key in place.
            jioFile?.let { currentObjectKey = it.fileKey }
        }

        override fun onBufferUpdate2(totalDuration: Int) {
            TODO("not implemented")
        }

        override fun onPlayerStarted(position: Int, duration: Int, jioFile: JioFile?, isSkipNext: Boolean) {
            jioFile?.let {file->
                val playBackThumbnail = file.playBackUrl?: file.fileName+"/"+ file.filePath
                val playingStateUpdate = UpdatePlayerStateToPlayingFromPlayerStore(containerDataID = mComponentIntermediate, containerID = mScreenIntermediateAudio, itemID = file.fileKey,
                    streamingURL = playBackThumbnail)
                actionDispatcher.dispatch(playingStateUpdate)

                val audioPlayingStateUpdate =  AudioPlayingStateUpdate(containerDataID = mComponentIntermediate, containerID = mScreenIntermediateAudio, itemID = file.fileKey,
                    streamingURL = playBackThumbnail)
                overlayActionDispatcher.dispatch(audioPlayingStateUpdate)

                // On a skip, the new current file is also marked in the item selection screen
                // container and the audio screen container.
                if(isSkipNext){
                    val droppBoardContainerUpdate = UpdateAudioCurrentFileInIntermediateFilesContainerData(containerDataID = mComponentIntermediate, containerID = AppConstants.itemSelectionScreen, itemID = file.fileKey)
                    actionDispatcher.dispatch(droppBoardContainerUpdate)

                    val currentFileUpdate = UpdateAudioCurrentFileInIntermediateFilesContainerData(containerDataID = mComponentIntermediate, containerID = mScreenIntermediateAudio, itemID = file.fileKey)
                    overlayActionDispatcher.dispatch(currentFileUpdate)
                }
            }
            // Runs even when jioFile is null, because it takes the key from the helper's active
            // media.
            updateUseCaseForPlayerState(PlayerState.playing)
        }

        override fun onPlayerPaused(position: Int, duration: Int, objKey: String?) {
            updateUseCaseForPlayerState(PlayerState.paused)
        }

        override fun onMediaPlayerTerminated() {
            // Sets noAction first, then clears the containers through ResetAudioPlayer.
            updateUseCaseForPlayerState(PlayerState.noAction)
            ResetAudioPlayer()
        }

        override fun onPlaybackCompleted(position: Int, duration: Int, objKey: String?) {
            // Only the main dispatcher is updated, and the item id comes from the callback's
            // objKey rather than currentObjectKey.
            AudioCoroutineScope.launch {
                objKey?.let {
                    val updatePlayerStateInIntermediateFilesContainerData =
                        UpdatePlayerStateInIntermediateFilesContainerData(containerDataID = mComponentIntermediate, containerID = mScreenIntermediateAudio, itemID = it, playerState = PlayerState.completed)
                    actionDispatcher.dispatch(updatePlayerStateInIntermediateFilesContainerData)
                }
            }
        }


        // Prepared events are accepted but produce no actions.
        override fun onPlayerPrepared(position: Int, duration: Int, objKey: String?) {
        }

        override fun onMediaPlayerActive(isPlayerActiveStatus: Boolean) {
            JioLog.d("isPlayerActiveCallBack", "$isPlayerActiveStatus")
        }

        override fun onProgressUpdate2(position: Int, duration: Int, objKey: String?) {
            // The positive-duration guard avoids division by zero. Integer math truncates, for
            // example position 45000 and duration 180000 give 4500000 / 180000 = 25. position *
            // 100 stays within Int only while position is below about 21,474,837.
            if (duration > 0) {
                val progressValue: Int = ((position * 100) / duration)
                JioLog.d("MiniPlayerOverlayCellModel", "progress store $progressValue")
                // Progress for boards files is not dispatched at all. Full-screen activity sends
                // it to the main dispatcher and any other case to the overlay dispatcher.
                if(!audioHelper.isFromBoardsFile){
                    if(filesContainerDelegate.getIsFullScreenActivity()){
                        val progressUpdateEvent = AudioProgressData(containerDataID = mComponentIntermediate, containerID = mScreenIntermediateAudio, itemID = objKey, currentTime = position, totalTime = duration, progress = progressValue)
                        actionDispatcher.dispatch(progressUpdateEvent)
                    }else{
                        val audioProgressData = AudioProgressData(containerDataID = mComponentIntermediate, containerID = mScreenIntermediateAudio, itemID = objKey, currentTime = position, totalTime = duration, progress = progressValue)
                        overlayActionDispatcher.dispatch(audioProgressData)
                    }

                }
            }
        }

        override fun onPlayerError(error: Any?) {
            // The error state is sent at once through the active media key, then sent again inside
            // the coroutine using currentObjectKey.
            updateUseCaseForPlayerState(PlayerState.errorState)
            AudioCoroutineScope.launch {
                val hashMap =HashMap<String, String>()
                hashMap.put("ALERT_TITLE_TYPE",SnackBarMessage.error.rawValue)
                // The error is cast to JioTejException, so any other type throws
                // ClassCastException inside the coroutine. A null displayError becomes an empty
                // message.
                val alertAction = AlertAction(actionDispatcher = routingActionDispatcher , alertTitle = "Error" , alertMessage = (error as JioTejException).displayError?:"", metaData = hashMap )
                alertAction.start()
                val updatePlayerStateInIntermediateFilesContainerData =
                    UpdatePlayerStateInIntermediateFilesContainerData(containerDataID = mComponentIntermediate, containerID = screenIntermediate, itemID = currentObjectKey, playerState = PlayerState.errorState)
                actionDispatcher.dispatch(updatePlayerStateInIntermediateFilesContainerData)
                val audioPlayerStateUpdate =
                    AudioPlayerStateUpdate(containerDataID = mComponentIntermediate, containerID = screenIntermediate, itemID = currentObjectKey, playerState = PlayerState.errorState)
                overlayActionDispatcher.dispatch(audioPlayerStateUpdate)
            }
        }
    }
}

/**
 * screenIntermediate and mScreenIntermediateAudio hold the same string, so actions built with
 * either one target the same container id.
 */
private const val mComponentIntermediate: String = "intermediateScreen"
private const val screenIntermediate: String = "audioIntermediateScreen"
private const val mScreenIntermediateAudio: String = "audioIntermediateScreen"
