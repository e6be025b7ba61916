package unnamed

/** Told when the sign-in screen's get-OTP button is to react (the entered text became usable, or it was tapped). */
fun interface OtpButtonCallback {
    fun onTrigger()
}
