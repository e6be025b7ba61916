package com.brateria.homeui.ui.homeScreen.viewModel
import unnamed.HomeScreenLocalDataSource
import unnamed.LogUtils
import unnamed.NativeScreenNavigator

import unnamed.StringRepository
import android.content.Context
import androidx.compose.ui.unit.Dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brateria.homeui.data.homeScreenData.HomeCard
import com.brateria.homeui.data.homeScreenData.HomeScreenData
import com.brateria.homeui.ui.homeScreen.Repository.HomeScreenRepository
import com.brateria.homeui.ui.theme.HSDimens
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.SdkModule

/**
 * ViewModel for managing the state and logic of the home screen UI.
 *
 * This ViewModel is responsible for:
 *
 * - Fetching and persisting home screen data.
 * - Handling UI interactions such as button clicks and retries.
 * - Managing layout and UI state via flows.
 * - Logging analytics events.
 *
 */
class HomeScreenViewModel (private val hsPersistentStore : HomeScreenLocalDataSource,
                           val homeScreenRepository: HomeScreenRepository,
                           private val dispatchers: CoroutineDispatcher):ViewModel(),KoinComponent {


    /**
     * Must stay above the string properties, which read it while the view model is being
     * constructed.
     */
    private val stringRepository: StringRepository by inject()
    val stringProviderHomeScreen = stringRepository.createStringProvider(SdkModule.HOMESCREEN_MODULE)

    val couldNotLoadContent = stringProviderHomeScreen.getString("could_not_load_content")

    val tapToRetry = stringProviderHomeScreen.getString("tap_to_retry")

    val retry = stringProviderHomeScreen.getString("retry")

    private var _homeScreenData= MutableStateFlow<HomeScreenData>(
        HomeScreenData()
    )

    val homeCardList=MutableStateFlow<List<HomeCard>>(arrayListOf())

 private val rctBrateRiaUtilsEventHandler: Lazy<NativeScreenNavigator> = inject()

    // Internal mutable state to hold visibility state of the negative screen
    private val _isNegativeScreenVisible = MutableStateFlow(false)
    val isNegativeScreenVisible: StateFlow<Boolean> = _isNegativeScreenVisible.asStateFlow()

    // Collect sync responder and fetch UI data when true
    init {
        viewModelScope.launch {
            // Resetting to false after each emission lets a later true start another fetch. The
            // false from the reset does nothing.
            homeScreenRepository.syncResponder.collect { isCalled ->
                if (isCalled) {
                    LogUtils.debug("syncResponder", "Called!")
                    fetchHomeUiData()
                }
                // Reset flag after processing
                homeScreenRepository.syncResponder.value = false
            }
        }
    }




    fun getHomeScreenData() : StateFlow<HomeScreenData> {
        return _homeScreenData

    }

    /**
     * Calculates the Y offset (top padding) for the main content. The padding is currently the same
     * whether or not the promotional storage container is visible.
     *
     * @param isPromotionalStorageContainerVisible True if the promotion backup UI is visible.
     * @return A Dp representing the vertical offset for the main content from top.
     */
    fun calculateTopPadding(
        isPromotionalStorageContainerVisible: Boolean
    ): Dp {
        // The parameter is ignored; both visibility states return the same padding.
        return HSDimens.dp12
    }


    fun fetchHomeUiData() {
        viewModelScope.launch(dispatchers) {
            try {
                // On first run, local storage is seeded from the bundled assets. If the assets
                // give null, nothing is stored and the local read may come back empty.
                val isJsonPresented = hsPersistentStore.isJsonPresentInLocal()
                if (!isJsonPresented) {
                    val response = hsPersistentStore.getJsonFromAssets()
                    if (response != null) {
                        hsPersistentStore.storeJsonInLocal(response)
                    }
                }

                val getHomeResponseData = hsPersistentStore.getAllHomeScreenDataFromLocal()

                // A null response or missing cards gives an empty list, which shows the negative
                // screen. In that case the previous HomeScreenData is kept.
                homeCardList.value = getHomeResponseData?.homeCards?: arrayListOf()
                _isNegativeScreenVisible.value = homeCardList.value.isEmpty()

                // Store response data if not null
                getHomeResponseData?.let { response ->
                    _homeScreenData.value = response
                }

            } catch (exception: Exception) {
                // Any failure while loading shows the negative screen.
                _isNegativeScreenVisible.value = true
            }
        }
    }


    /**
     * Logs a home screen analytics event.
     */
    fun logHomeScreenEvent(context : Context,event: String, map: HashMap<String, String>) {
        // Runs on the injected dispatcher, so callers do not wait for the logging.
        viewModelScope.launch(dispatchers) {
            JioAnalyticUtil.logHomeScreenEvent(
                context,
                event,
                HashMap<String?, String?>(map)
            )
        }
    }

    /**
     * Handles a button click and navigates to the native screen corresponding to the URL.
     */
    fun onButtonClick(url:String) {
        rctBrateRiaUtilsEventHandler.value.openNativeScreen(url)
    }



    fun onRetryButtonClick(){
        viewModelScope.launch {
            // Refetch or sync the home screen data
            homeScreenRepository.syncHomeScreenData(true)
        }



    }

    fun removeCardAt(index: Int) {
        // Reads from the data flow, not from homeCardList. The index must be in range, or removeAt
        // throws IndexOutOfBoundsException.
        val updatedList = _homeScreenData.value.homeCards.toMutableList().apply {
            removeAt(index)
        }
        homeCardList.value = updatedList
        // Changes the held HomeScreenData in place; only homeCardList emits the new list.
        _homeScreenData.value.homeCards = updatedList

    }

    /**
     *
     * Dynamically calculates bottom padding for the home content.
     *
     * @param overlayCountForUploadAndMusicPlayer Number of overlay layers
     * @return bottom padding value
     */
    fun calculateBottomPadding(overlayCountForUploadAndMusicPlayer: Int): Int {
        // 72 plus 67 for each overlay: none gives 72, and two give 72 + 134 = 206.
        val BASE_PADDING = 72
        val INCREMENT = 67
        val padding = BASE_PADDING + (overlayCountForUploadAndMusicPlayer * INCREMENT)
        return padding
    }
}
