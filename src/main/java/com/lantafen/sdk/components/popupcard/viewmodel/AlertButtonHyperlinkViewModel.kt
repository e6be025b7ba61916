/*
 * Builds the display state for a popup alert card with buttons and hyperlinks, and reports what
 * the user does with it. fetchDataModel loads a Card from the CardStore, resolves its text keys
 * through a StringProvider, falls back to the card's own default strings, and publishes one
 * CardUIState. The loaded card is kept in persistentCardModel, which saveCardShown and the three
 * analytics loggers read, so fetchDataModel should run first. Before that, saveCardShown does
 * nothing. Each action notification goes through a new notifier created from the use case factory.
 */
package com.lantafen.sdk.components.popupcard.viewmodel

import android.content.Context
import android.text.Html
import com.lantafen.sdk.models.Card
import com.lantafen.sdk.utils.cleanupLinks
import com.lantafen.sdk.utils.deepCopy
import com.lantafen.sdk.utils.extractHyperlink
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.privilix.StringProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import unnamed.ActionItem
import unnamed.PopupCardActionType
import unnamed.CardRepository
import unnamed.CardStore
import unnamed.CardType
import unnamed.CardUIState
import unnamed.LocalCardStore
import unnamed.NotifyUserActionUseCaseRequest
import unnamed.SaveCardShownUseCaseRequest
import unnamed.CardUseCaseFactory
import unnamed.SdkModule
import unnamed.StringRepository
import androidx.lifecycle.ViewModel

