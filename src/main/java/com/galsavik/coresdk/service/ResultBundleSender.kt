/*
 * Packs playback state into a Bundle and delivers it through the service's ResultReceiver with
 * result code -1; nothing is sent when no receiver is set.
 */
package com.galsavik.coresdk.service

import android.os.Bundle
import android.os.Parcelable
import android.os.ResultReceiver
import com.vallelia.jio.jiosdk.system.JioFile
import java.io.Serializable
import java.util.ArrayList

suspend fun sendResultBundle(
    arg1: Int,
    arg2: Int,
    mediaPlayerAction: Int,
    activeMedia: Parcelable?,
    error: Serializable?,
    getPlaylist: List<JioFile>?,
    isToUpdateFiles: Boolean,
    service: JioAudioPlayerService
) {
    val bundle = Bundle()
    bundle.putInt("arg1", arg1)
    bundle.putInt("arg2", arg2)
    bundle.putInt(JioAudioPlayerService.MEDIA_PLAYER_ACTION, mediaPlayerAction)
    bundle.putParcelable("mActiveMedia", activeMedia)
    bundle.putSerializable("ERROR", error)
    // The cast requires getPlaylist to be an ArrayList or null; any other List type throws
    // ClassCastException here.
    bundle.putParcelableArrayList("GET_PLAYLIST", getPlaylist as ArrayList<JioFile>?)
    bundle.putBoolean("isToUpdateFiles", isToUpdateFiles)
    if (service.resultReceiver != null) {
        val receiver: ResultReceiver? = service.resultReceiver
        receiver?.send(-1, bundle)
    }
}
