package com.galsavik.coresdk.service

import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.privilix.StringProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import unnamed.PlaybackUrlEvents
import unnamed.StringRepository
import com.galsavik.filesdk.FilesTestKoin

@RunWith(RobolectricTestRunner::class)
class JioAudioPlayerServiceTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    private val strings = FilesTestKoin.strings { StringProvider(context, it, "") }

    @Before
    fun koin() {
        startKoin {
            modules(module {
                single<Context> { context }
                single<StringRepository> { strings }
                single { PlaybackUrlEvents() }
            })
        }
    }

    @After
    fun stop() {
        stopKoin()
    }

    @Test
    fun theRepeatModeChosenInThePlayerReachesTheService() {
        // The intent as JioAudioPlayerHelper.updateRepeatMode sends it.
        val intent = Intent(context, JioAudioPlayerService::class.java)
            .setAction("repeat_mode").putExtra("RepeateMode", RepeatMode.RepeatON)
        val service = Robolectric.buildService(JioAudioPlayerService::class.java, intent).create().startCommand(0, 1).get()

        // The service takes its intents on its own handler thread.
        ShadowLooper.getAllLoopers().filter { it.thread.name.startsWith("AcmeService") }.forEach { shadowOf(it).idle() }

        assertEquals(RepeatMode.RepeatON, service.mRepeatMode)
    }
}
