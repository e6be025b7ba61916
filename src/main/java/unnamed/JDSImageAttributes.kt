package unnamed

import com.galsavik.ds.compose.core.common.CoreSlot

import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import coil.ImageLoader
import com.galsavik.ds.compose.jdsImage.JDSImageAspectRatio
import com.galsavik.ds.compose.jdsImage.JDSImageContentScale
import com.galsavik.ds.compose.jdsImage.JDSImageImageFocus

/**
 * Equality compares the callback lambdas by reference, so recreating them yields unequal copies.
 * Every field has a default: src and skeleton are null, borderRadius is 24 and roundedCorner is
 * true. The class extends CoreSlot while also holding its own separate optional skeleton
 * value.
 */
@Stable
data class JDSImageAttributes(
    /**
     * Modifier
     */
    val modifier: Modifier = Modifier,

    /**
     * ContentScale
     */
   val contentScale: JDSImageContentScale = JDSImageContentScale.Cover,

    /**
     * ImageFocus
     */
    val imageFocus: JDSImageImageFocus = JDSImageImageFocus.Center,

    /**
     * AspectRatio
     */
    val aspectRatio: JDSImageAspectRatio = JDSImageAspectRatio.Square,

    /**
     * RoundedCorner
     */
        val roundedCorner: Boolean = true,

        /**
     * Skeleton
     */
    val skeleton: CoreSlot? = null,

    /**
     * BorderRadius
     */
    val borderRadius: Int? = 24,

    /**
     * Image source
     */
        val src: String? = null,

    /**
     * Semantics
     */
        val semantics: String = "",

    /**
     * Custom
     */
        val custom: String = "",

    /**
     * Accessibility
     */
        val accessibility: JDSImageAccessibility = JDSImageAccessibility(),

    /**
     * Image Click event
     */
        val onClick: (() -> Unit)? = null,

    /**
     * Image Loading error
     */
        val onError: (() -> Unit)? = null,

    /**
     * Image No source event
     */
        val onEmpty: (() -> Unit)? = null,

    /**
     * Image Successful load event
     */
        val onLoad: (() -> Unit)? = null,

    /**
     * Image Loading event
     */
        val onLoading: (() -> Unit)? = null,

    /**
     * Custom Image Loader
     */
        val imageLoader: ImageLoader? = null,

        val lottieAttributes: LottieAttributes = LottieAttributes(),
) : CoreSlot()
