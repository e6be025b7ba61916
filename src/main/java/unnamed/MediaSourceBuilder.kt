package unnamed

import android.content.Context
import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource

/** Builds the media source of the video ExoPlayerManager plays, for its full and its preview player. */
@UnstableApi
class MediaSourceBuilder(private val context: Context) {
    private var uri: Uri? = null

    fun setUri(uri: Uri) {
        this.uri = uri
    }

    /** The same progressive source for either player; [preview] tells which one asks. */
    fun createSource(preview: Boolean): MediaSource =
        ProgressiveMediaSource.Factory(DefaultDataSource.Factory(context)).createMediaSource(MediaItem.fromUri(uri ?: Uri.EMPTY))
}
