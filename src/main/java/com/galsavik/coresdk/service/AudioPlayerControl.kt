package com.galsavik.coresdk.service

import android.app.Activity
import android.view.View
import com.vallelia.jio.jiosdk.system.IFile
import com.vallelia.jio.jiosdk.system.JioFile
import unnamed.SortOrder

/**
 * Control interface for audio playback operations.
 */
interface AudioPlayerControl {
    /**
     * Toggles the play/pause state of the given media file.
     */
    fun togglePlayPauseState(mediaFile: JioFile)

    /**
     * Updates the playlist.
     */
    fun updatePlaylist(getPlaylist: ArrayList<JioFile>, requestId: String)

    /**
     * Registers a playback helper hook.
     */
    fun attachAudioHelperHook(audioPlayerHelperListener: JioAudioPlayerHelper.AudioHelperHook)

    /**
     * Removes a previously registered playback helper hook.
     */
    fun removeAudioHelperHook(audioPlayerHelperListener: JioAudioPlayerHelper.AudioHelperHook)

    /**
     * Seeks playback to a position.
     *
     * @param position Target playback position.
     * @param mediaFile Media file the seek applies to.
     */
    fun seekTo(position: Int, mediaFile: JioFile)

    /**
     * Key of the next item, if any.
     */
    val nextItemKey: String?

    /**
     * The currently active media, if any.
     */
    val currentActiveMedia: JioFile?

    /**
     * Duration of the current media, if known.
     */
    val currentMediaDuration: Int?

    /**
     * Indicates whether current playback originated from a boards file.
     */
    val isFromBoardsFile: Boolean

    /**
     * Plays the next file.
     */
    fun playNextFile(historyState: Boolean)

    /**
     * Plays the previous file.
     */
    fun playPreviousFile(historyState: Boolean)

    /**
     * Stops playback.
     */
    fun stop()

    /**
     * Updates repeat mode for playback.
     */
    fun updateRepeatMode(repeatMode: RepeatMode)


    /**
     * Opens the given media.
     */
    fun openMediaRequest(
        getPlaylist: String,
        sortOrder: SortOrder?,
        strings: ArrayList<String>?,
        activeMedia: JioFile,
        bool: Boolean,
        playNow: Boolean
    )

    fun setAudioListener(audioListener: JioAudioPlayerHelper.AudioListener?)

    fun openIntermediateFileFragment(context: Activity, activeMedia: IFile, targetView: View)

    fun getCurrentMediaId(): String?

    fun isCurrentFolderPlaying(mItem: JioFile): Boolean

    fun isCurrentFilePlaying(item: JioFile): Boolean

    fun onFileDeleted(fileID: String)

    fun onFileParentKeyUpdate(fileID: String, parentKey: String)

    fun shufflePlaylist(isShuffle: Boolean)
}
