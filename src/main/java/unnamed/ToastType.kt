package unnamed

/**
 * Kind of toast a screen shows; ToastState carries it and ScreenToast picks the message by it.
 */
enum class ToastType {
    CUSTOM,
    NO_INTERNET_TOAST,
    NETWORK_NOT_REACHABLE_TOAST,
    FIBER_OTP_SENT,
    FETCHING_DETAILS_TOAST,
    ON_SUCCESS_TOAST,
    ON_FAILURE_TOAST
}
