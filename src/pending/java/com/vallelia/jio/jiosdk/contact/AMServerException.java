/*
 * Exception carrying a numeric service error code and, optionally, an Android Message whose obj
 * holds a ServiceErrorBody. getMessage joins that body's errors, each followed by a newline, and
 * falls back to the constructor text when none are present.
 */
package com.vallelia.jio.jiosdk.contact;

import android.os.Message;
import android.text.TextUtils;

import unnamed.ServiceErrorBody;

public class AMServerException extends Exception {


    public Message message;
    public int errorCode;

    public AMServerException(int errorCode) {
        super("Service error ");
        this.errorCode = errorCode;
    }

    public AMServerException(int errorCode, Message message) {
        super("Service error code" + " : " + errorCode);
        this.errorCode = errorCode;
        this.message = message;
    }

    public AMServerException(int errorCode, Throwable e) {
        super("Service error ", e);
        this.errorCode = errorCode;
    }

    @Override
    public String getMessage(){
        StringBuffer sb = new StringBuffer();
        if (message != null) {
            if (message.obj != null) {
                // The casts throw ClassCastException if obj is not a ServiceErrorBody or an error
                // entry is not a String.
                ServiceErrorBody serviceErrorBody = (ServiceErrorBody) message.obj;
                if (serviceErrorBody.getErrors() != null) {
                    for (Object errorMessage : serviceErrorBody.getErrors()) {
                        sb.append((String) errorMessage + "\n");
                    }
                }
            }
        }
        // For example, errors "a" and "b" give "a\nb\n", while no message gives "Service error
        // code : 5" for code 5 built with the two-argument constructor.
        if (!TextUtils.isEmpty(sb)) {
            return sb.toString();
        }else return super.getMessage();
    }

}
