package com.meldalia.cloud.tej.client.picker

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.GridView
import androidx.test.core.app.ApplicationProvider
import com.galsavik.filesdk.tap
import com.galsavik.filesdk.texts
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

    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    /** The picker screen of [type] (0 the media picker, any other the storage picker), started for its result. */
    private fun pickerOf(type: Int): PickerActivity {
        val intent = Intent(app, PickerActivity::class.java).putExtra("picker_type", type)
        return Robolectric.buildActivity(PickerActivity::class.java, intent).setup().also { picker = it }.get()
    }

    /** The cell of the grid the picker shows (the storage picker's tiles, or a folder's entries) labelled [label], once laid out. */
    private fun cell(activity: PickerActivity, label: String): View? {
        val grid = activity.supportFragmentManager.findFragmentById(ResourceIds.container)?.view
            ?.findViewById<GridView>(jio.cloud.drive.R.id.grid_view) ?: return null
        return (0 until grid.childCount).map { grid.getChildAt(it) }.firstOrNull { label in texts(it) }
    }

    @Test
    fun aPickedPhotoGoesBackToTheCallerOnceTheServiceAnswersTheQuota() {
        val photo = File(app.cacheDir, "beach.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val activity = pickerOf(0)
        // The media picker in the screen's container; a tapped tile hands its file to the screen.
        until { activity.supportFragmentManager.findFragmentById(ResourceIds.container) is MediaPickerFragment }
        activity.select(Uri.fromFile(photo), null)
        activity.onSelectionChange()

        tap(activity.binding.uploadButton)

        until { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(arrayListOf(photo.path), shadowOf(activity).resultIntent.getStringArrayListExtra("picker_result_paths"))
    }

    @Test
    fun aPickedItemWithNoFileOnThePhoneIsLeftOutOfThePathsGoingBackToTheCaller() {
        val photo = File(app.cacheDir, "beach.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val activity = pickerOf(0)
        until { activity.supportFragmentManager.findFragmentById(ResourceIds.container) is MediaPickerFragment }
        // An item of the phone's media store that no longer has a row there: it resolves to no path.
        activity.select(Uri.parse("content://media/external/images/media/4242"), null)
        activity.select(Uri.fromFile(photo), null)
        activity.onSelectionChange()

        tap(activity.binding.uploadButton)

        until { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(arrayListOf(photo.path), shadowOf(activity).resultIntent.getStringArrayListExtra("picker_result_paths"))
    }

    @Test
    @Config(qualifiers = "h1000dp")
    fun theStoragePickersStorageTileListsTheFilesInThePhonesStorage() {
        File(Environment.getExternalStorageDirectory().apply { mkdirs() }, "notes.txt").writeText("plans")
        val activity = pickerOf(1)
        // Its tiles: Images, Videos, Audio and the phone's storage (all four on a tall phone's screen).
        until { cell(activity, "Picker title storage") != null }

        tap(cell(activity, "Picker title storage")!!)

        until { cell(activity, "notes.txt") != null }
    }
}
