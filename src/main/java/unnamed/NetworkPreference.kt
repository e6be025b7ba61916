/*
 * Network choices, each with its own name as id and a position index.
 */
package unnamed

enum class NetworkPreference(val id: String, val positionValue: Int) {
    WIFI_CELLULAR("WIFI_CELLULAR", 0),
    WIFI_ONLY("WIFI_ONLY", 1)
}
