/*
 * Stores and queries JioLocalMessage rows in a LocalMessages SQLite table through StorIOSQLite,
 * running queries and writes as blocking calls on the caller's thread. The init block calls
 * initialize, which opens the database and registers the JioLocalMessage resolvers; every other
 * method uses the resulting storIOSQLite. Reads that take arguments build raw SQL strings with
 * doubled single quotes.
 */
package unnamed

import com.pushtorefresh.storio.sqlite.SQLiteTypeMapping
import com.pushtorefresh.storio.sqlite.StorIOSQLite
import com.pushtorefresh.storio.sqlite.impl.DefaultStorIOSQLite
import com.pushtorefresh.storio.sqlite.operations.put.PutResult
import com.pushtorefresh.storio.sqlite.operations.put.PutResults
import com.pushtorefresh.storio.sqlite.queries.DeleteQuery
import com.pushtorefresh.storio.sqlite.queries.RawQuery
import unnamed.LocalMessagesDbHelper.createLocalMessagesTable
import unnamed.LocalMessagesDbHelper.dropLocalMessagesTable

import android.content.Context
import android.text.TextUtils
import com.vallelia.jio.msgsdk.database.operations.JioMessageDeleteResolver
import com.vallelia.jio.msgsdk.database.operations.JioMessageGetResolver
import com.vallelia.jio.msgsdk.database.operations.JioMessagePutResolver
import com.vallelia.jio.msgsdk.system.JioLocalMessage

/**
 * Concrete implementation of DbManager using StorIOSQLite
 */
class SqliteLocalMessageRepository(context: Context) : DbManager() {

    /**
     * Assigned by initialize; reading it before that throws UninitializedPropertyAccessException.
     */
    lateinit var storIOSQLite: StorIOSQLite
    /**
     * Declared above the init block, so its null initializer runs first and the context set by
     * initialize is kept.
     */
    protected var context: Context? = null

    init {
        this.initialize(context)
    }

    /**
     * Writes the whole list in one put and blocks until it completes.
     */
    override fun insertMessages(localMessages: ArrayList<JioLocalMessage>): PutResults<JioLocalMessage>? =
        storIOSQLite?.put()?.objects(localMessages)?.prepare()?.executeAsBlocking()

    override fun clearDatabase() {
        dropLocalMessagesTable(storIOSQLite)
        createLocalMessagesTable(storIOSQLite)
    }

    /**
     * With no where clause the query removes every row while keeping the table.
     */
    override fun deleteAll() {
        storIOSQLite.delete().byQuery(

                DeleteQuery.builder()
                        .table("LocalMessages")
                        .build()
        ).prepare().executeAsBlocking()

    }

    /**
     * Deletes every LocalMessages row whose operation column equals 'add'.
     */
    override fun deleteMessages(messageIds: ArrayList<String>) {
        storIOSQLite.delete().byQuery(DeleteQuery.builder()
                .table("LocalMessages")
                .where("operation" + "= ?")
                .whereArgs(arrayOf("add"))
                .build()).prepare().executeAsBlocking()
    }

    override fun getMessagesByDevice(deviceId: String): List<JioLocalMessage> {
        // Doubling each single quote keeps the value inside the SQL literal, so ab'c becomes
        // 'ab''c'; results come newest first.
        val q = "SELECT * FROM LocalMessages WHERE message_device_id = '" + deviceId.replace("'", "''") + "'" + " ORDER BY date DESC"
        return storIOSQLite.get().listOfObjects(JioLocalMessage::class.java).withQuery(RawQuery.builder().query(q).build()).prepare().executeAsBlocking()
    }

    override fun getMessagesByCategory(category: String): List<JioLocalMessage> {
        // Keeps only operation 'A' rows of the category and groups them by thread_id, so one row
        // per thread returns, threads ordered by their newest date.
        val selectQuery = "SELECT * FROM LocalMessages WHERE category = '" + category.replace("'", "''") + "' AND operation= 'A'" + " GROUP BY thread_id" + " ORDER BY " + "MAX(date) DESC"
        return storIOSQLite.get().listOfObjects(JioLocalMessage::class.java).withQuery(RawQuery.builder().query(selectQuery).build()).prepare().executeAsBlocking()
    }

    override fun getMessagesByThreadAndPhone(threadId: String, phoneNo: String): List<JioLocalMessage> {
        // The leading % makes LIKE match any address ending in the number, so 98765 matches
        // +9198765.
        val number = "%${phoneNo.replace("'", "''")}"
        val q = "SELECT * FROM LocalMessages WHERE thread_id = '" + threadId.replace("'", "''") + "' AND address LIKE '" + number + "' AND operation= 'A'" + " ORDER BY date DESC"
        return storIOSQLite.get().listOfObjects(JioLocalMessage::class.java).withQuery(RawQuery.builder().query(q).build()).prepare().executeAsBlocking()
    }

    override fun getUnsentMessages(): List<JioLocalMessage> {
        // Selects rows whose status column is the text '0', newest first.
        val selectQuery = ("SELECT * FROM LocalMessages WHERE status = '0'"
                + " ORDER BY date DESC")
        return storIOSQLite.get().listOfObjects(JioLocalMessage::class.java)
                .withQuery(RawQuery.builder().query(selectQuery).build()).prepare().executeAsBlocking()
    }

    override fun getCategories(): List<JioLocalMessage> {

        // Returns one row per distinct non-null category.
        val q = "SELECT *  FROM LocalMessages WHERE category NOT NULL " + " GROUP BY category"
        return storIOSQLite.get().listOfObjects(JioLocalMessage::class.java).withQuery(RawQuery.builder().query(q).build()).prepare().executeAsBlocking()
    }

    override fun getActiveMessagesByDevice(deviceId: String): List<JioLocalMessage> {
        // Like getMessagesByDevice, but leaves out rows whose operation is 'D'.
        val q = ("SELECT * FROM LocalMessages WHERE message_device_id = '" + deviceId.replace("'", "''") + "'"
                + " AND operation<> 'D'" + " ORDER BY date DESC")
        return storIOSQLite.get().listOfObjects(JioLocalMessage::class.java).withQuery(RawQuery.builder().query(q).build()).prepare().executeAsBlocking()
    }

    /**
     * Returns null without writing when serverId is null or empty; otherwise the object is put and
     * its PutResult returned.
     */
    override fun updateMessage(localMessage: JioLocalMessage): PutResult? =
        if (TextUtils.isEmpty(localMessage.serverId)) null
        else storIOSQLite?.put()?.`object`(localMessage)?.prepare()?.executeAsBlocking()

    /**
     * Maps JioLocalMessage to its put, get and delete resolvers; must run before any other method,
     * which the init block ensures.
     */
    override fun initialize(context: Context) {
        this.context = context
        val config = LocalMessageDbOpenHelper(context)
        storIOSQLite = DefaultStorIOSQLite.builder().sqliteOpenHelper(config).addTypeMapping(JioLocalMessage::class.java, SQLiteTypeMapping.builder<JioLocalMessage>()
                .putResolver(JioMessagePutResolver())
                .getResolver(JioMessageGetResolver())
                .deleteResolver(JioMessageDeleteResolver())
                .build()).build()
    }


}
