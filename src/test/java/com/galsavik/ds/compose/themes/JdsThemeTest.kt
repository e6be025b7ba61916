package com.galsavik.ds.compose.themes

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.DefaultTokens

@RunWith(RobolectricTestRunner::class)
class JdsThemeTest {

    @Test
    fun screenContentReadsThePaletteItsThemeWasBuiltFrom() {
        // A screen wraps its content in JdsTheme(appThemeColors) and reads JdsTheme.colors inside,
        // as the sticky-notification screen does for its scrim.
        val theme = getAppThemes(ColorEnum.NAVI.value, ColorEnum.MARIGOLD.value, ColorEnum.MINT.value, Mode.LIGHT.value, DefaultTokens.create())
        var primary: Color? = null
        var white: Color? = null
        var light = false
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            JdsTheme(theme) {
                primary = JdsTheme.colors.primary50.color
                white = JdsTheme.colors.white.color
                light = MaterialTheme.colors.isLight
            }
        }
        shadowOf(Looper.getMainLooper()).idle()

        // {primary50} -> {color.{mode}.{primary}.50} -> color.light.navi.50 = #3535f3ff (RRGGBBAA)
        assertEquals(Color(0xFF3535F3), primary)
        assertEquals(Color.White, white)
        assertEquals("navi,marigold,mint,light", theme.theme)
        assertTrue(light)
    }
}
