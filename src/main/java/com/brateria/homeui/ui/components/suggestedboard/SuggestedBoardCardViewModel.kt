/*
 * Holds the suggested-board card state for the home screen and handles its buttons. On creation it
 * starts the source's status flow, then collects each board list into a state flow that the UI
 * reads through suggestedBoardCardItemListUiStateFlow. The heading and button labels come from the
 * home screen string provider, and every size scales with the shared icon scale. Create and
 * dismiss pass the board key to the source, then report the tapped button's key through an
 * optional callback.
 */
package com.brateria.homeui.ui.components.suggestedboard

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brateria.homeui.util.StatusIconConfig
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.Board
import unnamed.LogUtils
import unnamed.NativeScreenNavigator
import unnamed.SdkModule.HOMESCREEN_MODULE
import unnamed.StringRepository
import unnamed.SuggestedBoardsSource

class SuggestedBoardCardViewModel(
    dispatchers: CoroutineDispatcher,
    stringRepository: StringRepository
) : ViewModel(), KoinComponent {

    private val TAG: String = "SUGGESTED_BOARD"

    private val stringProviderHomeScreen = stringRepository.createStringProvider(HOMESCREEN_MODULE)
    private val rctBrateRiaUtilsEventHandler by inject<NativeScreenNavigator>()
    /**
     * Resolved lazily from Koin on first access.
     */
    private val suggestedBoardsCardEventHandler by inject<SuggestedBoardsSource>()

    private val _suggestedBoardCardItemListStateFlow =
        MutableStateFlow<List<Board>>(emptyList())

    val suggestedBoardHeading = stringProviderHomeScreen.getString("suggested_board_title")

    private val firstButtonKey: String = "create"
    private val secondButtonKey: String = "dismiss"

    val firstButtonText = stringProviderHomeScreen.getString(firstButtonKey)
    val secondButtonText = stringProviderHomeScreen.getString(secondButtonKey)

    init {
        viewModelScope.launch(dispatchers) {
            try {
                // The status flow is set up before it is fetched; if the fetch returns null,
                // nothing is collected and the list stays empty.
                suggestedBoardsCardEventHandler.initSuggestedBoardsStatusFlow()
                val suggestedBoardUiStateFlow =
                    suggestedBoardsCardEventHandler.getSuggestedBoardsStatusFlow()
                // collectLatest cancels a still-running showContent when a newer list arrives; any
                // exception ends collection and is only logged.
                suggestedBoardUiStateFlow?.collectLatest { event ->
                    showContent(event)
                }
            } catch (e: Exception) {
                LogUtils.debug(
                    TAG, "Error while emiting data from server"
                )
            }
        }
    }

    fun buttonWidth(isSingle: Boolean): Dp =
        if (isSingle) {
            // With an iconScale of 1.5, a single card's button is 198dp wide and each of two
            // buttons is 150dp.
            132.dp * StatusIconConfig.iconScale
        } else {
            100.dp * StatusIconConfig.iconScale
        }

    val gap: Dp
        get() = 8.dp * StatusIconConfig.iconScale

    val suggestedBoardCardItemListUiStateFlow: StateFlow<List<Board>>
        get() = _suggestedBoardCardItemListStateFlow.asStateFlow()

    fun imageSize(isSingle: Boolean): Dp =
        if (isSingle) {
            93.dp * StatusIconConfig.iconScale
        } else {
            72.dp * StatusIconConfig.iconScale
        }

    fun onClickIcon(url: String) {
        rctBrateRiaUtilsEventHandler.openNativeScreen(url)
    }

    fun onCreate(
        boardKey: String,
        onCreateTap: (String) -> Unit = {}
    ) {
        JioAnalyticUtil.logScreenViewed(null, "Create suggested album ", null)
        suggestedBoardsCardEventHandler.createBoard(boardKey)
        // The callback gets "create", the same key used to look up firstButtonText.
        onCreateTap(firstButtonKey)
    }

    fun onDismiss(
        boardKey: String,
        onDismissTap: (String) -> Unit = {}
    ) {
        suggestedBoardsCardEventHandler.dismissBoard(boardKey)
        onDismissTap(secondButtonKey)
    }

    suspend fun showContent(event: List<Board>) {
        try {
            // An empty result only replaces the list when exactly one card is shown
            if (event.isEmpty() && suggestedBoardCardItemListUiStateFlow.value.size != 1) {
                // Do Nothing
            } else {
                _suggestedBoardCardItemListStateFlow.emit(event)
            }
        } catch (exception: Exception) {
            LogUtils.debug(
                TAG, "Error while emiting data from server"
            )
        }
    }
}
