package com.meldalia.cloud.tej.client.frag

import android.os.Looper
import com.brateria.homeui.ui.components.stickybackup.viewmodel.HDStickyNotificationViewModel
import com.meldalia.cloud.tej.client.app.MainActivity
import com.meldalia.cloud.tej.stickynotification.StickyNotificationActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The sticky backup card's screen, opened through the home's navigator. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = CloudSignedInApp::class)
class StickyBackupScreenTest {

    private var main: ActivityController<MainActivity>? = null
    private var sticky: ActivityController<StickyNotificationActivity>? = null

    @After
    fun close() {
        try {
            sticky?.pause()?.stop()?.destroy()
            main?.pause()?.stop()?.destroy()
        } finally {
            CloudSignedInApp.close()
        }
    }

    @Test
    fun theStickyBackupCardOpensTheBackupScreen() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { main = it }.get()
        get<HDStickyNotificationViewModel>(HDStickyNotificationViewModel::class.java).openStickyNotificationActivity(activity)
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(StickyNotificationActivity::class.java.name, opened.component!!.className)

        val screen = Robolectric.buildActivity(StickyNotificationActivity::class.java, opened).setup().also { sticky = it }.get()
        // The screen's first frames: its effects register the battery receiver that closing it unregisters.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        assertFalse(screen.isFinishing)
    }
}
