package com.brateria.homeui.ui.homeScreen.Repository

import unnamed.BaseRepository
import unnamed.MutableStateFlowHolder

interface HomeScreenRepository : BaseRepository {
    val syncResponder: MutableStateFlowHolder<Boolean>
    /**
     * Suspending, so callers need a coroutine scope.
     */
    suspend fun syncHomeScreenData(forcedSync: Boolean)
}
