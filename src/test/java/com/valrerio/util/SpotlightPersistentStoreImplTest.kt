package com.valrerio.util

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SpotlightPersistentStoreImplTest {

    private fun spot(key: String, published: Long, seen: Boolean, seenDate: Long, objects: String = "[{}]", thumb: String = "t") =
        """{"spotLightKey":"$key","publishedDate":$published,"isSeen":$seen,"seenDate":$seenDate,"objects":$objects,"thumbnailUrl":"$thumb"}"""

    @Test
    fun listsUnseenNewestFirstThenSeenAndDropsEmptyOnes() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val future = System.currentTimeMillis() + 3_600_000
        File(context.getExternalFilesDir(null), "Spotlight.json").writeText(
            """{"spotLights":[${listOf(
                spot("A", 5, false, 0), spot("C", 1, true, 2), spot("B", 9, false, 0),
                spot("D", 7, true, 1), spot("E", 8, false, 0, objects = "[]"),
                spot("F", 6, false, 0, thumb = ""), spot("G", future, false, 0)
            ).joinToString(",")}]}"""
        )
        val store = SpotlightPersistentStoreImpl(context)

        assertEquals(listOf("G", "B", "A", "D", "C"), store.getAllSpotlightListFromLocal(true, true)!!.spotLights.map { it.spotLightKey })
        assertEquals(listOf("B", "A", "D", "C"), store.getAllSpotlightListFromLocal(true, false)!!.spotLights.map { it.spotLightKey })
        assertEquals(listOf("D"), store.getSpotlightFromLocal("D")!!.spotLights.map { it.spotLightKey })
    }

    @Test
    fun markingSeenAfterAListWithoutTheFutureOnesKeepsTheFutureOneInTheFile() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val future = System.currentTimeMillis() + 3_600_000
        File(context.getExternalFilesDir(null), "Spotlight.json").writeText("""{"spotLights":[${spot("A", 5, false, 0)},${spot("G", future, false, 0)}]}""")
        val store = SpotlightPersistentStoreImpl(context)

        // The screen lists the published spotlights, then one is marked seen.
        assertEquals(listOf("A"), store.getAllSpotlightListFromLocal(false, false)!!.spotLights.map { it.spotLightKey })
        store.setSeenSpotlight()

        assertEquals(listOf("A", "G"), SpotlightPersistentStoreImpl(context).getAllSpotlightListFromLocal(false, true)!!.spotLights.map { it.spotLightKey })
    }
}
