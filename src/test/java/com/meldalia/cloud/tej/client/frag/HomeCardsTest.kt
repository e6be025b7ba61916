package com.meldalia.cloud.tej.client.frag

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.brateria.homeui.ui.homeScreen.Repository.HomeScreenRepository
import com.galsavik.filesdk.until
import com.meldalia.cloud.tej.amiko.activity.NewStorageActivity
import com.meldalia.cloud.tej.client.app.MainActivity
import com.meldalia.cloud.tej.reactNativeModules.RCTUtil
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities
import unnamed.NativeScreenNavigator
import unnamed.SdkModule
import unnamed.StringRepository
import unnamed.ignoreOtherThreadsExceptions

/** The Home tab's cards from the cloud service and a card's tap through the home's navigator. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = CloudSignedInApp::class)
class HomeCardsTest {

    init {
        ignoreOtherThreadsExceptions()
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: Context = ApplicationProvider.getApplicationContext()
    private var main: ActivityController<MainActivity>? = null

    @After
    fun close() {
        main?.pause()?.stop()?.destroy()
        CloudSignedInApp.close()
    }

    @Test
    fun theHomeTabShowsTheServedCardsAndACardsTapOpensItsScreen() {
        // The phone is online on Wi-Fi (the home sync asks for a Wi-Fi or cellular network).
        val network = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(network).setNetworkCapabilities(network.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        })
        CloudSignedInApp.server.strings.put("homescreen", "get_started_upload_title", "Upload your first files", "")
        // The strings and home cards syncs as the app's sync events hand them to their repositories.
        val strings = get<StringRepository>(StringRepository::class.java)
        strings.forcedSync()
        var n = 0
        while (strings.createStringProvider(SdkModule.HOMESCREEN_MODULE).getString("get_started_upload_title") != "Upload your first files" && n++ < 600) Thread.sleep(100)
        get<HomeScreenRepository>(HomeScreenRepository::class.java).forcedSync()
        n = 0
        while (!File(app.getExternalFilesDir(null), "home_cards.json").exists() && n++ < 300) Thread.sleep(100)

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { main = it }.get()
        compose.waitUntil(60_000) {
            shadowOf(Looper.getMainLooper()).idle()
            compose.onAllNodes(hasText("Upload your first files")).fetchSemanticsNodes().isNotEmpty()
        }
        // A new account's get-started card leads to the Files tab's upload tray (MyFilesUploadTray, item 24).
        compose.onNodeWithText("Upload your first files").performClick()
        until { activity.getCurrentFragmentType() == MainActivity.FragmentType.MY_FILES }
    }

    @Test
    fun theStorageLinkThroughTheHomesNavigatorOpensTheStorageScreen() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { main = it }.get()
        // The home screen, once shown, is where the navigator opens a card's link from.
        until { RCTUtil.currentActivity === activity }
        // What the main screen started on its way up is not the link's.
        generateSequence { shadowOf(activity).nextStartedActivity }.toList()

        // A card's link to the storage screen (the navigator's deep link 10).
        get<NativeScreenNavigator>(NativeScreenNavigator::class.java).openNativeScreen("cloud://files.example/Storage")

        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(NewStorageActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
    }
}
