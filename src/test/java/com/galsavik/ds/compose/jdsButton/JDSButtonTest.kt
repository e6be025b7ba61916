package com.galsavik.ds.compose.jdsButton

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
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
import unnamed.JDSButtonAttributes

@RunWith(RobolectricTestRunner::class)
class JDSButtonTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    // Alone this test goes idle; after the earlier tests of a full run (same JVM) it does not, so it drives the clock.
    private fun tapButton(item: JDSButtonAttributes) {
        compose.mainClock.autoAdvance = false
        val theme = getAppThemes(ColorEnum.NAVI.value, ColorEnum.MARIGOLD.value, ColorEnum.MINT.value, Mode.LIGHT.value, DefaultTokens.create())
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            JdsTheme(theme) { JDSButton(item) }
        }
        compose.mainClock.advanceTimeBy(500)
        // The container carries the label as its description (its semantics replace the text's).
        compose.onNodeWithContentDescription(item.label).performClick()
        compose.mainClock.advanceTimeBy(500)
    }

    @Test
    fun bottomButtonTapReachesTheScreensHandler() {
        // The sharing screens' BottomButton: a full-width JDSButton with the screen's label and its
        // onClick.
        var taps = 0
        tapButton(JDSButtonAttributes(modifier = Modifier.fillMaxWidth(), label = "Upload", onClick = { taps++ }))

        assertEquals(1, taps)
    }

    @Test
    fun disabledButtonKeepsTheTapFromTheHandler() {
        var taps = 0
        tapButton(JDSButtonAttributes(label = "Upload", disabled = true, onClick = { taps++ }))

        assertEquals(0, taps)
    }
}
