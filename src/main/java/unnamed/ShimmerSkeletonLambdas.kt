/*
 * Provides ready-made composable lambdas for lazy list items. Each one draws a single full-width
 * rectangular skeleton placeholder, and they differ only in the width passed in its attributes.
 * Because they are vals on an object, every item slot that uses one shares the same lambda
 * instance.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.galsavik.ds.compose.jdsSkeleton.JDSSkeletonShape
import com.galsavik.ds.compose.jdsSkeleton.JDSSkeleton

object ShimmerSkeletonLambdas {
    /**
     * The LazyItemScope receiver lets this be passed straight in as item content inside a lazy
     * list.
     */
    val skeletonItem96: @Composable (LazyItemScope.() -> Unit) = {
        JDSSkeleton(
            item = JDSSkeletonAttributes(
                modifier = Modifier.fillMaxWidth(),
                shape = JDSSkeletonShape.Rectangle,
                width = 96)
        )
    }
    val skeletonItem212: @Composable (LazyItemScope.() -> Unit) = {
        JDSSkeleton(
            item = JDSSkeletonAttributes(
                modifier = Modifier.fillMaxWidth(),
                shape = JDSSkeletonShape.Rectangle,
                width = 212)
        )
    }
    val skeletonItem18: @Composable (LazyItemScope.() -> Unit) = {
        JDSSkeleton(
            item = JDSSkeletonAttributes(
                modifier = Modifier.fillMaxWidth(),
                shape = JDSSkeletonShape.Rectangle,
                width = 18)
        )
    }
    val skeletonItem224: @Composable (LazyItemScope.() -> Unit) = {
        JDSSkeleton(
            item = JDSSkeletonAttributes(
                modifier = Modifier.fillMaxWidth(),
                shape = JDSSkeletonShape.Rectangle,
                width = 224)
        )
    }
}
