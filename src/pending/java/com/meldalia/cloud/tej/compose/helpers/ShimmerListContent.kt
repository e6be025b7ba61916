/*
 * Fills a lazy list with a fixed skeleton: four rounds of the same four placeholder items from
 * ShimmerSkeletonLambdas, sixteen items in all. The shared instance lets callers pass one object
 * as list content.
 */
package com.meldalia.cloud.tej.compose.helpers

import androidx.compose.foundation.lazy.LazyListScope

internal class ShimmerListContent : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        repeat(4) {
            scope.item(content = ShimmerSkeletonLambdas.skeletonItem96)
            scope.item(content = ShimmerSkeletonLambdas.skeletonItem212)
            scope.item(content = ShimmerSkeletonLambdas.skeletonItem18)
            scope.item(content = ShimmerSkeletonLambdas.skeletonItem224)
        }
    }

    companion object {
        val instance = ShimmerListContent()
    }
}
