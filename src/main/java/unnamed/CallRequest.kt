/*
 * Describes one call: module, identifier, data source type, optional parameters.
 */
package unnamed

data class CallRequest(
    val module: String,
    val identifier: String,
    val taskType: DataSourceType,
    /** Optional request parameters */
    val data: Map<String, Any?>? = null
)
