package com.meldalia.cloud.tej.client.players.video

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class VideoPlayerPositionsTest {

    @Test
    fun resumePositionsOutliveTheInstanceAndOnlyTheFiveLatestVideosAreKept() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val positions = VideoPlayerPositions(context)
        for (i in 1..6) positions.positionCache?.put("cid$i", i * 1000L)
        positions.saveToFile()

        val reloaded = VideoPlayerPositions(context)

        assertEquals(6000L, reloaded.getPosition("cid6"))
        assertEquals(2000L, reloaded.getPosition("cid2"))
        assertEquals(0L, reloaded.getPosition("cid1"))
        assertEquals(0L, reloaded.getPosition(null))
    }
}
