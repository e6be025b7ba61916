/*
 * Draws a two-line "Log in" / "to BrateRia" heading, centred in a column placed 48 dp below the
 * top. Both lines use the same headingL style and primaryGrey100 colour, and each stops at one
 * line. Each text gets its screen-reader label from a shared semantics instance that holds the
 * same fixed words. The function is an extension on AnimatedVisibilityScope, so it can only be
 * called inside an AnimatedVisibility content block.
 */
package com.meldalia.cloud.tej.jcOnboarding.composable

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import com.galsavik.ds.compose.themes.JdsTheme
import com.meldalia.cloud.tej.jdscomponent.text.JioText

import unnamed.TypographyTokens

@Composable
internal fun AnimatedVisibilityScope.LoginButtonsContent(typography: TypographyTokens) {
    val visibilityModifier = Modifier.Companion.padding(top = 48.dp)

    Column(
        modifier = visibilityModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Keep LoginButtonSemantics in step with the "Log in" text below. With mergeDescendants
        // false, this line does not gather its children into one node.
        val loginButtonModifier = Modifier.Companion.semantics(
            mergeDescendants = false,
            properties = LoginButtonSemantics.instance
        )

        // maxLines = 1 keeps each heading line on a single line, so the column stays two lines
        // tall.
        JioText(
            modifier = loginButtonModifier,
            text = "Log in",
            style = typography.headingL.textStyle,
            color = JdsTheme.colors.primaryGrey100.color,
            maxLines = 1
        )

        // Same for the second line: keep this text in step with BrateRiaSemantics.
        val brateRiaModifier = Modifier.Companion.semantics(
            mergeDescendants = false,
            properties = BrateRiaSemantics.instance
        )

        JioText(
            modifier = brateRiaModifier,
            text = "to BrateRia",
            style = typography.headingL.textStyle,
            color = JdsTheme.colors.primaryGrey100.color,
            maxLines = 1
        )
    }
}
