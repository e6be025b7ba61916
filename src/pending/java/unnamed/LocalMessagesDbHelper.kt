package unnamed

internal object LocalMessagesDbHelper {

    @JvmStatic
    fun createLocalMessagesTable(storIOSQLite: SqliteStore) {
        storIOSQLite.executeSql().withQuery(DeleteQuery.builder().query(LocalMessagesTable.createTableQuery()).build())
            .prepare().execute()
    }

    @JvmStatic
    fun dropLocalMessagesTable(storIOSQLite: SqliteStore) {
        // IF EXISTS makes dropping a table that was never created a no-op rather than an error.
        storIOSQLite.executeSql().withQuery(DeleteQuery.builder().query("DROP TABLE IF EXISTS LocalMessages").build())
            .prepare().execute()
    }
}
