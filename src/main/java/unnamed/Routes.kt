package unnamed

/**
 * The screens of the Compose sign-in flow (onboarding.components.AppNavHost) and their routes:
 * the intro slides, sign-in, OTP check, then the first-run setup (PermissionGetStarted, then
 * AllowPermission).
 */
sealed class Routes(val route: String) {
    object IntroSlider : Routes("intro_slider")
    object Login : Routes("login")
    object OtpVerify : Routes("otp_verify")
    object PermissionGetStarted : Routes("permission_get_started")
    object AllowPermission : Routes("allow_permission")
}
