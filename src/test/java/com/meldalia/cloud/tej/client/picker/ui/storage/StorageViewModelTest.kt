package com.meldalia.cloud.tej.client.picker.ui.storage

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import unnamed.StorageCategory

@RunWith(RobolectricTestRunner::class)
class StorageViewModelTest {

    @Before
    fun setUp() {
        stopKoin()
        startKoin { modules(module { single<Context> { ApplicationProvider.getApplicationContext() } }) }
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun loadStorageCount_emitsTheFourTilesInGridOrder_withDownloadsAlwaysZero() {
        val viewModel = StorageViewModel()

        viewModel.loadStorageCount()
        val tiles = runBlocking { withTimeout(10_000) { viewModel.countFlow.first { it.isNotEmpty() } } }

        assertEquals(
            listOf(StorageCategory.Images, StorageCategory.Videos, StorageCategory.Audio, StorageCategory.Downloads),
            tiles.map { it.category }
        )
        // The test device's media store holds nothing.
        assertEquals(listOf(0, 0, 0, 0), tiles.map { it.count })
    }
}
