package com.vallelia.jio.jioboardsdk.database.operations

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import androidx.test.core.app.ApplicationProvider
import com.pushtorefresh.storio.sqlite.impl.DefaultStorIOSQLite
import com.pushtorefresh.storio.sqlite.queries.Query
import com.vallelia.jio.jioboardsdk.boardOperations.BoardOperation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.OperationTableSchema

@RunWith(RobolectricTestRunner::class)
class BoardOperationStoreTest {

    private val storIO = DefaultStorIOSQLite.builder()
        .sqliteOpenHelper(object : SQLiteOpenHelper(ApplicationProvider.getApplicationContext<Context>(), null, null, 1) {
            override fun onCreate(db: SQLiteDatabase) = db.execSQL(OperationTableSchema.operationTableSql)
            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
        })
        .build()

    private fun queued(): List<BoardOperation> = storIO.get().listOfObjects(BoardOperation::class.java)
        .withQuery(Query.builder().table("OperationTable").build())
        .withGetResolver(BoardOperationGetResolver()).prepare().executeAsBlocking()

    private fun queue(op: BoardOperation) =
        storIO.put().`object`(op).withPutResolver(BoardOperationPutResolver()).prepare().executeAsBlocking()

    private fun ack(op: BoardOperation) =
        storIO.delete().`object`(op).withDeleteResolver(BoardOperationDeleteResolver()).prepare().executeAsBlocking()

    @Test
    fun anOfflineChangeStaysQueuedUntilTheServerAcknowledgesItsLatestOperation() {
        val rename = BoardOperation.OperationType.OPERATION_RENAME.getName()
        val first = BoardOperation.createFileOperation("board1", "file1", "{\"n\":\"b\"}", "{\"n\":\"a\"}", rename)
        val second = BoardOperation.createFileOperation("board1", "file1", "{\"n\":\"c\"}", "{\"n\":\"b\"}", rename)
        queue(first)
        queue(second)

        val row = queued().single()
        assertEquals(second.operationUdid, row.operationUdid)
        assertEquals("{\"n\":\"b\"}", row.oldMetadata)
        assertNull(row.boardOldMetadata)

        ack(first)
        assertEquals(1, queued().size)
        ack(second)
        assertEquals(0, queued().size)
    }
}
