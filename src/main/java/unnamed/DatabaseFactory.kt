package unnamed

import android.content.Context

class DatabaseFactory {
    companion object {
        @get:Synchronized
        val instance: DatabaseFactory = DatabaseFactory()
    }

    /**
     * Database initializations.
     */
    @Synchronized
    fun createDatabase(context: Context?, type: DatabaseType?): DbController {
        // Every type, including null, yields a JioDbController; the branches only differ in
        // name.
        when (type) {
            DatabaseType.TYPE_SQLITE_JAVA -> return JioDbController(context)
            DatabaseType.TYPE_POGO_C -> return JioDbController(context)
            else -> {}
        }
        return JioDbController(context)
    }

    enum class DatabaseType {
        TYPE_SQLITE_JAVA, TYPE_POGO_C
    }
}
