/*
 * Hosts one Compose card screen. It reads the card type from the launching intent, draws that card
 * inside AppTheme, and closes itself when a local logout broadcast arrives. The receiver is
 * registered at the end of onCreate and removed in onDestroy, so it is active only while the
 * activity exists.
 */
package com.lantafen.sdk.common

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import unnamed.AppTheme
import unnamed.ComposeComponentFactory
import unnamed.CardType
import androidx.localbroadcastmanager.content.LocalBroadcastManager

class AppCardActivity : ComponentActivity() {
    /**
     * Reacts only to the local logout action and finishes this screen whenever any code in the
     * process sends that action through LocalBroadcastManager.
     */
    val logoutReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == "logout_broadcast_local_action") {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is the fallback when there are no extras, or when CARD_TYPE is missing or is not a
        // CardType, so launching with no extras draws the alert-with-hyperlink card.
        var cardType = CardType.ALERT_BUTTON_HYPERLINK
        intent.extras?.let {
            val cardTypeSerializable = it.getSerializable("CARD_TYPE")
            if (cardTypeSerializable != null && cardTypeSerializable is CardType) {
                cardType = cardTypeSerializable
            }
        }
        setContent {
            AppTheme {
                ComposeComponentFactory.Render(cardType)
            }
        }
        registerReceiver()
    }

    fun registerReceiver() {
        val filter = IntentFilter()
        filter.addAction("logout_broadcast_local_action")
        LocalBroadcastManager.getInstance(this).registerReceiver(logoutReceiver, filter)
    }

    fun unregisterReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(logoutReceiver)
    }

    override fun onDestroy() {
        super.onDestroy()
        // This pairs with the registration in onCreate. Without it, LocalBroadcastManager would
        // keep holding the receiver, and through it this activity, after destruction.
        unregisterReceiver()
    }
}
