package com.meldalia.cloud.tej.amiko.viewmodel

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.vallelia.jio.jiosdk.database.JioDriveContentProvider
import com.vallelia.jio.jiosdk.util.DriveConstants
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.FileProviderUris

/** The My devices screen's load: the SDK provider's device rows, current device first. */
@RunWith(RobolectricTestRunner::class)
class MyDevicesViewModelTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        startKoin { modules(module { single<Context> { context } }) }
        Robolectric.buildContentProvider(JioDriveContentProvider::class.java).create(DriveConstants.driveProviderName)
    }

    @After
    fun tearDown() = stopKoin()

    private fun device(name: String, current: Int) {
        context.contentResolver.insert(FileProviderUris.DeviceDetail.getContentUri(), ContentValues().apply {
            put("device_name", name)
            put("device_key", "key-$name")
            put("is_current_device", current)
        })
    }

    @Test
    fun currentDeviceComesFirstThenTheOthersByName() {
        device("Tablet", 0)
        device("Phone", 1)
        device("Laptop", 0)
        val viewModel = MyDevicesViewModel()
        val cursors = LinkedBlockingQueue<Cursor>()
        viewModel.cursorLiveData.observeForever { cursors.add(it) }

        viewModel.fetchDetails()
        // The query runs on the IO dispatcher and posts to the main thread.
        var cursor: Cursor? = null
        val deadline = System.currentTimeMillis() + 30_000
        while (cursor == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            cursor = cursors.poll(20, TimeUnit.MILLISECONDS)
        }

        val names = ArrayList<String>()
        cursor!!.use { while (it.moveToNext()) names.add(it.getString(it.getColumnIndexOrThrow("device_name"))) }
        assertEquals(listOf("Phone", "Laptop", "Tablet"), names)
    }
}
