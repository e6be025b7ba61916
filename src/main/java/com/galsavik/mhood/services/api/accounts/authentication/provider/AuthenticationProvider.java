/*
 * Exposes authentication operations as plain Java methods by delegating each call to an
 * AuthenticationProviderInterface. That interface is either built by AuthenticationProviderFactory
 * from a Context or passed in directly. Many methods call process() on the object the interface
 * returns, which yields the result or throws JioException, and cast that result to Boolean, String
 * or Integer. The single sign-on and token methods instead hand a JioResponseHandler to process,
 * so their outcome arrives through the callback. A few methods call the interface directly and
 * skip process() entirely.
 */
package com.galsavik.mhood.services.api.accounts.authentication.provider;

import android.content.Context;

import com.galsavik.mhood.services.api.common.JioException;
import com.galsavik.mhood.services.api.common.JioResponseHandler;

public class AuthenticationProvider {
    public static final int SSO_LEVEL_40 = 40;
    private Context context;
    private AuthenticationProviderInterface provider;

    private AuthenticationProvider() {
    }

    public AuthenticationProvider(Context context) {
        this.provider = AuthenticationProviderFactory.createProvider(context);
        this.context = context;
    }

    /**
     * Uses the given implementation as is, without the factory, and leaves context null because
     * only the Context constructor sets it.
     */
    public AuthenticationProvider(AuthenticationProviderInterface authenticationProviderInterface) {
        this.provider = authenticationProviderInterface;
    }

    public boolean login(String str, String str2) throws JioException {
        // Casting to Boolean and calling booleanValue() means a null result from process() ends in
        // a NullPointerException rather than false.
        return ((Boolean) this.provider.login(str, str2).process()).booleanValue();
    }

    public boolean logout() throws JioException {
        return ((Boolean) this.provider.logout().process()).booleanValue();
    }

    /**
     * The value of process() is discarded here; the call matters only because a failure propagates
     * as JioException.
     */
    public void sendOTP(String str, String str2, int i) throws JioException {
        this.provider.sendOTP(str, str2, i).process();
    }

    public void sendOTPForgotJioId(String str) throws JioException {
        this.provider.sendOTPForgotJioId(str).process();
    }

    public void retrieveJioId(String str, String str2) throws JioException {
        this.provider.retrieveJioId(str, str2).process();
    }

    public void activateAccount(String str, String str2) throws JioException {
        this.provider.activateAccount(str, str2).process();
    }

    /**
     * Unlike its neighbours, this makes no process() call and declares no JioException, so it
     * neither returns a result nor reports one through that exception.
     */
    public void activateAccountThroughCAF(String str, String str2, String str3, String str4) {
        this.provider.activateAccountThroughCAF(str, str2, str3, str4);
    }

    public void resetPassword(String str, String str2, String str3) throws JioException {
        this.provider.resetPassword(str, str2, str3).process();
    }

    public void changePassword(String str, String str2) throws JioException {
        this.provider.changePassword(str, str2).process();
    }

    public void forceLogout() {
        this.provider.forceLogout();
    }

    public String verifyService(String str, String str2) throws JioException {
        return (String) this.provider.verifyService(str, str2).process();
    }

    public String verifySSOToken(String str) throws JioException {
        return (String) this.provider.verifySSOToken(str).process();
    }

    public boolean isUserSessionActive() throws JioException {
        // Reads sessionActive() directly rather than through process(), though JioException is
        // still declared.
        return this.provider.sessionActive();
    }

    public String getActiveUser() throws JioException {
        return (String) this.provider.getActiveUser().process();
    }

    public boolean hasSSOTokenChanged(String str) throws JioException {
        return ((Boolean) this.provider.hasSSOTokenChanged(str).process()).booleanValue();
    }

    public int getSSOLevel() throws JioException {
        return ((Integer) this.provider.getSSOLevel().process()).intValue();
    }

    public void requestSingleSignOn(JioResponseHandler jioResponseHandler) throws JioException {
        // Passes false to requestSingleSignOn, and requestSingleSignOnWithNotification is
        // identical except that it passes true; the handler receives the outcome instead of a
        // return value.
        this.provider.requestSingleSignOn(false).process(jioResponseHandler);
    }

    public void requestSingleSignOnWithNotification(JioResponseHandler jioResponseHandler) throws JioException {
        this.provider.requestSingleSignOn(true).process(jioResponseHandler);
    }

    public void getSSOToken(JioResponseHandler jioResponseHandler) throws JioException {
        // The four getSSOToken variants differ only in whether a String is forwarded and whether
        // the flag is true (the WithNotification forms) or false.
        this.provider.getSSOToken(false).process(jioResponseHandler);
    }

    public void getSSOTokenWithNotification(JioResponseHandler jioResponseHandler) throws JioException {
        this.provider.getSSOToken(true).process(jioResponseHandler);
    }

    public void getSSOToken(String str, JioResponseHandler jioResponseHandler) throws JioException {
        this.provider.getSSOToken(str, false).process(jioResponseHandler);
    }

    public void getSSOTokenWithNotification(String str, JioResponseHandler jioResponseHandler) throws JioException {
        this.provider.getSSOToken(str, true).process(jioResponseHandler);
    }

    /**
     * Returns the interface's stored value with no process() step, which is why no JioException is
     * declared.
     */
    public String getStoredSSOToken() {
        return this.provider.getStoredSSOToken();
    }

    public int getStoredSSOLevel() {
        return this.provider.getStoredSSOLevel();
    }

    public void getJiouser(String str, int i) {
        this.provider.getJiouser(str, i);
    }

    public void performTokenBasedAuth() {
        this.provider.performTokenBasedAuth();
    }
}
