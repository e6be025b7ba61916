package unnamed;

/**
 * The operator (SSO) sign-in's switches as LogoutReceiver reads them: the SSO sign-in is on in this
 * build (SSOReceiver and TejSsoInitReceiver are declared), and its notifications are posted under
 * the id TejSsoNotificationReceiver gives the sign-in reminder (DriveConstants.permissionRequestCode).
 */
public final class SsoConstants {
    public static final boolean SSO_ENABLED = true;
    public static final int SSO_NOTIFICATION_ID = 10028;

    private SsoConstants() {
    }
}
