/*
 * A ValueHolder4 whose value is a Lottie composition that may be null.
 */
package unnamed

import androidx.compose.runtime.Stable
import com.airbnb.lottie.LottieComposition

@Stable
interface LottieCompositionValue : ValueHolder4<LottieComposition?>
