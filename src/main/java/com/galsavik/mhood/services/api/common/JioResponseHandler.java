package com.galsavik.mhood.services.api.common;

import android.content.Intent;

/**
 * Receives what a sign-in request produced: its result, or a screen to open first.
 */
public interface JioResponseHandler {
    <T> void onSuccess(T result);

    void onActivityRequest(Intent requestIntent, int requestCode);
}
