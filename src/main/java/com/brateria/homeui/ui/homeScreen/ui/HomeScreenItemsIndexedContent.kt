/*
 * Draws one home card by matching its cardCode against a fixed set of codes and calling the
 * matching composable. The instance holds the card list and shared callbacks, and invoke reads the
 * list each time it runs. Analytics calls pass the card's analyticsEventName to
 * logHomeScreenEvent, with a map built inline or by logger objects. Remove callbacks pass the
 * index they were given to removeCardAt. Text keys go through stringProviderHomeScreen. The
 * VIDEO_CARD branch reads shouldPauseGetStartedCardExternallyDelegate.value during composition, so
 * a change to that state recomposes the branch.
 */
package com.brateria.homeui.ui.homeScreen.ui

import android.content.Context
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import com.brateria.homeui.data.homeScreenData.HomeCard
import com.brateria.homeui.ui.components.StickyBackupCard
import com.brateria.homeui.ui.components.advertcard.AdvertCardList
import com.brateria.homeui.ui.components.backup.BackupCard
import com.brateria.homeui.ui.components.carouselbanner.CarouselBannerCardList
import com.brateria.homeui.ui.components.firstTimeUserExperience.ui.GetStartedCard
import com.brateria.homeui.ui.components.firstTimeUserExperience.ui.VideoCard
import com.brateria.homeui.ui.components.firstTimeUserExperience.viewModel.VideoPlayerViewModel
import com.brateria.homeui.ui.components.foryou.ForYouCard
import com.brateria.homeui.ui.components.prioritycard.PriorityCardList
import com.brateria.homeui.ui.components.recentScreen.ui.RecentScreen
import com.brateria.homeui.ui.components.suggestedboard.SuggestedBoards
import com.brateria.homeui.ui.components.verifyemail.ui.VerifyEmailCard
import com.brateria.homeui.ui.components.verifyemail.viewmodel.VerifyEmailCardViewModel
import com.brateria.homeui.ui.components.whatsMore.WhatsMoreCard
import com.brateria.homeui.ui.stringProvider.StringUtils
import com.brateria.homeui.ui.theme.HSDimens
import com.vallelia.jio.jiosdk.util.JioUtils
import com.privilix.StringProvider
import kotlin.reflect.KFunction1
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import unnamed.HomeScreenEvents
import unnamed.toTagData

