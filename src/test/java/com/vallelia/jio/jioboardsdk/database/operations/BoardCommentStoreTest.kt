package com.vallelia.jio.jioboardsdk.database.operations

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import androidx.test.core.app.ApplicationProvider
import com.pushtorefresh.storio.sqlite.impl.DefaultStorIOSQLite
import com.pushtorefresh.storio.sqlite.queries.Query
import com.vallelia.jio.jioboardsdk.system.JioBoardComment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.BoardCommentsTable

@RunWith(RobolectricTestRunner::class)
class BoardCommentStoreTest {

    private val storIO = DefaultStorIOSQLite.builder()
        .sqliteOpenHelper(object : SQLiteOpenHelper(ApplicationProvider.getApplicationContext<Context>(), null, null, 1) {
            override fun onCreate(db: SQLiteDatabase) = db.execSQL(BoardCommentsTable.createTableSql)
            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
        })
        .build()

    private fun comment(board: String, key: String, text: String) = JioBoardComment().apply {
        boardKey = board; commentKey = key; commentText = text; createdDate = 5
    }

    private fun stored(): List<JioBoardComment> = storIO.get().listOfObjects(JioBoardComment::class.java)
        .withQuery(Query.builder().table("boardComments").orderBy("commentId").build())
        .withGetResolver(JioBoardCommentGetResolver()).prepare().executeAsBlocking()

    @Test
    fun aCommentPutTwiceIsUpdatedInPlaceAndDeletedByBoardAndCommentKey() {
        val put = JioBoardCommentPutResolver()
        storIO.put().`object`(comment("b1", "c1", "first")).withPutResolver(put).prepare().executeAsBlocking()
        storIO.put().`object`(comment("b2", "c1", "other board")).withPutResolver(put).prepare().executeAsBlocking()
        storIO.put().`object`(comment("b1", "c1", "edited")).withPutResolver(put).prepare().executeAsBlocking()

        assertEquals(listOf("edited", "other board"), stored().map { it.commentText })

        storIO.delete().`object`(comment("b1", "c1", "")).withDeleteResolver(JioBoardCommentDeleteResolver()).prepare().executeAsBlocking()

        assertEquals(listOf("b2"), stored().map { it.boardKey })
    }
}
