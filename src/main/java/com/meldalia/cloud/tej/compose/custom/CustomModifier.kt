package com.meldalia.cloud.tej.compose.custom

import android.os.SystemClock
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.semantics.Role

/**
 * The app's own modifiers: a transform applied only when a condition holds, and a click that can
 * drop its ripple and ignore taps that follow the last one too closely.
 */
class CustomModifier {
    companion object {
        /** Taps closer together than this are dropped by a debounced click (a guess: no file gives it). */
        private const val DEBOUNCE_MILLIS = 500L

        fun Modifier.conditional(condition: Boolean, modifier: Modifier.() -> Modifier): Modifier =
            if (condition) then(modifier(Modifier)) else this

        fun Modifier.onCustomClick(
            enabled: Boolean = true,
            role: Role? = null,
            showRipple: Boolean = true,
            debounce: Boolean = false,
            onClick: () -> Unit,
        ): Modifier = composed {
            val lastClick = remember { longArrayOf(0L) }
            val click = {
                val now = SystemClock.elapsedRealtime()
                if (!debounce || now - lastClick[0] >= DEBOUNCE_MILLIS) {
                    lastClick[0] = now
                    onClick()
                }
            }
            if (showRipple) {
                clickable(enabled = enabled, role = role, onClick = click)
            } else {
                clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    enabled = enabled,
                    role = role,
                    onClick = click,
                )
            }
        }
    }
}
