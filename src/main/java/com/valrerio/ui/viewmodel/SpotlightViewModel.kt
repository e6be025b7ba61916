/*
 * Holds the UI state for a screen that pages vertically through spotlights and horizontally
 * through each spotlight's photos. Two selection indexes, one for the spotlight and one for the
 * photo, pick entries out of the list held in _spotlightListState. Most derived state, photo
 * actions and analytics events read the current photo and spotlight through those indexes.
 * Selection setters log a swipe direction by comparing the new index with the old one, then
 * refresh the photo's location and date flows. Timed UI pieces (a 5-second progress bar, a
 * 5-second timer and a 3-second title) are driven by flows that the view collects, with separate
 * coroutine scopes that are cancelled and rebuilt on reset.
 */
package com.valrerio.ui.viewmodel

import unnamed.StringRepository
import android.app.Activity
import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.os.Build
import android.view.View
import androidx.lifecycle.viewModelScope
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.repository.DataRepository
import com.valrerio.model.Object
import com.valrerio.model.SpotLight
import com.valrerio.model.SpotlightListModel
import com.valrerio.util.Util
import java.util.Locale
import java.util.concurrent.ExecutionException
import jio.cloud.drive.log.JioLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.BoardSnackBarActions
import unnamed.ImageState
import unnamed.MediaResult
import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import com.vallelia.jio.jiosdk.networkRetrofit.NetworkHelper
import unnamed.RunStatus
import unnamed.SpotlightAction
import unnamed.HidePhotoResult
import unnamed.SpotlightHandler
import unnamed.SpotlightLocalDataSource
import unnamed.SdkModule
import androidx.lifecycle.ViewModel

/**
 * Takes its handler, local store and board/snackbar helper through the constructor, and takes the
 * string repository through Koin injection. Every public flow is a read-only view of a private
 * MutableStateFlow, except pauseState. Most mutators write either on the main thread through
 * viewModelScope or on IO, and StateFlow assignment is thread-safe in both cases.
 */
