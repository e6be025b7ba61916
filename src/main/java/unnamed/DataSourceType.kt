/*
 * Four kinds of data origin: network, data, cache and database.
 */
package unnamed

enum class DataSourceType {
    NETWORK, DATA, CACHE, DATABASE
}
