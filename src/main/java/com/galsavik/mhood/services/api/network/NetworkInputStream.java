package com.galsavik.mhood.services.api.network;

import java.io.FilterInputStream;
import java.io.InputStream;

/**
 * The body stream of a sign-in response, read by RestClient.
 */
class NetworkInputStream extends FilterInputStream {
    NetworkInputStream(InputStream in) {
        super(in);
    }
}
