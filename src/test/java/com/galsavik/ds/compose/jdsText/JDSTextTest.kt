package com.galsavik.ds.compose.jdsText

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import com.galsavik.ds.compose.themes.ColorEnum
import com.galsavik.ds.compose.themes.JdsTheme
import com.galsavik.ds.compose.themes.Mode
import com.galsavik.ds.compose.themes.getAppThemes
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.DefaultTokens
import unnamed.JDSTextAttributes

@RunWith(RobolectricTestRunner::class)
class JDSTextTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun cardHeaderShowsTheScreensStringAndReportsItsLayout() {
        // The device-status card's header: a full-width HeadingXs JDSText with the screen's string;
        // the app's JioTextNew hands onTextLayout on to count the lines.
        val theme = getAppThemes(ColorEnum.NAVI.value, ColorEnum.MARIGOLD.value, ColorEnum.MINT.value, Mode.LIGHT.value, DefaultTokens.create())
        var lines = 0
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            JdsTheme(theme) {
                JDSText(
                    JDSTextAttributes(
                        modifier = Modifier.fillMaxWidth(),
                        appearance = JDSTextAppearance.HeadingXs,
                        color = JDSTextColor.PrimaryGrey20,
                        text = "Keep your phone charging",
                        onTextLayout = { lines = it.lineCount }
                    )
                )
            }
        }
        compose.waitForIdle()

        compose.onNodeWithText("Keep your phone charging").assertIsDisplayed()
        assertEquals(1, lines)
    }
}
