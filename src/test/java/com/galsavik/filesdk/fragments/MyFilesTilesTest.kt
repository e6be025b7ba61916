package com.galsavik.filesdk.fragments

import android.os.Looper
import android.view.View
import com.galsavik.filesdk.FilesContainer
import com.galsavik.filesdk.FilesTestKoin
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.util.ReflectionHelpers
import com.vallelia.jio.jiosdk.cacheimplementation.CountsCache
import com.vallelia.jio.jiosdk.system.JioFile
import com.galsavik.filesdk.tapTile
import com.galsavik.filesdk.tile
import com.galsavik.filesdk.until
import com.galsavik.filesdk.HostActivity

/** A tap on a My Files tile (Util.getMyFilesItemModelList's items in the screen's "files" grid) opens that tile's screen. */
@RunWith(RobolectricTestRunner::class)
class MyFilesTilesTest {

    /** The fixed folders as the counts cache holds them after a sync (the All Files and Documents tiles get their own titles). */
    @Before
    fun koin() {
        FilesTestKoin.start()
        CountsCache.fillFixedFilesCountMap(arrayListOf("allfiles_fixed", "photosfiles_fixed", "othersfiles_fixed")
            .mapTo(ArrayList()) { key -> JioFile().apply { fileKey = key; filePath = "Photos"; folderChildCount = 1 } })
        CountsCache.fixedFilesCountObservable.onNext(ArrayList(CountsCache.fixedFilesCountList))
    }

    private var host: ActivityController<HostActivity>? = null

    /** The counts cache is the process's: emptied again, and the screen closed, so later tests' screens show no tiles. */
    @After
    fun stop() {
        host?.pause()?.stop()?.destroy()
        ReflectionHelpers.getField<HashMap<String, JioFile>>(CountsCache, "fixedFilesCountMap").clear()
        CountsCache.clearCacheData()
        shadowOf(Looper.getMainLooper()).idle()
        FilesTestKoin.stop()
    }


    @Test
    fun tappingPhotosDocumentsAndAllFilesOpensEachScreen() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().also { host = it }.get()
        val myFiles = FilesContainer.getMyFilesFragment()!!
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, myFiles).commitNow()
        val routing = FilesContainer.dependencyContainer.reduxRoutingStore

        for ((title, screen, ids) in listOf(Triple("Photos", "photos", listOf("photos")),
            Triple("Documents", "documents", listOf("documents")), Triple("Cloud Files", "allfiles", listOf("allfiles")))) {
            until { myFiles.tile(title) != null }
            myFiles.tapTile(title)

            until { routing.state.routingModelState.routingModel.key == screen }
            assertEquals(ids, routing.state.routingModelState.routingModel.associatedItemIds)
        }
    }
}
