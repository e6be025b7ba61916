package com.vallelia.jio.msgsdk.database.operations

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import androidx.test.core.app.ApplicationProvider
import com.pushtorefresh.storio.sqlite.impl.DefaultStorIOSQLite
import com.pushtorefresh.storio.sqlite.queries.Query
import com.vallelia.jio.msgsdk.system.JioLocalMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.LocalMessagesTableSchema

@RunWith(RobolectricTestRunner::class)
class LocalMessageStoreTest {

    private val storIO = DefaultStorIOSQLite.builder()
        .sqliteOpenHelper(object : SQLiteOpenHelper(ApplicationProvider.getApplicationContext<Context>(), null, null, 1) {
            override fun onCreate(db: SQLiteDatabase) = db.execSQL(LocalMessagesTableSchema.createTableStatement)
            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
        })
        .build()

    private fun message(text: String, operation: String, serverId: String?) = JioLocalMessage().apply {
        messageId = "1"; createdDate = 10L; this.text = text; this.operation = operation; this.serverId = serverId
    }

    private fun put(message: JioLocalMessage) =
        storIO.put().`object`(message).withPutResolver(JioMessagePutResolver()).prepare().executeAsBlocking()

    private fun stored(): List<JioLocalMessage> = storIO.get().listOfObjects(JioLocalMessage::class.java)
        .withQuery(Query.builder().table("LocalMessages").build())
        .withGetResolver(JioMessageGetResolver()).prepare().executeAsBlocking()

    @Test
    fun aNewMessageIsMarkedBackedUpOnceItHasAServerIdAndIsThenUpdatedByIt() {
        put(message("hi", "add", null))
        put(message("hi", "add", "s1"))
        put(message("edited", "A", "s1"))

        val row = stored().single()
        assertEquals("A", row.operation)
        assertEquals("s1", row.serverId)
        assertEquals("edited", row.text)
    }
}
