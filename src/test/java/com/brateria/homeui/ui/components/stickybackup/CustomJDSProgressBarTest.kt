package com.brateria.homeui.ui.components.stickybackup

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.unit.dp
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
import org.robolectric.annotation.GraphicsMode
import unnamed.DefaultTokens

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CustomJDSProgressBarTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun determinateBarFillsWithTheIndicatorColourOverTheLabelColourTrack() {
        // The backup card's bar, half done.
        val theme = getAppThemes(ColorEnum.NAVI.value, ColorEnum.MARIGOLD.value, ColorEnum.MINT.value, Mode.LIGHT.value, DefaultTokens.create())
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            JdsTheme(theme) {
                CustomJDSProgressBar(Modifier.width(200.dp).testTag("bar"), progress = 0.5f, labelColor = Color.White, indicatorColor = Color.Blue)
            }
        }
        compose.waitForIdle()

        // The screen drawn into a bitmap; the bar's row is its middle line.
        val root = activity.window.decorView
        val pixels = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
        val bar = compose.onNodeWithTag("bar").fetchSemanticsNode().boundsInWindow
        val y = bar.center.y.toInt()
        assertEquals(Color.Blue, Color(pixels.getPixel((bar.left + bar.width / 4).toInt(), y)))
        assertEquals(Color.White, Color(pixels.getPixel((bar.left + bar.width * 3 / 4).toInt(), y)))
    }
}
