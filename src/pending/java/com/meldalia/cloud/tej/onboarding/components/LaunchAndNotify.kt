/*
 * Launches a coroutine in the given scope using the sheet state, then attaches a handler that
 * receives both the sheet and visibility states.
 */
package com.meldalia.cloud.tej.onboarding.components

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LaunchAndNotify(
    @JvmField val scope: CoroutineScope,
    @JvmField val sheetState: SheetState,
    @JvmField val visibleState: MutableState<Boolean>
) : Lambda<Unit>(0), () -> Unit {

    // Starts the sheet coroutine and updates the visibility state once it has finished.
    override fun invoke() {
        // invokeOnCompletion runs its handler on normal finish, failure or cancellation.
        scope.launch(block = LaunchAndNotifyBlock(sheetState, null))
            .invokeOnCompletion(LaunchAndNotifyCompletion(sheetState, visibleState))
    }
}
