package unnamed

import androidx.compose.ui.geometry.Size
import kotlin.math.max
import kotlin.math.min

/**
 * @return A scale factor to transform one size to another based on width.
 */
fun computeWidthScale(
    fromSize: Size,
    toSize: Size
): Float = widthScale(fromSize, toSize)

/**
 * @return A scale factor to transform one size to another based on height.
 */
fun computeHeightScale(
    fromSize: Size,
    toSize: Size
): Float = heightScale(fromSize, toSize)

/**
 * @return A scale factor to transform one size to another based on the minimum ratio between
 * [computeWidthScale] and [computeHeightScale].
 */
fun computeMinScale(
    fromSize: Size,
    toSize: Size
): Float = minScale(fromSize, toSize)

/**
 * @return A scale factor to transform one size to another based on the maximum ratio between
 * [computeWidthScale] and [computeHeightScale].
 */
fun computeMaxScale(
    fromSize: Size,
    toSize: Size
): Float = maxScale(fromSize, toSize)

/**
 * This is a plain float division. A zero source height gives Infinity or NaN instead of throwing.
 */
fun heightScale(srcSize: Size, dstSize: Size): Float = dstSize.height / srcSize.height

/**
 * Example: a 100x50 source and a 200x200 target give a width scale of 2 and a height scale of 4.
 * The max, 4, fills the target and may overflow one side.
 */
fun maxScale(srcSize: Size, dstSize: Size): Float = max(widthScale(srcSize, dstSize), heightScale(srcSize, dstSize))

/**
 * With the same sizes the min is 2, which fits the whole source inside the target.
 */
fun minScale(srcSize: Size, dstSize: Size): Float = min(widthScale(srcSize, dstSize), heightScale(srcSize, dstSize))

fun widthScale(srcSize: Size, dstSize: Size): Float = dstSize.width / srcSize.width
