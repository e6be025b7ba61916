package com.galsavik.filesdk.components.overlay

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.filesdk.FilesTestKoin
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import unnamed.AudioControlsOverlayState
import unnamed.StringRepository

@RunWith(RobolectricTestRunner::class)
class AudioControlsOverlayCellModelTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun koin() {
        startKoin {
            modules(module {
                single<Context> { context }
                single<StringRepository> { FilesTestKoin.strings() }
            })
        }
    }

    @After
    fun stop() {
        stopKoin()
    }

    private fun song(containerId: String) = AudioControlsOverlayCellModel(
        AudioControlsOverlayState(ItemModel(id = "s1", text = "Song", itemAdditionalInformation = hashMapOf("containerId" to containerId))),
        null, "1", "0", "0")

    @Test
    fun aHolderThatShowedAPrivateFolderSongShowsTheControlsForASongOfMyFiles() {
        val holder = AudioControlsOverlayCell(FrameLayout(context))
        song("privatefolder").config(holder)
        song("myfiles").config(holder)

        assertEquals(View.VISIBLE, holder.icon_shuffle_parent.visibility)
        assertEquals(View.VISIBLE, holder.icon_repeat_parent.visibility)
        assertEquals(View.VISIBLE, holder.icon_next_parent.visibility)
        assertEquals(View.VISIBLE, holder.icon_previous_parent.visibility)
    }
}
