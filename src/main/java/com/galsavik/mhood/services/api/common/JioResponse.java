package com.galsavik.mhood.services.api.common;

import android.os.Parcelable;

/**
 * The outcome of a sign-in request: a result, an error, or a screen the user must go through.
 */
public abstract class JioResponse implements Parcelable {

    public boolean isSuccess() {
        return true;
    }

    /**
     * The result, or a {@link JioException} carrying the errors.
     */
    public abstract <T> T process() throws JioException;

    public abstract void process(JioResponseHandler responseHandler) throws JioException;
}
