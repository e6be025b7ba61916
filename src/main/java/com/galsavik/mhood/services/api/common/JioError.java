package com.galsavik.mhood.services.api.common;

import java.io.Serializable;

/**
 * One error of a sign-in request: a code from {@link JioErrorConstants} or the server's, and a
 * message for the user.
 */
public class JioError implements Serializable {
    private String code;
    private String message;

    public JioError(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
