package com.galsavik.mhood.services.api.common;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A failed sign-in request with its errors; a wrapped I/O failure carries
 * {@link JioErrorConstants#ERROR_CODE_IO}, any other wrapped exception
 * {@link JioErrorConstants#ERROR_CODE_EXCEPTION}.
 */
public class JioException extends Exception {
    private final List<JioError> errors;

    public JioException(Throwable cause) {
        super(cause);
        String code = cause instanceof IOException ? JioErrorConstants.ERROR_CODE_IO
                : JioErrorConstants.ERROR_CODE_EXCEPTION;
        errors = Collections.singletonList(new JioError(code, cause.getMessage()));
    }

    public JioException(List<JioError> errors) {
        super(errors.isEmpty() ? null : errors.get(0).getMessage());
        this.errors = new ArrayList<JioError>(errors);
    }

    public List<JioError> getErrors() {
        return errors;
    }

    public boolean hasError(String code) {
        for (JioError error : errors) {
            if (code.equals(error.getCode())) {
                return true;
            }
        }
        return false;
    }

    public String[] getUserErrorDescription() {
        String[] messages = new String[errors.size()];
        for (int i = 0; i < messages.length; i++) {
            messages[i] = errors.get(i).getMessage();
        }
        return messages;
    }
}
