/*
 * Turns calculateTopPadding on one view model into a (Boolean) -> Dp function, carrying that
 * method's name and signature.
 */
package com.brateria.homeui.ui.homeScreen.ui

import androidx.compose.ui.unit.Dp
import com.brateria.homeui.ui.homeScreen.viewModel.HomeScreenViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

internal class CalculateTopPaddingRef(viewModel: HomeScreenViewModel) : FunctionReferenceImpl(
    1,
    viewModel,
    HomeScreenViewModel::class.java,
    "calculateTopPadding",
    "calculateTopPadding-u2uoSUM(Z)F",
    0
), (Boolean) -> Dp {
    /**
     * The receiver is the view model given to the constructor, and either input yields
     * HSDimens.dp12.
     */
    fun topPadding(isVisible: Boolean): Dp = (receiver as HomeScreenViewModel).calculateTopPadding(isVisible)
    override fun invoke(p1: Boolean) = topPadding(p1)
}
