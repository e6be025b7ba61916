package com.meldalia.cloud.tej.jcOnboarding

import android.os.Looper
import androidx.compose.runtime.snapshots.Snapshot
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
import unnamed.ignoreOtherThreadsExceptions

/** The Compose onboarding shell (nothing in the app opens it: started directly). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// A sandbox of its own (the extra instrumented package sets it apart): Compose's once-a-process objects (its snapshot
// observer, the kit's image loader) that this test's screens start stay out of the other Compose tests' shared sandbox.
@Config(application = HostApp::class, instrumentedPackages = ["com.meldalia.cloud.tej.jcOnboarding"])
class OnboardingShellTest {

    init {
        ignoreOtherThreadsExceptions()
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    private var shell: ActivityController<MainActivity>? = null

    @After
    fun close() {
        shell?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        stopKoin()
    }

    // The test drives Compose's clock and hands Compose the state changes made outside it (the splash's end): the
    // snapshot observer Compose starts once a process may not run under Robolectric, and the kit's image draws a
    // moving skeleton until its picture is in, so Compose need not get idle.
    private fun waitForText(text: String) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            Snapshot.sendApplyNotifications()
            compose.mainClock.advanceTimeBy(100)
            if (compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()) return
        }
        throw AssertionError("no text \"$text\"")
    }

    @Test
    fun afterTheSplashTheTutorialsButtonWalksItsPagesAndDoneOpensLogin() {
        compose.mainClock.autoAdvance = false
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
