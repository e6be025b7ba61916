/*
 * Returns the board repository for a sync type; every branch, else included, builds the same
 * BoardDbManagerImpl over the given context.
 */
package unnamed

import android.content.Context
import com.vallelia.jio.jioboardsdk.database.BoardDbManagerImpl

class BoardDbManagerFactory {
    companion object {
        fun create(context: Context, type: BoardSyncType): BoardRepository2 {
            return when (type) {
                BoardSyncType.TYPE_JAVA -> BoardDbManagerImpl(context)
                BoardSyncType.TYPE_C -> BoardDbManagerImpl(context)
                else -> BoardDbManagerImpl(context)
            }
        }
    }
}
