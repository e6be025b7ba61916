/*
 * Four fixed result constants, with ordinals 0 to 3 in declared order.
 */
package unnamed

enum class RegistrationResult {
    SUCCESSFUL,

    REREGISTER,

    CANCELLED,

    ALREADY_SELECTED
}
