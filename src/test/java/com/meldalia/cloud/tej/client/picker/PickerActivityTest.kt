package com.meldalia.cloud.tej.client.picker

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.galsavik.filesdk.tap
import com.galsavik.filesdk.until
import com.meldalia.cloud.tej.client.frag.CloudSignedInApp
import com.meldalia.cloud.tej.client.picker.ui.media.MediaPickerFragment
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.ResourceIds

/** The picker screen (no code of the app opens it; started as a caller would, for its result). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = CloudSignedInApp::class)
class PickerActivityTest {

    private var picker: ActivityController<PickerActivity>? = null

    @After
    fun close() {
        picker?.pause()?.stop()?.destroy()
        CloudSignedInApp.close()
    }

    @Test
    fun aPickedPhotoGoesBackToTheCallerOnceTheServiceAnswersTheQuota() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val photo = File(app.cacheDir, "beach.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val intent = Intent(app, PickerActivity::class.java).putExtra("picker_type", 0)
        val activity = Robolectric.buildActivity(PickerActivity::class.java, intent).setup().also { picker = it }.get()
        // The media picker in the screen's container; a tapped tile hands its file to the screen.
        until { activity.supportFragmentManager.findFragmentById(ResourceIds.container) is MediaPickerFragment }
        activity.select(Uri.fromFile(photo), null)
        activity.onSelectionChange()

        tap(activity.binding.uploadButton)

        until { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(arrayListOf(photo.path), shadowOf(activity).resultIntent.getStringArrayListExtra("picker_result_paths"))
    }
}
