/*
 * Turns identity-service error bodies, HTTP status codes, exceptions and denied permissions into
 * JioErrorResponse objects that carry JioError code and message pairs. Error bodies enter through
 * convertIDAMError. There ResponseConverterFactory picks a v3 or v2 converter from the IDAM
 * version, and both converters parse the JSON into the nested Error type. Every parsed Error then
 * goes through toJioError, which maps server codes onto JioErrorConstants codes and fixed
 * messages. The other public methods build responses directly from a status, a code string, a
 * Throwable or a permission array, with no parsing. The outer class's fields are all static final
 * constants, so it keeps no mutable state.
 */
package com.galsavik.mhood.services.api.util;

import android.text.TextUtils;

import com.galsavik.mhood.services.api.common.JioError;
import com.galsavik.mhood.services.api.common.JioErrorConstants;
import com.galsavik.mhood.services.api.common.JioErrorResponse;
import com.galsavik.mhood.services.api.common.JioResponse;
import com.galsavik.mhood.services.api.common.RestCommon;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Util class for Jio Error.
 *
 */
public class JioErrorUtil implements JioErrorConstants {
    /**
     * The constants below fall into two groups. Some are server code values or prefixes that
     * toJioError compares against Error.code; the rest are message texts placed into the JioError
     * objects this class builds.
     */
    private static final String passThroughCodePrefix = JioErrorUtilCls.ˊ;
    private static final String authenticationCode = JioErrorUtilCls.ᐝ;
    private static final String pgwErrorCodePrefix = JioErrorUtilCls.ʳ;
    private static final String passwordMismatchCode = JioErrorUtilCls.ˋ;
    private static final String missingElementCode = JioErrorUtilCls.ˎ;
    private static final String otpDestinationCode = JioErrorUtilCls.ˏ;
    private static final String invalidTokenCode = JioErrorUtilCls.ʻ;
    private static final String passwordFormatCode = JioErrorUtilCls.ʼ;
    private static final String oldPasswordMatchCode = JioErrorUtilCls.ʽ;
    private static final String authorizationFailedCode = JioErrorUtilCls.ͺ;
    private static final String verificationFailedCode = JioErrorUtilCls.ι;
    private static final String userInactiveCode = JioErrorUtilCls.ʾ;
    private static final String cafUserInactiveCode = JioErrorUtilCls.ʿ;
    private static final String valueNotAvailableCodeA = JioErrorUtilCls.ˈ;
    private static final String valueNotAvailableCodeB = JioErrorUtilCls.ˉ;
    private static final String valueNotAvailableCodeC = JioErrorUtilCls.ˌ;
    private static final String contactExistsCode = JioErrorUtilCls.ˍ;

    private static final String unknownErrorMessage = JioErrorUtilCls.ˑ;
    private static final String systemErrorMessage = JioErrorUtilCls.ـ;
    private static final String ioErrorMessage = JioErrorUtilCls.ᐧ;
    private static final String genericErrorMessage = JioErrorUtilCls.ᐨ;
    private static final String jtokenRetryMessage = JioErrorUtilCls.ﹳ;
    private static final String inactiveUserMessage = JioErrorUtilCls.ﾞ;
    private static final String authorizationFailedMessage = JioErrorUtilCls.ʹ;
    private static final String verificationFailedMessage = JioErrorUtilCls.ՙ;
    private static final String noActiveUserMessage = JioErrorUtilCls.י;
    private static final String invalidTokenMessage = JioErrorUtilCls.ٴ;
    private static final String valueNotAvailableMessage = JioErrorUtilCls.ᴵ;
    private static final String missingElementMessage = JioErrorUtilCls.ᵎ;
    private static final String passwordFormatMessage = JioErrorUtilCls.ᵔ;
    private static final String oldPasswordMatchMessage = JioErrorUtilCls.ᵢ;
    private static final String otpDestinationMessage = JioErrorUtilCls.ⁱ;
    private static final String passwordMismatchMessage = JioErrorUtilCls.ﹶ;
    private static final String contactExistsMessage = JioErrorUtilCls.ﹺ;

