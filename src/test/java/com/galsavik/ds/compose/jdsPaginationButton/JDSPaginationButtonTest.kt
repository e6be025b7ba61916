package com.galsavik.ds.compose.jdsPaginationButton

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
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
import unnamed.JDSPaginationButtonAttributes

@RunWith(RobolectricTestRunner::class)
class JDSPaginationButtonTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun pageNumberTapReachesThePaginationHandler() {
        // The Pagination layers draw one JDSPaginationButton per page (drawCorePaginationButton).
        var taps = 0
        compose.mainClock.autoAdvance = false
        val theme = getAppThemes(ColorEnum.NAVI.value, ColorEnum.MARIGOLD.value, ColorEnum.MINT.value, Mode.LIGHT.value, DefaultTokens.create())
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            JdsTheme(theme) { JDSPaginationButton(JDSPaginationButtonAttributes(text = "3", onClick = { taps++ })) }
        }
        compose.mainClock.advanceTimeBy(500)
        compose.onNodeWithText("3", useUnmergedTree = true).performClick()
        compose.mainClock.advanceTimeBy(500)

        assertEquals(1, taps)
    }
}
