/*
 * A stored "see all" action that calls seeAllFilesTapped on its source, then logs the view-model's
 * "view_all" key.
 */
package com.brateria.homeui.ui.components.recentScreen.viewmodel

import unnamed.DataSource

internal class SeeAllButtonAction(
    private val handler: DataSource,
    private val logClick: (String) -> Unit,
    private val viewModel: RecentViewModel
) : Function0<Unit> {
    override fun invoke() {
        handler.seeAllFilesTapped()
        logClick.invoke(viewModel.labelledActionButtonTextKey(false))
    }
}
