package com.meldalia.cloud.tej.client.app

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import com.galsavik.filesdk.tap
import com.meldalia.cloud.tej.client.frag.JioDebugSignInFragment
import jio.cloud.drive.R
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities
import unnamed.ignoreOtherThreadsExceptions

/** The home tab after a first sign-in from the launcher, on the cloud stand-in started in process. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = LocalCloudApp::class, shadows = [PhoneResultReceiver::class])
class HomeAfterSignInTest {

    init {
        ignoreOtherThreadsExceptions()
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    private val opened = ArrayList<ActivityController<*>>()

    @After
    fun close() {
        opened.forEach { it.pause().stop().destroy() }
        freshProcessState()
    }

    /** A first sign-in with the launcher's user id form, through the first-run steps; the main screen it opens. */
    private fun signInFromTheLauncher(): Intent? {
        val launcher = Robolectric.buildActivity(AppStartActivity::class.java).setup().also { opened += it }
        tap(launcher.get().findViewById(R.id.login_with_jio_id))
        val form = launcher.get().supportFragmentManager.findFragmentById(R.id.login_fragment_container) as JioDebugSignInFragment
        form.mTextUserName!!.setText("ann@mail.example")
        form.mTextPassword!!.setText("secret")
        tap(form.mLoginButton!!)
        return awaitMainScreenAfterSignIn()
    }

    @Test
    fun aFirstSignInShowsTheServedCardsOnTheHomeTab() {
        // The phone is online on Wi-Fi (the home sync asks for a Wi-Fi or cellular network).
        val network = ApplicationProvider.getApplicationContext<android.app.Application>().getSystemService(ConnectivityManager::class.java)
        shadowOf(network).setNetworkCapabilities(network.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        })
        Robolectric.buildActivity(MainActivity::class.java, signInFromTheLauncher()).setup().also { opened += it }
        // The get-started card the service serves a new account, its title from the texts the app ships.
        compose.waitUntil(60_000) {
            shadowOf(Looper.getMainLooper()).idle()
            compose.onAllNodes(hasText("Get started upload title")).fetchSemanticsNodes().isNotEmpty()
        }
    }
}
