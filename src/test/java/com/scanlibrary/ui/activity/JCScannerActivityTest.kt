package com.scanlibrary.ui.activity

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.camera.core.ImageCapture
import androidx.test.core.app.ApplicationProvider
import com.privilix.StringProvider
import com.privilix.utils.StringPrefManager
import com.scanlibrary.ui.fragment.JCEditScanFragment
import com.scanlibrary.ui.fragment.JCScannerCropFragment
import com.scanlibrary.ui.fragment.JCScannerPrimaryFragment
import com.scanlibrary.ui.fragment.PhotoCaptureCallback
import java.io.File
import java.io.FileOutputStream
import jio.cloud.drive.scanlibrary.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.StringRepository
import com.galsavik.filesdk.FilesTestKoin
import com.galsavik.filesdk.tap

/** The app installs SplitCompat at startup (App.attachBaseContext); the scanner's base activity needs it. */
class SplitCompatTestApp : android.app.Application() {
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        com.google.android.play.core.splitcompat.SplitCompat.install(this)
    }
}

@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(application = SplitCompatTestApp::class)
class JCScannerActivityTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    private val json = """{"list":[{"moduleName":"misc","json":{"keys":[
        {"key":"continue_text","languages":{"en":"Continue"}},
        {"key":"image","languages":{"en":"Image"}}]}}]}"""

    private val strings = FilesTestKoin.strings { StringProvider(context, it, json) }

    @Before
    fun koin() {
        // A device has a storage volume; the storage checks the screens run (isExternalStorageManager) read it.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(java.io.File(context.filesDir, "sdcard").toPath())
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard")
        startKoin { modules(module { single<Context> { context }; single<StringRepository> { strings } }) }
        StringPrefManager.putString("PREF_APP_LANG_SELECTED", "en")
    }

    @After
    fun stop() = stopKoin()

    /** Runs the main looper until the scanner's background work has handed its result back. */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idle()
        assertTrue(done())
    }

    @Test
    fun aPhotoIsKeptUncroppedAndSavedAsTheScanResult() {
        // The camera is a device: the photo it would have saved is an image the test writes.
        val folder = File(context.getExternalFilesDir(null), "Android Scans").apply { mkdirs() }
        val photo = File(folder, "1000.jpeg")
        FileOutputStream(photo).use {
            Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
                .compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        val activity = Robolectric.buildActivity(JCScannerActivity::class.java).setup().get()
        val fragments = activity.supportFragmentManager
        val camera = fragments.findFragmentById(R.id.frameLayout) as JCScannerPrimaryFragment

        PhotoCaptureCallback(photo, camera).onImageSaved(ImageCapture.OutputFileResults(Uri.fromFile(photo)))
        idleUntil { (fragments.findFragmentById(R.id.frameLayout) as? JCScannerCropFragment)?.mProgressBar?.visibility == View.GONE }
        val crop = fragments.findFragmentById(R.id.frameLayout) as JCScannerCropFragment

        // The corners are left on the page's edges, so the page is kept as it was taken.
        tap(crop.continueButton)
        idleUntil { fragments.findFragmentById(R.id.frameLayout) is JCScannerPrimaryFragment }
        assertEquals("1", activity.findViewById<TextView>(R.id.count_text).text.toString())

        tap(activity.findViewById<View>(R.id.imageview_container))
        idleUntil { fragments.findFragmentById(R.id.frameLayout) is JCEditScanFragment }
        tap(activity.findViewById<View>(R.id.button_scan))
        shadowOf(Looper.getMainLooper()).idle()
        // The save sheet: "Image" saves each page as an image file.
        val sheet = ShadowDialog.getLatestDialog()
        tap(sheet.findViewById<View>(R.id.save_image))
        idleUntil { activity.isFinishing }

        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        val pages = result.resultIntent.getParcelableArrayListExtra<Uri>("scannedResult")!!
        assertEquals(1, pages.size)
        assertTrue(File(pages[0].path!!).exists())
    }
}
