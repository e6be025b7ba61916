/*
 * String callback that shows each received message as a snackbar through the held host state.
 */
package com.meldalia.cloud.tej.revampSharing.components

import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SnackbarMessageHandler(
    private val scope: CoroutineScope,
    private val snackbarHostState: SnackbarHostState,
) : Function1<String, Unit> {
    override operator fun invoke(message: String) {
        // A fresh coroutine per message keeps invoke from suspending; showSnackbar waits for any
        // snackbar already showing.
        scope.launch { ShowSnackbarCoroutine(snackbarHostState, message) }
    }
}
