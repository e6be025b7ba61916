package com.meldalia.cloud.tej.client.frag.bean

import android.os.Parcel
import com.vallelia.jio.jiosdk.util.DriveConstants.BoardNotificationType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LocalNotificationTest {

    @Test
    fun aParcelledNotificationComesBackFieldForField() {
        val sent = LocalNotification().apply {
            accessType = BoardNotificationType.values().first()
            notificationId = "n1"
            userId = "u1"
            timestamp = 42L
            message = "hello"
            link = "app://files.example/board/1"
            boardKey = "b1"
            isRead = true
            collationId = 7L
            selectedIds = arrayListOf("a", "b")
        }
        val parcel = Parcel.obtain()
        sent.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val back = LocalNotification.CREATOR.createFromParcel(parcel) as LocalNotification
        parcel.recycle()

        assertEquals(sent.accessType, back.accessType)
        assertEquals("u1", back.userId)
        assertEquals(42L, back.timestamp)
        assertEquals("hello", back.message)
        assertEquals("app://files.example/board/1", back.link)
        assertEquals("b1", back.boardKey)
        assertTrue(back.isRead)
        assertTrue(back.isGroupNotification)
        assertEquals(listOf("a", "b"), back.selectedIds)
        assertEquals(sent, back)
    }

    @Test
    fun equalityGoesByCollationIdThenByNotificationId() {
        val a = LocalNotification().apply { notificationId = "x"; collationId = 5L }
        val b = LocalNotification().apply { notificationId = "y"; collationId = 5L }
        val c = LocalNotification().apply { notificationId = "x" }
        val d = LocalNotification().apply { notificationId = "z" }
        assertEquals(a, b)
        assertEquals(a, c)
        assertFalse(c == d)
        assertFalse(LocalNotification().apply { status = "U" }.isRead)
    }
}
