/*
 * Repository contract with a shared mutable boolean sync flow and a suspending home-screen sync
 * that can be forced.
 */
package com.brateria.homeui.ui.homeScreen.Repository

import unnamed.BaseRepository
import kotlinx.coroutines.flow.MutableStateFlow

interface HomeScreenRepository : BaseRepository {
    val syncResponder: MutableStateFlow<Boolean>
    suspend fun syncHomeScreenData(forcedSync: Boolean)
}
