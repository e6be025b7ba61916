package unnamed

import com.galsavik.ds.compose.jdsImage.JDSImageContentScale
import com.galsavik.ds.compose.jdsImage.JDSImageImageFocus

/**
 * One page of the intro slider: a two-part heading (title, then subtitle), a description and an
 * image (a drawable id).
 */
data class OnboardingPage(
    val title: String,
    val subtitle: String,
    val description: String,
    val image: Int,
    val focus: JDSImageImageFocus,
    val contentScale: JDSImageContentScale = JDSImageContentScale.Cover,
)