    /**
     * These are public so callers elsewhere can use the same text; the first is also the message
     * getJioResponse(String) pairs with the phone-state permission code.
     */
    public static final String MESSAGE_READ_PHONE_STATE_PERMISSION_NOT_GRANTED = JioErrorUtilCls.ｰ;
    public static final String MESSAGE_SIM_NOT_READY = JioErrorUtilCls.ʴ;

    /**
     * Converts the parsed IDAM Error into a JioError.
     */
    static JioError toJioError(Error error) {

        // A null error, or one whose code is null or empty, skips the whole table. The checks
        // below run in order and the first match wins.
        if(error != null && !TextUtils.isEmpty(error.code)) {
            // Check for PGW Error Code
            if(error.code.startsWith(pgwErrorCodePrefix)) {
                // The PGW prefix test runs before every exact match, so a code starting with that
                // prefix becomes ERROR_CODE_PGW_ERROR even if it also equals a code tested further
                // down.
                return new JioError(ERROR_CODE_PGW_ERROR, ERROR_MESSAGE_PGW_ERROR);
            }

            // Check for Invalid Token Error Code
            if(invalidTokenCode.equals(error.code)) {
                return new JioError(ERROR_CODE_INVALID_TOKEN, invalidTokenMessage);
            }

            // This check matches the message, not the code. A body whose message equals
            // ERROR_MSG_PASSWORD_NOT_SET lands here whatever its code, unless one of the two code
            // checks above matched first.
            if(ERROR_MSG_PASSWORD_NOT_SET.equals(error.message)) {
                return new JioError(ERROR_CODE_PASSWORD_NOT_SET, ERROR_MSG_PASSWORD_NOT_SET);
            }

            if(passwordMismatchCode.equals(error.code)) {
                // Unlike the other branches, this keeps the matched server code rather than
                // substituting a code from JioErrorConstants.
                return new JioError(passwordMismatchCode, passwordMismatchMessage);
            }

            if(otpDestinationCode.equals(error.code)) {
                return new JioError(ERROR_CODE_OTP_DESTINATION, otpDestinationMessage);
            }

            if(passwordFormatCode.equals(error.code)) {
                return new JioError(ERROR_CODE_PWD_FORMAT_ERROR, passwordFormatMessage);
            }

            if(oldPasswordMatchCode.equals(error.code)) {
                return new JioError(ERROR_CODE_OLD_PWD_MATCH_FAILED, oldPasswordMatchMessage);
            }

            if(missingElementCode.equals(error.code)) {
                return new JioError(ERROR_CODE_MISSING_ELEMENT, missingElementMessage);
            }

            if(authorizationFailedCode.equals(error.code)) {
                return new JioError(ERROR_CODE_AUTHORIZATION_FAILED, authorizationFailedMessage);
            }

            if(verificationFailedCode.equals(error.code)) {
                return new JioError(ERROR_CODE_VERIFICATION_FAILED, verificationFailedMessage);
            }

            if(ERROR_CODE_ACCOUNT_LOCKED_TEMP.equals(error.code)) {
                // The server's message passes through unchanged, while the blocked and device
                // branches below replace theirs with the generic message.
                return new JioError(ERROR_CODE_ACCOUNT_LOCKED_TEMP, error.getMessage());
            }

            if(ERROR_CODE_ACCOUNT_BLOCKED.equals(error.code)) {
                return new JioError(ERROR_CODE_ACCOUNT_BLOCKED, genericErrorMessage);
            }

            if(ERROR_CODE_AUTH_TOKEN_EXPIRED.equals(error.code)) {
                return new JioError(ERROR_CODE_AUTH_TOKEN_EXPIRED, ERROR_MSG_AUTH_TOKEN_EXPIRED);
            }

            if(ERROR_CODE_DEVICE_AUTHN_DISABLED.equals(error.code)) {
                return new JioError(ERROR_CODE_DEVICE_AUTHN_DISABLED, genericErrorMessage);
            }

            if(ERROR_CODE_DEVICE_NOT_ACTIVE.equals(error.code)) {
                return new JioError(ERROR_CODE_DEVICE_NOT_ACTIVE, genericErrorMessage);
            }

            if(ERROR_CODE_DEVICE_NOT_FOUND.equals(error.code)) {
                return new JioError(ERROR_CODE_DEVICE_NOT_FOUND, genericErrorMessage);
            }

            if(authenticationCode.equals(error.code)) {
                return new JioError(ERROR_CODE_AUTHENTICATION, genericErrorMessage);
            }

            if(userInactiveCode.equals(error.code)) {
                return new JioError(ERROR_CODE_USER_INACTIVE, inactiveUserMessage);
            }

            if(cafUserInactiveCode.equals(error.code)) {
                return new JioError(ERROR_CODE_CAF_USER_INACTIVE, inactiveUserMessage);
            }

            // Three distinct server codes collapse onto one client code and message.
            if(valueNotAvailableCodeA.equals(error.code) || valueNotAvailableCodeB.equals(error.code) || valueNotAvailableCodeC.equals(error.code)) {
                return new JioError(ERROR_CODE_VALUE_NOT_AVAILABLE, valueNotAvailableMessage);
            }

            if(contactExistsCode.equals(error.code)) {
                return new JioError(ERROR_CODE_CONTACT_EXISTS, contactExistsMessage);
            }

            // Check for Pass through Error Code
            if(error.code.startsWith(passThroughCodePrefix)) {
                // Checked last, so every exact match above takes priority. A pass-through code is
                // returned as is, but its server message is replaced with the unknown-error text.
                return new JioError(error.code, unknownErrorMessage);
            }

        }
        // Reached when no branch matched or the code was null or empty. A null error yields the
        // unknown error; otherwise the code and message are copied unchanged.
        if(error == null) {
            return new JioError(ERROR_CODE_UNKNOWN_ERROR, unknownErrorMessage);
        }
        return new JioError(error.code, error.getMessage());
    }

