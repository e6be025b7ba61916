/*
 * Enumerates six named upload trigger values, with ordinals in declaration order.
 */
package unnamed

enum class UploadTrigger {
    NETWORK,
    BATTERY,
    MANUAL_UPLOAD,
    STORAGE_FULL,
    TOKEN_FAIL,
    SERVER_PAUSE
}
