/*
 * Declares suspend operations for home screen data: reading it from bundled assets or local
 * storage, checking for it, storing it and clearing it.
 */
package unnamed

import com.brateria.homeui.data.homeScreenData.HomeScreenData

interface HomeScreenLocalDataSource {
     suspend fun getJsonFromAssets(): HomeScreenData?
     suspend fun getAllHomeScreenDataFromLocal(): HomeScreenData?
     suspend fun isJsonPresentInLocal(): Boolean
     suspend fun storeJsonInLocal(homeScreenData: HomeScreenData)
     suspend fun removeAllHomeCardsFromLocal()
     suspend fun clearHomeCardContentFromLocal()
}
