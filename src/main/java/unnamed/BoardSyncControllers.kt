/*
 * Chooses a board sync manager for a cache and a sync type. Every branch, including the fallback,
 * builds BoardSyncControllerImpl from the same context and cache, so the type argument does not
 * change which class is returned.
 */
package unnamed

import android.content.Context
import com.vallelia.jio.jioboardsdk.sync.BoardSyncControllerImpl

internal class BoardSyncControllers {
    companion object {
        fun createController(context: Context, cache: BoardCache, type: BoardSyncType): BoardSyncManager {
            return when (type) {
                BoardSyncType.TYPE_C -> {
                    BoardSyncControllerImpl(context, cache)
                }
                BoardSyncType.TYPE_JAVA -> {
                    BoardSyncControllerImpl(context, cache)
                }
                else -> {
                    BoardSyncControllerImpl(context, cache)
                }
            }
        }
    }
}
