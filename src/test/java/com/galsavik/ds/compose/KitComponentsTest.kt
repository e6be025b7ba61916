package com.galsavik.ds.compose

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import com.galsavik.ds.compose.core.engine.sdl.common.drawCoreCarouselPagination
import com.galsavik.ds.compose.jdsDatepickerButton.JDSDatepickerButton
import com.galsavik.ds.compose.jdsDatepickerMonthView.JDSDatepickerMonthView
import com.galsavik.ds.compose.jdsDatepickerYearView.JDSDatepickerYearView
import com.galsavik.ds.compose.jdsDropdownMenuGroup.JDSDropdownMenuGroup
import com.galsavik.ds.compose.jdsSidePanel.JDSSidePanel
import com.galsavik.ds.compose.themes.ColorEnum
import com.galsavik.ds.compose.themes.JdsTheme
import com.galsavik.ds.compose.themes.Mode
import com.galsavik.ds.compose.themes.getAppThemes
import kotlinx.collections.immutable.persistentListOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.DatepickerButtonProps
import unnamed.DefaultTokens
import unnamed.DropdownMenuItemAttributes
import unnamed.JDSDatepickerMonthViewAttributes
import unnamed.JDSDatepickerMonthViewMonthsEntity
import unnamed.JDSSidePanelAttributes
import unnamed.JDSTextAttributes
import unnamed.MenuChild
import unnamed.YearEntry
import unnamed.YearViewAttributes

@RunWith(RobolectricTestRunner::class)
class KitComponentsTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val theme = getAppThemes(ColorEnum.NAVI.value, ColorEnum.MARIGOLD.value, ColorEnum.MINT.value, Mode.LIGHT.value, DefaultTokens.create())

    /** [content] drawn alone in the kit's theme, then [check]ed. */
    private fun draw(content: @Composable () -> Unit, check: () -> Unit) {
        val host = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        host.get().setContent { JdsTheme(theme) { content() } }
        compose.mainClock.advanceTimeBy(500)
        check()
        host.pause().stop().destroy()
    }

    private fun shows(text: String) = compose.onNodeWithText(text, useUnmergedTree = true).assertExists()

    private fun has(tag: String) = compose.onAllNodesWithTag(tag, useUnmergedTree = true).onFirst().assertExists()

    @Test
    fun datePickerViewsMenuGroupAndSidePanelDrawInTheKitTheme() {
        compose.mainClock.autoAdvance = false
        draw({ JDSDatepickerButton(DatepickerButtonProps(text = "12 May")) }) { shows("12 May") }
        draw({ JDSDatepickerMonthView(JDSDatepickerMonthViewAttributes(months = persistentListOf(JDSDatepickerMonthViewMonthsEntity("May")))) }) {
            // The months' column takes its height from the month view's tokens.
            assertTrue(has("container").fetchSemanticsNode().size.height > 0)
            has("jds_datepicker_view_button")
        }
        draw({ JDSDatepickerYearView(YearViewAttributes(loadedYears = persistentListOf(YearEntry("2024")))) }) { has("jds_datepicker_view_button") }
        draw({ JDSDropdownMenuGroup(MenuChild(label = "Sort by", children = persistentListOf(DropdownMenuItemAttributes(label = "Name")))) }) {
            shows("Sort by")
            shows("Name")
        }
        draw({ JDSSidePanel(JDSSidePanelAttributes(open = true, header = JDSTextAttributes(text = "Menu"))) }) {
            shows("Menu")
            has("close-jds_icon")
        }
    }

    @Test
    fun twoCarouselPaginationsEachKeepTheirOwnActiveDot() {
        compose.mainClock.autoAdvance = false
        val first = mutableIntStateOf(5)
        // The first pagination's dots from the left; the active one is the widest.
        fun activeDot() = compose.onAllNodes(hasAnyAncestor(hasTestTag("first")), useUnmergedTree = true).fetchSemanticsNodes()
            .filter { it.children.isEmpty() }.sortedBy { it.boundsInRoot.left }.let { dots -> dots.indexOf(dots.maxBy { it.size.width }) }
        draw({
            Column {
                Box(Modifier.testTag("first")) { drawCoreCarouselPagination(Modifier, mapOf("selectedIndex" to first.intValue, "count" to 10))() }
                drawCoreCarouselPagination(Modifier, mapOf("selectedIndex" to 0, "count" to 10))()
            }
        }) {
            val before = activeDot()
            first.intValue = 4
            shadowOf(android.os.Looper.getMainLooper()).idle()
            compose.mainClock.advanceTimeBy(500)
            // One slide back moves the first one's active dot one place back, whatever the second shows.
            assertEquals(before - 1, activeDot())
        }
    }
}
