package com.galsavik.filesdk.navigation.spotlightdispatcher

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import com.galsavik.coresdk.utils.AppConstants
import com.galsavik.filesdk.activity.ManageShareActivity
import com.privilix.StringProvider
import com.vallelia.jio.jiosdk.repository.DataRepository
import com.vallelia.jio.jiosdk.util.ParserUtil
import com.valrerio.di.spotlightProviderModule
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.util.ReflectionHelpers
import unnamed.DbController
import unnamed.PhotoActionHandler
import unnamed.SpotlightRepository
import unnamed.StringLookup
import unnamed.StringRepository
import unnamed.sdkControllers
import com.galsavik.filesdk.FilesTestKoin

/** The spotlight photo actions as the spotlight repository runs them, over the app's dispatcher. */
@RunWith(RobolectricTestRunner::class)
class SpotlightDispatcherImplTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    private val strings = FilesTestKoin.strings { StringProvider(context, it, """{"list":[{"moduleName":"coreSDK","json":{"keys":[
                {"key":"image_not_found_in_my_files","languages":{"en":"%d image not found in My Files"}},
                {"key":"no_internet_connection_overlay","languages":{"en":"No internet connection"}}]}}]}""") }

    private val overlayMsg = MutableStateFlow("")
    private val overlayVisible = MutableStateFlow(false)
    private lateinit var spotlight: SpotlightRepository
    private val syncListeners get() = ReflectionHelpers.getField<HashSet<Any>>(DataRepository, "syncListners")
    private val earlierListeners = ArrayList<Any>()

    @Before
    fun koin() {
        ShadowEnvironment.setExternalStorageDirectory(File(context.filesDir, "sdcard").toPath())
        ShadowEnvironment.addExternalDir("sdcard")
        // the sdk's repository controller schedules its work through WorkManager
        if (!WorkManager.isInitialized()) WorkManager.initialize(context, Configuration.Builder().build())
        startKoin {
            androidContext(context)
            modules(spotlightProviderModule, module {
                single<StringRepository> { strings }
                single<StringLookup> { object : StringLookup { override fun getString(key: String) = key } }
                // as the app's module binds it
                single<PhotoActionHandler> { SpotlightDispatcherImpl() }
                sdkControllers()
            })
        }
        spotlight = GlobalContext.get().get()
        // DataRepository is an object: the files stores of earlier test classes stay registered as its
        // sync listeners, and a favourite would have them refresh counts in the background after this
        // test; they are set aside while it runs.
        earlierListeners.addAll(syncListeners)
        syncListeners.clear()
    }

    @After
    fun stop() {
        stopKoin()
        syncListeners.addAll(earlierListeners)
    }

    @Test
    fun aSpotlightPhotoInMyFilesIsMarkedFavourite() {
        val photo = """{"objectKey":"SP1","objectName":"sunset.jpg","parentObjectKey":"ROOT","objectType":"FE",
            "status":"A","mimeType":"image","sizeInBytes":2048}"""
        GlobalContext.get().get<DbController>(named("DBService"))
            .addFilesToDb(ParserUtil.getFileListFromFolderJson(JSONObject("""{"objects":[$photo]}"""), false)!!, true)

        assertTrue(runBlocking { spotlight.markAsFavPhoto(true, "S1", "SP1", overlayMsg, overlayVisible) })
        assertTrue(DataRepository.getJioFileFromObjectKey("SP1")!!.isFavourite)
        assertFalse(overlayVisible.value)
    }

    @Test
    fun aPhotoThatIsNotInMyFilesShowsTheNotFoundOverlay() {
        assertFalse(runBlocking { spotlight.markAsFavPhoto(true, "S1", "GONE", overlayMsg, overlayVisible) })
        assertEquals("1 image not found in My Files", overlayMsg.value)
        assertTrue(overlayVisible.value)
    }

    @Test
    fun offlineAddingToABoardOnlyShowsTheNoInternetOverlay() {
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        runBlocking { spotlight.addToBoard(activity, arrayListOf("P1"), overlayMsg, overlayVisible) }

        assertEquals("No internet connection", overlayMsg.value)
        assertTrue(overlayVisible.value)
    }

    @Test
    fun sharingALinkOpensTheCreateLinkScreenMarkedFromSpotlight() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        spotlight.shareLink(activity, "P1")

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ManageShareActivity::class.java.name, started.component!!.className)
        val bundle = started.getBundleExtra("BUNDLE")!!
        assertEquals("createLink", bundle.getString("actionName"))
        assertEquals(arrayListOf("P1"), bundle.getStringArrayList("kObjectIDs"))
        assertTrue(bundle.getBoolean(AppConstants.IS_FROM_SPOTLIGHT_KEY))
    }
}
