/*
 * Exposes the recently accessed files as a StateFlow for the UI, with the heading and view-all
 * labels read from the home screen string provider. Creating the view model launches a coroutine
 * on the given dispatcher that initialises the loader, collects its item flow and hands each list
 * to showContent. callOnResume and onItemTap pass host events on to the loader.
 */
package com.brateria.homeui.ui.components.foryou

import unnamed.StringRepository
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.FileListLoader
import unnamed.RecentFileModel
import unnamed.Logger2
import unnamed.SdkModule
import androidx.lifecycle.ViewModel

class ForYouViewModel(
    dispatchers: CoroutineDispatcher,
    stringRepository: StringRepository
) : ViewModel(), KoinComponent {

    private val TAG = "RECENTLY_ACCESSED"

    private val stringProviderHomeScreen =
        stringRepository.createStringProvider(SdkModule.HOMESCREEN_MODULE)

    /**
     * Resolved lazily through Koin, so the first use inside the init coroutine performs the
     * lookup.
     */
    private val recentAccessedFilesCardEventHandler by inject<FileListLoader>()

    val forYouHeading =
        stringProviderHomeScreen.getString("recently_accessed")

    val viewAllText =
        stringProviderHomeScreen.getString("view_all")

    /**
     * StateFlow skips values equal to the current one, so an equal list emitted again does not
     * notify collectors.
     */
    private val _recentAccessedFilesEventFlow = MutableStateFlow(mutableListOf<RecentFileModel>())

    val recentAccessedFilesUiEventFlow: StateFlow<MutableList<RecentFileModel>>
        get() = _recentAccessedFilesEventFlow.asStateFlow()

    init {
        viewModelScope.launch(dispatchers) {
            try {
                recentAccessedFilesCardEventHandler.apply {
                    this.init()
                    // collectLatest cancels an unfinished showContent when a newer list arrives. A
                    // null flow skips collection entirely.
                    this.fetchItems()?.collectLatest { it ->
                        showContent(it)
                    }
                }
                // Reached only after the collected flow completes, or at once when fetchItems
                // returned null.
                Logger2.debug(TAG, "Collecting shared flow here")
            } catch (e: Exception) {
                // Any exception from init, fetch or collection ends this coroutine and is not
                // retried.
                Logger2.debug(TAG,"Error while emiting data from server, $e")
            }
        }
    }

    fun callOnResume() {
        recentAccessedFilesCardEventHandler.onHostResume()
    }

    // Icon glyph shown for the given file type
    fun getFileIcon(fileType: String): String {
        // Matching is exact, so any other string, including a differently cased one, falls through
        // to the default glyph.
        return when (fileType) {
            "audio" -> "B"
            "video" -> "g"
            "image" -> "\u0234"
            else -> "\u00f3"
        }
    }

    fun onItemTap(pageSize: Int, onFileTap: () -> Unit = {}) {
        // The page size is stored before the callback runs, so the callback's work sees the new
        // size.
        recentAccessedFilesCardEventHandler.setPageSize(pageSize)
        onFileTap.invoke()
    }

    suspend fun showContent(fileModels: List<RecentFileModel>) {
        try {
            // A copy is emitted, so later changes to the caller's list do not alter the held
            // state.
            _recentAccessedFilesEventFlow.emit(fileModels.toMutableList())
            Logger2.debug(TAG,"fileModels = ${_recentAccessedFilesEventFlow.value}")
        } catch (e: Exception) {
            Logger2.debug(TAG,"Error while emiting data from server")
        }
    }

}
