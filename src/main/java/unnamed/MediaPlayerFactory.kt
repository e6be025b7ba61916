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
        player = NetworkStatusHolderImpl(context)
        player = when (type) {
            PlayerType.TYPE_NATIVE -> NetworkStatusHolderImpl(context)
            PlayerType.TYPE_POGO -> NetworkStatusHolderImpl(context)
            else -> NetworkStatusHolderImpl(context)
        }
        return player
    }
}