// Renders the home card at the given index according to its card code.
internal class HomeScreenItemsIndexedContent(
    private val items: List<HomeCard>,
    private val context: Context,
    private val logHomeScreenEvent: (Context, String, HashMap<String, String>) -> Unit,
    private val commonModifier: Modifier,
    private val removeCardAt: (Int) -> Unit,
    private val stringProviderHomeScreen: StringProvider,
    private val onButtonClick: KFunction1<String, Unit>,
    private val shouldPauseGetStartedCardExternallyDelegate: State<Boolean>,
) {
    /**
     * As an operator, invoke lets the instance be called like a function with a scope and an
     * index, so it can be passed in place of a lambda.
     */
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope, index: Int) {
        // The index must lie between 0 and items.size - 1, or the list lookup throws. Later
        // removal callbacks keep this same index value.
        val item = items[index]
        // The match is exact and case-sensitive. Any code not listed, including a lowercase
        // variant, reaches the else branch and draws nothing for that item.
        when (item.cardCode) {
            "BACKUP_CARD" -> {
                // The action string is uppercased and logged under CLICKED_ON inline, in the same
                // shape as ButtonClickAnalyticsLogger. For example "restore" is logged as
                // "RESTORE".
                BackupCard(
                    modifier = commonModifier,
                    onAction = {
                        logHomeScreenEvent(
                            context,
                            item.analyticsEventName,
                            hashMapOf("CLICKED_ON" to it.uppercase())
                        )
                    }
                )
            }

            "BACKUP_CARD_STICKY" -> {
                // Enterprise and BrateRia PC users get nothing rendered for this card.
                if (!JioUtils.isEnterpriseUser(context) && !JioUtils.isBrateRiaPcUser(context))
                    // The card itself is passed as the third positional argument, after the named
                    // context and logger.
                    StickyBackupCard(context = context, logHomeScreenEvent = logHomeScreenEvent, item)
            }

            "ADVERT_CARD" -> {
                // The button callback goes through unchanged, and analytics goes to a logger built
                // from the same event function, context and card.
                AdvertCardList(
                    homeCard = item,
                    onButtonClick = onButtonClick,
                    onAnalyticsEvent = LazyColumnCardsContent.AttributesLogger(logHomeScreenEvent, context, item),
                    modifier = commonModifier
                )
            }

            "PRIORITY_CARD_LIST" -> {
                // The remove lambda is passed as the second positional argument. This card and the
                // list cards below it use HSDimens.dp12 vertical padding with zero horizontal
                // padding instead of commonModifier.
                PriorityCardList(
                    homeCard = item,
                    { removeCardAt(index) },
                    modifier = Modifier.padding(vertical = HSDimens.dp12, horizontal = 0.dp),
                    onAnalytics = LazyColumnCardsContent.AdEventLogger(logHomeScreenEvent, context, item)
                )
            }

            "SUGGESTED_ALBUMS_LIST" -> {
                // Create and dismiss taps use two logger classes that produce the same event,
                // CLICKED_ON with the uppercased key, for the same card.
                SuggestedBoards(
                    homeCard = item,
                    onRemove = { removeCardAt(index) },
                    modifier = Modifier.padding(vertical = HSDimens.dp12, horizontal = 0.dp),
                    onCreateTap = ButtonClickAnalyticsLogger(logHomeScreenEvent, context, item),
                    onDismissTap = SecondaryButtonClickAnalyticsLogger(logHomeScreenEvent, context, item)
                )
            }

            "RECENT_CARD_LIST" -> {
                // Removal drops the card at this item's index through removeCardAt.
                RecentScreen(
                    homeCard = item,
                    modifier = Modifier.padding(vertical = HSDimens.dp12, horizontal = 0.dp),
                    onRemove = {
                        removeCardAt(index)
                    },
                    logButtonClick = LazyColumnCardsContent.TypedButtonLogger(logHomeScreenEvent, context, item),
                )
            }

            "GET_STARTED_CARD" -> {
                // The provider lookup happens only for a non-empty title key. An empty key gives
                // an empty call to action without any lookup.
                val callToAction = if (item.title.isNotEmpty()) stringProviderHomeScreen.getString(item.title) else ""
                // A non-empty subtitle key is resolved to a string, and that string is handed to
                // StringUtils.buildAnnotatedStringFromJson. An empty key gives an empty
                // AnnotatedString.
                val subtitle = if (item.subTitle.isNotEmpty()) {
                    StringUtils.buildAnnotatedStringFromJson(
                        stringProviderHomeScreen.getString(
                            item.subTitle
                        )
                    )
                } else {
                    AnnotatedString("")
                }
                GetStartedCard(
                    modifier = commonModifier,
                    data = item.icon,
                    title = callToAction,
                    subTitle = subtitle,
                    displayCondition = item.displayCondition,
                    onClick = if (item.actionUrl.isNotEmpty() || item.analyticsCode.isNotEmpty() || item.uniqueCode.isNotEmpty()) {
                        LazyColumnCardsContent.CardActionAndLogHandler(onButtonClick, item, logHomeScreenEvent, context)
                    } else {
                        null
                    },
                    // Cards that cannot be removed get a no-op remove callback.
                    onClose = if (item.userRemovable) {
                        { removeCardAt(index) }
                    } else {
                        {}
                    },
                    uniqueCode = item.uniqueCode
                )
            }

            "CAROUSEL_BANNER_LIST" -> {
                // The first argument of the analytics callback is ignored. Only the uniqueCode is
                // logged, uppercased, under CLICKED_ON.
                CarouselBannerCardList(
                    homeCard = item,
                    modifier = Modifier.padding(vertical = HSDimens.dp12, horizontal = 0.dp),
                    onRemove = {
                        removeCardAt(index)
                    },
                    onAnalyticsClick = { _, uniqueCode ->
                        logHomeScreenEvent(
                            context,
                            item.analyticsEventName,
                            hashMapOf("CLICKED_ON" to uniqueCode.uppercase())
                        )
                    }
                )
            }

            "FOR_YOU_CARD" -> {
                // The third positional argument is an empty lambda, so that callback does nothing
                // here.
                ForYouCard(
                    homeCard = item,
                    onRemove = { removeCardAt(index) },
                    {},
                    modifier = Modifier.padding(vertical = HSDimens.dp12, horizontal = 0.dp),
                    onFileTap = AnalyticsEventLauncher(logHomeScreenEvent, context, item)
                )
            }

            "VERIFY_EMAIL_CARD" -> {
                // koinViewModel resolves the view model from Koin within the current
                // ViewModelStoreOwner, so recomposition reuses the same instance.
                val viewModel: VerifyEmailCardViewModel = koinViewModel()
                VerifyEmailCard(
                    viewModel = viewModel,
                    modifier = commonModifier,
                    onButtonClick = LazyColumnCardsContent.ButtonActionLogHandler(onButtonClick, item, logHomeScreenEvent, context)
                )
            }

            "VIDEO_CARD" -> {
                val videoUrl = item.staticVideoUrl
                val videoThumbnail = item.staticImgUrl
                val viewModel: VideoPlayerViewModel = koinViewModel()
                // The external events handler is injected from Koin and passed to VideoCard as
                // homeUIExternalEventsHandler.
                val homeScreenEvents: HomeScreenEvents = koinInject()
                // Reading the state value here subscribes this composition to it, and the boolean
                // is passed on as playingWhenVisible.
                val shouldPauseGetStartedCardExternally = shouldPauseGetStartedCardExternallyDelegate.value

                // The subtitle key is looked up with no emptiness check and wrapped as a plain
                // AnnotatedString, without the JSON building the GET_STARTED_CARD branch uses.
                VideoCard(
                    videoUrl = videoUrl,
                    thumbnailUrl = videoThumbnail,
                    viewModel = viewModel,
                    homeUIExternalEventsHandler = homeScreenEvents,
                    playingWhenVisible = shouldPauseGetStartedCardExternally,
                    executeWhenUserTogglesPlayBack = LazyColumnCardsContent.PlayPauseLogger(logHomeScreenEvent, context, item),
                    modifier = commonModifier,
                    tagData = item.tag.toTagData(stringProviderHomeScreen),
                    subTitle = AnnotatedString(stringProviderHomeScreen.getString(item.subTitle)),
                    displayCondition = item.displayCondition,
                    // Taps follow the card's action URL as a deep link; an empty URL gives a null
                    // onTagClick.
                    onTagClick = if (item.actionUrl.isNotEmpty()) {
                        LazyColumnCardsContent.DeepLinkOpener(context, item)
                    } else {
                        null
                    },
                    onClose = if (item.userRemovable) {
                        { removeCardAt(index) }
                    } else {
                        // Here a card that cannot be removed gets a null onClose, while
                        // GET_STARTED_CARD gets an empty lambda.
                        null
                    }
                )
            }

            "WHATS_MORE_CARD" -> {
                // Icon clicks are logged through a handler built from the shared logger, context
                // and this card.
                WhatsMoreCard(
                    homeCard = item,
                    modifier = commonModifier,
                    logIconClick = LazyColumnCardsContent.CardAnalyticsClickHandler(logHomeScreenEvent, context, item)
                )
            }

            else -> {}
        }
    }
}
