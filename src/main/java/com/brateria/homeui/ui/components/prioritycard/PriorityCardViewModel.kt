/*
 * Turns home-screen card data into display-ready state for priority cards. filterHomeCard
 * publishes, through a state flow, the cards the preference store allows. getData maps one card to
 * a PriorityCardItem, resolving its text keys through the home-screen string provider.
 * onButtonClick opens a native screen for a button's URL and then runs the logging callback.
 */
package com.brateria.homeui.ui.components.prioritycard

import unnamed.StringRepository
import android.content.Context
import androidx.lifecycle.viewModelScope
import com.brateria.homeui.data.homeScreenData.HomeCard
import com.privilix.StringProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.java.KoinJavaComponent
import unnamed.NativeScreenNavigator
import unnamed.PreferenceStore
import unnamed.PriorityCardItem
import unnamed.SdkModule
import androidx.lifecycle.ViewModel

class PriorityCardViewModel(context: Context):
    ViewModel(),
    KoinComponent {

    private val stringRepository: StringRepository by inject()

    /**
     * Built during construction, so this reads the injected repository at once and it must already
     * be resolvable through Koin.
     */
    private val stringProviderHomeScreen: StringProvider =
        stringRepository.createStringProvider(SdkModule.HOMESCREEN_MODULE)

    val rctBrateRiaUtilsEventHandler: Lazy<NativeScreenNavigator> = inject()

    private val _filterCardItemsList = MutableStateFlow<List<HomeCard>>(listOf())
    var filterCardItemsList: StateFlow<List<HomeCard>> = _filterCardItemsList.asStateFlow()

    // Keeps only the cards whose unique code is enabled in the preference store (enabled by default).
    fun filterHomeCard(homeCardList: List<HomeCard>) {
        // Resolved lazily, so the store is first fetched inside the coroutine when the first card
        // is checked.
        val preferenceStore: PreferenceStore by KoinJavaComponent.inject(PreferenceStore::class.java)
        viewModelScope.launch {
            val filteredList = ArrayList<HomeCard>()
            homeCardList.forEach {
                if (preferenceStore.getBooleanValue(it.uniqueCode, true)) {
                    filteredList.add(it)
                }
            }
            // Replaces the whole list after the coroutine runs, not before filterHomeCard returns,
            // so collectors see the result later.
            _filterCardItemsList.value = filteredList
        }
    }


    /**
     * Only the first two buttons are mapped: with a one-button list, every second-button field is
     * null. A null or empty tag text becomes "" without a lookup.
     */
    fun getData(homeCard: HomeCard): PriorityCardItem {
        return PriorityCardItem(
            homeCard.tag.text?.let { if (it != "") stringProviderHomeScreen.getString(it) else "" } ?: "",
            homeCard.tag.color,
            homeCard.title?.let { stringProviderHomeScreen.getString(it) },
            homeCard.subTitle?.let { stringProviderHomeScreen.getString(it) },
            homeCard.buttonList.getOrNull(0)?.text?.let { stringProviderHomeScreen.getString(it) },
            homeCard.buttonList.getOrNull(0)?.color,
            homeCard.buttonList.getOrNull(0)?.actionUrl,
            homeCard.buttonList.getOrNull(1)?.text?.let { stringProviderHomeScreen.getString(it) },
            homeCard.buttonList.getOrNull(1)?.color,
            homeCard.buttonList.getOrNull(1)?.actionUrl,
            homeCard.backgroundColor,
            homeCard.userRemovable
        )
    }

    fun onButtonClick(url: String, logButtonClickEvent: () -> Unit = {}) {
        // Navigation runs before logging, and the first click resolves the navigator.
        rctBrateRiaUtilsEventHandler.value.openNativeScreen(url)
        logButtonClickEvent()
    }
}
