package com.galsavik.coresdk.subsystems.persistence.implementation

import android.content.Context
import android.os.Bundle
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.galsavik.coresdk.service.JioAudioPlayerHelper
import com.galsavik.coresdk.service.JioAudioPlayerService
import com.galsavik.coresdk.service.ResultReceiverCallback
import com.galsavik.coresdk.subsystems.state.model.PlayerState
import com.galsavik.coresdk.subsystems.state.model.appstate.AppState
import com.galsavik.coresdk.subsystems.state.reducers.ContainerModelReducer
import com.vallelia.jio.jiosdk.system.JioFile
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.meldevan.Action
import org.meldevan.Store
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.ActionDispatcher
import unnamed.AudioPlayerStateUpdate
import unnamed.RepositoryApi
import unnamed.SharedBooleanFlows
import unnamed.SortOrder
import unnamed.UpdatePlayerStateInIntermediateFilesContainerData
import unnamed.VisibilityFlags

@RunWith(RobolectricTestRunner::class)
class MediaPlayerStoreTest {

    private val song = JioFile("song-1").apply { parentKey = "folder-1"; title = "Song" }

    /** A repository that knows one song. */
    private val repository = Proxy.newProxyInstance(
        RepositoryApi::class.java.classLoader, arrayOf(RepositoryApi::class.java)
    ) { _, method, args ->
        when (method.name) {
            "getJioFileFromObjectKey" -> song.takeIf { args?.get(0) == song.fileKey }
            "getCurrentSortType" -> SortOrder.values().first()
            else -> null
        }
    } as RepositoryApi

    private class Recorder : ActionDispatcher {
        val actions = mutableListOf<Action>()
        override fun dispatch(action: Action) {
            actions.add(action)
        }
    }

    private val main = Recorder()
    private val overlay = Recorder()
    private lateinit var store: MediaPlayerStore

    @Before
    fun setUp() {
        val app = ApplicationProvider.getApplicationContext<Context>()
        startKoin {
            modules(module {
                single<Context> { app }
                single<VisibilityFlags> { SharedBooleanFlows() }
            })
        }
        store = MediaPlayerStore(
            main, JioAudioPlayerHelper, overlay, Recorder(), repository,
            Store<AppState>(ContainerModelReducer::mainReducer, AppState())
        )
    }

    @After
    fun tearDown() {
        // The helper is one object for the process: only the hook goes, so no stop reaches a
        // later test's service.
        JioAudioPlayerHelper.removeAudioHelperHook(store.audioPlayerHelperHook)
        stopKoin()
    }

    /** The service's answer as the helper's receiver gets it, handled on the main thread. */
    private fun serviceReports(message: Int, activeMedia: JioFile? = null) {
        val bundle = Bundle().apply {
            putInt(JioAudioPlayerService.MEDIA_PLAYER_ACTION, message)
            putParcelable("mActiveMedia", activeMedia)
        }
        ResultReceiverCallback().onReceiveResult(-1, bundle)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun playingASongFromAllFilesPlaysItsFolder() {
        store.playMedia(song.fileKey, "allfiles")

        val started = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedService
        assertEquals(JioAudioPlayerService::class.java.name, started.component?.className)
        assertEquals("com.meldalia.cloud.tej.ACTION_PLAY_FROM_FOLDER", started.action)
        assertEquals("folder-1", started.getStringExtra("com.meldalia.cloud.tej.AUDIO_PARENT_FOLDER_KEY"))
        assertEquals(song.fileKey, started.getParcelableExtra<JioFile>("com.meldalia.cloud.tej.AUDIO_CURRENT_ITEM")?.fileKey)
    }

    @Test
    fun aPauseFromThePlayerMarksTheActiveSongPausedInTheContainers() {
        store.setUp()
        serviceReports(JioAudioPlayerService.MSG_PLAYER_PREPARED, song)
        serviceReports(JioAudioPlayerService.MSG_PLAYER_PAUSED)

        val update = main.actions.filterIsInstance<UpdatePlayerStateInIntermediateFilesContainerData>().single()
        assertEquals(song.fileKey, update.itemID)
        assertEquals(PlayerState.paused, update.playerState)
        assertTrue(overlay.actions.filterIsInstance<AudioPlayerStateUpdate>().any { it.playerState == PlayerState.paused })
    }
}
