package unnamed

import android.app.Activity

/**
 * Opens a deep link from an activity (the app's DeepLinkHandler); the promo cards reach it through
 * Koin to follow a card's link.
 */
interface DeepLinkRouter {
    fun route(activity: Activity, deeplink: String, clearTask: Boolean = false)
}
