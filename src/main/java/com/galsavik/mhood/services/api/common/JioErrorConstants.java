package com.galsavik.mhood.services.api.common;

/**
 * Error codes the sign-in library reports in {@link JioError#getCode()}.
 */
public interface JioErrorConstants {
    String ERROR_CODE_UNKNOWN_ERROR = "1000";
    String ERROR_CODE_SYSTEM = "1001";
    String ERROR_CODE_IO = "1002";
    String ERROR_CODE_EXCEPTION = "1003";
    String ERROR_CODE_AUTHENTICATION = "1004";
    String ERROR_CODE_JTOKEN_RETRY = "1005";
    String ERROR_CODE_INVALID_TOKEN = "1006";
    String ERROR_CODE_AUTHORIZATION_FAILED = "1007";
    String ERROR_CODE_NO_ACTIVE_USER = "1008";
    String ERROR_CODE_VALUE_NOT_AVAILABLE = "1009";
    String ERROR_CODE_CONTACT_EXISTS = "1010";
    String ERROR_CODE_READ_PHONE_STATE_PERMISSION_NOT_GRANTED = "1011";
    String ERROR_CODE_PERMISSION_NOT_GRANTED = "1012";
    String ERROR_CODE_VERIFICATION_FAILED = "1013";
    String ERROR_CODE_PGW_ERROR = "1014";
    String ERROR_CODE_PASSWORD_NOT_SET = "1015";
    String ERROR_CODE_OTP_DESTINATION = "1016";
    String ERROR_CODE_PWD_FORMAT_ERROR = "1017";
    String ERROR_CODE_OLD_PWD_MATCH_FAILED = "1018";
    String ERROR_CODE_MISSING_ELEMENT = "1019";
    String ERROR_CODE_ACCOUNT_LOCKED_TEMP = "1020";
    String ERROR_CODE_ACCOUNT_BLOCKED = "1021";
    String ERROR_CODE_AUTH_TOKEN_EXPIRED = "1022";
    String ERROR_CODE_DEVICE_AUTHN_DISABLED = "1023";
    String ERROR_CODE_DEVICE_NOT_ACTIVE = "1024";
    String ERROR_CODE_DEVICE_NOT_FOUND = "1025";
    String ERROR_CODE_USER_INACTIVE = "1026";
    String ERROR_CODE_CAF_USER_INACTIVE = "1027";

    String ERROR_MESSAGE_PGW_ERROR = "The payment gateway could not complete the request.";
    String ERROR_MSG_PASSWORD_NOT_SET = "No password is set for this account.";
    String ERROR_MSG_AUTH_TOKEN_EXPIRED = "The session has expired. Please sign in again.";
}
