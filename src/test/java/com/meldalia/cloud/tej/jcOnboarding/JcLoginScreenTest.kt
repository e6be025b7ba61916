package com.meldalia.cloud.tej.jcOnboarding

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import com.galsavik.ds.compose.themes.ColorEnum
import com.galsavik.ds.compose.themes.JdsTheme
import com.galsavik.ds.compose.themes.Mode
import com.galsavik.ds.compose.themes.getAppThemes
import com.meldalia.cloud.tej.jcOnboarding.destinations.JCLoginScreenDestination
import com.ramcosta.composedestinations.DestinationsNavHost
import com.ramcosta.composedestinations.navigation.dependency
import com.ramcosta.composedestinations.spec.NavGraphSpec
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import unnamed.DefaultTokens
import unnamed.ThemeViewModel
import unnamed.ThemeViewModel2

/** The Compose shell's login route, shown by its destination with the view models the shell hands it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class JcLoginScreenTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private var host: ActivityController<ComponentActivity>? = null

    @After
    fun close() {
        host?.pause()?.stop()?.destroy()
    }

    @Test
    fun theLoginRouteShowsItsTermsAndButtonsAndGenerateOtpHidesTheKeyboard() {
        val theme = getAppThemes(ColorEnum.NAVI.value, ColorEnum.MARIGOLD.value, ColorEnum.MINT.value, Mode.LIGHT.value, DefaultTokens.create())
        val graph = object : NavGraphSpec {
            override val route = "root"
            override val startRoute = JCLoginScreenDestination
            override val destinationsByRoute = mapOf(JCLoginScreenDestination.route to JCLoginScreenDestination)
        }
        val keyboard = object : SoftwareKeyboardController {
            var hides = 0
            override fun show() {}
            override fun hide() { hides++ }
        }
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().also { host = it }.get()
        activity.setContent {
            CompositionLocalProvider(LocalSoftwareKeyboardController provides keyboard) {
                JdsTheme(theme) {
                    DestinationsNavHost(navGraph = graph, dependenciesContainerBuilder = {
                        dependency(ThemeViewModel2())
                        dependency(ThemeViewModel())
                    })
                }
            }
        }
        compose.onNodeWithText("By continuing, you agree to our Terms & Conditions and Privacy Policy.").assertExists()
        compose.onNodeWithText("Other login options", useUnmergedTree = true).assertExists()

        // The button's one action: the screen's keyboard controller hides the keyboard.
        assertEquals(0, keyboard.hides)
        // The kit draws a stretched action button zero wide (its ActionButton token map is empty), so the
        // button's click is sent as its semantics action rather than as a tap.
        compose.onNodeWithContentDescription("Generate OTP").performSemanticsAction(SemanticsActions.OnClick)
        compose.waitForIdle()
        assertEquals(1, keyboard.hides)
    }
}
