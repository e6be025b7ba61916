package com.galsavik.ds.compose.image

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import com.galsavik.ds.compose.jdsImage.JDSImage
import com.galsavik.ds.compose.jdsImage.JDSImageAspectRatio
import com.galsavik.ds.compose.jdsImage.JDSImageBusinessLogic
import com.galsavik.ds.compose.jdsImage.JDSImageContentScale
import com.galsavik.ds.compose.loader.skeleton.JDSSkeleton
import com.galsavik.ds.compose.loader.skeleton.JDSSkeletonShape
import com.galsavik.ds.compose.themes.JdsTheme
import com.galsavik.ds.compose.core.common.ComposableSlot
import unnamed.JDSImageAttributes
import unnamed.LegacySkeletonAttributes

/**
 * Displays an image described by [ImageAttributes] by mapping its values to the newer image attributes.
 *
 * @param item Attributes of the image
 * @param businessLogic Business logic for the image; it is not passed on by this overload
 */

@Deprecated(message = "Please use JDSImage with JDSImageAttributes param")
@Composable
fun JDSImage(
    item: ImageAttributes, businessLogic: JDSImageBusinessLogic? = JDSImageBusinessLogic.create(),
) {
    // Each legacy field is read into a local so it can be rebuilt as ImageAttributes2. Modifier,
    // semantics, custom and the callbacks pass through unchanged.
    val modifier = item.modifier
    val semantics = item.semantics
    val custom = item.custom
    val onClick = item.onClick

    val contentScale:JDSImageContentScale = ImageContentScale.convert(item.contentScale)
    val imageFocus = ImageFocus.convert(item.imageFocus)
    // A null aspect ratio is never handed to convert. It maps straight to
    // JDSImageAspectRatio.None.
    val aspectRatio = if (item.aspectRatio != null) ImageRatio.convert(item.aspectRatio) else JDSImageAspectRatio.None
    val onLoad = item.onLoad
    val onLoading = item.onLoading
    val onError = item.onError

    // The newer attributes take the source as text, so src is passed in its toString() form. A
    // null src therefore arrives as the text "null".
    val src = item.src.toString()
    val skeleton = item.skeleton
    val roundedCorner = item.roundedCorner

    JDSImage(
        item = JDSImageAttributes(
            modifier = modifier,
            contentScale = contentScale,
            imageFocus = imageFocus,
            aspectRatio = aspectRatio,
            roundedCorner = roundedCorner,
            skeleton = skeleton,
            src = src,
            semantics = semantics,
            custom = custom,
            onClick = onClick,
            onError = onError,
            onLoad = onLoad,
            onLoading = onLoading,
        )
    )
}


/**
 * An older deprecated version of the JDSImage function that provides image rendering with various customization options.
 *
 * @param modifier Optional Modifier to apply to the image
 * @param aspectRatio Optional aspect ratio for the image, defaults to SQUARE
 * @param imageFocus Image focus point, defaults to CENTER
 * @param roundedCorner Whether to apply rounded corners, defaults to true
 * @param contentScale Optional content scaling behavior
 * @param contentDescription Used as the semantics of the image, defaults to empty string
 * @param onError Optional callback for error handling
 * @param onClick Optional click callback
 * @param onLoad Optional callback when the image is loaded
 * @param isShimmerRequired Whether the skeleton is animated, defaults to false
 * @param src Image source
 * @param skeletonColor Skeleton color; it is not applied by this overload
 *
 * @suppress This function is deprecated
 */
@Suppress("DEPRECATION")
@Deprecated(message = "Please use JDSImage with item param.")
@Composable
fun JDSImage(
    modifier: Modifier = Modifier,
    aspectRatio: ImageRatio? = ImageRatio.SQUARE,
    imageFocus: ImageFocus = ImageFocus.CENTER,
    roundedCorner: Boolean = true,
    contentScale: ContentScale? = ContentScale.Crop,
    contentDescription: String = "",
    onError: (() -> Unit)? = null,
    onClick: (() -> Unit)? = null,
    onLoad: (() -> Unit)? = null,
    isShimmerRequired: Boolean = false,
    src: Any?,
    skeletonColor: Color = JdsTheme.colors.primaryGrey20.color,
) {
    // Legacy parameters are packed into ImageAttributes so this overload reuses the item-based
    // mapping. contentDescription becomes semantics, while custom and onLoading keep their
    // ImageAttributes defaults.
    JDSImage(
        item = ImageAttributes(
            modifier = modifier,
            src = src,
            aspectRatio = aspectRatio,
            roundedCorner = roundedCorner,
            imageFocus = imageFocus,
            contentScale = ImageContentScale.fromContentScale(scale = contentScale ?: ContentScale.Crop),
            skeleton = ComposableSlot {
                // isShimmerRequired only switches the animation; the shape is always Custom and
                // the width always Int.MAX_VALUE.
                JDSSkeleton(
                    item = LegacySkeletonAttributes(
                        shape = JDSSkeletonShape.Custom,
                        width = Int.MAX_VALUE,
                        animate = isShimmerRequired,
                    )
                )
            },
            semantics = contentDescription,
            onError = onError,
            onClick = onClick,
            onLoad = onLoad
        ),
    )
}
