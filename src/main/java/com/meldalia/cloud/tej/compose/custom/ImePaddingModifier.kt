/*
 * Function object that appends imePadding to whatever Modifier it is given, usable wherever a
 * Modifier transform is expected.
 */
package com.meldalia.cloud.tej.compose.custom

import androidx.compose.foundation.layout.imePadding
import androidx.compose.ui.Modifier

object ImePaddingModifier : (Modifier) -> Modifier {
    override fun invoke(conditional: Modifier): Modifier = conditional.imePadding()
}
