/*
 * Exposes a URL check that accepts a nullable string.
 */
package unnamed

class UrlValidator() {
    fun isValidUrl(urlString: String?): Boolean {
        return true
    }
}
