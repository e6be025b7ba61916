package com.galsavik.mhood.services.api.common;

/**
 * Values of the sign-in server's responses the library checks for.
 */
public final class JioAPIConstants {
    /**
     * errorCode the server answers when the single-sign-on token is no longer valid.
     */
    public static final String SSO_ERROR_CODE = "SSO_TOKEN_INVALID";

    private JioAPIConstants() {
    }
}
