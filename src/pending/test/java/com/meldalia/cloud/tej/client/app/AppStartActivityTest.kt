package com.meldalia.cloud.tej.client.app

import com.meldalia.cloud.tej.client.frag.MainSignInFragment
import jio.cloud.drive.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

// Waits with AppStartActivity (src/pending/java) for the sdk/app knot; move to src/test/java
// when the launcher compiles.
@RunWith(RobolectricTestRunner::class)
class AppStartActivityTest {

    @Test
    fun launcherWithoutAUserOpensTheSignInScreen() {
        val activity = Robolectric.buildActivity(AppStartActivity::class.java).setup().get()

        val shown = activity.supportFragmentManager.findFragmentById(R.id.login_fragment_container)
        assertTrue(shown is MainSignInFragment)
        assertTrue(AppStartActivity.isActive())
    }
}
