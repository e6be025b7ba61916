package com.meldalia.cloud.tej.jcOnboarding

import android.os.Looper
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import com.meldalia.cloud.tej.HostApp
import com.meldalia.cloud.tej.jcOnboarding.activity.MainActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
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

/** The Compose shell's login route, reached from the shell's MainActivity through its tutorial. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// A sandbox of its own (the instrumented package list makes it one), as OnboardingShellTest has: the App this test
// starts leaves work and statics behind that the tests sharing a sandbox would meet.
@Config(application = HostApp::class, instrumentedPackages = ["com.meldalia.cloud.tej.jcOnboarding.composable"])
class JcLoginScreenTest {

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

    private fun waitForText(text: String) = compose.waitUntil(30_000) {
        shadowOf(Looper.getMainLooper()).idle()
        compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun theLoginRouteShowsItsTermsAndButtonsAndGenerateOtpHidesTheKeyboard() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { shell = it }.get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        for (page in listOf("1/3", "2/3")) {
            waitForText(page)
            compose.onNodeWithText("Next", useUnmergedTree = true).performClick()
        }
        waitForText("3/3")
        compose.onNodeWithText("Done", useUnmergedTree = true).performClick()
        waitForText("By continuing, you agree to our Terms & Conditions and Privacy Policy.")
        compose.onNodeWithText("Other login options", useUnmergedTree = true).assertExists()

        // The keyboard is up over the screen, which has the focus (as a tap into it gives it on a phone).
        val input = activity.getSystemService(InputMethodManager::class.java)
        val screen = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        screen.requestFocus()
        input.showSoftInput(screen, 0)
        assertTrue(shadowOf(input).isSoftInputVisible)
        // The kit draws a stretched action button zero wide (its ActionButton token map is empty), so the
        // button's click is sent as its semantics action rather than as a tap.
        compose.onNodeWithContentDescription("Generate OTP").performSemanticsAction(SemanticsActions.OnClick)
        compose.waitForIdle()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(shadowOf(input).isSoftInputVisible)
    }
}
