/*
 * The HTTP request methods the code names: GET, POST, DELETE.
 */
package unnamed

enum class HttpMethod {
    GET, POST, DELETE
}
