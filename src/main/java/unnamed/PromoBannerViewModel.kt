package unnamed

import android.content.Context
import androidx.lifecycle.ViewModel
import com.lantafen.sdk.models.Card
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The full-screen promo banner card's view model (PromoBanner), built by the card provider module
 * like the popup card's: it loads the stored card, reports views and clicks, and asks the banner to
 * follow the card's link once the card was viewed without being dismissed.
 */
class PromoBannerViewModel(
    private val useCaseFactory: CardUseCaseFactory,
    private val cardDataProvider: CardStore,
    private val repository: CardRepository,
    private val store: LocalCardStore,
    stringRepository: StringRepository
) : ViewModel() {

    private var persistentCardModel: Card? = null
    private val _cardUIState = MutableStateFlow(CardUIState())
    val cardUIState: StateFlow<CardUIState> = _cardUIState
    private val _shouldDismiss = MutableStateFlow(false)
    val shouldDismiss: StateFlow<Boolean> = _shouldDismiss

    fun fetchDataModel(cardType: CardType) {
        persistentCardModel = cardDataProvider.fetchCardModel(cardType)
        val cardData = persistentCardModel?.cardData
        _cardUIState.value = CardUIState(
            cardType = cardData?.cardType ?: cardType.name,
            userClosable = cardData?.userRemovable ?: true,
            staticImgUrl = cardData?.staticImgUrl ?: "",
            cardCode = persistentCardModel?.cardUniqueCode ?: "",
            actionUrl = cardData?.actionUrl ?: ""
        )
    }

    fun dismiss() {
        cardDataProvider.setDismiss(true)
    }

    fun setDismissed(isDismissed: Boolean) {
        cardDataProvider.setDismiss(isDismissed)
    }

    fun isDismissed(): Boolean = cardDataProvider.isDismissed()

    fun resetState() {
        _shouldDismiss.value = false
    }

    fun notifyCardViewed(cardCode: String) {
        persistentCardModel?.let {
            useCaseFactory.createCardShownUpdater(store).updateCardShown(SaveCardShownUseCaseRequest(card = it))
        }
        useCaseFactory.createUserActionNotifier(repository)
            .notifyUserAction(NotifyUserActionUseCaseRequest(cardCode = cardCode, cardActionCode = "VIEWED"))
        _shouldDismiss.value = true
    }

    fun logUserClicked(context: Context) {
        JioAnalyticUtil.logFullscreenBannerEvent(
            context,
            "User_Fullbanner_Clicked",
            persistentCardModel?.cardData?.analyticsCode,
            persistentCardModel?.cardUniqueCode.toString()
        )
    }
}
