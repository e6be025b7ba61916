/*
 * Wraps a card modifier so that a drag whose last movement was horizontal invokes a dismiss
 * callback when the drag ends.
 */
package com.galsavik.ds.compose.nudge

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import com.galsavik.ds.compose.jdsNudge.JDSNudgeHelper
import unnamed.NudgeAttributes
import kotlin.math.abs

@Composable
fun NotificationNudge(item: NudgeAttributes,helper: JDSNudgeHelper?=JDSNudgeHelper.create()) {

}
@Composable
fun addSwipeModifier(cardModifier:Modifier,isSwippedToDismiss:()->Unit):Modifier{
    // Survives recomposition and holds the direction class of the latest drag delta, which is read
    // when the gesture ends.
    var isSwiped by remember { mutableStateOf(false) }
    return cardModifier.pointerInput(Unit) {
        detectDragGestures(
            onDragEnd = {
                if (isSwiped) isSwippedToDismiss()
            }
        ) { change, dragAmount ->
            change.consume()
            val (x, y) = dragAmount
            // Vertical-dominant deltas clear the flag and horizontal ones in either direction set
            // it; a tie such as (5, -5) counts as horizontal, and (0, 0) leaves the flag
            // unchanged.
            when {
                abs(x) < abs(y) -> {
                    isSwiped = false
                }

                x > 0 -> {
                    isSwiped = true
                }

                x < 0 -> {
                    isSwiped = true
                }
            }
        }
    }
}
