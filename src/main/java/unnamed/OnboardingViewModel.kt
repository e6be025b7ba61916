/*
 * Supplies onboarding screen state: localized skip and next labels, three slides built from
 * localized strings, and a current page index that advances one step at a time. The page list
 * stays empty until loadOnboardingPages is called, and the index starts at -1. Screen events go to
 * analytics on the IO dispatcher.
 */
package unnamed

import android.content.Context
import com.galsavik.ds.compose.jdsImage.JDSImageContentScale
import com.galsavik.ds.compose.jdsImage.JDSImageImageFocus
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.meldalia.cloud.tej.onboarding.util.Util
import com.privilix.StringProvider
import java.util.HashMap
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers

class OnboardingViewModel(
    stringRepository: StringRepository
): ViewModel() {
    private val stringProvider: StringProvider = stringRepository.createStringProvider(SdkModule.AUTH_MODULE)
    /**
     * Both labels are read once, at construction, and kept as fixed strings.
     */
    @JvmField val skipLabel = stringProvider.getString("skip")
    @JvmField val nextLabel = stringProvider.getString("next")
    /**
     * Both flows are public and mutable; the getters below return the same objects typed as
     * read-only StateFlow.
     */
    val onboardingPages = MutableStateFlow(emptyList<OnboardingPage>())
    val currentPage = MutableStateFlow(-1)

    /**
     * Each slide's localized heading goes through Util.splitStringByStar; its first part becomes
     * the title and its second the subtitle, and any further parts are dropped.
     */
    fun loadOnboardingPages() {
        val pages = mutableListOf<OnboardingPage>()
        // A split with one part leaves the subtitle empty, and an empty result leaves both titles empty.
        val slide1Title = Util.splitStringByStar(stringProvider.getString("store_your_memories"))
        val slide2Title = Util.splitStringByStar(stringProvider.getString("share_and_collaborate_new"))
        val slide3Title = Util.splitStringByStar(stringProvider.getString("secure_like_no_other"))
        pages.add(
            OnboardingPage(
                title = slide1Title.getOrNull(0) ?: "",
                subtitle = slide1Title.getOrNull(1) ?: "",
                description = stringProvider.getString("get_easy_access_to_store_and_replay_all_your_memories_in_one_place"),
                image = DrawableIds2.image1,
                focus = JDSImageImageFocus.Center,
                contentScale = JDSImageContentScale.FillWidth
            )
        )
        pages.add(
            OnboardingPage(
                title = slide2Title.getOrNull(0) ?: "",
                subtitle = slide2Title.getOrNull(1) ?: "",
                description = stringProvider.getString("turn_your_albums_into_shared_memories_with_your_loved_ones"),
                image = DrawableIds2.image2,
                focus = JDSImageImageFocus.Center,
                contentScale = JDSImageContentScale.FillWidth
            )
        )
        pages.add(
            OnboardingPage(
                title = slide3Title.getOrNull(0) ?: "",
                subtitle = slide3Title.getOrNull(1) ?: "",
                description = stringProvider.getString("rest_easy_knowing_your_data_is_securely_backed_up"),
                image = DrawableIds2.image3,
                focus = JDSImageImageFocus.Center,
                contentScale = JDSImageContentScale.FillWidth
            )
        )
        // Assigning a new list replaces the previous one instead of appending, so repeated calls
        // still leave exactly three pages.
        onboardingPages.value = pages
    }

    fun getCurrentPage(): StateFlow<Int> = currentPage

    fun getNextLabel(): String = nextLabel

    fun getSkipLabel(): String = skipLabel

    fun getOnboardingPages(): StateFlow<List<OnboardingPage>> = onboardingPages

    fun nextPage() {
        // The index is not compared with the page count: from the initial -1 the first call gives
        // 0, and the fourth gives 3, which is past the last of the three pages.
        currentPage.value = currentPage.value + 1
    }

    fun logOnBoardScreenEvent(
        context:Context,
        event: String,
        map: HashMap<String, String>
    ) {
        // Analytics logging runs off the caller's thread
        viewModelScope.launch(Dispatchers.IO) {
            // The map is copied into nullable key and value types when the coroutine runs, not
            // when logOnBoardScreenEvent is called.
            JioAnalyticUtil.logOnBoardEvent(context, event, HashMap<String?, String?>(map))
        }
    }
}
