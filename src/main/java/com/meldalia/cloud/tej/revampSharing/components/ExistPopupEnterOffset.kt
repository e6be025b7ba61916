package com.meldalia.cloud.tej.revampSharing.components

internal object ExistPopupEnterOffset : Function1<Int, Int> {
    /**
     * Identity Int function: invoke(8) returns 8, with no other computation.
     */
    override operator fun invoke(it: Int): Int = it
}
