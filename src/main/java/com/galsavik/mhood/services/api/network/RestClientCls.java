package com.galsavik.mhood.services.api.network;

/**
 * Content types of the sign-in requests and the port HTTPS requests use unless told otherwise.
 */
final class RestClientCls {
    static final String JSON_CONTENT_TYPE = "application/json";
    static final String FORM_CONTENT_TYPE = "application/x-www-form-urlencoded";
    static final int DEFAULT_SSL_TYPE = 443;

    private RestClientCls() {
    }
}
