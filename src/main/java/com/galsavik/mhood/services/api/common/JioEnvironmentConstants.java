package com.galsavik.mhood.services.api.common;

/**
 * The sign-in backend built in: the address every default URL starts from (this machine unless
 * the "JIO_ENVIRONMENT_CONFIG" preferences say otherwise) and its API key.
 */
public final class JioEnvironmentConstants {
    public static final String BASE_URL = "http://localhost:8080";
    public static final String API_KEY = "local-api-key";

    private JioEnvironmentConstants() {
    }
}
