package com.galsavik.mhood.services.api.common;

import android.os.Parcel;

import java.util.Collections;
import java.util.List;

/**
 * A failed request: processing it throws a {@link JioException} with its errors.
 */
public class JioErrorResponse extends JioResponse {
    private final List<JioError> errors;

    public JioErrorResponse(String code, String message) {
        this(new JioError(code, message));
    }

    public JioErrorResponse(JioError error) {
        this(Collections.singletonList(error));
    }

    public JioErrorResponse(List<JioError> errors) {
        this.errors = errors;
    }

    @Override
    public boolean isSuccess() {
        return false;
    }

    @Override
    public <T> T process() throws JioException {
        throw new JioException(errors);
    }

    @Override
    public void process(JioResponseHandler responseHandler) throws JioException {
        throw new JioException(errors);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(com.galsavik.mhood.services.api.common.Creator.JIO_RESPONSE_TYPE_ERROR);
        dest.writeSerializable(new java.util.ArrayList<JioError>(errors));
    }
}