class SpotlightViewModel(
    private val spotlightUseCaseFactory: SpotlightHandler,
    private val persistentStore: SpotlightLocalDataSource,
    private val spotlightUtilDispatcher: BoardSnackBarActions,
) : ViewModel(), KoinComponent {

    /**
     * Lazily injected, and read during construction by the two string providers declared below, so
     * Koin must already be started when this ViewModel is created.
     */
    private val stringRepository by inject<StringRepository>()

    private val _spotlightListState = MutableStateFlow(SpotlightListModel())
    private val _getSpotlightResult = MutableStateFlow<MediaResult>(MediaResult.Idle)

    /**
     * Holds "locality, countryCode" text for the current photo. It is cleared to an empty string
     * at the start of every location lookup, so a photo without coordinates or without a network
     * connection shows nothing.
     */
    internal val _photoLocationState = MutableStateFlow("")
    private val _photoDateState = MutableStateFlow("")
    private val _overlayToastVisibility = MutableStateFlow(false)
    private val _onActivityPause = MutableStateFlow(false)
    /**
     * A counter rather than a flag. isProgressCompleted() adds one per call, so collectors see a
     * new value each time even when they are called back to back.
     */
    private val _isProgressCompleted = MutableStateFlow(0)
    private val _disabledState = MutableStateFlow(true)
    /**
     * Counter bumped by retryBottomLazyRow(). Only the change in value matters to collectors, not
     * the number itself.
     */
    private val _retryImage = MutableStateFlow(0) // To retry fetching image if failed
    private val _loadingState = MutableStateFlow(true)
    private val _tittleVisibility = MutableStateFlow(false)
    /**
     * Moves NOT_STARTED -> RUNNING -> EXPIRED in runTimer(), and only resetTimer() returns it to
     * NOT_STARTED.
     */
    private val _timerExpired = MutableStateFlow(RunStatus.NOT_STARTED)
    private val _imageState = MutableStateFlow(ImageState.NONE)
    private val _overlayToastMsg = MutableStateFlow("")

    /**
     * Both indexes start at -1, meaning nothing is selected. getCurrentSpotlightObj() and
     * getCurrentPhotoObj() return null in that case.
     */
    private var currentSelectedSpotlightIndex: Int = -1
    private var currentSelectedPhotoIndex: Int = -1

    private val stringProviderCoreSdk = stringRepository.createStringProvider(SdkModule.CORE_SDK_MODULE)
    private val stringProviderFileSdk = stringRepository.createStringProvider(SdkModule.FILE_MODULE)

    /**
     * Only ever set to true in this class: by a removal request, the first view of a spotlight,
     * and a successful fetch. It is left for callers to read and clear.
     */
    var isSpotlightChanged = false

    /**
     * Plain scopes not tied to the ViewModel lifecycle. They are replaced by fresh ones on reset
     * because a cancelled scope cannot start new coroutines.
     */
    private var timerScope = CoroutineScope(Dispatchers.IO)
    private var tittleScope = CoroutineScope(Dispatchers.IO)
    private var isProgressPaused = false

    /**
     * Holds one of two icon strings, "m" or the escaped literal used in setFavIcon and markAsFav.
     * It starts at "m".
     */
    private val _favIconState = MutableStateFlow("m")

    private val _progressValue = MutableStateFlow(0f)

    /**
     * Animation length in milliseconds paired with _progressValue. A duration of 0 makes the bar
     * jump, and 5000 animates a full sweep.
     */
    private var _progressAnimDuration = MutableStateFlow(0)

    val progressValue: StateFlow<Float> get() = _progressValue
    val progressAnimDuration: StateFlow<Int> get() = _progressAnimDuration
    /**
     * Exposes the same flow as onActivityPause but as mutable, so callers can write the pause flag
     * directly as well as through setPausedState.
     */
    val pauseState: MutableStateFlow<Boolean> get() = _onActivityPause
    val disabledState: StateFlow<Boolean> get() = _disabledState
    val progressState: StateFlow<Int> get() = _isProgressCompleted
    val timerState: StateFlow<RunStatus> get() = _timerExpired
    val tittleVisibility: StateFlow<Boolean> get() = _tittleVisibility
    val retryImage: StateFlow<Int> get() = _retryImage
    val photoLocationState: StateFlow<String> get() = _photoLocationState
    val photoDateState: StateFlow<String> get() = _photoDateState
    val imageState: StateFlow<ImageState> get() = _imageState
    val loadingState: StateFlow<Boolean> get() = _loadingState
    val onActivityPause: StateFlow<Boolean> get() = _onActivityPause
    val overlayToastVisibility: StateFlow<Boolean> get() = _overlayToastVisibility
    val overlayToastMsg: StateFlow<String> get() = _overlayToastMsg
    val favIconState: StateFlow<String> get() = _favIconState
    /**
     * Blocks the caller until the local store returns the index for the key. The annotation lets
     * Java callers see the checked exceptions of a future-based lookup.
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    fun getSpotlightIndexAsync(spotLightKey: String): Int {
        return persistentStore.getSpotlightIndexAsync(spotLightKey)
    }

    /**
     * Picks the escaped icon string only when the current photo's isFavorite is true. A null photo
     * or a false flag falls back to "m".
     */
    fun setFavIcon() {
        viewModelScope.launch {
            _favIconState.value = getCurrentPhotoObj()?.isFavorite?.takeIf { it }?.let { "\u0e10" } ?: "m"
        }
    }

    /**
     * Fetches the spotlight data from local storage.
     *
     * @param allowSorting A boolean indicating whether sorting is allowed.
     * @param addAllCaughtUpScreen A boolean indicating whether the "All Caught Up" screen should be added.
     */
    fun fetchSpotlightData(allowSorting: Boolean, addAllCaughtUpScreen: Boolean = false) {
        // Reads from local storage on the IO dispatcher. A null result leaves the previously
        // published list untouched.
        viewModelScope.launch(Dispatchers.IO) {
            val spotlightList = persistentStore.getAllSpotlightListFromLocal(allowSorting, false)
            spotlightList?.let {
                if (addAllCaughtUpScreen) {
                    // The sentinel entry is appended only once, so repeated calls with
                    // addAllCaughtUpScreen=true do not stack several final screens. It mutates the
                    // loaded list in place before publishing it.
                    if (!it.spotLights.any { spotlight -> spotlight.spotLightKey == "ALL_CAUGHT_UP" }) {
                        it.spotLights.add(SpotLight(spotLightKey = "ALL_CAUGHT_UP")) // Add All Caught Up Screen
                    }
                }
                _spotlightListState.value = it
            }
        }
    }

    /**
     * Replaces the whole list state with whatever the store returns for a single key. Null again
     * keeps the old state.
     */
    fun fetchSpotlightData(spotlightKey: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val spotlightList = persistentStore.getSpotlightFromLocal(spotlightKey)
            spotlightList?.let {
                _spotlightListState.value = it
            }
        }
    }

    fun setCurrentSelectedPhoto(context: Context, currentSelectedPhotoIndex: Int) {
        try {
            // On the final sentinel page there are no photos, so the photo index is pinned to 0
            // and no location or date lookup runs.
            if (!isAllCaughtUpScreenVisible()) {
                if (this.currentSelectedPhotoIndex != currentSelectedPhotoIndex) {
                    JioLog.e("Selection!!", "setCurrentSelectedPhoto()Called!! $currentSelectedPhotoIndex")
                    // The direction comes from comparing indexes. Going from 2 to 3 logs a left
                    // swipe, and from 3 to 2 a right swipe. The first selection after -1 always
                    // counts as a left swipe.
                    if (currentSelectedPhotoIndex > this.currentSelectedPhotoIndex) onSpotlightObjectLeftSwipe(context)
                    else if (currentSelectedPhotoIndex < this.currentSelectedPhotoIndex) onSpotlightObjectRightSwipe(context)

                    // The index must be stored before the lookups below, because both of them
                    // resolve the photo through it.
                    this.currentSelectedPhotoIndex = currentSelectedPhotoIndex
                    getPhotoLocation(context)
                    getPhotoDate()
                }
            } else {
                this.currentSelectedPhotoIndex = 0
            }
        } catch (ex: Exception) {
            JioLog.d("setCurrentSelectedPhoto", ex.toString())
        }
    }

    fun setCurrentSelectedSpotlight(context: Context, currentSelectedSpotlightIndex: Int) {
        JioLog.e("Selection!!", " setCurrentSelectedSpotlight() Called!! $currentSelectedSpotlightIndex")
        // Repeated calls with the same index do nothing. A larger index logs an up swipe and a
        // smaller one logs a down swipe. The photo index is not reset here.
        if (this.currentSelectedSpotlightIndex != currentSelectedSpotlightIndex) {
            if (currentSelectedSpotlightIndex > this.currentSelectedSpotlightIndex) onSpotlightObjectUpSwipe(context)
            else if (currentSelectedSpotlightIndex < this.currentSelectedSpotlightIndex) onSpotlightObjectDownSwipe(context)

            this.currentSelectedSpotlightIndex = currentSelectedSpotlightIndex
            try {
                getPhotoLocation(context)
                getPhotoDate()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    private fun getCurrentPhotoObj(): Object? {
        val spotlight = getCurrentSpotlightObj()
        // Returns null when the spotlight is missing or has no objects, or when no photo is
        // selected yet.
        if (spotlight?.objects.isNullOrEmpty() || currentSelectedPhotoIndex == -1) return null
        // An index past the end falls back to the first photo. With 3 objects, index 5 returns
        // objects[0] and index 1 returns objects[1].
        return if (currentSelectedPhotoIndex < (getCurrentSpotlightObj()?.objects?.size ?: 0)) getCurrentSpotlightObj()?.objects?.get(currentSelectedPhotoIndex)
        else getCurrentSpotlightObj()?.objects?.get(0)
    }

    private fun getCurrentSpotlightObj(): SpotLight? {
        // Indexes the published list directly, so a non-negative index must fall within the
        // current spotLights size.
        return if (currentSelectedSpotlightIndex != -1) {
            _spotlightListState.value.spotLights[currentSelectedSpotlightIndex]
        } else null
    }

    private fun getPhotoDate() {
        viewModelScope.launch {
            // A missing photo or missing date passes 0L to the formatter instead of skipping the
            // update.
            val date = getCurrentPhotoObj()?.fileCreatedDate ?: 0L
            val dateVal = Util.convertLongToPhotoTitleDate(date)
            _photoDateState.value = dateVal
        }
    }

    /**
     * Uses only the first address. Locality and country code are trimmed and joined with ", ", for
     * example "Paris, FR". The flow is written on the main thread through viewModelScope,
     * whichever thread delivered the addresses.
     */
    private fun getAddressResult(addresses: List<Address>?) {
        viewModelScope.launch {
            if (!addresses.isNullOrEmpty()) {
                _photoLocationState.value =
                    addresses[0].locality?.trim().toString() + ", " + addresses[0].countryCode?.trim()
                        .toString()
            }
        }
    }

    private fun getPhotoLocation(context: Context) {
        viewModelScope.launch {
            _photoLocationState.value = ""
            // A lookup runs only when both coordinates are non-null, non-empty and non-blank and
            // the network check passes. Otherwise the cleared value stays in place.
            if (!getCurrentPhotoObj()?.latitude.isNullOrEmpty() && !getCurrentPhotoObj()?.longitude.isNullOrEmpty() &&
                !(getCurrentPhotoObj()?.latitude ?: "").isBlank() && !(getCurrentPhotoObj()?.longitude ?: "").isBlank() &&
                DataRepository.isNetworkConnected()
            ) {
                try {
                    val geocoder = Geocoder(context, Locale.getDefault())
                    // From Android 13 (TIRAMISU) the listener overload of getFromLocation returns
                    // results through a callback. Older versions use the blocking overload, which
                    // is moved onto the IO dispatcher. Both ask for at most one result.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        geocoder.getFromLocation(
                            Util.parseDouble((getCurrentPhotoObj()?.latitude ?: "").trim().toString()),
                            Util.parseDouble((getCurrentPhotoObj()?.longitude ?: "").trim().toString()),
                            1,
                        ) { addresses -> getAddressResult(addresses) }
                    } else {
                        JioLog.d("latLong::", (getCurrentPhotoObj()?.latitude.toString() + "/" + getCurrentPhotoObj()?.longitude.toString()))
                        withContext(Dispatchers.IO) {
                            val address = geocoder.getFromLocation(
                                Util.parseDouble((getCurrentPhotoObj()?.latitude ?: "").trim().toString()),
                                Util.parseDouble((getCurrentPhotoObj()?.longitude ?: "").trim().toString()),
                                1,
                            )
                            getAddressResult(address)
                        }
                    }
                } catch (ex: Exception) {
                    JioLog.d("getPhotoLocation::Exception:", ex.message.toString())
                }
            }
        }
    }

    fun isAllCaughtUpScreenVisible(): Boolean {
        // Checks the sentinel key added by fetchSpotlightData, using the current spotlight index
        // directly.
        return _spotlightListState.value.spotLights[currentSelectedSpotlightIndex].spotLightKey == "ALL_CAUGHT_UP"
    }

    /**
     * This and the following small handlers only log a named analytics event in viewModelScope and
     * change no state.
     */
    fun onSpotlightRemoveClicked(context: Context) {
        viewModelScope.launch {
            JioAnalyticUtil.logSpotlightEvent(context, "User_SpotlightRemove_Clicked")
        }
    }

    fun onSpotlightRemoveCanceled(context: Context) {
        viewModelScope.launch {
            JioAnalyticUtil.logSpotlightEvent(context, "User_SpotlightRemove_Cancelled")
        }
    }

    fun onSpotlightMenuClick(context: Context) {
        viewModelScope.launch {
            JioAnalyticUtil.logSpotlightEvent(context, "User_SpotlightMenuContextMenu_Clicked")
        }
    }

    fun onSpotlightSwipe(context: Context) {
        viewModelScope.launch {
            JioAnalyticUtil.logSpotlightEvent(context, "User_SpotlightBannerSwipe_Clicked")
        }
    }

    fun onSpotlightClicked(context: Context) {
        viewModelScope.launch {
            JioAnalyticUtil.logSpotlightEvent(context, "User_SpotlightBannerObjectCard_Clicked")
        }
    }

    fun onSpotlightObjectRowClicked(context: Context) {
        viewModelScope.launch {
            JioAnalyticUtil.logSpotlightEvent(context, "User_SpotlightObjectCarousel_Opened")
        }
    }

    private fun onSpotlightObjectDownSwipe(context: Context) {
        viewModelScope.launch {
            JioAnalyticUtil.logSpotlightEvent(context, "User_SpotlightBannerDown_Swiped")
        }
    }

    fun onSpotlightObjectRowSwipe(context: Context) {
        viewModelScope.launch {
            JioAnalyticUtil.logSpotlightEvent(context, "User_SpotlightObjectCarousel_Swiped")
        }
    }

    fun onSpotlightHidePhotoClicked(context: Context) {
        viewModelScope.launch {
            JioAnalyticUtil.logSpotlightEvent(context, "User_SpotlightHidePhoto_Clicked")
        }
    }

    fun onSpotlightHidePhotoCancel(context: Context) {
        viewModelScope.launch {
            JioAnalyticUtil.logSpotlightEvent(context, "User_SpotlightHidePhoto_Cancelled")
        }
    }

    fun onSpotlightObjectTap(context: Context) {
        viewModelScope.launch {
            JioAnalyticUtil.logSpotlightEvent(context, "User_SpotlightObjectSmallTap_Done")
        }
    }

    fun onSpotlightObjectLongTap(context: Context) {
        viewModelScope.launch {
            JioAnalyticUtil.logSpotlightEvent(context, "User_SpotlightObjectLongTap_Done")
        }
    }

    /**
     * Despite its name, returns nothing. Each call increments the completion counter by one on the
     * main thread.
     */
    fun isProgressCompleted() {
        viewModelScope.launch {
            _isProgressCompleted.value++
            JioLog.d("_progressState", _isProgressCompleted.value.toString())
        }
    }

    /**
     * Returns true as soon as the network check passes, before the launched removal has run, so
     * true means "request started", not "removed". Offline, it raises the no-internet overlay and
     * returns false.
     */
    fun removeSpotlight(context: Context): Boolean {
        if (DataRepository.isNetworkConnected()) {
            isSpotlightChanged = true
            viewModelScope.launch {
                try {
                    // With no spotlight selected, the handler receives an empty key.
                    val spotlightKey = getCurrentSpotlightObj()?.spotLightKey ?: ""
                    val spotlightUseCase = spotlightUseCaseFactory.getSpotlightData(spotlightKey)
                    spotlightUseCase.removeSpotlight()
                    JioAnalyticUtil.logSpotlightEvent(context, "User_SpotlightRemove_Done")
                } catch (ex: Exception) {
                    JioLog.e("removeSpotlight()", ex.toString())
                }
            }
            return true
        }

        showOverlayMsg(stringProviderCoreSdk.getString("no_internet_connection_overlay"), _overlayToastMsg, _overlayToastVisibility)
        return false
    }

    /**
     * Offline, only the overlay is shown and onResult is never invoked. Online, onResult fires
     * only when the photo being hidden is the last one in its spotlight.
     */
    fun hidePhoto(context: Context, onResult: (HidePhotoResult) -> Unit = {}) {
        if (DataRepository.isNetworkConnected()) {
            viewModelScope.launch {
                try {
                    // Example with 4 photos: hiding index 3 triggers a callback. If this spotlight
                    // is also the last in the list, the result is EXIT, otherwise
                    // MOVE_TO_NEXT_SPOTLIGHT. Hiding index 1 triggers none.
                    if (currentSelectedPhotoIndex == (_spotlightListState.value.spotLights[currentSelectedSpotlightIndex].objects?.size ?: 0) - 1) {
                        if (_spotlightListState.value.spotLights.size - 1 == currentSelectedSpotlightIndex) {
                            onResult.invoke(HidePhotoResult.EXIT)
                        } else {
                            onResult.invoke(HidePhotoResult.MOVE_TO_NEXT_SPOTLIGHT)
                        }
                    }
                } catch (ex: Exception) {
                    JioLog.e("hidePhoto()", ex.toString())
                }
                // Both keys are read before removeAt, because afterwards the photo index would
                // point at a different photo or past the end.
                val spotlightKey = getCurrentSpotlightObj()?.spotLightKey ?: ""
                val photoKey = getCurrentPhotoObj()?.objectKey?.let { it } ?: ""
                (_spotlightListState.value.spotLights[currentSelectedSpotlightIndex].objects as? MutableList<*>)?.removeAt(currentSelectedPhotoIndex)
                // Hiding the last remaining photo also removes the whole spotlight, through
                // removeSpotlight with its own network check.
                if (_spotlightListState.value.spotLights[currentSelectedSpotlightIndex].objects?.isEmpty() == true) {
                    removeSpotlight(context)
                }
                JioAnalyticUtil.logSpotlightEvent(context, "User_SpotlightHidePhoto_Done")
                spotlightUseCaseFactory.openSpotlight(spotlightKey, photoKey).hidePhotoInSpotlight()
            }
        } else {
            showOverlayMsg(stringProviderCoreSdk.getString("no_internet_connection_overlay"), _overlayToastMsg, _overlayToastVisibility)
        }
    }

    /**
     * Missing fields become empty strings. The overlay flows are handed to the handler so it can
     * report the outcome itself.
     */
    fun downloadPhoto(context: Context) {
        viewModelScope.launch {
            val photoKey = getCurrentPhotoObj()?.objectKey ?: ""
            val photoName = getCurrentPhotoObj()?.objectName ?: ""
            val url = getCurrentPhotoObj()?.url ?: ""
            spotlightUseCaseFactory.downloadFile(photoKey, photoName, url, _overlayToastMsg, _overlayToastVisibility).downloadPhoto()
            JioAnalyticUtil.logSpotlightEvent(context, "User_SpotlightDownload_Clicked")
        }
    }

    fun sendFileDirectly(activity: Activity) {
        viewModelScope.launch {
            val currentPhotoKey = getCurrentPhotoObj()?.objectKey ?: ""
            spotlightUseCaseFactory.sendFile(activity, currentPhotoKey, _overlayToastMsg, _overlayToastVisibility).sendFile()
        }
    }

    fun markAsFav(context: Context, isFav: Boolean) {
        viewModelScope.launch {
            val spotlightKey = getCurrentSpotlightObj()?.spotLightKey ?: ""
            val currentPhotoKey = getCurrentPhotoObj()?.objectKey ?: ""
            val useCase = spotlightUseCaseFactory.createFavoriteSpotlight(spotlightKey, currentPhotoKey, isFav, _overlayToastMsg, _overlayToastVisibility)
            // The icon, the in-memory favorite flag and the persisted favorites are updated only
            // when the handler reports success. The analytics event below is logged either way.
            if (useCase.markAsFavorite()) {
                _favIconState.value = if (isFav) "\u0e10" else "m"
                // Writes through both indexes directly, so they must point at an existing
                // spotlight and photo.
                _spotlightListState.value.spotLights[currentSelectedSpotlightIndex].objects?.get(currentSelectedPhotoIndex)?.isFavorite = isFav
                persistentStore.setFavoritesPhotoSpotlight() // To persist the favorite photo
            }
            JioAnalyticUtil.logSpotlightEvent(context, if (isFav) "User_SpotlightFavourite_Marked" else "User_SpotlightFavourite_Unmarked")
        }
    }

    fun shareLink(activity: Activity) {
        viewModelScope.launch {
            val currentPhotoKey = getCurrentPhotoObj()?.objectKey ?: ""
            val useCase = spotlightUseCaseFactory.shareLink(activity, currentPhotoKey)
            useCase.execute()
            JioAnalyticUtil.logSpotlightEvent(activity, "User_SpotlightShare_Clicked")
        }
    }

    fun addToBoard(activity: Activity) {
        viewModelScope.launch {
            val photosKeyList = arrayListOf<String>()
            // Collects every photo key of the current spotlight in list order. With no spotlight,
            // an empty list is passed on.
            getCurrentSpotlightObj()?.objects?.forEach { photosKeyList.add(it.objectKey) }
            val useCase = spotlightUseCaseFactory.addToBoard(activity, photosKeyList, _overlayToastMsg, _overlayToastVisibility)
            useCase.execute()
            JioAnalyticUtil.logSpotlightEvent(activity, "User_SpotlightBoards_Clicked")
        }
    }

    fun seenSpotlight() {
        viewModelScope.launch {
            val spotlightKey = getCurrentSpotlightObj()
            spotlightKey?.run {
                // Only the first view is recorded. After isSeen is true, later calls neither
                // change seenDate nor call the handler again.
                if (!_spotlightListState.value.spotLights[currentSelectedSpotlightIndex].isSeen) {
                    isSpotlightChanged = true
                    _spotlightListState.value.spotLights[currentSelectedSpotlightIndex].isSeen = true
                    // seenDate is wall-clock time in epoch milliseconds.
                    _spotlightListState.value.spotLights[currentSelectedSpotlightIndex].seenDate = System.currentTimeMillis()
                    spotlightUseCaseFactory.getSpotlightInfo(spotlightKey.spotLightKey).markSpotlightSeen()
                }
            }
        }
    }

    fun setDisabledState(value: Boolean) {
        _disabledState.value = value
        JioLog.d("_disabledState", value.toString())
    }

    fun setPausedState(value: Boolean) {
        _onActivityPause.value = value
    }

    fun retryBottomLazyRow() {
        _retryImage.value += 1
    }

    fun setImageState(state: ImageState) {
        // emit on a StateFlow behaves like setting its value. Doing it on IO lets callers use this
        // from any thread.
        viewModelScope.launch(Dispatchers.IO) {
            _imageState.emit(state)
            JioLog.d("setImageState", state.toString())
        }
    }

    fun setLoadingState(value: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            _loadingState.emit(value)
            JioLog.d("_loadingState", value.toString())
        }
    }

    val getSpotlightResult: StateFlow<MediaResult> get() = _getSpotlightResult
    fun getSpotlight(context: Context, spotlightKey: String) {
        viewModelScope.launch {
            // Checks connectivity through the Context-based helper, not the repository check used
            // by the other actions.
            if (!NetworkHelper.isNetworkConnected(context)) {
                // When offline, this Failure is emitted and nothing is fetched.
                _getSpotlightResult.emit(
                    MediaResult.Failure(stringProviderFileSdk.getString("internet_not_connected"))
                )
                return@launch
            }
            // Resets to Idle before fetching and passes this same flow to the handler. The final
            // state is always Done or Failure, set from the ApiResult afterwards.
            _getSpotlightResult.emit(MediaResult.Idle)
            val result = spotlightUseCaseFactory.observeState(_getSpotlightResult, spotlightKey).fetchSpotlight()
            if (result is ApiResult.Success) {
                isSpotlightChanged = true
                _getSpotlightResult.emit(MediaResult.Done)
            } else {
                _getSpotlightResult.emit(
                    MediaResult.Failure(stringProviderFileSdk.getString("something_went_wrong_try_again"))
                )
            }
        }
    }

    val spotlightListState: StateFlow<SpotlightListModel> get() = _spotlightListState
    /**
     * Runs synchronously on the calling thread, unlike showErrorPopup, which launches.
     */
    fun showBoardToastResult(activity: Activity, rootView: View, msg: String, jioBoardObjId: String) {
        spotlightUtilDispatcher.shareContent(activity, rootView, msg, jioBoardObjId)
    }

    fun showErrorPopup(activity: Activity, msg: String) {
        viewModelScope.launch {
            spotlightUtilDispatcher.openUrl(activity, msg)
        }
    }

    /**
     * Shows the overlay toast message.
     *
     * @param msg The message to display in the overlay toast.
     * @param isShowToast A boolean indicating whether the overlay toast should be shown.
     *                    If `isShowToast` is `false`, the visibility will be set to `false`.
     *                    If `isShowToast` is `true` or not provided, the visibility will be
     *                    set to `true`.
     */
    fun showOverlayToast(msg: String = "", isShowToast: Boolean = true) {
        // Passing isShowToast=false with the default empty msg hides the overlay and clears its
        // text in one call.
        _overlayToastVisibility.value = isShowToast
        _overlayToastMsg.value = msg
    }

    fun startProgress() {
        JioLog.d("Progress!!", "startProgress!")
        // Animates the bar from its current value to full (1f) over 5000 ms.
        _progressAnimDuration.value = 5000
        _progressValue.value = 1F
    }

    fun reStartProgress() {
        JioLog.d("Progress!!", "Re-startProgress!")
        viewModelScope.launch {
            // A StateFlow keeps only its latest value, so setting 0 and then 1 back to back could
            // reach collectors as just 1. The 500 ms gap lets the reset to 0 be observed before
            // the new full-length animation starts.
            _progressAnimDuration.value = 0
            _progressValue.value = 0F
            delay(500L)
            _progressAnimDuration.value = 5000
            _progressValue.value = 1F
        }
    }

    /**
     * Duration 0 makes the bar jump to empty without animating.
     */
    fun resetProgress() {
        JioLog.d("Progress!!", "Reset!")
        _progressAnimDuration.value = 0
        _progressValue.value = 0F
    }

    fun resetTimer() {
        // Cancelling drops any running countdown, so an EXPIRED emission cannot arrive after the
        // reset. The new scope allows runTimer to launch again.
        timerScope.cancel()
        timerScope = CoroutineScope(Dispatchers.IO)
        _timerExpired.value = RunStatus.NOT_STARTED
        JioLog.d("_timerExpired", "resetTimer!! with " + _timerExpired.value.toString())
    }

    fun runTimer() {
        timerScope.launch(Dispatchers.IO) {
            // Once RUNNING or EXPIRED, further calls do nothing until resetTimer is called.
            if (_timerExpired.value != RunStatus.NOT_STARTED) return@launch
            JioLog.d("_timerExpired", "Started!!")
            _timerExpired.emit(RunStatus.RUNNING)
            delay(5000L)
            _timerExpired.emit(RunStatus.EXPIRED)
            JioLog.d("_timerExpired", "Expired!!")
        }
    }

    private fun onSpotlightObjectLeftSwipe(context: Context) {
        viewModelScope.launch {
            JioAnalyticUtil.logSpotlightEvent(context, "User_SpotlightObjectLeft_Swiped")
        }
    }

    private fun onSpotlightObjectRightSwipe(context: Context) {
        viewModelScope.launch {
            JioAnalyticUtil.logSpotlightEvent(context, "User_SpotlightObjectRight_Swiped")
        }
    }

    private fun onSpotlightObjectUpSwipe(context: Context) {
        viewModelScope.launch {
            JioAnalyticUtil.logSpotlightEvent(context, "User_SpotlightBannerUp_Swiped")
        }
    }

    fun showSpotlightTittle() {
        // The previous title coroutine is cancelled first, so a quick second call restarts the
        // full 3-second window instead of being hidden early by the first call's delay.
        reInitTittleScope()
        tittleScope.launch(Dispatchers.IO) {
            _tittleVisibility.emit(true)
            delay(3000L)
            _tittleVisibility.emit(false)
        }
    }

    private fun reInitTittleScope() {
        tittleScope.cancel()
        tittleScope = CoroutineScope(Dispatchers.IO)
    }

    /**
     * Acts only when the paused flag actually changes, so repeated pause or resume calls are
     * ignored. currentValue is the bar's position from 0f to 1f.
     */
    fun pauseProgress(isProgressPaused: Boolean, currentValue: Float) {
        if (this.isProgressPaused != isProgressPaused) {
            JioLog.d("Progress!!", "pauseProgress!")
            this.isProgressPaused = isProgressPaused

            // Paused: freeze at the current value; resumed: animate to the end over the remaining time
            val (duration, currentProgressValue) = if (isProgressPaused) {
                // Pausing re-targets the bar to where it already is over 100 ms, which holds it in
                // place.
                Pair(100, currentValue)
            } else {
                // Resuming finishes over the remaining share of 5000 ms. At 0.4 it animates to 1f
                // over 3000 ms, and at 0.9 over 500 ms.
                val progressTime = (5000f - (currentValue * 5000f)).toInt()
                // At exactly 1f the remaining time would be 0, so the standard 5-second start is
                // used instead.
                if (currentValue == 1f) {
                    startProgress()
                    return
                } else Pair(progressTime, 1f)
            }
            _progressAnimDuration.value = duration
            _progressValue.value = currentProgressValue
        }
    }

    /**
     * Sets the message before the visibility flag, so a collector reacting to visibility already
     * sees the new text.
     */
    private fun showOverlayMsg(
        msg: String,
        stateFlow: MutableStateFlow<String>,
        ToastStateFlow: MutableStateFlow<Boolean>,
    ) {
        stateFlow.value = msg
        ToastStateFlow.value = true
    }
}
