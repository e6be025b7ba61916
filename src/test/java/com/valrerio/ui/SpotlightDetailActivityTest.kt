package com.valrerio.ui

import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import com.privilix.StringProvider
import com.privilix.utils.StringPrefManager
import com.valrerio.di.spotlightProviderModule
import java.io.File
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.BoardSnackBarActions
import unnamed.PhotoActionHandler
import unnamed.Priority
import unnamed.SdkModule
import unnamed.StringProviderModule2
import unnamed.useCurrentKoinInCompose

@RunWith(RobolectricTestRunner::class)
class SpotlightDetailActivityTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()

    private val json = """{"list":[{"moduleName":"filesdk","json":{"keys":[
        {"key":"temporarily_unavailable_spotlight","languages":{"en":"Temporarily unavailable"}},
        {"key":"retry_text","languages":{"en":"Retry"}}]}}]}"""

    private val strings = object : StringProviderModule2 {
        override val priority = Priority.HIGH
        override fun setLanguage(language: String) {}
        override fun createStringProvider(stringModules: SdkModule) =
            StringProvider(context, stringModules.moduleName, json)
        override fun clearData() {}
        override fun forcedSync() {}
        override fun sync() {}
        override fun showUI() {}
    }

    /** The share/board/download actions are not used by this screen's display. */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    @Before
    fun koin() {
        startKoin {
            androidContext(context)
            modules(spotlightProviderModule, module {
                single<StringProviderModule2> { strings }
                single<PhotoActionHandler> { unused() }
                single<BoardSnackBarActions> { unused() }
            })
        }
        StringPrefManager.putString("PREF_APP_LANG_SELECTED", "en")
        useCurrentKoinInCompose()
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun aStoredSpotlightOpensOnItsPageLockedAsTheUnavailablePageWithRetry() {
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

        // The spotlight opens from the local store on its page. The view model starts disabled and
        // only the photo page clears that, so the page shows the unavailable form with a retry,
        // whether the photo can load or not (README: spotlight detail page, open).
        compose.waitUntil(5_000) {
            shadowOf(Looper.getMainLooper()).idle()
            compose.onAllNodes(hasText("Temporarily unavailable")).fetchSemanticsNodes().isNotEmpty()
        }
        compose.onNodeWithText("Retry").assertExists()
    }
}
