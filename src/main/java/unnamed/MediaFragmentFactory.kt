package unnamed

import com.meldalia.cloud.tej.client.players.audio.JioAudioPlayer
import com.meldalia.cloud.tej.client.players.documents.JioDocumentPlayer
import com.meldalia.cloud.tej.client.players.video.JioVideoPlayer

/**
 * Builds the page of the file viewer for a file's type: images full screen, the video and audio
 * players, and the document player for every other type.
 */
class MediaFragmentFactory {
    fun createFragment(fileType: FileType?): BaseMediaFragment = when (fileType) {
        FileType.IMAGE -> ImageFullscreenFragment()
        FileType.VIDEO -> JioVideoPlayer()
        FileType.MP3 -> JioAudioPlayer()
        else -> JioDocumentPlayer()
    }
}
