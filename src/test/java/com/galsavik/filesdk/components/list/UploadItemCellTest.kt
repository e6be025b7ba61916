package com.galsavik.filesdk.components.list

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import com.galsavik.coresdk.subsystems.state.model.ActionItemModel
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.privilix.StringProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import unnamed.Priority
import unnamed.SdkModule
import unnamed.StringLookup
import unnamed.StringProviderModule2
import unnamed.CellSpanHelper
import unnamed.ComponentAdapter
import unnamed.StringResourceIds2
import unnamed.UploadCellModel
import unnamed.UploadModel

@RunWith(RobolectricTestRunner::class)
class UploadItemCellTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val strings = StringProvider(context, "files", "")

    @Before
    fun koin() {
        startKoin {
            modules(module {
                single<StringLookup> { object : StringLookup { override fun getString(key: String) = key } }
                single<StringProviderModule2> {
                    object : StringProviderModule2 {
                        override val priority = Priority.HIGH
                        override fun setLanguage(language: String) {}
                        override fun createStringProvider(stringModules: SdkModule) = strings
                        override fun clearData() {}
                        override fun forcedSync() {}
                        override fun sync() {}
                        override fun showUI() {}
                    }
                }
            })
        }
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
        val adapter = ComponentAdapter(arrayListOf(UploadCellModel(upload, null)), CellSpanHelper)
        val holder = adapter.onCreateViewHolder(FrameLayout(context), adapter.getItemViewType(0))
        adapter.onBindViewHolder(holder, 0)

        val cell = holder as UploadItemCell
        assertEquals("Report.pdf", cell.getTitle().text.toString())
        assertEquals("Paused", cell.getSubtitle().text.toString())
        assertEquals(42, cell.getProgressBar().progress)
        // A paused upload offers resume (the play glyph); a document shows its type picture.
        assertEquals(context.getString(StringResourceIds2.icon_video_filled), cell.getUploadPause().iconText.toString())
        assertEquals(View.VISIBLE, cell.getUploadCancel().visibility)
        assertEquals(View.GONE, cell.getImage().visibility)
        assertEquals(View.VISIBLE, cell.getMsIcon().visibility)
    }
}
