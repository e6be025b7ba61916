/*
 * Shows a snackbar with the message, suspending until it is dismissed.
 */
package com.meldalia.cloud.tej.revampSharing.components

import androidx.compose.material3.SnackbarHostState

suspend fun ShowSnackbarCoroutine(
    snackbarHostState: SnackbarHostState,
    message: String
) {
    snackbarHostState.showSnackbar(message = message)
}
