package com.meldalia.cloud.tej.client.app

import android.os.Looper
import android.view.View
import com.meldalia.cloud.tej.client.frag.JioDebugSignInFragment
import com.meldalia.cloud.tej.client.frag.MainSignInFragment
import jio.cloud.drive.R
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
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
}
