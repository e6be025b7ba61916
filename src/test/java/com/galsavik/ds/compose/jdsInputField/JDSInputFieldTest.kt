package com.galsavik.ds.compose.jdsInputField

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performTextInput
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
import unnamed.JDSInputFieldAttributes

@RunWith(RobolectricTestRunner::class)
class JDSInputFieldTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun typedNumberReachesTheLoginScreensOnChange() {
        // The login screen's mobile/email field: value from the screen's state, onChange hands the
        // typed text back to it.
        val theme = getAppThemes(ColorEnum.NAVI.value, ColorEnum.MARIGOLD.value, ColorEnum.MINT.value, Mode.LIGHT.value, DefaultTokens.create())
        val typed = mutableStateOf("")
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            JdsTheme(theme) {
                JDSInputField(
                    JDSInputFieldAttributes(
                        placeholder = "Enter mobile number",
                        value = typed.value,
                        onChange = { typed.value = it }
                    )
                )
            }
        }

        compose.onNode(hasSetTextAction()).performTextInput("9876543210")

        assertEquals("9876543210", typed.value)
    }
}
