/*
 * Callback that receives a nullable string-to-string map as its result.
 */
package unnamed

import java.util.HashMap

interface BackupSettingsListener {
    fun onResultMap(data: HashMap<String, String>?)
}
