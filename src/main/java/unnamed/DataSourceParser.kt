/*
 * Abstract contract for parsing JSON text into one object or a copy-on-write list; implementations
 * may throw JSONException.
 */
package unnamed

import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONException

abstract class DataSourceParser {
    @Throws(JSONException::class)
    abstract fun parseDataSource(jsonString: String?): Any?

    @Throws(JSONException::class)
    abstract fun getParsedDataSourceList(jsonFile: String?, isFromFile: Boolean): CopyOnWriteArrayList<*>?
}
