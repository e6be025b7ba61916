package com.galsavik.ds.compose.toastNotification

import org.junit.Assert.assertEquals
import org.junit.Test

class NotificationActionKindTest {

    @Test
    fun eachKeyGivesItsOwnAction() {
        assertEquals(NotificationActionKind.Close, NotificationActionKind.fromKey(1))
        assertEquals(NotificationActionKind.CTA, NotificationActionKind.fromKey(2))
        assertEquals(NotificationActionKind.TERTIARY_CTA, NotificationActionKind.fromKey(3))
    }
}
