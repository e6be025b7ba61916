/*
 * Four image states: none, loading, error and success, in that order.
 */
package unnamed

enum class ImageState {
    NONE,
    LOADING,
    ERROR,
    SUCCESS;
}
