package unnamed

import org.json.JSONObject

/**
 * Home-screen card data as JioDriveAPI.fetchHomeScreenData hands it on.
 */
interface HomeScreen {
    interface HomeScreenListener : ActionCallback {
        fun onResponse(response: JSONObject?)
    }
}
