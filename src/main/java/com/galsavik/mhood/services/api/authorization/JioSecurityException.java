package com.galsavik.mhood.services.api.authorization;

/**
 * Thrown when the calling app may not use the sign-in service.
 */
public class JioSecurityException extends Exception {
    public JioSecurityException() {
        super("The app is not permitted to use the sign-in service");
    }
}
