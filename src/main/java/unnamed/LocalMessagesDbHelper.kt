/*
 * Creates and drops the LocalMessages SQLite table through StorIOSQLite, blocking the calling
 * thread until each statement finishes.
 */
package unnamed

import com.pushtorefresh.storio.sqlite.StorIOSQLite
import com.pushtorefresh.storio.sqlite.queries.RawQuery

internal object LocalMessagesDbHelper {

    @JvmStatic
    fun createLocalMessagesTable(storIOSQLite: StorIOSQLite) {
        storIOSQLite.executeSQL().withQuery(RawQuery.builder().query(LocalMessagesTableSchema.createTableStatement).build())
            .prepare().executeAsBlocking()
    }

    @JvmStatic
    fun dropLocalMessagesTable(storIOSQLite: StorIOSQLite) {
        // IF EXISTS lets the drop succeed even when the table was never created.
        storIOSQLite.executeSQL().withQuery(RawQuery.builder().query("DROP TABLE IF EXISTS LocalMessages").build())
            .prepare().executeAsBlocking()
    }
}
