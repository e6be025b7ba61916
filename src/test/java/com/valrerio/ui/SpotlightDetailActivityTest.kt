package com.valrerio.ui

import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import com.privilix.StringProvider
import com.privilix.utils.StringPrefManager
import com.valrerio.di.spotlightProviderModule
import androidx.work.Configuration
import androidx.work.WorkManager
import java.io.File
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import com.meldalia.cloud.tej.sdkStringProvider.SDKStringProviderImpl
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import unnamed.sdkControllers
import unnamed.BoardSnackBarActions
import unnamed.PhotoActionHandler
import unnamed.StringLookup
import unnamed.StringRepository
import unnamed.useCurrentKoinInCompose
import com.galsavik.filesdk.FilesTestKoin

@RunWith(RobolectricTestRunner::class)
class SpotlightDetailActivityTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()

    private val json = """{"list":[{"moduleName":"filesdk","json":{"keys":[
        {"key":"temporarily_unavailable_spotlight","languages":{"en":"Temporarily unavailable"}},
        {"key":"could_not_load_spotlight","languages":{"en":"Could not load"}},
        {"key":"retry_text","languages":{"en":"Retry"}}]}}]}"""

    private val strings = FilesTestKoin.strings { StringProvider(context, it, json) }

    /** The share/board/download actions are not used by this screen's display. */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    @Before
    fun koin() {
        startKoin {
            androidContext(context)
            modules(spotlightProviderModule, module {
                single<StringRepository> { strings }
                single<PhotoActionHandler> { unused() }
                single<BoardSnackBarActions> { unused() }
                // the photo page's thumbnails reach DataRepository, which reads the sdk's controllers
                single<StringLookup> { SDKStringProviderImpl() }
                sdkControllers()
            })
        }
        StringPrefManager.putString("PREF_APP_LANG_SELECTED", "en")
        // The photo page reaches DataRepository, which asks for the external storage volume.
        ShadowEnvironment.setExternalStorageDirectory(File(context.filesDir, "sdcard").toPath())
        ShadowEnvironment.addExternalDir("sdcard")
        if (!WorkManager.isInitialized()) WorkManager.initialize(context, Configuration.Builder().build())
        useCurrentKoinInCompose()
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun aStoredSpotlightOpensOnItsPhotoPageAndAPhotoThatCannotLoadShowsTheUnavailableRetry() {
        // A photo as the server gives it: every text field present.
        val texts = listOf("createdBy", "displayName", "hash", "height", "isBoardFile", "isPanoramic", "mimeSubType",
            "mimeType", "objectOwnerUserId", "objectType", "parentObjectKey", "parentObjectType", "sourceName",
            "status", "url", "width", "placeName", "latitude", "longitude").joinToString("") { "\"$it\":\"\"," }
        File(context.getExternalFilesDir(null), "Spotlight.json").writeText(
            """{"spotLights":[{"spotLightKey":"S1","spotLightName":"Summer","publishedDate":5,"thumbnailUrl":"t",
               "createdBy":"","lastUpdatedBy":"","spotLightType":"","status":"",
               "objects":[{$texts"objectKey":"P1","objectName":"beach.jpg","imageTranscodeUrl":"file:///missing/p1"}]}]}"""
        )
        val intent = Intent(context, SpotlightDetailActivity::class.java).putExtra("selected_spotlight_key", "S1")
        Robolectric.buildActivity(SpotlightDetailActivity::class.java, intent).setup()

        // The spotlight opens from the local store on its photo page, which stays composed while
        // the first photo's load locks it; the photo cannot load, so the lock shows the
        // unavailable message with a retry over the page.
        compose.waitUntil(30_000) {
            shadowOf(Looper.getMainLooper()).idle()
            compose.onAllNodes(hasText("Temporarily unavailable")).fetchSemanticsNodes().isNotEmpty()
        }
        compose.onAllNodesWithText("Retry").onFirst().assertExists()
        compose.onNodeWithText("Could not load").assertExists() // the photo page's own error
    }
}
