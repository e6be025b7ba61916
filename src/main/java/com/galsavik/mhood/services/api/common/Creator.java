package com.galsavik.mhood.services.api.common;

/**
 * Type tags written first into a parcelled {@link JioResponse}.
 */
public final class Creator {
    public static final String JIO_RESPONSE_TYPE_ACTIVITY = "activity";
    public static final String JIO_RESPONSE_TYPE_SUCCESS = "success";
    public static final String JIO_RESPONSE_TYPE_ERROR = "error";

    private Creator() {
    }
}
