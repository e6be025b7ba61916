package com.meldalia.cloud.tej.jcOnboarding

import android.os.Looper
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.meldalia.cloud.tej.HostApp
import com.meldalia.cloud.tej.jcOnboarding.activity.MainActivity
import java.time.Duration
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The Compose onboarding shell (nothing in the app opens it: started directly). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = HostApp::class)
class OnboardingShellTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private var shell: ActivityController<MainActivity>? = null

    @After
    fun close() {
        shell?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        stopKoin()
    }

    private fun waitForText(text: String) = compose.waitUntil(30_000) {
        shadowOf(Looper.getMainLooper()).idle()
        compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun afterTheSplashTheTutorialsButtonWalksItsPagesAndDoneOpensLogin() {
        shell = Robolectric.buildActivity(MainActivity::class.java).setup()
        waitForText("BrateRia")
        // The splash stays two seconds on the main looper's clock, then the graph's start screen shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        waitForText("Store your")
        waitForText("1/3")

        compose.onNodeWithText("Next", useUnmergedTree = true).performClick()
        waitForText("2/3")
        compose.onNodeWithText("Next", useUnmergedTree = true).performClick()
        waitForText("3/3")
        compose.onNodeWithText("Done", useUnmergedTree = true).performClick()
        // The login route: its terms line.
        waitForText("you agree to our Terms & Conditions")
    }
}