    private JioErrorUtil() {
    }

    /**
     * Converts IDAM error into JioError response.
     */
    public static JioResponse convertIDAMError(String error) {
        // A converter is chosen on every call, so the IDAM version is read anew for each error
        // body.
        return ResponseConverterFactory.getResponseConverter().convertResponse(error);
    }

    /**
     * Creates JioError response depending on the http error code.
     */
    public static JioResponse convertHTTPError(int statusCode) {
        // Only 5xx statuses count as server failures. For example, 503 gives ERROR_CODE_SYSTEM,
        // while 404, 302 or 0 all give the unknown error.
        if(statusCode >= 500 && statusCode < 600) {
            return new JioErrorResponse(ERROR_CODE_SYSTEM, systemErrorMessage);
        }
        return new JioErrorResponse(ERROR_CODE_UNKNOWN_ERROR, unknownErrorMessage);
    }

    /**
     * Creates JioError response for the given error code.
     */
    public static JioResponse getJioResponse(String errorCode) {

        // Each known code is paired with its fixed message. Because equals is called on the
        // constant, a null code is allowed and, like any unrecognised code, falls through to the
        // unknown error at the end.
        if(ERROR_CODE_AUTHENTICATION.equals(errorCode)) {
            return new JioErrorResponse(new JioError(ERROR_CODE_AUTHENTICATION, genericErrorMessage));
        }

        if(ERROR_CODE_JTOKEN_RETRY.equals(errorCode)) {
            return new JioErrorResponse(new JioError(ERROR_CODE_JTOKEN_RETRY, jtokenRetryMessage));
        }

        if(ERROR_CODE_INVALID_TOKEN.equals(errorCode)) {
            return new JioErrorResponse(new JioError(ERROR_CODE_INVALID_TOKEN, invalidTokenMessage));
        }

        if(ERROR_CODE_AUTHORIZATION_FAILED.equals(errorCode)) {
            return new JioErrorResponse(new JioError(ERROR_CODE_AUTHORIZATION_FAILED, authorizationFailedMessage));
        }

        if(ERROR_CODE_NO_ACTIVE_USER.equals(errorCode)) {
            return new JioErrorResponse(new JioError(ERROR_CODE_NO_ACTIVE_USER, noActiveUserMessage));
        }

        if(ERROR_CODE_VALUE_NOT_AVAILABLE.equals(errorCode)) {
            return new JioErrorResponse(new JioError(ERROR_CODE_VALUE_NOT_AVAILABLE, valueNotAvailableMessage));
        }

        if(ERROR_CODE_SYSTEM.equals(errorCode)) {
            return new JioErrorResponse(new JioError(ERROR_CODE_SYSTEM, systemErrorMessage));
        }

        if(ERROR_CODE_IO.equals(errorCode)) {
            return new JioErrorResponse(new JioError(ERROR_CODE_IO, ioErrorMessage));
        }

        if(ERROR_CODE_CONTACT_EXISTS.equals(errorCode)) {
            return new JioErrorResponse(new JioError(ERROR_CODE_CONTACT_EXISTS, contactExistsMessage));
        }

        if(ERROR_CODE_READ_PHONE_STATE_PERMISSION_NOT_GRANTED.equals(errorCode)) {
            return new JioErrorResponse(new JioError(ERROR_CODE_READ_PHONE_STATE_PERMISSION_NOT_GRANTED, MESSAGE_READ_PHONE_STATE_PERMISSION_NOT_GRANTED));
        }

        return new JioErrorResponse(new JioError(ERROR_CODE_UNKNOWN_ERROR, unknownErrorMessage));
    }

