/*
 * Sends a navigation link to a deep-link navigator when the link is present and valid, and
 * otherwise passes the fallback URL to a URL validator. Both helpers are built once for each
 * instance, and the deep-link one gets the supplied UI container.
 */
package unnamed

import android.util.Log

import com.galsavik.filesdk.dependencies.containers.scopes.UIDependencyContainer
import com.galsavik.filesdk.navigation.deeplinks.NavigationLink

class Navigator(uiFactory: UIDependencyContainer) {
    private val tag = "Navigator"

    private var linkNavigator = DeepLinkNavigator(uiFactory)
    private var fallbackNavigator = UrlValidator()

    fun navigate(
        link: NavigationLink?,
        fallbackUrl: String? = "",
        associatedItemIds: ArrayList<String> = arrayListOf(),
        pageOrigin: String? = "",
        metadata : HashMap<String, Any> = hashMapOf()
    ) {
        // A null link and a link whose isValid returns false both take the fallback branch.
        if (link != null && link.isValid()) {
            Log.d(tag, "navigate: ${link.getNavigationPage()}")
            // The cast only widens metadata's value type to nullable values so it matches the
            // argument the deep-link navigator is given.
            @Suppress("UNCHECKED_CAST")
            linkNavigator.navigate(link, associatedItemIds, pageOrigin, metadata as HashMap<String, Any?>)
        } else {
            fallbackNavigator.isValidUrl(fallbackUrl)
        }
    }
}
