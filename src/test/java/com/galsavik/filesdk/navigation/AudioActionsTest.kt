package com.galsavik.filesdk.navigation

import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.galsavik.coresdk.service.JioAudioPlayerHelper
import com.galsavik.coresdk.service.JioAudioPlayerService
import com.galsavik.coresdk.service.ResultReceiverCallback
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.ComponentKind
import com.galsavik.coresdk.subsystems.state.model.ComponentModel
import com.galsavik.coresdk.subsystems.state.model.ContainerModel
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.coresdk.subsystems.state.model.NavigationType
import com.galsavik.coresdk.subsystems.state.model.PlayerState
import com.galsavik.coresdk.subsystems.state.model.RoutingModel
import com.galsavik.coresdk.utils.AppConstants
import com.galsavik.filesdk.FilesContainer
import com.galsavik.filesdk.FilesTestKoin
import com.galsavik.filesdk.container
import com.galsavik.filesdk.open
import com.galsavik.filesdk.row
import com.galsavik.filesdk.shown
import com.galsavik.filesdk.store
import com.galsavik.filesdk.until
import com.vallelia.jio.jiosdk.system.JioFile
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.LoadedAudioIntermediateFilesContainerData
import unnamed.LoadedContainerModel
import unnamed.SharedBooleanFlows
import unnamed.ViewContract
import unnamed.VisibilityFlags

/** The audio player's controls (mini player, audio screen) and a video's error alert, through ActionHandler. */
@RunWith(RobolectricTestRunner::class)
class AudioActionsTest {

    private val ui get() = FilesContainer.uiDependencyContainer
    private val files get() = FilesContainer.dependencyContainer
    private val song = ItemModel(id = "song-1")
    /** The mini player's payload (UIDependencyContainer.makeItems, miniMusicPlayerComponent). */
    private val audio get() = hashMapOf<String, Any?>("kContainerID" to "audio", "kContainerDataID" to "audio", "kItemID" to "song-1")

    @Before
    fun setUp() {
        FilesTestKoin.start(module { single<VisibilityFlags> { SharedBooleanFlows() } })
        store(row("song-1", "song.mp3", mime = "audio"))
    }

    @After
    fun tearDown() {
        // The helper is one object for the process: this container's hook goes, and its state back to stopped.
        JioAudioPlayerHelper.removeAudioHelperHook(files.mediaPlayerStore.audioPlayerHelperHook)
        serviceReports(JioAudioPlayerService.MSG_PLAYER_STOP)
        FilesTestKoin.stop()
    }

    /** The intents the player service was started with since the last call (the sdk starts its own services too). */
    private fun started(): List<Intent> {
        val app = shadowOf(ApplicationProvider.getApplicationContext<Application>())
        return generateSequence { app.nextStartedService }.filter { it.component?.className == JioAudioPlayerService::class.java.name }.toList()
    }

