package com.galsavik.mhood.libsso.ui.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import androidx.test.core.app.ApplicationProvider
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CropImageActivityTest {

    @Test
    fun cropReturnsA100PixelSquareOfThePickedPhoto() {
        val photo = File(ApplicationProvider.getApplicationContext<android.content.Context>().cacheDir, "pick.jpg")
        photo.outputStream().use { Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val intent = Intent(ApplicationProvider.getApplicationContext(), CropImageActivity::class.java)
            .putExtra("ImageURL", photo.path)
        val activity = Robolectric.buildActivity(CropImageActivity::class.java, intent).setup().visible().get()

        activity.buttonCropClick(null)

        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        val cropped = result.resultIntent.getParcelableExtra<Bitmap>("data")!!
        assertEquals(100, cropped.width)
        assertEquals(100, cropped.height)
    }
}
