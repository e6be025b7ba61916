/*
 * Suspend provider that calls the home-screen sync API with a version read from the constructor
 * map, falling back to 104.
 */
package com.brateria.homeui.ui.homeScreen.network.service

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.HomeScreenApi
import unnamed.SuspendProvider

class SyncHomeScreenService(
    private val map: Map<String, Int>,
): SuspendProvider<Any>, KoinComponent {

    val homeScreenApiClient: HomeScreenApi by inject()
    val identifier: String = "fetch_homecard_service"

    override suspend fun execute(): Any? {
        // Without a VERSION_NO entry the version is 104, while mapOf("VERSION_NO" to 110) sends
        // 110.
        val versionNo = if (map.containsKey("VERSION_NO")) {
            map["VERSION_NO"] ?: 104
        } else {
            104
        }
       return homeScreenApiClient.syncHomeScreen(version = versionNo)
    }
}
