package unnamed

import android.content.Context

object NetworkStatusHolderFactory {
    enum class HolderType {
        TYPE_NATIVE,
        TYPE_POGO
    }
    private var holder: NetworkStatusHolder? = null
    /**
     * Only the first call creates a holder; later calls return that one and ignore the context and
     * type passed.
     */
    fun getHolder(context: Context?, type: HolderType?): NetworkStatusHolder? {
        if (holder != null)
            return holder
        holder = when (type) {
            HolderType.TYPE_NATIVE -> NetworkStatusHolderImpl(context)
            HolderType.TYPE_POGO -> NetworkStatusHolderImpl(context)
            else -> NetworkStatusHolderImpl(context)
        }
        return holder
    }
}
