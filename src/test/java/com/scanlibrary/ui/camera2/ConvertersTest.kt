package com.scanlibrary.ui.camera2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import androidx.test.core.app.ApplicationProvider
import com.scanlibrary.model.FilterType
import com.scanlibrary.util.ImageUtils
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConvertersTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    private fun page(): Bitmap = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }

    @Test
    fun aScannedPageIsSavedAndReadBackWithTheOriginalFilter() {
        val saved = Converters.getModifiedImagePath(context, page())!!
        assertTrue(saved.contains("/Android Scans/"))

        for (fromGallery in listOf(true, false)) {
            val scan = Converters.getFilteredBitmap(context, FilterType.ORIGINAL, saved, fromGallery)!!
            assertEquals(40, scan.width)
            assertEquals(60, scan.height)
        }
        assertNull(Converters.getBitmap(saved + ".missing"))
    }

    @Test
    fun galleryImagesAreCopiedWhileOwnScansAreOverwritten() {
        val gallery = File(context.cacheDir, "gallery.jpeg").apply { writeBytes(byteArrayOf(1, 2, 3)) }

        val copy = Converters.writeToImagePath(context, page(), gallery.path, true)!!
        assertNotEquals(gallery.path, copy)
        assertEquals(3L, gallery.length())

        val own = Converters.getModifiedImagePath(context, page())!!
        assertEquals(own, Converters.writeToImagePath(context, page(), own, false))
    }

    @Test
    fun largeCameraImagesAreDownsampledByPowersOfTwo() {
        assertEquals(2, ImageUtils.calculateSampleSize(3000, 4000, 720, 1280))
        assertEquals(4, ImageUtils.calculateSampleSize(3000, 6000, 720, 1280))
        assertEquals(1, ImageUtils.calculateSampleSize(1000, 2000, 720, 1280))
    }
}
