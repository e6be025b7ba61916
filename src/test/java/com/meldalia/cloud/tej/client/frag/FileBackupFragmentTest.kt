package com.meldalia.cloud.tej.client.frag

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.meldalia.cloud.tej.HostApp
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

/** The all-files backup switch (nothing opens it: shown on a plain activity). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = HostApp::class)
class FileBackupFragmentTest {
    private var host: ActivityController<AppCompatActivity>? = null

    @After
    fun close() {
        host?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        org.koin.core.context.stopKoin()
    }

    @Test
    fun theSwitchStartsOffWithItsRowOpen() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also { host = it }.setup().get()
        val screen = FileBackupFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()

        assertEquals("Upload mode", screen.mHeaderText.text.toString())
        assertFalse(screen.mFileBackupOnOffSwitch.isChecked)
        assertTrue(screen.mFileBackupOnOffLayout.isEnabled)
    }
}
