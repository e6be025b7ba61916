/*
 * Turns calculateBottomPadding on one view model into an (Int) -> Int function, carrying that
 * method's name and signature.
 */
package com.brateria.homeui.ui.homeScreen.ui

import com.brateria.homeui.ui.homeScreen.viewModel.HomeScreenViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

internal class CalculateBottomPaddingRef(viewModel: HomeScreenViewModel) : FunctionReferenceImpl(
    1,
    viewModel,
    HomeScreenViewModel::class.java,
    "calculateBottomPadding",
    "calculateBottomPadding(I)I",
    0
), (Int) -> Int {
    /**
     * For example, two overlays give 72 + 2 × 67 = 206.
     */
    fun bottomPadding(overlayCount: Int): Int = (receiver as HomeScreenViewModel).calculateBottomPadding(overlayCount)
    override fun invoke(p1: Int) = bottomPadding(p1)
}
