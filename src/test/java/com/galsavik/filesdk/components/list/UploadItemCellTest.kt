package com.galsavik.filesdk.components.list

import android.content.Context
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.galsavik.coresdk.subsystems.state.model.ActionItemModel
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.privilix.StringProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import unnamed.CellSpanHelper
import unnamed.ComponentAdapter
import unnamed.StringResourceIds2
import unnamed.UploadCellModel
import unnamed.UploadModel
import com.galsavik.filesdk.FilesTestKoin
import com.galsavik.filesdk.bound

@RunWith(RobolectricTestRunner::class)
class UploadItemCellTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val strings = StringProvider(context, "files", "")

    @Before
    fun koin() {
        FilesTestKoin.startCells { strings }
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun anUploadRowShowsItsFileProgressAndResumeAction() {
        val upload = UploadModel(
            "u1", "Report.pdf", "Paused",
            ActionItemModel(rightItems = listOf(ActionTypes.uploadCancel, ActionTypes.uploadAllProgressResume)),
            mapOf("kMimeType" to "application", "kLocalIdentifier" to "", "kProgressUploads" to "42")
        )
        val cell = ComponentAdapter(arrayListOf(UploadCellModel(upload, null)), CellSpanHelper).bound(0) as UploadItemCell
        assertEquals("Report.pdf", cell.getTitle().text.toString())
        assertEquals("Paused", cell.getSubtitle().text.toString())
        assertEquals(42, cell.getProgressBar().progress)
        // A paused upload offers resume (the play glyph); a document shows its type picture.
        assertEquals(context.getString(StringResourceIds2.icon_video_filled), cell.getUploadPause().iconText.toString())
        assertEquals(View.VISIBLE, cell.getUploadCancel().visibility)
        assertEquals(View.GONE, cell.getImage().visibility)
        assertEquals(View.VISIBLE, cell.getMsIcon().visibility)
    }

    @Test
    fun anUploadWithoutTypeOrLocalFileShowsTheTypeIconOnItsFirstBind() {
        val upload = UploadModel("u2", "Scan", "Waiting", null, mapOf("kProgressUploads" to "0"))
        val cell = ComponentAdapter(arrayListOf(UploadCellModel(upload, null)), CellSpanHelper).bound(0) as UploadItemCell
        // No picture to show: the type's picture, not the empty image.
        assertEquals(View.GONE, cell.getImage().visibility)
        assertEquals(View.VISIBLE, cell.getMsIcon().visibility)
    }

    @Test
    fun aRowReusedForAnAudioUploadWithoutItsFileDropsTheEarlierPhoto() {
        val photo = UploadModel("u3", "Photo", "Waiting", null,
            mapOf("kMimeType" to "image", "kLocalIdentifier" to "/sdcard/DCIM/photo.jpg", "kProgressUploads" to "0"))
        val song = UploadModel("u4", "Song", "Waiting", null, mapOf("kMimeType" to "audio", "kProgressUploads" to "0"))
        val adapter = ComponentAdapter(arrayListOf(UploadCellModel(photo, null), UploadCellModel(song, null)), CellSpanHelper)
        val cell = adapter.bound(0) as UploadItemCell
        adapter.onBindViewHolder(cell, 1)
        assertEquals(View.GONE, cell.getImage().visibility)
        assertEquals(View.VISIBLE, cell.getDefaultView().visibility)
    }
}