    /**
     * Creates JioError response from the given Throwable.
     */
    public static JioResponse getJioResponse(Throwable throwable) {
        // The throwable's message becomes the error text, so an exception built without a message
        // yields a JioError with a null message.
        return new JioErrorResponse(new JioError(ERROR_CODE_EXCEPTION, throwable.getMessage()));
    }


    /**
     * Creates JioError depending on the permissions.
     */
    public static JioResponse getPermissionError(String[] permissions) {

        JioErrorResponse jioErrorResponse;

        // With a non-null array, each permission name becomes the message of its own error, in
        // array order; {"A","B"} gives two errors, and an empty array gives an empty error list. A
        // null array gives one error with fixed text.
        if(permissions != null) {
            List<JioError> jioErrors = new Vector<JioError>(permissions.length);
            for(String permission : permissions) {
                jioErrors.add(new JioError(ERROR_CODE_PERMISSION_NOT_GRANTED, permission));
            }
            jioErrorResponse = new JioErrorResponse(jioErrors);
        } else {
            jioErrorResponse =  new JioErrorResponse(new JioError(ERROR_CODE_PERMISSION_NOT_GRANTED, "Permission not granted"));
        }
        return jioErrorResponse;
    }

    /**
     * There is one implementation per IDAM API version. Each takes the raw error body and returns
     * the response handed back to the caller.
     */
    static interface ResponseConverter {
        public JioResponse convertResponse(String errorJson);
    }

    static class ResponseConverterFactory {

        private ResponseConverterFactory() {}

        static ResponseConverter getResponseConverter() {
            PreferenceUtils.getInstance();
            // Only the exact value "v3" selects the v3 converter; any other value, null included,
            // gets the v2 converter.
            String IDAMVersion = RestCommon.getIDAMVersion(PreferenceUtils.getAppContext());
            if("v3".equals(IDAMVersion)) {
                return new IDAM3ResponseConverter();
            } else {
                return new IDAM2ResponseConverter();
            }
        }
    }

    /**
     * Handles v3 bodies, which list their errors under errors. Two body shapes are detected by
     * plain substring search before any JSON parsing.
     */
    static class IDAM3ResponseConverter implements ResponseConverter {

        private IDAM3ResponseConverter() {}

