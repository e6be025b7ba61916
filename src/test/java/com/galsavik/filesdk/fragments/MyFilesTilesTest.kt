package com.galsavik.filesdk.fragments

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.galsavik.filesdk.FilesContainer
import com.galsavik.filesdk.FilesTestKoin
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import com.vallelia.jio.jiosdk.cacheimplementation.CountsCache
import com.vallelia.jio.jiosdk.system.JioFile

/** A tap on a My Files tile (Util.getMyFilesItemModelList's items in the screen's "files" grid) opens that tile's screen. */
@RunWith(RobolectricTestRunner::class)
class MyFilesTilesTest {

    class HostActivity : FragmentActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
            super.onCreate(savedInstanceState)
        }
    }

    /** The fixed folders as the counts cache holds them after a sync (the All Files and Documents tiles get their own titles). */
    @Before
    fun koin() {
        FilesTestKoin.start()
        CountsCache.fillFixedFilesCountMap(arrayListOf("allfiles_fixed", "photosfiles_fixed", "othersfiles_fixed")
            .mapTo(ArrayList()) { key -> JioFile().apply { fileKey = key; filePath = "Photos"; folderChildCount = 1 } })
        CountsCache.fixedFilesCountObservable.onNext(ArrayList(CountsCache.fixedFilesCountList))
    }

    @After
    fun stop() {
        ReflectionHelpers.getField<HashMap<String, JioFile>>(CountsCache, "fixedFilesCountMap").clear()
        CountsCache.clearCacheData()
        FilesTestKoin.stop()
    }

    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }

    /** The tile named [title] (its cell names itself by the title), laid out in a tall window. */
    private fun ComponentFragment.tile(title: String): View? {
        val list = recyclerView
        if (list.width == 0) return null
        list.measure(View.MeasureSpec.makeMeasureSpec(list.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(100_000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, list.width, 100_000)
        fun find(view: View): View? = when {
            view.contentDescription == title && view.hasOnClickListeners() -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        return find(list)
    }

    @Test
    fun tappingPhotosDocumentsAndAllFilesOpensEachScreen() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val myFiles = FilesContainer.getMyFilesFragment()!!
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, myFiles).commitNow()
        val routing = FilesContainer.dependencyContainer.reduxRoutingStore

        for ((title, screen, ids) in listOf(Triple("Photos", "photos", listOf("photos")),
            Triple("Documents", "documents", listOf("documents")), Triple("Cloud Files", "allfiles", listOf("allfiles")))) {
            until { myFiles.tile(title) != null }
            myFiles.tile(title)!!.performClick()

            until { routing.state.routingModelState.routingModel.key == screen }
            assertEquals(ids, routing.state.routingModelState.routingModel.associatedItemIds)
        }
    }
}
