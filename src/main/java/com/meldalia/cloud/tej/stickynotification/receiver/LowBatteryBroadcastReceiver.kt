/*
 * Keeps a DeviceStatusReceiver registered for as long as the calling composable stays in
 * composition, so battery, charging, temperature and network updates reach the given callback. The
 * receiver is registered when the effect starts and unregistered on dispose.
 */
package com.meldalia.cloud.tej.stickynotification.receiver

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

@Composable
fun RegisterDeviceStatusReceiver(
    context: Context,
    onChargingStatusChanged: (isAC: Boolean, batteryLevel: Int, temperature: Int, isNetwork: Boolean) -> Unit) {

    // With no keys, remember keeps the first receiver and its first callback across
    // recompositions, so the same instance is both registered and unregistered; a later callback
    // is not picked up.
    val chargingReceiver by remember {
        mutableStateOf(DeviceStatusReceiver(onChargingStatusChanged))
    }

    DisposableEffect(Unit) {
        // Register the broadcast receiver
        val filter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        // Plugging or unplugging power also triggers an update, alongside battery changes.
        filter.addAction(Intent.ACTION_POWER_CONNECTED)
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED)
        context.registerReceiver(chargingReceiver, filter)
        onDispose {
            context.unregisterReceiver(chargingReceiver)
        }
    }
}
