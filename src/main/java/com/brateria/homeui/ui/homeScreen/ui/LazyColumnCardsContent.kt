/*
 * Renders a list of home cards into a LazyColumn and supplies small function objects that the
 * cards use for analytics, removal and navigation. The outer class is itself a function over
 * LazyListScope: invoke adds one keyed item per card, picks a modifier from the card's position
 * and cardCode, and hands rendering to HomeScreenItemsIndexedContent. Each nested class captures a
 * card, context, logger or removeCardAt when built and forwards to them when called, so callbacks
 * can be passed down as plain values. Every logger sends the card's analyticsEventName as the
 * event name through the injected logHomeScreenEvent.
 */
package com.brateria.homeui.ui.homeScreen.ui

import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.brateria.homeui.data.homeScreenData.HomeCard
import com.brateria.homeui.util.Util
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.privilix.StringProvider
import kotlin.reflect.KFunction1

/**
 * homeCardList is read by index both while composing and later inside click lambdas;
 * shouldPauseGetStartedCardExternally is not read here and is only passed through to each item.
 */
class LazyColumnCardsContent(
    private val homeCardList: List<HomeCard>,
    private val context: Context,
    private val logHomeScreenEvent: (Context, String, HashMap<String, String>)-> Unit,
    private val commonModifier: Modifier,
    private val removeCardAt: (Int)-> Unit,
    private val stringProviderHomeScreen: StringProvider,
    private val onButtonClick: KFunction1<String, Unit>,
    private val shouldPauseGetStartedCardExternally: State<Boolean>,
): Function1<LazyListScope, Unit> {

    /**
     * Keys mix String and Int values; two cards with the same non-empty uniqueCode would give
     * LazyColumn a duplicate key, which it rejects at runtime.
     */
    @SuppressLint("SuspiciousIndentation")
    override fun invoke(lazyListScope: LazyListScope) {
        // Items are keyed by card, not by position. After removeCardAt, the cards below shift up
        // but keep their own keys and any remembered state. A card without uniqueCode keeps its index.
        lazyListScope.itemsIndexed(
            items = homeCardList,
            key = { index, card -> card.uniqueCode.ifEmpty { index } }
        ) { index, _ ->

            if (index == 1) {
                // Position 1 skips the cardCode check: its card gets commonModifier untouched, so
                // no deep-link click is added here whatever its type.
                HomeScreenItemsIndexedContent(
                    homeCardList, context, logHomeScreenEvent, commonModifier, removeCardAt,
                    stringProviderHomeScreen, onButtonClick, shouldPauseGetStartedCardExternally
                )(this, index)
            } else {

                 // get_started cards drop commonModifier entirely and get no click. auto_play
                 // (video) keeps commonModifier but has no card-wide click either. Every other
                 // type opens actionUrl when tapped.
                 val localModifier = if(homeCardList[index].cardCode == "GET_STARTED_CARD") {
                    Modifier
                }
                else if(homeCardList[index].cardCode == "VIDEO_CARD") {
                    commonModifier
                } else  {
                    // The lambda reads homeCardList[index] when tapped rather than when built; for
                    // the card at index 3, a tap opens that entry's actionUrl.
                    commonModifier.clickable { Util.openDeepLink(context, homeCardList[index].actionUrl) }
                }

                HomeScreenItemsIndexedContent(
                    homeCardList, context, logHomeScreenEvent, localModifier, removeCardAt,
                    stringProviderHomeScreen, onButtonClick, shouldPauseGetStartedCardExternally
                )(this, index)
            }
        }
    }


    /**
     * Logs the click as CLICKED_ON = analyticsCode under the card's event name, then records a
     * screen view named by the same analyticsCode, always in that order.
     */
    class CardAnalyticsClickHandler(
        private val  logHomeScreenEvent: (Context, String, HashMap<String, String>)-> Unit,
        private val context: Context,
        private val card: HomeCard
    ) : Function1<String, Unit> {

        override fun invoke(analyticsCode: String) {
            logHomeScreenEvent(
                context, card.analyticsEventName,
                hashMapOf("CLICKED_ON" to analyticsCode)
            )

            JioAnalyticUtil.logScreenViewed(context, analyticsCode, null)
        }
    }

    /**
     * Removal happens only when the card has no items; index is fixed at construction and is what
     * removeCardAt receives, whatever the list holds by then.
     */
    class EmptyItemsIndexCallback(
        private val card: HomeCard,
        private val removeCardAt: (Int) -> Unit,
        private val index: Int
    ) : Function0<Unit> {

        override fun invoke() {
            if (card.items.isEmpty()) {
                removeCardAt(index)
            }
        }
    }

    /**
     * Sends the ad kind and ad id given by the caller as AD_TYPE and AD_ID, not the card's own
     * codes.
     */
    class AdEventLogger(
        private val  logHomeScreenEvent: (Context, String, HashMap<String, String>)-> Unit,
        private val context: Context,
        private val card: HomeCard
    ) : Function2<String, String, Unit> {

        override fun invoke(analyticsCode: String, uniqueCode: String) {
            logHomeScreenEvent(
                context, card.analyticsEventName,
                hashMapOf(
                    "AD_TYPE" to analyticsCode,
                    "AD_ID" to uniqueCode
                )
            )
        }
    }

    /**
     * Navigation runs before logging; the button text is uppercased without regard to locale, so
     * "Know more" is logged as CLICKED_ON = "KNOW MORE".
     */
    class ButtonActionLogHandler(
        private val onButtonClick: (String) -> Unit,
        private val card: HomeCard,
        private val  logHomeScreenEvent: (Context, String, HashMap<String, String>)-> Unit,
        private val context: Context
    ) : Function1<String, Unit> {

        override fun invoke(buttonText: String) {
            onButtonClick(card.actionUrl)
            logHomeScreenEvent(
                context, card.analyticsEventName,
                hashMapOf("CLICKED_ON" to buttonText.uppercase())
            )
        }
    }

    /**
     * Forwards the caller's attribute map as is, so the caller decides every key logged for this
     * card.
     */
    class AttributesLogger(
        private val  logHomeScreenEvent: (Context, String, HashMap<String, String>)-> Unit,
        private val context: Context,
        private val card: HomeCard
    ) : Function1<HashMap<String, String>, Unit> {

        override fun invoke(attributes: HashMap<String, String>) {
            logHomeScreenEvent(
                context, card.analyticsEventName,
                attributes
            )
        }
    }

    /**
     * Same empty-items check as EmptyItemsIndexCallback, written as a single expression.
     */
    class EmptyItemsIndexNotifier(
        private val card: HomeCard,
        private val removeCardAt: (Int) -> Unit,
        private val index: Int
    ) : Function0<Unit> {

        override fun invoke() {
            if (card.items.isEmpty()) removeCardAt(index)
        }
    }

    /**
     * Logs two attributes: TYPE keeps analyticsCode as given, while CLICKED_ON is the button key
     * uppercased.
     */
    class TypedButtonLogger(
        private val  logHomeScreenEvent: (Context, String, HashMap<String, String>)-> Unit,
        private val context: Context,
        private val card: HomeCard
    ) : Function2<String, String, Unit> {

        override fun invoke(analyticsCode: String, buttonTextKey: String) {
            logHomeScreenEvent(
                context, card.analyticsEventName,
                hashMapOf("TYPE" to analyticsCode, "CLICKED_ON" to buttonTextKey.uppercase())
            )
        }
    }

    /**
     * Removes the card at the captured index with no check on its items, unlike the two
     * empty-items callbacks.
     */
    class IndexCallbackInvoker(
        private val removeCardAt: (Int) -> Unit,
        private val index: Int
    ) : Function0<Unit> {

        override fun invoke() {
            removeCardAt(index)
        }
    }

    class ButtonTextLogger(
        private val  logHomeScreenEvent: (Context, String, HashMap<String, String>)-> Unit,
        private val context: Context,
        private val card: HomeCard
    ) : Function1<String, Unit> {

        override fun invoke(buttonTextKey: String) {
            logHomeScreenEvent(
                context, card.analyticsEventName,
                hashMapOf("CLICKED_ON" to buttonTextKey.uppercase())
            )
        }
    }

    /**
     * Logs the action the tap performs, not the current state: isPlaying true gives "PAUSE", false
     * gives "PLAY".
     */
    class PlayPauseLogger(
        private val  logHomeScreenEvent: (Context, String, HashMap<String, String>)-> Unit,
        private val context: Context,
        private val card: HomeCard
    ) : Function1<Boolean, Unit> {

        override fun invoke(isPlaying: Boolean) {
            val action = if (isPlaying) "PAUSE" else "PLAY"
            logHomeScreenEvent(
                context, card.analyticsEventName,
                hashMapOf("CLICKED_ON" to action)
            )
        }
    }

    /**
     * Opens the card's actionUrl the same way as the click added to ordinary cards in invoke.
     */
    class DeepLinkOpener(
        private val context: Context,
        private val card: HomeCard
    ) : Function0<Unit> {

        override fun invoke() {
            Util.openDeepLink(context, card.actionUrl)
        }
    }

    /**
     * Same unconditional removal as IndexCallbackInvoker.
     */
    class IndexCallbackRunner(
        private val removeCardAt: (Int) -> Unit,
        private val index: Int
    ) : Function0<Unit> {

        override fun invoke() {
            removeCardAt(index)
        }
    }

    /**
     * Takes no arguments and logs the card's own analyticsCode and uniqueCode under the AD_TYPE
     * and AD_ID keys that AdEventLogger fills from its arguments.
     */
    class CardActionAndLogHandler(
        private val onButtonClick: (String) -> Unit,
        private val card: HomeCard,
        private val logHomeScreenEvent: (Context, String, HashMap<String, String>) -> Unit,
        private val context: Context
    ) : Function0<Unit> {

        override fun invoke() {
            onButtonClick(card.actionUrl)
            logHomeScreenEvent(
                context, card.analyticsEventName,
                hashMapOf(
                    "AD_TYPE" to card.analyticsCode,
                    "AD_ID" to card.uniqueCode
                )
            )
        }
    }
}
