package com.meldalia.cloud.tej.client.app

import android.os.Looper
import android.view.View
import com.meldalia.cloud.tej.client.frag.JioDebugSignInFragment
import com.meldalia.cloud.tej.client.frag.MainSignInFragment
import jio.cloud.drive.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.AppPreferences

/**
 * Native graphics as StartApp: the app's screens draw as on a phone, and the test runs in StartApp's own Robolectric
 * sandbox, so the work the started App leaves running (syncs, requests, event collectors) stays out of other tests.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = com.meldalia.cloud.tej.HostApp::class)
class AppStartActivityTest {

    @After
    fun stopTheAppsKoin() = org.koin.core.context.stopKoin()

    @Test
    fun launcherWithoutAUserOpensTheSignInScreen() {
        val activity = Robolectric.buildActivity(AppStartActivity::class.java).setup().get()

        val shown = activity.supportFragmentManager.findFragmentById(R.id.login_fragment_container)
        assertTrue(shown is MainSignInFragment)
        assertTrue(AppStartActivity.isActive())
    }

    @Test
    fun userIdEntryOpensTheUserIdSignIn() {
        val activity = Robolectric.buildActivity(AppStartActivity::class.java).setup().get()

        activity.findViewById<View>(R.id.login_with_jio_id).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val shown = activity.supportFragmentManager.findFragmentById(R.id.login_fragment_container)
        assertTrue(shown is JioDebugSignInFragment && shown.isResumed)
    }

    @Test
    fun languageToggleStoresHindiAndReopensTheLauncher() {
        val activity = Robolectric.buildActivity(AppStartActivity::class.java).setup().get()

        activity.findViewById<View>(R.id.change_language_jio_id).performClick()

        assertEquals("hi", AppPreferences.getInstance(activity).language)
        val restart = shadowOf(activity.application).nextStartedActivity
        val again = Robolectric.buildActivity(AppStartActivity::class.java, restart).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(again.supportFragmentManager.findFragmentById(R.id.login_fragment_container) is MainSignInFragment)
    }
}