class AlertButtonHyperlinkViewModel(
    private val useCaseFactory: CardUseCaseFactory,
    private val cardDataProvider: CardStore,
    private val repository: CardRepository,
    private val store: LocalCardStore,
    stringRepository: StringRepository
) : ViewModel() {

    private val _showError = MutableStateFlow<Boolean?>(null)
    val showError: StateFlow<Boolean?> = _showError
    private val _cardUIState = MutableStateFlow(CardUIState())
    /**
     * Set only by fetchDataModel. It is null until then, or when the store has no card for the
     * requested type.
     */
    private var persistentCardModel: Card? = null
    val stringProvider: StringProvider =
        stringRepository.createStringProvider(SdkModule.CARDS_MODULE)

    val cardUIState: StateFlow<CardUIState> = _cardUIState

    val noInternetMsg: String
        get() = stringProvider.getString("no_network_error")

    /**
     * Looks up strKey in the loaded card's defaultStrings and returns its value. Returns an empty
     * string when no card is loaded or no entry matches.
     */
    private fun getDefaultStringForCard(strKey: String): String {
        return persistentCardModel?.cardData?.defaultStrings?.find { it.key == strKey }?.value
            ?: ""
    }

    fun dismiss() {
        cardDataProvider.setDismiss(true)
    }

    fun dismissAndSaveCardShown() {
        dismiss()
        saveCardShown()
    }

    fun fetchDataModel(cardType: CardType) {
        persistentCardModel = cardDataProvider.fetchCardModel(cardType)
        val actionList = mutableListOf<ActionItem>()
        // Every action becomes an AGREE item, whatever its action code. An empty buttonTitle gives
        // empty button text without any lookup.
        persistentCardModel?.cardData?.displayData?.actions?.forEach { actionItem ->
            val buttonText = if (actionItem.buttonTitle.isNotEmpty()) {
                stringProvider.getString(
                    actionItem.buttonTitle,
                    defaultString = getDefaultStringForCard(actionItem.buttonTitle)
                )
            } else {
                ""
            }

            actionList.add(
                ActionItem(
                    actionItem.actionCode,
                    buttonText, PopupCardActionType.AGREE
                )
            )
        }

        val cardUniqueCode = persistentCardModel?.cardUniqueCode ?: ""
        // This shadows the parameter: the card's own type string wins, and the requested type's
        // name is used only when the card has none.
        val cardType = persistentCardModel?.cardData?.cardType ?: cardType.name
        val title = persistentCardModel?.cardData?.displayData?.titleText?.let {
            stringProvider.getString(
                it,
                defaultString = getDefaultStringForCard(it)
            )
        } ?: ""

        val description = persistentCardModel?.cardData?.displayData?.description?.let {
            // Any exception from the lookup is replaced by the generic network error text, so a
            // failing key still yields a description.
            val fetchDescription = try {
                stringProvider.getString(
                    it,
                    defaultString = getDefaultStringForCard(it)
                )
            } catch (e: Exception) {
                stringProvider.getString("network_generic_error")
            }
            // The text is copied, passed through cleanupLinks and parsed as HTML, and only its
            // plain text is kept for display.
            Html.fromHtml(fetchDescription.deepCopy().cleanupLinks()).toString()
        } ?: ""

        // A card that has no userRemovable flag is treated as closable by the user.
        val userRemovable = persistentCardModel?.cardData?.userRemovable ?: true
        val staticImgUrl = persistentCardModel?.cardData?.staticImgUrl ?: ""
        // The description is looked up a second time here. Links are extracted from the raw text,
        // before cleanupLinks or HTML parsing touch it.
        val hyperLinksList = persistentCardModel?.cardData?.displayData?.description?.let {
            val decription = try {
                stringProvider.getString(
                    it,
                    defaultString = getDefaultStringForCard(it)
                )
            } catch (e: Exception) {
                stringProvider.getString("network_generic_error")
            }
            extractHyperlink(decription)
        } ?: emptyList()

        // Each call replaces the whole state. Until the first call, collectors see the default
        // CardUIState.
        _cardUIState.value = CardUIState(
            cardType = cardType,
            title = title,
            description = description,
            userClosable = userRemovable,
            staticImgUrl = staticImgUrl,
            cardCode = cardUniqueCode,
            actionItems = actionList,
            hyperlinkList = hyperLinksList
        )
    }
    /**
     * Marks the card as shown before reporting the fixed VIEWED action code for cardCode.
     */
    fun notifyCardViewed(cardCode: String) {
        saveCardShown()
        val notifyUserActionUseCaseRequest = NotifyUserActionUseCaseRequest(
            cardCode = cardCode,
            cardActionCode = "VIEWED"
        )
        useCaseFactory.createUserActionNotifier(repository).notifyUserAction(notifyUserActionUseCaseRequest)
    }

    fun notifyUserActionTaken(actionCode: String, cardCode: String) {
        val notifyUserActionUseCaseRequest = NotifyUserActionUseCaseRequest(
            cardCode = cardCode,
            cardActionCode = actionCode
        )
        useCaseFactory.createUserActionNotifier(repository).notifyUserAction(notifyUserActionUseCaseRequest)
    }

    /**
     * Does nothing if no card has been loaded. Both dismissAndSaveCardShown and notifyCardViewed
     * call this, so each sends its own shown update.
     */
    fun saveCardShown() {
        persistentCardModel?.let {
            val saveCardShownRequest = SaveCardShownUseCaseRequest(
                card = it
            )
            useCaseFactory.createCardShownUpdater(store).updateCardShown(saveCardShownRequest)
        }
    }

    /**
     * The three loggers differ only in event name. Before a card is loaded, the analytics code is
     * null and the card code is sent as the text null.
     */
    fun logUserCancelled(context: Context) {
        JioAnalyticUtil.logFullscreenBannerEvent(
            context,
            "User_Fullbanner_Closed",
            persistentCardModel?.cardData?.analyticsCode,
            persistentCardModel?.cardUniqueCode.toString()
        )
    }

    fun logUserClicked(context: Context) {
        JioAnalyticUtil.logFullscreenBannerEvent(
            context,
            "User_Fullbanner_Clicked",
            persistentCardModel?.cardData?.analyticsCode,
            persistentCardModel?.cardUniqueCode.toString()
        )
    }

    fun logUserClickedLink(context: Context) {
        JioAnalyticUtil.logFullscreenBannerEvent(
            context,
            "User_Fullbanner_Link",
            persistentCardModel?.cardData?.analyticsCode,
            persistentCardModel?.cardUniqueCode.toString()
        )
    }
}