    /** The service's report as the helper's receiver gets it, handled on the main thread. */
    private fun serviceReports(message: Int, duration: Int = 0) {
        ResultReceiverCallback().onReceiveResult(-1, Bundle().apply {
            putInt(JioAudioPlayerService.MEDIA_PLAYER_ACTION, message)
            putInt("arg2", duration)
            putParcelable("mActiveMedia", JioFile("song-1"))
        })
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theControlsReachThePlayerService() {
        for (action in listOf(ActionTypes.playSong, ActionTypes.pauseSong, ActionTypes.nextSong, ActionTypes.prevSong)) {
            ui.actionHandler.processAction(action, song, audio, null)
        }
        val intents = started()
        assertEquals(listOf("com.meldalia.cloud.tej.TOGGLE_PLAYBACK", "com.meldalia.cloud.tej.TOGGLE_PLAYBACK", "MOVE_TO_NEXT_FILE",
            "MOVE_TO_PREVIOUS_FILE"), intents.map { it.action })
        assertEquals("song-1", intents[0].getParcelableExtra<JioFile>("mItem")?.fileKey)

        // The song's progress (the hook play attached) asks the screens whether the full-screen activity shows.
        ui.appRouter = ui.makeAppRouter(FilesTestKoin.idle<ViewContract>())
        files.mediaPlayerStore.audioPlayerHelperHook.onProgressUpdate2(30, 120, "song-1")
    }

    @Test
    fun thePlayingSongAndItsProgressReachTheMiniPlayer() {
        // The audio list as LoadIntermediateFilesContainerDataUseCase sends it to the overlay.
        files.overlayActionDispatcher.dispatch(LoadedAudioIntermediateFilesContainerData("intermediateScreen",
            AppConstants.AUDIO_INTERMEDIATE_SCREEN, "song-1", "audios", "audios",
            arrayListOf(ItemModel(id = "song-1", text = "song.mp3", itemAdditionalInformation = hashMapOf("mimeType" to "audio")))))
        ui.appRouter = ui.makeAppRouter(FilesTestKoin.idle<ViewContract>())
        files.mediaPlayerStore.audioPlayerHelperHook.onPlayerStarted(0, 120, JioFile("song-1"), false)
        files.mediaPlayerStore.audioPlayerHelperHook.onProgressUpdate2(30, 120, "song-1")

        fun mini() = files.reduxOverlayContainerStore.state.dataState["miniMusicPlayerComponent"]?.dataModel?.items?.singleOrNull()
        until { mini()?.itemAdditionalInformation?.get(AppConstants.MEDIA_PROGRESS_VALUE_KEY) != null }
        val mini = mini()!!
        assertEquals(listOf("song-1", PlayerState.playing.toString(), "true", "30", "120", "25"), listOf(mini.id) +
            listOf("kPlayerState", AppConstants.IS_AUDIO_PLAYING_KEY, "kCurrentTime", "kTotalTime", AppConstants.MEDIA_PROGRESS_VALUE_KEY)
                .map { mini.itemAdditionalInformation?.get(it) })

        // The screens' overlay observers draw it under "myfiles".
        files.actionDispatcher.dispatch(LoadedContainerModel(ContainerModel(id = "myfiles", components = arrayListOf(
            ComponentModel(id = "miniMusicPlayerComponent", index = 5, kind = ComponentKind.overlay, header = null, footer = null)))))
        // Other actions can make an empty "myfiles" first: wait for the one dispatched here.
        until { files.reduxStore.state.containerModelState["myfiles"]?.containerModel?.components?.isNotEmpty() == true }
        val shown = files.getContainerModelStateForOverlay(files.reduxOverlayContainerStore.state, "myfiles")!!.containerModel.components.single()
        assertEquals(listOf(true, listOf("song-1")), listOf(shown.shouldShowOverlay, shown.items?.map { it.id }))
    }

    @Test
    fun aSongRowsTapPlaysItFromItsFolderAndShowsItInTheMiniPlayer() {
        container()
        val folder = open(RoutingModel(key = "allfiles", associatedItemIds = arrayListOf("ROOT")))
        until { folder.shown().contains("song.mp3") }
        val row = files.reduxStore.state.containerDataState["ROOT"]!!.dataListModel.allComponentData.values.flatMap { it.items }.first { it.id == "song-1" }

        // The row's tap as its list cell sends it: "intermediate", with the song's mime type.
        ui.processOnClick(row.actionItems?.selectionItem, row, hashMapOf(), folder)

        var play: Intent? = null
        until { started().firstOrNull { it.action == "com.meldalia.cloud.tej.ACTION_PLAY_FROM_FOLDER" }?.also { play = it } != null }
        assertEquals(listOf("ROOT", "song-1"), listOf(play!!.getStringExtra("com.meldalia.cloud.tej.AUDIO_PARENT_FOLDER_KEY"),
            play!!.getParcelableExtra<JioFile>("com.meldalia.cloud.tej.AUDIO_CURRENT_ITEM")?.fileKey))
        until { files.reduxOverlayContainerStore.state.dataState["miniMusicPlayerComponent"]?.dataModel?.items?.singleOrNull()?.id == "song-1" }
    }

    @Test
    fun theSliderSeeksThePlayingSongAndCloseStopsIt() {
        serviceReports(JioAudioPlayerService.MSG_PLAYER_STARTED, duration = 200000)

        // AudioControlsActionHandler sends the slider's percent.
        ui.actionHandler.processAction(ActionTypes.seekAudio, song, audio + (AppConstants.MEDIA_PROGRESS_VALUE_KEY to "25"), null)
        var seek: Intent? = null
        until { started().firstOrNull()?.also { seek = it } != null }
        assertEquals(listOf("SEEK_TO", 50000), listOf(seek?.action, seek?.getIntExtra("progress", 0)))

        ui.actionHandler.processAction(ActionTypes.cancelMiniPlayer, song, audio, null)
        assertEquals(listOf("com.meldalia.cloud.tej.STOP_PLAYBACK"), started().map { it.action })
    }

    @Test
    fun theMiniPlayersTitleOpensTheAudioScreenAndAVideoThatCannotPlayAlerts() {
        fun routed() = files.reduxRoutingStore.state.routingModelState.routingModel

        ui.actionHandler.processAction(ActionTypes.audioIntermediate, song, audio, null)
        until { routed().key == "intermediateScreen" }
        assertEquals(listOf(NavigationType.push, listOf("song-1")), listOf(routed().navigationType, routed().associatedItemIds))

        // What VideoActionCallback adds for a video that cannot play.
        ui.actionHandler.processAction(ActionTypes.showAlertDialog, ItemModel(id = "video-1"), hashMapOf("kAlertTitle" to "Error",
            "kAlertMessage" to "Cannot play video", "ALERT_MSG_TYPE" to "canNotPlayVideo"), null)
        until { routed().navigationType == NavigationType.show_alert }
        assertEquals(listOf("Cannot play video", "canNotPlayVideo"), listOf("kAlertMessage", "ALERT_MSG_TYPE").map { routed().itemAdditionalInformation?.get(it) })
    }
}
