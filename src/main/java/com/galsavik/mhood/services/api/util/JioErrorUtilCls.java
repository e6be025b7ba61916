package com.galsavik.mhood.services.api.util;

/**
 * The sign-in server's error codes and the messages JioErrorUtil shows for them.
 */
final class JioErrorUtilCls {
    static final String ˊ = "PT"; // passThroughCodePrefix
    static final String ᐝ = "01001"; // authenticationCode
    static final String ʳ = "PGW"; // pgwErrorCodePrefix
    static final String ˋ = "01002"; // passwordMismatchCode
    static final String ˎ = "01003"; // missingElementCode
    static final String ˏ = "01004"; // otpDestinationCode
    static final String ʻ = "01005"; // invalidTokenCode
    static final String ʼ = "01006"; // passwordFormatCode
    static final String ʽ = "01007"; // oldPasswordMatchCode
    static final String ͺ = "01008"; // authorizationFailedCode
    static final String ι = "01011"; // verificationFailedCode
    static final String ʾ = "01009"; // userInactiveCode
    static final String ʿ = "01010"; // cafUserInactiveCode
    static final String ˈ = "01012"; // valueNotAvailableCodeA
    static final String ˉ = "01013"; // valueNotAvailableCodeB
    static final String ˌ = "01014"; // valueNotAvailableCodeC
    static final String ˍ = "01015"; // contactExistsCode
    static final String ˑ = "Something went wrong. Please try again."; // unknownErrorMessage
    static final String ـ = "The service is not available right now. Please try again later."; // systemErrorMessage
    static final String ᐧ = "Unable to reach the server. Please check your connection."; // ioErrorMessage
    static final String ᐨ = "Unable to sign in with these details."; // genericErrorMessage
    static final String ﹳ = "Your session is being renewed. Please try again."; // jtokenRetryMessage
    static final String ﾞ = "This account is not active."; // inactiveUserMessage
    static final String ʹ = "You are not authorised for this action."; // authorizationFailedMessage
    static final String ՙ = "The verification code is not valid."; // verificationFailedMessage
    static final String י = "No user is signed in."; // noActiveUserMessage
    static final String ٴ = "Your session has expired. Please sign in again."; // invalidTokenMessage
    static final String ᴵ = "The requested detail is not available."; // valueNotAvailableMessage
    static final String ᵎ = "Some required details are missing."; // missingElementMessage
    static final String ᵔ = "The password does not meet the rules."; // passwordFormatMessage
    static final String ᵢ = "The current password is not correct."; // oldPasswordMatchMessage
    static final String ⁱ = "The code could not be sent to this number or address."; // otpDestinationMessage
    static final String ﹶ = "The passwords do not match."; // passwordMismatchMessage
    static final String ﹺ = "This number or address is already in use."; // contactExistsMessage
    static final String ｰ = "Permission to read the phone state was not granted."; // MESSAGE_READ_PHONE_STATE_PERMISSION_NOT_GRANTED
    static final String ʴ = "The SIM card is not ready."; // MESSAGE_SIM_NOT_READY

    private JioErrorUtilCls() {
    }
}
