/*
 * Shows ScreenJdsToast at the bottom centre of the given Box, inset 24 dp at the sides and bottom,
 * while showJDSToast asks for it; the callback it passes waits 400 ms before calling onDismiss.
 */
package com.meldalia.cloud.tej.compose.custom

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.meldalia.cloud.tej.compose.navigation.ScreenJdsToast
import com.meldalia.cloud.tej.jdscomponent.toastNotification.ToastState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.RootViewModel

@Composable
fun AnimatedVisibilityScope.ToastAnimatedContent(boxScope: BoxScope, state: ToastState, viewModel: RootViewModel, coroutineScope: CoroutineScope) {
    // A null value counts as false, so no toast is composed.
    if (showJDSToast.value?.showToast == true) {
        ScreenJdsToast(with(boxScope) { Modifier.align(Alignment.BottomCenter) }.padding(start = 24.dp, end = 24.dp, bottom = 24.dp), state, viewModel, {
            coroutineScope.launch {
                // If coroutineScope is cancelled during this delay, onDismiss is never called.
                delay(400)
                state.params.onDismiss()
            }
        })
    }
}
