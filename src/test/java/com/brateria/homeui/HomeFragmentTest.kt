package com.brateria.homeui

import android.app.Activity
import android.content.Context
import android.os.Looper
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.brateria.homeui.di.homeUiModule
import com.brateria.homeui.ui.components.firstTimeUserExperience.viewModel.VideoPlayerViewModel
import com.privilix.StringProvider
import com.privilix.utils.StringPrefManager
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.ActivityAware
import unnamed.HomeScreenEvents
import unnamed.StringRepository
import unnamed.useCurrentKoinInCompose
import com.galsavik.filesdk.FilesTestKoin

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()

    private val json = """{"list":[{"moduleName":"homescreen","json":{"keys":[
        {"key":"know_more","languages":{"en":"Know more about your drive"}}]}}]}"""

    private val strings = FilesTestKoin.strings { StringProvider(context, it, json) }

    private var currentActivity: Activity? = null

    private val player = VideoPlayerViewModel()

    @Before
    fun koin() {
        startKoin {
            androidContext(context)
            modules(homeUiModule, module {
                single<StringRepository> { strings }
                single<ActivityAware> { object : ActivityAware { override fun setCurrentActivity(act: Activity) { currentActivity = act } } }
                factory { player }
            })
        }
        StringPrefManager.putString("PREF_APP_LANG_SELECTED", "en")
        useCurrentKoinInCompose()
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun showsTheCardsOfTheStoredHomeScreenData() {
        // The home screen's cards as the server last gave them, kept in the app's files.
        File(context.getExternalFilesDir(null), "home_cards.json").writeText(
            """{"homeCards":[{"cardCode":"GET_STARTED_CARD","title":"know_more","uniqueCode":"GS1","order":1}]}"""
        )
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, HomeFragment()).commitNow()

        compose.waitUntil(30_000) {
            shadowOf(Looper.getMainLooper()).idle()
            compose.onAllNodes(hasText("Know more about your drive")).fetchSemanticsNodes().isNotEmpty()
        }
        compose.onNodeWithText("Know more about your drive").assertExists()
        assertSame(activity, currentActivity)
    }

    @Test
    fun parentScreenVisibilityReachesTheVideoPlayerWhileTheListIsAtRest() {
        File(context.getExternalFilesDir(null), "home_cards.json").writeText(
            """{"homeCards":[{"cardCode":"GET_STARTED_CARD","title":"know_more","uniqueCode":"GS1","order":1}]}"""
        )
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, HomeFragment()).commitNow()
        compose.waitUntil(30_000) {
            shadowOf(Looper.getMainLooper()).idle()
            compose.onAllNodes(hasText("Know more about your drive")).fetchSemanticsNodes().isNotEmpty()
        }
        val events = GlobalContext.get().get<HomeScreenEvents>()
        val parentVisible = VideoPlayerViewModel::class.java.getDeclaredField("parentScreenVisibility").apply { isAccessible = true }
        for (visible in listOf(true, false)) {
            events.setLoading(visible)
            compose.waitForIdle()
            assertEquals(visible, parentVisible.getBoolean(player))
        }
    }
}
