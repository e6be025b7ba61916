/*
 * Four constants with no fields; declaration order puts SUCCESS at ordinal 0.
 */
package unnamed

enum class ApiResult {
  SUCCESS,
  SERVER_ERROR,
  NO_CONNECTIVITY,
  UNKNOWN_ERROR
}