        @Override
        public JioResponse convertResponse(String responseString) {
            Gson jsonParser = new GsonBuilder().create();
            JioErrorResponse errorResponse;

            boolean idam_error = false;

            // Any body containing the text INACTIVE takes this branch, even when that text appears
            // in a message rather than a code. The whole array is scanned, one match is enough,
            // and later elements never clear the flag.
            if(responseString.contains("INACTIVE")){
                try {
                    JSONArray errorArray =new JSONObject(responseString).getJSONArray("errors");

                    if (null != errorArray){
                        for (int i = 0;i < errorArray.length(); i++){
                            JSONObject errorJObj = errorArray.getJSONObject(i);

                            errorJObj.getString("code");
                            // Code 01010 marks a CAF inactive user
                            if (errorJObj.getString("code").contentEquals("01010"))
                                idam_error = true;
                        }
                    }
                }catch (JSONException jex){idam_error = false;}

                // A missing errors key, or an element without a code, throws JSONException and
                // resets the flag. Such bodies end as ERROR_CODE_USER_INACTIVE even if an earlier
                // element matched. Either way, the response holds exactly one error.
                Error error = new Error();
                if (idam_error){
                    error.setCode(ERROR_CODE_CAF_USER_INACTIVE);
                    error.setMessage(inactiveUserMessage);
                }else {
                    error.setCode(ERROR_CODE_USER_INACTIVE);
                    error.setMessage(inactiveUserMessage);
                }

                List<Error> errors = new ArrayList<Error>();
                errors.add(error);

                ErrorResponse idam3ErrorResponse = new ErrorResponse();
                idam3ErrorResponse.setErrors(errors);

                // The built Error still passes through toJioError, so its code is matched against
                // the same table as a parsed one.
                errorResponse = convertErrorResponse(idam3ErrorResponse);
            } else if(responseString.contains("Password not yet set")) {

                // This is also a substring test. The message set here is the one toJioError's
                // message check recognises.
                Error error = new Error();
                error.setCode(ERROR_CODE_PASSWORD_NOT_SET);
                error.setMessage(ERROR_MSG_PASSWORD_NOT_SET);

                List<Error> errors = new ArrayList<Error>();
                errors.add(error);

                ErrorResponse idam3ErrorResponse = new ErrorResponse();
                idam3ErrorResponse.setErrors(errors);

                errorResponse = convertErrorResponse(idam3ErrorResponse);
            } else {

                // Gson fills ErrorResponse.errors from the errors array by field name; entries
                // that lack code or message leave those fields null.
                ErrorResponse idam3ErrorResponse = jsonParser.fromJson(responseString, ErrorResponse.class);
                errorResponse = convertErrorResponse(idam3ErrorResponse);
            }
            return errorResponse;
        }

        JioErrorResponse convertErrorResponse(ErrorResponse idam3ErrorResponse) {
            JioErrorResponse errorResponse;
            // A null parse result, a missing errors field or an empty list gives a single unknown
            // error. Otherwise each entry is converted in order with duplicates kept, so two
            // entries give two JioErrors.
            if(idam3ErrorResponse != null && idam3ErrorResponse.errors != null && !idam3ErrorResponse.errors.isEmpty()) {
                List<JioError> jioErrors = new ArrayList<JioError>();

                for(Error error : idam3ErrorResponse.errors) {
                    jioErrors.add(toJioError(error));
                }
                errorResponse = new JioErrorResponse(jioErrors);
            } else {
                errorResponse = new JioErrorResponse(new JioError(ERROR_CODE_UNKNOWN_ERROR, unknownErrorMessage));
            }
            return errorResponse;
        }
    }

    /**
     * Handles v2 bodies, which hold a single error object at the top level rather than a list.
     */
    static class IDAM2ResponseConverter implements ResponseConverter {

        private IDAM2ResponseConverter() {}

        @Override
        public JioResponse convertResponse(String responseString) {
            // IDAM v2 names the fields errorCode and errorMessage
            Gson jsonParser = new GsonBuilder().setFieldNamingStrategy(new FieldNamingStrategy() {
                @Override
                public String translateName(Field f) {
                    // Only the two Error fields are renamed; any other field keeps its Java name.
                    // For example, {"errorCode":"X","errorMessage":"Y"} fills code with X and
                    // message with Y.
                    String name = f.getName();
                    if(name.equals("code")) {
                        name = "errorCode";
                    } else if(name.equals("message")) {
                        name = "errorMessage";
                    }
                    return name;
                }
            }).create();

            // If the body parses to null, toJioError turns it into the unknown error. Either way,
            // the response wraps exactly one JioError.
            Error idam2ErrorResponse = jsonParser.fromJson(responseString, Error.class);
            JioError jioError = toJioError(idam2ErrorResponse);
            return new JioErrorResponse(jioError);
        }
    }

    /**
     * Serves as Gson's target type on the v3 path, and as the container for the single built error
     * in the INACTIVE and password branches.
     */
    static class ErrorResponse {
        List<Error> errors;

        private ErrorResponse() {}

        public void setErrors(List<Error> errors) {
            this.errors = errors;
        }
    }

    /**
     * Shared by both converters: v3 bodies fill code and message directly, while v2 bodies reach
     * them through the renaming strategy. The private constructor limits construction to this
     * class and Gson's reflection.
     */
    static class Error {
        String message;
        String code;

        private Error() {}

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
