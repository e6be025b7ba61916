package unnamed

import android.util.Base64

/**
 * A component's `custom` argument carries its style override as base64 text of JSON (the data
 * format its callers use); this turns it back into the JSON text.
 */
fun decodeOverride(data: String): String = String(Base64.decode(data, Base64.DEFAULT), Charsets.UTF_8)
