package com.meldalia.cloud.tej.client.frag

import android.os.Bundle
import android.os.Looper
import android.view.View
import com.galsavik.coresdk.service.JioAudioPlayerHelper
import com.galsavik.coresdk.service.JioAudioPlayerService
import com.galsavik.coresdk.service.ResultReceiverCallback
import com.galsavik.filesdk.tap
import com.meldalia.cloud.tej.client.app.MainActivity
import com.vallelia.jio.jiosdk.system.JioFile
import jio.cloud.drive.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The mini player over the main screen's tabs (AudioPlayerFragment in MainActivity's audio player place), for a signed-in user. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = CloudSignedInApp::class)
class MiniPlayerTest {
    private var main: ActivityController<MainActivity>? = null

    @After
    fun close() {
        JioAudioPlayerHelper.stop()
        main?.pause()?.stop()?.destroy()
        CloudSignedInApp.close()
    }

    @Test
    fun aPlayingSongShowsTheMiniPlayerOverTheTabsAndItsCloseButtonStopsIt() {
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = main!!.get()
        // The player service reports the song started, as its result receiver hands it to the helper.
        val song = JioFile("song-key").apply { filePath = "song.mp3" }
        ResultReceiverCallback().onReceiveResult(0, Bundle().apply {
            putInt("MEDIA_PLAYER_ACTION", JioAudioPlayerService.MSG_PLAYER_STARTED)
            putInt("arg2", 180000)
            putParcelable("mActiveMedia", song)
        })
        shadowOf(Looper.getMainLooper()).idle()

        // The tab asks its activity for the player (BaseContainerFragment.showActivityAudioPlayer).
        (activity.supportFragmentManager.findFragmentById(R.id.main_inflator_container) as HomeContainerFragment).showActivityAudioPlayer()
        shadowOf(Looper.getMainLooper()).idle()
        val player = activity.supportFragmentManager.findFragmentById(R.id.audio_player_placeholder) as AudioPlayerFragment
        assertEquals("song.mp3", player.binding.titleText.text.toString())
        assertEquals(View.VISIBLE, player.binding.playerContainer.visibility)
        assertTrue(activity.isAudioPlayerVisible)

        tap(player.binding.closeButton)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(JioAudioPlayerHelper.isPlayerActive())
        assertFalse(activity.isAudioPlayerVisible)
    }
}
