package com.galsavik.ds.token.base

import androidx.compose.ui.graphics.Color
import com.galsavik.ds.token.utils.parseMaths
import kotlinx.collections.immutable.persistentMapOf
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.DefaultTokens
import unnamed.TokenType

@RunWith(RobolectricTestRunner::class)
class TokenEvaluatorTest {

    private val tokens = DefaultTokens.create()
    private val switchable = persistentMapOf("mode" to "dark", "primary" to "navi")

    @Test
    fun colourTokensFollowTheSwitchableModeAndColourModifiers() {
        val darkPrimary = fetchTokenValue("{primary50}", listOf(TokenType.Color), switchable, tokens, Color.Unspecified)
        val hex = tokens.colorToken.getValue("color.dark.navi.50")
        assertEquals(Color(android.graphics.Color.parseColor("#" + hex.substring(7) + hex.substring(1, 7))), darkPrimary)

        val modified = tokens.copy(colorToken = persistentMapOf(
            "scrim" to "colorModify('alpha', #FFFFFF, 0.5)",
            "grey" to "colorModify('mix', #000000, #FFFFFF, 0.5)",
        ))
        assertEquals(Color.White.copy(alpha = 0.5f), fetchTokenValue("{scrim}", listOf(TokenType.Color), switchable, modified, Color.Unspecified))
        assertEquals(0.5f, (fetchTokenValue("{grey}", listOf(TokenType.Color), switchable, modified, Color.Unspecified) as Color).red, 0.01f)
        // A reference that resolves to no colour gives Unspecified.
        assertEquals(Color.Unspecified, fetchTokenValue("{no.such.token}", listOf(TokenType.Color), switchable, tokens, Color.Red))
    }

    @Test
    fun sizeTokensResolveAndTheTokenMathsKeepsPrecedence() {
        assertEquals(8.0, fetchTokenValue("{medium}", listOf(TokenType.BorderRadius), switchable, tokens, 0.0))
        assertEquals(0.5, fetchTokenValue("50%", listOf(TokenType.Opacity), switchable, tokens, 1.0))
        // A line height in percent is of the font size of the same style.
        val percent = tokens.copy(lineHeightToken = persistentMapOf("caption" to "150%"), fontSizeToken = persistentMapOf("caption" to "16"))
        assertEquals(24.0, fetchTokenValue("{caption}", listOf(TokenType.LineHeight), switchable, percent, 18.0))
        // Each operation is worked out and written back as text until none is left.
        assertEquals("12.0", parseMaths("3*4"))
        assertEquals("8.0", parseMaths("2^3"))
        // Only an expression that one rule matches as a whole is worked out.
        assertEquals("2+3*4", parseMaths("2+3*4"))
        assertEquals("8.0", parseMaths("max(2,8)"))
        assertEquals("3.0", parseMaths("floor(3.7)"))
        // Two calls joined by an operator are not one match, so the text comes back as it is.
        assertEquals("floor(3.7)+floor(2.2)", parseMaths("floor(3.7)+floor(2.2)"))
        assertEquals("auto", parseMaths("auto"))
    }
}
