package unnamed

import androidx.annotation.Px
import kotlin.jvm.JvmStatic
import kotlin.math.max
import kotlin.math.min

object ScaleCalculator {
  /**
   * Get the scale factor using two rectangles.
   *
   * @param srcWidth actual or desired image width.
   * @param srcHeight actual or desired image height.
   * @param dstWidth target image width.
   * @param dstHeight target image height.
   * @param scale [ImageScaleType].
   * @return the computed sample size.
   */
  @JvmStatic
  fun computeInSampleSize(
    @Px srcWidth: Int,
    @Px srcHeight: Int,
    @Px dstWidth: Int,
    @Px dstHeight: Int,
    scale: ImageScaleType,
  ): Int {
    // Integer division, then rounding down to a power of two: 4000 / 1000 = 4 stays 4, and 3000 /
    // 1000 = 3 becomes 2. A zero dstWidth throws ArithmeticException.
    val widthScale = Integer.highestOneBit(srcWidth / dstWidth)
    val heightScale = Integer.highestOneBit(srcHeight / dstHeight)
    // A sample size shrinks the image, so FIT takes the larger factor (4 above) and FILL takes the
    // smaller (2).
    val scaleToUse = when (scale) {
      ImageScaleType.FIT -> max(
        widthScale.toDouble(),
        heightScale.toDouble()
      ).toInt() // fit inside view
      ImageScaleType.FILL -> min(
        widthScale.toDouble(),
        heightScale.toDouble()
      ).toInt() // crop center
    }
    // A source smaller than the target gives a quotient of 0, and highestOneBit(0) is 0, so at
    // least 1 is returned.
    return scaleToUse.coerceAtLeast(1)
  }

  /**
   * Get the scale factor using two rectangles.
   *
   * @param srcWidth actual or desired image width.
   * @param srcHeight actual or desired image height.
   * @param dstWidth target image width.
   * @param dstHeight target image height.
   * @param scale [ImageScaleType].
   * @return the computed scale.
   */
  @JvmStatic
  fun computeScaleFloat(
    @Px srcWidth: Float,
    @Px srcHeight: Float,
    @Px dstWidth: Float,
    @Px dstHeight: Float,
    scale: ImageScaleType,
  ): Float {
    // Here scale is target over source, the inverse of a sample size, so FIT takes min and FILL
    // takes max. For example, 1000 / 4000 = 0.25 and 1000 / 3000 ≈ 0.33 give FIT 0.25 and FILL
    // 0.33.
    val widthScale: Float = dstWidth / srcWidth
    val heightScale: Float = dstHeight / srcHeight
    val scaleToUse: Float = when (scale) {
      ImageScaleType.FILL -> max(
        widthScale.toDouble(),
        heightScale.toDouble()
      ).toFloat() // crop center
      ImageScaleType.FIT -> min(
        widthScale.toDouble(),
        heightScale.toDouble()
      ).toFloat() // fit inside view
    }
    return scaleToUse
  }

  /**
   * Get the scale factor using two rectangles.
   *
   * @param srcWidth actual or desired image width.
   * @param srcHeight actual or desired image height.
   * @param dstWidth target image width.
   * @param dstHeight target image height.
   * @param scale [ImageScaleType].
   * @return the computed scale
   */
  @JvmStatic
  fun computeScaleDouble(
    @Px srcWidth: Double,
    @Px srcHeight: Double,
    @Px dstWidth: Double,
    @Px dstHeight: Double,
    scale: ImageScaleType,
  ): Double {
    // A zero source size gives Infinity or NaN rather than an exception.
    val widthScale: Double = dstWidth / srcWidth
    val heightScale: Double = dstHeight / srcHeight
    val scaleToUse: Double = when (scale) {
      ImageScaleType.FILL -> max(
        widthScale,
        heightScale
      )
      ImageScaleType.FIT -> min(
        widthScale,
        heightScale
      )
    }
    return scaleToUse
  }

  /**
   * Get the scale factor using two rectangles.
   *
   * @param srcWidth actual or desired image width.
   * @param srcHeight actual or desired image height.
   * @param dstWidth target image width.
   * @param dstHeight target image height.
   * @param scale [ImageScaleType].
   * @return the computed scale
   */
  @JvmStatic
  fun computeScaleDoubleInt(
    @Px srcWidth: Int,
    @Px srcHeight: Int,
    @Px dstWidth: Int,
    @Px dstHeight: Int,
    scale: ImageScaleType,
  ): Double {
    val widthScale: Double = dstWidth.toDouble() / srcWidth.toDouble()
    val heightScale: Double = dstHeight.toDouble() / srcHeight.toDouble()
    val scaleToUse: Double = when (scale) {
      ImageScaleType.FILL -> max(
        widthScale,
        heightScale
      ) // crop center
      ImageScaleType.FIT -> min(
        widthScale,
        heightScale
      ) // fit inside view
    }
    return scaleToUse
  }
}
