package unnamed

import android.content.Context

object MediaPlayerFactory {
    enum class PlayerType {
        TYPE_NATIVE,
        TYPE_POGO
    }
    private var player: NetworkStatusHolder? = null
    /**
     * Only the first call creates a player; later calls return that one and ignore the context and
     * type passed.
     */
    fun getPlayer(context: Context?, type: PlayerType?): NetworkStatusHolder? {
        if (player != null)
            return player
        player = MediaPlayerImpl(context)
        player = when (type) {
            PlayerType.TYPE_NATIVE -> MediaPlayerImpl(context)
            PlayerType.TYPE_POGO -> MediaPlayerImpl(context)
            else -> MediaPlayerImpl(context)
        }
        return player
    }
}
