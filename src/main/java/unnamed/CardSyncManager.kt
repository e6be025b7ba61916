/*
 * Drives card synchronisation: sync work runs on an IO scope through the repository, and
 * afterwards the main scope opens the card screen if the store reports a visible card type.
 * Clearing resets the stored last-sync time to zero and then deletes locally saved cards, both in
 * the same IO coroutine. Deeplinks are routed only when a non-null activity is passed.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.lantafen.sdk.common.AppCardActivity
import com.lantafen.sdk.utils.CardPrefManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CardSyncManager(
    private val deeplinkHandler: DeepLinkRouter,
    private val cardRepository: CardRepository,
    private val provider: CardStore,
    private val context: Context,
    private val cardPersistentStore: LocalCardStore
) : SyncManager {

    override val priority: Priority
        get() = Priority.HIGH

    private val ioScope = CoroutineScope(AppDispatchers.io)
    private val defaultScope = CoroutineScope(AppDispatchers.main)

    override fun openDeeplink(activity: Activity?, deeplink: String) {
        activity?.let {
            deeplinkHandler.route(it, deeplink)
        }
    }

    override fun clearData() {
        ioScope.launch {
            CardPrefManager.putLong(
                "CARDS_LAST_SYNC_TIME",
                0L
            )

            cardPersistentStore.removeAllCardsFromLocal()
        }
    }

    override fun forcedSync() {
        ioScope.launch {
            cardRepository.syncCards(true)
        }
    }

    override fun showUI() {
        val cardType = provider.fetchVisibleCardType()
        if (cardType != null) {
            val bundle = Bundle()
            bundle.putSerializable("CARD_TYPE", cardType)
            val intent = Intent(context, AppCardActivity::class.java)
            intent.putExtras(bundle)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // The held context may not be an Activity, and Android requires NEW_TASK to start an
            // activity from a non-Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    override fun sync() {
        ioScope.launch {
            cardRepository.syncCards(false)
            // This launch is reached only after the unforced sync call returns, so the visible
            // card check runs after syncing.
            defaultScope.launch { showUI() }
        }
    }
}
