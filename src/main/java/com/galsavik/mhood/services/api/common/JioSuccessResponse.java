package com.galsavik.mhood.services.api.common;

import android.os.Bundle;
import android.os.Parcel;

/**
 * A request's result; dataType tells what kind of value it holds.
 */
public class JioSuccessResponse extends JioResponse {
    /** Key of the value in a result Bundle; process() hands out that value (other Bundles as they are). */
    public static final String KEY_RESULT = "result";

    private final Object result;
    private final int dataType;

    public JioSuccessResponse() {
        this(null, 0);
    }

    public JioSuccessResponse(Object result, int dataType) {
        this.result = result;
        this.dataType = dataType;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T process() {
        return (T) value();
    }

    private Object value() {
        return result instanceof Bundle && ((Bundle) result).containsKey(KEY_RESULT)
                ? ((Bundle) result).get(KEY_RESULT) : result;
    }

    @Override
    public void process(JioResponseHandler responseHandler) {
        responseHandler.onSuccess(value());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(com.galsavik.mhood.services.api.common.Creator.JIO_RESPONSE_TYPE_SUCCESS);
        dest.writeInt(dataType);
        dest.writeValue(result);
    }
}
