package com.meldalia.cloud.tej.onboarding.components

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext

import com.vallelia.jio.jiosdk.util.JioUtils

@Composable
fun SystemBroadcastReceiver(
    systemAction: String,
    onSystemEvent: (intent: Intent?) -> Unit
) {
    // Grab the current context in this part of the UI tree
    val context = LocalContext.current

    // Safely use the latest onSystemEvent lambda passed to the function
    val currentOnSystemEvent by rememberUpdatedState(onSystemEvent)

    // If either context or systemAction changes, unregister and register again
    DisposableEffect(context, systemAction) {
        // The filter matches this single action only, so other actions never reach the callback.
        val intentFilter = IntentFilter(systemAction)
        val broadcast = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // Reads the latest lambda through the updated state, so a new onSystemEvent takes
                // effect without registering again. The intent may be null.
                currentOnSystemEvent(intent)
            }
        }
        JioUtils.registerExportedReceiver(context,broadcast,intentFilter)

        // When the effect leaves the Composition, unregister the receiver
        onDispose {
            context.unregisterReceiver(broadcast)
        }
    }
}
