package com.galsavik.ds.compose.image

import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
/**
 * A data class that encapsulates all the configuration attributes required to display and
 * interact with an image component.
 *
 * @property modifier Compose modifier to apply to the image
 * @property src The source of the image
 * @property aspectRatio Defines the aspect ratio of the image
 * @property roundedCorner Whether the image corners should be rounded
 * @property imageFocus Determines the focus point of the image
 * @property contentScale Defines how the image should be scaled within its bounds
 * @property skeleton Optional content to show while the image is loading
 * @property semantics Semantics identifier of the image
 * @property custom Custom identifier for the component
 * @property onError Callback function to handle image loading errors
 * @property onClick Callback function for click events
 * @property onLoad Callback function triggered when image loads successfully
 * @property onLoading Callback function triggered when image starts loading
 *
 */

@Deprecated("Please use JDSImageAttributes", ReplaceWith("JDSImageAttributes"))
@Stable
data class ImageAttributes(
    val modifier: Modifier = Modifier,
    val src: Any?,
    val aspectRatio: ImageRatio? = ImageRatio.SQUARE,
    val roundedCorner: Boolean = true,
    val imageFocus: ImageFocus = ImageFocus.CENTER,
    val contentScale: ImageContentScale = ImageContentScale.Cover,
    val skeleton: CoreSlot? = null,
    val semantics: String = "",
    val custom: String = "",
    val onError: (() -> Unit)? = null,
    val onClick: (() -> Unit)? = null,
    val onLoad: (() -> Unit)? = null,
    val onLoading: (() -> Unit)? = null
) : CoreSlot()
