/*
 * Maps raw strings onto three enum cases; "CUSTOM_APP_EVENTS", not "CUSTOM", is what selects
 * CUSTOM.
 */
package unnamed

public enum class MobileAppEventType {
  MOBILE_APP_INSTALL,
  CUSTOM,
  OTHER,
  ;

  public companion object {
    // Unknown raw values map to OTHER.
    public fun fromRawValue(rawValue: String): MobileAppEventType = when (rawValue) {
      "MOBILE_APP_INSTALL" -> MOBILE_APP_INSTALL
      "CUSTOM_APP_EVENTS" -> CUSTOM
      else -> OTHER
    }
  }
}
